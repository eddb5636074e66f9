/*
 * Java handle for a native float rectangle, built from two corner points or four coordinates by a
 * constructor or by the static makeRect factories. Every query forwards the stored pointer to
 * native code, and the corner getters return new owned PointF wrappers. Each instance frees its
 * own native rectangle once, through delete or finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class RectF {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected RectF(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(RectF obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * A second call does nothing because the pointer is already zero. A wrapper that does not own
     * its pointer only forgets it and leaves native memory untouched.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
            RecognitionEngineJNI.delete_RectF(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public static RectF makeRect(PointF inLeftTop, PointF inRightBottom) {
        return new RectF(RecognitionEngineJNI.RectF_makeRect__SWIG_0(PointF.getCPtr(inLeftTop), inLeftTop, PointF.getCPtr(inRightBottom), inRightBottom), true);
    }

    public static RectF makeRect(float x0, float y0, float x1, float y1) {
        return new RectF(RecognitionEngineJNI.RectF_makeRect__SWIG_1(x0, y0, x1, y1), true);
    }

    public RectF() {
        this(RecognitionEngineJNI.new_RectF__SWIG_0(), true);
    }

    public RectF(PointF inLeftTop, PointF inRightBottom) {
        this(RecognitionEngineJNI.new_RectF__SWIG_1(PointF.getCPtr(inLeftTop), inLeftTop, PointF.getCPtr(inRightBottom), inRightBottom), true);
    }

    public RectF(float x0, float y0, float x1, float y1) {
        this(RecognitionEngineJNI.new_RectF__SWIG_2(x0, y0, x1, y1), true);
    }

    /**
     * Passing the wrapper itself along with its pointer keeps it reachable during the native call,
     * so finalize cannot free the rectangle mid-call.
     */
    public float getWidth() {
        return RecognitionEngineJNI.RectF_getWidth(this.swigCPtr, this);
    }

    public float getHeight() {
        return RecognitionEngineJNI.RectF_getHeight(this.swigCPtr, this);
    }

    public PointF getLeftTop() {
        return new PointF(RecognitionEngineJNI.RectF_getLeftTop(this.swigCPtr, this), true);
    }

    public PointF getRightBottom() {
        return new PointF(RecognitionEngineJNI.RectF_getRightBottom(this.swigCPtr, this), true);
    }

    public boolean containsPoint(PointF inPt) {
        return RecognitionEngineJNI.RectF_containsPoint(this.swigCPtr, this, PointF.getCPtr(inPt), inPt);
    }

    public boolean isValid() {
        return RecognitionEngineJNI.RectF_isValid(this.swigCPtr, this);
    }

    /**
     * This overloads equals for a RectF argument and does not override Object.equals, so a
     * reference typed as Object still compares by identity. A null argument reaches native code as
     * pointer 0.
     */
    public boolean equals(RectF inR) {
        return RecognitionEngineJNI.RectF_equals(this.swigCPtr, this, getCPtr(inR), inR);
    }
}
