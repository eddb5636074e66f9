/*
 * Bridges point-array strokes to the shape recognition library and back. recognize converts every
 * stroke into the library's vector types and runs one ShapeRecognizer set to the display's
 * horizontal density. It then turns each returned group's candidates into a drawn container, a
 * name and a relevance. The library vectors and the recognizer are released with delete() once
 * everything is copied. Results sit in a plain list behind an anonymous container, and a type
 * other than SHAPE, or no strokes, gives an empty container.
 */
package com.samsung.android.sdk.pen.recogengine.preload;

import android.content.Context;
import android.graphics.PointF;

import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenRecognizerResultContainerInterface;
import com.samsung.android.sdk.pen.recogengine.SpenRecognizer;
import com.samsung.android.sdk.pen.recogengine.interfaces.SpenRecognizerResultShapeInterface;
import com.samsung.android.sdk.recognition.spenshape.ShapeInfo;
import com.samsung.android.sdk.recognition.spenshape.ShapeInfoVector;
import com.samsung.android.sdk.recognition.spenshape.ShapeRecognizer;
import com.samsung.android.sdk.recognition.spenshape.ShapeType;
import com.samsung.android.sdk.recognition.spenshape.VectorPointFVectors;
import com.samsung.android.sdk.recognition.spenshape.VectorShapeInfoVectors;

import java.util.ArrayList;

/**
 * The bundled recognizer plugin: shapes, recognized by the shape recognition library. Each
 * recognized group of strokes gives one result whose candidates are the shapes the library
 * offers, drawn as a stroke along the recognized points. A stroke that is no shape is a
 * "Polyline", an arc or bezier a "Curve"; other shapes keep the library's name.
 */
public class SpenRecognizerPlugin {
    /**
     * Used until onLoad sets it to the display's horizontal dots per inch.
     */
    private float mPpi = 160;

    public void onLoad(Context context) {
        mPpi = context.getResources().getDisplayMetrics().xdpi;
    }

    private static String shapeName(ShapeInfo info) {
        ShapeType type = info.getShapeType();
        if (type == ShapeType.ShapeType_Unknown) {
            return "Polyline";
        }
        if (type == ShapeType.ShapeType_Arc || type == ShapeType.ShapeType_CubicBezierCurve) {
            return "Curve";
        }
        return info.shapeTypeToString();
    }

    private static SpenObjectContainer shape(ShapeInfo info) {
        com.samsung.android.sdk.recognition.spenshape.PointFVector recognized = info.getRecognizedPoints();
        int count = (int) recognized.size();
        // A closed shape gets its first point appended again, so the stroke ends where it began;
        // two or fewer points are never closed. Example: a triangle with 3 recognized points gives
        // an array of 4, whose last point equals the first.
        boolean closed = info.isClosedShape() && count > 2;
        PointF[] points = new PointF[closed ? count + 1 : count];
        for (int i = 0; i < count; i++) {
            com.samsung.android.sdk.recognition.spenshape.PointF point = recognized.get(i);
            points[i] = new PointF(point.getX(), point.getY());
        }
        if (closed) {
            points[count] = new PointF(points[0].x, points[0].y);
        }
        // Frees the library vector once its points are copied into PointF objects.
        recognized.delete();
        SpenObjectContainer container = new SpenObjectContainer();
        // One stroke holding only the points; the other constructor arguments are null.
        container.appendObject(new SpenObjectStroke(null, points, null, null));
        return container;
    }

    public SpenRecognizerResultContainerInterface recognize(SpenRecognizer.RecognizerType type, ArrayList<PointF[]> strokes) {
        final ArrayList<Object> results = new ArrayList<Object>();
        // With nothing to recognize, no library objects are created, so nothing needs deleting.
        if (type == SpenRecognizer.RecognizerType.SHAPE && !strokes.isEmpty()) {
            VectorPointFVectors input = new VectorPointFVectors();
            // One inner vector per stroke, with strokes and points in their given order.
            for (PointF[] stroke : strokes) {
                com.samsung.android.sdk.recognition.spenshape.PointFVector points =
                        new com.samsung.android.sdk.recognition.spenshape.PointFVector();
                for (PointF point : stroke) {
                    points.add(new com.samsung.android.sdk.recognition.spenshape.PointF(point.x, point.y));
                }
                input.add(points);
            }
            ShapeRecognizer recognizer = new ShapeRecognizer();
            recognizer.setPPI(mPpi);
            // Each entry of the result is one group's candidate list and becomes one ShapeResult,
            // in the same order.
            VectorShapeInfoVectors recognized = recognizer.recognize(input);
            for (int i = 0; i < recognized.size(); i++) {
                ShapeInfoVector candidates = recognized.get(i);
                ArrayList<SpenObjectContainer> shapes = new ArrayList<SpenObjectContainer>();
                ArrayList<String> names = new ArrayList<String>();
                ArrayList<Float> relevances = new ArrayList<Float>();
                for (int j = 0; j < candidates.size(); j++) {
                    ShapeInfo info = candidates.get(j);
                    shapes.add(shape(info));
                    names.add(shapeName(info));
                    // Divides the library's relevance by 100 to get the 0 to 1 range; a relevance
                    // of 85 becomes 0.85.
                    relevances.add(info.getRelevance() / 100f);
                }
                results.add(new ShapeResult(shapes, names, relevances));
            }
            // Frees the result, the recognizer and the input, in reverse order of their making,
            // after every candidate has been copied into Java objects.
            recognized.delete();
            recognizer.delete();
            input.delete();
        }
        // The container reads the final list built above; getResult throws
        // IndexOutOfBoundsException for an index outside 0 to getResultCount() - 1.
        return new SpenRecognizerResultContainerInterface() {
            @Override
            public int getResultCount() {
                return results.size();
            }

            @Override
            public Object getResult(int index) {
                return results.get(index);
            }
        };
    }

    /**
     * Holds three parallel lists built together in recognize, so one index names one candidate in
     * each; the lists are kept, not copied.
     */
    private static class ShapeResult implements SpenRecognizerResultShapeInterface {
        private final ArrayList<SpenObjectContainer> mShapes;
        private final ArrayList<String> mNames;
        private final ArrayList<Float> mRelevances;

        ShapeResult(ArrayList<SpenObjectContainer> shapes, ArrayList<String> names, ArrayList<Float> relevances) {
            mShapes = shapes;
            mNames = names;
            mRelevances = relevances;
        }

        @Override
        public int getCandidateShapeCount() {
            return mShapes.size();
        }

        @Override
        public SpenObjectContainer getCandidateShape(int index) {
            return mShapes.get(index);
        }

        @Override
        public float getCandidateRelevance(int index) {
            return mRelevances.get(index);
        }

        @Override
        public String getCandidateShapeName(int index) {
            return mNames.get(index);
        }
    }
}
