/*
 * Base wrapper for a native model writer. Its write overloads pass a FloatVector or UInt32Vector
 * to native code and return a success flag. UserModel.writeModel drives it.
 */
package com.samsung.recognitionengine;

public class UserModelWriter {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected UserModelWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(UserModelWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clears ownership before freeing, so a repeated call or the finalizer never frees twice;
   * subclasses call this after their own release.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModelWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public boolean write(FloatVector vecValue) {
    return RecognitionEngineJNI.UserModelWriter_write__SWIG_0(swigCPtr, this, FloatVector.getCPtr(vecValue), vecValue);
  }
  
  public boolean write(UInt32Vector vecValue) {
    return RecognitionEngineJNI.UserModelWriter_write__SWIG_1(swigCPtr, this, UInt32Vector.getCPtr(vecValue), vecValue);
  }
  
}
