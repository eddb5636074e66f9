/*
 * Wraps a native trainer that collects signatures and builds a UserModel from them, forwarding
 * each call to RecognitionEngineJNI with the stored native pointer. A Trainer starts empty or from
 * an existing model. It takes signatures through addSignature, which reports an EResult, and
 * trainModel returns a new UserModel that owns its native model. The simplicity and validate-next
 * settings live on the native side. The Java object holds only the pointer and an ownership flag,
 * which delete() and the finalizer use to free the native trainer at most once.
 */
package com.samsung.recognitionengine;

public class Trainer {
  /**
   * Address of the native trainer; delete() resets it to 0.
   */
  private long swigCPtr;
  /**
   * True when this wrapper must free the native trainer itself; false for a wrapper around a
   * pointer it does not own.
   */
  protected boolean swigCMemOwn;
  
  protected Trainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Trainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so an explicit call and the finalizer cannot both free. The flag is cleared
   * before the native free, and the pointer is zeroed even for non-owned wrappers, so any later
   * call skips everything.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_Trainer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Trainer() {
    this(RecognitionEngineJNI.new_Trainer__SWIG_0(), true);
  }
  
  public Trainer(UserModel modelToUpdate) {
    // A null model reaches native code as pointer 0 through getCPtr, and the model object is
    // passed as well so it stays reachable during the call.
    this(RecognitionEngineJNI.new_Trainer__SWIG_1(UserModel.getCPtr(modelToUpdate), modelToUpdate), true);
  }
  
  public void setSimplicityChecking(boolean isEnabled) {
    // Passing this alongside the pointer keeps the wrapper reachable, so its finalizer cannot free
    // the trainer while the native call runs.
    RecognitionEngineJNI.Trainer_setSimplicityChecking(swigCPtr, this, isEnabled);
  }
  
  public boolean isSimplicityChecking() {
    return RecognitionEngineJNI.Trainer_isSimplicityChecking(swigCPtr, this);
  }
  
  public void setSimplicityLevel(SimplicityLevel simplicityLevel) {
    // Sends swigValue(): Low 0, Medium 1, High 2. A null level throws NullPointerException before
    // any native call.
    RecognitionEngineJNI.Trainer_setSimplicityLevel(swigCPtr, this, simplicityLevel.swigValue());
  }
  
  public SimplicityLevel getSimplicityLevel() {
    return SimplicityLevel.swigToEnum(RecognitionEngineJNI.Trainer_getSimplicityLevel(swigCPtr, this));
  }
  
  public EResult addSignature(Signature signature) {
    // The native result code is mapped back through EResult.swigToEnum, and an unknown code throws
    // IllegalArgumentException.
    return EResult.swigToEnum(RecognitionEngineJNI.Trainer_addSignature(swigCPtr, this, Signature.getCPtr(signature), signature));
  }
  
  public long getSignaturesNumber() {
    return RecognitionEngineJNI.Trainer_getSignaturesNumber(swigCPtr, this);
  }
  
  public UserModel trainModel() {
    // The returned UserModel owns its native model and frees it on delete() or finalization,
    // separately from this trainer.
    return new UserModel(RecognitionEngineJNI.Trainer_trainModel(swigCPtr, this), true);
  }
  
  public void setValidateNextSignature(boolean isEnabled) {
    RecognitionEngineJNI.Trainer_setValidateNextSignature(swigCPtr, this, isEnabled);
  }
  
  public boolean getValidateNextSignature() {
    return RecognitionEngineJNI.Trainer_getValidateNextSignature(swigCPtr, this);
  }
  
  /**
   * Java-side constants that callers can compare with getSignaturesNumber().
   */
  public static final int MIN_SIGNATURES_AMOUNT = 3;
  public static final int MAX_SIGNATURES_AMOUNT = 20;
  public static final int MIN_NUMBER_OF_POINTS_IN_SIGNATURE = 5;
  
  public enum SimplicityLevel {
    /**
     * The explicit 0 sets the counter to 1, so Medium takes 1 and High takes 2.
     */
    SimplicityLevel_Low(0),
    SimplicityLevel_Medium,
    SimplicityLevel_High;
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Fast path: if the code is a valid index and the constant there holds that code, return it,
     * so 2 gives SimplicityLevel_High. Otherwise scan every constant and throw if none matches, as
     * for 7.
     */
    public static SimplicityLevel swigToEnum(int swigValue) {
      SimplicityLevel[] swigValues = SimplicityLevel.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + SimplicityLevel.class + " with value " + swigValue);
    }
    
    SimplicityLevel() {
      // The counter lives in a nested class because an enum constructor may not read the enum's
      // own static fields; the holder is initialized on first use.
      this.swigValue = SwigNext.next++;
    }
    
    SimplicityLevel(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    /**
     * Copies another constant's code and continues numbering after it.
     */
    SimplicityLevel(SimplicityLevel swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
  public enum EResult {
    /**
     * Codes run from RES_OK at 0 to WARN_SIGNATURE_IS_SIMPLE at 6, each later constant taking the
     * next counter value.
     */
    RES_OK(0),
    ERR_DECREASING_TIMESTAMPS,
    ERR_NOT_ENOUGH_POINTS_IN_SIGNATURE,
    ERR_EMPTY_STROKES_NOT_ALLOWED,
    ERR_MAX_SIGNATURES_AMOUNT_EXCEEDED,
    ERR_SIGNATURE_WOULD_INVALIDATE_MODEL,
    WARN_SIGNATURE_IS_SIMPLE;
    
    public final int swigValue() {
      return swigValue;
    }
    
    public static EResult swigToEnum(int swigValue) {
      EResult[] swigValues = EResult.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + EResult.class + " with value " + swigValue);
    }
    
    EResult() {
      this.swigValue = SwigNext.next++;
    }
    
    EResult(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    EResult(EResult swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
}
