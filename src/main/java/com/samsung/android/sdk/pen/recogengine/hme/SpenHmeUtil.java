/*
 * Turns pen strokes into per-stroke lists of points, in the nested form that the recognizer's
 * native call takes.
 */
package com.samsung.android.sdk.pen.recogengine.hme;

import android.graphics.PointF;

import com.samsung.android.sdk.pen.document.SpenObjectStroke;

import java.util.ArrayList;

public class SpenHmeUtil {

    public static ArrayList<ArrayList<PointF>> convertStrokeData(ArrayList<SpenObjectStroke> strokeList) {
        ArrayList<ArrayList<PointF>> inputStrokeList = new ArrayList<>();
        for (SpenObjectStroke stroke : strokeList) {
            ArrayList<PointF> points = new ArrayList<>();
            PointF[] pointFArray = stroke.getPoints();
            // A stroke with no points still adds an empty inner list, so each output index matches
            // its input stroke.
            if (pointFArray != null) {
                for (PointF pointF : pointFArray) {
                    // Builds a new point so the output shares no PointF objects with the stroke.
                    points.add(new PointF(pointF.x, pointF.y));
                }
            }
            inputStrokeList.add(points);
        }
        return inputStrokeList;
    }
}
