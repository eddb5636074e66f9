/*
 * Wraps a native verifier built from a UserModel. isAuthentic judges a Signature against that
 * model at the chosen strictness level. The strictness and extra-signature flags are held
 * natively. isModelChanged and getModel expose the verifier's current model, which getModel
 * returns as a new owned UserModel that can then be saved through a UserModelWriter.
 */
package com.samsung.recognitionengine;

public class Verifier {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected Verifier(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(Verifier obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Frees the verifier at most once: the flag is cleared before the native delete, and the zeroed
   * pointer turns later calls into no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_Verifier(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public Verifier(UserModel model) {
    // A null model reaches native code as pointer 0; the model object is passed too so it stays
    // reachable during construction.
    this(RecognitionEngineJNI.new_Verifier(UserModel.getCPtr(model), model), true);
  }
  
  public boolean isAuthentic(Signature inputSignature) {
    // Passing both this and the signature keeps both wrappers alive for the length of the native
    // check.
    return RecognitionEngineJNI.Verifier_isAuthentic(swigCPtr, this, Signature.getCPtr(inputSignature), inputSignature);
  }
  
  public void setStrictnessLevel(StrictnessLevel strictness) {
    // Sends the constant's code: High 0, Medium 1, Low 2. A null strictness throws
    // NullPointerException before any native call.
    RecognitionEngineJNI.Verifier_setStrictnessLevel(swigCPtr, this, strictness.swigValue());
  }
  
  public StrictnessLevel getStrictnessLevel() {
    // An unknown native code makes swigToEnum throw IllegalArgumentException.
    return StrictnessLevel.swigToEnum(RecognitionEngineJNI.Verifier_getStrictnessLevel(swigCPtr, this));
  }
  
  public void setAddExtraSignatures(boolean isEnabled) {
    RecognitionEngineJNI.Verifier_setAddExtraSignatures(swigCPtr, this, isEnabled);
  }
  
  public boolean isAddExtraSignatures() {
    return RecognitionEngineJNI.Verifier_isAddExtraSignatures(swigCPtr, this);
  }
  
  public void setAddExtraSignaturesToFullModel(boolean isEnabled) {
    RecognitionEngineJNI.Verifier_setAddExtraSignaturesToFullModel(swigCPtr, this, isEnabled);
  }
  
  public boolean isAddExtraSignaturesToFullModel() {
    return RecognitionEngineJNI.Verifier_isAddExtraSignaturesToFullModel(swigCPtr, this);
  }
  
  public boolean isModelChanged() {
    return RecognitionEngineJNI.Verifier_isModelChanged(swigCPtr, this);
  }
  
  public UserModel getModel() {
    // Each call wraps the returned pointer in a new UserModel that owns it and frees it on
    // delete() or finalization.
    return new UserModel(RecognitionEngineJNI.Verifier_getModel(swigCPtr, this), true);
  }
  
  public enum StrictnessLevel {
    /**
     * No explicit codes, so numbering starts at 0 with High; a native 2 maps back to
     * StrictnessLevel_Low.
     */
    StrictnessLevel_High,
    StrictnessLevel_Medium,
    StrictnessLevel_Low;
    
    public final int swigValue() {
      return swigValue;
    }
    
    /**
     * Same lookup as the other enums: direct index when the code matches its position, otherwise a
     * linear scan, otherwise IllegalArgumentException.
     */
    public static StrictnessLevel swigToEnum(int swigValue) {
      StrictnessLevel[] swigValues = StrictnessLevel.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + StrictnessLevel.class + " with value " + swigValue);
    }
    
    StrictnessLevel() {
      // All three constants use this constructor, so they take 0, 1 and 2 from the counter.
      this.swigValue = SwigNext.next++;
    }
    
    StrictnessLevel(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }
    
    StrictnessLevel(StrictnessLevel swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }
    
    private final int swigValue;
    
    private static class SwigNext {
      private static int next = 0;
    }
  }
  
}
