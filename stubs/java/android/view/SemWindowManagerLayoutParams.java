// Stand-in for the vendor framework's WindowManager.LayoutParams.sem* members, which android-all's
// LayoutParams lacks (callers name this holder). Private flags are the platform's own
// privateFlags; the vendor's extension flags and its insets ordering have nothing to act on here.
package android.view;

public final class SemWindowManagerLayoutParams {
    private SemWindowManagerLayoutParams() {
    }

    public static void semAddExtensionFlags(WindowManager.LayoutParams layoutParams, int flags) {
    }

    public static void semAddPrivateFlags(WindowManager.LayoutParams layoutParams, int flags) {
        layoutParams.privateFlags |= flags;
    }

    public static void semSetReceiveInsetsIgnoringZOrder(WindowManager.LayoutParams layoutParams, boolean receiveInsets) {
    }
}
