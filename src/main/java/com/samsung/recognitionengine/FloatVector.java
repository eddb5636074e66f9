/*
 * Exposes a native list of floats through a long handle, and each query or edit is one
 * RecognitionEngineJNI call. Owning wrappers come from the public constructors and release their
 * native list in delete or finalize. After release the handle is zero.
 */
package com.samsung.recognitionengine;

public class FloatVector {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected FloatVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FloatVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clearing the ownership flag before the native free, and zeroing the handle afterwards, makes
   * any repeated call a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_FloatVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public FloatVector() {
    this(RecognitionEngineJNI.new_FloatVector__SWIG_0(), true);
  }

  public FloatVector(long n) {
    this(RecognitionEngineJNI.new_FloatVector__SWIG_1(n), true);
  }

  public long size() {
    return RecognitionEngineJNI.FloatVector_size(swigCPtr, this);
  }

  public long capacity() {
    return RecognitionEngineJNI.FloatVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.FloatVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.FloatVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.FloatVector_clear(swigCPtr, this);
  }

  public void add(float x) {
    // Values cross by value as Java floats, so add stores the number, not a reference.
    RecognitionEngineJNI.FloatVector_add(swigCPtr, this, x);
  }

  public float get(int i) {
    // The result is a plain float copy, so changing it leaves the native list unchanged; write
    // back with set.
    return RecognitionEngineJNI.FloatVector_get(swigCPtr, this, i);
  }

  public void set(int i, float val) {
    RecognitionEngineJNI.FloatVector_set(swigCPtr, this, i, val);
  }

}
