/*
 * Wraps a native list of PointF used as stroke paths and bend-point lists by the other wrappers.
 * Every operation forwards the stored address to RecognitionEngineJNI, and the list is owned until
 * delete or finalize frees it once. get returns non-owning point wrappers whose memory stays with
 * the list.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PointFVector {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected PointFVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(PointFVector obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_PointFVector(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public PointFVector() {
        this(RecognitionEngineJNI.new_PointFVector__SWIG_0(), true);
    }

    public PointFVector(long initSize) {
        // initSize is passed unchanged; native code decides how many elements it creates.
        this(RecognitionEngineJNI.new_PointFVector__SWIG_1(initSize), true);
    }

    public long size() {
        return RecognitionEngineJNI.PointFVector_size(this.swigCPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.PointFVector_capacity(this.swigCPtr, this);
    }

    public void reserve(long number) {
        RecognitionEngineJNI.PointFVector_reserve(this.swigCPtr, this, number);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.PointFVector_isEmpty(this.swigCPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.PointFVector_clear(this.swigCPtr, this);
    }

    public void add(PointF elem) {
        // The point's wrapper is passed with its address so it is not finalized during the call; a
        // null point becomes address 0.
        RecognitionEngineJNI.PointFVector_add(this.swigCPtr, this, PointF.getCPtr(elem), elem);
    }

    public PointF get(int index) {
        // Non-owning: the returned PointF frees nothing on delete and must not be used after this
        // list is deleted.
        return new PointF(RecognitionEngineJNI.PointFVector_get(this.swigCPtr, this, index), false);
    }

    public void set(int index, PointF val) {
        // The index is an int while size returns long, and no bounds check is made in Java.
        RecognitionEngineJNI.PointFVector_set(this.swigCPtr, this, index, PointF.getCPtr(val), val);
    }
}
