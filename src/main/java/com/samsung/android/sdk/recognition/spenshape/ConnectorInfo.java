/*
 * Wraps a native connector record (type, begin point, end point, bend points) in a Java object
 * that holds only a native address and an ownership flag. Each public constructor asks
 * RecognitionEngineJNI to build the native object and marks the wrapper as owner. delete, called
 * directly or from finalize, frees the native object once and then zeroes the address. Accessors
 * read through that address, and the nested ConnectorType enum converts between Java constants and
 * the integer codes that cross JNI.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class ConnectorInfo {
    /**
     * Native address of the wrapped object; it becomes 0 after delete, and any later accessor call
     * then passes 0 to native code.
     */
    private long swigCPtr;
    /**
     * True when this wrapper must free the native object; it is cleared before the free so a
     * second delete cannot free the same memory again.
     */
    protected boolean swigCMemOwn;

    protected ConnectorInfo(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Returns 0 for null so native calls receive a null address instead of this method throwing a
     * NullPointerException.
     */
    protected static long getCPtr(ConnectorInfo obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    protected void finalize() {
        this.delete();
    }

    /**
     * synchronized so that a direct call and the finalizer cannot both pass the checks and free
     * the same object; a wrapper built with cMemoryOwn false only drops its address.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                RecognitionEngineJNI.delete_ConnectorInfo(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    public ConnectorInfo() {
        this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_0(), true);
    }

    public ConnectorInfo(PointF begin, PointF end) {
        this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_1(PointF.getCPtr(begin), begin, PointF.getCPtr(end), end), true);
    }

    public ConnectorInfo(ConnectorInfo.ConnectorType type, PointF begin, PointF end, PointFVector bendPoints) {
        // The type goes across as its integer code, so a null type throws NullPointerException
        // here, while null points or a null bend-point list become address 0.
        this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_2(type.swigValue(), PointF.getCPtr(begin), begin, PointF.getCPtr(end), end, PointFVector.getCPtr(bendPoints), bendPoints), true);
    }

    public ConnectorInfo(ConnectorInfo other) {
        this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_3(getCPtr(other), other), true);
    }

    public ConnectorInfo.ConnectorType getConnectorType() {
        return ConnectorInfo.ConnectorType.swigToEnum(RecognitionEngineJNI.ConnectorInfo_getConnectorType(this.swigCPtr, this));
    }

    /**
     * The returned PointF is marked as owner, so deleting it frees the native point it wraps, not
     * this connector.
     */
    public PointF getBeginPoint() {
        return new PointF(RecognitionEngineJNI.ConnectorInfo_getBeginPoint(this.swigCPtr, this), true);
    }

    public PointF getEndPoint() {
        return new PointF(RecognitionEngineJNI.ConnectorInfo_getEndPoint(this.swigCPtr, this), true);
    }

    public PointFVector getBendPoints() {
        return new PointFVector(RecognitionEngineJNI.ConnectorInfo_getBendPoints(this.swigCPtr, this), true);
    }

    public static enum ConnectorType {
        ConnectorType_None,
        ConnectorType_Straight,
        ConnectorType_RightAngled,
        ConnectorType_TypesCount;

        private final int swigValue;

        public final int swigValue() {
            return this.swigValue;
        }

        public static ConnectorInfo.ConnectorType swigToEnum(int swigValue) {
            ConnectorInfo.ConnectorType[] swigValues = (ConnectorInfo.ConnectorType[])ConnectorInfo.ConnectorType.class.getEnumConstants();
            // Fast path when a code equals its index; e.g. swigToEnum(2) picks index 2,
            // ConnectorType_RightAngled, whose code is also 2.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
                return swigValues[swigValue];
            } else {
                ConnectorInfo.ConnectorType[] candidates = swigValues;
                int count = swigValues.length;

                // Fallback linear search for constants whose code differs from their position.
                for(int i = 0; i < count; ++i) {
                    ConnectorInfo.ConnectorType swigEnum = candidates[i];
                    if (swigEnum.swigValue == swigValue) {
                        return swigEnum;
                    }
                }

                // Reached for codes no constant carries, e.g. 7 or -1.
                throw new IllegalArgumentException("No enum " + ConnectorInfo.ConnectorType.class + " with value " + swigValue);
            }
        }

        private ConnectorType() {
            // Constants without an explicit value take the running counter: None=0, Straight=1,
            // RightAngled=2, TypesCount=3.
            this.swigValue = ConnectorInfo.ConnectorType.SwigNext.next++;
        }

        private ConnectorType(int swigValue) {
            this.swigValue = swigValue;
            // An explicit value resets the counter so later constants continue numbering after it.
            ConnectorInfo.ConnectorType.SwigNext.next = swigValue + 1;
        }

        private ConnectorType(ConnectorInfo.ConnectorType swigEnum) {
            this.swigValue = swigEnum.swigValue;
            ConnectorInfo.ConnectorType.SwigNext.next = this.swigValue + 1;
        }

        /**
         * The counter sits in a nested class because an enum constructor cannot read the enum's
         * own non-constant static fields.
         */
        private static class SwigNext {
            private static int next = 0;

            private SwigNext() {
            }
        }
    }
}
