/*
 * Wraps a native growable list of floats. size, capacity, reserve, isEmpty, clear, add, get and
 * set all act on the native storage through the stored address, so no element is held on the Java
 * side. Lifetime follows the shared pattern: owned on construction, freed once by delete or
 * finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class FloatVector {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected FloatVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(FloatVector obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * After delete the address is 0, and any further call on this vector passes 0 to native code.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_FloatVector(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public FloatVector() {
        this(RecognitionEngineJNI.new_FloatVector__SWIG_0(), true);
    }

    public FloatVector(long initSize) {
        // initSize is passed unchanged; how many elements it creates is decided by native code.
        this(RecognitionEngineJNI.new_FloatVector__SWIG_1(initSize), true);
    }

    public long size() {
        return RecognitionEngineJNI.FloatVector_size(this.swigCPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.FloatVector_capacity(this.swigCPtr, this);
    }

    public void reserve(long number) {
        RecognitionEngineJNI.FloatVector_reserve(this.swigCPtr, this, number);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.FloatVector_isEmpty(this.swigCPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.FloatVector_clear(this.swigCPtr, this);
    }

    public void add(float elem) {
        RecognitionEngineJNI.FloatVector_add(this.swigCPtr, this, elem);
    }

    /**
     * get and set take an int index while size returns long, so a size used as an index must be
     * cast; no bounds check is made in Java.
     */
    public float get(int index) {
        return RecognitionEngineJNI.FloatVector_get(this.swigCPtr, this, index);
    }

    public void set(int index, float val) {
        RecognitionEngineJNI.FloatVector_set(this.swigCPtr, this, index, val);
    }
}
