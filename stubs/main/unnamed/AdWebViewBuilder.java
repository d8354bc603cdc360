// Stand-in for the ad SDK's web view builder (not available here): it builds a plain AdWebView
// with JavaScript on; nothing is loaded into it, since no ad network is reached.
package unnamed;

import android.content.Context;

public class AdWebViewBuilder {
    public static AdWebView create(Context context, AdWebViewParams params, String tag, boolean enabled, boolean clientFlag, AdSizeParams adSize, AdRequestParams adRequest, AdSettings adSettings, AdEventListener listener, JsInterfaceBridge jsBridge, ClientFingerprint fingerprint) {
        AdWebView view = new AdWebView(context);
        view.setTag(tag);
        view.setEnabled(enabled);
        view.getSettings().setJavaScriptEnabled(true);
        return view;
    }
}
