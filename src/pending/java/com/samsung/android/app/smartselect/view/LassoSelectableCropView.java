/*
 * Turns stylus strokes drawn on a full-screen area into a lasso crop selection: points are
 * collected per pointer while the pen moves, drawn live as a dashed smoothed outline, and on
 * lift-off replayed through a screen-sized marking grid that finds where the stroke crosses itself
 * or returns near its start. onSelectableAreaViewTouch forwards each touch to addSPenEvent, which
 * collects points during the gesture and, on release, decides whether the shape is closed, usable
 * and large enough. When it is, mPathOfCurve and mCropPointList hold the closed loop, and
 * onSelectableAreaViewTouch hands their bounds and points to the select listener after a short
 * delay. Gesture state lives in shared fields (traces, start and end points, crossing indices, the
 * grid), so resetVariable has to run between gestures to clear it. Orientation is rechecked on
 * each pen-down, and a change in mid-stroke discards the stroke.
 */
package com.samsung.android.app.smartselect.view;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.ScreenshotCaptureSound;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lasso variant of SelectableCropView; addSPenEvent does the gesture analysis, and onDraw renders
 * the in-progress outline from the fields that addSPenEvent updates.
 */
public class LassoSelectableCropView extends SelectableCropView {
    private static final boolean DEBUG = true;
    private static final String TAG = LassoSelectableCropView.class.getSimpleName();

    /**
     * Values for mBrType; addSPenEvent compares mBrType against the literals 1 and 2, which match
     * the PAUSE and PLAY constants here.
     */
    private static final int BROADCAST_NONE = 0;
    private static final int BROADCAST_VIDEOPLAYER_PAUSE = 1;
    private static final int BROADCAST_VIDEOPLAYER_PLAY = 2;
    private static final int CROPPING_MODE_HOVER_ICON_RES_ID = R.drawable.airview_pointer_lasso;
    private static final int ESTIMATE_END_CIRCLE_RADIUS = 4;
    private static final int ESTIMATE_INVALID_VALUE = -1;
    private static final int ESTIMATE_MARGIN_CLOSED_CURVE = 20;
    private static final int ESTIMATE_START_CIRCLE_RADIUS = 8;
    /**
     * Cap on trace points accepted in one gesture; addSPenEvent enforces the same limit with the
     * literal 7000.
     */
    private static final int LASSO_MAX_POINT_LIST_SIZE = 7000;
    private static final int SMART_CLIP_NON_CLOSED_CURVE_AREA = 20;
    private static final int SMART_CLIP_POINT_DISTANCE_MIN = 10;
    /**
     * Gestures shorter than this many milliseconds are discarded on release unless a crossing was
     * already detected.
     */
    private static final long mMinCroppingTime = 300;

    /**
     * Index into mPointers of the pointer treated as active; it is replaced on a pointer-down
     * whenever the current one is no longer down.
     */
    private int mActivePointerId;
    private ScreenshotCaptureSound mCameraSound;
    private Paint mCirclePaintBlackWithoutStroke;
    private Paint mCirclePaintWhite;
    private boolean mCurDown;
    private Drawable mCurDragPosMarker;
    private int mCurNumPointers;
    private int mCurrentDisplayHeight;
    private int mCurrentDisplayWidth;
    private Display mDisplay;
    private int mDisplayHeightForMatrix;
    /**
     * Set by updateRotation when orientation flips while pointer 0 already holds a trace;
     * addSPenEvent then drops the whole gesture.
     */
    private boolean mDisplayRoateChanged;
    /**
     * Holds 0 for upright orientations (0 or 180 degrees) and 1 for sideways ones, not an angle,
     * despite the name.
     */
    private int mDisplayRoateDegress;
    private int mDisplayWidthForMatrix;
    /**
     * Becomes true once the replayed stroke moves more than 72 px from its first point; only then
     * can ending near the start close the shape.
     */
    private boolean mEnableCheckClosedCurve;
    private float mEndPointX;
    private float mEndPointY;
    /**
     * False until the first replayed point is seen; it tells whether mOldCoordsX/Y already hold a
     * segment start.
     */
    private boolean mExistOldCoords;
    /**
     * Crossing bookkeeping: the Prev fields hold the older grid mark that was hit and the Last
     * fields hold the segment number that hit it; -1 means no crossing yet.
     */
    private int mFirstIntersectionPointLast;
    private int mFirstIntersectionPointPrev;
    /**
     * Integer copy of the first replayed point, used as the centre of the 72 px and 240 px closing
     * boxes.
     */
    private int mFirstStartPointX;
    private int mFirstStartPointY;
    private Handler mHandler;
    private boolean mIsClosedCurve;
    private boolean mIsLiveScreencapture;
    private boolean mIsUsablePath;
    private boolean mIsUsableSecondPath;
    private KeyguardManager mKeyguardManager;
    /**
     * Number of trace points accepted in the current gesture, checked against the 7000 cap and
     * reset to 0 on release.
     */
    private int mLassoPointCount;
    private int mMaxNumPointers;
    private float mNewCoordsX;
    private float mNewCoordsY;
    /**
     * Count of crossings and returns-to-start found during replay; only the values 1 and 2 make
     * addSPenEvent rebuild the loop from the first crossing.
     */
    private int mNumClosedCurves;
    /**
     * Running segment number during replay; it is also the value written into grid cells, so a
     * larger number means a later part of the stroke.
     */
    private int mNumberOfAddTrace;
    private float mOldCoordsX;
    private float mOldCoordsY;
    private Paint mPathPaintBlack;
    private Paint mPathPaintWhite;
    /**
     * Row of the previous rasterised point, used to fill vertical gaps between consecutive
     * columns; -1 means no previous row.
     */
    private int mPrevCoordY;
    private int mSecondIntersectionPointLast;
    private int mSecondIntersectionPointPrev;
    private float mStartPointX;
    private float mStartPointY;
    int mFocusedWindow;
    private Point mLastCropPoint;
    private boolean mIsKeyguardOn;
    private boolean mIsLiveGlanceView;
    /**
     * Outline stroke width in pixels; init loads it from resources, and it also sets the shadow
     * offset in onDraw and part of the crop margin.
     */
    private int ESTIMATE_STROKE_WIDTH;
    private ArrayList<PointerState> mPointers;
    private MotionEvent.PointerCoords mTempCoords;
    /**
     * Grid of segment numbers, one cell per screen pixel, rebuilt only in init and re-indexed when
     * orientation changes.
     */
    private CroppingMatrix mCroppingMatrix;
    private int mMedianValueForGesturePosX;
    private int mMedianValueForGesturePosY;
    /**
     * mPathOfCurve is the crop loop (whole replayed stroke, or just the closed part),
     * mSecondPathOfCurve is an optional second loop, and mPathOfCurveForDrawing is the live
     * outline shown while drawing.
     */
    private Path mPathOfCurve;
    private Path mSecondPathOfCurve;
    private Path mPathOfCurveForDrawing;
    private Context mContext;
    /**
     * Points sent to the listener: stroke midpoints from markMatrixForCropping, or the loop's
     * trace points when makePathForClosedCurve rebuilds it.
     */
    private ArrayList<Point> mCropPointList;
    private long mCropStartingTime;
    /**
     * Per-call broadcast choice: 1 after a pen-down, 2 after a rejected release, 0 otherwise; it
     * is cleared at the start of each non-keyguard addSPenEvent call.
     */
    private int mBrType;
    private boolean mIsEnabledHapticFeedback;

    /**
     * Flat int array with one cell per screen pixel; each cell holds the segment number that last
     * marked it, or -1. Reading back an older number near the current point is how
     * checkClosedCurve detects a crossing.
     */
    private static class CroppingMatrix {
        private MarkingPolicy mCurrentMarkingPolicy;
        private int[] mMatrix = null;
        private final MarkingPolicy mPortraitPolicy;
        private final MarkingPolicy mLandscapePolicy;

        /**
         * Allocates width * height cells once; setPortrait then fills them with -1, so a new grid
         * starts empty.
         */
        public CroppingMatrix(int height, int width, boolean isPortrait) {
            this.mMatrix = new int[width * height];
            this.mPortraitPolicy = new PortraitMarkingPolicy(height, width);
            this.mLandscapePolicy = new LandscapeMarkingPolicy(height, width);
            setPortrait(isPortrait);
        }

        /**
         * A switch of orientation swaps the row stride and clears every mark, because indices
         * computed under the old stride no longer map to the same pixels.
         */
        public void setPortrait(boolean isPortrait) {
            this.mCurrentMarkingPolicy = isPortrait ? this.mPortraitPolicy : this.mLandscapePolicy;
            reset();
        }

