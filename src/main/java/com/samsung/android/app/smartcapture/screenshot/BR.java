/*
 * Fixed integer ids, one per named view-model variable, numbered 0 to 5 with _all at 0.
 */
package com.samsung.android.app.smartcapture.screenshot;

public class BR {
    public static final int _all = 0;
    public static final int aiDrawingRootViewModel = 1;
    public static final int bodyLayoutViewModel = 2;
    public static final int debugCapsuleViewModel = 3;
    public static final int stylePopupViewModel = 4;
    public static final int toolbarViewModel = 5;
}
