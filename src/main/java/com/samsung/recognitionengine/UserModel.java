/*
 * Wraps a native user model that Trainer produces and Verifier takes as input. A model can be
 * copied, checked with isValid, and saved or loaded through UserModelWriter and UserModelReader.
 * Memory follows the same pointer-and-ownership release as the other wrappers.
 */
package com.samsung.recognitionengine;

public class UserModel {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected UserModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(UserModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_UserModel(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public UserModel() {
    this(RecognitionEngineJNI.new_UserModel__SWIG_0(), true);
  }
  
  public UserModel(UserModel other) {
    // The new wrapper owns whatever native object the copy call returns and frees it independently
    // of other; a null other is sent as 0.
    this(RecognitionEngineJNI.new_UserModel__SWIG_1(UserModel.getCPtr(other), other), true);
  }
  
  public boolean isValid() {
    return RecognitionEngineJNI.UserModel_isValid(swigCPtr, this);
  }
  
  public boolean writeModel(UserModelWriter writer) {
    return RecognitionEngineJNI.UserModel_writeModel(swigCPtr, this, UserModelWriter.getCPtr(writer), writer);
  }
  
  public static UserModel readModel(UserModelReader reader) {
    // Static factory; the returned wrapper owns the loaded native model.
    return new UserModel(RecognitionEngineJNI.UserModel_readModel(UserModelReader.getCPtr(reader), reader), true);
  }
  
  public long getSignaturesNumber() {
    return RecognitionEngineJNI.UserModel_getSignaturesNumber(swigCPtr, this);
  }
  
}
