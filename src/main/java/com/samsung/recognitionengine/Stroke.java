/*
 * Java handle to a native list of TouchPoint samples that make up one stroke. Each method forwards
 * this stroke's address to RecognitionEngineJNI. The public constructors own the list, and delete,
 * or finalize as a fallback, frees it once. get wraps the returned element address in a non-owning
 * TouchPoint.
 */
package com.samsung.recognitionengine;

public class Stroke {
	/**
	 * Reset to 0 by delete. Calls made after that hand 0 to the native side.
	 */
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected Stroke(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(Stroke obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	/**
	 * Ownership is cleared before the native free, so a repeated delete or the finalizer never
	 * frees twice.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_Stroke(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public Stroke() {
		this(RecognitionEngineJNI.new_Stroke__SWIG_0(), true);
	}

	public Stroke(long capacity) {
		this(RecognitionEngineJNI.new_Stroke__SWIG_1(capacity), true);
	}

	public long size() {
		return RecognitionEngineJNI.Stroke_size(swigCPtr, this);
	}

	public long capacity() {
		return RecognitionEngineJNI.Stroke_capacity(swigCPtr, this);
	}

	public void reserve(long n) {
		RecognitionEngineJNI.Stroke_reserve(swigCPtr, this, n);
	}

	public boolean isEmpty() {
		return RecognitionEngineJNI.Stroke_isEmpty(swigCPtr, this);
	}

	public void clear() {
		RecognitionEngineJNI.Stroke_clear(swigCPtr, this);
	}

	public void add(TouchPoint x) {
		// Passes the point's address together with the object. A null point becomes address 0.
		RecognitionEngineJNI.Stroke_add(swigCPtr, this, TouchPoint.getCPtr(x), x);
	}

	public TouchPoint get(int i) {
		// The TouchPoint is marked non-owning and stores only an address. Its delete never frees
		// the element, and it does not keep this Stroke reachable.
		return new TouchPoint(RecognitionEngineJNI.Stroke_get(swigCPtr, this, i), false);
	}

	public void set(int i, TouchPoint val) {
		RecognitionEngineJNI.Stroke_set(swigCPtr, this, i, TouchPoint.getCPtr(val), val);
	}

}
