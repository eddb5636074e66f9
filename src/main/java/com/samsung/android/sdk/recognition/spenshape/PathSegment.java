/*
 * Wraps a native path segment made of a type code and three coordinate pairs (x,y; x1,y1; x2,y2),
 * read from Java only through getters. The TYPE_ constants name the integer codes that getType
 * returns. Instances come from the constructors or as non-owning views from PathSegmentVector.get,
 * and delete frees the native segment only for owned instances.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class PathSegment {
    private long swigCPtr;
    protected boolean swigCMemOwn;
    /**
     * getType returns a raw int, so callers compare it with these constants; the values 1 to 6
     * must stay equal to the codes native code stores.
     */
    public static final int TYPE_MOVETO = 1;
    public static final int TYPE_LINETO = 2;
    public static final int TYPE_QUADTO = 3;
    public static final int TYPE_CUBICTO = 4;
    public static final int TYPE_ARCTO = 5;
    public static final int TYPE_CLOSE = 6;

    protected PathSegment(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(PathSegment obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * Views obtained from PathSegmentVector.get are not owned, so for them delete only clears the
     * address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_PathSegment(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public PathSegment() {
        this(RecognitionEngineJNI.new_PathSegment__SWIG_0(), true);
    }

    public PathSegment(PathSegment other) {
        // Builds a new owned native segment from other's address; passing other itself keeps it
        // reachable during the call.
        this(RecognitionEngineJNI.new_PathSegment__SWIG_1(getCPtr(other), other), true);
    }

    public boolean equals(PathSegment other) {
        // Overloads rather than overrides Object.equals, so equals(Object) and collections still
        // use identity.
        return RecognitionEngineJNI.PathSegment_equals(this.swigCPtr, this, getCPtr(other), other);
    }

    public int getType() {
        return RecognitionEngineJNI.PathSegment_type_get(this.swigCPtr, this);
    }

    public float getX() {
        return RecognitionEngineJNI.PathSegment_x_get(this.swigCPtr, this);
    }

    public float getY() {
        return RecognitionEngineJNI.PathSegment_y_get(this.swigCPtr, this);
    }

    public float getX1() {
        return RecognitionEngineJNI.PathSegment_x1_get(this.swigCPtr, this);
    }

    public float getY1() {
        return RecognitionEngineJNI.PathSegment_y1_get(this.swigCPtr, this);
    }

    public float getX2() {
        return RecognitionEngineJNI.PathSegment_x2_get(this.swigCPtr, this);
    }

    public float getY2() {
        return RecognitionEngineJNI.PathSegment_y2_get(this.swigCPtr, this);
    }
}
