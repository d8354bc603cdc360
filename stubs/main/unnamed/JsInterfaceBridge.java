// Stand-in for the ad SDK's JavaScript bridge (not available here).
package unnamed;

public interface JsInterfaceBridge {
}
