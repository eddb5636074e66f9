/*
 * Java handle to a native list of Stroke objects. Each element call forwards this object's address
 * and index to RecognitionEngineJNI. The public constructors own the native list, and delete, or
 * finalize as a fallback, frees it once. get hands back a Stroke that does not own its native
 * memory.
 */
package com.samsung.recognitionengine;

public class Signature {
	/**
	 * Becomes 0 after delete. Methods called afterwards send address 0 to the native side.
	 */
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected Signature(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(Signature obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	/**
	 * Clearing swigCMemOwn before the native free keeps repeated calls and the finalizer from
	 * freeing the list twice.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_Signature(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public Signature() {
		this(RecognitionEngineJNI.new_Signature__SWIG_0(), true);
	}

	public Signature(long capacity) {
		this(RecognitionEngineJNI.new_Signature__SWIG_1(capacity), true);
	}

	public long size() {
		return RecognitionEngineJNI.Signature_size(swigCPtr, this);
	}

	public long capacity() {
		return RecognitionEngineJNI.Signature_capacity(swigCPtr, this);
	}

	public void reserve(long n) {
		RecognitionEngineJNI.Signature_reserve(swigCPtr, this, n);
	}

	public boolean isEmpty() {
		return RecognitionEngineJNI.Signature_isEmpty(swigCPtr, this);
	}

	public void clear() {
		RecognitionEngineJNI.Signature_clear(swigCPtr, this);
	}

	public void add(Stroke x) {
		// Both the Stroke's address and the Stroke object itself go to the native call. A null
		// Stroke yields address 0.
		RecognitionEngineJNI.Signature_add(swigCPtr, this, Stroke.getCPtr(x), x);
	}

	public Stroke get(int i) {
		// The returned Stroke is marked non-owning, so deleting or collecting it never frees that
		// native memory. It holds only an address, so it does not keep this Signature reachable.
		return new Stroke(RecognitionEngineJNI.Signature_get(swigCPtr, this, i), false);
	}

	public void set(int i, Stroke val) {
		RecognitionEngineJNI.Signature_set(swigCPtr, this, i, Stroke.getCPtr(val), val);
	}

}
