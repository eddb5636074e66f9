/*
 * Assigns each data binding variable name a distinct int id, counting up from zero.
 */
package com.samsung.android.sdk.scs.ai;

/**
 * Constants identifying data binding expression variables.
 */
public class BR {
    public static final int _all = 0;

    /**
     * Ids after _all run consecutively, one per view model, from 1 to 5.
     */
    public static final int aiDrawingRootViewModel = 1;

    public static final int bodyLayoutViewModel = 2;

    public static final int debugCapsuleViewModel = 3;

    public static final int stylePopupViewModel = 4;

    public static final int toolbarViewModel = 5;
}
