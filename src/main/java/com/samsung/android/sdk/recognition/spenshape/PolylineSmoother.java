/*
 * Wraps a native polyline smoother behind a pointer handle. The public constructor allocates it,
 * and smoothPolyline turns a point contour into an owned ShapeInfoVector. The static linearize
 * turns points into an owned LinesFVector without needing an instance. The native smoother is
 * released once, by delete or by finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class PolylineSmoother {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected PolylineSmoother(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(PolylineSmoother obj) {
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
            RecognitionEngineJNI.delete_PolylineSmoother(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * The result wrapper owns its native vector, so the caller frees it with delete or leaves it
     * to finalization.
     */
    public ShapeInfoVector smoothPolyline(PointFVector contour) {
        return new ShapeInfoVector(RecognitionEngineJNI.PolylineSmoother_smoothPolyline(this.swigCPtr, this, PointFVector.getCPtr(contour), contour), true);
    }

    public static LinesFVector linearize(PointFVector points, float eps, float tolerance, float minDist) {
        return new LinesFVector(RecognitionEngineJNI.PolylineSmoother_linearize(PointFVector.getCPtr(points), points, eps, tolerance, minDist), true);
    }

    public PolylineSmoother() {
        this(RecognitionEngineJNI.new_PolylineSmoother(), true);
    }
}
