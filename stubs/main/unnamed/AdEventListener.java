// Stand-in for the ad SDK's ad event listener (not available here).
package unnamed;

public interface AdEventListener {
}
