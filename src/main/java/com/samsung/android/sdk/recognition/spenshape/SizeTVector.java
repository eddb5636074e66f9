/*
 * Wraps a native list of long values held through the long handle swigCPtr, passing that handle to
 * RecognitionEngineJNI on every call. The public constructors own the list; the protected
 * constructor owns it only when cMemoryOwn is true.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class SizeTVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected SizeTVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SizeTVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees the list only when it is owned, and zeroes the handle either way. After this, every
    // method passes handle 0, and a second delete or the finalizer does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_SizeTVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SizeTVector() {
    this(RecognitionEngineJNI.new_SizeTVector__SWIG_0(), true);
  }

  public SizeTVector(long n) {
    this(RecognitionEngineJNI.new_SizeTVector__SWIG_1(n), true);
  }

  public long size() {
    return RecognitionEngineJNI.SizeTVector_size(swigCPtr, this);
  }

  public long capacity() {
    return RecognitionEngineJNI.SizeTVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.SizeTVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.SizeTVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.SizeTVector_clear(swigCPtr, this);
  }

  public void add(long x) {
    RecognitionEngineJNI.SizeTVector_add(swigCPtr, this, x);
  }

  /**
   * Takes an int index while size() reports a long, so positions beyond Integer.MAX_VALUE cannot
   * be reached through get or set.
   */
  public long get(int i) {
    return RecognitionEngineJNI.SizeTVector_get(swigCPtr, this, i);
  }

  public void set(int i, long val) {
    RecognitionEngineJNI.SizeTVector_set(swigCPtr, this, i, val);
  }

}
