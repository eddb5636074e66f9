// Stand-in for the vendor framework's Configuration members semDisplayDeviceType, semIsPopOver
// and semMobileKeyboardCovered, which android-all's Configuration lacks (callers name this
// holder). A plain device has one display, its main one, shows no pop-over windows and has no
// keyboard cover.
package android.content.res;

public final class SemConfiguration {
    /** The main (built-in) display. */
    public static final int DISPLAY_DEVICE_TYPE_MAIN = 0;

    private SemConfiguration() {
    }

    public static int semDisplayDeviceType(Configuration configuration) {
        return DISPLAY_DEVICE_TYPE_MAIN;
    }

    public static boolean semIsPopOver(Configuration configuration) {
        return false;
    }

    public static int semMobileKeyboardCovered(Configuration configuration) {
        return 0;
    }
}
