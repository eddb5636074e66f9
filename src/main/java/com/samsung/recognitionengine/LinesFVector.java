/*
 * Wraps a native, growable sequence of LineF values behind a long handle and forwards each
 * operation to a static RecognitionEngineJNI call with that handle. Instances built by the public
 * constructors own their native storage and release it in delete(), which finalize() also invokes.
 * Elements read with get() are non-owning views.
 */
package com.samsung.recognitionengine;

public class LinesFVector {
  /**
   * When true, delete() must release the native sequence; it is cleared before release so a
   * repeated delete() cannot free it twice.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;
  
  protected LinesFVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(LinesFVector obj)
  {
    // A null wrapper maps to handle 0 so it can still be passed to native calls.
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    // A zero handle means already released or never bound, so repeated delete() calls do nothing,
    // and any later method call passes 0.
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_LinesFVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  



  public LinesFVector()
  {
    this(RecognitionEngineJNI.new_LinesFVector__SWIG_0(), true);
  }
  
  public LinesFVector(long n)
  {
    this(RecognitionEngineJNI.new_LinesFVector__SWIG_1(n), true);
  }
  
  public long size()
  {
    return RecognitionEngineJNI.LinesFVector_size(swigCPtr, this);
  }
  
  public long capacity()
  {
    return RecognitionEngineJNI.LinesFVector_capacity(swigCPtr, this);
  }
  
  public void reserve(long n)
  {
    RecognitionEngineJNI.LinesFVector_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty()
  {
    return RecognitionEngineJNI.LinesFVector_isEmpty(swigCPtr, this);
  }
  
  public void clear()
  {
    RecognitionEngineJNI.LinesFVector_clear(swigCPtr, this);
  }
  
  public void add(LineF x)
  {
    // The LineF object is passed alongside its handle so it stays reachable, and cannot be
    // finalized, while the native call runs.
    RecognitionEngineJNI.LinesFVector_add(swigCPtr, this, LineF.getCPtr(x), x);
  }
  
  public LineF get(int i)
  {
    // Wrapped with ownership false, so deleting the returned LineF only zeroes its handle and
    // never releases the element.
    return new LineF(RecognitionEngineJNI.LinesFVector_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, LineF val)
  {
    RecognitionEngineJNI.LinesFVector_set(swigCPtr, this, i, LineF.getCPtr(val), val);
  }
}
