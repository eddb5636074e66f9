/*
 * Holds a connector's type, begin point, end point and bend points as a native object behind a
 * long handle, and every accessor goes through RecognitionEngineJNI. Each public constructor and
 * each getter produces an owning wrapper, so every point or point list a getter returns is freed
 * by its own delete or by finalization. ConnectorType converts between Java constants and the
 * integers exchanged with native code.
 */
package com.samsung.recognitionengine;

public class ConnectorInfo {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected ConnectorInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConnectorInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        RecognitionEngineJNI.delete_ConnectorInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ConnectorInfo() {
    this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_0(), true);
  }

  public ConnectorInfo(PointF beginPoint, PointF endPoint) {
    this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_1(PointF.getCPtr(beginPoint), beginPoint, PointF.getCPtr(endPoint), endPoint), true);
  }

  public ConnectorInfo(ConnectorInfo.ConnectorType type, PointF beginPoint, PointF endPoint, PointFVector bendPoints) {
    // The type crosses into native code as its integer from swigValue(), and the points cross as
    // handles.
    this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_2(type.swigValue(), PointF.getCPtr(beginPoint), beginPoint, PointF.getCPtr(endPoint), endPoint, PointFVector.getCPtr(bendPoints), bendPoints), true);
  }

  public ConnectorInfo(ConnectorInfo other) {
    this(RecognitionEngineJNI.new_ConnectorInfo__SWIG_3(ConnectorInfo.getCPtr(other), other), true);
  }

  public ConnectorInfo.ConnectorType getConnectorType() {
    // The native integer is turned back into a constant by swigToEnum, which throws if no constant
    // has that value.
    return ConnectorInfo.ConnectorType.swigToEnum(RecognitionEngineJNI.ConnectorInfo_getConnectorType(swigCPtr, this));
  }

  public PointF getBeginPoint() {
    return new PointF(RecognitionEngineJNI.ConnectorInfo_getBeginPoint(swigCPtr, this), true);
  }

  public PointF getEndPoint() {
    return new PointF(RecognitionEngineJNI.ConnectorInfo_getEndPoint(swigCPtr, this), true);
  }

  public PointFVector getBendPoints() {
    return new PointFVector(RecognitionEngineJNI.ConnectorInfo_getBendPoints(swigCPtr, this), true);
  }

  /**
   * All four constants use the no-argument constructor, so they are numbered 0 to 3 in declaration
   * order, with ConnectorType_TypesCount equal to 3.
   */
  public enum ConnectorType {
    ConnectorType_None,
    ConnectorType_Straight,
    ConnectorType_RightAngled,
    ConnectorType_TypesCount;

    public final int swigValue() {
      return swigValue;
    }

    public static ConnectorInfo.ConnectorType swigToEnum(int swigValue) {
      ConnectorInfo.ConnectorType[] swigValues = ConnectorInfo.ConnectorType.class.getEnumConstants();
      // Fast path: constants are usually declared in value order
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      // Slow path for a value that does not sit at its own index. For example, 7 matches no
      // constant here, so the loop ends and the throw is reached.
      for (ConnectorInfo.ConnectorType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ConnectorInfo.ConnectorType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ConnectorType() {
      // Each implicitly numbered constant takes the running counter and then advances it.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ConnectorType(int swigValue) {
      this.swigValue = swigValue;
      // Constants declared after an explicit value continue numbering from one past it.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ConnectorType(ConnectorInfo.ConnectorType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * The counter lives in a nested class because enum constructors may not read the enum's own
     * non-constant static fields. The nested class is initialized when the first constructor
     * touches it.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
