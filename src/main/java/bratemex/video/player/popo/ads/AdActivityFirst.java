package bratemex.video.player.popo.ads;

import android.content.Intent;
import android.os.Bundle;

import bratemex.video.player.popo.HomeScreenActivity;
import bratemex.video.player.popo.R;

import unnamed.ActivityTransition;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AdConfig;
import unnamed.BaseStartupActivity;

/**
 * The ad screen that the ad service can turn on: it shows an interstitial when one is loaded and
 * goes on to the home screen when it closes, or at once when there is none.
 */
public class AdActivityFirst extends BaseStartupActivity {
    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        adManager = new AdManager(this);
        // The id stays empty until the splash fills AdConfig from the ad service.
        adManager.setAdUnitId(AdConfig.gInterstitialAdId1);
        adManager.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openHome();
            }
        });
        adManager.loadAd(new AdRequest.Builder().build());
        // If no ad is ready right after the request, home opens at once. Otherwise it opens from
        // onAdClosed, so the screen is left either way.
        if (adManager.isLoaded()) {
            adManager.show();
        } else {
            openHome();
        }
    }

    private void openHome() {
        startActivity(new Intent(this, HomeScreenActivity.class));
        // This must follow startActivity to take effect on that transition.
        ActivityTransition.animateForward(this);
        // Finishing keeps Back on the home screen from returning here.
        finish();
    }
}
