// Stand-in for the vendor framework's DisplayManager.semGetWifiDisplayStatus, which android-all's
// DisplayManager lacks (callers name this holder). A plain device has no wireless or DeX display
// linked: nothing is active or connected (state 0).
package android.hardware.display;

public final class SemDisplayManager {
    private SemDisplayManager() {
    }

    public static SemWifiDisplayStatus semGetWifiDisplayStatus(DisplayManager displayManager) {
        return new SemWifiDisplayStatus(0, 0);
    }
}
