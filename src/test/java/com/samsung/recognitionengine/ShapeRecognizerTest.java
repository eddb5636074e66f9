/*
 * Feeds the recognizer one stroke at a time and checks the first guess for three built strokes.
 * These are a 41-point circle, a nine-point square and a zig-zag that should match no shape.
 */
package com.samsung.recognitionengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older copy of the shape recognizer, fed its strokes directly, as a list of point lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeRecognizerTest {
    /**
     * stroke[0] holds the x values and stroke[1] the y values; stroke[0] sets the count, so
     * stroke[1] must be at least as long. recognize gives one list per stroke, and the test takes
     * that list's first entry.
     */
    private static ShapeInfo best(float[][] stroke) {
        PointFVector points = new PointFVector();
        for (int i = 0; i < stroke[0].length; i++) {
            points.add(new PointF(stroke[0][i], stroke[1][i]));
        }
        VectorPointFVectors strokes = new VectorPointFVectors();
        strokes.add(points);
        VectorShapeInfoVectors result = new ShapeRecognizer().recognize(strokes);
        assertEquals(1, result.size());
        return result.get(0).get(0);
    }

    @Test
    public void recognizesACircleASquareAndNoShape() {
        float[][] circle = new float[2][41];
        // i runs to 40 inclusive, so point 40 repeats point 0 and closes the radius-30 circle
        // around (50, 50).
        for (int i = 0; i <= 40; i++) {
            circle[0][i] = 50 + 30 * (float) Math.cos(2 * Math.PI * i / 40);
            circle[1][i] = 50 + 30 * (float) Math.sin(2 * Math.PI * i / 40);
        }
        ShapeInfo round = best(circle);
        assertEquals(ShapeType.ShapeType_Circle, round.getShapeType());
        assertTrue(round.isClosedShape());

        // Goes clockwise round the 100 by 100 square through the midpoints of its sides and ends
        // back at (0, 0); the test expects only the 4 corners as recognized points.
        float[][] square = {{0, 50, 100, 100, 100, 50, 0, 0, 0}, {0, 0, 0, 50, 100, 100, 100, 50, 0}};
        ShapeInfo box = best(square);
        assertEquals(ShapeType.ShapeType_Square, box.getShapeType());
        assertEquals(4, box.getRecognizedPoints().size());

        // Nine points that cross back and forth and never return to the start.
        float[][] scribble = {{0, 40, 10, 60, 20, 90, 5, 120, 70}, {0, 30, 80, 10, 90, 20, 60, 100, 40}};
        assertEquals(ShapeType.ShapeType_Unknown, best(scribble).getShapeType());
    }
}
