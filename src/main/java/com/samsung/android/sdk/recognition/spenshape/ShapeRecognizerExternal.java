/*
 * Wraps a second native recognizer that turns strokes, given as a vector of point vectors, into an
 * owned ShapePathVector instead of ShapeInfo results. setPPI and getPPI pass a pixels-per-inch
 * value to and from native code. getIndexesOfStrokesForShapePath maps one ShapePath to a new owned
 * SizeTVector of stroke indexes.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class ShapeRecognizerExternal {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected ShapeRecognizerExternal(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ShapeRecognizerExternal obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
            RecognitionEngineJNI.delete_ShapeRecognizerExternal(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public ShapeRecognizerExternal() {
        this(RecognitionEngineJNI.new_ShapeRecognizerExternal(), true);
    }

    public void setPPI(float ppi) {
        RecognitionEngineJNI.ShapeRecognizerExternal_setPPI(this.swigCPtr, this, ppi);
    }

    public float getPPI() {
        return RecognitionEngineJNI.ShapeRecognizerExternal_getPPI(this.swigCPtr, this);
    }

    public ShapePathVector recognize(VectorPointFVectors strokes) {
        return new ShapePathVector(RecognitionEngineJNI.ShapeRecognizerExternal_recognize(this.swigCPtr, this, VectorPointFVectors.getCPtr(strokes), strokes), true);
    }

    /**
     * A null path is sent as pointer 0; the Java side does not check it.
     */
    public SizeTVector getIndexesOfStrokesForShapePath(ShapePath path) {
        return new SizeTVector(RecognitionEngineJNI.ShapeRecognizerExternal_getIndexesOfStrokesForShapePath(this.swigCPtr, this, ShapePath.getCPtr(path), path), true);
    }
}
