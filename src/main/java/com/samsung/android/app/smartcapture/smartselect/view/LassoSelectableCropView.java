/*
 * A stylus lasso selection view. onSelectableAreaViewTouch routes pen events into addSPenEvent,
 * which keeps deduplicated trace points per pointer in mPointers and builds the smoothed on-screen
 * path that onDraw strokes. On release, the whole trace is replayed as one polyline through
 * markMatrixForCropping. That call writes each segment's index into a display-sized CroppingMatrix
 * and probes nearby pixels for older indices to find self-crossings. If the stroke forms a closed
 * loop, makePathForClosedCurve rebuilds the crop path and point list from the loop's index range.
 * operateActionUp then derives mCropRect and posts the select-complete callback; resetVariable
 * must clear the shared stroke state between strokes.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound;
import com.samsung.android.app.smartcapture.baseutil.view.CustomToast;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.view.lasso.CroppingMatrix;
import com.samsung.android.app.smartcapture.smartselect.view.lasso.LassoConstants;
import com.samsung.android.app.smartcapture.smartselect.view.lasso.LassoPathUtil;
import com.samsung.android.app.smartcapture.smartselect.view.lasso.PointerState;
import com.samsung.android.app.smartcapture.smartselect.view.lasso.VideoPlayerController;

import java.util.ArrayList;

/**
 * Relies on inherited SelectableCropView state: mToastContainer, mToolBar, mCropRect,
 * mCropViewSelectListener, the navigation and task bar flags, mCurDragPos and
 * magnifierViewController.
 */
public class LassoSelectableCropView extends SelectableCropView {
    private static final String TAG = "LassoSelectableCropView";
    private Paint mPathPaintWhite;
    private Paint mPathPaintBlack;
    private Paint mCirclePaintWhite;
    /**
     * Last point appended to mCropPointList during rasterisation, so that midpoints within one
     * pixel of it are skipped.
     */
    private Point mLastCropPoint = new Point();
    private boolean mIsKeyguardOn = false;
    private boolean mIsLiveGlanceView = false;
    private Handler mHandler;
    private Point mCurrentPointerPosition = new Point();

    private ScreenshotCaptureSound mCameraSound;

    /**
     * Holds a pending broadcast type (none, pause or play) that event handling sets; it is sent
     * once at the end of each non-keyguard addSPenEvent call.
     */
    VideoPlayerController mVideoPlayerController = new VideoPlayerController();

    private int mEstimateStrokeWidth = LassoConstants.ESTIMATE_STROKE_WIDTH;
    /**
     * Indexed by pointer id, not by pointer index; init adds entry 0, and down events grow the
     * list until the event's id is a valid index.
     */
    private ArrayList<PointerState> mPointers = new ArrayList<>();
    private boolean mCurDown;
    private int mCurNumPointers;
    private int mMaxNumPointers;
    /**
     * Moves to a newly pressed pointer only when the current active pointer is no longer down.
     */
    private int mActivePointerId;

    private Display mDisplay;
    private int mCurrentDisplayWidth;
    private int mCurrentDisplayHeight;
    private boolean mIsPortraitRotation;
    /**
     * Set by updateRotation on a down event; addSPenEvent then discards the whole stroke and
     * clears the flag.
     */
    private boolean mDisplayRotateChanged;
    /**
     * When set, the next release skips the closed-curve analysis and only clears this flag.
     */
    private boolean mIsLiveScreencapture;

    /**
     * Rows are display y and columns are x; each marked pixel stores the index of the segment that
     * covered it, so a later probe can tell how much earlier that pixel was drawn.
     */
    private CroppingMatrix mCroppingMatrix = null;

    /**
     * Trace points accepted for the current stroke; it is capped at LASSO_MAX_POINT_LIST_SIZE and
     * zeroed on release.
     */
    private int mLassoPointCount;

    /**
     * Scratch target for coordinates read while no stroke is down, so those samples are read but
     * never stored.
     */
    private MotionEvent.PointerCoords mTempCoords = new MotionEvent.PointerCoords();
    /**
     * Midpoint of the first and last raw trace points, computed on release.
     */
    private int mMedianValueForGesturePosX = 0;
    private int mMedianValueForGesturePosY = 0;

    /**
     * Crop path: built segment by segment during rasterisation, then replaced by the loop alone
     * when one or two closures are counted.
     */
    private Path mPathOfCurve = null;
    /**
     * Second crop path; LassoPathUtil.getBoundsOfPath includes it only while mIsUsableSecondPath
     * is true.
     */
    private Path mSecondPathOfCurve = null;
    /**
     * On-screen stroke, extended live as samples arrive and emptied by resetVariable.
     */
    private Path mPathOfCurveForDrawing = null;

    private Context mContext = null;
    /**
     * Replay cursor for the release pass: the first trace point only primes mOldCoords, and each
     * later point forms a segment with the previous one.
     */
    private boolean mExistOldCoords;
    private float mOldCoordsX;
    private float mOldCoordsY;
    private float mNewCoordsX;
    private float mNewCoordsY;
    /**
     * Integer start of the rasterised stroke; it centres both the zone that enables the
     * end-near-start test and the test itself.
     */
    private int mFirstStartPointX;
    private int mFirstStartPointY;
    /**
     * First raw trace point, drawn as the start circle; ESTIMATE_INVALID_VALUE means no stroke has
     * started.
     */
    private float mStartPointX;
    private float mStartPointY;
    private float mEndPointX;
    private float mEndPointY;
    /**
     * Index of the segment being rasterised; it is used as the mark value, so segment k runs from
     * global trace point k to k+1.
     */
    private int mNumberOfAddTrace;

    /**
     * Row of the previously marked pixel; the gap fillers use it to close vertical holes between
     * consecutive pixels.
     */
    private int mPrevCoordY;
    private boolean mIsClosedCurve;
    private boolean mIsUsablePath;
    private boolean mIsUsableSecondPath;
    /**
     * Turns true once a rasterised pixel leaves the square around the first start point, and stays
     * true until resetVariable; it gates checkClosedCurveForActionUp.
     */
    private boolean mEnableCheckClosedCurve;

    /**
     * Older segment index of the first counted crossing; together with mFirstIntersectionPointLast
     * it bounds the loop passed to makePathForClosedCurve.
     */
    private int mFirstIntersectionPointPrev;
    private int mFirstIntersectionPointLast;
    /**
     * Segment index of the latest counted crossing, used to space out later counts.
     */
    private int mSecondIntersectionPointLast;
    /**
     * Counted closures, from crossings and from the end returning near the start; the release code
     * rebuilds the loop path only for 1 or 2.
     */
    private int mNumClosedCurves;

