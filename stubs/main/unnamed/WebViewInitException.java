// Stand-in for the ad SDK's web view failure (not available here).
package unnamed;

public class WebViewInitException extends Exception {
    public WebViewInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
