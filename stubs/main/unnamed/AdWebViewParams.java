// Stand-in for the ad SDK's web view parameters (not available here).
package unnamed;

public class AdWebViewParams {
}
