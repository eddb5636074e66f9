/*
 * Native reader built from a String, usable wherever a UserModelReader is expected.
 */
package com.samsung.recognitionengine;

public class UserModelStringReader extends UserModelReader {
  /**
   * Pointer of the derived type; the base class separately holds the upcast pointer that the
   * inherited read methods use.
   */
  private long swigCPtr;
  
  protected UserModelStringReader(long cPtr, boolean cMemoryOwn) {
    super(RecognitionEngineJNI.UserModelStringReader_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(UserModelStringReader obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees through the derived delete first and clears the shared ownership flag, so super.delete()
   * only zeroes the base pointer and never frees a second time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModelStringReader(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public UserModelStringReader(String data) {
    this(RecognitionEngineJNI.new_UserModelStringReader(data), true);
  }
  
}
