/*
 * Feeds the shape recognizer one synthetic stroke at a time and checks its top candidate. The
 * static builders return strokes as two parallel arrays, x in row 0 and y in row 1. The recognize
 * helper clears the previous stroke, adds the new one and expects exactly one result. The test
 * initializes Spen before creating the plugin recognizer, sets up a framework resource provider
 * and selects the SHAPE type. It then checks a circle, a square and a zigzag.
 */
package com.samsung.android.sdk.pen.recogengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognizerResultContainerInterface;
import com.samsung.android.sdk.pen.recogengine.interfaces.SpenRecognizerResultShapeInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recognizes strokes the way AI select's ShapeAnalyzer does: one stroke at a time, through the
 * bundled shape recognizer plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class SpenRecognizerTest {
    /**
     * Makes 41 points at radius 100 around (300, 300). Point 40 lands on 2π and repeats point 0,
     * so the stroke closes.
     */
    static float[][] circle() {
        float[][] xy = new float[2][41];
        for (int i = 0; i <= 40; i++) {
            xy[0][i] = 300 + 100 * (float) Math.cos(2 * Math.PI * i / 40);
            xy[1][i] = 300 + 100 * (float) Math.sin(2 * Math.PI * i / 40);
        }
        return xy;
    }

    static float[][] square() {
        float[][] corners = {{100, 100}, {300, 100}, {300, 300}, {100, 300}, {100, 100}};
        float[][] xy = new float[2][41];
        for (int i = 0; i <= 40; i++) {
            // i/10 picks the side, 0 to 3. At i = 40 it would be 4, so the last side is reused and
            // t is forced to 1, which ends on corners[4], the closing (100, 100).
            float[] a = corners[i / 10 == 4 ? 3 : i / 10];
            float[] b = corners[i / 10 == 4 ? 4 : i / 10 + 1];
            // For example, i = 15 is on side 1, from (300, 100) to (300, 300), with t = 0.5,
            // giving (300, 200). Each side gets 10 evenly spaced points.
            float t = i / 10 == 4 ? 1 : (i % 10) / 10f;
            xy[0][i] = a[0] + (b[0] - a[0]) * t;
            xy[1][i] = a[1] + (b[1] - a[1]) * t;
        }
        return xy;
    }

    /**
     * Nine jagged points that neither close nor keep a direction, which the recognizer reports as
     * a Polyline.
     */
    static float[][] scribble() {
        float[][] xy = {{0, 40, 10, 60, 20, 90, 5, 120, 70}, {0, 30, 80, 10, 90, 20, 60, 100, 40}};
        return xy;
    }

    private static SpenRecognizerResultShapeInterface recognize(SpenRecognizer recognizer, float[][] stroke) {
        // Without clearing, the previous test stroke would still be in the recognizer and would be
        // recognized together with the new one.
        recognizer.clearStrokes();
        recognizer.addStroke(stroke[0], stroke[1]);
        SpenRecognizerResultContainerInterface results = recognizer.recognize();
        // Exactly one result is expected for one stroke, and result 0 is cast to the shape
        // interface.
        assertEquals(1, results.getResultCount());
        return (SpenRecognizerResultShapeInterface) results.getResult(0);
    }

    @Test
    public void recognizesACircleASquareAndNoShape() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new Spen().initialize(context, 1);
        SpenRecognizer recognizer = new SpenRecognizerManager(context)
                .createRecognizer("com.samsung.android.sdk.pen.recogengine.preload.SpenRecognizerPlugin");
        recognizer.createResourceProvider(SpenResourceProvider.EngineType.TEXT, SpenResourceProvider.ResourceType.FRAMEWORK);
        recognizer.setRecognizerType(SpenRecognizer.RecognizerType.SHAPE);

        SpenRecognizerResultShapeInterface circle = recognize(recognizer, circle());
        assertEquals("Circle", circle.getCandidateShapeName(0));
        assertTrue(circle.getCandidateRelevance(0) > 0.8f);
        // The candidate is drawn around the circle: its points stay 100 from the centre.
        assertEquals(200, circle.getCandidateShape(0).getRect().width(), 2);

        SpenRecognizerResultShapeInterface square = recognize(recognizer, square());
        assertEquals("Square", square.getCandidateShapeName(0));
        assertTrue(square.getCandidateRelevance(0) > 0.8f);

        SpenRecognizerResultShapeInterface scribble = recognize(recognizer, scribble());
        assertEquals("Polyline", scribble.getCandidateShapeName(0));
        // The Polyline candidate is reported with relevance 1, within 0.01.
        assertEquals(1f, scribble.getCandidateRelevance(0), 0.01f);
    }
}
