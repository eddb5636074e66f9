/*
 * Holds fixed integer identifiers for named view models. _all is 0 and the others run from 1 to 5.
 */
package com.samsung.android.app.smartcapture.screenwriter;

public class BR {
    public static final int aiDrawingRootViewModel = 1;
    public static final int bodyLayoutViewModel = 2;
    public static final int _all = 0;
    public static final int debugCapsuleViewModel = 3;
    public static final int stylePopupViewModel = 4;
    public static final int toolbarViewModel = 5;
}