    /**
     * Points handed to the select-complete callback: midpoints collected during rasterisation, or
     * the loop's trace points after makePathForClosedCurve.
     */
    private ArrayList<Point> mCropPointList = new ArrayList<>();

    /**
     * Time of the last ACTION_DOWN; releases sooner than mMinCroppingTime are dropped unless
     * mIsClosedCurve is already set.
     */
    private long mCropStartingTime = 0;

    public LassoSelectableCropView(Context context, SmartSelectEnv smartSelectEnv, CropViewSelectListener selectListener) {
        super(context, smartSelectEnv, selectListener);
        // init reads the window service and resources through mContext, so mContext must be
        // assigned first.
        mContext = context;
        Log.d(TAG, " LassoSelectableCropView()");
        init();
    }

    /**
     * Rebuilds the given path from stored trace points whose running index, counted across all
     * pointers in order, lies between from and to + 1 inclusive, and appends each of those points to
     * mCropPointList. The path is reset only when the first point in range is reached, so if no
     * point falls in range the path keeps its earlier contents.
     */
    private void addCropPointLists(int from, int to, Path path) {
        int count = mPointers.size();
        boolean start = true;
        float beforeX = 0;
        float beforeY = 0;
        int curPosition = 0;
        for (int pointerNumber = 0; pointerNumber < count; ++pointerNumber) {
            PointerState pointerState = mPointers.get(pointerNumber);
            int traceCount = pointerState.getTraceCount();
            for (int pathNumber = 0; pathNumber < traceCount; ++pathNumber) {
                float currentTrackXPosition = pointerState.getTraceX(pathNumber);
                float currentTrackYPosition = pointerState.getTraceY(pathNumber);

                // The range includes to + 1 because segment k ends at trace point k + 1. For
                // example, if segment 40 crosses a pixel marked by segment 12, points 12 through
                // 41 are taken, tracing the loop from the start of segment 12 to the end of
                // segment 40.
                if (from <= curPosition && to + 1 >= curPosition) {
                    if (start) {
                        path.reset();
                        path.moveTo(currentTrackXPosition, currentTrackYPosition);
                        start = false;
                    } else {
                        // Uses the previous point as the control point and the midpoint as the
                        // end, matching the smoothing of the drawing path; the path stops half a
                        // segment short of the last point.
                        path.quadTo(beforeX, beforeY, (currentTrackXPosition + beforeX) / 2,
                                (currentTrackYPosition + beforeY) / 2);
                    }
                    Point point = new Point();
                    point.set((int) currentTrackXPosition, (int) currentTrackYPosition);
                    // Appends without clearing; the release code clears mCropPointList before
                    // calling makePathForClosedCurve.
                    mCropPointList.add(point);
                    beforeX = currentTrackXPosition;
                    beforeY = currentTrackYPosition;
                }
                curPosition++;
            }
        }
    }

    /**
     * Probes rows 1 to 5 below and above (x, y) in turn and stops at the first probe the
     * two-argument overload treats as a hit. An out-of-range probe leaves gap at its previous
     * reading, which is then checked again.
     */
    private void checkClosedCurve(int x, int y, int markValue) {
        int gap = LassoConstants.ESTIMATE_INVALID_VALUE;
        for (int i = 1; i < 6; ++i) {
            //check bottom pixel
            if (y + i >= 0 && x >= 0 && (y + i) < mCurrentDisplayHeight && x < mCurrentDisplayWidth) {
                gap = mCroppingMatrix.getMarked(y + i, x);
            }
            if (checkClosedCurve(gap, markValue)) {
                break;
            }
            //check top pixel
            if (y - i >= 0 && x >= 0 && (y - i) < mCurrentDisplayHeight && x < mCurrentDisplayWidth) {
                gap = mCroppingMatrix.getMarked(y - i, x);
            }
            if (checkClosedCurve(gap, markValue)) {
                break;
            }
        }

        // enable the closed curve check once the pen leaves the area around the start point
        int startPointArea = (LassoConstants.ESTIMATE_START_CIRCLE_RADIUS +
                LassoConstants.ESTIMATE_END_CIRCLE_RADIUS) * 6;

        if( (mFirstStartPointX - startPointArea > x || mFirstStartPointX + startPointArea < x) ||
                (mFirstStartPointY - startPointArea > y || mFirstStartPointY + startPointArea < y) )
        {
            mEnableCheckClosedCurve = true;
        }
    }

    /**
     * Returns true when gap is a real mark more than ESTIMATE_MARGIN_CLOSED_CURVE segments older
     * than the current one; this skips pixels of the segments just drawn. With a margin M, segment
     * 40 touching a pixel marked 12 is a hit when 12 < 40 - M.
     */
    private boolean checkClosedCurve(int gap, int curPathPointCount) {
        boolean result = false;

        if (gap != LassoConstants.ESTIMATE_INVALID_VALUE &&
                gap < curPathPointCount - LassoConstants.ESTIMATE_MARGIN_CLOSED_CURVE)
        {
            // A hit is counted only when more than the margin of segments has passed since the
            // last counted crossing, so one crossing seen by several probes over consecutive
            // segments counts once.
            if ( (mSecondIntersectionPointLast + LassoConstants.ESTIMATE_MARGIN_CLOSED_CURVE)
                    < curPathPointCount ) {
                mIsClosedCurve = true;
                if (mFirstIntersectionPointPrev == LassoConstants.ESTIMATE_INVALID_VALUE
                        || mFirstIntersectionPointLast == LassoConstants.ESTIMATE_INVALID_VALUE)
                {
                    // The first counted crossing fixes the loop range: the older segment and the
                    // current one.
                    mFirstIntersectionPointPrev = gap;
                    mFirstIntersectionPointLast = curPathPointCount;
                    mSecondIntersectionPointLast = curPathPointCount;
                }
                else {
                    // TwoClosedCurves Or ThreeClosedCurves
                    mSecondIntersectionPointLast = curPathPointCount;
                }
                ++mNumClosedCurves;
            }
            // Returns true even when the hit was not counted, so the caller stops probing this
            // pixel.
            result = true;
        }

        return result;
    }

