// Stand-in for the vendor framework's Configuration.semDisplayDeviceType, semDesktopModeEnabled and
// semMobileKeyboardCovered fields, which android-all's Configuration lacks (callers name this holder). A plain device has one
// display, its main one, no desktop mode (0) and no keyboard cover attached (0).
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

    public static int semMobileKeyboardCovered(Configuration configuration) {
        return 0;
    }
}
