/*
 * Shows a fullscreen splash, starts the ad SDKs, and fetches this package's ad settings from a
 * server on a background task. When that task ends, whether or not the fetch worked, onPostExecute
 * sets up banner ads and calls openNextScreen, which routes after 700 ms. The fetch and the
 * routing share the static AdConfig fields: doInBackground writes them and onPostExecute and
 * openNextScreen read them. On the first launch only, a second task posts an install report to the
 * same service.
 */
package bratemex.video.player.popo.ads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bratemex.video.player.popo.HomeScreenActivity;
import bratemex.video.player.popo.R;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdInitializer;
import unnamed.ReceiverManager;
import unnamed.AdSdk;
import unnamed.PermissionStore;
import unnamed.AdConfig;
import unnamed.ActivityTransition;
import unnamed.BaseStartupActivity;

public class Ads_SplashActivity extends BaseStartupActivity {

    /**
     * Key in the package-named private preferences; its true value marks that a launch already
     * happened.
     */
    private static String firstRunKey = "install_pref_infius";
    /**
     * The response's "success" value; it stays 0 if the request or parsing fails before it is
     * read, and only 1 fills AdConfig.
     */
    private int adStatus = 0;
    private BroadcastReceiver receiver;
    /**
     * Response body of the install report, written on DownloadCountTask's worker thread.
     */
    String serverResponse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);
        // The fullscreen flag hides the status bar while the splash is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdSdk.getInstance(this).init();
        // Runs here, before StartAppSDK.init is called in AdDataTask, so the SDK's own splash ad
        // is off from the start.
        StartAppAd.disableSplash();
        // Routing waits on this task, because openNextScreen is called only from its
        // onPostExecute.
        new AdDataTask().execute();
        // hasRunBefore returns false only on the launch that sets the flag. So the install is
        // reported once, on the first launch, and never again unless the app data is cleared.
        if (!hasRunBefore()) {
            new DownloadCountTask().execute();
        }
    }

    // Returns true if the app was launched before; marks the launch otherwise.
    private boolean hasRunBefore() {
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean ranBefore = sp.getBoolean(firstRunKey, false);
        if (!ranBefore) {
            // commit writes synchronously, so the flag is stored before the install report starts.
            sp.edit().putBoolean(firstRunKey, true).commit();
        }
        return ranBefore;
    }

    /**
     * A PermissionStore value of 0 always leads to PermissionActivity, whatever the ad flag says;
     * otherwise "YES" picks AdActivityFirst and any other value picks home. Each branch finishes
     * the splash, so Back does not return to it.
     */
    public void openNextScreen() {
        // The Handler binds to the calling thread's looper; the call comes from onPostExecute, so
        // the Runnable runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PermissionStore.loadValue(Ads_SplashActivity.this) == 0) {
                    Intent intent = new Intent(Ads_SplashActivity.this, PermissionActivity.class);
                    Ads_SplashActivity.this.startActivity(intent);
                    ActivityTransition.animateForward(Ads_SplashActivity.this);
                    Ads_SplashActivity.this.finish();
                } else if (AdConfig.isAdScreenActive.equals("YES")) {
                    Intent intent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                    Ads_SplashActivity.this.startActivity(intent);
                    ActivityTransition.animateForward(Ads_SplashActivity.this);
                    Ads_SplashActivity.this.finish();
                } else {
                    Intent intent = new Intent(Ads_SplashActivity.this, HomeScreenActivity.class);
                    Ads_SplashActivity.this.startActivity(intent);
                    ActivityTransition.animateForward(Ads_SplashActivity.this);
                    Ads_SplashActivity.this.finish();
                }
            }
        }, 700);
    }

    // Fetches the ad unit ids for this package and stores them in AdConfig.
    public class AdDataTask extends AsyncTask<Void, Void, Void> {
        public AdDataTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String adDataJSON;
            HttpClient httpClient = new DefaultHttpClient();
            // Form POST with a single field, packagename, set to this app's package.
            HttpPost httpPost = new HttpPost(AdConfig.serviceBaseUrl + "getalladswithadid.php");
            try {
                List nameValuePairs = new ArrayList(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", Ads_SplashActivity.this.getPackageName()));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Blocking network call, which is allowed here because doInBackground runs on a
                // worker thread.
                adDataJSON = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
                Log.i("getAdDataExit:", "" + getPackageName());
                Log.i("Response AdPopup: ", "" + adDataJSON);
                JSONObject jo = new JSONObject(adDataJSON);
                // getInt throws JSONException when "success" is missing, which skips every
                // AdConfig write below.
                Ads_SplashActivity.this.adStatus = jo.getInt("success");
                if (Ads_SplashActivity.this.adStatus == 1) {
                    // The screen flag comes from the top-level object and the ids from the nested
                    // "ad_data" object. Each getString throws on a missing key, so fields assigned
                    // before that key keep their new values and later ones keep their old ones.
                    JSONObject adData = jo.getJSONObject("ad_data");
                    AdConfig.isAdScreenActive = jo.getString("is_ad_screen_active");
                    AdConfig.fNativeAdId1 = adData.getString("f_native_ad_id1");
                    AdConfig.fNativeAdId2 = adData.getString("f_native_ad_id2");
                    AdConfig.fInterstitialAdId1 = adData.getString("f_interstial_ad_id1");
                    AdConfig.fInterstitialAdId2 = adData.getString("f_interstial_ad_id2");
                    AdConfig.fBannerAdId = adData.getString("f_banner_ad_id");
                    AdConfig.gRewardAdId = adData.getString("g_reward_ad_id");
                    AdConfig.gNativeAdId1 = adData.getString("g_native_ad_id1");
                    AdConfig.gNativeAdId2 = adData.getString("g_native_ad_id2");
                    AdConfig.gInterstitialAdId1 = adData.getString("g_interstial_ad_id1");
                    AdConfig.gInterstitialAdId2 = adData.getString("g_interstial_ad_id2");
                    AdConfig.startAppId = adData.getString("start_app_id");
                    AdConfig.gBannerAdId = adData.getString("g_banner_ad_id");
                    // The SDK is initialised only after a successful fetch, and with the fetched
                    // app id.
                    StartAppSDK.init(Ads_SplashActivity.this, AdConfig.startAppId, true);
                }
            } catch (ClientProtocolException e) {
            } catch (IOException | JSONException e2) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread whether doInBackground succeeded or not, so the banner id is
            // the fetched one when the fetch succeeded.
            AdInitializer.initialize(Ads_SplashActivity.this, AdConfig.gBannerAdId);
            Ads_SplashActivity.this.openNextScreen();
        }
    }

    // Reports this install to the ad service.
    private void updateDownloadCount() {
        String url = AdConfig.serviceBaseUrl + "updatedownloadcount.php";
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Blocking call, so it must run off the UI thread; DownloadCountTask provides that
            // thread.
            serverResponse = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            Log.i("updateDownloadCounter: ", "" + getPackageName());
        } catch (ClientProtocolException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Runs updateDownloadCount on a worker thread; onCreate starts it only on the first launch.
     */
    class DownloadCountTask extends AsyncTask<Void, Void, Void> {
        private DownloadCountTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            updateDownloadCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPause() {
        ReceiverManager.getInstance(this).unregisterReceiver(this.receiver);
        super.onPause();
    }
}
