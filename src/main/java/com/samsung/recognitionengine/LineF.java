/*
 * Represents a line between two PointF ends as a native object behind a long handle. Geometric
 * queries such as distances, projection, reflection, intersection and overlap are computed in
 * native code through RecognitionEngineJNI. Methods that build a new point or line return owning
 * wrappers. getStartPoint and getEndPoint return non-owning wrappers, whose delete frees nothing.
 */
package com.samsung.recognitionengine;

public class LineF {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected LineF(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LineF obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_LineF(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LineF() {
    this(RecognitionEngineJNI.new_LineF__SWIG_0(), true);
  }

  public LineF(PointF start, PointF end) {
    this(RecognitionEngineJNI.new_LineF__SWIG_1(PointF.getCPtr(start), start, PointF.getCPtr(end), end), true);
  }

  public float getModuleAB() {
    // Like every call here, this passes the wrapper with its handle so it stays reachable, and is
    // not finalized and freed, during the native call.
    return RecognitionEngineJNI.LineF_getModuleAB(swigCPtr, this);
  }

  public float squareDistanceToLine(PointF point) {
    return RecognitionEngineJNI.LineF_squareDistanceToLine(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public float getSignedDistanceToPoint(PointF point) {
    return RecognitionEngineJNI.LineF_getSignedDistanceToPoint(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public PointF getCrossPoint(LineF other) {
    // The returned point owns its native object, so the caller's wrapper is responsible for
    // freeing it.
    return new PointF(RecognitionEngineJNI.LineF_getCrossPoint(swigCPtr, this, LineF.getCPtr(other), other), true);
  }

  public LineF getPerpendicularLine(PointF lineAPoint) {
    return new LineF(RecognitionEngineJNI.LineF_getPerpendicularLine(swigCPtr, this, PointF.getCPtr(lineAPoint), lineAPoint), true);
  }

  public LineF getParallelLine(PointF aPoint) {
    return new LineF(RecognitionEngineJNI.LineF_getParallelLine(swigCPtr, this, PointF.getCPtr(aPoint), aPoint), true);
  }

  public PointF getPointProjection(PointF point) {
    return new PointF(RecognitionEngineJNI.LineF_getPointProjection(swigCPtr, this, PointF.getCPtr(point), point), true);
  }

  public boolean hasIntersection(LineF other) {
    return RecognitionEngineJNI.LineF_hasIntersection(swigCPtr, this, LineF.getCPtr(other), other);
  }

  public boolean containsPoint(PointF point) {
    return RecognitionEngineJNI.LineF_containsPoint(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public float getLength() {
    return RecognitionEngineJNI.LineF_getLength(swigCPtr, this);
  }

  public PointF getStartPoint() {
    // Unlike getMiddlePoint, ownership is false here, so deleting or finalizing this point wrapper
    // releases no native memory.
    return new PointF(RecognitionEngineJNI.LineF_getStartPoint(swigCPtr, this), false);
  }

  public PointF getEndPoint() {
    return new PointF(RecognitionEngineJNI.LineF_getEndPoint(swigCPtr, this), false);
  }

  public PointF getMiddlePoint() {
    return new PointF(RecognitionEngineJNI.LineF_getMiddlePoint(swigCPtr, this), true);
  }

  /**
   * This takes a LineF, so it overloads Object.equals rather than overriding it. Callers that hold
   * the line as an Object, such as collections, get identity comparison instead.
   */
  public boolean equals(LineF other) {
    return RecognitionEngineJNI.LineF_equals(swigCPtr, this, LineF.getCPtr(other), other);
  }

  public boolean isValid() {
    return RecognitionEngineJNI.LineF_isValid(swigCPtr, this);
  }

  public int getHalfPlaneIndex(PointF point) {
    return RecognitionEngineJNI.LineF_getHalfPlaneIndex(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public static LineF getOverlappedLineSegment(LineF first, LineF second) {
    // Static, so both lines are passed as handles. A null line becomes handle 0 through getCPtr.
    // The resulting segment wrapper is owned.
    return new LineF(RecognitionEngineJNI.LineF_getOverlappedLineSegment(LineF.getCPtr(first), first, LineF.getCPtr(second), second), true);
  }

  public float getA() {
    return RecognitionEngineJNI.LineF_getA(swigCPtr, this);
  }

  public float getB() {
    return RecognitionEngineJNI.LineF_getB(swigCPtr, this);
  }

  public float getC() {
    return RecognitionEngineJNI.LineF_getC(swigCPtr, this);
  }

  public PointF getPointRelfection(PointF point) {
    // The reflected point is created as an owning wrapper, like the projection and cross-point
    // results.
    return new PointF(RecognitionEngineJNI.LineF_getPointRelfection(swigCPtr, this, PointF.getCPtr(point), point), true);
  }

}
