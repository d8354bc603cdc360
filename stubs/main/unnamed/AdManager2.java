// Stand-in for the ad SDK's start-up entry point (not available here): one instance per process;
// init starts nothing, since no ad network is reached.
package unnamed;

import android.content.Context;

public class AdManager2 {
    private static AdManager2 instance;

    public static synchronized AdManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void init() {
    }
}
