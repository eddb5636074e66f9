/*
 * Declares the Java entry points into a native geometry and shape-recognition library, with every
 * native object reached through a long handle. Points, lines, rectangles, path segments, shape
 * descriptions, connectors, touch points and their vector containers are created by new_ functions
 * and freed by delete_ functions. Everything in between is done by functions that take the
 * object's handle followed by its Java wrapper. A typical flow fills a VectorPointFVectors with
 * strokes, passes it to a recognizer's recognize function, and reads results back through the
 * handles it returns. The class keeps no state of its own; all data lives in native memory behind
 * the handles.
 */
package com.samsung.android.sdk.recognition.spenshape;

/**
 * Every member is a static native method, so the class holds no fields and nothing here needs an
 * instance. Calling any method before the native library that implements it has been loaded fails
 * with UnsatisfiedLinkError. Where a handle is passed together with its wrapper object, the
 * wrapper keeps the Java object reachable for the length of the native call, so its native memory
 * cannot be reclaimed mid-call.
 */
public class RecognitionEngineJNI {
  /**
   * Returns the handle of a new, empty native vector. The numbered suffix only separates this
   * overload from the one that takes an argument, because native function names cannot be
   * overloaded.
   */
  public final static native long new_SizeTVector__SWIG_0();

  /**
   * The single long is passed with no wrapper object beside it, unlike the receiver handles of the
   * other SizeTVector functions.
   */
  public final static native long new_SizeTVector__SWIG_1(long jarg1);

  /**
   * Size and capacity come back as long, while get and set take an int index. Elements at
   * positions above Integer.MAX_VALUE can therefore be counted but not addressed from Java.
   */
  public final static native long SizeTVector_size(long jarg1, SizeTVector jarg1_);

  public final static native long SizeTVector_capacity(long jarg1, SizeTVector jarg1_);

  /**
   * Takes the requested capacity as a long. This is the same type that size and capacity return,
   * so a value read from capacity can be passed back unchanged.
   */
  public final static native void SizeTVector_reserve(long jarg1, SizeTVector jarg1_, long jarg2);

  public final static native boolean SizeTVector_isEmpty(long jarg1, SizeTVector jarg1_);

  public final static native void SizeTVector_clear(long jarg1, SizeTVector jarg1_);

  /**
   * Elements cross as long, which is the type get returns, so a value written by add or set reads
   * back as the same Java long.
   */
  public final static native void SizeTVector_add(long jarg1, SizeTVector jarg1_, long jarg2);

  /**
   * The index is an int, so a negative or out-of-range index reaches the native side unchanged.
   * What happens then is decided there.
   */
  public final static native long SizeTVector_get(long jarg1, SizeTVector jarg1_, int jarg2);

  public final static native void SizeTVector_set(long jarg1, SizeTVector jarg1_, int jarg2, long jarg3);

  /**
   * Releases the native vector. The handle, and any wrapper still holding it, must not be passed
   * to another function afterwards. Each handle from a new_ function should reach its matching
   * delete_ function once.
   */
  public final static native void delete_SizeTVector(long jarg1);

  public final static native long new_UInt32Vector__SWIG_0();

  /**
   * Same shape as the SizeTVector constructor: a bare long with no wrapper.
   */
  public final static native long new_UInt32Vector__SWIG_1(long jarg1);

  /**
   * Counts are returned as long for the same reason as in SizeTVector: get and set still index
   * with int.
   */
  public final static native long UInt32Vector_size(long jarg1, UInt32Vector jarg1_);

  public final static native long UInt32Vector_capacity(long jarg1, UInt32Vector jarg1_);

  public final static native void UInt32Vector_reserve(long jarg1, UInt32Vector jarg1_, long jarg2);

  public final static native boolean UInt32Vector_isEmpty(long jarg1, UInt32Vector jarg1_);

  public final static native void UInt32Vector_clear(long jarg1, UInt32Vector jarg1_);

  /**
   * Elements are carried in a long although the vector holds 32-bit values, because a Java int
   * cannot hold the upper half of the unsigned range. For example, 4000000000 is above
   * Integer.MAX_VALUE (2147483647) but fits in a long.
   */
  public final static native void UInt32Vector_add(long jarg1, UInt32Vector jarg1_, long jarg2);

  /**
   * Returns the element widened to long, so values above 2147483647 come back positive instead of
   * wrapping negative.
   */
  public final static native long UInt32Vector_get(long jarg1, UInt32Vector jarg1_, int jarg2);

  public final static native void UInt32Vector_set(long jarg1, UInt32Vector jarg1_, int jarg2, long jarg3);

  public final static native void delete_UInt32Vector(long jarg1);

  /**
   * Unlike the two numeric vectors above, this vector and ShapeTypeVector carry their elements as
   * Java int in add, get and set.
   */
  public final static native long new_TypeVector__SWIG_0();

  public final static native long new_TypeVector__SWIG_1(long jarg1);

  public final static native long TypeVector_size(long jarg1, TypeVector jarg1_);

  public final static native long TypeVector_capacity(long jarg1, TypeVector jarg1_);

  public final static native void TypeVector_reserve(long jarg1, TypeVector jarg1_, long jarg2);

  public final static native boolean TypeVector_isEmpty(long jarg1, TypeVector jarg1_);

