/*
 * Wraps a native list of LineF elements; every operation forwards the stored address to
 * RecognitionEngineJNI, and lifetime follows the shared owned-until-delete pattern. Elements go in
 * by address in add and set. Elements come out of get as non-owning LineF wrappers, so the list
 * keeps responsibility for their memory.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class LinesFVector {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected LinesFVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(LinesFVector obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_LinesFVector(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public LinesFVector() {
        this(RecognitionEngineJNI.new_LinesFVector__SWIG_0(), true);
    }

    public LinesFVector(long initSize) {
        // initSize is passed unchanged to native code, which decides how many elements it creates.
        this(RecognitionEngineJNI.new_LinesFVector__SWIG_1(initSize), true);
    }

    public long size() {
        return RecognitionEngineJNI.LinesFVector_size(this.swigCPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.LinesFVector_capacity(this.swigCPtr, this);
    }

    public void reserve(long number) {
        RecognitionEngineJNI.LinesFVector_reserve(this.swigCPtr, this, number);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.LinesFVector_isEmpty(this.swigCPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.LinesFVector_clear(this.swigCPtr, this);
    }

    public void add(LineF elem) {
        // The line's wrapper is passed with its address so it is not finalized during the call; a
        // null line becomes address 0.
        RecognitionEngineJNI.LinesFVector_add(this.swigCPtr, this, LineF.getCPtr(elem), elem);
    }

    public LineF get(int index) {
        // Non-owning: deleting the returned LineF frees nothing, and it must not be used after
        // this list is deleted.
        return new LineF(RecognitionEngineJNI.LinesFVector_get(this.swigCPtr, this, index), false);
    }

    public void set(int index, LineF val) {
        // index is an int while size returns long, and no bounds check is made in Java.
        RecognitionEngineJNI.LinesFVector_set(this.swigCPtr, this, index, LineF.getCPtr(val), val);
    }
}