    /**
     * Counts a closure when the last replayed point lies inside a square of half-side
     * startPointArea times SMART_CLIP_NON_CLOSED_CURVE_AREA around the first start point, but only
     * after the stroke has left the larger zone used by checkClosedCurve.
     */
    private void checkClosedCurveForActionUp(int x, int y, int curPathPointCount) {
        int startPointArea = (LassoConstants.ESTIMATE_START_CIRCLE_RADIUS +
                                    LassoConstants.ESTIMATE_END_CIRCLE_RADIUS);
        if( mEnableCheckClosedCurve ) {
            if( (mFirstStartPointX - startPointArea * LassoConstants.SMART_CLIP_NON_CLOSED_CURVE_AREA <= x &&
                    mFirstStartPointX + startPointArea * LassoConstants.SMART_CLIP_NON_CLOSED_CURVE_AREA >= x)
                    && (mFirstStartPointY - startPointArea * LassoConstants.SMART_CLIP_NON_CLOSED_CURVE_AREA <= y &&
                    mFirstStartPointY + startPointArea * LassoConstants.SMART_CLIP_NON_CLOSED_CURVE_AREA >= y) )
            {
                mIsClosedCurve = true;
                if( mFirstIntersectionPointPrev == LassoConstants.ESTIMATE_INVALID_VALUE
                        || mFirstIntersectionPointLast == LassoConstants.ESTIMATE_INVALID_VALUE )
                {
                    // Without an earlier crossing, only the end index is recorded;
                    // mFirstIntersectionPointPrev keeps whatever value it had.
                    mFirstIntersectionPointLast = curPathPointCount;
                }
                else {
                    // TwoClosedCurves Or ThreeClosedCurves
                    mSecondIntersectionPointLast = curPathPointCount;
                }
                // Counted on top of any crossings, so a stroke with one crossing that also ends
                // near its start reaches 2.
                ++mNumClosedCurves;
            }
        }
    }

    private RectF computeCurveBounds(Path path) {
        RectF rectF = new RectF();
        // exact = false lets the bounds include control points, so they can be slightly larger
        // than the drawn curve.
        path.computeBounds(rectF, false);
        return rectF;
    }
    /**
     * Returns the pointer's last stored trace point truncated to ints, or null when it has none;
     * lassoMoveEvents uses it to drop near-duplicate samples.
     */
    private Point getLastLassoPoint(int pointerNumber) {
        PointerState pointerState = mPointers.get(pointerNumber);
        Point outPoint = null;
        if (pointerState != null) {
            int curTraceCnt = pointerState.getTraceCount();

            if (curTraceCnt > 0) {
                outPoint = new Point();
                int lastPoint = curTraceCnt-1;
                outPoint.x = (int) pointerState.getTraceX(lastPoint);
                outPoint.y = (int) pointerState.getTraceY(lastPoint);
            }
        }
        return outPoint;
    }

    /**
     * Marks the rows skipped when y has grown by more than one since mPrevCoordY. checkDirection
     * selects the column just left: x + 1 when stepping leftwards, x - 1 when stepping rightwards.
     * For example, prevY 100 and y 104.6 mark rows 101 to 104, and the caller marks row 104 at x
     * itself.
     */
    private void greaterCoordYThreshold(float x, float y, int markValue, boolean checkDirection) {
        // A change of 0 or 1 rows already leaves the pixels touching, so nothing needs filling.
        if (y - mPrevCoordY <= 1)
            return;

        // fill Y zero gap
        for (int j = 1; j <= (y - mPrevCoordY); ++j) {
            if(checkDirection) {
                if (mPrevCoordY + j >= 0 && ((int) x+1) >= 0 && mPrevCoordY+j < mCurrentDisplayHeight &&
                        ((int) x+1) < mCurrentDisplayWidth) {
                    mCroppingMatrix.mark(mPrevCoordY + j, ((int) x+1), markValue);
                }
            } else {
                if (mPrevCoordY + j >= 0 && ((int) x - 1) >= 0 && mPrevCoordY+j < mCurrentDisplayHeight &&
                        ((int) x-1) < mCurrentDisplayWidth) {
                    mCroppingMatrix.mark(mPrevCoordY + j, ((int) x - 1), markValue);
                }
            }
        }
    }

    /**
     * Handles one replayed segment: it extends mPathOfCurve, records the segment midpoint as a
     * crop point, and rasterises the segment into the matrix one x column at a time along y =
     * slope * x + intercept.
     */
    private void markMatrixForCropping(float oldX, float oldY, float newX, float newY, int markValue) {
        // The first segment after a reset fixes the first start point and restarts the crop path
        // there.
        if (mFirstStartPointX == LassoConstants.ESTIMATE_INVALID_VALUE
                || mFirstStartPointY == LassoConstants.ESTIMATE_INVALID_VALUE){
            mFirstStartPointX = (int) oldX;
            mFirstStartPointY = (int) oldY;
            mPathOfCurve.reset();
            mPathOfCurve.moveTo(oldX, oldY);
        }
        mPathOfCurve.quadTo(oldX, oldY, (newX + oldX) / 2, (newY + oldY) / 2);

        Point point = new Point();
        point.set((int) ((newX + oldX) / 2), (int) ((newY + oldY) / 2));
        // Midpoints within one pixel of the last stored crop point are skipped, which keeps the
        // list free of clustered duplicates.
        if (!isAdjacentPosition(mLastCropPoint.x, point.x, mLastCropPoint.y, point.y)) {
            mCropPointList.add(point);
            mLastCropPoint.x = point.x;
            mLastCropPoint.y = point.y;
        }

        // A zero-length segment marks nothing.
        if (oldX != newX || oldY != newY) {
            float slope = 0;
            // A vertical segment keeps slope 0, so only its start row is marked here; the rows up
            // to newY are filled by the gap fill when the next segment's first pixel is marked.
            if(oldX - newX != 0) {
                slope = (newY - oldY)/(newX - oldX);
            }
            float intercept = oldY - slope*oldX;

            // Example: old (10, 20) to new (13, 26) gives slope 2 and intercept 0, so x = 10 to 13
            // marks y = 20, 22, 24 and 26, and each step fills the skipped row in the previous
            // column.
            if(oldX <= newX ) {
                for (float i = oldX; i <= newX; i++) {
                    markMatrixForCropping(i, slope, intercept, markValue, false);
                }
            } else {
                for (float i = oldX; i >= newX; i--) {
                    markMatrixForCropping(i, slope, intercept, markValue, true);
                }
            }
        }
    }

    /**
     * The probe for earlier marks runs before this pixel is marked, and both gap fills use
     * mPrevCoordY before it moves to this row.
     */
    private void markMatrixForCropping(float x, float slope, float intercept, int markValue, boolean checkDirection) {
        int resultX;
        int resultY;
        float y = slope*x + intercept;
        resultX = (int)x;
        resultY = (int)y;
        checkClosedCurve(resultX, resultY, markValue);

        // The first pixel after a reset has no previous row, so it starts from its own row and no
        // gap fill happens.
        if (mPrevCoordY == LassoConstants.ESTIMATE_INVALID_VALUE) {
            mPrevCoordY = (int) resultY;
        }
        // fill gap when Y increased since the previous point
        greaterCoordYThreshold(x, y, markValue, checkDirection);

        // fill gap when Y decreased since the previous point
        lesserCoordYThreshold(x, y, markValue, checkDirection);

        mPrevCoordY = (int) resultY;

        // The bounds check keeps matrix indices inside the display size; pixels off-screen are
        // neither marked nor filled.
        if(resultY >= 0 && resultX >= 0 && resultY < mCurrentDisplayHeight &&
                resultX < mCurrentDisplayWidth) {
            mCroppingMatrix.mark(resultY, resultX, markValue);
        }
    }

