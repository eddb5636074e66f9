/*
 * Java handle to a native float rectangle given by left-top and right-bottom corners.
 * Construction, size, corner access, containment, validity and equality are each computed natively
 * through RecognitionEngineJNI. Each static makeRect takes the same arguments as a constructor and
 * returns an owning wrapper. The rectangle is released once, by delete() or finalization.
 */
package com.samsung.recognitionengine;

public class RectF {
  protected boolean swigCMemOwn;
  /**
   * Zeroed by delete(); afterwards every call forwards handle 0.
   */
  private long swigCPtr;
  
  protected RectF(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(RectF obj)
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
        RecognitionEngineJNI.delete_RectF(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  public static RectF makeRect(PointF leftTop, PointF rightBottom)
  {
    // Corner PointF objects travel with their handles so they stay reachable during the call; a
    // null corner becomes handle 0.
    return new RectF(RecognitionEngineJNI.RectF_makeRect__SWIG_0(PointF.getCPtr(leftTop), leftTop, PointF.getCPtr(rightBottom), rightBottom), true);
  }
  
  public static RectF makeRect(float left, float top, float right, float bottom)
  {
    return new RectF(RecognitionEngineJNI.RectF_makeRect__SWIG_1(left, top, right, bottom), true);
  }
  
  public RectF()
  {
    this(RecognitionEngineJNI.new_RectF__SWIG_0(), true);
  }
  
  public RectF(PointF leftTop, PointF rightBottom)
  {
    this(RecognitionEngineJNI.new_RectF__SWIG_1(PointF.getCPtr(leftTop), leftTop, PointF.getCPtr(rightBottom), rightBottom), true);
  }
  
  public RectF(float left, float top, float right, float bottom)
  {
    this(RecognitionEngineJNI.new_RectF__SWIG_2(left, top, right, bottom), true);
  }
  
  public float getWidth()
  {
    return RecognitionEngineJNI.RectF_getWidth(swigCPtr, this);
  }
  
  public float getHeight()
  {
    return RecognitionEngineJNI.RectF_getHeight(swigCPtr, this);
  }
  
  public PointF getLeftTop()
  {
    // Wrapped with ownership true, so this PointF's delete() releases the native point it holds;
    // release each returned corner separately.
    return new PointF(RecognitionEngineJNI.RectF_getLeftTop(swigCPtr, this), true);
  }
  
  public PointF getRightBottom()
  {
    return new PointF(RecognitionEngineJNI.RectF_getRightBottom(swigCPtr, this), true);
  }
  
  public boolean containsPoint(PointF point)
  {
    // A null point is forwarded as handle 0.
    return RecognitionEngineJNI.RectF_containsPoint(swigCPtr, this, PointF.getCPtr(point), point);
  }
  
  public boolean isValid()
  {
    return RecognitionEngineJNI.RectF_isValid(swigCPtr, this);
  }
  
  public boolean equals(RectF other)
  {
    // Overloads Object.equals instead of overriding it, so equals(Object) callers still compare
    // identity.
    return RecognitionEngineJNI.RectF_equals(swigCPtr, this, getCPtr(other), other);
  }
}
