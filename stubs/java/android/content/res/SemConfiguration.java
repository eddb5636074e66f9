// Stand-in for the vendor framework's Configuration members semDisplayDeviceType,
// semDesktopModeEnabled, semMobileKeyboardCovered and semIsPopOver, which android-all's
// Configuration lacks (callers name this holder). A plain device has one display, its main one,
// no desktop mode (0), no keyboard cover (0) and no pop-over windows.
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

    public static boolean semIsPopOver(Configuration configuration) {
        return false;
    }
}
