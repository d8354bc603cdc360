// Stand-in for the interstitial ad SDK's listener (not available here); callers override what
// they need.
package unnamed;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad() {
    }
}