    private void init() {
        mHandler = new Handler();
        Point point = new Point();
        mDisplay = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mDisplay.getSize(point);

        Log.d(TAG, "mMedianValueForGesturePosX : " + mMedianValueForGesturePosX + " Y : " + mMedianValueForGesturePosY);

        mEstimateStrokeWidth = getResources().getDimensionPixelSize(R.dimen.estimate_stroke_width);
        Log.d(TAG, "init : Stroke width=" + mEstimateStrokeWidth);

        mMedianValueForGesturePosX = 0;
        mMedianValueForGesturePosY = 0;
        setFocusableInTouchMode(true);

        // The sizes read here are overwritten below. Portrait keeps getSize's width and height,
        // while landscape swaps them before the matrix is built.
        setCurrentDisplaySize();
        updateAndCheckRotationChanged();
        if (mIsPortraitRotation) {
            mCurrentDisplayWidth = point.x;
            mCurrentDisplayHeight = point.y;
        } else {
            mCurrentDisplayWidth = point.y;
            mCurrentDisplayHeight = point.x;
        }
        // Rows are sized by height and columns by width, matching mark(y, x).
        mCroppingMatrix = new CroppingMatrix(mCurrentDisplayHeight, mCurrentDisplayWidth, mIsPortraitRotation);

        mNumberOfAddTrace = 0;
        mExistOldCoords = false;
        mIsClosedCurve = false;
        mEnableCheckClosedCurve = false;
        mIsUsablePath = true;
        mIsUsableSecondPath = false;

        mOldCoordsX = 0;
        mOldCoordsY = 0;
        mNewCoordsX = 0;
        mNewCoordsY = 0;
        // ESTIMATE_INVALID_VALUE marks coordinates and indices that are not yet set; several
        // methods test for it.
        mFirstStartPointX = LassoConstants.ESTIMATE_INVALID_VALUE;
        mFirstStartPointY = LassoConstants.ESTIMATE_INVALID_VALUE;
        mStartPointX = LassoConstants.ESTIMATE_INVALID_VALUE;
        mStartPointY = LassoConstants.ESTIMATE_INVALID_VALUE;
        mEndPointX = LassoConstants.ESTIMATE_INVALID_VALUE;
        mEndPointY = LassoConstants.ESTIMATE_INVALID_VALUE;

        mPrevCoordY = LassoConstants.ESTIMATE_INVALID_VALUE;

        mFirstIntersectionPointPrev = LassoConstants.ESTIMATE_INVALID_VALUE;
        mFirstIntersectionPointLast = LassoConstants.ESTIMATE_INVALID_VALUE;
        mSecondIntersectionPointLast = LassoConstants.ESTIMATE_INVALID_VALUE;
        mNumClosedCurves = 0;

        mPathOfCurve = new Path();
        mSecondPathOfCurve = new Path();
        mPathOfCurveForDrawing = new Path();

        int opaque = getResources().getDimensionPixelSize(R.dimen.dashed_line_opaque_length);
        int transparent = getResources().getDimensionPixelSize(R.dimen.dashed_line_transparent_length);
        // The white paint is dashed and the black paint is solid; onDraw strokes black first and
        // white on top, so the line alternates white and black.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{opaque, transparent}, 0);

        mPathPaintWhite = new Paint();
        mPathPaintWhite.setAntiAlias(true);
        mPathPaintWhite.setColor(Color.WHITE);
        mPathPaintWhite.setStyle(Paint.Style.STROKE);
        mPathPaintWhite.setStrokeWidth(mEstimateStrokeWidth);
        mPathPaintWhite.setPathEffect(dashPathEffect);

        mPathPaintBlack = new Paint();
        mPathPaintBlack.setAntiAlias(true);
        mPathPaintBlack.setColor(Color.BLACK);
        mPathPaintBlack.setStyle(Paint.Style.STROKE);
        mPathPaintBlack.setStrokeWidth(mEstimateStrokeWidth);

        mCirclePaintWhite = new Paint();
        mCirclePaintWhite.setAntiAlias(true);
        mCirclePaintWhite.setARGB(255, 255, 255, 255);
        mCirclePaintWhite.setStyle(Paint.Style.STROKE);
        mCirclePaintWhite.setStrokeWidth(mEstimateStrokeWidth + 1);
        // The shadow keeps the white start circle visible on light backgrounds.
        mCirclePaintWhite.setShadowLayer(1.0f, 0.0f, 1.0f, 0xFF000000);

        // Seeds pointer 0 so updateRotation can read mPointers.get(0) before any touch arrives.
        PointerState pointerState = new PointerState();
        mPointers.add(pointerState);
        mActivePointerId = 0;
        mDisplayRotateChanged = false;
        mCameraSound = new ScreenshotCaptureSound(mContext);
        mCameraSound.load(0);

    }

