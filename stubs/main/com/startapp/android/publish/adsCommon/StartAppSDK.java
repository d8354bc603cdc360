// Stand-in for the StartApp ad SDK (not available here): init only records that it was called
// and with which app id, so a run can tell that the app started the SDK.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static String initializedAppId;

    public static void init(Context context, String appId, boolean returnAds) {
        initializedAppId = appId;
    }
}
