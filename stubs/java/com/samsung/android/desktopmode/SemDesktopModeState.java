// Stand-in for the vendor's desktop (DeX) mode state: whether desktop mode is on and on which kind
// of display.
package com.samsung.android.desktopmode;

public class SemDesktopModeState {
    public final int enabled;
    private final int mDisplayType;

    public SemDesktopModeState(int enabled, int displayType) {
        this.enabled = enabled;
        mDisplayType = displayType;
    }

    public int getDisplayType() {
        return mDisplayType;
    }
}
