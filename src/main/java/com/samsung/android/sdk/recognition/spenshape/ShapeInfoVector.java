/*
 * Java handle for a native list of ShapeInfo records, with size, capacity, reserve, clear, add,
 * and indexed get and set. PolylineSmoother.smoothPolyline returns one of these as an owned
 * result. Elements read with get come back as non-owning wrappers. The vector frees its own native
 * storage once, through delete or finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class ShapeInfoVector {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected ShapeInfoVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ShapeInfoVector obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Repeated calls are no-ops once the pointer is zero. A non-owning wrapper only drops its
     * pointer here.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
            RecognitionEngineJNI.delete_ShapeInfoVector(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public ShapeInfoVector() {
        this(RecognitionEngineJNI.new_ShapeInfoVector__SWIG_0(), true);
    }

    public ShapeInfoVector(long n) {
        this(RecognitionEngineJNI.new_ShapeInfoVector__SWIG_1(n), true);
    }

    public long size() {
        return RecognitionEngineJNI.ShapeInfoVector_size(this.swigCPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.ShapeInfoVector_capacity(this.swigCPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.ShapeInfoVector_reserve(this.swigCPtr, this, n);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.ShapeInfoVector_isEmpty(this.swigCPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.ShapeInfoVector_clear(this.swigCPtr, this);
    }

    public void add(ShapeInfo x) {
        RecognitionEngineJNI.ShapeInfoVector_add(this.swigCPtr, this, ShapeInfo.getCPtr(x), x);
    }

    /**
     * The element wrapper has ownership off, so deleting or finalizing the returned ShapeInfo
     * never frees native memory. The Java side does not check the index; any range handling is
     * left to the native call.
     */
    public ShapeInfo get(int i) {
        return new ShapeInfo(RecognitionEngineJNI.ShapeInfoVector_get(this.swigCPtr, this, i), false);
    }

    public void set(int i, ShapeInfo val) {
        RecognitionEngineJNI.ShapeInfoVector_set(this.swigCPtr, this, i, ShapeInfo.getCPtr(val), val);
    }
}
