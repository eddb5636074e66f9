// Stand-in for the vendor framework's Configuration.semDisplayDeviceType field and
// Configuration.semIsPopOver, which android-all's Configuration lacks (callers name this holder).
// A plain device has one display, its main one, and shows no pop-over windows.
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
}