    /**
     * Handles one event. It returns false when the stroke is rejected: too many points, too quick,
     * too small or not closed, or a release that arrives after the point cap. Otherwise it returns
     * true, including while the keyguard is on, where only the glance-view flag is recorded.
     */
    public boolean addSPenEvent(MotionEvent event, boolean isKeyguardOn, boolean isLiveGlanceView) {
        final int action;
        int NP;
        int moveCount;
        this.mIsKeyguardOn = isKeyguardOn;
        if (!isKeyguardOn) {
            mVideoPlayerController.setBroadcastTypeAsNone();
            mIsLiveGlanceView = false;
            // Trace and stroke state are read and changed under the mPointers lock.
            synchronized (mPointers) {
                action = event.getAction();
                NP = mPointers.size();
                // Only stylus events that are not hover events add points; the release, cancel and
                // hover-exit handling below runs for any tool type.
                if (isSPenEventNotHoverEvent(event, action)) {
                    if (isActionDownOrPointerDownEvent(action)) {
                        Log.d(TAG, "addSPenEvent : addSPenEvent event down start");
                        // Runs before the traces are cleared, so the rotation check looks at
                        // whatever pointer 0 still holds from the previous stroke.
                        updateRotation();
                        // Extracts the pointer index from the action's index bits; it is zero for
                        // a plain ACTION_DOWN.
                        final int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        // A fresh ACTION_DOWN clears every pointer's trace and restarts the
                        // pointer counters and the timing window.
                        if (action == MotionEvent.ACTION_DOWN) {
                            for (int p = 0; p < NP; ++p) {
                                PointerState pointerState = mPointers.get(p);
                                pointerState.clearTrace();
                                pointerState.setCurDown(false);
                            }
                            mCurDown = true;
                            mCurNumPointers = 0;
                            mMaxNumPointers = 0;
                            mCropStartingTime = System.currentTimeMillis();
                        }
                        mCurNumPointers += 1;
                        if (mMaxNumPointers < mCurNumPointers) {
                            mMaxNumPointers = mCurNumPointers;
                        }
                        final int id = event.getPointerId(index);
                        // Grows the list until the new id is a valid index, so mPointers.get(id)
                        // below cannot go out of range.
                        while (NP <= id) {
                            PointerState pointerState = new PointerState();
                            mPointers.add(pointerState);
                            NP++;
                        }
                        if (mActivePointerId < 0 || !mPointers.get(mActivePointerId).getCurDown()) {
                            mActivePointerId = id;
                        }
                        mPointers.get(id).setCurDown(true);
                        mVideoPlayerController.setBroadcastTypeAsPause();
                    }
                    // Historical samples are added oldest first and the current sample last, so
                    // the trace keeps time order within one batched move event.
                    if (mLassoPointCount < LassoConstants.LASSO_MAX_POINT_LIST_SIZE) {
                        final int pointerCount = event.getPointerCount();
                        final int historySize = event.getHistorySize();
                        for (int historyPos = 0; historyPos < historySize; historyPos++) {
                            lassoMoveEvents(event, pointerCount, historyPos, true);
                        }
                        lassoMoveEvents(event, pointerCount, -1, false);
                        // Reaching the cap discards the stroke at once. The following release then
                        // takes the branch that just zeroes the counter and returns false.
                        if (mLassoPointCount >= LassoConstants.LASSO_MAX_POINT_LIST_SIZE) {
                            CustomToast.showCustomToast(mToastContainer, mContext.getResources().getString(R.string.path_too_complicated), Toast.LENGTH_SHORT, 0);
                            resetVariable(NP);
                            startToolBarShowAnimation(false);
                            return false;
                        }
                    }
                }

                // A rotation detected on this down event drops the stroke, because the matrix and
                // coordinates no longer match the screen.
                if (mDisplayRotateChanged) {
                    Log.i(TAG, "addSPenEvent : mDisplayRoateChanged is true");
                    mIsClosedCurve = false;
                    mDisplayRotateChanged = false;
                    resetVariable(NP);
                }
                Log.d(TAG, "MotionEvent, action = " + action);
                // The masked check also treats a pointer lift as a release, and the whole stroke
                // is evaluated then.
                if (isActionUpOrPointerUpEvent(action)
                        && mLassoPointCount < LassoConstants.LASSO_MAX_POINT_LIST_SIZE) {
                    mLassoPointCount = 0;
                    Log.i(TAG, "addSPenEvent : release");

                    moveCount = mPointers.size();
                    // The cast applies to the sum before integer division: start 10.6 and end 20.7
                    // give (int) 31.3 = 31, and 31 / 2 = 15.
                    mMedianValueForGesturePosX = (int) (mStartPointX + mEndPointX) / 2;
                    mMedianValueForGesturePosY = (int) (mStartPointY + mEndPointY) / 2;
                    // Cleared because the replay below refills it from scratch.
                    mCropPointList.clear();
                    if ((System.currentTimeMillis() - mCropStartingTime < LassoConstants.mMinCroppingTime)
                            && !mIsClosedCurve) {
                        resetVariable(NP);
                        return false;
                    }
                    if (!mIsLiveScreencapture) {
                        // All pointers' traces are replayed as one continuous polyline.
                        // mExistOldCoords survives between pointers, so the last point of one
                        // pointer joins the first point of the next.
                        for (int i = 0; i < moveCount; ++i) {
                            PointerState pointerState = mPointers.get(i);
                            int curTraceCnt = pointerState.getTraceCount();
                            for (int j = 0; j < curTraceCnt; ++j) {
                                float newCoordsX = pointerState.getTraceX(j);
                                float newCoordsY = pointerState.getTraceY(j);
                                if (!mExistOldCoords) {
                                    mOldCoordsX = newCoordsX;
                                    mOldCoordsY = newCoordsY;
                                    mExistOldCoords = true;
                                } else {
                                    mNewCoordsX = newCoordsX;
                                    mNewCoordsY = newCoordsY;

                                    markMatrixForCropping(mOldCoordsX, mOldCoordsY,
                                            newCoordsX, newCoordsY, mNumberOfAddTrace);
                                    mNumberOfAddTrace++;
                                    mOldCoordsX = newCoordsX;
                                    mOldCoordsY = newCoordsY;
                                }
                            }
                            // The end-near-start test runs after each pointer's trace, using the
                            // last point replayed so far.
                            checkClosedCurveForActionUp((int) (mOldCoordsX), (int) (mOldCoordsY), mNumberOfAddTrace);
                        }

                        // With one or two closures, the crop path and point list are rebuilt from
                        // the first loop's range only; with zero or three or more, mPathOfCurve
                        // keeps the whole rasterised stroke.
                        if (mNumClosedCurves == 1 || mNumClosedCurves == 2) {
                            Log.i(TAG, "addSPenEvent : mNumClosedCurves : " + mNumClosedCurves);
                            Log.i(TAG, "addSPenEvent : mCropPointList size is " + mCropPointList.size());
                            mCropPointList.clear();
                            mIsUsablePath = makePathForClosedCurve(mFirstIntersectionPointPrev, mFirstIntersectionPointLast, true);
                        }

                        // Only logs; it does not reject the stroke.
                        if (!mIsClosedCurve) {
                            if ((Math.abs(mStartPointX - mEndPointX) < LassoConstants.SMART_CLIP_POINT_DISTANCE_MIN) ||
                                    (Math.abs(mStartPointY - mEndPointY) < LassoConstants.SMART_CLIP_POINT_DISTANCE_MIN)) {
                                Log.i(TAG, "so close pointer return");
                            }
                        }

                        // Clearing mIsClosedCurve here makes the stroke fail the closed-shape
                        // check below, unless the size check rejects it first.
                        if (!mIsUsablePath && !mIsUsableSecondPath) {
                            Log.i(TAG, "addSPenEvent : mIsUsablePath is false and mIsUsableSecondPath is false");
                            mIsClosedCurve = false;
                            setPointGroupClear();
                            mNumClosedCurves = 0;
                            mIsUsablePath = true;
                            mIsUsableSecondPath = false;
                        }

                        //Check screen capture is possible or not due to mdm
                        if (!DeviceUtils.isPossibleScreenCapture(mContext) && !(isTopActivity("com.sec.android.app.videoplayer"))) {
                            Log.d(TAG, "Screen capture is not possible due to MDM!");
                            mIsClosedCurve = false;
                            setPointGroupClear();
                            mNumClosedCurves = 0;
                            mIsUsablePath = true;
                            mIsUsableSecondPath = false;
                        }

                        Resources r = mContext.getResources();
                        int minWidth = r.getDimensionPixelSize(R.dimen.penable_lasso_min_crop_size);
                        int minHeight = r.getDimensionPixelSize(R.dimen.penable_lasso_min_crop_size);
                        Rect bounds = LassoPathUtil.getBoundsOfPath(mIsUsablePath, mPathOfCurve, mIsUsableSecondPath, mSecondPathOfCurve);
                        // The size check comes before the closed-shape check, so a tiny stroke
                        // gets the minimum-area toast even when it is not closed.
                        if (bounds.width() < minWidth || bounds.height() < minHeight) {
                            CustomToast.showCustomToast(mToastContainer, mContext.getResources().getString(R.string.toast_min_area), Toast.LENGTH_SHORT, 0);
                            mVideoPlayerController.setBroadcastTypeAsPlay();
                            resetVariable(NP);
                            startToolBarShowAnimation(false);
                            return false;
                        }
                        if (!mIsClosedCurve) {
                            CustomToast.showCustomToast(mToastContainer, getResources().getString(R.string.toast_not_closed_shape), Toast.LENGTH_SHORT, 0);
                            mVideoPlayerController.setBroadcastTypeAsPlay();
                            resetVariable(NP);
                            startToolBarShowAnimation(false);
                            return false;
                        }
                        Log.i(TAG, "addSPenEvent : mIsClosedCurve is true");
                        // The paths and mCropPointList are kept, because operateActionUp reads
                        // them after this returns true.
                        mCameraSound.playSelectCompleteSound();
                        mIsClosedCurve = false;
                    } else {
                        mIsLiveScreencapture = false;
                    }
                } else if (action == MotionEvent.ACTION_UP && mLassoPointCount >= LassoConstants.LASSO_MAX_POINT_LIST_SIZE) {
                    mLassoPointCount = 0;
                    return false;
                }

                if (action == MotionEvent.ACTION_CANCEL) {
                    Log.i(TAG, "addSPenEvent : action_cancel");
                    resetVariable(NP);
                    // A cancelled gesture also asks the environment to stop.
                    getSmartSelectEnv().requestStop();
                }

                if (action == MotionEvent.ACTION_HOVER_EXIT) {
                    Log.d(TAG, "addSPenEvent : action is MotionEvent.ACTION_HOVER_EXIT");
                    resetVariable(NP);
                }

                // postInvalidate schedules onDraw to show the updated stroke and may be called
                // from a non-UI thread.
                postInvalidate();
            }
            // Sends whichever broadcast type this event left pending: none, pause or play.
            mVideoPlayerController.broadcastIntentToVideoPlayer(mContext);
            return true;
        } else {
            mIsLiveGlanceView = isLiveGlanceView;
            Log.d(TAG, "addSPenEvent : isKeyguardOn is true, GlanceView is " + mIsLiveGlanceView);
            return true;
        }
    }