  public final static native void TypeVector_clear(long jarg1, TypeVector jarg1_);

  /**
   * The element is passed as a plain int; no range check happens on the Java side.
   */
  public final static native void TypeVector_add(long jarg1, TypeVector jarg1_, int jarg2);

  public final static native int TypeVector_get(long jarg1, TypeVector jarg1_, int jarg2);

  /**
   * The first int is the index and the second is the new element value.
   */
  public final static native void TypeVector_set(long jarg1, TypeVector jarg1_, int jarg2, int jarg3);

  public final static native void delete_TypeVector(long jarg1);

  /**
   * Strings cross as java.lang.String, and the native side does the conversion. Nothing here
   * constrains their encoding or length.
   */
  public final static native long new_StringVector__SWIG_0();

  public final static native long new_StringVector__SWIG_1(long jarg1);

  public final static native long StringVector_size(long jarg1, StringVector jarg1_);

  public final static native long StringVector_capacity(long jarg1, StringVector jarg1_);

  public final static native void StringVector_reserve(long jarg1, StringVector jarg1_, long jarg2);

  public final static native boolean StringVector_isEmpty(long jarg1, StringVector jarg1_);

  public final static native void StringVector_clear(long jarg1, StringVector jarg1_);

  /**
   * A null String argument reaches the native side as a null jstring. How it is handled is left to
   * the native code.
   */
  public final static native void StringVector_add(long jarg1, StringVector jarg1_, String jarg2);

  /**
   * Returns a fresh Java String built from the element at the given index.
   */
  public final static native String StringVector_get(long jarg1, StringVector jarg1_, int jarg2);

  public final static native void StringVector_set(long jarg1, StringVector jarg1_, int jarg2, String jarg3);

  public final static native void delete_StringVector(long jarg1);

  /**
   * PointF is a value type with float coordinates. It is created empty, from two floats, or from a
   * long.
   */
  public final static native long new_PointF__SWIG_0();

  /**
   * The two floats are forwarded in the order given, matching the X then Y order of the accessors
   * below.
   */
  public final static native long new_PointF__SWIG_1(float jarg1, float jarg2);

  /**
   * Takes no receiver handle, so it acts as a static factory returning a new PointF handle.
   */
  public final static native long PointF_infinitePoint();

  /**
   * Coordinate getters and setters each act on the single point named by the handle, reading or
   * writing native memory directly.
   */
  public final static native float PointF_getX(long jarg1, PointF jarg1_);

  public final static native void PointF_setX(long jarg1, PointF jarg1_, float jarg2);

  public final static native float PointF_getY(long jarg1, PointF jarg1_);

  public final static native void PointF_setY(long jarg1, PointF jarg1_, float jarg2);

  /**
   * Both operands are passed as handle-and-wrapper pairs, so neither point can be collected during
   * the comparison.
   */
  public final static native boolean PointF_equals(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);

  /**
   * Takes a long with no wrapper object, so the Java side cannot keep any source object reachable
   * through this call.
   */
  public final static native long new_PointF__SWIG_2(long jarg1);

  /**
   * Frees the native point. Any handle obtained from it must not be used after this call.
   */
  public final static native void delete_PointF(long jarg1);

  /**
   * The vector stores PointF objects, so each element is passed and returned as a handle rather
   * than as coordinates.
   */
  public final static native long new_PointFVector__SWIG_0();

  public final static native long new_PointFVector__SWIG_1(long jarg1);

  public final static native long PointFVector_size(long jarg1, PointFVector jarg1_);

  public final static native long PointFVector_capacity(long jarg1, PointFVector jarg1_);

  public final static native void PointFVector_reserve(long jarg1, PointFVector jarg1_, long jarg2);

  public final static native boolean PointFVector_isEmpty(long jarg1, PointFVector jarg1_);

  public final static native void PointFVector_clear(long jarg1, PointFVector jarg1_);

  /**
   * The element is passed as a handle plus its wrapper, keeping the point reachable while the
   * native vector stores it.
   */
  public final static native void PointFVector_add(long jarg1, PointFVector jarg1_, long jarg2, PointF jarg2_);

  /**
   * Returns a long handle for the element at the index, which the caller must wrap to use it as a
   * PointF.
   */
  public final static native long PointFVector_get(long jarg1, PointFVector jarg1_, int jarg2);

  /**
   * The arguments are the index, then the new element as a handle-and-wrapper pair.
   */
  public final static native void PointFVector_set(long jarg1, PointFVector jarg1_, int jarg2, long jarg3, PointF jarg3_);

  public final static native void delete_PointFVector(long jarg1);

  /**
   * LineF is built from two PointF handles, read back through getStartPoint and getEndPoint.
   */
  public final static native long new_LineF__SWIG_0();

  /**
   * The first point pair becomes the start and the second becomes the end, going by the accessor
   * names.
   */
  public final static native long new_LineF__SWIG_1(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);

  public final static native long LineF_getStartPoint(long jarg1, LineF jarg1_);

  public final static native long LineF_getEndPoint(long jarg1, LineF jarg1_);

  /**
   * The three single-letter getters and getModuleAB each return one float computed for the line.
   */
  public final static native float LineF_getA(long jarg1, LineF jarg1_);

  public final static native float LineF_getB(long jarg1, LineF jarg1_);