        /**
         * No range check here: callers check 0 <= y < current height and 0 <= x < current width
         * before calling mark or getMarked.
         */
        public void mark(int y, int x, int number) {
            this.mMatrix[this.mCurrentMarkingPolicy.calulate(y, x)] = number;
        }

        int getMarked(int y, int x) {
            return this.mMatrix[this.mCurrentMarkingPolicy.calulate(y, x)];
        }

        public void reset() {
            Arrays.fill(this.mMatrix, -1);
        }

        private static final class LandscapeMarkingPolicy extends MarkingPolicy {
            public LandscapeMarkingPolicy(int height, int width) {
                super(height, width);
            }

            /**
             * Row stride is the constructor's height, which init passes as the long side. Example:
             * height 2340, (y=3, x=7) gives 2340 * 3 + 7 = 7027.
             */
            @Override
            public int calulate(int y, int x) {
                return (this.mHeight * y) + x;
            }
        }

        private static final class PortraitMarkingPolicy extends MarkingPolicy {
            public PortraitMarkingPolicy(int height, int width) {
                super(height, width);
            }

            /**
             * Row stride is the constructor's width (the short side). Example: width 1080, (y=3,
             * x=7) gives 1080 * 3 + 7 = 3247.
             */
            @Override
            public int calulate(int y, int x) {
                return (this.mWidth * y) + x;
            }
        }

        private static abstract class MarkingPolicy {
            protected final int mHeight;
            protected final int mWidth;

            public MarkingPolicy(int height, int width) {
                this.mHeight = height;
                this.mWidth = width;
            }

            public abstract int calulate(int y, int x);
        }
    }

    /**
     * Growable list of one pointer's positions, plus a reusable PointerCoords that addSPenEvent
     * reads samples into.
     */
    public static class PointerState {
        private static final int ESTIMATE_TRACE_DEFAULT_SIZE = 32;
        private MotionEvent.PointerCoords mCoords;
        private boolean mCurDown;
        private int mTraceCount;
        private float[] mTraceX;
        private float[] mTraceY;

        public PointerState() {
            this.mTraceX = new float[32];
            this.mTraceY = new float[32];
            this.mCoords = new MotionEvent.PointerCoords();
        }

        /**
         * Only the count is reset; the arrays keep their capacity, and old values are overwritten
         * by later addTrace calls.
         */
        public void clearTrace() {
            this.mTraceCount = 0;
        }

        /**
         * Doubles both arrays when full, copying the existing points. Example: the 33rd point
         * grows capacity from 32 to 64 and copies the first 32 values of each axis.
         */
        public void addTrace(float x, float y) {
            int traceCapacity = this.mTraceX.length;
            if (this.mTraceCount == traceCapacity) {
                int newTraceCapacity = traceCapacity * 2;
                float[] newTraceX = new float[newTraceCapacity];
                System.arraycopy(this.mTraceX, 0, newTraceX, 0, this.mTraceCount);
                this.mTraceX = newTraceX;
                float[] newTraceY = new float[newTraceCapacity];
                System.arraycopy(this.mTraceY, 0, newTraceY, 0, this.mTraceCount);
                this.mTraceY = newTraceY;
            }
            this.mTraceX[this.mTraceCount] = x;
            this.mTraceY[this.mTraceCount] = y;
            this.mTraceCount++;
        }

        public float getTraceX(int index) {
            return this.mTraceX[index];
        }

        public float getTraceY(int index) {
            return this.mTraceY[index];
        }

        public int getTraceCount() {
            return this.mTraceCount;
        }
    }

    /**
     * Short haptic tick that respects the setHapticEnabled flag; it reads the system vibrator
     * through the outer view's context.
     */
    public class SPenVibrator {
        private Vibrator mVibrator = null;

        SPenVibrator() {
            this.mVibrator = (Vibrator) LassoSelectableCropView.this.mContext.getSystemService("vibrator");
        }

        /**
         * Vibrates for 20 ms, and only while mIsEnabledHapticFeedback is true.
         */
        void playVibrator() {
            if (LassoSelectableCropView.this.mIsEnabledHapticFeedback) {
                this.mVibrator.vibrate(20);
            }
        }
    }

    /**
     * Field defaults are assigned here before init(), and mContext is set before init() because
     * init reads system services and resources through it.
     */
    public LassoSelectableCropView(Context context, CropViewSelectListener listener) {
        super(context, listener);
        this.mFocusedWindow = 0;
        this.mLastCropPoint = new Point();
        this.mIsKeyguardOn = false;
        this.mIsLiveGlanceView = false;
        this.ESTIMATE_STROKE_WIDTH = 1;
        this.mPointers = new ArrayList<>();
        this.mTempCoords = new MotionEvent.PointerCoords();
        this.mCroppingMatrix = null;
        this.mIsEnabledHapticFeedback = true;
        this.mMedianValueForGesturePosX = 0;
        this.mMedianValueForGesturePosY = 0;
        this.mPathOfCurve = null;
        this.mSecondPathOfCurve = null;
        this.mPathOfCurveForDrawing = null;
        this.mContext = null;
        this.mCropPointList = new ArrayList<>();
        this.mCropStartingTime = 0;
        this.mBrType = 0;
        this.mContext = context;
        Log.d(TAG, " LassoSelectableCropView()");
        init();
    }

    public void setHapticEnabled(boolean on) {
        this.mIsEnabledHapticFeedback = on;
    }