    private void dispatchSelectComplete( ){
        // Passes the crop bounds, the crop points and an integer resource to the listener.
        mCropViewSelectListener.onSelectComplete(mCropRect, mCropPointList,
                getResources().getInteger(R.integer.gif_down_scale_high_rate));
    }

    @Override
    public void clearCropAreaPosition(boolean startFade) {
        // Clears the stroke before the base class clears its crop area.
        resetVariable(mPointers.size());
        super.clearCropAreaPosition(startFade);
    }

    /**
     * For each pointer in the event, reads either the sample at historyPos or the current sample.
     * When a stroke is down, the read goes into that pointer's own coords; otherwise it goes into
     * mTempCoords and is dropped.
     */
    private void lassoMoveEvents(MotionEvent event, int pointerCount, int historyPos, boolean lastEvent) {
        for (int i = 0; i < pointerCount; ++i) {
            int pointerId = event.getPointerId(i);
            // pointerId indexes mPointers, which the down handling has already grown to cover
            // every id.
            PointerState pointerState = mCurDown ? mPointers.get(pointerId) : null;

            final MotionEvent.PointerCoords pointerCoords = pointerState != null ?
                    pointerState.getCoords() : mTempCoords;
            if(lastEvent) {
                event.getHistoricalPointerCoords(i, historyPos, pointerCoords);
            } else {
                event.getPointerCoords(i, pointerCoords);
            }

            // shift the coordinates when a navigation bar or task bar is shown
            if((mHasNavigationBar || mHasTaskBar) && (!mIsImmersiveMode)) {
                Point changePoint = this.convertCoordinatesOnNavigationBar(new Point((int)pointerCoords.x, (int)pointerCoords.y));
                pointerCoords.x = changePoint.x;
                pointerCoords.y = changePoint.y;
            }

            if (pointerState != null) {
                Point lastPoint = getLastLassoPoint(pointerId);
                // Samples within one pixel of the pointer's last stored point are dropped: after
                // (100, 200), a sample at (101, 199) is skipped and one at (102, 200) is kept.
                if( lastPoint == null ||
                        !isAdjacentPosition((int) pointerCoords.x, lastPoint.x, (int) pointerCoords.y, lastPoint.y)) {

                    pointerState.addTrace(pointerCoords.x, pointerCoords.y);
                    ++mLassoPointCount;
                    // The first accepted point becomes the start circle and restarts the drawing
                    // path.
                    if (mStartPointX == LassoConstants.ESTIMATE_INVALID_VALUE
                            || mStartPointY == LassoConstants.ESTIMATE_INVALID_VALUE){
                        mStartPointX = pointerCoords.x;
                        mStartPointY = pointerCoords.y;
                        mEndPointX = mStartPointX;
                        mEndPointY = mStartPointY;
                        mPathOfCurveForDrawing.reset();
                        mPathOfCurveForDrawing.moveTo(mStartPointX, mStartPointY);
                    }
                    // Each quad ends at the midpoint between the previous and the new sample, so
                    // the drawn line trails the pen by half a segment.
                    mPathOfCurveForDrawing.quadTo(mEndPointX, mEndPointY,
                            (mEndPointX + pointerCoords.x) / 2,
                            (mEndPointY + pointerCoords.y) / 2);
                    mEndPointX = pointerCoords.x;
                    mEndPointY = pointerCoords.y;
                }
            }
        }
    }

