/*
 * Java handle to a native two-float point. Each getter, setter and comparison forwards the stored
 * handle to RecognitionEngineJNI. Instances built here own their native point and release it
 * through delete() or finalization.
 */
package com.samsung.recognitionengine;

public class PointF {
  protected boolean swigCMemOwn;
  private long swigCPtr;
 
  protected PointF(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(PointF obj)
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
        RecognitionEngineJNI.delete_PointF(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
 
  /**
   * Static factory that returns a new owning point whose coordinates are chosen natively.
   */
  public static PointF infinitePoint()
  {
    return new PointF(RecognitionEngineJNI.PointF_infinitePoint(), true);
  }
  
  public PointF()
  {
    this(RecognitionEngineJNI.new_PointF__SWIG_0(), true);
  }
  
  public PointF(float x, float y)
  {
    this(RecognitionEngineJNI.new_PointF__SWIG_1(x, y), true);
  }
  
  public PointF(SWIGTYPE_p_NRR__Vector2DT_float_t other)
  {
    // Converts from the opaque Vector2D handle; a null argument is sent as handle 0.
    this(RecognitionEngineJNI.new_PointF__SWIG_2(SWIGTYPE_p_NRR__Vector2DT_float_t.getCPtr(other)), true);
  }
  
  public float getX()
  {
    return RecognitionEngineJNI.PointF_getX(swigCPtr, this);
  }
  
  public float getY()
  {
    return RecognitionEngineJNI.PointF_getY(swigCPtr, this);
  }
  
  public void setX(float value)
  {
    RecognitionEngineJNI.PointF_setX(swigCPtr, this, value);
  }
  
  public void setY(float value)
  {
    RecognitionEngineJNI.PointF_setY(swigCPtr, this, value);
  }
  
  /**
   * Overloads rather than overrides Object.equals, so it is chosen only when the argument's static
   * type is PointF; collections still use identity. A null argument is sent as handle 0.
   */
  public boolean equals(PointF other)
  {
    return RecognitionEngineJNI.PointF_equals(swigCPtr, this, getCPtr(other), other);
  }
}
