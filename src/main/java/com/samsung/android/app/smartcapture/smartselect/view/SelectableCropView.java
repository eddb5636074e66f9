/*
 * Lets the user drag out a rectangular capture region over a full-screen view, with a magnifier,
 * an aspect-ratio readout and a custom hover pointer. initView looks up the toolbar and toast
 * views in the main window, inflates the selectable area container and wires up its touch and
 * hover listeners. A touch down hides the toolbar and records the start point. Each move clamps
 * the point away from a navigation or task bar and extends mCropRect. Up or cancel either rejects
 * a too-small rectangle with a toast and a delayed reset, or reports it to the
 * CropViewSelectListener after 100 ms. The drag points are shared with the hover listener and
 * onDraw, and mHandler runs delayed work on the main thread.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.view.SemView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.CustomToast;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.magnifier.MagnifierViewController;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.AspectRatioTextController;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.PreventAspectRatioTextController;
import com.samsung.android.view.animation.SineInOut80;

public class SelectableCropView extends CropView {

    private static final String TAG = "SelectableCropView";
    private static final String PREFERENCE_NAME = "smart_select_guided_tour_popup";
    private static final String PREFERENCE_KEY_DO_NOT_SHOW_AGAIN = "doNotShowAgainPopup";
    protected AspectRatioTextController mAspectRatioTextController;
    protected View mCropViewContainer;
    /**
     * The selection in view coordinates: down sets all four edges to the touch point, move updates
     * right and bottom, and up sorts the rect so that left <= right and top <= bottom.
     */
    protected Rect mCropRect;
    protected Bitmap mFullScreenBitmap;
    /**
     * The default of 1 is replaced by the dashed_line_thickness dimension in createDashedLine; it
     * is also the inset used when clamping points to mScreenRect.
     */
    protected int mDashedLineThickness = 1;
    protected Paint mWhiteDashedLine;
    protected Paint mBlackDashedLine;
    protected ScreenshotCaptureSound mCaptureSound;
    protected FrameLayout mSelectableAreaContainer;
    /**
     * Start and current drag points; null means no selection is in progress, and onDraw and
     * displayAspectRatioTextController check for null before using them.
     */
    protected Point mDragStartPos;
    protected Point mCurDragPos;
    protected View mToolBar;
    protected View mToastContainer;
    /**
     * Minimum selection size in pixels from getSelectionMinSize; an accepted rectangle must reach
     * both, and the same test picks the dashed-line alpha in onDraw.
     */
    protected int mMinimumCropWidth;
    protected int mMinimumCropHeight;
    private int mOldOrientation;
    /**
     * These flags are refreshed on each touch down and cleared after an accepted selection;
     * together they decide whether convertCoordinatesOnNavigationBar is applied.
     */
    protected boolean mHasNavigationBar = false;
    protected boolean mHasTaskBar = false;
    protected boolean mIsImmersiveMode = false;
    /**
     * Clamping bounds: the full screen size in initView, later replaced by the inset-adjusted rect
     * from onApplyWindowInsets.
     */
    private Rect mScreenRect;
    /**
     * While true, onHoverEvent returns at once and hover does not drive the magnifier;
     * startToolBarShowAnimation sets it back to false.
     */
    protected boolean mIsSelectingAreaStarted = false;
    protected Point mCurrentHoverPosition;
    /**
     * Kept so releaseCustomHoverIcon can recycle the decoded pointer bitmap.
     */
    private Bitmap mHoverIconBitmap;
    protected CropViewSelectListener mCropViewSelectListener;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Using one shared instance lets removeCallbacks drop a pending redraw before the next post,
     * so a burst of moves queues at most one invalidation.
     */
    protected Runnable mUpdateViewRunnable =
            new Runnable() {
                @Override
                public void run() {
                    invalidateView();
                }
            };

    public SelectableCropView(
            Context context,
            SmartSelectEnv smartSelectEnv,
            CropViewSelectListener cropViewSelectListener) {
        super(context, smartSelectEnv);
        mCropViewSelectListener = cropViewSelectListener;
        // initView runs before initCaptureSound; the final invalidate asks for a first draw, which
        // returns early in onDraw because no drag points exist yet.
        initView();
        initCaptureSound(context);
        invalidate();
    }

    /**
     * Reads the three dash dimensions once and builds a white paint and a black paint with the
     * same pattern, so the two differ only in colour.
     */
    private void createDashedLine() {
        Resources resources = getResources();
        int thickness = resources.getDimensionPixelSize(R.dimen.dashed_line_thickness);
        int opaqueLength = resources.getDimensionPixelSize(R.dimen.dashed_line_opaque_length);
        int transparentLength =
                resources.getDimensionPixelSize(R.dimen.dashed_line_transparent_length);

        mDashedLineThickness = thickness;
        mWhiteDashedLine = createDashedLine(Color.WHITE, thickness, opaqueLength, transparentLength);
        mBlackDashedLine = createDashedLine(Color.BLACK, thickness, opaqueLength, transparentLength);
    }

    private Paint createDashedLine(
            @ColorInt int color, int thickness, int opaqueLength, int transparentLength) {
        Paint paint = new Paint();
        // The intervals alternate drawn and skipped lengths from phase 0; for example, 6 and 4
        // pixels give a 6-pixel dash, then a 4-pixel gap, repeating.
        DashPathEffect dashedPathEffect =
                new DashPathEffect(new float[] {opaqueLength, transparentLength}, 0);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        paint.setPathEffect(dashedPathEffect);
        return paint;
    }

    /**
     * Shared with SelectableAreaHoverListener so its log lines use this class's tag.
     */
    public static String getLogTag() {
        return TAG;
    }

    private void invalidateView() {
        invalidate();
    }

    /**
     * Used after a rejected selection: clears the drag points with an immediate redraw and
     * re-enables container touches. It then shows the toolbar again, which also reattaches the
     * hover listener.
     */
    private void resetCropAndShowToolBar() {
        clearCropAreaPosition(true);

        startToolBarShowAnimation(false);
    }

    /**
     * Passes the listener the accepted rectangle, its point-list form and the
     * gif_down_scale_high_rate integer resource; called from a 100 ms delayed runnable after up.
     */
    private void notifySelectComplete() {
        mCropViewSelectListener.onSelectComplete(
                mCropRect,
                convertCropAreaToPointList(mCropRect),
                getResources().getInteger(R.integer.gif_down_scale_high_rate));
    }

    /**
     * Hotspot offsets come from dimension resources; a resource id of 0 leaves that offset at 0.
     */
    private void applyCustomHoverIcon(int xRes, int yRes, int res, View mainLayout) {
        Resources res2 = getResources();

        int x = 0;
        if (xRes != 0) {
            x = res2.getDimensionPixelOffset(xRes);
        }

        int y = 0;
        if (yRes != 0) {
            y = res2.getDimensionPixelOffset(yRes);
        }

        Log.d(TAG, "setCustomHoverIcon : HotSpot pos = " + x + " / " + y);

        try {
            // Stored before the pointer is set so releaseCustomHoverIcon can recycle it later; a
            // Resources.NotFoundException from these calls is only logged.
            mHoverIconBitmap = BitmapFactory.decodeResource(res2, res);
            SemView.semSetPointerIcon(mainLayout, 2, PointerIcon.create(mHoverIconBitmap, x, y));
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "setCustomHoverIcon : Could not change hover icon!");
            Log.e(TAG, e.toString());
        }
    }

    /**
     * When disabled, returns true so every touch is consumed without reaching
     * onSelectableAreaViewTouch; this is how touches are blocked after up.
     */
    private boolean dispatchSelectableAreaTouch(boolean isEnabled, View v, MotionEvent event) {
        if (isEnabled) {
            return onSelectableAreaViewTouch(v, event);
        }
        return true;
    }

    /**
     * Both drag points become null, so isThresholdSizeExceeded must not run before a new down or
     * hover sets them again.
     */
    public void clearCropAreaPosition(boolean immediately) {
        mCurDragPos = null;
        mDragStartPos = null;

        // With false, the drag points are cleared, but the screen keeps the old frame until
        // something else invalidates.
        if (immediately) {
            invalidate();
        }
        // Reinstalls the enabled touch listener that up or cancel swapped for a disabled one.
        setSelectableAreaContainerTouchEvent(true);
    }

    /**
     * Pulls a point back inside mScreenRect on the navigation bar's side only, one line thickness
     * in from the edge; points already inside come back unchanged in a new Point. Example with a
     * bottom bar, mScreenRect.bottom 2000 and thickness 2: (500, 2050) becomes (500, 1998), while
     * (500, 1900) stays as it is.
     */
    public Point convertCoordinatesOnNavigationBar(Point pointWithNavigationBar) {
        int x = pointWithNavigationBar.x;
        int y = pointWithNavigationBar.y;

        // 0: bottom, 1: left, 2: right
        int navigationBarLocation = NavigationBarUtils.getNavigationBarLocation(getContext());
        if (navigationBarLocation == 0) {
            if (y > mScreenRect.bottom) {
                y = mScreenRect.bottom - mDashedLineThickness;
            }
        } else if (navigationBarLocation == 1) {
            if (x < mScreenRect.left) {
                x = mScreenRect.left + mDashedLineThickness;
            }
        } else if (navigationBarLocation == 2) {
            if (x > mScreenRect.right) {
                x = mScreenRect.right - mDashedLineThickness;
            }
        }
        return new Point(x, y);
    }

    public void displayAspectRatioTextController() {
        // Needs both drag points; the log names whichever one is null, checking mCurDragPos first.
        if (mCurDragPos == null || mDragStartPos == null) {
            Log.e(TAG, mCurDragPos == null ? "mCurDragPos is null" : " mDragStartPos is null");
            return;
        }
        int width = Math.abs(mCurDragPos.x - mDragStartPos.x);
        int height = Math.abs(mCurDragPos.y - mDragStartPos.y);
        // The readout appears only once both width and height reach the minimum; absolute
        // differences let any drag direction count.
        if (width >= mMinimumCropWidth && height >= mMinimumCropHeight) {
            mAspectRatioTextController.showTextView(width, height);
            mAspectRatioTextController.setAspectRatioViewPosition(mCurDragPos, mDragStartPos);
        }
    }

    /**
     * Both values are dimension resources converted to pixels, so they scale with screen density.
     */
    public Point getSelectionMinSize() {
        Point point = new Point();
        point.x = getResources().getDimensionPixelSize(R.dimen.penable_min_crop_width);
        point.y = getResources().getDimensionPixelSize(R.dimen.penable_min_crop_height);
        return point;
    }

    /**
     * Acts only if the popup exists and is visible: it hides the popup, brings the toolbar to the
     * front and stores the do-not-show-again flag as true. apply() writes the preference
     * asynchronously.
     */
    public void hideGuidedTourPopup() {
        View guidedTourPopup =
                getSmartSelectEnv()
                        .getMainWindow()
                        .findViewById(R.id.smart_select_guided_tour_popup);
        if (guidedTourPopup != null && guidedTourPopup.getVisibility() == View.VISIBLE) {
            guidedTourPopup.setVisibility(View.GONE);
            mToolBar.bringToFront();
            SharedPreferences sharedPreferences =
                    getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(PREFERENCE_KEY_DO_NOT_SHOW_AGAIN, true);
            editor.apply();
        }
    }

    public void initCaptureSound(Context context) {
        mCaptureSound = new ScreenshotCaptureSound(context);
        mCaptureSound.load(0);
    }

    /**
     * Assigns magnifierViewController, which touch and hover handling use, so it must run before
     * any such event; initView calls it.
     */
    public void initMagnifyWindow() {
        magnifierViewController = new MagnifierViewController(getContext());
        magnifierViewController.init();
        addView(
                magnifierViewController.getCroppedImageRootView(),
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Set an initial state of magnifier
        magnifierViewController.setRootViewVisibility(View.INVISIBLE);
    }

    public void initRatioTextController() {
        // The field is typed as the base controller, but the instance created is a
        // PreventAspectRatioTextController.
        mAspectRatioTextController = new PreventAspectRatioTextController(getContext());
    }

    /**
     * Order matters: the toolbar, crop container and toast views are looked up in the main window
     * first, and the dashed paints are built before any draw. The selectable container must exist
     * before its touch and hover listeners are set.
     */
    public void initView() {
        Log.d(TAG, "initView()");
        setWillNotDraw(false);

        // Keeps an existing rect if initView runs again.
        if (mCropRect == null) {
            mCropRect = new Rect(0, 0, 0, 0);
        }
        mToolBar =
                getSmartSelectEnv()
                        .getMainWindow()
                        .findViewById(R.id.toolbar_top);
        mCropViewContainer =
                getSmartSelectEnv()
                        .getMainWindow()
                        .findViewById(R.id.crop_view_container);
        mToastContainer =
                getSmartSelectEnv()
                        .getMainWindow()
                        .findViewById(R.id.toast_popup_container);

        Point minimumCropSize = getSelectionMinSize();
        mMinimumCropWidth = minimumCropSize.x;
        mMinimumCropHeight = minimumCropSize.y;
        // Recorded so onConfigurationChanged can compare it with the next orientation.
        mOldOrientation = getContext().getResources().getConfiguration().orientation;
        createDashedLine();

        View selectableAreaView =
                LayoutInflater.from(getContext()).inflate(R.layout.selectable_crop_view, null, true);
        addView(selectableAreaView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mSelectableAreaContainer =
                (FrameLayout) selectableAreaView.findViewById(R.id.selectable_area_container);
        setSelectableAreaContainerTouchEvent(true);

        // The hover listener is attached at setup; startToolBarHideAnimation removes it and
        // startToolBarShowAnimation restores it.
        mSelectableAreaContainer.setOnHoverListener(mOnHoverListener);

        Point screenSize = DeviceUtils.getFullScreenSize(getContext());

        // Provisional full-screen bounds until onApplyWindowInsets supplies the adjusted rect.
        mScreenRect =
                new Rect(0, 0, screenSize.x, screenSize.y);

        // The screen is captured once, while this view is being constructed.
        mFullScreenBitmap = CaptureUtils.captureScreen(getContext());

        initMagnifyWindow();
        initRatioTextController();
    }

    /**
     * Has no null checks, so callers must make sure both drag points are set. Example: with a 100
     * by 100 minimum, start (10, 10) and current (90, 200) give |80| < 100, so the result is false
     * even though the height passes.
     */
    public boolean isThresholdSizeExceeded() {
        int right = mCurDragPos.x - mDragStartPos.x;
        int bottom = mCurDragPos.y - mDragStartPos.y;
        return Math.abs(right) >= mMinimumCropWidth && Math.abs(bottom) >= mMinimumCropHeight;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Replaces mScreenRect with the full screen size adjusted by the given insets, so clamping
        // follows the current system bars.
        mScreenRect = SmartClipUtils.getAdjustedScreenRect(DeviceUtils.getFullScreenSize(getContext()), windowInsets);
        return super.onApplyWindowInsets(windowInsets);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes the system dispatch insets to this view, so onApplyWindowInsets runs and updates
        // mScreenRect after attach.
        requestApplyInsets();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        int oldOrientation = mOldOrientation;
        int orientation = configuration.orientation;
        if (oldOrientation != orientation) {
            mOldOrientation = orientation;
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returning early when either drag point is null also keeps isThresholdSizeExceeded from
        // reading a null point.
        if (mCurDragPos == null || mDragStartPos == null) {
            return;
        }

        if (isThresholdSizeExceeded()) {
            mBlackDashedLine.setAlpha(255);
            mWhiteDashedLine.setAlpha(255);
        } else {
            // 102 is 40% of 255, so the dashed paints stay faded until the selection reaches the
            // minimum size in both directions.
            mBlackDashedLine.setAlpha(102);
            mWhiteDashedLine.setAlpha(102);
        }
    }

    /**
     * Instance field initializers run after the super constructor and before the constructor body,
     * so this listener (and mHandler) already exist when initView uses them.
     */
    private View.OnHoverListener mOnHoverListener = new SelectableAreaHoverListener(this);

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        int x;
        int y;

        int hoverAction = event.getAction();
        if (mIsSelectingAreaStarted) {
            return true;
        }
        switch (hoverAction) {
            case MotionEvent.ACTION_HOVER_ENTER:
                // Enter starts the magnifier at the raw point with no clamping; only moves are
                // clamped.
                magnifierViewController.setMagnifierState(1);
                magnifierViewController.startMagnifierPosition(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                x = ((int) event.getX());
                y = ((int) event.getY());

                // Same clamping condition as the touch path and the hover listener.
                if ((mHasNavigationBar || mHasTaskBar) && !mIsImmersiveMode) {
                    Point result = convertCoordinatesOnNavigationBar(new Point(x, y));
                    x = result.x;
                    y = result.y;
                }

                magnifierViewController.updateMagnifierPosition(x, y);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                magnifierViewController.stopMagnifier();
                break;
            default:
                break;
        }
        // Handled actions still return false, so the event is not reported as consumed.
        return false;
    }

    /**
     * Handles touches on the selectable area container: down starts the selection, move extends
     * it, and up or cancel ends it. Returning true on down keeps the rest of the gesture coming to
     * this listener; every other path returns false.
     */
    public boolean onSelectableAreaViewTouch(View selectableAreaContainer, MotionEvent event) {
        int toolType = event.getToolType(event.getActionIndex());
        Context context = getContext();
        int action = event.getAction();
        // Tool type 1 is declined before any state changes, so such touches never start or extend
        // a selection.
        if (toolType == 1) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Moves rely on the bar flags read at the preceding down. Each move clamps the point,
        // extends the rectangle, updates the readout and schedules one coalesced redraw.
        if (action == MotionEvent.ACTION_MOVE) {
            if ((!mHasNavigationBar && !mHasTaskBar) || mIsImmersiveMode) {
                // Do nothing
            } else {
                // ---------- Correction the coordinate on there is Navigation Bar
                Point result = convertCoordinatesOnNavigationBar(new Point(x, y));
                x = result.x;
                y = result.y;
            }

            mCropRect.right = x;
            mCropRect.bottom = y;
            setCurrentDragPosition(new Point(x, y));
            displayAspectRatioTextController();
            mHandler.removeCallbacks(mUpdateViewRunnable);
            mHandler.post(mUpdateViewRunnable);
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // The toolbar is hidden, and the guided tour popup dismissed, only while the toolbar
            // is visible, so this repeats for a new selection after a reset.
            if (mToolBar.getVisibility() == View.VISIBLE) {
                startToolBarHideAnimation();
                hideGuidedTourPopup();
            }

            // Excludes the whole maximum window bounds from system gestures while dragging; the
            // exclusion is reset on up or cancel.
            setExcludeSystemGestureRectsAsWindowBounds(context);

            // ---------- ActionDown part
            mCropRect.left = x;
            mCropRect.top = y;
            mCropRect.right = x;
            mCropRect.bottom = y;
            setDragStartPos(new Point(x, y));
            // Sends the pause broadcast on every down.
            Intent intent = new Intent("com.samsung.android.video.VIDEOPLAYER_PAUSE");
            context.sendBroadcast(intent);
            Log.d(TAG, "context.sendBroadcast : VIDEOPLAYER_PAUSE");
            // The bar state is sampled once per gesture here and used by every later move.
            mHasNavigationBar = NavigationBarUtils.hasNavigationBar(context);
            mIsImmersiveMode = NavigationBarUtils.isImmersiveModeOn(context);
            mHasTaskBar = NavigationBarUtils.hasTaskBar(context.getContentResolver());

            // Marks an action in the crop view, then starts the aspect-ratio readout that moves
            // update and up stops.
            getSmartSelectEnv().setActionInCropView(true);
            mAspectRatioTextController.startAspectRatioView();
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Log.d(TAG, "onSelectableAreaViewTouch() MotionEvent.ACTION_UP");
            ViewHelper.resetSystemGestureExclusionRects(this);
            mAspectRatioTextController.stopAspectRatioView();
            // Swaps in a disabled touch listener, so later touches are consumed until
            // clearCropAreaPosition re-enables handling.
            setSelectableAreaContainerTouchEvent(false);
            magnifierViewController.stopMagnifier();

            // Right and bottom come from the last move, not this event. sort() swaps edges so
            // width() and height() are non-negative; for example, down (300, 400) and last move
            // (100, 150) give (100, 150, 300, 400), width 200, height 250.
            mCropRect.sort();
            // Both sides must reach the minimum; failing either one rejects the selection.
            if (mCropRect.width() < mMinimumCropWidth
                    || mCropRect.height() < mMinimumCropHeight) {
                // ---------- Selected area is smaller than the minimum size
                String toastMessage =
                        getResources().getString(R.string.toast_min_area);
                CustomToast.showCustomToast(mToastContainer, toastMessage, 0, 0);

                // Set crop rect out of screen to avoid cropped image being shown
                Point screenSize = DeviceUtils.getRealScreenSize(context);
                mCropRect.set(screenSize.x, screenSize.y, 0, 0);

                // With gesture navigation the reset waits 2000 ms, otherwise it runs after the
                // current message; this Handler uses the calling thread's looper.
                final int removeDelay = NavigationBarUtils.isGestureNavBarEnabled(getContext()) ? 2000 : 0;
                new Handler()
                        .postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        resetCropAndShowToolBar();
                                    }
                                },
                                removeDelay);
            } else {
                // ---------- End Crop Area
                setHovered(false);
                // Disables this view and clears the bar flags. The listener is notified 100 ms
                // later on the main handler, after the sound and analytics calls below have
                // returned.
                setEnabled(false);
                mHasNavigationBar = false;
                mIsImmersiveMode = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifySelectComplete();
                    }
                }, 100);
                mCaptureSound.playSelectCompleteSound();
                String packageName =
                        DeviceUtils.getTopMostActivity(context).getPackageName();
                SamsungAnalyticsUtil.sendSpenCropScreenRectangleCropAppNameEventLog(
                        packageName);
                return false;
            }
        }
        return false;
    }

    /**
     * Restores a system pointer icon on the given view, then recycles the stored bitmap and nulls
     * it so a repeated call does not recycle it twice. If a NotFoundException is thrown, it is
     * logged and the bitmap is left as is.
     */
    public void releaseCustomHoverIcon(View mainLayout) {
        Log.d(TAG, "releaseCustomHoverIcon");
        try {
            SemView.semSetPointerIcon(mainLayout, 2, PointerIcon.getSystemIcon(getContext(),
                    20001));
            if (mHoverIconBitmap != null) {
                mHoverIconBitmap.recycle();
                mHoverIconBitmap = null;
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "releaseCustomHoverIcon : Could not change hover icon!");
            Log.e(TAG, e.toString());
        }
    }

    public void setCurrentDragPosition(Point position) {
        mCurDragPos = position;
    }

    /**
     * Defers applyCustomHoverIcon by 2 ms on the main handler; id is passed on as the icon's
     * bitmap resource id.
     */
    public void setCustomHoverIcon(View mainLayout, int id, int xRes, int yRes) {
        Runnable applyCustomHoverIcon = new Runnable() {
            @Override
            public void run() {
                applyCustomHoverIcon(xRes, yRes, id, mainLayout);
            }
        };

        mHandler.postDelayed(applyCustomHoverIcon, 2);
    }

    public void setDragStartPos(Point position) {
        mDragStartPos = position;
    }

    public void setExcludeSystemGestureRectsAsWindowBounds(Context context) {
        // The exclusion rect is the maximum window bounds, so it covers the whole window.
        Rect mExclusionRect = DeviceUtils.getMaximumWindowBounds(context);
        ViewHelper.setSystemGestureExclusionRect(this, mExclusionRect);
    }

    /**
     * Replaces the container's touch listener with one that captures isEnabled; calling this again
     * is the only way to switch touch handling on or off.
     */
    public void setSelectableAreaContainerTouchEvent(boolean isEnabled) {
        mSelectableAreaContainer.setOnTouchListener(
                (v, event) ->
                        dispatchSelectableAreaTouch(
                                isEnabled, v, event));
    }

    /**
     * Sets INVISIBLE before starting the move-up animation. Removing the hover listener keeps
     * hover from overwriting the drag points while a selection is made.
     */
    public void startToolBarHideAnimation() {
        Animation hideAnimation =
                AnimationUtils.loadAnimation(
                        getContext(), R.anim.top_toolbar_move_up);
        mToolBar.setVisibility(View.INVISIBLE);
        hideAnimation.setInterpolator(new SineInOut80());
        mToolBar.startAnimation(hideAnimation);

        mSelectableAreaContainer.setOnHoverListener(null);
    }

    /**
     * Shows the toolbar with the move-down animation and clears mIsSelectingAreaStarted; the hover
     * listener is reattached only when the animation starts.
     */
    public void startToolBarShowAnimation(boolean fadeOut) {
        Animation toolBarAnimation =
                AnimationUtils.loadAnimation(
                        getContext(), R.anim.top_toolbar_move_down);
        toolBarAnimation.setInterpolator(new SineInOut80());
        mToolBar.setVisibility(View.VISIBLE);
        mToolBar.startAnimation(toolBarAnimation);

        mIsSelectingAreaStarted = false;

        toolBarAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {
                mSelectableAreaContainer.setOnHoverListener(mOnHoverListener);
            }

            @Override
            public void onAnimationEnd(Animation animation) {}
        });
    }
}
