/*
 * Holds a native recognizer that is configured with a list of enabled ShapeTypes (at construction
 * or through setEnabledShapes) and a PPI value. It hands groups of point sequences to the native
 * recognize call. recognize and the per-ShapeInfo lookups each return new owning wrappers for the
 * caller to release. Like the other wrappers, it frees its native object once, in delete() or
 * finalization.
 */
package com.samsung.recognitionengine;

public class ShapeRecognizer {
  protected boolean swigCMemOwn;
  /**
   * Zero after delete(); methods called later forward 0 to native code.
   */
  private long swigCPtr;
  
  protected ShapeRecognizer(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(ShapeRecognizer obj)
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
        RecognitionEngineJNI.delete_ShapeRecognizer(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  



  public ShapeRecognizer()
  {
    this(RecognitionEngineJNI.new_ShapeRecognizer__SWIG_0(), true);
  }
  
  public ShapeRecognizer(ShapeTypeVector classifyShapes)
  {
    // The ShapeTypeVector is passed with its handle; a null list is sent as 0.
    this(RecognitionEngineJNI.new_ShapeRecognizer__SWIG_1(ShapeTypeVector.getCPtr(classifyShapes), classifyShapes), true);
  }
  
  public void setPPI(float value)
  {
    // Writes the value into the native recognizer; getPPI reads it back from there.
    RecognitionEngineJNI.ShapeRecognizer_setPPI(swigCPtr, this, value);
  }
  
  public float getPPI()
  {
    return RecognitionEngineJNI.ShapeRecognizer_getPPI(swigCPtr, this);
  }
  
  public VectorShapeInfoVectors recognize(VectorPointFVectors polylines)
  {
    // The result owns a native vector of ShapeInfo vectors; a null polylines argument is forwarded
    // as handle 0.
    return new VectorShapeInfoVectors(RecognitionEngineJNI.ShapeRecognizer_recognize(swigCPtr, this, VectorPointFVectors.getCPtr(polylines), polylines), true);
  }
  
  public VectorPointFVectors getGesturesForShapeInfo(ShapeInfo shInfo)
  {
    // Returns a new owning VectorPointFVectors for the gestures that the native recognizer links
    // to shInfo.
    return new VectorPointFVectors(RecognitionEngineJNI.ShapeRecognizer_getGesturesForShapeInfo(swigCPtr, this, ShapeInfo.getCPtr(shInfo), shInfo), true);
  }
  
  public SizeTVector getIndexesOfGesturesForShapeInfo(ShapeInfo shInfo)
  {
    // The indexes come back as an owning SizeTVector of native size_t values.
    return new SizeTVector(RecognitionEngineJNI.ShapeRecognizer_getIndexesOfGesturesForShapeInfo(swigCPtr, this, ShapeInfo.getCPtr(shInfo), shInfo), true);
  }
  
  public void setEnabledShapes(ShapeTypeVector classifyShapes)
  {
    // Replaces the enabled shape list on the existing native recognizer without building a new
    // one.
    RecognitionEngineJNI.ShapeRecognizer_setEnabledShapes(swigCPtr, this, ShapeTypeVector.getCPtr(classifyShapes), classifyShapes);
  }
}