    /**
     * Adds loading of sound 0 on top of the base class setup.
     */
    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        this.mCaptureSound.load(0);
    }

    /**
     * Inflates the crop layout to fill this view (-1 is MATCH_PARENT) and adds a hover listener
     * that shows the lasso pointer icon while the pen hovers.
     */
    @Override
    public void initView() {
        super.initView();
        View container = LayoutInflater.from(getContext()).inflate(com.samsung.android.app.smartcapture.R.layout.selectable_crop_view, null, true);
        addView(container, -1, -1);
        this.mSelectableAreaContainer = (FrameLayout) container.findViewById(com.samsung.android.app.smartcapture.R.id.selectable_area_container);
        setSelectableAreaContainerTouchEvent(true);
        this.mSelectableAreaContainer.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // 9 is ACTION_HOVER_ENTER. The icon is set at once and again after 100 ms if
                    // the view is still hovered.
                    case 9:
                        Log.d(TAG, "onHover : Hover entered to MainLayout");
                        LassoSelectableCropView.this.setHovered(true);
                        LassoSelectableCropView.this.setCustomHoverIcon(LassoSelectableCropView.this.mSelectableAreaContainer, LassoSelectableCropView.CROPPING_MODE_HOVER_ICON_RES_ID, com.samsung.android.app.smartcapture.R.dimen.penable_hover_icon_hotspot_x, com.samsung.android.app.smartcapture.R.dimen.penable_hover_icon_hotspot_y);
                        LassoSelectableCropView.this.mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (LassoSelectableCropView.this.isHovered()) {
                                    LassoSelectableCropView.this.setCustomHoverIcon(LassoSelectableCropView.this.mSelectableAreaContainer, LassoSelectableCropView.CROPPING_MODE_HOVER_ICON_RES_ID, com.samsung.android.app.smartcapture.R.dimen.penable_hover_icon_hotspot_x, com.samsung.android.app.smartcapture.R.dimen.penable_hover_icon_hotspot_y);
                                }
                            }
                        }, 100L);
                        break;
                    // 10 is ACTION_HOVER_EXIT: clear the hovered state and restore the default
                    // pointer icon.
                    case 10:
                        Log.d(TAG, "onHover : Hover exited from MainLayout");
                        LassoSelectableCropView.this.setHovered(false);
                        LassoSelectableCropView.this.releaseCustomHoverIcon(v);
                        break;
                }
                // Returning false leaves the hover event unconsumed.
                return false;
            }
        });
    }

    /**
     * Entry point for touches on the selectable area: every non-finger event goes to addSPenEvent,
     * and on lift-off a valid lasso is passed to the listener.
     */
    @Override
    public boolean onSelectableAreaViewTouch(View v, MotionEvent event) {
        // Tool type 1 is a finger, so finger touches are ignored and never start a lasso.
        if (event.getToolType(event.getActionIndex()) == 1) {
            return false;
        }
        boolean isKeyguard = isKeyguardOn();
        switch (event.getAction()) {
            // ACTION_DOWN: hide the toolbar if it is VISIBLE (0), then record the navigation-bar
            // and immersive state that addSPenEvent uses to adjust coordinates for this gesture.
            case 0:
                if (this.mToolBar.getVisibility() == 0) {
                    startToolBarHideAnimation();
                    hideGuidedTourPopup();
                }
                this.mHasNavigationBar = SmartClipUtils.hasNavigationBar(this.mContext);
                this.mIsImmersiveMode = SmartClipUtils.isImmersiveModeOn(this.mContext);
                addSPenEvent(event, isKeyguard, false);
                this.mSmartClipMainService.setActionInCropView(true);
                break;
            // ACTION_UP or ACTION_POINTER_UP: a true result from addSPenEvent means a closed,
            // large-enough loop; touch and hover are then disabled so no second gesture can start
            // before the listener runs.
            case 1:
            case 6:
                Log.d(TAG, "onTouchEvent :ACTION_UP");
                boolean isValidCroppingArea = addSPenEvent(event, isKeyguard, false);
                if (isValidCroppingArea) {
                    setSelectableAreaContainerTouchEvent(false);
                    setHovered(false);
                    setEnabled(false);
                    releaseCustomHoverIcon(v);
                    // Bounds and points are read right after addSPenEvent, while the success path
                    // still holds mPathOfCurve and mCropPointList unreset.
                    this.mCropRect = getBoundsOfPath();
                    this.mCropPointList = getPointList();
                    // The listener is called 100 ms later on the handler, reading mCropRect and
                    // mCropPointList at that time.
                    this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LassoSelectableCropView.this.mCropViewSelectListener.onSelectComplete(LassoSelectableCropView.this.mCropRect, LassoSelectableCropView.this.mCropPointList, LassoSelectableCropView.this.getResources().getInteger(com.samsung.android.app.smartcapture.R.integer.gif_down_scale_high_rate));
                        }
                    }, 100L);
                } else {
                    // On rejection the toolbar is shown again so the user can retry.
                    startToolBarShowAnimation(false);
                }
                // The navigation-bar flags apply to one gesture only and are cleared on every
                // lift-off.
                this.mHasNavigationBar = false;
                this.mIsImmersiveMode = false;
                SamsungAnalyticsUtil.insertEventLogWithDetail("090", "1003", SmartClipUtils.getTopMostActivity(getContext()).getPackageName());
                break;
            case 2:
            case 5:
                Log.d(TAG, "onTouchEvent :ACTION_POINTER_DOWN");
                addSPenEvent(event, isKeyguard, false);
                break;
            case 3:
                Log.d(TAG, "onTouchEvent :ACTION_CANCEL");
                this.mHasNavigationBar = false;
                this.mIsImmersiveMode = false;
                addSPenEvent(event, isKeyguard, false);
                break;
            case 4:
            default:
                Log.d(TAG, "onTouchEvent :default");
                break;
        }
        // Always returns true so the container keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Queries the keyguard service each call; a missing service counts as unlocked.
     */
    private boolean isKeyguardOn() {
        KeyguardManager kgm = (KeyguardManager) this.mContext.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isKeyguardOn = false;
        if (kgm != null && kgm.isKeyguardLocked()) {
            isKeyguardOn = true;
            Log.d(TAG, "KeyguardManager isKeyguardLocked() : true");
        }
        return isKeyguardOn;
    }

    /**
     * One-time setup: display size, stroke width, marking grid, paints, the first PointerState and
     * the capture sound.
     */
    private void init() {
        this.mHandler = new Handler();
        this.mKeyguardManager = (KeyguardManager) this.mContext.getSystemService("keyguard");
        Point size = new Point();
        this.mDisplay = ((WindowManager) this.mContext.getSystemService("window")).getDefaultDisplay();
        this.mDisplay.getSize(size);
        Log.d(TAG, "mMedianValueForGesturePosX : " + this.mMedianValueForGesturePosX + " Y : " + this.mMedianValueForGesturePosY);
        this.ESTIMATE_STROKE_WIDTH = getResources().getDimensionPixelSize(com.samsung.android.app.smartcapture.R.dimen.estimate_stroke_width);
        Log.d(TAG, "init : Stroke width=" + this.ESTIMATE_STROKE_WIDTH);
        this.mMedianValueForGesturePosX = 0;
        this.mMedianValueForGesturePosY = 0;
        setFocusableInTouchMode(true);
        // setDisplayDegrees sets mDisplayRoateDegress before it is used below; mCroppingMatrix is
        // still null here, so it does not try to re-index the grid.
        setDisplayDegrees();
        // When sideways, the width and height are swapped so the grid keeps the upright shape,
        // short side as width, whatever orientation init runs in.
        if (this.mDisplayRoateDegress == 0) {
            this.mCurrentDisplayWidth = size.x;
            this.mCurrentDisplayHeight = size.y;
        } else {
            this.mCurrentDisplayWidth = size.y;
            this.mCurrentDisplayHeight = size.x;
        }
        this.mDisplayWidthForMatrix = this.mCurrentDisplayWidth;
        this.mDisplayHeightForMatrix = this.mCurrentDisplayHeight;
        this.mCroppingMatrix = new CroppingMatrix(this.mDisplayHeightForMatrix, this.mDisplayWidthForMatrix, this.mDisplayRoateDegress == 0);
        this.mNumberOfAddTrace = 0;
        this.mExistOldCoords = false;
        this.mIsClosedCurve = false;
        this.mEnableCheckClosedCurve = false;
        this.mIsUsablePath = true;
        this.mIsUsableSecondPath = false;
        this.mOldCoordsX = 0.0f;
        this.mOldCoordsY = 0.0f;
        this.mNewCoordsX = 0.0f;
        this.mNewCoordsY = 0.0f;
        this.mFirstStartPointX = -1;
        this.mFirstStartPointY = -1;
        this.mStartPointX = -1.0f;
        this.mStartPointY = -1.0f;
        this.mEndPointX = -1.0f;
        this.mEndPointY = -1.0f;
        this.mPrevCoordY = -1;
        this.mFirstIntersectionPointPrev = -1;
        this.mFirstIntersectionPointLast = -1;
        this.mSecondIntersectionPointPrev = -1;
        this.mSecondIntersectionPointLast = -1;
        this.mNumClosedCurves = 0;
        this.mPathOfCurve = new Path();
        this.mSecondPathOfCurve = new Path();
        this.mPathOfCurveForDrawing = new Path();
        // The dash lengths come from resources and are shared by both path paints.
        int dashedOpaqueLen = getResources().getDimensionPixelSize(com.samsung.android.app.smartcapture.R.dimen.dashed_line_opaque_length);
        int dashedTransparentLen = getResources().getDimensionPixelSize(com.samsung.android.app.smartcapture.R.dimen.dashed_line_transparent_length);
        DashPathEffect dashPath = new DashPathEffect(new float[]{dashedOpaqueLen, dashedTransparentLen}, 0.0f);
        this.mPathPaintWhite = new Paint();
        this.mPathPaintWhite.setAntiAlias(true);
        this.mPathPaintWhite.setColor(-1);
        this.mPathPaintWhite.setStyle(Paint.Style.STROKE);
        this.mPathPaintWhite.setStrokeWidth(this.ESTIMATE_STROKE_WIDTH);
        this.mPathPaintWhite.setPathEffect(dashPath);
        // A black copy of the dashed path, offset by the stroke width in onDraw, lies under the
        // white one and gives the outline a shadow on light or dark content.
        this.mPathPaintBlack = new Paint();
        this.mPathPaintBlack.setAntiAlias(true);
        this.mPathPaintBlack.setColor(-16777216);
        this.mPathPaintBlack.setStyle(Paint.Style.STROKE);
        this.mPathPaintBlack.setStrokeWidth(this.ESTIMATE_STROKE_WIDTH);
        this.mPathPaintBlack.setPathEffect(dashPath);
        // White ring for the start marker, one pixel wider than the path and with a black shadow.
        this.mCirclePaintWhite = new Paint();
        this.mCirclePaintWhite.setAntiAlias(true);
        this.mCirclePaintWhite.setARGB(255, 255, 255, 255);
        this.mCirclePaintWhite.setStyle(Paint.Style.STROKE);
        this.mCirclePaintWhite.setStrokeWidth(this.ESTIMATE_STROKE_WIDTH + 1);
        this.mCirclePaintWhite.setShadowLayer(1.0f, 0.0f, 1.0f, -16777216);
        this.mCirclePaintBlackWithoutStroke = new Paint();
        this.mCirclePaintBlackWithoutStroke.setAntiAlias(true);
        this.mCirclePaintBlackWithoutStroke.setARGB(255, 0, 0, 0);
        // Pointer 0 always has a state, so updateRotation can read mPointers.get(0) before any
        // touch.
        PointerState ps = new PointerState();
        this.mPointers.add(ps);
        this.mActivePointerId = 0;
        this.mCurDragPosMarker = getResources().getDrawable(R.drawable.airview_pointer_lasso, null);
        this.mDisplayRoateChanged = false;
        this.mCameraSound = new ScreenshotCaptureSound(this.mContext);
        this.mCameraSound.load(0);
    }

    public void setFocusWindow(int windowId) {
        this.mFocusedWindow = windowId;
    }

    private boolean isTopActivity(String activityPackageName) {
        ComponentName topComponentName = SmartClipUtils.getTopMostActivity(this.mContext);
        if (topComponentName != null) {
            return topComponentName.getPackageName().equals(activityPackageName);
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Draws the start ring, the shadowed dashed outline and the pen marker at the last accepted
     * point; the -1 sentinels skip parts not yet started.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (!(this.mStartPointX == -1.0f || this.mStartPointY == -1.0f)) {
            // Radius 8 matches ESTIMATE_START_CIRCLE_RADIUS.
            canvas.drawCircle(this.mStartPointX, this.mStartPointY, 8.0f, this.mCirclePaintWhite);
        }
        // Copies the live path so the offset shadow does not move the original.
        Path realPath = new Path(this.mPathOfCurveForDrawing);
        realPath.offset(this.ESTIMATE_STROKE_WIDTH / 1, this.ESTIMATE_STROKE_WIDTH / 1);
        canvas.drawPath(realPath, this.mPathPaintBlack);
        canvas.drawPath(this.mPathOfCurveForDrawing, this.mPathPaintWhite);
        if (!(this.mEndPointX == -1.0f || this.mEndPointY == -1.0f || this.mCurDragPosMarker == null)) {
            int fingetX = (int) this.mEndPointX;
            int fingetY = (int) this.mEndPointY;
            int w = this.mCurDragPosMarker.getIntrinsicWidth();
            int h = this.mCurDragPosMarker.getIntrinsicHeight();
            int hotspotX = getResources().getDimensionPixelSize(com.samsung.android.app.smartcapture.R.dimen.easyclip_hover_icon_hotspot_x);
            int hotspotY = getResources().getDimensionPixelSize(com.samsung.android.app.smartcapture.R.dimen.easyclip_hover_icon_hotspot_y);
            // Places the marker so its hotspot lands on the pen point. Example: end (500, 800), a
            // 40x40 marker and hotspot (10, 20) give bounds (490, 780, 530, 820).
            Rect bounds = new Rect(fingetX, fingetY, fingetX + w, fingetY + h);
            bounds.offset(-hotspotX, -hotspotY);
            this.mCurDragPosMarker.setBounds(bounds);
            this.mCurDragPosMarker.draw(canvas);
        }
        Log.d(TAG, "onDraw()");
    }

    /**
     * True when both axes differ by at most one pixel, e.g. (10, 10) and (11, 9); used to drop
     * near-duplicate points.
     */
    private boolean isAdjacentPosition(int x1, int x2, int y1, int y2) {
        return Math.abs(x1 - x2) <= 1 && Math.abs(y1 - y2) <= 1;
    }

    /**
     * Replays one segment of the stroke: it extends mPathOfCurve, appends a crop point, and
     * rasterises the straight segment into the grid under the given segment number, testing each
     * pixel for a crossing.
     */
    private void markMatrixForCropping(float oldX, float oldY, float newX, float newY, int number) {
        // The first segment of a replay fixes the closing-box centre and restarts mPathOfCurve at
        // the segment start.
        if (this.mFirstStartPointX == -1 || this.mFirstStartPointY == -1) {
            this.mFirstStartPointX = (int) oldX;
            this.mFirstStartPointY = (int) oldY;
            this.mPathOfCurve.reset();
            this.mPathOfCurve.moveTo(oldX, oldY);
        }
        // Curves to the midpoint using the old point as the control, which smooths the polyline;
        // the same midpoint is offered to the crop list.
        this.mPathOfCurve.quadTo(oldX, oldY, (newX + oldX) / 2.0f, (newY + oldY) / 2.0f);
        Point lastPoint = new Point();
        lastPoint.set((int) ((newX + oldX) / 2.0f), (int) ((newY + oldY) / 2.0f));
        // Midpoints within one pixel of the last stored crop point are skipped, so the list does
        // not fill with duplicates.
        if (!isAdjacentPosition(this.mLastCropPoint.x, lastPoint.x, this.mLastCropPoint.y, lastPoint.y)) {
            this.mCropPointList.add(lastPoint);
            this.mLastCropPoint.x = lastPoint.x;
            this.mLastCropPoint.y = lastPoint.y;
        }
        // A zero-length segment updates the path and list only; nothing is marked.
        if (!(oldX == newX && oldY == newY)) {
            float x0 = oldX;
            float y0 = oldY;
            float x1 = newX;
            float y1 = newY;
            float slope = 0.0f;
            // A vertical segment keeps slope 0, so the loop below runs once at x0 and marks only
            // the start row plus any gap down from mPrevCoordY.
            if (x0 - x1 != 0.0f) {
                slope = (y1 - y0) / (x1 - x0);
            }
            float interceptY = y0 - (x0 * slope);
            // Steps one pixel at a time in x from old to new. When the computed row jumps by more
            // than one since the previous column, the skipped rows are filled in the previous
            // column (x - 1 here) so the line has no holes a nearby check could miss.
            if (oldX <= newX) {
                while (x0 <= x1) {
                    float curX = x0;
                    float curY = ((curX * slope) + interceptY) * 1.0f;
                    checkClosedCurve((int) curX, (int) curY, number);
                    if (this.mPrevCoordY == -1) {
                        this.mPrevCoordY = (int) curY;
                    }
                    // Example: from (10, 10) to (12, 16), slope 3. At x=11 the row is 13 while
                    // mPrevCoordY is 10, so rows 11 to 13 are marked in column 10, then (13, 11);
                    // at x=12 rows 14 to 16 go into column 11, then (16, 12).
                    if (curY - this.mPrevCoordY > 1.0f) {
                        for (int i = 1; i <= curY - this.mPrevCoordY; i++) {
                            if (this.mPrevCoordY + i >= 0 && ((int) curX) - 1 >= 0 && this.mPrevCoordY + i < this.mCurrentDisplayHeight && ((int) curX) - 1 < this.mCurrentDisplayWidth) {
                                this.mCroppingMatrix.mark(this.mPrevCoordY + i, ((int) curX) - 1, number);
                            }
                        }
                    }
                    if (curY - this.mPrevCoordY < -1.0f) {
                        for (int i = 1; i <= this.mPrevCoordY - curY; i++) {
                            if (this.mPrevCoordY - i >= 0 && ((int) curX) - 1 >= 0 && this.mPrevCoordY - i < this.mCurrentDisplayHeight && ((int) curX) - 1 < this.mCurrentDisplayWidth) {
                                this.mCroppingMatrix.mark(this.mPrevCoordY - i, ((int) curX) - 1, number);
                            }
                        }
                    }
                    this.mPrevCoordY = (int) curY;
                    if (((int) curY) >= 0 && ((int) curX) >= 0 && ((int) curY) < this.mCurrentDisplayHeight && ((int) curX) < this.mCurrentDisplayWidth) {
                        this.mCroppingMatrix.mark(this.mPrevCoordY, (int) curX, number);
                    }
                    x0 += 1.0f;
                }
                return;
            }
            // Right-to-left segments do the same walk with decreasing x, filling gaps in the
            // column to the right (x + 1), which is the one visited just before.
            while (x0 >= x1) {
                float curX = x0;
                float curY = ((curX * slope) + interceptY) * 1.0f;
                checkClosedCurve((int) curX, (int) curY, number);
                if (this.mPrevCoordY == -1) {
                    this.mPrevCoordY = (int) curY;
                }
                if (curY - this.mPrevCoordY > 1.0f) {
                    for (int i = 1; i <= curY - this.mPrevCoordY; i++) {
                        if (this.mPrevCoordY + i >= 0 && ((int) curX) + 1 >= 0 && this.mPrevCoordY + i < this.mCurrentDisplayHeight && ((int) curX) + 1 < this.mCurrentDisplayWidth) {
                            this.mCroppingMatrix.mark(this.mPrevCoordY + i, ((int) curX) + 1, number);
                        }
                    }
                }
                if (curY - this.mPrevCoordY < -1.0f) {
                    for (int i = 1; i <= this.mPrevCoordY - curY; i++) {
                        if (this.mPrevCoordY - i >= 0 && ((int) curX) + 1 >= 0 && this.mPrevCoordY - i < this.mCurrentDisplayHeight && ((int) curX) + 1 < this.mCurrentDisplayWidth) {
                            this.mCroppingMatrix.mark(this.mPrevCoordY - i, ((int) curX) + 1, number);
                        }
                    }
                }
                this.mPrevCoordY = (int) curY;
                if (((int) curY) >= 0 && ((int) curX) >= 0 && ((int) curY) < this.mCurrentDisplayHeight && ((int) curX) < this.mCurrentDisplayWidth) {
                    this.mCroppingMatrix.mark(this.mPrevCoordY, (int) curX, number);
                }
                x0 -= 1.0f;
            }
        }
    }

    // Looks just below and above the point for a much earlier mark of the trace; a hit means the stroke crossed itself.
    private void checkClosedCurve(int curX, int curY, int number) {
        int num = -1;
        int i = 1;
        // Checks rows one to five pixels below, then above. A mark counts only if it is more than
        // 20 segments older than the current one, so the cells just drawn by the nearby stroke are
        // ignored. Example: at segment 50 a mark of 25 counts, one of 35 does not.
        while (i < 6) {
            if (curY + i >= 0 && curX >= 0 && curY + i < this.mCurrentDisplayHeight && curX < this.mCurrentDisplayWidth) {
                num = this.mCroppingMatrix.getMarked(curY + i, curX);
            }
            if (num != -1 && num < number - 20) {
                // A hit within 20 segments of the last recorded crossing is not counted again, but
                // the search still stops.
                if (this.mSecondIntersectionPointLast + 20 < number) {
                    this.mIsClosedCurve = true;
                    // The first crossing fills both pairs; later ones overwrite only the second
                    // pair, so the first pair stays on the earliest loop.
                    if (this.mFirstIntersectionPointPrev == -1 || this.mFirstIntersectionPointLast == -1) {
                        this.mFirstIntersectionPointPrev = num;
                        this.mFirstIntersectionPointLast = number;
                        this.mSecondIntersectionPointPrev = num;
                        this.mSecondIntersectionPointLast = number;
                    } else {
                        this.mSecondIntersectionPointPrev = num;
                        this.mSecondIntersectionPointLast = number;
                    }
                    this.mNumClosedCurves++;
                }
                break;
            }
            if (curY - i >= 0 && curX >= 0 && curY - i < this.mCurrentDisplayHeight && curX < this.mCurrentDisplayWidth) {
                num = this.mCroppingMatrix.getMarked(curY - i, curX);
            }
            if (num == -1 || num >= number - 20) {
                i++;
                continue;
            }
            if (this.mSecondIntersectionPointLast + 20 < number) {
                this.mIsClosedCurve = true;
                if (this.mFirstIntersectionPointPrev == -1 || this.mFirstIntersectionPointLast == -1) {
                    this.mFirstIntersectionPointPrev = num;
                    this.mFirstIntersectionPointLast = number;
                    this.mSecondIntersectionPointPrev = num;
                    this.mSecondIntersectionPointLast = number;
                } else {
                    this.mSecondIntersectionPointPrev = num;
                    this.mSecondIntersectionPointLast = number;
                }
                this.mNumClosedCurves++;
            }
            break;
        }
        // Once a point lies more than 72 px from the first point on either axis, a return to the
        // start may close the shape.
        if (this.mFirstStartPointX - 72 > curX || this.mFirstStartPointX + 72 < curX || this.mFirstStartPointY - 72 > curY || this.mFirstStartPointY + 72 < curY) {
            this.mEnableCheckClosedCurve = true;
        }
    }

    /**
     * Called with the last replayed point of each pointer: if the stroke went far enough away and
     * ends within 240 px of its first point on both axes, the shape counts as closed. Example:
     * start (500, 500), end (700, 650) closes. Only the Last index is set, so with no earlier
     * crossing the loop later runs from the first trace point.
     */
    private void checkClosedCurveForActionUp(int curX, int curY, int number) {
        if (this.mEnableCheckClosedCurve && this.mFirstStartPointX - 240 <= curX && this.mFirstStartPointX + 240 >= curX && this.mFirstStartPointY - 240 <= curY && this.mFirstStartPointY + 240 >= curY) {
            this.mIsClosedCurve = true;
            if (this.mFirstIntersectionPointPrev == -1 || this.mFirstIntersectionPointLast == -1) {
                this.mFirstIntersectionPointLast = number;
            } else {
                this.mSecondIntersectionPointLast = number;
            }
            this.mNumClosedCurves++;
        }
    }

    /**
     * Handles one touch event. While the keyguard is off it collects stylus points, and on release
     * it analyses them. Returns false when the gesture is rejected (too many points, too short,
     * too small, not closed); true otherwise, including every move, cancel and keyguard call.
     */
    public boolean addSPenEvent(MotionEvent event, boolean isKeyguard, boolean isLiveGlanceView) {
        this.mIsKeyguardOn = isKeyguard;
        if (!this.mIsKeyguardOn) {
            this.mBrType = 0;
            this.mIsLiveGlanceView = false;
            // Trace collection, analysis and resets run under the mPointers lock.
            synchronized (this.mPointers) {
                int action = event.getAction();
                int NP = this.mPointers.size();
                // Tool type 2 is the stylus; hover events (9, 7, 10) never add points.
                if (event.getToolType(0) == 2 && action != 9 && action != 7 && action != 10) {
                    // ACTION_DOWN, or ACTION_POINTER_DOWN with its index in the upper byte.
                    if (action == 0 || (action & 255) == 5) {
                        Log.d(TAG, "addSPenEvent : addSPenEvent event down start");
                        updateRotation();
                        // The pointer index sits in bits 8 to 15; e.g. action 0x0105 gives index
                        // 1.
                        int actionIndex = (65280 & action) >> 8;
                        // A fresh down clears every pointer's trace and the counters and starts
                        // the timer used by the 300 ms minimum.
                        if (action == 0) {
                            for (int i = 0; i < NP; i++) {
                                PointerState ps = this.mPointers.get(i);
                                ps.clearTrace();
                                ps.mCurDown = false;
                            }
                            this.mCurDown = true;
                            this.mCurNumPointers = 0;
                            this.mMaxNumPointers = 0;
                            this.mCropStartingTime = System.currentTimeMillis();
                        }
                        this.mCurNumPointers++;
                        if (this.mMaxNumPointers < this.mCurNumPointers) {
                            this.mMaxNumPointers = this.mCurNumPointers;
                        }
                        int id = event.getPointerId(actionIndex);
                        // Adds PointerState entries until the list has an entry at index id.
                        while (NP <= id) {
                            PointerState newState = new PointerState();
                            this.mPointers.add(newState);
                            NP++;
                        }
                        if (this.mActivePointerId < 0 || !this.mPointers.get(this.mActivePointerId).mCurDown) {
                            this.mActivePointerId = id;
                        }
                        PointerState ps = this.mPointers.get(id);
                        ps.mCurDown = true;
                        this.mBrType = 1;
                        Log.i(TAG, "mBrType : BROADCAST_VIDEOPLAYER_PAUSE SET");
                    }
                    // Points are taken only while below the cap, so a very long stroke stops
                    // adding points before it is rejected.
                    if (this.mLassoPointCount < 7000) {
                        int N = event.getPointerCount();
                        int historySize = event.getHistorySize();
                        // Historical samples are added before the current one, oldest first, so
                        // each trace stays in time order.
                        for (int h = 0; h < historySize; h++) {
                            for (int i = 0; i < N; i++) {
                                int id = event.getPointerId(i);
                                PointerState ps = null;
                                MotionEvent.PointerCoords coords = null;
                                // When no gesture is down, samples are read into mTempCoords and
                                // then discarded.
                                if (this.mCurDown) {
                                    ps = this.mPointers.get(id);
                                }
                                if (ps != null) {
                                    coords = ps.mCoords;
                                } else {
                                    coords = this.mTempCoords;
                                }
                                event.getHistoricalPointerCoords(i, h, coords);
                                // Coordinates are remapped while a navigation bar is present and
                                // immersive mode is off, so points match the captured screen.
                                if (this.mHasNavigationBar && !this.mIsImmersiveMode) {
                                    Point adjustedPoint = convertCoordinatesOnNavigationBar(new Point((int) coords.x, (int) coords.y));
                                    coords.x = (float) adjustedPoint.x;
                                    coords.y = (float) adjustedPoint.y;
                                }
                                if (ps != null) {
                                    Point lpoint = getLastLassoPoint(id);
                                    // Points within a pixel of the pointer's last stored point are
                                    // skipped, e.g. (101, 99) after (100, 100).
                                    if (lpoint == null || !isAdjacentPosition((int) coords.x, lpoint.x, (int) coords.y, lpoint.y)) {
                                        ps.addTrace(coords.x, coords.y);
                                        this.mLassoPointCount++;
                                        // The first accepted point becomes both start and end, and
                                        // the live outline restarts there.
                                        if (this.mStartPointX == -1.0f || this.mStartPointY == -1.0f) {
                                            this.mStartPointX = coords.x;
                                            this.mStartPointY = coords.y;
                                            this.mEndPointX = coords.x;
                                            this.mEndPointY = coords.y;
                                            this.mPathOfCurveForDrawing.reset();
                                            Log.i(TAG, "addSPenEvent : mPathOfCurveForDrawing reset 1");
                                            this.mPathOfCurveForDrawing.moveTo(this.mStartPointX, this.mStartPointY);
                                        }
                                        // Uses the previous end as the control point and the
                                        // midpoint as the target. Example: end (100, 100) and new
                                        // (110, 120) curve to (105, 110).
                                        this.mPathOfCurveForDrawing.quadTo(this.mEndPointX, this.mEndPointY, (this.mEndPointX + coords.x) / 2.0f, (this.mEndPointY + coords.y) / 2.0f);
                                        this.mEndPointX = coords.x;
                                        this.mEndPointY = coords.y;
                                    }
                                }
                            }
                        }
                        for (int i = 0; i < N; i++) {
                            int id = event.getPointerId(i);
                            PointerState ps = null;
                            MotionEvent.PointerCoords coords = null;
                            if (this.mCurDown) {
                                ps = this.mPointers.get(id);
                            }
                            if (ps != null) {
                                coords = ps.mCoords;
                            } else {
                                coords = this.mTempCoords;
                            }
                            event.getPointerCoords(i, coords);
                            if (this.mHasNavigationBar && !this.mIsImmersiveMode) {
                                Point adjustedPoint = convertCoordinatesOnNavigationBar(new Point((int) coords.x, (int) coords.y));
                                coords.x = (float) adjustedPoint.x;
                                coords.y = (float) adjustedPoint.y;
                            }
                            if (ps != null) {
                                Point lpoint = getLastLassoPoint(id);
                                if (lpoint == null || !isAdjacentPosition((int) coords.x, lpoint.x, (int) coords.y, lpoint.y)) {
                                    ps.addTrace(coords.x, coords.y);
                                    this.mLassoPointCount++;
                                    if (this.mStartPointX == -1.0f || this.mStartPointY == -1.0f) {
                                        this.mStartPointX = coords.x;
                                        this.mStartPointY = coords.y;
                                        this.mEndPointX = coords.x;
                                        this.mEndPointY = coords.y;
                                        this.mPathOfCurveForDrawing.reset();
                                        Log.i(TAG, "addSPenEvent : mPathOfCurveForDrawing reset 2");
                                        this.mPathOfCurveForDrawing.moveTo(this.mStartPointX, this.mStartPointY);
                                    }
                                    this.mPathOfCurveForDrawing.quadTo(this.mEndPointX, this.mEndPointY, (this.mEndPointX + coords.x) / 2.0f, (this.mEndPointY + coords.y) / 2.0f);
                                    this.mEndPointX = coords.x;
                                    this.mEndPointY = coords.y;
                                }
                            }
                        }
                        // Reaching the cap rejects the gesture at once with a toast, a reset and
                        // the toolbar shown again.
                        if (this.mLassoPointCount >= 7000) {
                            Toast.makeText(this.mContext, getResources().getString(com.samsung.android.app.smartcapture.R.string.path_too_complicated), 0).show();
                            resetVariable(NP);
                            startToolBarShowAnimation(false);
                            return false;
                        }
                    }
                }
                // A mid-stroke rotation makes old coordinates meaningless, so traces and state are
                // cleared.
                if (this.mDisplayRoateChanged) {
                    Log.i(TAG, "addSPenEvent : mDisplayRoateChanged is true");
                    this.mIsClosedCurve = false;
                    this.mDisplayRoateChanged = false;
                    resetVariable(NP);
                }
                Log.d(TAG, "MotionEvent, action = " + action);
                // Analysis runs on up or pointer-up only while under the cap; an up at or over the
                // cap just resets the counter and fails.
                if (!(action == 1 || (action & 255) == 6) || this.mLassoPointCount >= 7000) {
                    if (action == 1 && this.mLassoPointCount >= 7000) {
                        this.mLassoPointCount = 0;
                        return false;
                    }
                } else {
                    this.mLassoPointCount = 0;
                    Log.i(TAG, "addSPenEvent : release");
                    int K = this.mPointers.size();
                    // The int cast applies to the sum, not the halves: start x 100.6 and end x 300
                    // give 400, then 200.
                    this.mMedianValueForGesturePosX = (int) (this.mStartPointX + this.mEndPointX) / 2;
                    this.mMedianValueForGesturePosY = (int) (this.mStartPointY + this.mEndPointY) / 2;
                    // The crop list is rebuilt from scratch by the replay below.
                    this.mCropPointList.clear();
                    // A quick tap-like stroke with no crossing is dropped without any toast.
                    if (System.currentTimeMillis() - this.mCropStartingTime < mMinCroppingTime && !this.mIsClosedCurve) {
                        resetVariable(NP);
                        return false;
                    } else if (!this.mIsLiveScreencapture) {
                        // Replays every pointer's trace as one chain of segments, with the last
                        // point of one pointer joined to the first of the next. Segment n joins
                        // chained points n and n + 1 and writes n into the grid.
                        for (int p = 0; p < K; p++) {
                            PointerState ps = this.mPointers.get(p);
                            int traceCount = ps.mTraceCount;
                            for (int j = 0; j < traceCount; j++) {
                                float X = ps.mTraceX[j];
                                float Y = ps.mTraceY[j];
                                if (this.mExistOldCoords) {
                                    this.mNewCoordsX = X;
                                    this.mNewCoordsY = Y;
                                    markMatrixForCropping(this.mOldCoordsX, this.mOldCoordsY, this.mNewCoordsX, this.mNewCoordsY, this.mNumberOfAddTrace);
                                    this.mNumberOfAddTrace++;
                                    this.mOldCoordsX = X;
                                    this.mOldCoordsY = Y;
                                } else {
                                    this.mOldCoordsX = X;
                                    this.mOldCoordsY = Y;
                                    this.mExistOldCoords = true;
                                }
                            }
                            checkClosedCurveForActionUp((int) this.mOldCoordsX, (int) this.mOldCoordsY, this.mNumberOfAddTrace);
                        }
                        // With one or two crossings, the crop becomes just the first loop, rebuilt
                        // from the crossing indices; otherwise mPathOfCurve keeps the whole
                        // replayed stroke.
                        if (this.mNumClosedCurves == 1) {
                            Log.i(TAG, "addSPenEvent : mNumClosedCurves is 1");
                            Log.i(TAG, "addSPenEvent : mCropPointList size is " + this.mCropPointList.size());
                            this.mCropPointList.clear();
                            this.mIsUsablePath = makePathForClosedCurve(this.mFirstIntersectionPointPrev, this.mFirstIntersectionPointLast, true);
                        } else if (this.mNumClosedCurves == 2) {
                            Log.i(TAG, "addSPenEvent : mNumClosedCurves is 2");
                            Log.i(TAG, "addSPenEvent : mCropPointList size is " + this.mCropPointList.size());
                            this.mCropPointList.clear();
                            this.mIsUsablePath = makePathForClosedCurve(this.mFirstIntersectionPointPrev, this.mFirstIntersectionPointLast, true);
                        }
                        if (!this.mIsClosedCurve && (Math.abs(this.mStartPointX - this.mEndPointX) < 10.0f || Math.abs(this.mStartPointY - this.mEndPointY) < 10.0f)) {
                            Log.i(TAG, "so close pointer return");
                        }
                        // A rebuilt loop smaller than 40 px on both axes clears the closed flag so
                        // the not-closed branch below rejects it; the usable flags are restored
                        // for the next gesture.
                        if (!this.mIsUsablePath && !this.mIsUsableSecondPath) {
                            Log.i(TAG, "addSPenEvent : mIsUsablePath is false and mIsUsableSecondPath is false");
                            this.mIsClosedCurve = false;
                            setPointGroupClear();
                            this.mNumClosedCurves = 0;
                            this.mIsUsablePath = true;
                            this.mIsUsableSecondPath = false;
                        }
                        // When screen capture is not allowed and the foreground app is not the
                        // package named in the call, the shape is treated as not closed.
                        if (!SmartClipUtils.isPossibleScreenCapture(this.mContext) && !isTopActivity("com.sec.android.app.videoplayer")) {
                            Log.d(TAG, "Screen capture is not possible due to MDM!");
                            this.mIsClosedCurve = false;
                            setPointGroupClear();
                            this.mNumClosedCurves = 0;
                            this.mIsUsablePath = true;
                            this.mIsUsableSecondPath = false;
                        }
                        Resources r = this.mContext.getResources();
                        int minCropWidth = r.getDimensionPixelSize(com.samsung.android.app.smartcapture.R.dimen.penable_min_crop_width);
                        int minCropHeight = r.getDimensionPixelSize(com.samsung.android.app.smartcapture.R.dimen.penable_min_crop_height);
                        // The size check uses getBoundsOfPath, which already includes the margin;
                        // a too-small result shows a toast, sends the play broadcast and resets.
                        if (getBoundsOfPath().width() < minCropWidth || getBoundsOfPath().height() < minCropHeight) {
                            Toast.makeText(this.mContext, com.samsung.android.app.smartcapture.R.string.toast_min_area, 0).show();
                            this.mBrType = 2;
                            Log.i(TAG, "mBrType : BROADCAST_VIDEOPLAYER_PLAY SET");
                            this.mIsClosedCurve = false;
                            setPointGroupClear();
                            this.mNumClosedCurves = 0;
                            resetVariable(NP);
                            startToolBarShowAnimation(false);
                            return false;
                        } else if (!this.mIsClosedCurve) {
                            Toast.makeText(this.mContext, getResources().getString(com.samsung.android.app.smartcapture.R.string.toast_not_closed_shape), 0).show();
                            this.mBrType = 2;
                            Log.i(TAG, "mBrType : BROADCAST_VIDEOPLAYER_PLAY SET");
                            resetVariable(NP);
                            startToolBarShowAnimation(false);
                            return false;
                        } else {
                            Log.i(TAG, "addSPenEvent : mIsClosedCurve is true");
                            this.mCameraSound.playCaptureSound(0);
                            this.mCurDragPosMarker.setAlpha(0);
                            this.mIsClosedCurve = false;
                        }
                    } else {
                        this.mIsLiveScreencapture = false;
                    }
                }
                // ACTION_CANCEL clears the gesture and stops the main service's UI support.
                if (action == 3) {
                    Log.i(TAG, "addSPenEvent : action_calcel");
                    resetVariable(NP);
                    this.mSmartClipMainService.stopUiSupportService();
                }
                if (action == 10) {
                    Log.d(TAG, "addSPenEvent : action is MotionEvent.ACTION_HOVER_EXIT");
                    resetVariable(NP);
                }
                // Redraw is requested after every handled event; postInvalidate works from any
                // thread.
                postInvalidate();
            }
            // Broadcasts are sent after the lock is released; mBrType was cleared at the start of
            // this call, so each event sends at most one.
            switch (this.mBrType) {
                case 1:
                    Intent intentForVideoPause = new Intent("com.samsung.android.video.VIDEOPLAYER_PAUSE");
                    this.mContext.sendBroadcast(intentForVideoPause);
                    Log.i(TAG, "mContext.sendBroadcast : VIDEOPLAYER_PAUSE");
                    break;
                case 2:
                    Intent intentForVideoPlay = new Intent("com.samsung.android.video.VIDEOPLAYER_PLAY");
                    this.mContext.sendBroadcast(intentForVideoPlay);
                    Log.i(TAG, "mContext.sendBroadcast : VIDEOPLAYER_PLAY");
                    break;
            }
        } else {
            // With the keyguard on, only the glance flag is recorded; no points are collected.
            this.mIsLiveGlanceView = isLiveGlanceView;
            Log.d(TAG, "addSPenEvent : isKeyguardOn is true, GlanceView is " + this.mIsLiveGlanceView);
        }
        return true;
    }

    /**
     * Last stored point of pointer id, truncated to ints, or null when it has none.
     */
    private Point getLastLassoPoint(int id) {
        PointerState ps = this.mPointers.get(id);
        if (ps == null || ps.mTraceCount <= 0) {
            return null;
        }
        Point point = new Point();
        point.x = (int) ps.getTraceX(ps.mTraceCount - 1);
        point.y = (int) ps.getTraceY(ps.mTraceCount - 1);
        return point;
    }

    public void setCroppingHoverIconAlpha(int alpha) {
        this.mCurDragPosMarker.setAlpha(alpha);
    }

    /**
     * Forgets all crossing indices; the crossing count and closed flag are cleared separately by
     * callers.
     */
    private void setPointGroupClear() {
        Log.d(TAG, "setPointGroupClear");
        this.mFirstIntersectionPointPrev = -1;
        this.mFirstIntersectionPointLast = -1;
        this.mSecondIntersectionPointPrev = -1;
        this.mSecondIntersectionPointLast = -1;
    }

    /**
     * Rebuilds one loop from the chained traces, keeping points whose chain index is between
     * pointPrev and pointLast + 1. The + 1 takes in the end point of the crossing segment.
     * Example: prev 25, last 60 keeps points 25 to 61; prev -1 starts from the first point. Each
     * kept point is also added to mCropPointList. Returns true when the loop is at least 40 px on
     * either axis.
     */
    public boolean makePathForClosedCurve(int pointPrev, int pointLast, boolean isFirstCurve) {
        Log.i(TAG, "makePathForClosedCurve : isFirstCurve : " + isFirstCurve);
        Log.i(TAG, "makePathForClosedCurve : intersectionPointPrev : " + pointPrev + ", intersectionPointLast " + pointLast);
        int numberOfAddTrace = 0;
        float oldX = 0.0f;
        float oldY = 0.0f;
        float newX = 0.0f;
        float newY = 0.0f;
        boolean existOldCoords = false;
        int N = this.mPointers.size();
        for (int i = 0; i < N; i++) {
            PointerState ps = this.mPointers.get(i);
            int M = ps.mTraceCount;
            for (int j = 0; j < M; j++) {
                float X = ps.mTraceX[j];
                float Y = ps.mTraceY[j];
                // The range test uses the same numbering as the grid marks, so pointer boundaries
                // do not shift it.
                if (pointPrev <= numberOfAddTrace && pointLast + 1 >= numberOfAddTrace) {
                    if (existOldCoords) {
                        newX = X;
                        newY = Y;
                        if (isFirstCurve) {
                            this.mPathOfCurve.quadTo(oldX, oldY, (newX + oldX) / 2.0f, (newY + oldY) / 2.0f);
                        } else {
                            this.mSecondPathOfCurve.quadTo(oldX, oldY, (newX + oldX) / 2.0f, (newY + oldY) / 2.0f);
                        }
                        oldX = X;
                        oldY = Y;
                    } else {
                        oldX = X;
                        oldY = Y;
                        existOldCoords = true;
                        if (isFirstCurve) {
                            this.mPathOfCurve.reset();
                            this.mPathOfCurve.moveTo(oldX, oldY);
                        } else {
                            this.mSecondPathOfCurve.reset();
                            this.mSecondPathOfCurve.moveTo(oldX, oldY);
                        }
                    }
                    Point newpoint = new Point();
                    newpoint.set((int) X, (int) Y);
                    this.mCropPointList.add(newpoint);
                }
                numberOfAddTrace++;
            }
        }
        RectF bounds = new RectF();
        if (isFirstCurve) {
            this.mPathOfCurve.computeBounds(bounds, false);
        } else {
            this.mSecondPathOfCurve.computeBounds(bounds, false);
        }
        if (bounds.right - bounds.left >= 40.0f || bounds.bottom - bounds.top >= 40.0f) {
            return true;
        }
        return false;
    }

    /**
     * Clears gesture state for the first numPointers entries and the shared fields. mPathOfCurve,
     * mCropPointList, crossing indices and mLassoPointCount are not cleared here.
     */
    public void resetVariable(int numPointers) {
        Log.i(TAG, "resetVariable : reset");
        for (int i = 0; i < numPointers; i++) {
            PointerState ps = this.mPointers.get(i);
            ps.clearTrace();
            ps.mCurDown = false;
        }
        this.mCurDown = false;
        this.mCurNumPointers = 0;
        this.mMaxNumPointers = 0;
        this.mExistOldCoords = false;
        this.mEnableCheckClosedCurve = false;
        this.mOldCoordsX = 0.0f;
        this.mOldCoordsY = 0.0f;
        this.mNewCoordsX = 0.0f;
        this.mNewCoordsY = 0.0f;
        this.mEndPointX = -1.0f;
        this.mEndPointY = -1.0f;
        this.mNumberOfAddTrace = 0;
        this.mFirstStartPointX = -1;
        this.mFirstStartPointY = -1;
        this.mPrevCoordY = -1;
        this.mPathOfCurveForDrawing.reset();
        // The full grid fill runs only when a start point was set, so repeated resets with nothing
        // drawn skip it.
        if (!(this.mStartPointX == -1.0f || this.mStartPointY == -1.0f)) {
            this.mCroppingMatrix.reset();
        }
        this.mStartPointX = -1.0f;
        this.mStartPointY = -1.0f;
    }

    /**
     * Clears this view's lasso state before the base class clears its own.
     */
    @Override
    public void clearCropAreaPosition(boolean keep) {
        resetVariable(this.mPointers.size());
        super.clearCropAreaPosition(keep);
    }

    /**
     * Maps a display rotation code to degrees; setDisplayDegrees only uses it to tell upright from
     * sideways.
     */
    private float getDegreesForRotation(int value) {
        switch (value) {
            case 1:
                return 270.0f;
            case 2:
                return 180.0f;
            case 3:
                return 90.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Called on each pen-down; it marks a rotation change only when the orientation class flipped
     * and pointer 0 already holds more than one point, i.e. in mid-stroke.
     */
    public void updateRotation() {
        Log.i(TAG, "updateRotation");
        boolean set_displ = setDisplayDegrees();
        PointerState ps = this.mPointers.get(0);
        if (ps.mTraceCount > 1) {
            if (set_displ) {
                this.mDisplayRoateChanged = true;
                Log.i(TAG, "setDisplayDegrees : mDisplayRoateChanged is true");
            } else {
                this.mDisplayRoateChanged = false;
                Log.i(TAG, "setDisplayDegrees : mDisplayRoateChanged is false");
            }
        } else {
            this.mDisplayRoateChanged = false;
            Log.i(TAG, "setDisplayDegrees : mDisplayRoateChanged is false");
        }
    }

    /**
     * Refreshes the current display size and returns true only on a switch between upright and
     * sideways; 0 to 180 is not a change. On a change the grid is re-indexed and cleared.
     */
    private boolean setDisplayDegrees() {
        Point size = new Point();
        this.mDisplay.getSize(size);
        this.mCurrentDisplayWidth = size.x;
        this.mCurrentDisplayHeight = size.y;
        float degress = getDegreesForRotation(this.mDisplay.getRotation());
        Log.i(TAG, "mCurrentDisplayWidth: " + this.mCurrentDisplayWidth + ", mCurrentDisplayHeight: " + this.mCurrentDisplayHeight + ", Rot: " + this.mDisplay.getRotation() + ", deg: " + degress);
        boolean result = false;
        if (degress == 0.0f || degress == 180.0f) {
            Log.i(TAG, "setDisplayDegrees : mDisplayRoateDegress is 0");
            if (this.mDisplayRoateDegress == 1) {
                this.mDisplayRoateDegress = 0;
                result = true;
            } else {
                this.mDisplayRoateDegress = 0;
            }
        } else {
            Log.i(TAG, "setDisplayDegrees : mDisplayRoateDegress is 1");
            if (this.mDisplayRoateDegress == 0) {
                this.mDisplayRoateDegress = 1;
                result = true;
            } else {
                this.mDisplayRoateDegress = 1;
            }
        }
        if (result && this.mCroppingMatrix != null) {
            this.mCroppingMatrix.setPortrait(this.mDisplayRoateDegress == 0);
        }
        return result;
    }

    /**
     * Any exception from the keyguard query is logged and treated as unlocked.
     */
    public boolean isLockScreenShowing() {
        if (this.mKeyguardManager == null) {
            return false;
        }
        try {
            return this.mKeyguardManager.isKeyguardLocked();
        } catch (Exception e) {
            Log.w(TAG, "Failed check isLockScreenShowing : ", e);
            return false;
        }
    }

    /**
     * 4 is INVISIBLE; the overridden setVisibility also clears the gesture.
     */
    public void closeView() {
        setVisibility(4);
    }

    /**
     * Outlines r with four lines using a fresh default paint.
     */
    protected boolean drawRect(Canvas c, Rect r, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        c.drawLine((float) r.left, (float) r.top, (float) r.right, (float) r.top, paint);
        c.drawLine((float) r.right, (float) r.top, (float) r.right, (float) r.bottom, paint);
        c.drawLine((float) r.right, (float) r.bottom, (float) r.left, (float) r.bottom, paint);
        c.drawLine((float) r.left, (float) r.bottom, (float) r.left, (float) r.top, paint);
        return true;
    }

    /**
     * Union of the bounds of the usable loop paths, widened on all sides by the stroke width plus
     * 8. Example: stroke 3 and path bounds (100, 200) to (400, 500) give Rect(89, 189, 411, 511).
     * With neither path usable, the result is a small rect centred on the origin.
     */
    public Rect getBoundsOfPath() {
        RectF boundsOfPath = new RectF();
        RectF boundsOfSecondPath = new RectF();
        int maxCoordX = 0;
        int minCoordX = 0;
        int maxCoordY = 0;
        int minCoordY = 0;
        int ESTIMATE_CROPIMAGE_MARGIN = this.ESTIMATE_STROKE_WIDTH + 8;
        if (this.mIsUsablePath) {
            this.mPathOfCurve.computeBounds(boundsOfPath, false);
            Log.d(TAG, "getBoundsOfPath() : boundsOfPath = " + boundsOfPath);
            maxCoordX = (int) boundsOfPath.right;
            minCoordX = (int) boundsOfPath.left;
            maxCoordY = (int) boundsOfPath.bottom;
            minCoordY = (int) boundsOfPath.top;
        }
        if (this.mIsUsableSecondPath) {
            this.mSecondPathOfCurve.computeBounds(boundsOfSecondPath, false);
            Log.d(TAG, "getBoundsOfPath() : boundsOfSecondPath = " + boundsOfSecondPath);
            if (this.mIsUsablePath) {
                if (maxCoordX < boundsOfSecondPath.right) {
                    maxCoordX = (int) boundsOfSecondPath.right;
                }
                if (minCoordX > boundsOfSecondPath.left) {
                    minCoordX = (int) boundsOfSecondPath.left;
                }
                if (maxCoordY < boundsOfSecondPath.bottom) {
                    maxCoordY = (int) boundsOfSecondPath.bottom;
                }
                if (minCoordY > boundsOfSecondPath.top) {
                    minCoordY = (int) boundsOfSecondPath.top;
                }
            } else {
                maxCoordX = (int) boundsOfSecondPath.right;
                minCoordX = (int) boundsOfSecondPath.left;
                maxCoordY = (int) boundsOfSecondPath.bottom;
                minCoordY = (int) boundsOfSecondPath.top;
            }
        }
        Log.d(TAG, "getBoundsOfPath() : maxCoordX = " + maxCoordX + ", minCoordX = " + minCoordX);
        Log.d(TAG, "getBoundsOfPath() : maxCoordY = " + maxCoordY + ", minCoordY = " + minCoordY);
        maxCoordX += ESTIMATE_CROPIMAGE_MARGIN;
        minCoordX -= ESTIMATE_CROPIMAGE_MARGIN;
        maxCoordY += ESTIMATE_CROPIMAGE_MARGIN;
        minCoordY -= ESTIMATE_CROPIMAGE_MARGIN;
        Rect rect = new Rect(minCoordX, minCoordY, maxCoordX, maxCoordY);
        return rect;
    }

    /**
     * Returns the live list; later gestures clear and refill the same object.
     */
    public ArrayList<Point> getPointList() {
        return this.mCropPointList;
    }

    /**
     * Any visibility change clears the in-progress gesture first.
     */
    @Override
    public void setVisibility(int lVisibility) {
        resetVariable(this.mPointers.size());
        super.setVisibility(lVisibility);
    }

    public void releaseCaptureSound() {
        this.mCameraSound.release();
    }
}
