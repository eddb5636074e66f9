/*
 * Java handle to a native signature engine. initRegister, signatureRegister, getRegisteredCount,
 * getModel, clearModel and verify each forward this engine's address to RecognitionEngineJNI and
 * return the native result unchanged. Any state kept between these calls lives on the native side.
 * The public constructor owns the engine, and delete or finalize frees it once.
 */
package com.samsung.recognitionengine;

public class SignatureEngine {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected SignatureEngine(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(SignatureEngine obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	/**
	 * Idempotent. The ownership flag is reset before the native free, so the finalizer running
	 * after an explicit delete does nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_SignatureEngine(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public SignatureEngine() {
		this(RecognitionEngineJNI.new_SignatureEngine(), true);
	}

	public void initRegister() {
		RecognitionEngineJNI.SignatureEngine_initRegister(swigCPtr, this);
	}

	public boolean signatureRegister(Signature signatures) {
		// Sends the Signature's address along with the object. A null Signature is sent as address
		// 0, and the boolean comes straight from the native call.
		return RecognitionEngineJNI.SignatureEngine_signatureRegister(swigCPtr, this, Signature.getCPtr(signatures),
				signatures);
	}

	public int getRegisteredCount() {
		return RecognitionEngineJNI.SignatureEngine_getRegisteredCount(swigCPtr, this);
	}

	public String getModel() {
		// The model comes back as a Java String built by the native call.
		return RecognitionEngineJNI.SignatureEngine_getModel(swigCPtr, this);
	}

	public void clearModel() {
		RecognitionEngineJNI.SignatureEngine_clearModel(swigCPtr, this);
	}

	public boolean verify(String userID, Signature sampleSignatures) {
		// Takes the user id as a Java String and the sample strokes by address, and returns the
		// native call's verdict as is.
		return RecognitionEngineJNI.SignatureEngine_verify(swigCPtr, this, userID, Signature.getCPtr(sampleSignatures),
				sampleSignatures);
	}

}