  public final static native float LineF_getC(long jarg1, LineF jarg1_);

  public final static native float LineF_getModuleAB(long jarg1, LineF jarg1_);

  /**
   * Returns a boolean computed on the native side, with no Java-side validation of the endpoints.
   */
  public final static native boolean LineF_isValid(long jarg1, LineF jarg1_);

  /**
   * These two take a second line as a handle-and-wrapper pair. hasIntersection answers with a
   * boolean, while getCrossPoint returns a PointF handle.
   */
  public final static native boolean LineF_hasIntersection(long jarg1, LineF jarg1_, long jarg2, LineF jarg2_);

  public final static native long LineF_getCrossPoint(long jarg1, LineF jarg1_, long jarg2, LineF jarg2_);

  /**
   * Returns a new handle, to be wrapped by the caller, for the segment shared by the two lines.
   */
  public final static native long LineF_getOverlappedLineSegment(long jarg1, LineF jarg1_, long jarg2, LineF jarg2_);

  public final static native float LineF_getLength(long jarg1, LineF jarg1_);

  /**
   * getPerpendicularLine and getParallelLine take a point and return a new LineF handle.
   */
  public final static native long LineF_getPerpendicularLine(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);

  public final static native long LineF_getParallelLine(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);

  /**
   * Returns a float directly, unlike squareDistanceToLine, which reports a squared quantity that
   * needs no square root.
   */
  public final static native float LineF_getSignedDistanceToPoint(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);

  public final static native float LineF_squareDistanceToLine(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);

  /**
   * The point-based queries all pass the point as a handle-and-wrapper pair. Those returning long
   * hand back new object handles; the rest return primitives.
   */
  public final static native boolean LineF_containsPoint(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);

  public final static native long LineF_getPointProjection(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);

  public final static native long LineF_getPointRelfection(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);

  /**
   * Returns an int index instead of a boolean, so callers compare against the values the native
   * side uses.
   */
  public final static native int LineF_getHalfPlaneIndex(long jarg1, LineF jarg1_, long jarg2, PointF jarg2_);

  public final static native long LineF_getMiddlePoint(long jarg1, LineF jarg1_);

  /**
   * Compares two lines, both passed as handle-and-wrapper pairs.
   */
  public final static native boolean LineF_equals(long jarg1, LineF jarg1_, long jarg2, LineF jarg2_);

  public final static native void delete_LineF(long jarg1);

  /**
   * Vector of LineF objects, following the same pattern as PointFVector: elements cross as
   * handles.
   */
  public final static native long new_LinesFVector__SWIG_0();

  public final static native long new_LinesFVector__SWIG_1(long jarg1);

  public final static native long LinesFVector_size(long jarg1, LinesFVector jarg1_);

  public final static native long LinesFVector_capacity(long jarg1, LinesFVector jarg1_);

  public final static native void LinesFVector_reserve(long jarg1, LinesFVector jarg1_, long jarg2);

  public final static native boolean LinesFVector_isEmpty(long jarg1, LinesFVector jarg1_);

  public final static native void LinesFVector_clear(long jarg1, LinesFVector jarg1_);

  /**
   * Each added line is passed with its wrapper, keeping it reachable during the native copy or
   * insert.
   */
  public final static native void LinesFVector_add(long jarg1, LinesFVector jarg1_, long jarg2, LineF jarg2_);

  public final static native long LinesFVector_get(long jarg1, LinesFVector jarg1_, int jarg2);

  public final static native void LinesFVector_set(long jarg1, LinesFVector jarg1_, int jarg2, long jarg3, LineF jarg3_);

  public final static native void delete_LinesFVector(long jarg1);

  /**
   * RectF has three constructors: empty, from two PointF handles, or from four floats.
   */
  public final static native long new_RectF__SWIG_0();

  /**
   * Takes two point pairs, matching the LeftTop and RightBottom getters.
   */
  public final static native long new_RectF__SWIG_1(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);

  public final static native long new_RectF__SWIG_2(float jarg1, float jarg2, float jarg3, float jarg4);

  /**
   * Corner getters return PointF handles, while width and height come back as plain floats.
   */
  public final static native long RectF_getLeftTop(long jarg1, RectF jarg1_);

  public final static native long RectF_getRightBottom(long jarg1, RectF jarg1_);

  public final static native float RectF_getWidth(long jarg1, RectF jarg1_);

  public final static native float RectF_getHeight(long jarg1, RectF jarg1_);

  public final static native boolean RectF_isValid(long jarg1, RectF jarg1_);

  /**
   * The makeRect functions take no receiver handle, so they are static factories returning a new
   * RectF handle.
   */
  public final static native long RectF_makeRect__SWIG_0(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);

  public final static native long RectF_makeRect__SWIG_1(float jarg1, float jarg2, float jarg3, float jarg4);

  /**
   * Tests whether a point lies inside the rectangle; the point is passed as a handle-and-wrapper
   * pair.
   */
  public final static native boolean RectF_containsPoint(long jarg1, RectF jarg1_, long jarg2, PointF jarg2_);

  public final static native boolean RectF_equals(long jarg1, RectF jarg1_, long jarg2, RectF jarg2_);

  public final static native void delete_RectF(long jarg1);

