// Stand-in for the ad SDK's globals (not available here): an exception reporter that logs, and
// a provider of plain web clients for its web views.
package unnamed;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public class AdsGlobals {
    public interface ExceptionReporter {
        void report(Throwable error, String where);
    }

    public interface WebClientProvider {
        WebViewClient createWebViewClient(AdWebView view, boolean clientFlag);

        WebChromeClient createWebChromeClient(AdWebView view);
    }

    private static final ExceptionReporter exceptionReporter = new ExceptionReporter() {
        @Override
        public void report(Throwable error, String where) {
            Log.e("AdsGlobals", where, error);
        }
    };

    private static final WebClientProvider webClientProvider = new WebClientProvider() {
        @Override
        public WebViewClient createWebViewClient(AdWebView view, boolean clientFlag) {
            return new WebViewClient();
        }

        @Override
        public WebChromeClient createWebChromeClient(AdWebView view) {
            return new WebChromeClient();
        }
    };

    public static ExceptionReporter getExceptionReporter() {
        return exceptionReporter;
    }

    public static WebClientProvider getWebClientProvider() {
        return webClientProvider;
    }
}
