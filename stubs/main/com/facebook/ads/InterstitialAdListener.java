// Stand-in for the Facebook Audience Network SDK (not available here): the interstitial's
// callbacks; e(Ad) is the one for a dismissed ad.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);

    void onError(Ad ad, AdError error);
}
