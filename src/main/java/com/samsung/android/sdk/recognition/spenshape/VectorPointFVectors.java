/*
 * Wraps a native growable sequence of PointFVector elements behind a long handle, and every
 * operation is forwarded to RecognitionEngineJNI. The public constructors create owning wrappers
 * whose native memory is freed by delete, with finalize as a fallback. Element wrappers handed out
 * by get never own their native memory, and after delete the handle is zero.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class VectorPointFVectors {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected VectorPointFVectors(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorPointFVectors obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit delete and the finalizer cannot both reach the native free.
   * The ownership flag is cleared before freeing and the handle is zeroed, so any later call does
   * nothing.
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
    // The wrapper is passed along with its handle so it stays reachable, and cannot be finalized
    // and freed, while the native call runs.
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
    RecognitionEngineJNI.VectorPointFVectors_add(swigCPtr, this, PointFVector.getCPtr(x), x);
  }

  public PointFVector get(int i) {
    // The element wrapper is built with ownership false, so calling delete on it or finalizing it
    // frees nothing.
    return new PointFVector(RecognitionEngineJNI.VectorPointFVectors_get(swigCPtr, this, i), false);
  }

  public void set(int i, PointFVector val) {
    RecognitionEngineJNI.VectorPointFVectors_set(swigCPtr, this, i, PointFVector.getCPtr(val), val);
  }

}
