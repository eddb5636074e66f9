/*
 * Gives Java access to a native sequence of ShapeInfoVector elements held behind a long handle,
 * and each method is a single RecognitionEngineJNI call. Wrappers from the public constructors own
 * their native object until delete or finalization releases it. After release the handle is zero
 * and the ownership flag is false.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class VectorShapeInfoVectors {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected VectorShapeInfoVectors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorShapeInfoVectors obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * A second call finds the handle already zero and returns. A non-owning wrapper only drops its
   * handle and never calls the native delete.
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
    // A null element is sent to native code as handle 0, because getCPtr maps null to 0.
    RecognitionEngineJNI.VectorShapeInfoVectors_add(swigCPtr, this, ShapeInfoVector.getCPtr(x), x);
  }

  public ShapeInfoVector get(int i) {
    // The returned wrapper has ownership false, so releasing it leaves the element inside this
    // sequence untouched.
    return new ShapeInfoVector(RecognitionEngineJNI.VectorShapeInfoVectors_get(swigCPtr, this, i), false);
  }

  public void set(int i, ShapeInfoVector val) {
    RecognitionEngineJNI.VectorShapeInfoVectors_set(swigCPtr, this, i, ShapeInfoVector.getCPtr(val), val);
  }

}
