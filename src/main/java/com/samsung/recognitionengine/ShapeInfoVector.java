/*
 * Native, growable sequence of ShapeInfo records behind a long handle, with each call forwarded to
 * RecognitionEngineJNI. Vectors from the public constructors own their storage and free it once,
 * through delete() or finalization. Records read with get() do not own their native data.
 */
package com.samsung.recognitionengine;

public class ShapeInfoVector {
  /**
   * Set to false just before the native free, so that delete() and finalize() together release the
   * sequence at most once.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;
  
  protected ShapeInfoVector(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ShapeInfoVector obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    // Skipped when the handle is already 0, which makes delete() idempotent.
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapeInfoVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  



  public ShapeInfoVector()
  {
    this(RecognitionEngineJNI.new_ShapeInfoVector__SWIG_0(), true);
  }
  
  public ShapeInfoVector(long n)
  {
    this(RecognitionEngineJNI.new_ShapeInfoVector__SWIG_1(n), true);
  }
  
  public long size()
  {
    return RecognitionEngineJNI.ShapeInfoVector_size(swigCPtr, this);
  }
  
  public long capacity()
  {
    return RecognitionEngineJNI.ShapeInfoVector_capacity(swigCPtr, this);
  }
  
  public void reserve(long n)
  {
    RecognitionEngineJNI.ShapeInfoVector_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty()
  {
    return RecognitionEngineJNI.ShapeInfoVector_isEmpty(swigCPtr, this);
  }
  
  public void clear()
  {
    RecognitionEngineJNI.ShapeInfoVector_clear(swigCPtr, this);
  }
  
  public void add(ShapeInfo x)
  {
    // Sending x with its handle keeps the ShapeInfo reachable until the native call returns.
    RecognitionEngineJNI.ShapeInfoVector_add(swigCPtr, this, ShapeInfo.getCPtr(x), x);
  }
  
  public ShapeInfo get(int i)
  {
    // Created with ownership false, so the returned ShapeInfo's delete() never frees the element;
    // the index is an int although size() returns long.
    return new ShapeInfo(RecognitionEngineJNI.ShapeInfoVector_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, ShapeInfo val)
  {
    // A null val is sent as handle 0, with the object kept reachable for the call.
    RecognitionEngineJNI.ShapeInfoVector_set(swigCPtr, this, i, ShapeInfo.getCPtr(val), val);
  }
}
