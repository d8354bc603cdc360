/*
 * Builds an ad web view when invoked as a Callable. The constructor only stores its arguments, and
 * call() forwards them unchanged to AdWebViewBuilder.create. It then attaches a web view client
 * and a chrome client from the global provider, and returns the view inside an AdWebViewWrapper.
 * No work happens until call() runs, so whoever invokes it decides which thread builds the view.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

final class AdWebViewCallable implements Callable {
    private final Context context;
    private final AdWebViewParams adWebViewParams;
    private final String tag;
    private final boolean enabled;
    /**
     * Read twice in call(): once by the builder and again when the web view client is created, so
     * both get the same value.
     */
    private final boolean clientFlag;
    private final AdSizeParams adSize;
    private final AdRequestParams adRequest;
    private final AdSettings adSettings;
    private final AdEventListener adEventListener;
    private final JsInterfaceBridge jsBridge;
    private final ClientFingerprint clientFingerprint;

    AdWebViewCallable(Context context, AdWebViewParams adWebViewParams, String tag, boolean enabled, boolean clientFlag, AdSizeParams adSizeParams, AdRequestParams adRequestParams, AdSettings adSettings, AdEventListener adEventListener, JsInterfaceBridge jsInterfaceBridge, ClientFingerprint clientFingerprint) {
        this.context = context;
        this.adWebViewParams = adWebViewParams;
        this.tag = tag;
        this.enabled = enabled;
        this.clientFlag = clientFlag;
        this.adSize = adSizeParams;
        this.adRequest = adRequestParams;
        this.adSettings = adSettings;
        this.adEventListener = adEventListener;
        this.jsBridge = jsInterfaceBridge;
        this.clientFingerprint = clientFingerprint;
    }

    @Override
    public final Object call() {
        AdWebView adWebView = AdWebViewBuilder.create(this.context, this.adWebViewParams, this.tag, this.enabled, this.clientFlag, this.adSize, this.adRequest, this.adSettings, this.adEventListener, this.jsBridge, this.clientFingerprint);
        // Both clients are made after the view exists, because the provider takes the view itself
        // as an argument.
        adWebView.setWebViewClient(AdsGlobals.getWebClientProvider().createWebViewClient(adWebView, this.clientFlag));
        adWebView.setWebChromeClient(AdsGlobals.getWebClientProvider().createWebChromeClient(adWebView));
        return new AdWebViewWrapper(adWebView);
    }
}
