// Stand-in for the interstitial ad SDK that the files name in package unnamed (not available
// here). No ad network is reached, so no ad ever loads: isLoaded() is always false and show()
// does nothing.
package unnamed;

import android.content.Context;

public class AdManager {
    private String adUnitId;
    private AdListener listener;

    public AdManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
