/*
 * Holds fixed integer ids 0 to 5: _all at 0, then one per view model name, for use as binding
 * variable ids.
 */
package com.samsung.android.app.smartcapture.pinscreen;

public class BR {
    public static final int _all = 0;
    public static final int aiDrawingRootViewModel = 1;
    public static final int bodyLayoutViewModel = 2;
    public static final int debugCapsuleViewModel = 3;
    public static final int stylePopupViewModel = 4;
    public static final int toolbarViewModel = 5;

    public BR() {
    }
}
