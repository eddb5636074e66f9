/*
 * Java handle for a native list of ShapePath objects, with size, capacity, reserve, clear, add,
 * and indexed get and set. ShapeRecognizerExternal.recognize returns one of these as an owned
 * result. Paths read with get are non-owning wrappers. The vector frees its own native storage
 * once, through delete or finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class ShapePathVector {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    protected ShapePathVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ShapePathVector obj) {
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
            RecognitionEngineJNI.delete_ShapePathVector(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public ShapePathVector() {
        this(RecognitionEngineJNI.new_ShapePathVector__SWIG_0(), true);
    }

    public ShapePathVector(long n) {
        this(RecognitionEngineJNI.new_ShapePathVector__SWIG_1(n), true);
    }

    public long size() {
        return RecognitionEngineJNI.ShapePathVector_size(this.swigCPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.ShapePathVector_capacity(this.swigCPtr, this);
    }

    public void reserve(long n) {
        RecognitionEngineJNI.ShapePathVector_reserve(this.swigCPtr, this, n);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.ShapePathVector_isEmpty(this.swigCPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.ShapePathVector_clear(this.swigCPtr, this);
    }

    public void add(ShapePath x) {
        RecognitionEngineJNI.ShapePathVector_add(this.swigCPtr, this, ShapePath.getCPtr(x), x);
    }

    /**
     * The element wrapper has ownership off, so deleting or finalizing the returned ShapePath
     * never frees native memory. The Java side does not check the index; any range handling is
     * left to the native call.
     */
    public ShapePath get(int i) {
        return new ShapePath(RecognitionEngineJNI.ShapePathVector_get(this.swigCPtr, this, i), false);
    }

    public void set(int i, ShapePath val) {
        RecognitionEngineJNI.ShapePathVector_set(this.swigCPtr, this, i, ShapePath.getCPtr(val), val);
    }
}
