package com.samsung.android.app.smartcapture.baseutil.view;

import android.content.Context;
import android.graphics.Rect;

/**
 * Where the edge panel's handle sits on screen, so floating windows can keep clear of it. The
 * handle belongs to the device's edge (cocktail) bar; without one there is no handle and the rect
 * is empty.
 */
public final class EdgePanelUtils {
    private EdgePanelUtils() {
    }

    public static Rect getEdgeHandlePosition(Context context) {
        return new Rect();
    }
}
