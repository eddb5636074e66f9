/*
 * Exposes two native polyline operations. The instance method turns a point sequence into an owned
 * ShapeInfoVector. The static one reduces points to an owned LinesFVector, given a pixel density,
 * a tolerance in inches and an accuracy. The smoother itself is an owned native object released by
 * delete() or finalization.
 */
package com.samsung.recognitionengine;

public class PolylineSmoother {
  protected boolean swigCMemOwn;
  private long swigCPtr;
  
  protected PolylineSmoother(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(PolylineSmoother obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize()
  {
    delete();
  }
  
  public synchronized void delete()
  {
    if (swigCPtr != 0L)
    {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_PolylineSmoother(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  public ShapeInfoVector smoothPolyline(PointFVector gesturePoints)
  {
    // The result wrapper owns its native vector, so the caller should delete() it or leave it to
    // finalization.
    return new ShapeInfoVector(RecognitionEngineJNI.PolylineSmoother_smoothPolyline(swigCPtr, this, PointFVector.getCPtr(gesturePoints), gesturePoints), true);
  }
  
  public static LinesFVector linearize(PointFVector pointsVector, float ppi, float toleranceInches, float accuracy)
  {
    // Static, so it needs no smoother instance; a null pointsVector is sent as handle 0.
    return new LinesFVector(RecognitionEngineJNI.PolylineSmoother_linearize(PointFVector.getCPtr(pointsVector), pointsVector, ppi, toleranceInches, accuracy), true);
  }
  
  public PolylineSmoother()
  {
    this(RecognitionEngineJNI.new_PolylineSmoother(), true);
  }
}
