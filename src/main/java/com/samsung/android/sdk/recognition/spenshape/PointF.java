/*
 * Wraps a native 2-D float point that other wrappers pass around by address. Coordinates are read
 * and written through the stored address, so changes made here act on the native point itself.
 * Owned instances free it in delete. Non-owning instances returned by LineF and PointFVector only
 * drop their address.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PointF {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected PointF(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(PointF obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_PointF(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public static PointF infinitePoint() {
        // Static factory returning a new owned point built by native code.
        return new PointF(RecognitionEngineJNI.PointF_infinitePoint(), true);
    }

    public PointF() {
        this(RecognitionEngineJNI.new_PointF__SWIG_0(), true);
    }

    public PointF(float pointX, float pointY) {
        this(RecognitionEngineJNI.new_PointF__SWIG_1(pointX, pointY), true);
    }

    public PointF(SWIGTYPE_p_NRR__Vector2DT_float_t pVecPoint) {
        // Unlike the other constructors, only the raw address of pVecPoint is passed, not the
        // wrapper itself.
        this(RecognitionEngineJNI.new_PointF__SWIG_2(SWIGTYPE_p_NRR__Vector2DT_float_t.getCPtr(pVecPoint)), true);
    }

    public float getX() {
        return RecognitionEngineJNI.PointF_getX(this.swigCPtr, this);
    }

    public float getY() {
        return RecognitionEngineJNI.PointF_getY(this.swigCPtr, this);
    }

    public void setX(float val) {
        // Writes straight into the native point, so a non-owning point from a line or vector
        // changes that line's or vector's element.
        RecognitionEngineJNI.PointF_setX(this.swigCPtr, this, val);
    }

    public void setY(float val) {
        RecognitionEngineJNI.PointF_setY(this.swigCPtr, this, val);
    }

    public boolean equals(PointF Other) {
        // Overloads rather than overrides Object.equals, so equals(Object), hashing and
        // collections still use identity.
        return RecognitionEngineJNI.PointF_equals(this.swigCPtr, this, getCPtr(Other), Other);
    }
}
