/*
 * Wraps a native recognized-shape record built from a ShapeType plus either a point sequence or a
 * bounding rectangle, with optional float and relevance arguments. Constructors convert the enum
 * with swigValue() and pass the handles of the points or bounds. Accessors return new owning
 * wrappers that the caller must release. setAngle and adjustToAxis act on this record's handle and
 * return nothing.
 */
package com.samsung.recognitionengine;

public class ShapeInfo {
  protected boolean swigCMemOwn;
  /**
   * Zero after delete(); later accessors then forward handle 0.
   */
  private long swigCPtr;
  
  protected ShapeInfo(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ShapeInfo obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapeInfo(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  

  public ShapeInfo()
  {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_0(), true);
  }
  
  public ShapeInfo(ShapeType shape, PointFVector points, int relevance)
  {
    // swigValue() runs in Java first, so a null shape throws NullPointerException before any
    // native object is created.
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_1(shape.swigValue(), PointFVector.getCPtr(points), points, relevance), true);
  }
  
  public ShapeInfo(ShapeType shape, PointFVector points)
  {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_2(shape.swigValue(), PointFVector.getCPtr(points), points), true);
  }
  
  public ShapeInfo(ShapeType shape, PointFVector points, float ss, int relevance)
  {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_3(shape.swigValue(), PointFVector.getCPtr(points), points, ss, relevance), true);
  }
  
  public ShapeInfo(ShapeType shape, PointFVector points, float ss)
  {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_4(shape.swigValue(), PointFVector.getCPtr(points), points, ss), true);
  }
  
  public ShapeInfo(ShapeType shape, RectF bounds, int relevance)
  {
    // A null bounds is sent as handle 0.
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_5(shape.swigValue(), RectF.getCPtr(bounds), bounds, relevance), true);
  }
  
  public ShapeInfo(ShapeType shape, RectF bounds)
  {
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_6(shape.swigValue(), RectF.getCPtr(bounds), bounds), true);
  }
  
  public ShapeInfo(ShapeInfo other)
  {
    // Builds a new owned native record from other's handle; a null other is sent as 0.
    this(RecognitionEngineJNI.new_ShapeInfo__SWIG_7(getCPtr(other), other), true);
  }
  
  public ShapeInfo clone()
  {
    // A public clone() with a covariant return type; it does not use Object.clone or Cloneable,
    // and returns a wrapper that owns whatever the native call yields.
    return new ShapeInfo(RecognitionEngineJNI.ShapeInfo_clone(swigCPtr, this), true);
  }
  
  public ShapeType getShapeType()
  {
    // Maps the native integer code back to a ShapeType constant through swigToEnum.
    return ShapeType.swigToEnum(RecognitionEngineJNI.ShapeInfo_getShapeType(swigCPtr, this));
  }
  
  public RectF getBounds()
  {
    // The RectF is created with ownership true, so each call gives the caller a native rectangle
    // to release.
    return new RectF(RecognitionEngineJNI.ShapeInfo_getBounds(swigCPtr, this), true);
  }
  
  public PointFVector getRecognizedPoints()
  {
    // Each call returns a new owning PointFVector wrapper; deleting it does not touch this
    // ShapeInfo.
    return new PointFVector(RecognitionEngineJNI.ShapeInfo_getRecognizedPoints(swigCPtr, this), true);
  }
  
  public void setRecognizedPoints(PointFVector value)
  {
    // A null value is forwarded as handle 0.
    RecognitionEngineJNI.ShapeInfo_setRecognizedPoints(swigCPtr, this, PointFVector.getCPtr(value), value);
  }
  
  public int getRelevance()
  {
    return RecognitionEngineJNI.ShapeInfo_getRelevance(swigCPtr, this);
  }
  
  public String shapeTypeToString()
  {
    return RecognitionEngineJNI.ShapeInfo_shapeTypeToString(swigCPtr, this);
  }
  
  public boolean isComplexShape()
  {
    return RecognitionEngineJNI.ShapeInfo_isComplexShape(swigCPtr, this);
  }
  
  public boolean isClosedShape()
  {
    return RecognitionEngineJNI.ShapeInfo_isClosedShape(swigCPtr, this);
  }
  
  public float angle()
  {
    return RecognitionEngineJNI.ShapeInfo_angle(swigCPtr, this);
  }
  
  public void setAngle(float angle, PointF center)
  {
    // The center PointF is passed with its handle so it stays reachable during the native call.
    RecognitionEngineJNI.ShapeInfo_setAngle(swigCPtr, this, angle, PointF.getCPtr(center), center);
  }
  
  public void adjustToAxis(float inclineAngle)
  {
    RecognitionEngineJNI.ShapeInfo_adjustToAxis__SWIG_0(swigCPtr, this, inclineAngle);
  }
  
  public void adjustToAxis()
  {
    // This no-argument form reaches a separate native entry point, not the one-argument form with
    // a default.
    RecognitionEngineJNI.ShapeInfo_adjustToAxis__SWIG_1(swigCPtr, this);
  }
  
  public VectorPointFVectors generatePoints(long count)
  {
    // Returns an owning vector of point sequences; count is passed unchanged as a long.
    return new VectorPointFVectors(RecognitionEngineJNI.ShapeInfo_generatePoints(swigCPtr, this, count), true);
  }
  
  public boolean equals(ShapeInfo other)
  {
    // This is an overload, not an override of Object.equals; a null other becomes handle 0.
    return RecognitionEngineJNI.ShapeInfo_equals(swigCPtr, this, getCPtr(other), other);
  }
}
