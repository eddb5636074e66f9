// Stand-in for the vendor's desktop (DeX) mode manager, the system service "desktopmode". A plain
// device registers no such service, so getSystemService gives null; an instance made directly
// reports desktop mode off, as does the static check.
package com.samsung.android.desktopmode;

public class SemDesktopModeManager {
    public static boolean isDesktopMode() {
        return false;
    }

    public SemDesktopModeState getDesktopModeState() {
        return new SemDesktopModeState(0, 0);
    }
}
