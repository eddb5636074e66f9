/*
 * Opaque holder of a native pointer with no ownership: it never frees memory, its boolean
 * constructor argument is ignored, and a null holder maps to 0.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class SWIGTYPE_p_NRR__Vector2DT_float_t {
    private long swigCPtr;

    protected SWIGTYPE_p_NRR__Vector2DT_float_t(long cPtr, boolean futureUse) {
        this.swigCPtr = cPtr;
    }

    protected SWIGTYPE_p_NRR__Vector2DT_float_t() {
        this.swigCPtr = 0;
    }

    protected static long getCPtr(SWIGTYPE_p_NRR__Vector2DT_float_t obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
