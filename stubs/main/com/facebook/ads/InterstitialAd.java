// Stand-in for the Facebook Audience Network interstitial (not available here). No ad network is
// reached, so no ad ever loads: b() (is loaded) is always false, and a() (load) and c() (show)
// do nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void a() {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }
}
