// Stand-in for the Facebook Audience Network interstitial (not available here). No ad network is
// reached, so no ad ever loads: isAdLoaded() is always false, and loadAd() and show() do nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The listener is never called, whereas the SDK reports onAdLoaded or onError.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
