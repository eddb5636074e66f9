/*
 * Base frame layout for crop views. It holds the smart select environment and an optional
 * magnifier controller that subclasses create, and it turns a rectangular crop area into a list of
 * outline points. stopMagnifierController does nothing until a controller has been assigned.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.magnifier.MagnifierViewController;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;

import java.util.ArrayList;

public class CropView extends FrameLayout {
    private static final String TAG = CropView.class.getSimpleName();

    /**
     * Left null here and assigned by subclasses; stopMagnifierController checks for null before
     * using it.
     */
    protected MagnifierViewController magnifierViewController = null;
    private SmartSelectEnv mEnv;

    public CropView(final Context context, SmartSelectEnv smartSelectEnv) {
        super(context);
        mEnv = smartSelectEnv;
    }

    /**
     * Samples the rect outline as a clockwise closed path starting at its top-left corner, taking
     * one point every 4 units of length, with coordinates truncated to int. A 100x50 rect has
     * length 300 and gives 75 points; the end point, which equals the start, is not added again.
     */
    public ArrayList<Point> convertCropAreaToPointList(Rect mCropRect) {
        Log.d(TAG, "convertCropAreaToPointList()");
        Path cropAreaPath = new Path();
        RectF cropAreaRectF = SmartClipUtils.convertRectToRectF(mCropRect);
        cropAreaPath.addRect(cropAreaRectF, Path.Direction.CW);
        ArrayList<Point> pointList = new ArrayList<>();
        PathMeasure pathMeasure = new PathMeasure(cropAreaPath, false);
        float pathLength = pathMeasure.getLength();
        float distance = 0f;
        float speed = 4f;
        float[] point = new float[2];
        while (distance < pathLength) {
            pathMeasure.getPosTan(distance, point, null);
            Point templatePoint = new Point();
            templatePoint.set((int) point[0], (int) point[1]);
            pointList.add(templatePoint);
            distance += speed;
        }
        return pointList;
    }

    public SmartSelectEnv getSmartSelectEnv() {
        return mEnv;
    }

    public void stopMagnifierController() {
        if (magnifierViewController == null) {
            Log.i(TAG, "SmartSelect's Magnifier didn't set, ignore!");
            return;
        }
        Log.i(TAG, "Stop SmartSelect's Magnifier");
        magnifierViewController.stopMagnifier();
    }
}