    /**
     * Mirror of greaterCoordYThreshold for y decreasing by more than one row. For example, prevY
     * 104 and y 100.2 give j = 1 to 3, marking rows 103, 102 and 101; the caller marks row 100.
     */
    private void lesserCoordYThreshold(float x, float y, int markValue, boolean checkDirection) {
        if (y - mPrevCoordY >= -1)
            return;

        // fill Y zero gap
        for (int j = 1; j <= (mPrevCoordY - y); ++j) {
            if(checkDirection) {
                if (mPrevCoordY - j >= 0 && ((int) x+1) >= 0 && (mPrevCoordY - j) < mCurrentDisplayHeight &&
                        ((int) x+1) < mCurrentDisplayWidth) {
                    mCroppingMatrix.mark(mPrevCoordY - j, ((int) x+1), markValue);
                }
            } else {
                if (mPrevCoordY - j >= 0 && ((int) x - 1) >= 0 && (mPrevCoordY - j) < mCurrentDisplayHeight &&
                        ((int) x - 1) < mCurrentDisplayWidth) {
                    mCroppingMatrix.mark(mPrevCoordY - j, ((int) x - 1), markValue);
                }
            }
        }
    }

    /**
     * On success it disables further touch and hover on this view, derives mCropRect from the same
     * paths used for the size check, and posts the callback; on rejection it shows the toolbar
     * again. The navigation bar flags are cleared either way, so the next down samples them anew.
     */
    private void operateActionUp(MotionEvent event, boolean isKeyguardEnabled, View v) {
        if(addSPenEvent(event, isKeyguardEnabled, false)) {
            setSelectableAreaContainerTouchEvent(false);
            setHovered(false);
            setEnabled(false);
            releaseCustomHoverIcon(v);
            mCropRect  = LassoPathUtil.getBoundsOfPath(mIsUsablePath, mPathOfCurve, mIsUsableSecondPath, mSecondPathOfCurve);

            mCropPointList = getPointList();
            // The 100 ms delay runs on mHandler, which is bound to the thread that created this
            // view.
            mHandler.postDelayed(() -> dispatchSelectComplete(), 100L);
        } else {
            startToolBarShowAnimation(false);
        }
        mHasNavigationBar = false;
        mIsImmersiveMode = false;
        SamsungAnalyticsUtil.sendSpenCropScreenLassoCropAppNameEventLog(DeviceUtils.getTopMostActivity(getContext()).getPackageName());
    }

    public ArrayList<Point> getPointList() {
        return mCropPointList;
    }

    /**
     * Reads the display size in its current orientation.
     */
    private void setCurrentDisplaySize() {
        Point displaySize = new Point();
        mDisplay.getSize(displaySize);
        mCurrentDisplayWidth = displaySize.x;
        mCurrentDisplayHeight = displaySize.y;
    }

    /**
     * Resets the three intersection indices; callers reset mNumClosedCurves separately.
     */
    private void setPointGroupClear() {
        Log.d(TAG, "setPointGroupClear");
        mFirstIntersectionPointPrev = LassoConstants.ESTIMATE_INVALID_VALUE;
        mFirstIntersectionPointLast = LassoConstants.ESTIMATE_INVALID_VALUE;
        mSecondIntersectionPointLast = LassoConstants.ESTIMATE_INVALID_VALUE;
    }

    private boolean isTopActivity(String packageName) {
        return DeviceUtils.getTopMostActivity(mContext).getPackageName().equals(packageName);
    }

    /**
     * NP is the number of pointer states to clear; callers pass the current list size.
     */
    public void resetVariable(int NP) {
        Log.i(TAG, "resetVariable : reset");
        for (int i = 0; i < NP; ++i) {
            PointerState pointerState = mPointers.get(i);
            pointerState.clearTrace();
            pointerState.setCurDown(false);
        }
        mCurDown = false;
        mCurNumPointers = 0;
        mMaxNumPointers = 0;
        mExistOldCoords = false;
        mEnableCheckClosedCurve = false;
        mOldCoordsX = 0;
        mOldCoordsY = 0;
        mNewCoordsX = 0;
        mNewCoordsY = 0;
        mEndPointX = LassoConstants.ESTIMATE_INVALID_VALUE;
        mEndPointY = LassoConstants.ESTIMATE_INVALID_VALUE;
        mNumberOfAddTrace = 0;
        mFirstStartPointX = LassoConstants.ESTIMATE_INVALID_VALUE;
        mFirstStartPointY = LassoConstants.ESTIMATE_INVALID_VALUE;
        mPrevCoordY = LassoConstants.ESTIMATE_INVALID_VALUE;
        mIsClosedCurve = false;
        setPointGroupClear();
        mNumClosedCurves = 0;

        mPathOfCurveForDrawing.reset();
        // The matrix is cleared only when a stroke had started, so the start point must be reset
        // after this check and not before.
        if (mStartPointX != LassoConstants.ESTIMATE_INVALID_VALUE
                && mStartPointY != LassoConstants.ESTIMATE_INVALID_VALUE) {
            mCroppingMatrix.reset();
        }
        mStartPointX = LassoConstants.ESTIMATE_INVALID_VALUE;
        mStartPointY = LassoConstants.ESTIMATE_INVALID_VALUE;
    }

    /**
     * Reports a change only between the portrait and landscape classes; 0 to 180 or 90 to 270
     * counts as no change. On a change it switches the matrix's marking policy, once the matrix
     * exists.
     */
    private boolean updateAndCheckRotationChanged() {
        float displayRoate = mDisplay.getRotation();
        boolean rotationChanged;
        Log.i(TAG, "mCurrentDisplayWidth: " + mCurrentDisplayWidth + ", mCurrentDisplayHeight: " + mCurrentDisplayHeight + ", Rotation : " + displayRoate);
        boolean prePotraitRotation = mIsPortraitRotation;
        mIsPortraitRotation = isPortraitRotation(displayRoate);
        if (prePotraitRotation != mIsPortraitRotation) {
            rotationChanged = true;
        } else {
            rotationChanged = false;
        }

        if(rotationChanged && mCroppingMatrix != null) {
            mCroppingMatrix.setMarkingPolicyByRotation(mIsPortraitRotation);
        }
        return rotationChanged;
    }

    private boolean isPortraitRotation(float displayRotation) {
        // ROTATION_0 and ROTATION_180 count as portrait, and every other rotation as landscape.
        if (displayRotation != Surface.ROTATION_0 && displayRotation != Surface.ROTATION_180) {
            Log.i(TAG, "setDisplayDegrees : is landscape view");
            return false;
        }
        Log.i(TAG, "setDisplayDegrees : is portrait view");
        return true;
    }

    public void updateRotation() {
        Log.i(TAG, "updateRotation");
        // With one point or none held by pointer 0, no rotation change is reported and the stored
        // orientation is not updated.
        if (mPointers.get(0).getTraceCount() > 1) {
            setCurrentDisplaySize();
            if (updateAndCheckRotationChanged()) {
                mDisplayRotateChanged = true;
                Log.i(TAG, "setDisplayDegrees : mDisplayRoateChanged is true");
            } else {
                mDisplayRotateChanged = false;
                Log.i(TAG, "setDisplayDegrees : mDisplayRoateChanged is false");
            }
        } else {
            mDisplayRotateChanged = false;
            Log.i(TAG, "setDisplayDegrees : mDisplayRoateChanged is false");
        }
    }

