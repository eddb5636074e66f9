/*
 * Java handle for one native shape record, which can be built empty, copied, or made from a
 * ShapeType plus a point contour or a rectangle, with an optional coefficient and result value.
 * Its methods forward queries and edits to the native object. Bounds and point getters return new
 * owned wrappers, and the shape type is mapped back through ShapeType.swigToEnum. Each instance
 * frees its native record once, through delete or finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class ShapeInfo {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected ShapeInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ShapeInfo obj) {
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
            RecognitionEngineJNI.delete_ShapeInfo(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public ShapeInfo() {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_0(), true);
    }

    /**
     * Every constructor that takes a type calls inType.swigValue() first. A null type therefore
     * throws NullPointerException before any native call, while a null contour or rectangle is
     * passed on as pointer 0.
     */
    public ShapeInfo(ShapeType inType, PointFVector inContour, int inResult) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_1(inType.swigValue(), PointFVector.getCPtr(inContour), inContour, inResult), true);
    }

    public ShapeInfo(ShapeType inType, PointFVector inContour) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_2(inType.swigValue(), PointFVector.getCPtr(inContour), inContour), true);
    }

    public ShapeInfo(ShapeType inType, PointFVector inContour, float inCoef, int inResult) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_3(inType.swigValue(), PointFVector.getCPtr(inContour), inContour, inCoef, inResult), true);
    }

    public ShapeInfo(ShapeType inType, PointFVector inContour, float inCoef) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_4(inType.swigValue(), PointFVector.getCPtr(inContour), inContour, inCoef), true);
    }

    public ShapeInfo(ShapeType inType, RectF inRect, int inResult) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_5(inType.swigValue(), RectF.getCPtr(inRect), inRect, inResult), true);
    }

    public ShapeInfo(ShapeType inType, RectF inRect) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_6(inType.swigValue(), RectF.getCPtr(inRect), inRect), true);
    }

    /**
     * The pointer returned by the native copy call is marked as owned, so this wrapper frees it on
     * delete or finalize.
     */
    public ShapeInfo(ShapeInfo inShapeInfo) {
        this(RecognitionEngineJNI.new_ShapeInfo__SWIG_7(getCPtr(inShapeInfo), inShapeInfo), true);
    }

    @Override
    public ShapeInfo clone() {
        return new ShapeInfo(RecognitionEngineJNI.ShapeInfo_clone(this.swigCPtr, this), true);
    }

    /**
     * Converts the native integer through ShapeType.swigToEnum rather than by ordinal position.
     */
    public ShapeType getShapeType() {
        return ShapeType.swigToEnum(RecognitionEngineJNI.ShapeInfo_getShapeType(this.swigCPtr, this));
    }

    public RectF getBounds() {
        return new RectF(RecognitionEngineJNI.ShapeInfo_getBounds(this.swigCPtr, this), true);
    }

    /**
     * Each call builds a new owned wrapper, which the caller releases with delete or leaves to
     * finalization.
     */
    public PointFVector getRecognizedPoints() {
        return new PointFVector(RecognitionEngineJNI.ShapeInfo_getRecognizedPoints(this.swigCPtr, this), true);
    }

    public void setRecognizedPoints(PointFVector inRecognizedPoints) {
        RecognitionEngineJNI.ShapeInfo_setRecognizedPoints(this.swigCPtr, this, PointFVector.getCPtr(inRecognizedPoints), inRecognizedPoints);
    }

    public int getRelevance() {
        return RecognitionEngineJNI.ShapeInfo_getRelevance(this.swigCPtr, this);
    }

    public String shapeTypeToString() {
        return RecognitionEngineJNI.ShapeInfo_shapeTypeToString(this.swigCPtr, this);
    }

    public boolean isComplexShape() {
        return RecognitionEngineJNI.ShapeInfo_isComplexShape(this.swigCPtr, this);
    }

    public boolean isClosedShape() {
        return RecognitionEngineJNI.ShapeInfo_isClosedShape(this.swigCPtr, this);
    }

    public float angle() {
        return RecognitionEngineJNI.ShapeInfo_angle(this.swigCPtr, this);
    }

    /**
     * The angle and center go straight to native code; the Java side neither checks nor stores
     * them.
     */
    public void setAngle(float gradAngle, PointF mass_center) {
        RecognitionEngineJNI.ShapeInfo_setAngle(this.swigCPtr, this, gradAngle, PointF.getCPtr(mass_center), mass_center);
    }

    public void adjustToAxis(float inTolerance) {
        RecognitionEngineJNI.ShapeInfo_adjustToAxis__SWIG_0(this.swigCPtr, this, inTolerance);
    }

    /**
     * Calls a separate native overload that takes no tolerance argument.
     */
    public void adjustToAxis() {
        RecognitionEngineJNI.ShapeInfo_adjustToAxis__SWIG_1(this.swigCPtr, this);
    }

    public VectorPointFVectors generatePoints(long num_contours) {
        return new VectorPointFVectors(RecognitionEngineJNI.ShapeInfo_generatePoints(this.swigCPtr, this, num_contours), true);
    }

    /**
     * This overloads equals for a ShapeInfo argument, so Object.equals stays identity-based for
     * references typed as Object. A null argument is sent as pointer 0.
     */
    public boolean equals(ShapeInfo shapeInfo) {
        return RecognitionEngineJNI.ShapeInfo_equals(this.swigCPtr, this, getCPtr(shapeInfo), shapeInfo);
    }
}
