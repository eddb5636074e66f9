// Stand-in for the vendor framework's wireless display status (SemWifiDisplayStatus), which
// android-all lacks: what a DisplayManager reports about a wireless (or DeX) display link.
package android.hardware.display;

public class SemWifiDisplayStatus {
    private final int mActiveDisplayState;
    private final int mConnectedState;

    public SemWifiDisplayStatus(int activeDisplayState, int connectedState) {
        mActiveDisplayState = activeDisplayState;
        mConnectedState = connectedState;
    }

    public int getActiveDisplayState() {
        return mActiveDisplayState;
    }

    public int getConnectedState() {
        return mConnectedState;
    }
}
