package com.samsung.android.sdk.recognition.spenshape;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native shape recognition library behind this package's RecognitionEngineJNI:
 * the entry points the shape recognizer and its points, vectors and results go through, taken
 * over as a Robolectric shadow and run on StandInShapeEngine. A point is a float[2], a vector a
 * list of element handles, a shape info a StandInShapeEngine.Shape.
 */
@Implements(value = RecognitionEngineJNI.class, isInAndroidSdk = false)
public class ShadowRecognitionEngineJNI {
    private static long copyPoint(long handle) {
        float[] point = StandInShapeEngine.get(handle);
        return StandInShapeEngine.put(point.clone());
    }

    private static List<float[]> points(long vectorHandle) {
        List<float[]> points = new ArrayList<float[]>();
        List<Long> vector = StandInShapeEngine.get(vectorHandle);
        for (long element : vector) {
            float[] point = StandInShapeEngine.get(element);
            points.add(point);
        }
        return points;
    }

    private static long vectorOf(List<float[]> points) {
        ArrayList<Long> vector = new ArrayList<Long>();
        for (float[] point : points) {
            vector.add(StandInShapeEngine.put(point.clone()));
        }
        return StandInShapeEngine.put(vector);
    }

    @Implementation
    protected static long new_PointF__SWIG_0() {
        return StandInShapeEngine.put(new float[2]);
    }

    @Implementation
    protected static long new_PointF__SWIG_1(float x, float y) {
        return StandInShapeEngine.put(new float[] {x, y});
    }

    @Implementation
    protected static void delete_PointF(long handle) {
        StandInShapeEngine.remove(handle);
    }

    @Implementation
    protected static float PointF_getX(long handle, PointF point) {
        return ((float[]) StandInShapeEngine.get(handle))[0];
    }

    @Implementation
    protected static float PointF_getY(long handle, PointF point) {
        return ((float[]) StandInShapeEngine.get(handle))[1];
    }

    @Implementation
    protected static long new_PointFVector__SWIG_0() {
        return StandInShapeEngine.put(new ArrayList<Long>());
    }

    @Implementation
    protected static void delete_PointFVector(long handle) {
        StandInShapeEngine.remove(handle);
    }

    @Implementation
    protected static long PointFVector_size(long handle, PointFVector vector) {
        return ((List<?>) StandInShapeEngine.get(handle)).size();
    }

    @Implementation
    protected static void PointFVector_add(long handle, PointFVector vector, long point, PointF pointObject) {
        List<Long> list = StandInShapeEngine.get(handle);
        list.add(copyPoint(point));
    }

    @Implementation
    protected static long PointFVector_get(long handle, PointFVector vector, int index) {
        List<Long> list = StandInShapeEngine.get(handle);
        return list.get(index);
    }

    @Implementation
    protected static long new_VectorPointFVectors__SWIG_0() {
        return StandInShapeEngine.put(new ArrayList<Long>());
    }

    @Implementation
    protected static void delete_VectorPointFVectors(long handle) {
        StandInShapeEngine.remove(handle);
    }

    @Implementation
    protected static long VectorPointFVectors_size(long handle, VectorPointFVectors vector) {
        return ((List<?>) StandInShapeEngine.get(handle)).size();
    }

    @Implementation
    protected static void VectorPointFVectors_add(long handle, VectorPointFVectors vectors, long vector, PointFVector vectorObject) {
        List<Long> list = StandInShapeEngine.get(handle);
        list.add(vectorOf(points(vector)));
    }

    @Implementation
    protected static long VectorPointFVectors_get(long handle, VectorPointFVectors vectors, int index) {
        List<Long> list = StandInShapeEngine.get(handle);
        return list.get(index);
    }

    @Implementation
    protected static long new_ShapeRecognizer__SWIG_0() {
        return StandInShapeEngine.put(new StandInShapeEngine.Recognizer());
    }

