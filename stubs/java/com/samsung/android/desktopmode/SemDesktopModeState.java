// Stand-in for the vendor framework's desktop-mode state; enabled holds the mode's enable state
// (4 = enabled).
package com.samsung.android.desktopmode;

public class SemDesktopModeState {
    public static final int DISABLED = 2;
    public static final int ENABLED = 4;
    public int enabled = DISABLED;
}
