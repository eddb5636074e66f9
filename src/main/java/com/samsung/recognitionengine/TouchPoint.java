/*
 * Java handle to one native touch sample: position, timestamp, pressure, tilt and orientation,
 * plus a list of historical points indexed by a long position. Every method forwards this sample's
 * address to RecognitionEngineJNI. Overloads with fewer arguments call separate native entry
 * points instead of filling in values on the Java side. Objects built through a public constructor
 * own their native memory and are freed once by delete or finalize. getPoint and
 * getHistoricalPoint return non-owning PointF wrappers.
 */
package com.samsung.recognitionengine;

public class TouchPoint {
	/**
	 * Native address, 0 after delete.
	 */
	private long swigCPtr;
	/**
	 * True only for objects made by a public constructor. Wrappers returned by Stroke.get are
	 * created with false.
	 */
	protected boolean swigCMemOwn;

	protected TouchPoint(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(TouchPoint obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@SuppressWarnings("deprecation")
	protected void finalize() {
		delete();
	}

	/**
	 * The flag is cleared before the native free, so calling delete twice, or letting finalize run
	 * afterwards, frees the sample at most once.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				RecognitionEngineJNI.delete_TouchPoint(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public TouchPoint() {
		this(RecognitionEngineJNI.new_TouchPoint__SWIG_0(), true);
	}

	/**
	 * Sends the PointF's address along with the object itself. A null point is sent as address 0.
	 */
	public TouchPoint(PointF _point, double _timestamp, float _pressure) {
		this(RecognitionEngineJNI
				.new_TouchPoint__SWIG_1(PointF.getCPtr(_point), _point, _timestamp, _pressure), true);
	}

	/**
	 * This overload has no pressure argument. Each argument count maps to its own native
	 * constructor, so nothing here chooses the missing values.
	 */
	public TouchPoint(PointF _point, double _timestamp) {
		this(RecognitionEngineJNI.new_TouchPoint__SWIG_2(PointF.getCPtr(_point), _point, _timestamp), true);
	}

	public TouchPoint(PointF _point) {
		this(RecognitionEngineJNI.new_TouchPoint__SWIG_3(PointF.getCPtr(_point), _point), true);
	}

	/**
	 * Builds the sample from raw coordinates instead of a PointF.
	 */
	public TouchPoint(float _x, float _y, double _timestamp, float _pressure) {
		this(RecognitionEngineJNI.new_TouchPoint__SWIG_4(_x, _y, _timestamp, _pressure), true);
	}

	public TouchPoint(float _x, float _y, double _timestamp) {
		this(RecognitionEngineJNI.new_TouchPoint__SWIG_5(_x, _y, _timestamp), true);
	}

	public TouchPoint(float _x, float _y) {
		this(RecognitionEngineJNI.new_TouchPoint__SWIG_6(_x, _y), true);
	}

	/**
	 * Overloads rather than overrides equals(Object), and hashCode is not overridden. Collections
	 * and Objects.equals therefore still compare TouchPoint references by identity. Only this
	 * direct call compares on the native side.
	 */
	public boolean equals(TouchPoint that) {
		return RecognitionEngineJNI.TouchPoint_equals(swigCPtr, this, TouchPoint.getCPtr(that), that);
	}

	public float getPressure() {
		return RecognitionEngineJNI.TouchPoint_getPressure(swigCPtr, this);
	}

	public double getTimestamp() {
		return RecognitionEngineJNI.TouchPoint_getTimestamp(swigCPtr, this);
	}

	public PointF getPoint() {
		// The PointF does not own its memory: deleting or collecting it frees nothing. It holds
		// only an address, so it does not keep this TouchPoint reachable.
		return new PointF(RecognitionEngineJNI.TouchPoint_getPoint(swigCPtr, this), false);
	}

	public float getX() {
		return RecognitionEngineJNI.TouchPoint_getX(swigCPtr, this);
	}

	public float getY() {
		return RecognitionEngineJNI.TouchPoint_getY(swigCPtr, this);
	}

	/**
	 * Tilt and orientation have no constructor arguments. They are read and written only through
	 * these accessors and the longer addBatch and addHistoricalPoint overloads.
	 */
	public float getTilt() {
		return RecognitionEngineJNI.TouchPoint_getTilt(swigCPtr, this);
	}

	public float getOrientation() {
		return RecognitionEngineJNI.TouchPoint_getOrientation(swigCPtr, this);
	}

	public void setPoint(PointF _point) {
		RecognitionEngineJNI.TouchPoint_setPoint(swigCPtr, this, PointF.getCPtr(_point), _point);
	}

	public void setTimestamp(double _timestamp) {
		RecognitionEngineJNI.TouchPoint_setTimestamp(swigCPtr, this, _timestamp);
	}

	public void setPressure(float _pressure) {
		RecognitionEngineJNI.TouchPoint_setPressure(swigCPtr, this, _pressure);
	}

	public void setTilt(float _tilt) {
		RecognitionEngineJNI.TouchPoint_setTilt(swigCPtr, this, _tilt);
	}

	public void setOrientation(float _orientation) {
		RecognitionEngineJNI.TouchPoint_setOrientation(swigCPtr, this, _orientation);
	}

	/**
	 * Five overloads drop trailing arguments one at a time, from orientation down to timestamp.
	 * Each one calls its own native entry point.
	 */
	public void addBatch(PointF _p, double _ts, float _pressure, float _tilt, float _orientation) {
		RecognitionEngineJNI.TouchPoint_addBatch__SWIG_0(swigCPtr, this, PointF.getCPtr(_p), _p, _ts, _pressure, _tilt,
				_orientation);
	}

	public void addBatch(PointF _p, double _ts, float _pressure, float _tilt) {
		RecognitionEngineJNI.TouchPoint_addBatch__SWIG_1(swigCPtr, this, PointF.getCPtr(_p), _p, _ts, _pressure, _tilt);
	}

	public void addBatch(PointF _p, double _ts, float _pressure) {
		RecognitionEngineJNI.TouchPoint_addBatch__SWIG_2(swigCPtr, this, PointF.getCPtr(_p), _p, _ts, _pressure);
	}

	public void addBatch(PointF _p, double _ts) {
		RecognitionEngineJNI.TouchPoint_addBatch__SWIG_3(swigCPtr, this, PointF.getCPtr(_p), _p, _ts);
	}

	public void addBatch(PointF _p) {
		RecognitionEngineJNI.TouchPoint_addBatch__SWIG_4(swigCPtr, this, PointF.getCPtr(_p), _p);
	}

	/**
	 * Same trailing-argument scheme as addBatch. These calls take the point, timestamp, pressure,
	 * tilt and orientation in that order.
	 */
	public void addHistoricalPoint(PointF _point, double _timestamp, float _pressure, float _tilt, float _orientation) {
		RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_0(swigCPtr, this, PointF.getCPtr(_point), _point,
				_timestamp, _pressure, _tilt, _orientation);
	}

	public void addHistoricalPoint(PointF _point, double _timestamp, float _pressure, float _tilt) {
		RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_1(swigCPtr, this, PointF.getCPtr(_point), _point,
				_timestamp, _pressure, _tilt);
	}

	public void addHistoricalPoint(PointF _point, double _timestamp, float _pressure) {
		RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_2(swigCPtr, this, PointF.getCPtr(_point), _point,
				_timestamp, _pressure);
	}

	public void addHistoricalPoint(PointF _point, double _timestamp) {
		RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_3(swigCPtr, this, PointF.getCPtr(_point), _point,
				_timestamp);
	}

	public void addHistoricalPoint(PointF _point) {
		RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_4(swigCPtr, this, PointF.getCPtr(_point), _point);
	}

	/**
	 * Count of stored historical entries. The getHistorical accessors and setHistoricalPoint take
	 * a long position.
	 */
	public long getHistorySize() {
		return RecognitionEngineJNI.TouchPoint_getHistorySize(swigCPtr, this);
	}

	public PointF getHistoricalPoint(long pos) {
		// Returns a non-owning PointF for entry pos. Like getPoint, it frees nothing when deleted.
		return new PointF(RecognitionEngineJNI.TouchPoint_getHistoricalPoint(swigCPtr, this, pos), false);
	}

	public float getHistoricalX(long pos) {
		return RecognitionEngineJNI.TouchPoint_getHistoricalX(swigCPtr, this, pos);
	}

	public float getHistoricalY(long pos) {
		return RecognitionEngineJNI.TouchPoint_getHistoricalY(swigCPtr, this, pos);
	}

	public double getHistoricalTimestamp(long pos) {
		return RecognitionEngineJNI.TouchPoint_getHistoricalTimestamp(swigCPtr, this, pos);
	}

	public float getHistoricalPressure(long pos) {
		return RecognitionEngineJNI.TouchPoint_getHistoricalPressure(swigCPtr, this, pos);
	}

	public float getHistoricalTilt(long pos) {
		return RecognitionEngineJNI.TouchPoint_getHistoricalTilt(swigCPtr, this, pos);
	}

	public float getHistoricalOrientation(long pos) {
		return RecognitionEngineJNI.TouchPoint_getHistoricalOrientation(swigCPtr, this, pos);
	}

	public void setHistoricalPoint(long pos, PointF p) {
		// Sends the new point's address and the object for the entry at pos. A null point is sent
		// as address 0.
		RecognitionEngineJNI.TouchPoint_setHistoricalPoint(swigCPtr, this, pos, PointF.getCPtr(p), p);
	}

}
