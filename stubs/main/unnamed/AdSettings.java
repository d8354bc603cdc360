// Stand-in for the ad SDK's settings (not available here).
package unnamed;

public class AdSettings {
}
