// Stands in for the vendor framework's status bar manager (the "sem_statusbar" system service),
// which android-all lacks. The status bar is the system UI's, so nothing is disabled here, the
// panel is never expanded and collapsing it does nothing.
package android.app;

public class SemStatusBarManager {
    public void disable(int what) {
    }

    public void disable2(int what) {
    }

    public boolean isPanelExpanded() {
        return false;
    }

    public void collapsePanels() {
    }
}
