// Stand-in for the vendor's desktop (DeX) mode manager, the system service "desktopmode". A plain
// device registers no such service, so getSystemService gives null; an instance made directly
// reports desktop mode off.
package com.samsung.android.desktopmode;

public class SemDesktopModeManager {
    public SemDesktopModeState getDesktopModeState() {
        return new SemDesktopModeState(0, 0);
    }
}
