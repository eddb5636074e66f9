/*
 * Wraps a native vector whose elements are PointFVector objects, with size, capacity, reserve,
 * clear, add and indexed get and set forwarding to RecognitionEngineJNI. Elements go in as a
 * PointFVector's pointer. They come out as wrappers that do not own their native memory.
 */
package com.samsung.recognitionengine;

public class VectorPointFVectors {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorPointFVectors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VectorPointFVectors obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the native vector only if this wrapper owns it, then zeroes the pointer so later calls
   * here do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_VectorPointFVectors(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorPointFVectors() {
    this(RecognitionEngineJNI.new_VectorPointFVectors__SWIG_0(), true);
  }
  
  public VectorPointFVectors(long n) {
    this(RecognitionEngineJNI.new_VectorPointFVectors__SWIG_1(n), true);
  }
  
  public long size() {
    return RecognitionEngineJNI.VectorPointFVectors_size(swigCPtr, this);
  }
  
  public long capacity() {
    return RecognitionEngineJNI.VectorPointFVectors_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    RecognitionEngineJNI.VectorPointFVectors_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return RecognitionEngineJNI.VectorPointFVectors_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    RecognitionEngineJNI.VectorPointFVectors_clear(swigCPtr, this);
  }
  
  public void add(PointFVector x) {
    // A null x reaches native code as 0; passing x keeps it reachable during the call.
    RecognitionEngineJNI.VectorPointFVectors_add(swigCPtr, this, PointFVector.getCPtr(x), x);
  }
  
  public PointFVector get(int i) {
    // The returned wrapper is not the owner, so deleting or finalizing it never frees the element.
    // Each call builds a fresh wrapper.
    return new PointFVector(RecognitionEngineJNI.VectorPointFVectors_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, PointFVector val) {
    // val travels with its pointer so it stays reachable while native code stores it.
    RecognitionEngineJNI.VectorPointFVectors_set(swigCPtr, this, i, PointFVector.getCPtr(val), val);
  }
  
}
