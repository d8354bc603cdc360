/*
 * Creates an ad web view by wrapping every argument in an AdWebViewCallable, handing it to
 * TaskRunner.callOnUiThread with a null first argument, and casting the result to AdWebView.
 */
package unnamed;

import android.content.Context;

@AdsSdkClass
public final class AdWebViewFactory {
    public static AdWebView newAdWebView(Context context, AdWebViewParams adWebViewParams, String tag, boolean enabled, boolean clientFlag, AdSizeParams adSizeParams, AdRequestParams adRequestParams, AdSettings adSettings, AdEventListener adEventListener, JsInterfaceBridge jsInterfaceBridge, ClientFingerprint clientFingerprint) throws WebViewInitException {
        try {
            return (AdWebView) TaskRunner.callOnUiThread(null, new AdWebViewCallable(context, adWebViewParams, tag, enabled, clientFlag, adSizeParams, adRequestParams, adSettings, adEventListener, jsInterfaceBridge, clientFingerprint));
        } catch (Throwable e) {
            AdsGlobals.getExceptionReporter().report(e, "AdWebViewFactory.newAdWebView2");
            throw new WebViewInitException("Webview initialization failed.", e);
        }
    }
}
