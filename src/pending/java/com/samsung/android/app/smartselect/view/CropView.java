/*
 * Base frame layout for the crop screens. Its one helper turns a crop rectangle into integer
 * points sampled along the rectangle's outline.
 */
package com.samsung.android.app.smartselect.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.widget.FrameLayout;

import com.samsung.android.app.smartselect.util.SmartClipUtils;

import java.util.ArrayList;

public class CropView extends FrameLayout {
    private static final String TAG = CropView.class.getSimpleName();

    public CropView(Context context) {
        super(context);
    }

    /**
     * Adds the rectangle to a clockwise path and walks it with PathMeasure, emitting one point
     * every 4 px of arc length, truncated to int. For a 100x50 rect the perimeter is 300, so
     * points are taken at 0, 4, ..., 296, giving 75 points; the strict less-than skips 300. An
     * empty rect has length 0 and yields an empty list.
     */
    protected ArrayList<Point> convertCropAreaToPointList(Rect cropArea) {
        Log.d(TAG, "convertCropAreaToPointList()");
        Path path = new Path();
        path.addRect(SmartClipUtils.convertRectToRectF(cropArea), Path.Direction.CW);

        ArrayList<Point> cropPointList = new ArrayList<Point>();
        PathMeasure pathMeasure = new PathMeasure(path, false);

        float curDistance = 0;
        float increaseDistance = 4;
        float length = pathMeasure.getLength();

        // getPosTan writes x and y here; the tangent is passed as null because only positions are
        // used.
        float[] array = new float[2];

        while (curDistance < length) {
            pathMeasure.getPosTan(curDistance, array, null);
            Point point = new Point();
            point.set((int) array[0], (int) array[1]);
            cropPointList.add(point);

            curDistance += increaseDistance;
        }

        return cropPointList;
    }
}
