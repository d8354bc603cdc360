// Stand-in for the ad SDK's client fingerprint (not available here).
package unnamed;

public class ClientFingerprint {
}
