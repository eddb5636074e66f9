/*
 * Wraps a native list of PathSegment elements; size, capacity, reserve, clear, add, get and set
 * all go through the stored address to RecognitionEngineJNI. The list is owned on construction and
 * freed once by delete or finalize. get hands out non-owning segment wrappers, so the list keeps
 * responsibility for element memory.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PathSegmentVector {
    private long swigCPtr;
    protected boolean swigCMemOwn;

    protected PathSegmentVector(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(PathSegmentVector obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Frees only when owned, then zeroes the address so a repeated delete or the finalizer does
     * nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_PathSegmentVector(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public PathSegmentVector() {
        this(RecognitionEngineJNI.new_PathSegmentVector__SWIG_0(), true);
    }

    public PathSegmentVector(long initSize) {
        this(RecognitionEngineJNI.new_PathSegmentVector__SWIG_1(initSize), true);
    }

    public long size() {
        return RecognitionEngineJNI.PathSegmentVector_size(this.swigCPtr, this);
    }

    public long capacity() {
        return RecognitionEngineJNI.PathSegmentVector_capacity(this.swigCPtr, this);
    }

    public void reserve(long number) {
        RecognitionEngineJNI.PathSegmentVector_reserve(this.swigCPtr, this, number);
    }

    public boolean isEmpty() {
        return RecognitionEngineJNI.PathSegmentVector_isEmpty(this.swigCPtr, this);
    }

    public void clear() {
        RecognitionEngineJNI.PathSegmentVector_clear(this.swigCPtr, this);
    }

    public void add(PathSegment elem) {
        // The segment wrapper travels with its address so it is not finalized during the call; a
        // null segment becomes address 0.
        RecognitionEngineJNI.PathSegmentVector_add(this.swigCPtr, this, PathSegment.getCPtr(elem), elem);
    }

    public PathSegment get(int index) {
        // Non-owning: deleting the returned PathSegment frees nothing, and it must not be used
        // after this list is deleted.
        return new PathSegment(RecognitionEngineJNI.PathSegmentVector_get(this.swigCPtr, this, index), false);
    }

    public void set(int index, PathSegment val) {
        // The index is an int while size returns long, and no bounds check is made in Java.
        RecognitionEngineJNI.PathSegmentVector_set(this.swigCPtr, this, index, PathSegment.getCPtr(val), val);
    }
}
