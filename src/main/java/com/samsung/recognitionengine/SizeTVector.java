/*
 * Java handle to a native list of unsigned size values, each carried in Java as a long. Every
 * method forwards this list's address to RecognitionEngineJNI. The public constructors own the
 * list, and delete, or finalize as a fallback, frees it once. Elements are plain numbers, so get
 * returns a value and no wrapper object.
 */
package com.samsung.recognitionengine;

public class SizeTVector {
	/**
	 * 0 once delete has run. Later calls pass that 0 through unchanged.
	 */
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected SizeTVector(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(SizeTVector obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	/**
	 * Synchronized, so concurrent deletes cannot both see the flag set. The flag is cleared before
	 * the native free runs.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_SizeTVector(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public SizeTVector() {
		this(RecognitionEngineJNI.new_SizeTVector__SWIG_0(), true);
	}

	/**
	 * Pre-sizes the native list by the capacity given. The count of elements still comes from
	 * size().
	 */
	public SizeTVector(long capacity) {
		this(RecognitionEngineJNI.new_SizeTVector__SWIG_1(capacity), true);
	}

	public long size() {
		return RecognitionEngineJNI.SizeTVector_size(swigCPtr, this);
	}

	public long capacity() {
		return RecognitionEngineJNI.SizeTVector_capacity(swigCPtr, this);
	}

	public void reserve(long n) {
		RecognitionEngineJNI.SizeTVector_reserve(swigCPtr, this, n);
	}

	public boolean isEmpty() {
		return RecognitionEngineJNI.SizeTVector_isEmpty(swigCPtr, this);
	}

	public void clear() {
		RecognitionEngineJNI.SizeTVector_clear(swigCPtr, this);
	}

	public void add(long x) {
		// Values are passed as Java long, which is signed, so any value at or above 2^63 shows up
		// negative on the Java side.
		RecognitionEngineJNI.SizeTVector_add(swigCPtr, this, x);
	}

	public long get(int i) {
		// Index i is an int, while size() reports a long.
		return RecognitionEngineJNI.SizeTVector_get(swigCPtr, this, i);
	}

	public void set(int i, long val) {
		RecognitionEngineJNI.SizeTVector_set(swigCPtr, this, i, val);
	}

}
