/*
 * Turns a stroke, given as a PointFVector, into a ConnectorInfo using a native recognizer held
 * behind a long handle. The recognizer is created owned and is freed by delete or finalization.
 */
package com.samsung.recognitionengine;

public class ConnectorRecognizer {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected ConnectorRecognizer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConnectorRecognizer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ConnectorRecognizer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ConnectorRecognizer() {
    this(RecognitionEngineJNI.new_ConnectorRecognizer(), true);
  }

  public ConnectorInfo recognize(PointFVector points) {
    // The result wrapper owns its native ConnectorInfo and frees it through its own delete,
    // separately from this recognizer.
    return new ConnectorInfo(RecognitionEngineJNI.ConnectorRecognizer_recognize(swigCPtr, this, PointFVector.getCPtr(points), points), true);
  }

}
