/*
 * Wraps a native pair of floats behind a long handle. Both halves are read and written through
 * RecognitionEngineJNI calls, not Java fields. Every public constructor yields an owning wrapper
 * that is freed by delete or by finalization.
 */
package com.samsung.recognitionengine;

public class FloatPair {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected FloatPair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FloatPair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_FloatPair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public FloatPair() {
    this(RecognitionEngineJNI.new_FloatPair__SWIG_0(), true);
  }

  public FloatPair(float f, float s) {
    this(RecognitionEngineJNI.new_FloatPair__SWIG_1(f, s), true);
  }

  public FloatPair(FloatPair other) {
    // Asks native code for a new pair built from other. The new wrapper owns that result
    // separately from other's handle.
    this(RecognitionEngineJNI.new_FloatPair__SWIG_2(FloatPair.getCPtr(other), other), true);
  }

  public void setFirst(float value) {
    // Writes directly into the native pair, so there is no Java-side copy to keep in sync with
    // other wrappers of the same handle.
    RecognitionEngineJNI.FloatPair_first_set(swigCPtr, this, value);
  }

  public float getFirst() {
    return RecognitionEngineJNI.FloatPair_first_get(swigCPtr, this);
  }

  public void setSecond(float value) {
    RecognitionEngineJNI.FloatPair_second_set(swigCPtr, this, value);
  }

  public float getSecond() {
    return RecognitionEngineJNI.FloatPair_second_get(swigCPtr, this);
  }

}
