// Stand-in for the ad SDK's ad size (not available here).
package unnamed;

public class AdSizeParams {
}
