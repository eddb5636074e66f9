/*
 * Declares the native entry points through which Java wrapper classes reach a native library for
 * shape and connector recognition, polyline smoothing, line geometry, touch strokes, and signature
 * training and verification. Native objects never cross as Java objects. Each one is a long
 * handle: a new_ entry creates it, entries named Type_method take it as their first argument, and
 * the matching delete_ entry releases it. An object argument is passed as its handle together with
 * the Java wrapper that holds it, while numbers, booleans and strings pass directly. Many vector
 * types repeat one family of entries: size, capacity, reserve, isEmpty, clear, add, get, set and
 * delete.
 */
package com.samsung.recognitionengine;

/**
 * Has no fields and no instance methods, and every member is a static native method, so the class
 * only groups entry points and is used by naming it; an instance of it offers nothing to call.
 */
public class RecognitionEngineJNI {
  /**
   * Eight ShapeInfo constructors, numbered 0 to 7. The suffix gives each overload its own entry,
   * and each returns a fresh handle that should later go to delete_ShapeInfo. Variant 0 takes no
   * arguments. Elsewhere the shape kind travels as an int, the same type that
   * ShapeInfo_getShapeType returns.
   */
  public final static native long new_ShapeInfo__SWIG_0();
  /**
   * Variants 1 to 4 build from an int and a point list, given as a handle plus its PointFVector
   * wrapper. Each even-numbered variant repeats the one before it without the trailing int: 1
   * takes (int, points, int) and 2 takes (int, points); 3 takes (int, points, float, int) and 4
   * takes (int, points, float).
   */
  public final static native long new_ShapeInfo__SWIG_1(int jarg1, long jarg2, PointFVector jarg2_, int jarg3);
  public final static native long new_ShapeInfo__SWIG_2(int jarg1, long jarg2, PointFVector jarg2_);
  public final static native long new_ShapeInfo__SWIG_3(int jarg1, long jarg2, PointFVector jarg2_, float jarg3, int jarg4);
  public final static native long new_ShapeInfo__SWIG_4(int jarg1, long jarg2, PointFVector jarg2_, float jarg3);
  /**
   * Variants 5 and 6 take a rectangle instead of a point list, and 6 again drops the trailing int
   * that 5 takes.
   */
  public final static native long new_ShapeInfo__SWIG_5(int jarg1, long jarg2, RectF jarg2_, int jarg3);
  public final static native long new_ShapeInfo__SWIG_6(int jarg1, long jarg2, RectF jarg2_);
  /**
   * Builds a ShapeInfo from the handle and wrapper of an existing one. The result is a separate
   * handle that needs its own delete_ShapeInfo call, as does the handle returned by
   * ShapeInfo_clone.
   */
  public final static native long new_ShapeInfo__SWIG_7(long jarg1, ShapeInfo jarg1_);
  public final static native int ShapeInfo_getRelevance(long jarg1, ShapeInfo jarg1_);
  public final static native int ShapeInfo_getShapeType(long jarg1, ShapeInfo jarg1_);
  /**
   * Getters for object-valued properties return a long handle rather than a Java object, so the
   * caller wraps it in the matching type: RectF for getBounds and PointFVector for
   * getRecognizedPoints.
   */
  public final static native long ShapeInfo_getBounds(long jarg1, ShapeInfo jarg1_);
  public final static native long ShapeInfo_getRecognizedPoints(long jarg1, ShapeInfo jarg1_);
  public final static native void ShapeInfo_setRecognizedPoints(long jarg1, ShapeInfo jarg1_, long jarg2, PointFVector jarg2_);
  public final static native float ShapeInfo_angle(long jarg1, ShapeInfo jarg1_);
  /**
   * Runs the comparison natively on two handles. Each handle is paired with its wrapper, so both
   * Java objects stay reachable until the call returns.
   */
  public final static native boolean ShapeInfo_equals(long jarg1, ShapeInfo jarg1_, long jarg2, ShapeInfo jarg2_);
  /**
   * Takes a float together with a point, passed as handle and wrapper, and returns nothing; any
   * effect appears only through later calls on the same handle.
   */
  public final static native void ShapeInfo_setAngle(long jarg1, ShapeInfo jarg1_, float jarg2, long jarg3, PointF jarg3_);
  public final static native long ShapeInfo_clone(long jarg1, ShapeInfo jarg1_);
  /**
   * Returns a Java String, which the garbage collector manages, so unlike the handle-returning
   * getters the result needs no delete call.
   */
  public final static native String ShapeInfo_shapeTypeToString(long jarg1, ShapeInfo jarg1_);
  /**
   * The second argument is a bare long, not a handle-and-wrapper pair, and the result is a handle
   * to be wrapped as a point list.
   */
  public final static native long ShapeInfo_generatePoints(long jarg1, ShapeInfo jarg1_, long jarg2);
  /**
   * adjustToAxis has two variants: variant 1 omits the float that variant 0 takes, and both change
   * the ShapeInfo in place without returning anything.
   */
  public final static native void ShapeInfo_adjustToAxis__SWIG_0(long jarg1, ShapeInfo jarg1_, float jarg2);
  public final static native void ShapeInfo_adjustToAxis__SWIG_1(long jarg1, ShapeInfo jarg1_);
  public final static native boolean ShapeInfo_isComplexShape(long jarg1, ShapeInfo jarg1_);
  public final static native boolean ShapeInfo_isClosedShape(long jarg1, ShapeInfo jarg1_);
  /**
   * Takes only the handle and no wrapper. After this call the handle refers to nothing, so each
   * handle should be passed here once and not used again.
   */
  public final static native void delete_ShapeInfo(long jarg1);
  /**
   * Variant 1 of the vector constructor takes a single long, while variant 0 takes nothing. The
   * same pair appears for every vector type below.
   */
  public final static native long new_ShapeInfoVector__SWIG_0();
  public final static native long new_ShapeInfoVector__SWIG_1(long jarg1);
  /**
   * size and capacity return a long, but get and set take an int index, so a size must be narrowed
   * before it is used as an index. For a size of 5, the indexes 0 to 4 fit comfortably in an int.
   */
  public final static native long ShapeInfoVector_size(long jarg1, ShapeInfoVector jarg1_);
  public final static native long ShapeInfoVector_capacity(long jarg1, ShapeInfoVector jarg1_);
  /**
   * reserve takes a long, like the values size and capacity return, and has no result to check.
   */
  public final static native void ShapeInfoVector_reserve(long jarg1, ShapeInfoVector jarg1_, long jarg2);
  public final static native boolean ShapeInfoVector_isEmpty(long jarg1, ShapeInfoVector jarg1_);
  public final static native void ShapeInfoVector_clear(long jarg1, ShapeInfoVector jarg1_);
  /**
   * add takes the element as a handle plus its ShapeInfo wrapper, so the element's Java object
   * stays reachable while the call runs.
   */
  public final static native void ShapeInfoVector_add(long jarg1, ShapeInfoVector jarg1_, long jarg2, ShapeInfo jarg2_);
  /**
   * For vectors of objects, get returns an element handle, not a value. set takes an int index
   * plus the new element's handle and wrapper.
   */
  public final static native long ShapeInfoVector_get(long jarg1, ShapeInfoVector jarg1_, int jarg2);
  public final static native void ShapeInfoVector_set(long jarg1, ShapeInfoVector jarg1_, int jarg2, long jarg3, ShapeInfo jarg3_);
  public final static native void delete_ShapeInfoVector(long jarg1);
  /**
   * new_PointF__SWIG_2 takes a bare long with no wrapper beside it, unlike the ShapeInfo and
   * FloatPair constructors that take a handle-and-wrapper pair.
   */
  public final static native long new_PointF__SWIG_0();
  public final static native long new_PointF__SWIG_1(float jarg1, float jarg2);
  public final static native long new_PointF__SWIG_2(long jarg1);
  public final static native void PointF_setX(long jarg1, PointF jarg1_, float jarg2);
  public final static native float PointF_getX(long jarg1, PointF jarg1_);
  public final static native void PointF_setY(long jarg1, PointF jarg1_, float jarg2);
  public final static native float PointF_getY(long jarg1, PointF jarg1_);
  /**
   * Takes no receiver handle, so it is a class-level call that returns a new point handle.
   */
  public final static native long PointF_infinitePoint();
  public final static native boolean PointF_equals(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);
  public final static native void delete_PointF(long jarg1);
  /**
   * Point lists use the common vector entries. PointFVector_get returns a point handle, and set
   * and add take a point as handle plus wrapper.
   */
  public final static native long new_PointFVector__SWIG_0();
  public final static native long new_PointFVector__SWIG_1(long jarg1);
  public final static native long PointFVector_size(long jarg1, PointFVector jarg1_);
  public final static native long PointFVector_capacity(long jarg1, PointFVector jarg1_);
  public final static native void PointFVector_reserve(long jarg1, PointFVector jarg1_, long jarg2);
  public final static native boolean PointFVector_isEmpty(long jarg1, PointFVector jarg1_);
  public final static native void PointFVector_clear(long jarg1, PointFVector jarg1_);
  public final static native void PointFVector_add(long jarg1, PointFVector jarg1_, long jarg2, PointF jarg2_);
  public final static native long PointFVector_get(long jarg1, PointFVector jarg1_, int jarg2);
  public final static native void PointFVector_set(long jarg1, PointFVector jarg1_, int jarg2, long jarg3, PointF jarg3_);
  public final static native void delete_PointFVector(long jarg1);
  /**
   * RectF has three constructors: variant 0 takes nothing, variant 1 takes two points, and variant
   * 2 takes four floats.
   */
  public final static native long new_RectF__SWIG_0();
  public final static native long new_RectF__SWIG_1(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);
  public final static native long new_RectF__SWIG_2(float jarg1, float jarg2, float jarg3, float jarg4);
  public final static native float RectF_getWidth(long jarg1, RectF jarg1_);
  public final static native float RectF_getHeight(long jarg1, RectF jarg1_);
  public final static native boolean RectF_containsPoint(long jarg1, RectF jarg1_, long jarg2, PointF jarg2_);
  /**
   * The two makeRect entries take no receiver handle, so they are class-level factories that
   * return a fresh rectangle handle. Their parameters start at jarg0, as they also do in
   * PointF_infinitePoint's siblings PolylineSmoother_linearize, UserModel_readModel and the
   * TouchPoint constructors.
   */
  public final static native long RectF_makeRect__SWIG_0(long jarg0, PointF jarg0_, long jarg1, PointF jarg1_);
  public final static native long RectF_makeRect__SWIG_1(float jarg0, float jarg1, float jarg2, float jarg3);
  /**
   * The corner getters return point handles for the caller to wrap, not float values.
   */
  public final static native long RectF_getLeftTop(long jarg1, RectF jarg1_);
  public final static native long RectF_getRightBottom(long jarg1, RectF jarg1_);
  public final static native boolean RectF_equals(long jarg1, RectF jarg1_, long jarg2, RectF jarg2_);
  /**
   * Returns a boolean computed natively and throws nothing, so the caller decides what to do with
   * a rectangle that reports false.
   */
  public final static native boolean RectF_isValid(long jarg1, RectF jarg1_);
  public final static native void delete_RectF(long jarg1);
  /**
   * Variant 1 takes the set of shape kinds as a ShapeTypeVector. Variant 0 takes nothing, and
   * ShapeRecognizer_setEnabledShapes accepts the same vector type later.
   */
  public final static native long new_ShapeRecognizer__SWIG_0();
  public final static native long new_ShapeRecognizer__SWIG_1(long jarg1, ShapeTypeVector jarg1_);
  /**
   * Takes the strokes as a VectorPointFVectors, a vector whose elements are point lists, and
   * returns one handle for the caller to wrap. Passing the input's wrapper keeps it reachable for
   * the whole recognition call.
   */
  public final static native long ShapeRecognizer_recognize(long jarg1, ShapeRecognizer jarg1_, long jarg2, VectorPointFVectors jarg2_);
  /**
   * Both gesture lookups take a ShapeInfo handle and wrapper and return a handle. The second
   * returns the result of getIndexesOfGesturesForShapeInfo, which the caller wraps in its own
   * type.
   */
  public final static native long ShapeRecognizer_getGesturesForShapeInfo(long jarg1, ShapeRecognizer jarg1_, long jarg2, ShapeInfo jarg2_);
  public final static native long ShapeRecognizer_getIndexesOfGesturesForShapeInfo(long jarg1, ShapeRecognizer jarg1_, long jarg2, ShapeInfo jarg2_);
  /**
   * Replaces the enabled kinds on an existing recognizer by taking a ShapeTypeVector, the same
   * type the variant 1 constructor accepts.
   */
  public final static native void ShapeRecognizer_setEnabledShapes(long jarg1, ShapeRecognizer jarg1_, long jarg2, ShapeTypeVector jarg2_);
  /**
   * setPPI and getPPI pass a plain float in each direction, with no handle for the value itself.
   */
  public final static native void ShapeRecognizer_setPPI(long jarg1, ShapeRecognizer jarg1_, float jarg2);
  public final static native float ShapeRecognizer_getPPI(long jarg1, ShapeRecognizer jarg1_);
  public final static native void delete_ShapeRecognizer(long jarg1);
  /**
   * Shape kinds are stored as plain ints, so add, get and set for this vector move int values, not
   * handles; only the vector itself is a handle.
   */
  public final static native long new_ShapeTypeVector__SWIG_0();
  public final static native long new_ShapeTypeVector__SWIG_1(long jarg1);
  public final static native long ShapeTypeVector_size(long jarg1, ShapeTypeVector jarg1_);
  public final static native long ShapeTypeVector_capacity(long jarg1, ShapeTypeVector jarg1_);
  public final static native void ShapeTypeVector_reserve(long jarg1, ShapeTypeVector jarg1_, long jarg2);
  public final static native boolean ShapeTypeVector_isEmpty(long jarg1, ShapeTypeVector jarg1_);
  public final static native void ShapeTypeVector_clear(long jarg1, ShapeTypeVector jarg1_);
  public final static native void ShapeTypeVector_add(long jarg1, ShapeTypeVector jarg1_, int jarg2);
  public final static native int ShapeTypeVector_get(long jarg1, ShapeTypeVector jarg1_, int jarg2);
  public final static native void ShapeTypeVector_set(long jarg1, ShapeTypeVector jarg1_, int jarg2, int jarg3);
  public final static native void delete_ShapeTypeVector(long jarg1);
  /**
   * ConnectorInfo has four constructors: variant 0 takes nothing, 1 takes two points, 2 takes an
   * int plus two points plus a point list, and 3 copies an existing ConnectorInfo.
   */
  public final static native long new_ConnectorInfo__SWIG_0();
  public final static native long new_ConnectorInfo__SWIG_1(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);
  public final static native long new_ConnectorInfo__SWIG_2(int jarg1, long jarg2, PointF jarg2_, long jarg3, PointF jarg3_, long jarg4, PointFVector jarg4_);
  public final static native long new_ConnectorInfo__SWIG_3(long jarg1, ConnectorInfo jarg1_);
  public final static native long ConnectorInfo_getBeginPoint(long jarg1, ConnectorInfo jarg1_);
  public final static native long ConnectorInfo_getEndPoint(long jarg1, ConnectorInfo jarg1_);
  /**
   * The connector kind comes back as an int, the same type variant 2 of the constructor takes
   * first. The points come back as handles.
   */
  public final static native int ConnectorInfo_getConnectorType(long jarg1, ConnectorInfo jarg1_);
  public final static native long ConnectorInfo_getBendPoints(long jarg1, ConnectorInfo jarg1_);
  public final static native void delete_ConnectorInfo(long jarg1);
  /**
   * The connector recognizer has a single constructor with no arguments. recognize takes one point
   * list and returns a handle for the caller to wrap.
   */
  public final static native long new_ConnectorRecognizer();
  public final static native long ConnectorRecognizer_recognize(long jarg1, ConnectorRecognizer jarg1_, long jarg2, PointFVector jarg2_);
  public final static native void delete_ConnectorRecognizer(long jarg1);
  /**
   * smoothPolyline is an instance call on a smoother handle. linearize takes no receiver, only a
   * point list and three floats, and returns a new handle.
   */
  public final static native long new_PolylineSmoother();
  public final static native long PolylineSmoother_smoothPolyline(long jarg1, PolylineSmoother jarg1_, long jarg2, PointFVector jarg2_);
  public final static native long PolylineSmoother_linearize(long jarg0, PointFVector jarg0_, float jarg1, float jarg2, float jarg3);
  public final static native void delete_PolylineSmoother(long jarg1);
  /**
   * A LineF is built from nothing or from two points, each point given as handle plus wrapper.
   */
  public final static native long new_LineF__SWIG_0();
  public final static native long new_LineF__SWIG_1(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);
  public final static native boolean LineF_containsPoint(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);
  public final static native boolean LineF_equals(long jarg1, LineF jarg1_, long jarg2, LineF jarg2_);
  /**
   * getA, getB, getC, getModuleAB and getLength return float values, while the start, end and
   * middle points come back as handles.
   */
  public final static native float LineF_getA(long jarg1, LineF jarg1_);
  public final static native float LineF_getB(long jarg1, LineF jarg1_);
  public final static native float LineF_getC(long jarg1, LineF jarg1_);
  public final static native long LineF_getStartPoint(long jarg1, LineF jarg1_);
  public final static native long LineF_getEndPoint(long jarg1, LineF jarg1_);
  public final static native long LineF_getMiddlePoint(long jarg1, LineF jarg1_);
  public final static native float LineF_getModuleAB(long jarg1, LineF jarg1_);
  public final static native float LineF_getLength(long jarg1, LineF jarg1_);
  /**
   * hasIntersection returns a boolean. getCrossPoint always returns a handle, so the Java
   * signature carries no separate flag for the case where there is no crossing.
   */
  public final static native boolean LineF_hasIntersection(long jarg1, LineF jarg1_, long jarg2, LineF jarg2_);
  public final static native long LineF_getCrossPoint(long jarg1, LineF jarg1_, long jarg2, LineF jarg2_);
  /**
   * Projection and the entry named getPointRelfection both take a point handle and return a new
   * point handle.
   */
  public final static native long LineF_getPointProjection(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);
  public final static native long LineF_getPointRelfection(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);
  /**
   * squareDistanceToLine and getSignedDistanceToPoint return float values, and getHalfPlaneIndex
   * returns an int. None of them allocates a native object.
   */
  public final static native float LineF_squareDistanceToLine(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);
  public final static native int LineF_getHalfPlaneIndex(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);
  /**
   * These take another line or a point and return a new line handle. Each result is a separate
   * handle that needs its own delete_LineF call.
   */
  public final static native long LineF_getOverlappedLineSegment(long jarg1, LineF jarg1_, long jarg2, LineF jarg2_);
  public final static native long LineF_getParallelLine(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);
  public final static native long LineF_getPerpendicularLine(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);
  public final static native float LineF_getSignedDistanceToPoint(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);
  public final static native boolean LineF_isValid(long jarg1, LineF jarg1_);
  public final static native void delete_LineF(long jarg1);
  /**
   * A vector of line handles with the common vector entries. get returns a LineF handle, and add
   * and set take a line as handle plus wrapper.
   */
  public final static native long new_LinesFVector__SWIG_0();
  public final static native long new_LinesFVector__SWIG_1(long jarg1);
  public final static native long LinesFVector_size(long jarg1, LinesFVector jarg1_);
  public final static native long LinesFVector_capacity(long jarg1, LinesFVector jarg1_);
  public final static native void LinesFVector_reserve(long jarg1, LinesFVector jarg1_, long jarg2);
  public final static native boolean LinesFVector_isEmpty(long jarg1, LinesFVector jarg1_);
  public final static native void LinesFVector_clear(long jarg1, LinesFVector jarg1_);
  public final static native void LinesFVector_add(long jarg1, LinesFVector jarg1_, long jarg2, LineF jarg2_);
  public final static native long LinesFVector_get(long jarg1, LinesFVector jarg1_, int jarg2);
  public final static native void LinesFVector_set(long jarg1, LinesFVector jarg1_, int jarg2, long jarg3, LineF jarg3_);
  public final static native void delete_LinesFVector(long jarg1);
  /**
   * TouchPoint has seven constructors. Variants 1 to 3 take a point, then an optional double and
   * float: (point, double, float), (point, double) and (point). Variants 4 to 6 take two floats in
   * place of the point and shorten the same way.
   */
  public final static native long new_TouchPoint__SWIG_0();
  public final static native long new_TouchPoint__SWIG_1(long jarg0, PointF jarg0_, double jarg1, float jarg2);
  public final static native long new_TouchPoint__SWIG_2(long jarg0, PointF jarg0_, double jarg1);
  public final static native long new_TouchPoint__SWIG_3(long jarg0, PointF jarg0_);
  public final static native long new_TouchPoint__SWIG_4(float jarg0, float jarg1, double jarg2, float jarg3);
  public final static native long new_TouchPoint__SWIG_5(float jarg0, float jarg1, double jarg2);
  public final static native long new_TouchPoint__SWIG_6(float jarg0, float jarg1);
  /**
   * getPoint returns a handle, while getX and getY return float values directly, so reading
   * coordinates does not require wrapping and deleting a point.
   */
  public final static native long TouchPoint_getPoint(long jarg1, TouchPoint jarg1_);
  public final static native void TouchPoint_setPoint(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_);
  public final static native float TouchPoint_getX(long jarg1, TouchPoint jarg1_);
  public final static native float TouchPoint_getY(long jarg1, TouchPoint jarg1_);
  /**
   * Pressure, tilt and orientation are floats, each with a setter that changes the touch point in
   * place.
   */
  public final static native float TouchPoint_getPressure(long jarg1, TouchPoint jarg1_);
  public final static native void TouchPoint_setPressure(long jarg1, TouchPoint jarg1_, float jarg2);
  public final static native float TouchPoint_getTilt(long jarg1, TouchPoint jarg1_);
  public final static native void TouchPoint_setTilt(long jarg1, TouchPoint jarg1_, float jarg2);
  public final static native float TouchPoint_getOrientation(long jarg1, TouchPoint jarg1_);
  public final static native void TouchPoint_setOrientation(long jarg1, TouchPoint jarg1_, float jarg2);
  /**
   * Timestamps are doubles everywhere: in the constructors, these accessors, the historical and
   * batch entries, and getHistoricalTimestamp. Coordinates, pressure, tilt and orientation are
   * floats.
   */
  public final static native double TouchPoint_getTimestamp(long jarg1, TouchPoint jarg1_);
  public final static native void TouchPoint_setTimestamp(long jarg1, TouchPoint jarg1_, double jarg2);
  /**
   * addHistoricalPoint has five variants. Variant 0 takes a point, a double and three floats, and
   * each later variant drops one trailing argument, so variant 4 takes only the point.
   */
  public final static native void TouchPoint_addHistoricalPoint__SWIG_0(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4, float jarg5, float jarg6);
  public final static native void TouchPoint_addHistoricalPoint__SWIG_1(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4, float jarg5);
  public final static native void TouchPoint_addHistoricalPoint__SWIG_2(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4);
  public final static native void TouchPoint_addHistoricalPoint__SWIG_3(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3);
  public final static native void TouchPoint_addHistoricalPoint__SWIG_4(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_);
  /**
   * addBatch repeats the same five-step ladder of parameters as addHistoricalPoint, from (point,
   * double, three floats) down to (point) alone.
   */
  public final static native void TouchPoint_addBatch__SWIG_0(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4, float jarg5, float jarg6);
  public final static native void TouchPoint_addBatch__SWIG_1(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4, float jarg5);
  public final static native void TouchPoint_addBatch__SWIG_2(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4);
  public final static native void TouchPoint_addBatch__SWIG_3(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3);
  public final static native void TouchPoint_addBatch__SWIG_4(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_);
  /**
   * The history size and every historical index are long values, unlike the int indexes of the
   * vector get and set entries, so no narrowing is needed when looping up to getHistorySize.
   */
  public final static native long TouchPoint_getHistorySize(long jarg1, TouchPoint jarg1_);
  public final static native long TouchPoint_getHistoricalPoint(long jarg1, TouchPoint jarg1_, long jarg2);
  /**
   * Replaces the point at a long index, passed as handle plus wrapper. The other historical values
   * at that index have no setter here.
   */
  public final static native void TouchPoint_setHistoricalPoint(long jarg1, TouchPoint jarg1_, long jarg2, long jarg3, PointF jarg3_);
  public final static native float TouchPoint_getHistoricalX(long jarg1, TouchPoint jarg1_, long jarg2);
  public final static native float TouchPoint_getHistoricalY(long jarg1, TouchPoint jarg1_, long jarg2);
  public final static native float TouchPoint_getHistoricalTilt(long jarg1, TouchPoint jarg1_, long jarg2);
  public final static native float TouchPoint_getHistoricalOrientation(long jarg1, TouchPoint jarg1_, long jarg2);
  public final static native float TouchPoint_getHistoricalPressure(long jarg1, TouchPoint jarg1_, long jarg2);
  public final static native double TouchPoint_getHistoricalTimestamp(long jarg1, TouchPoint jarg1_, long jarg2);
  public final static native boolean TouchPoint_equals(long jarg1, TouchPoint jarg1_, long jarg2, TouchPoint jarg2_);
  public final static native void delete_TouchPoint(long jarg1);
  /**
   * A Stroke is a vector of TouchPoint handles with the common vector entries. get returns a
   * TouchPoint handle.
   */
  public final static native long new_Stroke__SWIG_0();
  public final static native long new_Stroke__SWIG_1(long jarg1);
  public final static native long Stroke_size(long jarg1, Stroke jarg1_);
  public final static native long Stroke_capacity(long jarg1, Stroke jarg1_);
  public final static native void Stroke_reserve(long jarg1, Stroke jarg1_, long jarg2);
  public final static native boolean Stroke_isEmpty(long jarg1, Stroke jarg1_);
  public final static native void Stroke_clear(long jarg1, Stroke jarg1_);
  public final static native void Stroke_add(long jarg1, Stroke jarg1_, long jarg2, TouchPoint jarg2_);
  public final static native long Stroke_get(long jarg1, Stroke jarg1_, int jarg2);
  public final static native void Stroke_set(long jarg1, Stroke jarg1_, int jarg2, long jarg3, TouchPoint jarg3_);
  public final static native void delete_Stroke(long jarg1);
  /**
   * A Signature is a vector of Stroke handles, so a full signature nests three levels: signature,
   * strokes, then touch points.
   */
  public final static native long new_Signature__SWIG_0();
  public final static native long new_Signature__SWIG_1(long jarg1);
  public final static native long Signature_size(long jarg1, Signature jarg1_);
  public final static native long Signature_capacity(long jarg1, Signature jarg1_);
  public final static native void Signature_reserve(long jarg1, Signature jarg1_, long jarg2);
  public final static native boolean Signature_isEmpty(long jarg1, Signature jarg1_);
  public final static native void Signature_clear(long jarg1, Signature jarg1_);
  public final static native void Signature_add(long jarg1, Signature jarg1_, long jarg2, Stroke jarg2_);
  public final static native long Signature_get(long jarg1, Signature jarg1_, int jarg2);
  public final static native void Signature_set(long jarg1, Signature jarg1_, int jarg2, long jarg3, Stroke jarg3_);
  public final static native void delete_Signature(long jarg1);
  /**
   * FloatPair has three constructors: one with no arguments, one taking two floats, and a copy
   * constructor taking a handle plus wrapper.
   */
  public final static native long new_FloatPair__SWIG_0();
  public final static native long new_FloatPair__SWIG_1(float jarg1, float jarg2);
  public final static native long new_FloatPair__SWIG_2(long jarg1, FloatPair jarg1_);
  /**
   * The fields are reached through first_ and second_ get and set entries that pass plain floats.
   */
  public final static native void FloatPair_first_set(long jarg1, FloatPair jarg1_, float jarg2);
  public final static native float FloatPair_first_get(long jarg1, FloatPair jarg1_);
  public final static native void FloatPair_second_set(long jarg1, FloatPair jarg1_, float jarg2);
  public final static native float FloatPair_second_get(long jarg1, FloatPair jarg1_);
  public final static native void delete_FloatPair(long jarg1);
  /**
   * Floats are stored by value, so get returns a float and add and set take one, with no element
   * handles.
   */
  public final static native long new_FloatVector__SWIG_0();
  public final static native long new_FloatVector__SWIG_1(long jarg1);
  public final static native long FloatVector_size(long jarg1, FloatVector jarg1_);
  public final static native long FloatVector_capacity(long jarg1, FloatVector jarg1_);
  public final static native void FloatVector_reserve(long jarg1, FloatVector jarg1_, long jarg2);
  public final static native boolean FloatVector_isEmpty(long jarg1, FloatVector jarg1_);
  public final static native void FloatVector_clear(long jarg1, FloatVector jarg1_);
  public final static native void FloatVector_add(long jarg1, FloatVector jarg1_, float jarg2);
  public final static native float FloatVector_get(long jarg1, FloatVector jarg1_, int jarg2);
  public final static native void FloatVector_set(long jarg1, FloatVector jarg1_, int jarg2, float jarg3);
  public final static native void delete_FloatVector(long jarg1);
  /**
   * Elements cross as long values, while get and set still take an int index.
   */
  public final static native long new_UInt32Vector__SWIG_0();
  public final static native long new_UInt32Vector__SWIG_1(long jarg1);
  public final static native long UInt32Vector_size(long jarg1, UInt32Vector jarg1_);
  public final static native long UInt32Vector_capacity(long jarg1, UInt32Vector jarg1_);
  public final static native void UInt32Vector_reserve(long jarg1, UInt32Vector jarg1_, long jarg2);
  public final static native boolean UInt32Vector_isEmpty(long jarg1, UInt32Vector jarg1_);
  public final static native void UInt32Vector_clear(long jarg1, UInt32Vector jarg1_);
  public final static native void UInt32Vector_add(long jarg1, UInt32Vector jarg1_, long jarg2);
  public final static native long UInt32Vector_get(long jarg1, UInt32Vector jarg1_, int jarg2);
  public final static native void UInt32Vector_set(long jarg1, UInt32Vector jarg1_, int jarg2, long jarg3);
  public final static native void delete_UInt32Vector(long jarg1);
  /**
   * Elements cross as long values with int indexes, as in UInt32Vector.
   */
  public final static native long new_SizeTVector__SWIG_0();
  public final static native long new_SizeTVector__SWIG_1(long jarg1);
  public final static native long SizeTVector_size(long jarg1, SizeTVector jarg1_);
  public final static native long SizeTVector_capacity(long jarg1, SizeTVector jarg1_);
  public final static native void SizeTVector_reserve(long jarg1, SizeTVector jarg1_, long jarg2);
  public final static native boolean SizeTVector_isEmpty(long jarg1, SizeTVector jarg1_);
  public final static native void SizeTVector_clear(long jarg1, SizeTVector jarg1_);
  public final static native void SizeTVector_add(long jarg1, SizeTVector jarg1_, long jarg2);
  public final static native long SizeTVector_get(long jarg1, SizeTVector jarg1_, int jarg2);
  public final static native void SizeTVector_set(long jarg1, SizeTVector jarg1_, int jarg2, long jarg3);
  public final static native void delete_SizeTVector(long jarg1);
  /**
   * Each element is a PointFVector handle. This is the input type that ShapeRecognizer_recognize
   * takes.
   */
  public final static native long new_VectorPointFVectors__SWIG_0();
  public final static native long new_VectorPointFVectors__SWIG_1(long jarg1);
  public final static native long VectorPointFVectors_size(long jarg1, VectorPointFVectors jarg1_);
  public final static native long VectorPointFVectors_capacity(long jarg1, VectorPointFVectors jarg1_);
  public final static native void VectorPointFVectors_reserve(long jarg1, VectorPointFVectors jarg1_, long jarg2);
  public final static native boolean VectorPointFVectors_isEmpty(long jarg1, VectorPointFVectors jarg1_);
  public final static native void VectorPointFVectors_clear(long jarg1, VectorPointFVectors jarg1_);
  public final static native void VectorPointFVectors_add(long jarg1, VectorPointFVectors jarg1_, long jarg2, PointFVector jarg2_);
  public final static native long VectorPointFVectors_get(long jarg1, VectorPointFVectors jarg1_, int jarg2);
  public final static native void VectorPointFVectors_set(long jarg1, VectorPointFVectors jarg1_, int jarg2, long jarg3, PointFVector jarg3_);
  public final static native void delete_VectorPointFVectors(long jarg1);
  /**
   * Each element is a ShapeInfoVector handle, so get returns a vector handle for the caller to
   * wrap.
   */
  public final static native long new_VectorShapeInfoVectors__SWIG_0();
  public final static native long new_VectorShapeInfoVectors__SWIG_1(long jarg1);
  public final static native long VectorShapeInfoVectors_size(long jarg1, VectorShapeInfoVectors jarg1_);
  public final static native long VectorShapeInfoVectors_capacity(long jarg1, VectorShapeInfoVectors jarg1_);
  public final static native void VectorShapeInfoVectors_reserve(long jarg1, VectorShapeInfoVectors jarg1_, long jarg2);
  public final static native boolean VectorShapeInfoVectors_isEmpty(long jarg1, VectorShapeInfoVectors jarg1_);
  public final static native void VectorShapeInfoVectors_clear(long jarg1, VectorShapeInfoVectors jarg1_);
  public final static native void VectorShapeInfoVectors_add(long jarg1, VectorShapeInfoVectors jarg1_, long jarg2, ShapeInfoVector jarg2_);
  public final static native long VectorShapeInfoVectors_get(long jarg1, VectorShapeInfoVectors jarg1_, int jarg2);
  public final static native void VectorShapeInfoVectors_set(long jarg1, VectorShapeInfoVectors jarg1_, int jarg2, long jarg3, ShapeInfoVector jarg3_);
  public final static native void delete_VectorShapeInfoVectors(long jarg1);
  /**
   * SignatureEngine has a single constructor with no arguments. Its model leaves as a String from
   * getModel and comes back as a String to verify, so that path needs no model handle.
   */
  public final static native long new_SignatureEngine();
  public final static native void SignatureEngine_initRegister(long jarg1, SignatureEngine jarg1_);
  /**
   * Registration reports success as a boolean. getRegisteredCount returns an int, not the long
   * sizes the vectors use.
   */
  public final static native boolean SignatureEngine_signatureRegister(long jarg1, SignatureEngine jarg1_, long jarg2, Signature jarg2_);
  public final static native int SignatureEngine_getRegisteredCount(long jarg1, SignatureEngine jarg1_);
  public final static native String SignatureEngine_getModel(long jarg1, SignatureEngine jarg1_);
  public final static native void SignatureEngine_clearModel(long jarg1, SignatureEngine jarg1_);
  /**
   * Takes the model String first and the Signature to check second, and returns the result as a
   * boolean.
   */
  public final static native boolean SignatureEngine_verify(long jarg1, SignatureEngine jarg1_, String jarg2, long jarg3, Signature jarg3_);
  public final static native void delete_SignatureEngine(long jarg1);
  /**
   * Each read takes either a FloatVector or a UInt32Vector, as handle plus wrapper, and returns a
   * boolean status.
   */
  public final static native boolean UserModelReader_read__SWIG_0(long jarg1, UserModelReader jarg1_, long jarg2, FloatVector jarg2_);
  public final static native boolean UserModelReader_read__SWIG_1(long jarg1, UserModelReader jarg1_, long jarg2, UInt32Vector jarg2_);
  /**
   * UserModelReader and UserModelWriter have no constructor entry, only read or write and delete.
   * The two upcast entries at the end turn a string reader or writer handle into a long handle,
   * which is the way shown here to get one to pass as jarg1.
   */
  public final static native void delete_UserModelReader(long jarg1);
  /**
   * The write entries mirror the reads: one takes a FloatVector, the other a UInt32Vector, and
   * both return a boolean status.
   */
  public final static native boolean UserModelWriter_write__SWIG_0(long jarg1, UserModelWriter jarg1_, long jarg2, FloatVector jarg2_);
  public final static native boolean UserModelWriter_write__SWIG_1(long jarg1, UserModelWriter jarg1_, long jarg2, UInt32Vector jarg2_);
  public final static native void delete_UserModelWriter(long jarg1);
  /**
   * The string reader is built from a Java String. The string writer takes no arguments, and its
   * contents are read back with UserModelStringWriter_getString.
   */
  public final static native long new_UserModelStringReader(String jarg1);
  public final static native void delete_UserModelStringReader(long jarg1);
  public final static native long new_UserModelStringWriter();
  public final static native String UserModelStringWriter_getString(long jarg1, UserModelStringWriter jarg1_);
  public final static native void delete_UserModelStringWriter(long jarg1);
  /**
   * UserModel can be built empty or copied from another model's handle and wrapper.
   * getSignaturesNumber returns a long count.
   */
  public final static native long new_UserModel__SWIG_0();
  public final static native long new_UserModel__SWIG_1(long jarg1, UserModel jarg1_);
  public final static native long UserModel_getSignaturesNumber(long jarg1, UserModel jarg1_);
  public final static native boolean UserModel_isValid(long jarg1, UserModel jarg1_);
  /**
   * Writes through a writer handle and wrapper and returns a boolean status.
   */
  public final static native boolean UserModel_writeModel(long jarg1, UserModel jarg1_, long jarg2, UserModelWriter jarg2_);
  /**
   * readModel takes no receiver handle. It reads from a reader handle and returns a new UserModel
   * handle for the caller to wrap and later delete.
   */
  public final static native long UserModel_readModel(long jarg0, UserModelReader jarg0_);
  public final static native void delete_UserModel(long jarg1);
  /**
   * Trainer can be built empty or from an existing UserModel. addSignature returns an int status,
   * and getSignaturesNumber returns a long count.
   */
  public final static native long new_Trainer__SWIG_0();
  public final static native long new_Trainer__SWIG_1(long jarg1, UserModel jarg1_);
  public final static native int Trainer_addSignature(long jarg1, Trainer jarg1_, long jarg2, Signature jarg2_);
  public final static native long Trainer_getSignaturesNumber(long jarg1, Trainer jarg1_);
  /**
   * Returns a handle for the caller to wrap, not a status flag.
   */
  public final static native long Trainer_trainModel(long jarg1, Trainer jarg1_);
  /**
   * The simplicity check is set by a boolean flag and an int level, and the next-signature
   * validation by a boolean. Each setting has its own getter.
   */
  public final static native void Trainer_setSimplicityChecking(long jarg1, Trainer jarg1_, boolean jarg2);
  public final static native boolean Trainer_isSimplicityChecking(long jarg1, Trainer jarg1_);
  public final static native void Trainer_setSimplicityLevel(long jarg1, Trainer jarg1_, int jarg2);
  public final static native int Trainer_getSimplicityLevel(long jarg1, Trainer jarg1_);
  public final static native void Trainer_setValidateNextSignature(long jarg1, Trainer jarg1_, boolean jarg2);
  public final static native boolean Trainer_getValidateNextSignature(long jarg1, Trainer jarg1_);
  public final static native void delete_Trainer(long jarg1);
  /**
   * Verifier has a single constructor, and it requires a UserModel handle and wrapper.
   */
  public final static native long new_Verifier(long jarg1, UserModel jarg1_);
  /**
   * isAuthentic returns a boolean for one Signature. getModel returns a handle, and isModelChanged
   * reports through a boolean.
   */
  public final static native boolean Verifier_isAuthentic(long jarg1, Verifier jarg1_, long jarg2, Signature jarg2_);
  public final static native long Verifier_getModel(long jarg1, Verifier jarg1_);
  public final static native boolean Verifier_isModelChanged(long jarg1, Verifier jarg1_);
  /**
   * Strictness is an int level. The two extra-signature options are separate boolean flags, each
   * with a setter and a getter.
   */
  public final static native void Verifier_setStrictnessLevel(long jarg1, Verifier jarg1_, int jarg2);
  public final static native int Verifier_getStrictnessLevel(long jarg1, Verifier jarg1_);
  public final static native void Verifier_setAddExtraSignatures(long jarg1, Verifier jarg1_, boolean jarg2);
  public final static native boolean Verifier_isAddExtraSignatures(long jarg1, Verifier jarg1_);
  public final static native void Verifier_setAddExtraSignaturesToFullModel(long jarg1, Verifier jarg1_, boolean jarg2);
  public final static native boolean Verifier_isAddExtraSignaturesToFullModel(long jarg1, Verifier jarg1_);
  public final static native void delete_Verifier(long jarg1);
  /**
   * Each takes a bare derived-type handle and returns a long handle to pass where a
   * UserModelReader or UserModelWriter is expected.
   */
  public final static native long UserModelStringReader_SWIGUpcast(long jarg1);
  public final static native long UserModelStringWriter_SWIGUpcast(long jarg1);
}
