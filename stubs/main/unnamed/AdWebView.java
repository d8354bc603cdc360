// Stand-in for the ad SDK's web view (not available here): a plain WebView.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }
}
