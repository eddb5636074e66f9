/*
 * Wraps a native vector whose elements are ShapeInfoVector objects, offering size, capacity,
 * reserve, clear, add and indexed get and set through RecognitionEngineJNI. Elements are passed in
 * by pointer. They are returned as borrowed wrappers, so only the outer vector's wrapper ever
 * frees native memory.
 */
package com.samsung.recognitionengine;

public class VectorShapeInfoVectors {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorShapeInfoVectors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VectorShapeInfoVectors obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Ownership is cleared before the native free and the pointer is zeroed, so repeated calls are
   * harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_VectorShapeInfoVectors(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorShapeInfoVectors() {
    this(RecognitionEngineJNI.new_VectorShapeInfoVectors__SWIG_0(), true);
  }
  
  public VectorShapeInfoVectors(long n) {
    this(RecognitionEngineJNI.new_VectorShapeInfoVectors__SWIG_1(n), true);
  }
  
  public long size() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_size(swigCPtr, this);
  }
  
  public long capacity() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    RecognitionEngineJNI.VectorShapeInfoVectors_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return RecognitionEngineJNI.VectorShapeInfoVectors_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    RecognitionEngineJNI.VectorShapeInfoVectors_clear(swigCPtr, this);
  }
  
  public void add(ShapeInfoVector x) {
    // A null x is sent as pointer 0; the object itself is passed so it stays reachable during the
    // call.
    RecognitionEngineJNI.VectorShapeInfoVectors_add(swigCPtr, this, ShapeInfoVector.getCPtr(x), x);
  }
  
  public ShapeInfoVector get(int i) {
    // The returned wrapper is not the owner, so its delete() or finalizer leaves the element in
    // place; every call creates a new wrapper.
    return new ShapeInfoVector(RecognitionEngineJNI.VectorShapeInfoVectors_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, ShapeInfoVector val) {
    // val accompanies its pointer so it cannot be finalized while the native store runs.
    RecognitionEngineJNI.VectorShapeInfoVectors_set(swigCPtr, this, i, ShapeInfoVector.getCPtr(val), val);
  }
  
}
