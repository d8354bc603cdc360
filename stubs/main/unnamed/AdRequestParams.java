// Stand-in for the ad SDK's request parameters (not available here).
package unnamed;

public class AdRequestParams {
}