  /**
   * Vector of PathSegment objects, used as the segment list of a ShapePath.
   */
  public final static native long new_PathSegmentVector__SWIG_0();

  public final static native long new_PathSegmentVector__SWIG_1(long jarg1);

  public final static native long PathSegmentVector_size(long jarg1, PathSegmentVector jarg1_);

  public final static native long PathSegmentVector_capacity(long jarg1, PathSegmentVector jarg1_);

  public final static native void PathSegmentVector_reserve(long jarg1, PathSegmentVector jarg1_, long jarg2);

  public final static native boolean PathSegmentVector_isEmpty(long jarg1, PathSegmentVector jarg1_);

  public final static native void PathSegmentVector_clear(long jarg1, PathSegmentVector jarg1_);

  /**
   * Adds a segment as a handle-and-wrapper pair.
   */
  public final static native void PathSegmentVector_add(long jarg1, PathSegmentVector jarg1_, long jarg2, PathSegment jarg2_);

  public final static native long PathSegmentVector_get(long jarg1, PathSegmentVector jarg1_, int jarg2);

  public final static native void PathSegmentVector_set(long jarg1, PathSegmentVector jarg1_, int jarg2, long jarg3, PathSegment jarg3_);

  public final static native void delete_PathSegmentVector(long jarg1);

  /**
   * PathSegment can be created empty or from another segment's handle-and-wrapper pair.
   */
  public final static native long new_PathSegment__SWIG_0();

  public final static native long new_PathSegment__SWIG_1(long jarg1, PathSegment jarg1_);

  /**
   * Every PathSegment field has only a getter here, so segment contents can be read but not
   * changed through this class. Type is exposed as an int.
   */
  public final static native int PathSegment_type_get(long jarg1, PathSegment jarg1_);

  /**
   * The x/y, x1/y1 and x2/y2 pairs are each read separately as floats.
   */
  public final static native float PathSegment_x_get(long jarg1, PathSegment jarg1_);

  public final static native float PathSegment_y_get(long jarg1, PathSegment jarg1_);

  public final static native float PathSegment_x1_get(long jarg1, PathSegment jarg1_);

  public final static native float PathSegment_y1_get(long jarg1, PathSegment jarg1_);

  public final static native float PathSegment_x2_get(long jarg1, PathSegment jarg1_);

  public final static native float PathSegment_y2_get(long jarg1, PathSegment jarg1_);

  /**
   * Compares two segments passed as handle-and-wrapper pairs.
   */
  public final static native boolean PathSegment_equals(long jarg1, PathSegment jarg1_, long jarg2, PathSegment jarg2_);

  public final static native void delete_PathSegment(long jarg1);

  /**
   * Vector of ShapePath objects, following the same handle-based element pattern as the other
   * object vectors.
   */
  public final static native long new_ShapePathVector__SWIG_0();

  public final static native long new_ShapePathVector__SWIG_1(long jarg1);

  public final static native long ShapePathVector_size(long jarg1, ShapePathVector jarg1_);

  public final static native long ShapePathVector_capacity(long jarg1, ShapePathVector jarg1_);

  public final static native void ShapePathVector_reserve(long jarg1, ShapePathVector jarg1_, long jarg2);

  public final static native boolean ShapePathVector_isEmpty(long jarg1, ShapePathVector jarg1_);

  public final static native void ShapePathVector_clear(long jarg1, ShapePathVector jarg1_);

  public final static native void ShapePathVector_add(long jarg1, ShapePathVector jarg1_, long jarg2, ShapePath jarg2_);

  public final static native long ShapePathVector_get(long jarg1, ShapePathVector jarg1_, int jarg2);

  public final static native void ShapePathVector_set(long jarg1, ShapePathVector jarg1_, int jarg2, long jarg3, ShapePath jarg3_);

  public final static native void delete_ShapePathVector(long jarg1);

  public final static native long new_ShapePath__SWIG_0();

  /**
   * Builds a path from an int, a PathSegmentVector and a float. The segment vector is passed with
   * its wrapper so it stays alive during construction.
   */
  public final static native long new_ShapePath__SWIG_1(int jarg1, long jarg2, PathSegmentVector jarg2_, float jarg3);

  /**
   * Takes an existing ShapePath as a handle-and-wrapper pair.
   */
  public final static native long new_ShapePath__SWIG_2(long jarg1, ShapePath jarg1_);

  /**
   * getBounds and getPathSegments return new handles, which the caller wraps as RectF and
   * PathSegmentVector.
   */
  public final static native long ShapePath_getBounds(long jarg1, ShapePath jarg1_);

  public final static native long ShapePath_getPathSegments(long jarg1, ShapePath jarg1_);

  public final static native float ShapePath_getAngleOfShape(long jarg1, ShapePath jarg1_);

  public final static native boolean ShapePath_equals(long jarg1, ShapePath jarg1_, long jarg2, ShapePath jarg2_);

  /**
   * The type is available both as an int and, through getTypeString, as a Java String.
   */
  public final static native int ShapePath_getType(long jarg1, ShapePath jarg1_);

  public final static native String ShapePath_getTypeString(long jarg1, ShapePath jarg1_);

  /**
   * Both paths are passed as handle-and-wrapper pairs.
   */
  public final static native void ShapePath_swap(long jarg1, ShapePath jarg1_, long jarg2, ShapePath jarg2_);

