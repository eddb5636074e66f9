/*
 * Wraps a native pair of floats. Each getter and setter reads or writes the native fields through
 * the stored address, so no Java copy of the values exists. Values set here are seen by any code
 * using the same native object. Constructors build an owned native pair, either default, from two
 * floats, or from another pair.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class FloatPair {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected FloatPair(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(FloatPair obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Frees only when owned, then clears the address; after this, getters and setters pass address
     * 0 to native code.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_FloatPair(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public FloatPair() {
        this(RecognitionEngineJNI.new_FloatPair__SWIG_0(), true);
    }

    public FloatPair(float first, float second) {
        this(RecognitionEngineJNI.new_FloatPair__SWIG_1(first, second), true);
    }

    public FloatPair(FloatPair other) {
        // The wrapper other is passed along with its address so it stays reachable, and its native
        // pair is not finalized, during the call.
        this(RecognitionEngineJNI.new_FloatPair__SWIG_2(getCPtr(other), other), true);
    }

    public void setFirst(float value) {
        RecognitionEngineJNI.FloatPair_first_set(this.swigCPtr, this, value);
    }

    public float getFirst() {
        return RecognitionEngineJNI.FloatPair_first_get(this.swigCPtr, this);
    }

    public void setSecond(float value) {
        RecognitionEngineJNI.FloatPair_second_set(this.swigCPtr, this, value);
    }

    public float getSecond() {
        return RecognitionEngineJNI.FloatPair_second_get(this.swigCPtr, this);
    }
}
