/*
 * Callbacks for a finished selection (rectangle, outline points, capture type) and for cancelling
 * or finishing a recording.
 */
package com.samsung.android.app.smartselect.view;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public interface CropViewSelectListener extends com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener {
    void onSelectComplete(Rect cropRect, ArrayList<Point> cropRestrictionPointList, int captureType);
    void onRecordCancel();

    void onRecordFinish();

}