  public final static native void delete_ShapePath(long jarg1);

  /**
   * Vector of ShapeInfo objects; nested inside VectorShapeInfoVectors for grouped results.
   */
  public final static native long new_ShapeInfoVector__SWIG_0();

  public final static native long new_ShapeInfoVector__SWIG_1(long jarg1);

  public final static native long ShapeInfoVector_size(long jarg1, ShapeInfoVector jarg1_);

  public final static native long ShapeInfoVector_capacity(long jarg1, ShapeInfoVector jarg1_);

  public final static native void ShapeInfoVector_reserve(long jarg1, ShapeInfoVector jarg1_, long jarg2);

  public final static native boolean ShapeInfoVector_isEmpty(long jarg1, ShapeInfoVector jarg1_);

  public final static native void ShapeInfoVector_clear(long jarg1, ShapeInfoVector jarg1_);

  public final static native void ShapeInfoVector_add(long jarg1, ShapeInfoVector jarg1_, long jarg2, ShapeInfo jarg2_);

  public final static native long ShapeInfoVector_get(long jarg1, ShapeInfoVector jarg1_, int jarg2);

  public final static native void ShapeInfoVector_set(long jarg1, ShapeInfoVector jarg1_, int jarg2, long jarg3, ShapeInfo jarg3_);

  public final static native void delete_ShapeInfoVector(long jarg1);

  /**
   * ShapeInfo has eight constructors. Each starts with an int, then takes either a PointFVector or
   * a RectF, then an optional float and an optional int.
   */
  public final static native long new_ShapeInfo__SWIG_0();

  public final static native long new_ShapeInfo__SWIG_1(int jarg1, long jarg2, PointFVector jarg2_, int jarg3);

  /**
   * Same as the previous constructor without its trailing int, so that value is supplied natively.
   */
  public final static native long new_ShapeInfo__SWIG_2(int jarg1, long jarg2, PointFVector jarg2_);

  /**
   * Point-based constructor with both a float and a trailing int; the variant that follows drops
   * the int.
   */
  public final static native long new_ShapeInfo__SWIG_3(int jarg1, long jarg2, PointFVector jarg2_, float jarg3, int jarg4);

  public final static native long new_ShapeInfo__SWIG_4(int jarg1, long jarg2, PointFVector jarg2_, float jarg3);

  /**
   * Rectangle-based forms take a RectF handle-and-wrapper pair instead of a point list, with or
   * without the trailing int.
   */
  public final static native long new_ShapeInfo__SWIG_5(int jarg1, long jarg2, RectF jarg2_, int jarg3);

  public final static native long new_ShapeInfo__SWIG_6(int jarg1, long jarg2, RectF jarg2_);

  /**
   * Takes another ShapeInfo as a handle-and-wrapper pair.
   */
  public final static native long new_ShapeInfo__SWIG_7(long jarg1, ShapeInfo jarg1_);

  /**
   * The recognized points and bounds come back as handles, to be wrapped as PointFVector and
   * RectF.
   */
  public final static native long ShapeInfo_getRecognizedPoints(long jarg1, ShapeInfo jarg1_);

  public final static native long ShapeInfo_getBounds(long jarg1, ShapeInfo jarg1_);

  public final static native boolean ShapeInfo_isClosedShape(long jarg1, ShapeInfo jarg1_);

  public final static native boolean ShapeInfo_isComplexShape(long jarg1, ShapeInfo jarg1_);

  public final static native float ShapeInfo_angle(long jarg1, ShapeInfo jarg1_);

  /**
   * Replaces the shape's point list; the vector is passed with its wrapper so it stays reachable
   * during the call.
   */
  public final static native void ShapeInfo_setRecognizedPoints(long jarg1, ShapeInfo jarg1_, long jarg2, PointFVector jarg2_);

  /**
   * Takes both a float and a PointF handle, so the angle change is given along with a point.
   */
  public final static native void ShapeInfo_setAngle(long jarg1, ShapeInfo jarg1_, float jarg2, long jarg3, PointF jarg3_);

  public final static native boolean ShapeInfo_equals(long jarg1, ShapeInfo jarg1_, long jarg2, ShapeInfo jarg2_);

  /**
   * Returns a new ShapeInfo handle. Like any handle from a constructor, it needs its own
   * delete_ShapeInfo call.
   */
  public final static native long ShapeInfo_clone(long jarg1, ShapeInfo jarg1_);

  /**
   * Two forms: one takes a float, the other none, with the value then chosen natively.
   */
  public final static native void ShapeInfo_adjustToAxis__SWIG_0(long jarg1, ShapeInfo jarg1_, float jarg2);

  public final static native void ShapeInfo_adjustToAxis__SWIG_1(long jarg1, ShapeInfo jarg1_);

  /**
   * Relevance and shape type are both returned as int; shapeTypeToString gives the String form.
   */
  public final static native int ShapeInfo_getRelevance(long jarg1, ShapeInfo jarg1_);

  public final static native int ShapeInfo_getShapeType(long jarg1, ShapeInfo jarg1_);

  public final static native String ShapeInfo_shapeTypeToString(long jarg1, ShapeInfo jarg1_);