    @Implementation
    protected static void delete_ShapeRecognizer(long handle) {
        StandInShapeEngine.remove(handle);
    }

    @Implementation
    protected static void ShapeRecognizer_setPPI(long handle, ShapeRecognizer recognizer, float ppi) {
        ((StandInShapeEngine.Recognizer) StandInShapeEngine.get(handle)).ppi = ppi;
    }

    @Implementation
    protected static float ShapeRecognizer_getPPI(long handle, ShapeRecognizer recognizer) {
        return ((StandInShapeEngine.Recognizer) StandInShapeEngine.get(handle)).ppi;
    }

    /**
     * One vector of candidates per stroke.
     */
    @Implementation
    protected static long ShapeRecognizer_recognize(long handle, ShapeRecognizer recognizer, long strokes, VectorPointFVectors strokesObject) {
        List<List<float[]>> input = new ArrayList<List<float[]>>();
        List<Long> strokeHandles = StandInShapeEngine.get(strokes);
        for (long stroke : strokeHandles) {
            input.add(points(stroke));
        }
        ArrayList<Long> result = new ArrayList<Long>();
        for (List<StandInShapeEngine.Shape> candidates : StandInShapeEngine.recognize(input)) {
            ArrayList<Long> infos = new ArrayList<Long>();
            for (StandInShapeEngine.Shape shape : candidates) {
                infos.add(StandInShapeEngine.put(shape));
            }
            result.add(StandInShapeEngine.put(infos));
        }
        return StandInShapeEngine.put(result);
    }

    @Implementation
    protected static void delete_VectorShapeInfoVectors(long handle) {
        StandInShapeEngine.remove(handle);
    }

    @Implementation
    protected static long VectorShapeInfoVectors_size(long handle, VectorShapeInfoVectors vectors) {
        return ((List<?>) StandInShapeEngine.get(handle)).size();
    }

    @Implementation
    protected static long VectorShapeInfoVectors_get(long handle, VectorShapeInfoVectors vectors, int index) {
        List<Long> list = StandInShapeEngine.get(handle);
        return list.get(index);
    }

    @Implementation
    protected static void delete_ShapeInfoVector(long handle) {
        StandInShapeEngine.remove(handle);
    }

    @Implementation
    protected static long ShapeInfoVector_size(long handle, ShapeInfoVector vector) {
        return ((List<?>) StandInShapeEngine.get(handle)).size();
    }

    @Implementation
    protected static long ShapeInfoVector_get(long handle, ShapeInfoVector vector, int index) {
        List<Long> list = StandInShapeEngine.get(handle);
        return list.get(index);
    }

    @Implementation
    protected static void delete_ShapeInfo(long handle) {
        StandInShapeEngine.remove(handle);
    }

    @Implementation
    protected static int ShapeInfo_getShapeType(long handle, ShapeInfo info) {
        StandInShapeEngine.Shape shape = StandInShapeEngine.get(handle);
        return ShapeType.valueOf("ShapeType_" + shape.name).swigValue();
    }

    @Implementation
    protected static String ShapeInfo_shapeTypeToString(long handle, ShapeInfo info) {
        return ((StandInShapeEngine.Shape) StandInShapeEngine.get(handle)).name;
    }

    @Implementation
    protected static int ShapeInfo_getRelevance(long handle, ShapeInfo info) {
        return ((StandInShapeEngine.Shape) StandInShapeEngine.get(handle)).relevance;
    }

    @Implementation
    protected static boolean ShapeInfo_isClosedShape(long handle, ShapeInfo info) {
        return ((StandInShapeEngine.Shape) StandInShapeEngine.get(handle)).closed;
    }

    @Implementation
    protected static long ShapeInfo_getRecognizedPoints(long handle, ShapeInfo info) {
        return vectorOf(((StandInShapeEngine.Shape) StandInShapeEngine.get(handle)).points);
    }
}
