/*
 * Callback for a finished crop selection with its rect, outline points and mode, and for a
 * recording finishing or being cancelled.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public interface CropViewSelectListener {
    void onSelectComplete(Rect cropRect, ArrayList<Point> pointList, int mode);

    void onRecordFinish();

    void onRecordCancel();
}
