// Stand-in for the vendor framework's status bar manager (system service "sem_statusbar"): a plain
// device registers no such service, so getSystemService gives null; the panel has nothing to close.
package android.app;

public class SemStatusBarManager {
    public void collapsePanels() {
    }
}