  /**
   * The second argument is a bare long with no wrapper, so it is a plain value rather than an
   * object handle. The result is a handle.
   */
  public final static native long ShapeInfo_generatePoints(long jarg1, ShapeInfo jarg1_, long jarg2);

  public final static native void delete_ShapeInfo(long jarg1);

  /**
   * Vector whose elements are whole ShapeInfoVector objects, one per group.
   */
  public final static native long new_VectorShapeInfoVectors__SWIG_0();

  public final static native long new_VectorShapeInfoVectors__SWIG_1(long jarg1);

  public final static native long VectorShapeInfoVectors_size(long jarg1, VectorShapeInfoVectors jarg1_);

  public final static native long VectorShapeInfoVectors_capacity(long jarg1, VectorShapeInfoVectors jarg1_);

  public final static native void VectorShapeInfoVectors_reserve(long jarg1, VectorShapeInfoVectors jarg1_, long jarg2);

  public final static native boolean VectorShapeInfoVectors_isEmpty(long jarg1, VectorShapeInfoVectors jarg1_);

  public final static native void VectorShapeInfoVectors_clear(long jarg1, VectorShapeInfoVectors jarg1_);

  /**
   * Each added inner vector is passed with its wrapper, keeping it reachable during the native
   * insert.
   */
  public final static native void VectorShapeInfoVectors_add(long jarg1, VectorShapeInfoVectors jarg1_, long jarg2, ShapeInfoVector jarg2_);

  public final static native long VectorShapeInfoVectors_get(long jarg1, VectorShapeInfoVectors jarg1_, int jarg2);

  public final static native void VectorShapeInfoVectors_set(long jarg1, VectorShapeInfoVectors jarg1_, int jarg2, long jarg3, ShapeInfoVector jarg3_);

  public final static native void delete_VectorShapeInfoVectors(long jarg1);

  /**
   * Vector of point vectors; this is the input type for both recognize functions, one inner vector
   * per stroke.
   */
  public final static native long new_VectorPointFVectors__SWIG_0();

  public final static native long new_VectorPointFVectors__SWIG_1(long jarg1);

  public final static native long VectorPointFVectors_size(long jarg1, VectorPointFVectors jarg1_);

  public final static native long VectorPointFVectors_capacity(long jarg1, VectorPointFVectors jarg1_);

  public final static native void VectorPointFVectors_reserve(long jarg1, VectorPointFVectors jarg1_, long jarg2);

  public final static native boolean VectorPointFVectors_isEmpty(long jarg1, VectorPointFVectors jarg1_);

  public final static native void VectorPointFVectors_clear(long jarg1, VectorPointFVectors jarg1_);

  /**
   * Adds one stroke, passed as a PointFVector handle-and-wrapper pair.
   */
  public final static native void VectorPointFVectors_add(long jarg1, VectorPointFVectors jarg1_, long jarg2, PointFVector jarg2_);

  public final static native long VectorPointFVectors_get(long jarg1, VectorPointFVectors jarg1_, int jarg2);

  public final static native void VectorPointFVectors_set(long jarg1, VectorPointFVectors jarg1_, int jarg2, long jarg3, PointFVector jarg3_);

  public final static native void delete_VectorPointFVectors(long jarg1);

  /**
   * ConnectorInfo can be built empty, from two points, from an int with two points and a
   * bend-point vector, or from another ConnectorInfo.
   */
  public final static native long new_ConnectorInfo__SWIG_0();

  public final static native long new_ConnectorInfo__SWIG_1(long jarg1, PointF jarg1_, long jarg2, PointF jarg2_);

  /**
   * The int comes first, then the begin point, end point and bend points, matching the getters
   * below.
   */
  public final static native long new_ConnectorInfo__SWIG_2(int jarg1, long jarg2, PointF jarg2_, long jarg3, PointF jarg3_, long jarg4, PointFVector jarg4_);

  public final static native long new_ConnectorInfo__SWIG_3(long jarg1, ConnectorInfo jarg1_);

  public final static native long ConnectorInfo_getBeginPoint(long jarg1, ConnectorInfo jarg1_);

  public final static native long ConnectorInfo_getEndPoint(long jarg1, ConnectorInfo jarg1_);

  /**
   * The connector type comes back as an int, while the points come back as handles.
   */
  public final static native int ConnectorInfo_getConnectorType(long jarg1, ConnectorInfo jarg1_);

  public final static native long ConnectorInfo_getBendPoints(long jarg1, ConnectorInfo jarg1_);

  public final static native void delete_ConnectorInfo(long jarg1);

  /**
   * FloatPair holds two floats, read and written through the first and second accessors.
   */
  public final static native long new_FloatPair__SWIG_0();

  public final static native long new_FloatPair__SWIG_1(float jarg1, float jarg2);

  public final static native long new_FloatPair__SWIG_2(long jarg1, FloatPair jarg1_);

  /**
   * The first and second accessors read and write the native fields in place.
   */
  public final static native float FloatPair_first_get(long jarg1, FloatPair jarg1_);

  public final static native void FloatPair_first_set(long jarg1, FloatPair jarg1_, float jarg2);

  public final static native float FloatPair_second_get(long jarg1, FloatPair jarg1_);

  public final static native void FloatPair_second_set(long jarg1, FloatPair jarg1_, float jarg2);

