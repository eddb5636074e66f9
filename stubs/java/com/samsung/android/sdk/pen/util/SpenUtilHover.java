package com.samsung.android.sdk.pen.util;

import android.view.View;

/**
 * Stands in for the pen SDK's helper that moves a view's hover popup (the device framework's
 * hover popup window, which the platform does not have). There is no popup to move, so the offset
 * is dropped.
 */
public class SpenUtilHover {
    public static void setPopupPosOffset(View view, int x, int y) {
    }
}
