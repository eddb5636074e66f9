/*
 * Native, growable sequence of PointF values held through a long handle, with every operation
 * forwarded to RecognitionEngineJNI. Wrappers from the public constructors own the native storage
 * and free it once, in delete() or finalization. Values from get() do not own their element.
 */
package com.samsung.recognitionengine;

public class PointFVector {
  /**
   * Decides whether delete() frees the native sequence; reset to false before the free so it
   * happens at most once.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;
  
  protected PointFVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(PointFVector obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    // Once the handle is zero, delete() is a no-op, and other methods send 0 to native code.
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_PointFVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  public PointFVector()
  {
    this(RecognitionEngineJNI.new_PointFVector__SWIG_0(), true);
  }
  
  public PointFVector(long n)
  {
    this(RecognitionEngineJNI.new_PointFVector__SWIG_1(n), true);
  }
  
  public long size()
  {
    return RecognitionEngineJNI.PointFVector_size(swigCPtr, this);
  }
  
  public long capacity()
  {
    return RecognitionEngineJNI.PointFVector_capacity(swigCPtr, this);
  }
  
  public void reserve(long n)
  {
    RecognitionEngineJNI.PointFVector_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty()
  {
    return RecognitionEngineJNI.PointFVector_isEmpty(swigCPtr, this);
  }
  
  public void clear()
  {
    RecognitionEngineJNI.PointFVector_clear(swigCPtr, this);
  }
  
  public void add(PointF x)
  {
    // Passing x itself keeps the PointF reachable during the native call, so its finalizer cannot
    // release the point mid-call.
    RecognitionEngineJNI.PointFVector_add(swigCPtr, this, PointF.getCPtr(x), x);
  }
  
  /**
   * Takes an int index although size() returns long, so positions beyond Integer.MAX_VALUE cannot
   * be read.
   */
  public PointF get(int i)
  {
    // Ownership false: the returned PointF's delete() clears its handle but never frees the
    // element.
    return new PointF(RecognitionEngineJNI.PointFVector_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, PointF val)
  {
    RecognitionEngineJNI.PointFVector_set(swigCPtr, this, i, PointF.getCPtr(val), val);
  }
}
