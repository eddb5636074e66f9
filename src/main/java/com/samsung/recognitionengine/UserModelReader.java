/*
 * Base wrapper for a native model reader. Its two read overloads fill a caller-supplied
 * FloatVector or UInt32Vector and report success as a boolean. UserModel.readModel drives it, and
 * UserModelStringReader is the concrete source here.
 */
package com.samsung.recognitionengine;

public class UserModelReader {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected UserModelReader(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(UserModelReader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModelReader(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * The vector is passed as both pointer and object, so it stays reachable while native code fills
   * it.
   */
  public boolean read(FloatVector vecValue) {
    return RecognitionEngineJNI.UserModelReader_read__SWIG_0(swigCPtr, this, FloatVector.getCPtr(vecValue), vecValue);
  }
  
  public boolean read(UInt32Vector vecValue) {
    return RecognitionEngineJNI.UserModelReader_read__SWIG_1(swigCPtr, this, UInt32Vector.getCPtr(vecValue), vecValue);
  }
  
}
