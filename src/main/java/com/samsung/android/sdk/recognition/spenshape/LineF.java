/*
 * Wraps a native line defined by a start and end point and exposes geometry on it: distances to a
 * point, projection, reflection, crossing with another line, parallel and perpendicular lines
 * through a point, and the overlap of two segments. Each method forwards the stored address and
 * its arguments to RecognitionEngineJNI. New lines and points come back as owned wrappers the
 * caller frees. getStartPoint and getEndPoint are the exception and return non-owning wrappers.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class LineF {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected LineF(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(LineF obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_LineF(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public LineF() {
        this(RecognitionEngineJNI.new_LineF__SWIG_0(), true);
    }

    public LineF(PointF ptStart, PointF ptEnd) {
        // Each point is passed with its address and its wrapper so neither is finalized while the
        // native line is built.
        this(RecognitionEngineJNI.new_LineF__SWIG_1(PointF.getCPtr(ptStart), ptStart, PointF.getCPtr(ptEnd), ptEnd), true);
    }

    public float getModuleAB() {
        return RecognitionEngineJNI.LineF_getModuleAB(this.swigCPtr, this);
    }

    public float squareDistanceToLine(PointF Pt) {
        return RecognitionEngineJNI.LineF_squareDistanceToLine(this.swigCPtr, this, PointF.getCPtr(Pt), Pt);
    }

    public float getSignedDistanceToPoint(PointF Pt) {
        return RecognitionEngineJNI.LineF_getSignedDistanceToPoint(this.swigCPtr, this, PointF.getCPtr(Pt), Pt);
    }

    public PointF getCrossPoint(LineF L) {
        // The crossing point is a new owned PointF, so deleting it does not affect either line.
        return new PointF(RecognitionEngineJNI.LineF_getCrossPoint(this.swigCPtr, this, getCPtr(L), L), true);
    }

    public LineF getPerpendicularLine(PointF Pt) {
        // Returns a new owned LineF; the caller frees it with delete or leaves it to finalize.
        return new LineF(RecognitionEngineJNI.LineF_getPerpendicularLine(this.swigCPtr, this, PointF.getCPtr(Pt), Pt), true);
    }

    public LineF getParallelLine(PointF Pt) {
        return new LineF(RecognitionEngineJNI.LineF_getParallelLine(this.swigCPtr, this, PointF.getCPtr(Pt), Pt), true);
    }

    public PointF getPointProjection(PointF Pt) {
        return new PointF(RecognitionEngineJNI.LineF_getPointProjection(this.swigCPtr, this, PointF.getCPtr(Pt), Pt), true);
    }

    public boolean hasIntersection(LineF Other) {
        return RecognitionEngineJNI.LineF_hasIntersection(this.swigCPtr, this, getCPtr(Other), Other);
    }

    public boolean containsPoint(PointF Pt) {
        return RecognitionEngineJNI.LineF_containsPoint(this.swigCPtr, this, PointF.getCPtr(Pt), Pt);
    }

    public float getLength() {
        return RecognitionEngineJNI.LineF_getLength(this.swigCPtr, this);
    }

    public PointF getStartPoint() {
        // Marked not owning, so the returned PointF never frees native memory; it must not be used
        // after this line is deleted, and deleting it only clears its address.
        return new PointF(RecognitionEngineJNI.LineF_getStartPoint(this.swigCPtr, this), false);
    }

    public PointF getEndPoint() {
        return new PointF(RecognitionEngineJNI.LineF_getEndPoint(this.swigCPtr, this), false);
    }

    public PointF getMiddlePoint() {
        // Unlike the start and end points, the midpoint wrapper is owned and frees its native
        // point on delete.
        return new PointF(RecognitionEngineJNI.LineF_getMiddlePoint(this.swigCPtr, this), true);
    }

    public boolean equals(LineF Other) {
        // This overloads rather than overrides Object.equals, so equals(Object), hashing and
        // collections still use identity.
        return RecognitionEngineJNI.LineF_equals(this.swigCPtr, this, getCPtr(Other), Other);
    }

    public boolean isValid() {
        return RecognitionEngineJNI.LineF_isValid(this.swigCPtr, this);
    }

    public int getHalfPlaneIndex(PointF Pt) {
        return RecognitionEngineJNI.LineF_getHalfPlaneIndex(this.swigCPtr, this, PointF.getCPtr(Pt), Pt);
    }

    public static LineF getOverlappedLineSegment(LineF line1, LineF line2) {
        // Static: both lines are passed by address, and a null line becomes address 0.
        return new LineF(RecognitionEngineJNI.LineF_getOverlappedLineSegment(getCPtr(line1), line1, getCPtr(line2), line2), true);
    }

    /**
     * getA, getB and getC each return a float read from the native line through the stored
     * address.
     */
    public float getA() {
        return RecognitionEngineJNI.LineF_getA(this.swigCPtr, this);
    }

    public float getB() {
        return RecognitionEngineJNI.LineF_getB(this.swigCPtr, this);
    }

    public float getC() {
        return RecognitionEngineJNI.LineF_getC(this.swigCPtr, this);
    }

    public PointF getPointRelfection(PointF Pt) {
        return new PointF(RecognitionEngineJNI.LineF_getPointRelfection(this.swigCPtr, this, PointF.getCPtr(Pt), Pt), true);
    }
}
