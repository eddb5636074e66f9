/*
 * Wraps a native list through the long handle swigCPtr and passes elements as Java long values on
 * add, get and set. Ownership follows swigCMemOwn, which both public constructors set to true, so
 * delete or finalize frees the list exactly once.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class UInt32Vector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected UInt32Vector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(UInt32Vector obj) {
    // Yields 0 for null, so a missing vector reaches RecognitionEngineJNI as a zero handle.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees only an owned list, and always zeroes the handle, so every later call passes handle 0
    // and a repeated delete does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UInt32Vector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public UInt32Vector() {
    this(RecognitionEngineJNI.new_UInt32Vector__SWIG_0(), true);
  }

  public UInt32Vector(long n) {
    this(RecognitionEngineJNI.new_UInt32Vector__SWIG_1(n), true);
  }

  public long size() {
    return RecognitionEngineJNI.UInt32Vector_size(swigCPtr, this);
  }

  public long capacity() {
    return RecognitionEngineJNI.UInt32Vector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.UInt32Vector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.UInt32Vector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.UInt32Vector_clear(swigCPtr, this);
  }

  public void add(long x) {
    RecognitionEngineJNI.UInt32Vector_add(swigCPtr, this, x);
  }

  /**
   * Takes an int index while size() reports a long, so positions beyond Integer.MAX_VALUE cannot
   * be reached through get or set.
   */
  public long get(int i) {
    return RecognitionEngineJNI.UInt32Vector_get(swigCPtr, this, i);
  }

  public void set(int i, long val) {
    RecognitionEngineJNI.UInt32Vector_set(swigCPtr, this, i, val);
  }

}
