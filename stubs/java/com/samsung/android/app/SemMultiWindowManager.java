// Stand-in for the vendor framework's multi-window manager (com.samsung.android.app.SemMultiWindowManager).
// A plain device has none of the vendor's pop-up or split modes, so the mode is 0.
package com.samsung.android.app;

public class SemMultiWindowManager {
    public int getMode() {
        return 0;
    }
}
