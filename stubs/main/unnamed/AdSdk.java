// Stand-in for the ad SDK's start-up entry point (not available here): one instance per process;
// init starts nothing, since no ad network is reached.
package unnamed;

import android.content.Context;

public class AdSdk {
    private static AdSdk instance;

    public static synchronized AdSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    public void init() {
    }
}
