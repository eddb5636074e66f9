// Stand-in for the vendor framework's AccessibilityManager.semIsScreenReaderEnabled, which
// android-all lacks: a screen reader is on when touch exploration is on.
package android.view.accessibility;

public final class SemAccessibilityManager {
    private SemAccessibilityManager() {
    }

    public static boolean semIsScreenReaderEnabled(AccessibilityManager manager) {
        return manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
