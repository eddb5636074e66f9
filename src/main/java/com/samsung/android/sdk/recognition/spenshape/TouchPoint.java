/*
 * Wraps a native touch sample, held through the long handle swigCPtr, that carries a position, a
 * timestamp, pressure, tilt and orientation, plus a history read by position through the
 * getHistorical methods. Every method forwards the handle to RecognitionEngineJNI. PointF
 * arguments cross as the handles that PointF.getCPtr returns. Samples from the public constructors
 * are owned and freed once, by delete or by finalize.
 */
package com.samsung.android.sdk.recognition.spenshape;

public class TouchPoint {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Adopts an existing handle. With cMemoryOwn false, delete only drops the handle and leaves the
   * sample to whichever object owns it.
   */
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

  public synchronized void delete() {
    // Frees an owned sample and then zeroes the handle, so later calls to delete or finalize do
    // nothing.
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

  public TouchPoint(PointF point, double timestamp, float pressure) {
    // Each constructor overload goes to its own RecognitionEngineJNI entry point. Fields the
    // caller omits, such as timestamp or pressure, hold whatever the native side gives them.
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_1(PointF.getCPtr(point), point, timestamp, pressure), true);
  }

  public TouchPoint(PointF point, double timestamp) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_2(PointF.getCPtr(point), point, timestamp), true);
  }

  public TouchPoint(PointF point) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_3(PointF.getCPtr(point), point), true);
  }

  public TouchPoint(float x, float y, double timestamp, float pressure) {
    // Takes raw coordinates, so no PointF has to be created first.
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_4(x, y, timestamp, pressure), true);
  }

  public TouchPoint(float x, float y, double timestamp) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_5(x, y, timestamp), true);
  }

  public TouchPoint(float x, float y) {
    this(RecognitionEngineJNI.new_TouchPoint__SWIG_6(x, y), true);
  }

  public boolean equals(TouchPoint touchPoint) {
    // Overloads rather than overrides Object.equals, so collections and calls through an Object
    // reference still compare by identity. A null argument reaches the native side as handle 0.
    return RecognitionEngineJNI.TouchPoint_equals(swigCPtr, this, TouchPoint.getCPtr(touchPoint), touchPoint);
  }

  public float getPressure() {
    return RecognitionEngineJNI.TouchPoint_getPressure(swigCPtr, this);
  }

  public double getTimestamp() {
    return RecognitionEngineJNI.TouchPoint_getTimestamp(swigCPtr, this);
  }

  public PointF getPoint() {
    // Wraps the returned point handle with ownership false, following this package's convention
    // that such a wrapper does not free what it refers to.
    return new PointF(RecognitionEngineJNI.TouchPoint_getPoint(swigCPtr, this), false);
  }

  public float getX() {
    return RecognitionEngineJNI.TouchPoint_getX(swigCPtr, this);
  }

  public float getY() {
    return RecognitionEngineJNI.TouchPoint_getY(swigCPtr, this);
  }

  public float getTilt() {
    // No constructor takes a tilt or an orientation, so these hold whatever the native side sets
    // until setTilt or setOrientation is called.
    return RecognitionEngineJNI.TouchPoint_getTilt(swigCPtr, this);
  }

  public float getOrientation() {
    return RecognitionEngineJNI.TouchPoint_getOrientation(swigCPtr, this);
  }

  public void setPoint(PointF point) {
    RecognitionEngineJNI.TouchPoint_setPoint(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public void setTimestamp(double timestamp) {
    RecognitionEngineJNI.TouchPoint_setTimestamp(swigCPtr, this, timestamp);
  }

  public void setPressure(float pressure) {
    RecognitionEngineJNI.TouchPoint_setPressure(swigCPtr, this, pressure);
  }

  public void setTilt(float tilt) {
    RecognitionEngineJNI.TouchPoint_setTilt(swigCPtr, this, tilt);
  }

  public void setOrientation(float orientation) {
    RecognitionEngineJNI.TouchPoint_setOrientation(swigCPtr, this, orientation);
  }

  public void addBatch(PointF point, double timestamp, float pressure, float tilt, float orientation) {
    // The five addBatch overloads drop trailing arguments one at a time, from orientation down to
    // timestamp, and each calls its own entry point.
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_0(swigCPtr, this, PointF.getCPtr(point), point, timestamp, pressure, tilt, orientation);
  }

  public void addBatch(PointF point, double timestamp, float pressure, float tilt) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_1(swigCPtr, this, PointF.getCPtr(point), point, timestamp, pressure, tilt);
  }

  public void addBatch(PointF point, double timestamp, float pressure) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_2(swigCPtr, this, PointF.getCPtr(point), point, timestamp, pressure);
  }

  public void addBatch(PointF point, double timestamp) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_3(swigCPtr, this, PointF.getCPtr(point), point, timestamp);
  }

  public void addBatch(PointF point) {
    RecognitionEngineJNI.TouchPoint_addBatch__SWIG_4(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public void addHistoricalPoint(PointF point, double timestamp, float pressure, float tilt, float orientation) {
    // Uses the same ladder of trailing arguments as addBatch, but goes through the
    // addHistoricalPoint entry points, a separate native operation.
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_0(swigCPtr, this, PointF.getCPtr(point), point, timestamp, pressure, tilt, orientation);
  }

  public void addHistoricalPoint(PointF point, double timestamp, float pressure, float tilt) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_1(swigCPtr, this, PointF.getCPtr(point), point, timestamp, pressure, tilt);
  }

  public void addHistoricalPoint(PointF point, double timestamp, float pressure) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_2(swigCPtr, this, PointF.getCPtr(point), point, timestamp, pressure);
  }

  public void addHistoricalPoint(PointF point, double timestamp) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_3(swigCPtr, this, PointF.getCPtr(point), point, timestamp);
  }

  public void addHistoricalPoint(PointF point) {
    RecognitionEngineJNI.TouchPoint_addHistoricalPoint__SWIG_4(swigCPtr, this, PointF.getCPtr(point), point);
  }

  public long getHistorySize() {
    // Reports the count of historical entries that the pos-based getters and setHistoricalPoint
    // address.
    return RecognitionEngineJNI.TouchPoint_getHistorySize(swigCPtr, this);
  }

  public PointF getHistoricalPoint(long pos) {
    // Wraps the point stored at pos with ownership false, just as getPoint does for the current
    // point.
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

  public void setHistoricalPoint(long pos, PointF point) {
    // Replaces the point at pos using the given PointF, which is passed by its handle.
    RecognitionEngineJNI.TouchPoint_setHistoricalPoint(swigCPtr, this, pos, PointF.getCPtr(point), point);
  }

}
