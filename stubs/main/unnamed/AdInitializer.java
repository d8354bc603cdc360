// Stand-in for the banner ad SDK's initializer (not available here): nothing to start.
package unnamed;

import android.content.Context;

public class AdInitializer {
    public static void initialize(Context context, String appId) {
    }
}
