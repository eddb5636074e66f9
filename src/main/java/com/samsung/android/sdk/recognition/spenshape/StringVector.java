/*
 * Wraps a native list of String values held through the long handle swigCPtr. Each method hands
 * the handle and its arguments to RecognitionEngineJNI, so size, indexes and contents come from
 * the native list and not from any Java-side storage.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class StringVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected StringVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Runs delete when the object is collected, releasing an owned list that was never deleted
    // explicitly.
    delete();
  }

  public synchronized void delete() {
    // Frees only an owned list, then zeroes the handle so this method is a no-op from then on.
    // Because it is synchronized, the finalizer and an explicit call cannot race.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StringVector() {
    this(RecognitionEngineJNI.new_StringVector__SWIG_0(), true);
  }

  public StringVector(long n) {
    // Creates an owned list of n elements through a separate native entry point from the empty
    // constructor.
    this(RecognitionEngineJNI.new_StringVector__SWIG_1(n), true);
  }

  public long size() {
    return RecognitionEngineJNI.StringVector_size(swigCPtr, this);
  }

  public long capacity() {
    return RecognitionEngineJNI.StringVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.StringVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.StringVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.StringVector_clear(swigCPtr, this);
  }

  public void add(String x) {
    RecognitionEngineJNI.StringVector_add(swigCPtr, this, x);
  }

  public String get(int i) {
    return RecognitionEngineJNI.StringVector_get(swigCPtr, this, i);
  }

  public void set(int i, String val) {
    RecognitionEngineJNI.StringVector_set(swigCPtr, this, i, val);
  }

}