  public final static native void delete_FloatPair(long jarg1);

  /**
   * Vector of floats, with elements carried as Java float in add, get and set.
   */
  public final static native long new_FloatVector__SWIG_0();

  public final static native long new_FloatVector__SWIG_1(long jarg1);

  public final static native long FloatVector_size(long jarg1, FloatVector jarg1_);

  public final static native long FloatVector_capacity(long jarg1, FloatVector jarg1_);

  public final static native void FloatVector_reserve(long jarg1, FloatVector jarg1_, long jarg2);

  public final static native boolean FloatVector_isEmpty(long jarg1, FloatVector jarg1_);

  public final static native void FloatVector_clear(long jarg1, FloatVector jarg1_);

  /**
   * Adds a Java float to the vector.
   */
  public final static native void FloatVector_add(long jarg1, FloatVector jarg1_, float jarg2);

  public final static native float FloatVector_get(long jarg1, FloatVector jarg1_, int jarg2);

  public final static native void FloatVector_set(long jarg1, FloatVector jarg1_, int jarg2, float jarg3);

  public final static native void delete_FloatVector(long jarg1);

  /**
   * Elements are int values naming shape types; this vector is the input to the ShapeRecognizer
   * constructor and setEnabledShapes.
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
   * Creates a recognizer handle that works on ShapePath results rather than ShapeInfo.
   */
  public final static native long new_ShapeRecognizerExternal();

  /**
   * PPI is held per recognizer handle, so getPPI reads what setPPI last wrote on that same handle.
   */
  public final static native float ShapeRecognizerExternal_getPPI(long jarg1, ShapeRecognizerExternal jarg1_);

  public final static native void ShapeRecognizerExternal_setPPI(long jarg1, ShapeRecognizerExternal jarg1_, float jarg2);

  /**
   * Takes all strokes as one VectorPointFVectors and returns a handle to the native result.
   */
  public final static native long ShapeRecognizerExternal_recognize(long jarg1, ShapeRecognizerExternal jarg1_, long jarg2, VectorPointFVectors jarg2_);

  /**
   * Given a ShapePath, returns a handle to the indexes of the input strokes behind it.
   */
  public final static native long ShapeRecognizerExternal_getIndexesOfStrokesForShapePath(long jarg1, ShapeRecognizerExternal jarg1_, long jarg2, ShapePath jarg2_);

  public final static native void delete_ShapeRecognizerExternal(long jarg1);

  /**
   * Can be created with no arguments or with a ShapeTypeVector.
   */
  public final static native long new_ShapeRecognizer__SWIG_0();

  public final static native long new_ShapeRecognizer__SWIG_1(long jarg1, ShapeTypeVector jarg1_);

  public final static native float ShapeRecognizer_getPPI(long jarg1, ShapeRecognizer jarg1_);

  /**
   * Sets PPI on this recognizer handle only; other recognizer instances are unaffected.
   */
  public final static native void ShapeRecognizer_setPPI(long jarg1, ShapeRecognizer jarg1_, float jarg2);

  /**
   * Replaces the enabled shape types on this recognizer; the vector is passed with its wrapper.
   */
  public final static native void ShapeRecognizer_setEnabledShapes(long jarg1, ShapeRecognizer jarg1_, long jarg2, ShapeTypeVector jarg2_);

  /**
   * Recognizes the strokes in the given VectorPointFVectors and returns a result handle.
   */
  public final static native long ShapeRecognizer_recognize(long jarg1, ShapeRecognizer jarg1_, long jarg2, VectorPointFVectors jarg2_);

  /**
   * Both functions take a ShapeInfo. One returns a handle to stroke indexes, the other a handle to
   * the stroke data itself.
   */
  public final static native long ShapeRecognizer_getIndexesOfGesturesForShapeInfo(long jarg1, ShapeRecognizer jarg1_, long jarg2, ShapeInfo jarg2_);

  public final static native long ShapeRecognizer_getGesturesForShapeInfo(long jarg1, ShapeRecognizer jarg1_, long jarg2, ShapeInfo jarg2_);

  public final static native void delete_ShapeRecognizer(long jarg1);

  /**
   * The connector recognizer works on a single PointFVector rather than a vector of strokes.
   */
  public final static native long new_ConnectorRecognizer();

  /**
   * Returns a handle to the recognition result.
   */
  public final static native long ConnectorRecognizer_recognize(long jarg1, ConnectorRecognizer jarg1_, long jarg2, PointFVector jarg2_);

  public final static native void delete_ConnectorRecognizer(long jarg1);

  /**
   * The smoother has a constructor and a destructor but no configuration functions here.
   */
  public final static native long new_PolylineSmoother();

  /**
   * Takes a PointFVector and returns a handle to the smoothed result.
   */
  public final static native long PolylineSmoother_smoothPolyline(long jarg1, PolylineSmoother jarg1_, long jarg2, PointFVector jarg2_);

  /**
   * Takes no PolylineSmoother receiver, so it is static. It is called with a PointFVector plus
   * three floats and returns a handle.
   */
  public final static native long PolylineSmoother_linearize(long jarg1, PointFVector jarg1_, float jarg2, float jarg3, float jarg4);

  public final static native void delete_PolylineSmoother(long jarg1);

