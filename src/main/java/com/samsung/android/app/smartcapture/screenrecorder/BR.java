/*
 * Assigns a fixed, distinct integer ID to each view-model name, starting at zero for _all.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

public class BR {
    public static final int _all = 0;
    public static final int aiDrawingRootViewModel = 1;
    public static final int bodyLayoutViewModel = 2;
    public static final int debugCapsuleViewModel = 3;
    public static final int stylePopupViewModel = 4;
    public static final int toolbarViewModel = 5;
}
