/*
 * Opaque, non-owning holder of a native pointer that Java can only pass back into native calls. It
 * has no delete() or finalizer, and the constructor's boolean argument is ignored.
 */
package com.samsung.recognitionengine;

public class SWIGTYPE_p_NRR__Vector2DT_float_t {
  private long swigCPtr;
  
  protected SWIGTYPE_p_NRR__Vector2DT_float_t(long cPtr, boolean futureUse)
  {
    swigCPtr = cPtr;
  }
  
  protected SWIGTYPE_p_NRR__Vector2DT_float_t()
  {
    swigCPtr = 0L;
  }
  
  protected static long getCPtr(SWIGTYPE_p_NRR__Vector2DT_float_t obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
}
