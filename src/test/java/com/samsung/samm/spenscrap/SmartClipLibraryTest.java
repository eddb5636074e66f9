/*
 * Checks SmartClipLibrary's outline fitting by filling its public points list directly and calling
 * createPath on getParameter with a style. Each test compares the resulting path's bounds with the
 * lasso's size within a tolerance. A second test calls the static removeCloseCurvePoints on its
 * own, with a three-point list.
 */
package com.samsung.samm.spenscrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart clip library turns a hand-drawn lasso into a clean outline: an oval lasso with the
 * oval style (2) becomes an ellipse, a wobbly box with the rectangle style (3) a straight box.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartClipLibraryTest {
    private static RectF bounds(Path path) {
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        return rect;
    }

    @Test
    public void ovalAndBoxLassosBecomeCleanOutlines() {
        SmartClipLibrary oval = new SmartClipLibrary();
        // 120 points round an ellipse centred at (200, 300) with radii 150 and 80, so the expected
        // bounds are 300 by 160; the last point stops one step short of the first.
        for (int i = 0; i < 120; i++) {
            double t = 2 * Math.PI * i / 120;
            oval.points.add(new PointF((float) (200 + 150 * Math.cos(t)), (float) (300 + 80 * Math.sin(t))));
        }
        Path ellipse = oval.createPath(oval.getParameter(2));
        assertNotNull(ellipse);
        RectF ellipseBounds = bounds(ellipse);
        // Allows 20 px either way.
        assertEquals(300, ellipseBounds.width(), 20);
        assertEquals(160, ellipseBounds.height(), 20);

        SmartClipLibrary box = new SmartClipLibrary();
        // Five entries so that side i runs from corners[i] to corners[i + 1], the last back to the
        // start; the bounds run from x 100 to 400 and y 100 to 300, which is 300 by 200.
        float[][] corners = {{100, 100}, {400, 105}, {395, 300}, {102, 296}, {100, 100}};
        for (int side = 0; side < 4; side++) {
            for (int i = 0; i < 30; i++) {
                // t stops at 29/30, so each side leaves out its end corner, and the next side's
                // first point supplies it.
                float t = i / 30f;
                // Every third point (i = 0, 3, 6 and so on) is moved 2 px right and down, so no
                // side is quite straight.
                float wobble = (i % 3 == 0) ? 2 : 0;
                box.points.add(new PointF(corners[side][0] + (corners[side + 1][0] - corners[side][0]) * t + wobble,
                        corners[side][1] + (corners[side + 1][1] - corners[side][1]) * t + wobble));
            }
        }
        RectF boxBounds = bounds(box.createPath(box.getParameter(3)));
        assertEquals(300, boxBounds.width(), 15);
        assertEquals(200, boxBounds.height(), 15);
    }

    /** A lasso with a single corner keeps it: the seam check does not weigh the corner against itself. */
    @Test
    public void aSingleCornerSurvivesTheCloseCornerPass() {
        ArrayList<Integer> curvePoints = new ArrayList<>(Arrays.asList(0, 1, 0));
        ArrayList<PointF> points = new ArrayList<>(Arrays.asList(new PointF(0, 0), new PointF(50, 0), new PointF(100, 0)));
        ArrayList<Float> lengths = new ArrayList<>(Arrays.asList(0f, 50f, 100f));
        // Three points on a line, at 0, 50 and 100, with their running lengths and 20 as the last
        // argument; the list 0, 1, 0 must come back unchanged.
        SmartClipLibrary.removeCloseCurvePoints(curvePoints, points, lengths, 20);
        assertEquals(Arrays.asList(0, 1, 0), curvePoints);
    }
}
