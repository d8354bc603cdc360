package unnamed;

/**
 * The app's ad settings. The splash fills the ad ids and the ad-screen flag from the ad service's
 * answer; until then the ids are empty and the ad screen is off.
 */
public class AdConfig {
    /**
     * Ads are on by default, while the ad screen flag starts at NO.
     */
    public static boolean adsEnabled = true;
    /** "YES" turns the ad screen on; never null. */
    public static String isAdScreenActive = "NO";
    /** The ad service's base address; each request joins its page name to it. */
    public static String serviceBaseUrl = "https://ads.example/prank_adservice/";

    /**
     * Every id starts empty until the splash fills it from the service's answer.
     */
    public static String startAppId = "";
    public static String admobUnitId = "";
    public static String admobInterstitialId = "";
    public static String interstitialUnitId = "";
    public static String adManagerPlacementId = "";
    public static String facebookPlacementId = "";
    public static String facebookInterstitialId = "";

    /**
     * AdActivityFirst reads gInterstitialAdId1 from this series.
     */
    public static String fNativeAdId1 = "";
    public static String fNativeAdId2 = "";
    public static String fInterstitialAdId1 = "";
    public static String fInterstitialAdId2 = "";
    public static String fBannerAdId = "";
    public static String gRewardAdId = "";
    public static String gNativeAdId1 = "";
    public static String gNativeAdId2 = "";
    public static String gInterstitialAdId1 = "";
    public static String gInterstitialAdId2 = "";
    public static String gBannerAdId = "";
}