    /**
     * Rebuilds the chosen crop path and appends its points for the range from through to + 1. It
     * returns true when the loop's bounds reach twice ESTIMATE_MARGIN_CLOSED_CURVE in width or in
     * height, so a loop that is tiny in both directions is treated as unusable.
     */
    public boolean makePathForClosedCurve(int from, int to, boolean firstCurve) {
        Log.i(TAG, "makePathForClosedCurve : isFirstCurve : " + firstCurve);
        Log.i(TAG, "makePathForClosedCurve : intersectionPointPrev : " + from + ", intersectionPointLast " + to);
        Path cropPath = firstCurve ? mPathOfCurve : mSecondPathOfCurve;
        addCropPointLists(from, to, cropPath);
        RectF rectF = computeCurveBounds(cropPath);
        return (rectF.right - rectF.left >= LassoConstants.ESTIMATE_MARGIN_CLOSED_CURVE * 2
                || rectF.bottom - rectF.top >= LassoConstants.ESTIMATE_MARGIN_CLOSED_CURVE * 2 ? true : false);
    }

    private boolean isAdjacentPosition(int curPositionX, int oldPositionX, int curPositionY, int oldPositionY ) {
        // True when both axes differ by at most one pixel, including identical points; note the
        // parameter order is x, x, y, y.
        if ((Math.abs(curPositionX - oldPositionX) <= 1) && (Math.abs(curPositionY - oldPositionY) <= 1)) {
            return true;
        }
        return false;
    }

    private boolean isHoverEvent(int action) {
        return (action == MotionEvent.ACTION_HOVER_ENTER
                || action == MotionEvent.ACTION_HOVER_MOVE
                || action == MotionEvent.ACTION_HOVER_EXIT);
    }

    private boolean isSPenEventNotHoverEvent(MotionEvent event, int action) {
        // Only pointer 0's tool type is checked.
        return (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !isHoverEvent(action));
    }

    @Override
    public void setVisibility(int visibility) {
        // Any visibility change discards the current stroke.
        resetVariable(mPointers.size());
        super.setVisibility(visibility);
    }

    @Override
    public void setCustomHoverIcon(View v, int drawable, int x, int y) {
        // Ignores the given drawable and always uses the lasso pointer icon.
        super.setCustomHoverIcon(v, R.drawable.airview_pointer_lasso, x, y);
    }

    private boolean isActionUpOrPointerUpEvent(int action) {
        // Masked action 6 is ACTION_POINTER_UP, and plain ACTION_UP is compared unmasked.
        return (action == MotionEvent.ACTION_UP || (action & MotionEvent.ACTION_MASK) == 6);
    }

    private boolean isActionDownOrPointerDownEvent(int action) {
        // Masked action 5 is ACTION_POINTER_DOWN, and plain ACTION_DOWN is compared unmasked.
        return (action == MotionEvent.ACTION_DOWN || (action & MotionEvent.ACTION_MASK) == 5);
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws start point
        if (mStartPointX != LassoConstants.ESTIMATE_INVALID_VALUE &&
                mStartPointY != LassoConstants.ESTIMATE_INVALID_VALUE) {

            canvas.drawCircle(mStartPointX, mStartPointY,
                    LassoConstants.ESTIMATE_START_CIRCLE_RADIUS, mCirclePaintWhite);
        }
        // The solid black pass is drawn under the dashed white pass so the gaps in the dashes show
        // black.
        Path dPath = new Path(mPathOfCurveForDrawing);
        canvas.drawPath(dPath, mPathPaintBlack);
        canvas.drawPath(mPathOfCurveForDrawing, mPathPaintWhite);
        if (mCurDragPos != null) {
            // The magnifier follows the last drag position on every redraw.
            magnifierViewController.updateMagnifierPosition(mCurDragPos.x, mCurDragPos.y);
        }
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onSelectableAreaViewTouch(View v, MotionEvent event) {

        int toolType = event.getToolType(event.getActionIndex());
        // Finger touches are refused by returning false; other tool types are consumed and return
        // true.
        if (toolType == MotionEvent.TOOL_TYPE_FINGER)
            return false;

        final boolean keyguardEnabled = DeviceUtils.isKeyguardEnabled(mContext);
        int pointerPositionX = (int) event.getX();
        int pointerPositionY = (int) event.getY();

        // The action is compared unmasked, so the pointer down and up cases match only when the
        // pointer index bits are zero; other pointer events go to the default case.
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouchEvent :ACTION_DOWN");
                mIsSelectingAreaStarted = true;
                // Starting a stroke hides the toolbar and the guided tour popup.
                if (mToolBar.getVisibility() == VISIBLE) {
                    startToolBarHideAnimation();
                    hideGuidedTourPopup();
                }

                // Sampled once per stroke here and read by lassoMoveEvents when it shifts
                // coordinates; the release and cancel paths clear these flags.
                mHasNavigationBar = NavigationBarUtils.hasNavigationBar(mContext);
                mIsImmersiveMode = NavigationBarUtils.isImmersiveModeOn(mContext);

                addSPenEvent(event, keyguardEnabled, false);
                getSmartSelectEnv().setActionInCropView(true);

                // Magnifier
                magnifierViewController.setMagnifierState(3);
                magnifierViewController.startMagnifierPosition(pointerPositionX, pointerPositionY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.d(TAG, "onTouchEvent :ACTION_POINTER_DOWN");
                addSPenEvent(event, keyguardEnabled, false);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.d(TAG, "onTouchEvent :ACTION_POINTER_UP");
                // A lifted pointer ends the stroke just as ACTION_UP does.
                operateActionUp(event, keyguardEnabled, v);
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "onTouchEvent :ACTION_CANCEL");
                mHasNavigationBar = false;
                mIsImmersiveMode = false;
                addSPenEvent(event, keyguardEnabled, false);
                magnifierViewController.stopMagnifier();
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouchEvent :ACTION_UP");
                // The magnifier stops before the release is evaluated.
                magnifierViewController.stopMagnifier();
                operateActionUp(event, keyguardEnabled, v);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds its samples to the trace, and updates the drag and magnifier
                // position.
                addSPenEvent(event, keyguardEnabled, false);
                mCurrentPointerPosition.set((int)event.getX(), (int)event.getY());
                setCurrentDragPosition(mCurrentPointerPosition);
                // The drag start position is also moved to the current position on each move.
                setDragStartPos(mCurrentPointerPosition);
                break;
            default:
                Log.d(TAG, "onTouchEvent :default");
                break;
        }
        return true;
    }
}
