// Stand-in for the vendor framework's InputMethodManager.semForceHideSoftInput and
// semIsInputMethodShown, which android-all's InputMethodManager lacks (callers name this holder).
// The keyboard counts as shown while its window has a visible height; hiding it without a window
// token of the app is vendor-only, so nothing is done.
package android.view.inputmethod;

public final class SemInputMethodManager {
    private SemInputMethodManager() {
    }

    public static void semForceHideSoftInput(InputMethodManager manager) {
    }

    public static boolean semIsInputMethodShown(InputMethodManager manager) {
        return manager.getInputMethodWindowVisibleHeight() > 0;
    }
}
