/*
 * Wraps a native list of ShapePath.Type values through the long handle swigCPtr, in the same way
 * that ShapeTypeVector does for ShapeType. add and set send the value's swigValue() code to
 * RecognitionEngineJNI, and get converts the returned code with ShapePath.Type.swigToEnum.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class TypeVector {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Adopts an existing handle. With cMemoryOwn false, delete only drops the handle and leaves the
   * list to its owner.
   */
  protected TypeVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TypeVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees an owned list, then zeroes the handle, so a repeated delete or the finalizer does
    // nothing; synchronized keeps the two from overlapping.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_TypeVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TypeVector() {
    this(RecognitionEngineJNI.new_TypeVector__SWIG_0(), true);
  }

  public TypeVector(long n) {
    this(RecognitionEngineJNI.new_TypeVector__SWIG_1(n), true);
  }

  public long size() {
    return RecognitionEngineJNI.TypeVector_size(swigCPtr, this);
  }

  public long capacity() {
    return RecognitionEngineJNI.TypeVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    RecognitionEngineJNI.TypeVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return RecognitionEngineJNI.TypeVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    RecognitionEngineJNI.TypeVector_clear(swigCPtr, this);
  }

  public void add(ShapePath.Type x) {
    RecognitionEngineJNI.TypeVector_add(swigCPtr, this, x.swigValue());
  }

  public ShapePath.Type get(int i) {
    // Converts the stored code back to a ShapePath.Type; the index is an int even though size()
    // returns a long.
    return ShapePath.Type.swigToEnum(RecognitionEngineJNI.TypeVector_get(swigCPtr, this, i));
  }

  public void set(int i, ShapePath.Type val) {
    RecognitionEngineJNI.TypeVector_set(swigCPtr, this, i, val.swigValue());
  }

}
