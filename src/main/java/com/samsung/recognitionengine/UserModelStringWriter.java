/*
 * Native writer whose output is read back as text with getString(). It can be passed to
 * UserModel.writeModel wherever a UserModelWriter is expected.
 */
package com.samsung.recognitionengine;

public class UserModelStringWriter extends UserModelWriter {
  private long swigCPtr;
  
  protected UserModelStringWriter(long cPtr, boolean cMemoryOwn) {
    // The base receives the pointer converted to the base type, while this class keeps the
    // original for its own calls.
    super(RecognitionEngineJNI.UserModelStringWriter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(UserModelStringWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * The derived release runs first and clears the inherited ownership flag, so the following
   * super.delete() just zeroes the base pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModelStringWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public UserModelStringWriter() {
    this(RecognitionEngineJNI.new_UserModelStringWriter(), true);
  }
  
  public String getString() {
    return RecognitionEngineJNI.UserModelStringWriter_getString(swigCPtr, this);
  }
  
}
