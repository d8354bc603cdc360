package bratemex.video.player.popo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import bratemex.video.player.popo.ads.AdActivityFirst;
import bratemex.video.player.popo.ads.Ads_SplashActivity;
import bratemex.video.player.popo.ads.PermissionActivity;
import standins.AdService;
import unnamed.AdConfig;
import unnamed.PermissionStore;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * The permission screen must request exactly these, in this order, because the first test
     * compares the arrays element by element.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private Context context;
    private AdService service;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestVideos.make(context);
        service = new AdService();
        AdConfig.serviceBaseUrl = service.baseUrl();
        // AdConfig and StartAppSDK hold static fields that outlive a test, so they are reset here.
        // The last test relies on fNativeAdId2 being "" and initializedAppId being null to show
        // that an answer lacking those keys leaves them untouched.
        AdConfig.isAdScreenActive = "NO";
        AdConfig.fNativeAdId2 = "";
        StartAppSDK.initializedAppId = null;
    }

    @After
    public void tearDown() {
        service.close();
    }

    private Intent launch() throws Exception {
        // Opens the splash and returns the intent it starts, without opening that next screen.
        return Launch.nextScreen(Launch.open(new Intent(context, Ads_SplashActivity.class)));
    }

    private static void assertScreen(Class<?> expected, Intent intent) {
        // The started intent carries only a component class name, so names are compared rather
        // than Class objects.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aFirstLaunchWithTheServiceDownAsksForPermissionsThenListsTheVideos() throws Exception {
        // With the service closed, the splash's requests fail, and a first start must still reach
        // the permission screen.
        service.close();
        Intent next = launch();
        assertScreen(PermissionActivity.class, next);

        Activity permissions = Launch.open(next);
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so all three permissions count
        // as granted.
        permissions.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{0, 0, 0});
        next = shadowOf(permissions).getNextStartedActivity();
        assertScreen(HomeScreenActivity.class, next);

        // These are the four titles that TestVideos.make adds, in the order the home screen lists
        // them.
        assertEquals(Arrays.asList("Alps", "Beach", "Cat", "Dog"), Launch.listedTitles(Launch.open(next)));
    }

    @Test
    public void aCancelledRequestAndPermissionsAlreadyGrantedBothGoHome() throws Exception {
        Activity permissions = Launch.open(new Intent(context, PermissionActivity.class));
        // Empty arrays are what Android passes when the request is cancelled; the screen must
        // still go home.
        permissions.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertScreen(HomeScreenActivity.class, shadowOf(permissions).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        permissions = Launch.open(new Intent(context, PermissionActivity.class));
        // With all three permissions already granted, the screen requests nothing and starts home
        // at once.
        assertNull(shadowOf(permissions).getLastRequestedPermission());
        assertScreen(HomeScreenActivity.class, shadowOf(permissions).getNextStartedActivity());
    }

    @Test
    public void theInstallIsReportedOnceAndASecondLaunchGoesStraightHome() throws Exception {
        service.answer("updatedownloadcount.php", "1");
        assertScreen(PermissionActivity.class, launch());
        // Storing 1 in PermissionStore makes the second launch skip the permission screen.
        PermissionStore.saveValue(context, 1);
        assertScreen(HomeScreenActivity.class, launch());
        // The install report is not in place when launch returns, so the test runs the looper
        // until a call arrives. It then checks that exactly one report was made across both
        // launches.
        TestVideos.waitFor(() -> service.count("updatedownloadcount.php") > 0);
        assertEquals(1, service.count("updatedownloadcount.php"));
        assertTrue(service.calls.contains("updatedownloadcount.php packagename=" + context.getPackageName()));
        // Each of the two launches fetches the ad configuration once.
        assertEquals(2, service.count("getalladswithadid.php"));
    }

    @Test
    public void theServiceTurnsTheAdScreenOnWhichGoesOnHome() throws Exception {
        PermissionStore.saveValue(context, 1);
        String[] keys = {"f_native_ad_id1", "f_native_ad_id2", "f_interstial_ad_id1", "f_interstial_ad_id2", "f_banner_ad_id", "g_reward_ad_id", "g_native_ad_id1", "g_native_ad_id2", "g_interstial_ad_id1", "g_interstial_ad_id2", "start_app_id", "g_banner_ad_id"};
        StringBuilder data = new StringBuilder();
        // Builds comma-separated pairs such as "f_native_ad_id1":"f_native_ad_id1-value". No comma
        // goes before the first pair because data is still empty then.
        for (String key : keys) data.append(data.length() == 0 ? "" : ",").append('"').append(key).append("\":\"").append(key).append("-value\"");
        service.answer("getalladswithadid.php", "{\"success\":1,\"is_ad_screen_active\":\"YES\",\"ad_data\":{" + data + "}}");

        Intent next = launch();
        // "is_ad_screen_active":"YES" sends the splash to the ad screen instead of home.
        assertScreen(AdActivityFirst.class, next);
        assertEquals("f_native_ad_id2-value", AdConfig.fNativeAdId2);
        assertEquals("g_banner_ad_id-value", AdConfig.gBannerAdId);
        assertEquals("start_app_id-value", StartAppSDK.initializedAppId);
        assertScreen(HomeScreenActivity.class, Launch.nextScreen(Launch.open(next)));
    }

    @Test
    public void anAnswerThatLacksAKeyKeepsWhatWasAssignedAndMovesOn() throws Exception {
        PermissionStore.saveValue(context, 1);
        // Only f_native_ad_id1 is present, so the other ad fields keep the values setUp gave them.
        service.answer("getalladswithadid.php", "{\"success\":1,\"is_ad_screen_active\":\"NO\",\"ad_data\":{\"f_native_ad_id1\":\"first\"}}");
        assertScreen(HomeScreenActivity.class, launch());
        assertEquals("first", AdConfig.fNativeAdId1);
        assertEquals("", AdConfig.fNativeAdId2);
        assertNull(StartAppSDK.initializedAppId);
    }
}
