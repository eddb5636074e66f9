// Stand-in for the vendor framework's Toast.semSetPreferredDisplayType, which android-all's Toast
// lacks (callers name this holder). A plain device shows a toast on its one display, so nothing is
// done.
package android.widget;

public final class SemToast {
    private SemToast() {
    }

    public static void semSetPreferredDisplayType(Toast toast, int preferredDisplayType) {
    }
}
