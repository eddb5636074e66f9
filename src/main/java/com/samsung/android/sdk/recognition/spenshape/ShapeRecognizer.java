/*
 * Wraps a native recognizer that takes strokes as a vector of point vectors and returns an owned
 * vector of ShapeInfo vectors from recognize. The enabled shape types can be fixed at construction
 * or changed later with setEnabledShapes. setPPI passes a pixels-per-inch value that getPPI reads
 * back from native code. Given a ShapeInfo, the two gesture queries return its associated gestures
 * or their indexes as new owned vectors.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class ShapeRecognizer {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected ShapeRecognizer(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ShapeRecognizer obj) {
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
            RecognitionEngineJNI.delete_ShapeRecognizer(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public ShapeRecognizer() {
        this(RecognitionEngineJNI.new_ShapeRecognizer__SWIG_0(), true);
    }

    public ShapeRecognizer(ShapeTypeVector requiredShapes) {
        this(RecognitionEngineJNI.new_ShapeRecognizer__SWIG_1(ShapeTypeVector.getCPtr(requiredShapes), requiredShapes), true);
    }

    public void setPPI(float ppi) {
        RecognitionEngineJNI.ShapeRecognizer_setPPI(this.swigCPtr, this, ppi);
    }

    public float getPPI() {
        return RecognitionEngineJNI.ShapeRecognizer_getPPI(this.swigCPtr, this);
    }

    /**
     * Only the Java wrapper is made here, marked as owning the result. The caller frees the native
     * result with delete or leaves it to finalization.
     */
    public VectorShapeInfoVectors recognize(VectorPointFVectors strokes) {
        return new VectorShapeInfoVectors(RecognitionEngineJNI.ShapeRecognizer_recognize(this.swigCPtr, this, VectorPointFVectors.getCPtr(strokes), strokes), true);
    }

    public VectorPointFVectors getGesturesForShapeInfo(ShapeInfo shapeInfo) {
        return new VectorPointFVectors(RecognitionEngineJNI.ShapeRecognizer_getGesturesForShapeInfo(this.swigCPtr, this, ShapeInfo.getCPtr(shapeInfo), shapeInfo), true);
    }

    public SizeTVector getIndexesOfGesturesForShapeInfo(ShapeInfo shapeInfo) {
        return new SizeTVector(RecognitionEngineJNI.ShapeRecognizer_getIndexesOfGesturesForShapeInfo(this.swigCPtr, this, ShapeInfo.getCPtr(shapeInfo), shapeInfo), true);
    }

    public void setEnabledShapes(ShapeTypeVector requiredShapes) {
        RecognitionEngineJNI.ShapeRecognizer_setEnabledShapes(this.swigCPtr, this, ShapeTypeVector.getCPtr(requiredShapes), requiredShapes);
    }
}
