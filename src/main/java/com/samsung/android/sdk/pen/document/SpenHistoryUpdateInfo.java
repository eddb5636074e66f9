/*
 * Plain holder whose rect starts null; SpenPageDoc.commitHistory takes a non-null rect as the
 * step's area instead of computing one.
 */
package com.samsung.android.sdk.pen.document;

import android.graphics.RectF;

/**
 * One step of a page's undo history as the view needs it after an undo or redo: the page area, in
 * page coordinates, that the step changed and so must be drawn again.
 */
public class SpenHistoryUpdateInfo {
    public RectF rect = null;

    public SpenHistoryUpdateInfo() {
    }
}
