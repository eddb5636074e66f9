/*
 * Java handle for a native shape path made of a ShapePath.Type, a PathSegmentVector and a
 * fuzziness value, with copy, swap, equality, bounds and angle queries forwarded to native code.
 * The nested Type enum carries the integer codes exchanged with native code. Constructors pass
 * swigValue() down, and getType maps the returned integer back through swigToEnum. Getters return
 * new owned wrappers, and the handle frees its native object once through delete or finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class ShapePath {
    protected boolean swigCMemOwn;
    private long swigCPtr;

    public enum Type {
        Type_Unknown,
        Type_Line,
        Type_Arrow,
        Type_DoubleArrow,
        Type_IsoscelesTriangle,
        Type_RightTriangle,
        Type_Rectangle,
        Type_Parallelogram,
        Type_IsoscelesTrapezoid,
        Type_Diamond,
        Type_RegularPentagon,
        Type_RegularHexagon,
        Type_Star4,
        Type_Star5,
        Type_LShape,
        Type_Cross,
        Type_Ellipse,
        Type_Moon,
        Type_Donut,
        Type_Heart,
        Type_BlockArrow,
        Type_BlockDoubleArrow,
        Type_NotchedArrow,
        Type_RightPentagon,
        Type_Chevron,
        Type_RightTrapezoid,
        Type_RectCallout,
        Type_OvalCallout,
        Type_ShapeCount;

        private final int swigValue;

        public final int swigValue() {
            return this.swigValue;
        }

        /**
         * Tries the array slot equal to the value first, then scans every constant, then throws.
         * swigToEnum(2) hits slot 2, Type_Arrow, directly, and swigToEnum(28) gives
         * Type_ShapeCount. swigToEnum(29) or -1 fails the bounds test, finds no match in the scan
         * and throws IllegalArgumentException.
         */
        public static Type swigToEnum(int swigValue) {
            Type[] swigValues = (Type[])Type.class.getEnumConstants();
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
                return swigValues[swigValue];
            } else {
                int length = swigValues.length;

                for(int index = 0; index < length; ++index) {
                    Type swigEnum = swigValues[index];
                    if (swigEnum.swigValue == swigValue) {
                        return swigEnum;
                    }
                }

                throw new IllegalArgumentException("No enum " + Type.class + " with value " + swigValue);
            }
        }

        /**
         * Every constant here uses this constructor, so values run from 0 to 28 in declaration
         * order through the shared counter.
         */
        private Type() {
            this.swigValue = ShapePath.Type.SwigNext.next++;
        }

        /**
         * Resets the counter so that constants declared after an explicit value continue from that
         * value plus one.
         */
        private Type(int swigValue) {
            this.swigValue = swigValue;
            ShapePath.Type.SwigNext.next = swigValue + 1;
        }

        private Type(Type swigEnum) {
            this.swigValue = swigEnum.swigValue;
            ShapePath.Type.SwigNext.next = this.swigValue + 1;
        }

        /**
         * The counter lives in a nested class because an enum constructor may not read the enum's
         * own non-constant static fields. This class is initialized on first use, while the
         * constants are being built.
         */
        private static class SwigNext {
            private static int next = 0;
        }
    }

    protected ShapePath(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    protected static long getCPtr(ShapePath obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
            RecognitionEngineJNI.delete_ShapePath(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public ShapePath() {
        this(RecognitionEngineJNI.new_ShapePath__SWIG_0(), true);
    }

    public ShapePath(ShapePath.Type inType, PathSegmentVector inPath, float inFuzziness) {
        this(RecognitionEngineJNI.new_ShapePath__SWIG_1(inType.swigValue(), PathSegmentVector.getCPtr(inPath), inPath, inFuzziness), true);
    }

    public ShapePath(ShapePath inPath) {
        this(RecognitionEngineJNI.new_ShapePath__SWIG_2(getCPtr(inPath), inPath), true);
    }

    /**
     * No Java fields change here: each wrapper keeps its own pointer and ownership flag, and only
     * the native call acts on the pair.
     */
    public void swap(ShapePath _over) {
        RecognitionEngineJNI.ShapePath_swap(this.swigCPtr, this, getCPtr(_over), _over);
    }

    public boolean equals(ShapePath inPath) {
        return RecognitionEngineJNI.ShapePath_equals(this.swigCPtr, this, getCPtr(inPath), inPath);
    }

    public ShapePath.Type getType() {
        return Type.swigToEnum(RecognitionEngineJNI.ShapePath_getType(this.swigCPtr, this));
    }

    public String getTypeString() {
        return RecognitionEngineJNI.ShapePath_getTypeString(this.swigCPtr, this);
    }

    public PathSegmentVector getPathSegments() {
        return new PathSegmentVector(RecognitionEngineJNI.ShapePath_getPathSegments(this.swigCPtr, this), true);
    }

    public RectF getBounds() {
        return new RectF(RecognitionEngineJNI.ShapePath_getBounds(this.swigCPtr, this), true);
    }

    public float getAngleOfShape() {
        return RecognitionEngineJNI.ShapePath_getAngleOfShape(this.swigCPtr, this);
    }
}
