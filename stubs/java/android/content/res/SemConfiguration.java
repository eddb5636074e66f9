// Stand-in for the vendor framework's Configuration.semDisplayDeviceType and semDesktopModeEnabled
// fields, which android-all's Configuration lacks (callers name this holder). A plain device has one
// display, its main one, and no desktop mode (0).
package android.content.res;

public final class SemConfiguration {
    /** The main (built-in) display. */
    public static final int DISPLAY_DEVICE_TYPE_MAIN = 0;

    private SemConfiguration() {
    }

    public static int semDisplayDeviceType(Configuration configuration) {
        return DISPLAY_DEVICE_TYPE_MAIN;
    }

    public static int semDesktopModeEnabled(Configuration configuration) {
        return 0;
    }
}
