/*
 * Wraps a native list of ShapeType values, held through the long handle swigCPtr, and forwards
 * each operation to RecognitionEngineJNI. Elements cross as integer codes: add and set send
 * swigValue(), and get converts the returned code with ShapeType.swigToEnum. Lists made by the
 * public constructors are owned and get released once, by delete or by finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ShapeTypeVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ShapeTypeVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ShapeTypeVector obj) {
    // Yields 0 for null, so a missing vector reaches RecognitionEngineJNI as a zero handle.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees the list only when it is owned, then zeroes the handle so a repeat call or a later
    // finalize does nothing. The method is synchronized so an explicit call and the finalizer
    // cannot both free the list.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ShapeTypeVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ShapeTypeVector() {
    this(RecognitionEngineJNI.new_ShapeTypeVector__SWIG_0(), true);
  }

  public ShapeTypeVector(long n) {
    this(RecognitionEngineJNI.new_ShapeTypeVector__SWIG_1(n), true);
  }

  public long size() {
    return RecognitionEngineJNI.ShapeTypeVector_size(swigCPtr, this);
  }

  public long capacity() {
    return RecognitionEngineJNI.ShapeTypeVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.ShapeTypeVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.ShapeTypeVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.ShapeTypeVector_clear(swigCPtr, this);
  }

  public void add(ShapeType x) {
    RecognitionEngineJNI.ShapeTypeVector_add(swigCPtr, this, x.swigValue());
  }

  public ShapeType get(int i) {
    // Throws IllegalArgumentException, through swigToEnum, if the stored code matches no
    // ShapeType.
    return ShapeType.swigToEnum(RecognitionEngineJNI.ShapeTypeVector_get(swigCPtr, this, i));
  }

  public void set(int i, ShapeType val) {
    RecognitionEngineJNI.ShapeTypeVector_set(swigCPtr, this, i, val.swigValue());
  }

}