  /**
   * Seven constructors. Each takes a position, as a PointF or as two floats, then optionally a
   * double timestamp and then a float.
   */
  public final static native long new_TouchPoint__SWIG_0();

  public final static native long new_TouchPoint__SWIG_1(long jarg1, PointF jarg1_, double jarg2, float jarg3);

  public final static native long new_TouchPoint__SWIG_2(long jarg1, PointF jarg1_, double jarg2);

  /**
   * The shortest PointF-based form, taking only the point.
   */
  public final static native long new_TouchPoint__SWIG_3(long jarg1, PointF jarg1_);

  /**
   * Float-based forms mirror the PointF-based ones, passing the coordinates directly.
   */
  public final static native long new_TouchPoint__SWIG_4(float jarg1, float jarg2, double jarg3, float jarg4);

  public final static native long new_TouchPoint__SWIG_5(float jarg1, float jarg2, double jarg3);

  public final static native long new_TouchPoint__SWIG_6(float jarg1, float jarg2);

  public final static native boolean TouchPoint_equals(long jarg1, TouchPoint jarg1_, long jarg2, TouchPoint jarg2_);

  /**
   * The timestamp crosses as double, while coordinates, pressure, tilt and orientation are float.
   */
  public final static native double TouchPoint_getTimestamp(long jarg1, TouchPoint jarg1_);

  public final static native void TouchPoint_setTimestamp(long jarg1, TouchPoint jarg1_, double jarg2);

  /**
   * Returns the history size as long, which is also the type of every historical index parameter
   * below.
   */
  public final static native long TouchPoint_getHistorySize(long jarg1, TouchPoint jarg1_);

  /**
   * Each historical getter takes a long index; an index at or beyond the history size is passed
   * through to the native side unchecked.
   */
  public final static native double TouchPoint_getHistoricalTimestamp(long jarg1, TouchPoint jarg1_, long jarg2);

  public final static native long TouchPoint_getPoint(long jarg1, TouchPoint jarg1_);

  public final static native void TouchPoint_setPoint(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_);

  public final static native float TouchPoint_getX(long jarg1, TouchPoint jarg1_);

  public final static native float TouchPoint_getY(long jarg1, TouchPoint jarg1_);

  public final static native long TouchPoint_getHistoricalPoint(long jarg1, TouchPoint jarg1_, long jarg2);

  public final static native float TouchPoint_getHistoricalX(long jarg1, TouchPoint jarg1_, long jarg2);

  public final static native float TouchPoint_getHistoricalY(long jarg1, TouchPoint jarg1_, long jarg2);

  /**
   * Overwrites the point at a history index; the arguments are the index, then the point as a
   * handle-and-wrapper pair.
   */
  public final static native void TouchPoint_setHistoricalPoint(long jarg1, TouchPoint jarg1_, long jarg2, long jarg3, PointF jarg3_);

  /**
   * Five addBatch forms each take a point, then drop trailing arguments one at a time: a double
   * timestamp followed by up to three floats.
   */
  public final static native void TouchPoint_addBatch__SWIG_0(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4, float jarg5, float jarg6);

  public final static native void TouchPoint_addBatch__SWIG_1(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4, float jarg5);

  public final static native void TouchPoint_addBatch__SWIG_2(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4);

  public final static native void TouchPoint_addBatch__SWIG_3(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3);

  public final static native void TouchPoint_addBatch__SWIG_4(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_);

  /**
   * addHistoricalPoint has the same five argument shapes as addBatch.
   */
  public final static native void TouchPoint_addHistoricalPoint__SWIG_0(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4, float jarg5, float jarg6);

  public final static native void TouchPoint_addHistoricalPoint__SWIG_1(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4, float jarg5);

  public final static native void TouchPoint_addHistoricalPoint__SWIG_2(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3, float jarg4);

  public final static native void TouchPoint_addHistoricalPoint__SWIG_3(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_, double jarg3);

  public final static native void TouchPoint_addHistoricalPoint__SWIG_4(long jarg1, TouchPoint jarg1_, long jarg2, PointF jarg2_);

  /**
   * Pressure, tilt and orientation each have a setter, a getter for the current value, and a
   * getter that takes a history index.
   */
  public final static native void TouchPoint_setPressure(long jarg1, TouchPoint jarg1_, float jarg2);

  public final static native float TouchPoint_getPressure(long jarg1, TouchPoint jarg1_);

  public final static native float TouchPoint_getHistoricalPressure(long jarg1, TouchPoint jarg1_, long jarg2);

  public final static native void TouchPoint_setTilt(long jarg1, TouchPoint jarg1_, float jarg2);

  public final static native float TouchPoint_getTilt(long jarg1, TouchPoint jarg1_);

  public final static native float TouchPoint_getHistoricalTilt(long jarg1, TouchPoint jarg1_, long jarg2);

  public final static native void TouchPoint_setOrientation(long jarg1, TouchPoint jarg1_, float jarg2);

  public final static native float TouchPoint_getOrientation(long jarg1, TouchPoint jarg1_);

  public final static native float TouchPoint_getHistoricalOrientation(long jarg1, TouchPoint jarg1_, long jarg2);

  /**
   * Frees the native touch point, including any history it holds. Its handle must not be used
   * again afterwards.
   */
  public final static native void delete_TouchPoint(long jarg1);
}
