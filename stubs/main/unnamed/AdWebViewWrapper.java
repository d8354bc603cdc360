// Stand-in for the ad SDK's wrapper around a built AdWebView (not available here). It is an
// AdWebView itself, so that AdWebViewFactory's cast accepts it.
package unnamed;

public class AdWebViewWrapper extends AdWebView {
    public AdWebViewWrapper(AdWebView wrapped) {
        super(wrapped.getContext());
    }
}
