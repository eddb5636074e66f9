/*
 * Drives a screen-region picker for animated GIF recording: the user drags and resizes a crop
 * rectangle over a dimmed screen, picks a quality, then taps record and later stop or close.
 * initView inflates the toolbar, stop bar, move handle and file-size readout.
 * setCropHandlePosition re-lays them out around mCropRect after every move or resize, and
 * refreshes the hit rectangles that the internal-insets listener turns into the window's touchable
 * region. Recording state lives in isRecording and isBlockTouch, which onClick, the back-key paths
 * and resetCropView change. File-size callbacks update the size and elapsed-time text and end the
 * recording at the time limit. Window focusability and the orientation lock are switched through
 * setWindowNotFocusableFlag as recording starts and ends.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionViewContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ViewTreeObserverInternalInsetsInfoReflection;
import com.samsung.android.app.smartcapture.baseutil.reflections.ViewTreeObserverOnComputeInternalInsetsListenerReflection;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.env.SmartSelectEnv;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;
import com.samsung.android.app.smartcapture.smartselect.util.SmartSelectAnimator;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.GifResizableAspectRatioTextController;

import java.util.Locale;

/**
 * Besides the base crop behaviour, it takes clicks from its own toolbar views, back-key
 * notifications and file-size updates through onUpdateFileSize, all through the three implemented
 * interfaces.
 */
public class GifResizableCropView extends ResizableCropView implements View.OnClickListener, CropViewBackKeyListener,
        CropViewFileSizeUpdateListener {

    private static final String TAG = "GifResizableCropView";

    /**
     * Durations in milliseconds for the toolbar fade, the arrow fades, the stop-bar morph and the
     * radius animation; they are static but not final.
     */
    private static int ANIM_DURATION_200 = 200;
    private static int ANIM_DURATION_100 = 100;
    private static int ANIM_DURATION_400 = 400;
    private static int EFFECT_ANIMATION_TIME = 250;
    /**
     * Step added to mRecordTime on each file-size update, so the shown seconds count update calls
     * and match real time only while updates arrive at this interval.
     */
    private static int FILE_SIZE_DELAY_TIME = 500;
    /**
     * Spinner index of the standard-quality entry. It is selected at start when the low scale-down
     * rate is already chosen or when the standard-quality encoding feature is on.
     */
    private static int INDEX_OF_LOW_QUALITY = 1;
    private View mRecordAreaCloseButton;
    private View mStopAreaCloseButton;
    private ImageView mRecordIconImage;
    private FrameLayout mStopContainer;
    private LinearLayout mRecordContainer, mQualitySelectContainer;
    private LinearLayout mFileSizeContainer;
    private Spinner mQualitySelectSpinner;
    private TextView mQualityText, mRecordButtonText, mStopButtonText;
    private LinearLayout mStopButton;
    private View mStopButtonBg;
    private View mGifToolbarContainer, mGifToolbar;
    private FrameLayout mRecordMoveHandleContainer;
    private TextView mFileSizeText, mRecordTimeText;
    /**
     * Elapsed recording time in milliseconds, built up by showRecordFileSize and cleared only by
     * resetValue.
     */
    private long mRecordTime = 0;
    /**
     * Time limit in whole seconds, loaded from resources in initResources and compared against the
     * elapsed seconds to trigger the automatic stop.
     */
    private int mRecordTimeLimit;
    /**
     * True from a successful record tap until stop, close or resetCropView; it gates the file-size
     * readout and the finish and cancel callbacks.
     */
    private boolean isRecording = false;
    /**
     * Set on stop or cancel so the insets listener keeps the touchable region limited to the crop
     * boundary even after isRecording clears; resetValue clears it.
     */
    private boolean isBlockTouch = false;
    /**
     * Wall-clock start of the current recording, used by the stop branch of onClick to compute the
     * duration sent to analytics.
     */
    private long mRecordStartTime = 0;
    /**
     * Reused on every draw for the inner border, so onDraw allocates no new Rect for it.
     */
    private Rect mCropRectForInset = new Rect();
    private Paint mWhiteLinePaint, mBlackLinePaint;
    /**
     * Stroke width of both border paints, and also the inset between the outer and inner border
     * rectangles.
     */
    private int mInsetWidth;
    private String mStringMb;
    private String mStringSeconds;
    /**
     * Last raw touch position seen by onMoveHandleTouch; each move event reports its difference
     * from this anchor.
     */
    private int mPreCropPosX, mPreCropPosY;
    /**
     * Minimum crop height, used by onMoveHandleTouch to stop vertical dragging near the boundary
     * bottom.
     */
    private int mMinimumCropHeight;
    CropViewSelectListener mCropViewSelectListener;
    private Rect closeButtonRect;
    /**
     * Screen areas unioned into the touchable region while idle. updateViewRects sets them, and
     * while toolbarRect is null the insets listener returns early.
     */
    private Rect leftTopHandlerRect;
    private Rect leftBottomHandlerRect;
    private Rect rightTopHandlerRect;
    private Rect rightBottomHandlerRect;
    private Rect toolbarRect;
    private Rect moveButtonRect;

    /**
     * Corner radius in pixels, shared by the border strokes and the dim cut-out; it is animated
     * from the initial resource value down to 0 after the fade-in.
     */
    private int mRadius;
    /**
     * Animator callback that stores the frame's int value as the radius and redraws, so the border
     * and the dim hole follow together.
     */
    public static void updateCropRectRadius(GifResizableCropView view, ValueAnimator animation) {
        view.mRadius = (int) animation.getAnimatedValue();
        view.invalidate();
    }

    private ImageView mCropMovingHandleImage;
    /**
     * Applies the animated int to both width and height of the given params, keeping the
     * moving-handle image square.
     */
    public static void updateMovingHandleSize(GifResizableCropView view, FrameLayout.LayoutParams lp, ValueAnimator animation) {
        lp.height = lp.width = (int) animation.getAnimatedValue();
        view.mCropMovingHandleImage.setLayoutParams(lp);
    }

    /**
     * Currently chosen spinner index; the dropdown adapter reads it to draw that row at a heavier
     * weight.
     */
    private int mGifQualityDropdownSelectPosition;
    /**
     * Latest file size in megabytes, kept for the size bucket sent to analytics on stop.
     */
    private float mFileMBSize;
    /**
     * Scale-down rate passed to onSelectComplete, set by the spinner listener. As a field it
     * survives recreateCropHandle, so initView can restore the low-quality choice.
     */
    private int mScaleDownRate;

    /**
     * Runs the stop action as if the stop button were clicked; the automatic stop at the time
     * limit uses it.
     */
    public static void triggerStopClick(GifResizableCropView view) {
        view.onClick(view.mStopButton);
    }

    /**
     * Kept so setMovingHandlerEffect can detach the previous animator's size updates before
     * starting a new one.
     */
    private ValueAnimator mMoveHandlerAnimator;
    /**
     * Night mode and locale seen at construction or at the last configuration change; a difference
     * in either rebuilds the views.
     */
    private boolean mIsNightMode;
    private Locale mLocale;

    /**
     * Field initializers run after the super constructor returns, so mComputeListenerReflection is
     * already set when initReflection registers it on the main window. Night mode and locale are
     * captured for onConfigurationChanged, and mRadius gets its start value for the radius
     * animation.
     */
    public GifResizableCropView(Context context, SmartSelectEnv smartSelectEnv,
            CropViewSelectListener listener) {
        super(context, smartSelectEnv, listener);
        Log.d(TAG, "GifResizableCropView()");
        mCropViewSelectListener = listener;
        initReflection();
        SamsungAnalyticsUtil.sendGifSelectScreenLog();
        mIsNightMode = DeviceUtils.isNightMode(getContext());
        mLocale = context.getResources().getConfiguration().getLocales().get(0);
        mRadius = getResources().getInteger(R.integer.gif_initial_crop_rect_radius);
    }


    /**
     * Builds the two border paints with the same stroke width: white for the outer rectangle and a
     * resource colour for the inset inner one. onDraw draws them together as a two-tone border.
     */
    private void createDashedLine() {
        Log.d(TAG, "createDashedLine()");
        mInsetWidth = getResources().getDimensionPixelSize(R.dimen.dashed_line_thickness);
        mWhiteLinePaint = new Paint();
        mWhiteLinePaint.setAntiAlias(true);
        mWhiteLinePaint.setColor(Color.WHITE);
        mWhiteLinePaint.setStyle(Paint.Style.STROKE);
        mWhiteLinePaint.setStrokeWidth(mInsetWidth);

        mBlackLinePaint = new Paint();
        mBlackLinePaint.setAntiAlias(true);
        mBlackLinePaint.setColor(getResources().getColor(R.color.gif_crop_view_boundary_stroke_color, null));
        mBlackLinePaint.setStyle(Paint.Style.STROKE);
        mBlackLinePaint.setStrokeWidth(mInsetWidth);
    }

    /**
     * Copies the rect into a RectF and sorts it, so a rectangle whose edges are swapped still
     * draws with positive width and height.
     */
    private void drawRect(Canvas canvas, Rect rect, int radius, Paint paint) {
        RectF rectBound = new RectF(rect);
        rectBound.sort();
        canvas.drawRoundRect(rectBound, radius, radius, paint);
    }

    /**
     * INVISIBLE rather than GONE keeps the container's size, which setRecordInfoPosition reads
     * through getHeight and getWidth.
     */
    private void hideFileSizeContainer() {
        mFileSizeContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the stop bar and its close button together, keeping their layout sizes.
     */
    private void hideStopToolbar() {
        mStopContainer.setVisibility(View.INVISIBLE);
        mStopAreaCloseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Registers the insets listener proxy with the main window through update, and is skipped if
     * the listener is absent.
     */
    private void initReflection() {
        if (mComputeListenerReflection != null) {
            update(mComputeListenerReflection.getProxyInstance());
        }
    }

    /**
     * Decides which parts of the overlay window receive touches. Outside GIF mode the whole screen
     * is touchable. In GIF mode, during recording or after stop or cancel, only the crop boundary
     * is. Otherwise only the toolbar, the four corner hit squares, the move handle and the mode
     * toolbar are touchable. Each pass empties the content and visible insets and selects the
     * region mode.
     */
    private ViewTreeObserverOnComputeInternalInsetsListenerReflection mComputeListenerReflection = new ViewTreeObserverOnComputeInternalInsetsListenerReflection() {
        @Override
        public void onComputeInternalInsets(Object inoutInfo) {
            // The hit rectangles come from updateViewRects; before the first layout there is
            // nothing to add, so the default insets stay as they are.
            if (toolbarRect == null) {
                return;
            }
            ViewTreeObserverInternalInsetsInfoReflection internalInsetsInfoReflection = ReflectionContainer
                    .getViewTreeObserverInternalInsetsInfo();

            internalInsetsInfoReflection.contentInsetsSetEmpty(inoutInfo);
            internalInsetsInfoReflection.visibleInsetsSetEmpty(inoutInfo);

            Region touchableRegion = internalInsetsInfoReflection.getTouchableRegion(inoutInfo);

            // Stays empty when the picker was started from edge, so no mode-toolbar area joins the
            // region.
            Rect selectableToolBarRect = new Rect();
            SmartSelectEnv env = getSmartSelectEnv();
            if (!env.isStartFromEdge()) {
                selectableToolBarRect = env.getToolbarRect();
            }
            if (touchableRegion != null) {
                if (env.getSelectMode() != SmartClipUtils.SelectMode.AGIF_MODE) {
                    touchableRegion.union(DeviceUtils.getScreenRect(getContext()));
                } else {
                    if (isRecording || isBlockTouch) {
                        // set replaces the region instead of adding to it, so the toolbar and
                        // handles stop taking touches while recording or blocked.
                        touchableRegion.set(mCropBoundaryRect);
                    } else {
                        touchableRegion.union(toolbarRect);
                        touchableRegion.union(leftTopHandlerRect);
                        touchableRegion.union(leftBottomHandlerRect);
                        touchableRegion.union(rightTopHandlerRect);
                        touchableRegion.union(rightBottomHandlerRect);
                        touchableRegion.union(moveButtonRect);
                        touchableRegion.union(selectableToolBarRect);
                    }
                }
            }

            internalInsetsInfoReflection.setTouchableInsets(inoutInfo,
                    internalInsetsInfoReflection.TOUCHABLE_INSETS_REGION);
        }
    };

    /**
     * Loads the time limit and the unit strings that showRecordFileSize formats into the readout.
     */
    private void initResources() {
        Resources resources = getResources();
        mRecordTimeLimit = resources.getInteger(R.integer.gif_max_record_time);
        mStringMb = resources.getString(R.string.mega_byte);
        mStringSeconds = resources.getString(R.string.secs);
    }

    /**
     * Asks the capture utility whether mCropRect can be captured right now; when it cannot, the
     * record tap aborts with a toast.
     */
    private boolean isPossibleScreenCapture() {
        boolean inPossibleScreenCapture = CaptureUtils.isPossibleScreenCapture(getContext(), mCropRect);
        if (inPossibleScreenCapture) {
            Log.i(TAG, "inPossibleScreenCapture : bitmap is not null, return true");
        }
        return inPossibleScreenCapture;
    }

    /**
     * Fades the toolbar container in from transparent over 200 ms; showToolbarAnim posts it.
     */
    public static void fadeInToolbar(GifResizableCropView view) {
        SmartSelectAnimator.setAlphaAnimation(view.mGifToolbarContainer, ANIM_DURATION_200, 0f,
                1.0f);
    }

    /**
     * Rebuilds the whole child tree: removeAllViews, then a fresh initView (which re-inflates,
     * restarts the fade-in chain and re-sends the ready broadcast), then a re-layout around the
     * current rect. It does nothing before a crop rect exists, because the layout code reads
     * mCropRect.
     */
    private void recreateCropHandle() {
        if (mCropRect != null) {
            removeAllViews();
            initView();
            setCropHandlePosition();
        }
    }

    /**
     * Clears the recording counters, the drag anchor and both state flags. The next recording then
     * starts from zero, and the touchable region returns to the toolbar and handles.
     */
    private void resetValue() {
        mRecordTime = 0;
        mRecordStartTime = 0;
        mPreCropPosX = 0;
        mPreCropPosY = 0;
        isRecording = false;
        isBlockTouch = false;
    }

    /**
     * Returns to the pre-record UI. The stop bar and readout are hidden, the toolbar, handles and
     * close button are shown, and the window is made non-focusable again.
     */
    private void resetView() {
        Log.d(TAG, "resetView()");
        hideStopToolbar();
        hideFileSizeContainer();
        setVisibilityAreaControl(View.VISIBLE);
        setWindowNotFocusableFlag(true);
    }

    /**
     * Reports size and duration as coarse buckets. The comparisons are strict, so a value on a
     * boundary falls into the lower bucket. Example: 3.2 MB gives 1MB to 5MB, and exactly 10 MB
     * gives 5MB to 10MB. A 7,500 ms recording is 7.5 s and gives 5sec to 10sec.
     */
    private void sendGifFileSizeAndTimeToSA(long gifTime) {
        String fileSize = "0kb to 500kb";
        if (mFileMBSize > 10) {
            fileSize = "Over 10MB";
        } else if (mFileMBSize > 5) {
            fileSize = "5MB to 10MB";
        } else if (mFileMBSize > 1) {
            fileSize = "1MB to 5MB";
        } else if (mFileMBSize > 0.5f) {
            fileSize = "500kb to 1MB";
        }
        SamsungAnalyticsUtil.sendFileSizeEventLogInGifSelectScreen(fileSize);

        String recordTime = "0 to 1sec";
        // Milliseconds to fractional seconds, so 14,500 ms becomes 14.5 and lands in the top
        // bucket.
        float sec = gifTime / 1000.0f;
        if (sec > 14) {
            recordTime = "14sec to 15sec";
        } else if (sec > 10) {
            recordTime = "10sec to 14sec";
        } else if (sec > 5) {
            recordTime = "5sec to 10sec";
        } else if (sec > 3) {
            recordTime = "3sec to 5sec";
        } else if (sec > 1) {
            recordTime = "1sec to 3sec";
        }
        SamsungAnalyticsUtil.sendTimeEventLogInGifSelectScreen(recordTime);
    }

    /**
     * Puts the record close button inside the crop rect's top corner, inset by the margin: the
     * right corner for left-to-right layouts and the left one for RTL. The button is measured
     * first because its width sets the left-to-right X.
     */
    private void setCloseButtonPosition() {
        int areaCloseMargin = getContext().getResources().getDimensionPixelSize(
                R.dimen.gif_area_close_button_margin_size);
        mRecordAreaCloseButton.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        if (DeviceUtils.isLayoutRtl(getContext())) {
            mRecordAreaCloseButton.setX(mCropRect.left + areaCloseMargin);
        } else {
            mRecordAreaCloseButton.setX(
                    mCropRect.right - mRecordAreaCloseButton.getMeasuredWidth()
                            - areaCloseMargin);
        }
        mRecordAreaCloseButton.setY(mCropRect.top + areaCloseMargin);
    }

    /**
     * Forces the standard-quality entry when that encoding feature is on, overriding whatever
     * initView restored.
     */
    private void setGifQualityOption() {
        if (FeatureUtils.isStandardQualityGifEncodingFeatureEnabled()) {
            mQualitySelectSpinner.setSelection(INDEX_OF_LOW_QUALITY);
        }
    }

    /**
     * Centers the move handle on the crop rect's top edge. Example: size 96, centerX 540 and top
     * 400 give X 492 and Y 352, so half the handle overlaps the rect.
     */
    private void setMoveHandlePosition(int moveHandleViewSize) {
        mRecordMoveHandleContainer.setX(mCropRect.centerX() - moveHandleViewSize / 2);
        mRecordMoveHandleContainer.setY(mCropRect.top - moveHandleViewSize / 2);
    }

    /**
     * Routes touches on the handle container to the static onMoveHandleTouch together with this
     * view.
     */
    private void setMoveHandlerTouchListener(View v) {
        v.setOnTouchListener((touchedView, event) -> onMoveHandleTouch(this, touchedView, event));
    }

    /**
     * Grows the move handle from min to max size on touch down (isStart true) and shrinks it on
     * release, by swapping the two dimensions rather than reversing an animator. When growing, the
     * four arrows appear at once. When shrinking, they fade out over 100 ms and are set to alpha 0
     * on end or cancel, so an interrupted shrink leaves no half-visible arrows.
     */
    private void setMovingHandlerEffect(boolean isStart) {
        // Detaches the earlier animator's size updates so two animators don't write to the same
        // params.
        if (mMoveHandlerAnimator != null) {
            mMoveHandlerAnimator.removeAllUpdateListeners();
        }
        ImageView moveHandlerTopArrow = findViewById(R.id.gif_crop_move_handle_top);
        ImageView moveHandlerLeftArrow = findViewById(R.id.gif_crop_move_handle_left);
        ImageView moveHandlerRightArrow = findViewById(R.id.gif_crop_move_handle_right);
        ImageView moveHandlerBottomArrow = findViewById(R.id.gif_crop_move_handle_bottom);

        int handleViewMinSize = 0;
        int handleViewMaxSize = 0;
        if (isStart) {
            handleViewMinSize = getResources().getDimensionPixelSize(
                    R.dimen.gif_move_handler_view_min_size);
            handleViewMaxSize = getResources().getDimensionPixelSize(
                    R.dimen.gif_move_handler_view_max_size);
        } else {
            handleViewMinSize = getResources().getDimensionPixelSize(
                    R.dimen.gif_move_handler_view_max_size);
            handleViewMaxSize = getResources().getDimensionPixelSize(
                    R.dimen.gif_move_handler_view_min_size);
        }

        // The container's params object is set to the start size and applied to the handle image;
        // every animation frame reuses that same object.
        FrameLayout.LayoutParams moveHandlerLp = (FrameLayout.LayoutParams) mRecordMoveHandleContainer.getLayoutParams();
        moveHandlerLp.width = moveHandlerLp.height = handleViewMinSize;
        mCropMovingHandleImage.setLayoutParams(moveHandlerLp);

        int animationDuration = isStart ? getResources().getInteger(R.integer.increase_animation_effect_time) : getResources().getInteger(
                R.integer.decrease_animation_effect_time);
        mMoveHandlerAnimator = ValueAnimator.ofInt(handleViewMinSize, handleViewMaxSize);
        mMoveHandlerAnimator.setDuration(animationDuration);

        PathInterpolator interpolator = new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
        mMoveHandlerAnimator.setInterpolator(interpolator);


        mMoveHandlerAnimator.addUpdateListener(animation -> {
            int size = (int) animation.getAnimatedValue();
            moveHandlerLp.width = moveHandlerLp.height = size;
            mCropMovingHandleImage.setLayoutParams(moveHandlerLp);
        });

        mMoveHandlerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isStart) {
                    moveHandlerTopArrow.setAlpha(1.0f);
                    moveHandlerLeftArrow.setAlpha(1.0f);
                    moveHandlerRightArrow.setAlpha(1.0f);
                    moveHandlerBottomArrow.setAlpha(1.0f);
                } else {
                    SmartSelectAnimator.setAlphaAnimation(moveHandlerTopArrow, ANIM_DURATION_100, 1.0f, 0.0f);
                    SmartSelectAnimator.setAlphaAnimation(moveHandlerLeftArrow, ANIM_DURATION_100, 1.0f, 0.0f);
                    SmartSelectAnimator.setAlphaAnimation(moveHandlerRightArrow, ANIM_DURATION_100, 1.0f, 0.0f);
                    SmartSelectAnimator.setAlphaAnimation(moveHandlerBottomArrow, ANIM_DURATION_100, 1.0f, 0.0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isStart) {
                    moveHandlerTopArrow.setAlpha(0.0f);
                    moveHandlerLeftArrow.setAlpha(0.0f);
                    moveHandlerRightArrow.setAlpha(0.0f);
                    moveHandlerBottomArrow.setAlpha(0.0f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (!isStart) {
                    moveHandlerTopArrow.setAlpha(0.0f);
                    moveHandlerLeftArrow.setAlpha(0.0f);
                    moveHandlerRightArrow.setAlpha(0.0f);
                    moveHandlerBottomArrow.setAlpha(0.0f);
                }
            }
        });
        mMoveHandlerAnimator.start();
    }

    /**
     * Sizes the record and quality labels in raw pixels. Once the system font scale exceeds 1.5,
     * the dimension is divided by the scale and multiplied by 1.5. Example: 60 px at scale 2.0
     * becomes 45 px; at scale 1.3 the 60 px is used unchanged.
     */
    private void setRecordHighQualityTextSize() {
        Context context = getContext();

        float scale = Settings.System.getFloat(context.getContentResolver(),
                Settings.System.FONT_SCALE, 1.0f);
        float recordTextSize = context.getResources().getDimensionPixelSize(
                R.dimen.gif_toolbar_record_text_size);

        float checkResult = (recordTextSize / scale) * 1.5f;
        if (scale > 1.5f) {
            mRecordButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkResult);
            mQualityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkResult);
        } else {
            mRecordButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, recordTextSize);
            mQualityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, recordTextSize);
        }
    }

    /**
     * Places the recording readout (blinking icon, elapsed time and file size) relative to the
     * crop rect and the stop bar. It runs from a post after the record tap, so the views are
     * already measured. Horizontally it centers icon plus time text on the crop rect. Vertically
     * it goes below the stop bar when the toolbar sits above the rect (position 1), and above it
     * otherwise.
     */
    private void setRecordInfoPosition() {
        Resources resources = getResources();
        mRecordTimeText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int recordTimeTextMeasureWidth = mRecordTimeText.getMeasuredWidth();
        int recordImageSize = resources.getDimensionPixelSize(
                R.dimen.gif_record_image_width);

        int recordImageStartMargin = resources.getDimensionPixelSize(
                R.dimen.gif_file_size_container_margin);
        int toolbarTopMargin = resources.getDimensionPixelSize(
                R.dimen.gif_toolbar_top_margin);

        // Example: a 200 px time text and a 40 px icon give 240, so with centerX 540 the container
        // starts at X 420.
        int totalWidth = recordTimeTextMeasureWidth + recordImageSize;

        mFileSizeContainer.setX(mCropRect.centerX() - totalWidth / 2f);
        if (mCropButtonPositon == 1) {
            mFileSizeContainer.setY(
                    mStopContainer.getY() + mFileSizeContainer.getHeight()
                            + recordImageStartMargin + toolbarTopMargin);
        } else {
            mFileSizeContainer.setY(
                    mStopContainer.getY() - mFileSizeContainer.getHeight()
                            - recordImageStartMargin - toolbarTopMargin);
        }

        // Centers the size text under the time text by lining up their midpoints.
        mFileSizeText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mFileSizeText.setX(
                (recordTimeTextMeasureWidth / 2f) + mRecordTimeText.getX()
                        - mFileSizeText.getMeasuredWidth() / 2f);

        int minCropRectWidthForSELayout = resources.getDimensionPixelSize(
                R.dimen.gif_file_size_text_min_width);
        int maxFileSizeWidth = resources.getDimensionPixelSize(
                R.dimen.gif_file_size_text_max_width);

        // When the rect is narrower than the readout's minimum width, the readout moves beside the
        // rect instead. It goes left if the left gap exceeds the maximum text width, otherwise
        // right, with the size text aligned to the time text's right or left edge to match.
        if (mCropRect.width() < minCropRectWidthForSELayout) {
            Log.d(TAG, "small case");

            if (mCropRect.left > maxFileSizeWidth) {
                // Small crop rect with room on the left: show the info on the left side
                mFileSizeContainer.setX(
                        mCropRect.left - recordImageStartMargin
                                - mFileSizeContainer.getWidth());
                mFileSizeText.setX(
                        mRecordTimeText.getX() + (recordTimeTextMeasureWidth
                                - mFileSizeText.getMeasuredWidth()));
            } else {
                // CropRect is small and Left empty, Only Right Side display Info.
                mFileSizeContainer.setX(mCropRect.right + recordImageStartMargin);
                mFileSizeText.setX(mRecordTimeText.getX());
            }
        }
    }

    /**
     * Positions the record toolbar around mCropRect and sets mCropButtonPositon, which
     * setRecordInfoPosition and later calls read. Horizontally it centers on the rect and clamps
     * inside the boundary minus the close-button margin. If the toolbar is wider than the whole
     * boundary, the inner toolbar is narrowed by two margins and pinned left. Vertically it
     * prefers below the rect (2), then above (1); otherwise it sits inside the rect near the edge
     * it last used.
     */
    private void setRecordToolbarPosition() {
        Resources resources = getResources();
        mGifToolbarContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int closeButtonMargin = resources.getDimensionPixelSize(
                R.dimen.gif_area_close_button_margin_size);

        // set Toolbar start position
        int toolbarContainerWidth = mGifToolbarContainer.getMeasuredWidth();
        if (toolbarContainerWidth
                >= mCropBoundaryRect.right - mCropBoundaryRect.left) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mGifToolbar.getLayoutParams();
            lp.width = mGifToolbar.getMeasuredWidth() - closeButtonMargin * 2;
            mGifToolbar.setLayoutParams(lp);
            mGifToolbarContainer.setX(mCropBoundaryRect.left + closeButtonMargin);
        } else {
            // Example: boundary 0..1080, margin 24, width 400 and centerX 100 give startX -100, so
            // X is clamped to 24.
            int startX = mCropRect.centerX() - (toolbarContainerWidth / 2);
            int endX = mCropRect.centerX() + (toolbarContainerWidth / 2);
            if (startX <= mCropBoundaryRect.left + closeButtonMargin) {
                mGifToolbarContainer.setX(mCropBoundaryRect.left + closeButtonMargin);
            } else if (endX >= mCropBoundaryRect.right - closeButtonMargin) {
                mGifToolbarContainer.setX(
                        mCropBoundaryRect.right - toolbarContainerWidth
                                - closeButtonMargin);
            } else {
                mGifToolbarContainer.setX(startX);
            }
        }

        int defaultMargin = resources.getDimensionPixelSize(R.dimen.gif_toolbar_top_margin);
        int toolbarTopMarginMiddlePos = resources.getDimensionPixelSize(
                R.dimen.gif_toolbar_top_margin_top_position);

        int totalHeightBottomPos = mGifToolbarContainer.getMeasuredHeight() + defaultMargin;
        int totalHeightTopPos =
                mGifToolbarContainer.getMeasuredHeight() + toolbarTopMarginMiddlePos;

        int moveButtonHeight = resources.getDimensionPixelSize(R.dimen.record_toolbar_top_margin);
        int moveButtonHeightForMultiWindow = 0;
        // With a display cutout in natural rotation, the top placement needs an extra move-button
        // height of room above the rect.
        if (mIsDisplayCutoutEnabled && mDeviceRotation == Surface.ROTATION_0) {
            moveButtonHeightForMultiWindow = moveButtonHeight;
        }

        // GIF toolbar moves according this
        int startYForBottom = mCropBoundaryRect.bottom - totalHeightBottomPos;
        int startYForMiddle =
                mGifToolbarContainer.getMeasuredHeight() + toolbarTopMarginMiddlePos
                        + moveButtonHeightForMultiWindow;

        // The toolbar fits below when the rect's bottom leaves room for the toolbar plus its
        // margin above the boundary bottom.
        if (mCropRect.bottom <= startYForBottom) {
            // Middle -> Bottom Position
            mGifToolbarContainer.setY(mCropRect.bottom + defaultMargin);
            mCropButtonPositon = 2;
        } else if (mCropRect.top >= startYForMiddle) {
            // Middle -> Top Position
            mGifToolbarContainer.setY(mCropRect.top - totalHeightTopPos);
            mCropButtonPositon = 1;
        } else {
            // Top -> Middle Position or Bottom -> Middle Position
            if (mCropButtonPositon == 1) {
                // The previous position was top, so the toolbar stays inside the rect just below
                // the move handle's measured height.
                mGifToolbarContainer.setY(
                        mCropRect.top + mRecordMoveHandleContainer.getMeasuredHeight());
            } else {
                // The toolbar sits inside the rect's bottom, raised by the aspect-ratio text
                // height plus twice its top margin as well as its own height.
                int toolbarViewTotalHeight =
                        mGifToolbarContainer.getMeasuredHeight()
                                + mAspectRatioTextController.mAspectRatioTextView.getHeight()
                                + resources.getDimensionPixelSize(
                                R.dimen.aspect_ratio_text_view_top_margin) * 2;

                mGifToolbarContainer.setY(mCropRect.bottom - toolbarViewTotalHeight);
            }
        }
    }

    /**
     * Fills the quality spinner from the string-array resource and listens for changes. The
     * dropdown shows the current choice at font weight 600 and the other rows at 400. Choosing the
     * entry whose text equals the high-quality string sets the high scale-down rate and label; any
     * other entry sets the low rate and label. Click sounds are off for the spinner.
     */
    private void setSpinnerListener(Spinner spinner) {
        ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<CharSequence>(getContext(),
                        R.layout.gif_custom_spinner_item, getContext().getResources()
                        .getStringArray(R.array.gif_quality_spinner_list_array)
                ) {
                    @Override
                    public View getDropDownView(int position, View convertView,
                            ViewGroup parent) {
                        View v = super.getDropDownView(position, convertView, parent);
                        if (v instanceof TextView) {
                            TextView tv = (TextView) v;
                            if (position == mGifQualityDropdownSelectPosition) {
                                tv.setTypeface(Typeface.create(tv.getTypeface(), 600, false));
                            } else {
                                tv.setTypeface(Typeface.create(tv.getTypeface(), 400, false));
                            }
                        }
                        return v;
                    }
                };

        adapter.setDropDownViewResource(R.layout.gif_spinner_dropdown_item);

        spinner.setSoundEffectsEnabled(false);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the TextView check, so the dropdown weight follows the choice even
                // when the selected view is not a TextView.
                mGifQualityDropdownSelectPosition = position;
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    TextView qualitySelectText = findViewById(R.id.quality_select_text);
                    if (tv.getText().equals(
                            getContext().getString(R.string.high_quality))) {
                        qualitySelectText.setText(R.string.high_quality);
                        mScaleDownRate = getResources().getInteger(R.integer.gif_down_scale_high_rate);
                    } else {
                        qualitySelectText.setText(R.string.normal_quality);
                        mScaleDownRate = getResources().getInteger(R.integer.gif_down_scale_low_rate);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Applies the same 1.5 font-scale rule as setRecordHighQualityTextSize to the stop label.
     */
    private void setStopTextSize(Context context) {
        float scale = Settings.System.getFloat(context.getContentResolver(),
                Settings.System.FONT_SCALE, 1.0f);
        float stopTextSize = context.getResources().getDimensionPixelSize(
                R.dimen.gif_toolbar_record_text_size);

        float checkResult = (stopTextSize / scale) * 1.5f;
        if (scale > 1.5f) {
            mStopButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, checkResult);
        } else {
            mStopButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stopTextSize);
        }
    }

    /**
     * Shows or hides the idle controls as a group: toolbar, move handle, record close button and
     * resize area.
     */
    private void setVisibilityAreaControl(int type) {
        mGifToolbarContainer.setVisibility(type);
        mRecordMoveHandleContainer.setVisibility(type);
        mRecordAreaCloseButton.setVisibility(type);
        mResizableAreaContainer.setVisibility(type);
    }

    /**
     * Sets the stop button X for the centered case, shifting it by half of any overlap between the
     * navigation bar and the crop rect. At location 2 the overlap is the bar size minus the gap
     * right of the rect: bar 130, screen 1080 and right edge 1000 give 50, so X moves 25 left. At
     * location 1 the overlap is the bar size minus the rect's left, and X moves half of it right.
     * Without overlap the default position is used.
     */
    private void settingStopButtonPositionInFullScreen(int defaultStartPosition, Point fullScreenSize) {
        int navBarSize = NavigationBarUtils.getNavigationBarHeight(getContext());

        if (NavigationBarUtils.getNavigationBarLocation(getContext()) ==
                2 && navBarSize - (fullScreenSize.x - mCropRect.right) > 0) {
            // in case that Navigation bar is located at right side
            mStopButton.setX(
                    defaultStartPosition
                            - (navBarSize - (fullScreenSize.x - mCropRect.right)) / 2);
            return;
        }

        if (NavigationBarUtils.getNavigationBarLocation(getContext()) ==
                1 && navBarSize - mCropRect.left > 0) {
            int navBarAreaBetweenLeftAndCropBoundary = navBarSize - mCropRect.left;
            mStopButton.setX(navBarAreaBetweenLeftAndCropBoundary / 2 + defaultStartPosition);
            return;
        }

        mStopButton.setX(defaultStartPosition);
    }

    /**
     * Turns on the button-shape style with the highlight colour for the record, quality and stop
     * labels.
     */
    private void showButtonEnable() {
        TextView recordText = mRecordContainer.findViewById(R.id.record_text);
        SepWrapper.TextView.semSetButtonShapeEnabled(recordText, true,
                getContext().getColor(R.color.highlight_button_text_color));

        TextView qualityText = mQualitySelectContainer.findViewById(
                R.id.quality_select_text);
        SepWrapper.TextView.semSetButtonShapeEnabled(qualityText, true,
                getContext().getColor(R.color.highlight_button_text_color));

        TextView stopText = mStopButton.findViewById(R.id.stop_text);
        SepWrapper.TextView.semSetButtonShapeEnabled(stopText, true,
                getContext().getColor(R.color.highlight_button_text_color));
    }


    /**
     * Fades the dim in. The animated 0..64 value becomes the alpha byte of an otherwise zero
     * colour, so 64 yields 0x40000000, black at 64/255 opacity. dimBackgroundColor starts at 0 so
     * nothing is dimmed before the first frame.
     */
    private void showDimLayerAppearAnimation() {
        ValueAnimator animator =
                ValueAnimator.ofInt(0, getAnimatedDimEndValue());
        animator.setDuration(ANIM_DURATION_200);
        dimBackgroundColor = 0;
        // the animated value is the alpha of the dim color
        animator.addUpdateListener(animation -> {
            dimBackgroundColor = ((Integer) animation.getAnimatedValue()) << 24;
            invalidate();
        });
        animator.start();
    }

    /**
     * Handles a file-size report while recording. It converts bytes to megabytes (2,621,440 bytes
     * shows 2.50), adds one step to the elapsed time and blinks the record icon by toggling its
     * alpha. It also reveals the readout, and once the whole seconds reach the limit it posts a
     * stop click 100 ms later. Reports that arrive when not recording are ignored.
     */
    private void showRecordFileSize(long fileInput) {
        if (isRecording) {
            mFileMBSize = fileInput / 1048576.0f;
            mFileSizeText.setText(String.format("%.2f %s", mFileMBSize, mStringMb));

            mRecordTime += FILE_SIZE_DELAY_TIME;
            // Example: with 500 ms steps, the 30th call gives 15,000 ms, which is 15 seconds; with
            // a 15-second limit this call schedules the stop.
            int seconds = (int) (mRecordTime / 1000);
            String recordTime =
                    String.format("%d / %d %s", seconds, mRecordTimeLimit, mStringSeconds);
            mRecordTimeText.setText(recordTime);
            mRecordIconImage.setAlpha(mRecordIconImage.getAlpha() == 1 ? 0f : 1f);

            if (mFileSizeContainer.getVisibility() != View.VISIBLE) {
                mFileSizeContainer.setVisibility(View.VISIBLE);
            }

            Log.d(TAG, "file Size : " + fileInput + " record time : " + recordTime);
            if (seconds >= mRecordTimeLimit) {
                postDelayed(() -> triggerStopClick(this), 100L);
            }
        }
    }

    /**
     * Places the stop button and the stop bar. Start and end positions are computed as if the
     * button and its close button were centered on the crop rect together. Near the boundary's
     * left or right edge the button is clamped; otherwise settingStopButtonPositionInFullScreen
     * adjusts it for the navigation bar. The background height is matched to the measured bar, and
     * its Y is aligned to the record toolbar so the stop bar takes the toolbar's place.
     */
    private void showStopToolbar(Point fullScreen) {
        Resources resources = getResources();
        int stopMargin = resources.getDimensionPixelSize(
                R.dimen.gif_area_close_button_margin_size);
        int closeButtonMargin = resources.getDimensionPixelSize(
                R.dimen.gif_toolbar_container_start_margin);
        int closeButtonMarginAtStopToolbar = resources.getDimensionPixelSize(
                R.dimen.gif_toolbar_stop_container_close_button_margin);

        int stopContainerWidth = mStopButton.getWidth();
        int closeButtonWidthWithMargin = mStopAreaCloseButton.getWidth()
                + closeButtonMarginAtStopToolbar;
        boolean isRtl = DeviceUtils.isLayoutRtl(getContext());
        // Example: centerX 540, close button plus margin 100 and button width 300 give startPos
        // 340 and endPos 640.
        int startPos = (mCropRect.centerX() - (closeButtonWidthWithMargin / 2))
                - (stopContainerWidth / 2);
        int endPos =
                (mCropRect.centerX() - (closeButtonWidthWithMargin / 2))
                        + (stopContainerWidth / 2);

        setStopTextSize(getContext());
        // set the start position of stop container
        if (isRtl) {
            if (startPos <= mCropBoundaryRect.left + stopMargin + closeButtonMargin) {
                // set the left of crop boundary
                mStopButton.setX(mCropBoundaryRect.left + closeButtonMargin);
            } else if (endPos >= mCropBoundaryRect.right - stopMargin
                    - closeButtonMarginAtStopToolbar) {
                // set the right of crop boundary
                mStopButton.setX(mCropBoundaryRect.right - stopMargin);
            } else {
                // set the center
                settingStopButtonPositionInFullScreen(closeButtonMargin, fullScreen);
            }
        } else {
            if (startPos <= mCropBoundaryRect.left + stopMargin + closeButtonMargin) {
                // set the left of crop boundary
                mStopButton.setX(
                        mCropBoundaryRect.left + closeButtonMargin + stopMargin);
            } else if (endPos >= mCropBoundaryRect.right - closeButtonWidthWithMargin
                    - stopMargin
                    - closeButtonMarginAtStopToolbar) {
                // set the right of crop boundary
                mStopButton.setX(
                        mCropBoundaryRect.right - stopContainerWidth - closeButtonWidthWithMargin
                                - stopMargin
                                - closeButtonMarginAtStopToolbar);
            } else {
                // set the center
                settingStopButtonPositionInFullScreen(startPos, fullScreen);
            }
        }

        // Measured here because the background height has to match the container before the
        // container becomes visible.
        mStopContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int stopBgLayoutHeight = mStopContainer.getMeasuredHeight();
        mStopButtonBg.getLayoutParams().height = stopBgLayoutHeight;
        // set Y as Bottom as Record bottom Position
        mStopContainer.setY(mGifToolbarContainer.getY());

        mStopContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Delays the toolbar fade by 100 ms through a Handler bound to the calling thread's looper.
     */
    private void showToolbarAnim() {
        new Handler().postDelayed(() -> fadeInToolbar(this),
                ANIM_DURATION_100);
    }

    /**
     * Morphs the record toolbar background into the stop bar. Over 250 ms the background width
     * goes from the record toolbar width to the stop button width plus two start margins. It stays
     * centered, with the stop close button, on the crop rect and is clamped to the boundary.
     * showStopToolbar positions the stop button before the animator starts.
     */
    private void startStopButtonAnimation() {
        Resources resources = getResources();
        boolean isRtl = DeviceUtils.isLayoutRtl(getContext());
        Point fullScreenSize = DeviceUtils.getFullScreenSize(getContext());

        final FrameLayout.LayoutParams buttonBgLp =
                (FrameLayout.LayoutParams) mStopButtonBg.getLayoutParams();
        final float originWidth = mGifToolbar.getWidth();
        float targetWidth = mStopButton.getWidth() + resources.getDimensionPixelSize(
                R.dimen.gif_toolbar_container_start_margin) * 2;
        final int closeButtonMarginAtStopToolbar = resources.getDimensionPixelSize(
                R.dimen.gif_toolbar_stop_container_close_button_margin);

        final ValueAnimator animator = ValueAnimator.ofFloat(originWidth, targetWidth);
        animator.setDuration(EFFECT_ANIMATION_TIME);

        mStopAreaCloseButton.setVisibility(View.VISIBLE);
        mStopAreaCloseButton.setY(mGifToolbarContainer.getY());
        mStopAreaCloseButton.setX(mRecordAreaCloseButton.getX());

        int totalCloseButtonWidth = closeButtonMarginAtStopToolbar
                + mStopAreaCloseButton.getWidth();
        int defaultMargin = resources.getDimensionPixelSize(
                R.dimen.gif_area_close_button_margin_size);
        animator.addUpdateListener(animation -> {
            // A non-Float frame value falls back to width 0.
            Object width = animation.getAnimatedValue();
            float moveWidth = width instanceof Float ? (float) width : 0f;

            buttonBgLp.width = (int) moveWidth;

            int startPos = (mCropRect.centerX() - (totalCloseButtonWidth / 2))
                    - ((int) moveWidth / 2);
            int endPos =
                    (mCropRect.centerX() - (totalCloseButtonWidth / 2))
                            + ((int) moveWidth / 2);

            // In RTL the margin start counts from the right screen edge, hence the
            // fullScreenSize.x subtractions, while the close button X stays a left-based
            // coordinate.
            if (isRtl) {
                if (startPos <= mCropBoundaryRect.left + defaultMargin) {
                    //set the left of crop boundary
                    int startX =
                            fullScreenSize.x - mCropBoundaryRect.left - ((int) moveWidth
                                    + defaultMargin)
                                    - totalCloseButtonWidth;
                    buttonBgLp.setMarginStart(startX);
                    mStopAreaCloseButton.setX(defaultMargin);
                } else if (endPos + totalCloseButtonWidth + defaultMargin
                        >= mCropBoundaryRect.right) {
                    //set the right of crop boundary
                    int startX = fullScreenSize.x - mCropBoundaryRect.right + defaultMargin;
                    mStopAreaCloseButton.setX(
                            fullScreenSize.x - (startX + (int) moveWidth
                                    + totalCloseButtonWidth));
                    buttonBgLp.setMarginStart(startX);
                } else {
                    //set the center
                    buttonBgLp.setMarginStart(
                            fullScreenSize.x - endPos - totalCloseButtonWidth);
                    mStopAreaCloseButton.setX(startPos);
                }
            } else {
                // Left-to-right example: centerX 540, total close width 100 and frame width 300
                // give startPos 340. When neither edge check fires, the margin start is 340 and
                // the close button lands at 340 + 300 + close margin.
                if (startPos <= mCropBoundaryRect.left + defaultMargin) {
                    //set the left of crop boundary
                    buttonBgLp.setMarginStart(mCropBoundaryRect.left + defaultMargin);
                } else if (endPos + totalCloseButtonWidth + defaultMargin
                        >= mCropBoundaryRect.right) {
                    //set the right of crop boundary
                    buttonBgLp.setMarginStart(
                            mCropBoundaryRect.right - (int) moveWidth
                                    - totalCloseButtonWidth - defaultMargin);
                } else {
                    //set the center
                    buttonBgLp.setMarginStart(startPos);
                }
                mStopAreaCloseButton.setX(
                        buttonBgLp.getMarginStart() + (int) moveWidth + closeButtonMarginAtStopToolbar);
            }
            mStopButtonBg.setLayoutParams(buttonBgLp);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Disabled while the bar grows so stop cannot be tapped mid-morph; onAnimationEnd
                // enables it again.
                mStopButton.setEnabled(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mStopButton.setEnabled(true);
            }
        });
        // set the stop toolbar position
        showStopToolbar(fullScreenSize);
        animator.start();
    }

    /**
     * Removes any earlier registration of the proxy on the main window's decor view tree observer
     * and then adds it, so repeated calls do not register it twice. A failed removal is only
     * logged. The window's own attributes are written back afterwards.
     */
    private void update(Object computeListenerProxy) {
        Window window = getSmartSelectEnv().getMainWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            ReflectionViewContainer.getViewTreeObserver().removeOnComputeInternalInsetsListener(
                    window.getDecorView().getViewTreeObserver(), computeListenerProxy);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        ReflectionContainer.getViewTreeObserver().addOnComputeInternalInsetsListener(
                window.getDecorView().getViewTreeObserver(), computeListenerProxy);
        window.setAttributes(lp);
    }

    /**
     * Refreshes the screen areas used for the touchable region: the global rects of the toolbar
     * and move handle, plus a square around each crop corner whose side equals the minimum crop
     * height. Example: height 300 gives range 150, so corner (100, 200) gets (-50, 50, 250, 350).
     */
    private void updateViewRects() {
        toolbarRect = new Rect();
        mGifToolbarContainer.getGlobalVisibleRect(toolbarRect);
        int range = getResources().getDimensionPixelSize(R.dimen.gif_min_crop_size_height) / 2;
        leftTopHandlerRect = new Rect(mCropRect.left - range, mCropRect.top - range, mCropRect.left + range, mCropRect.top + range);
        leftBottomHandlerRect = new Rect(mCropRect.left - range, mCropRect.bottom - range, mCropRect.left + range, mCropRect.bottom + range);
        rightTopHandlerRect = new Rect(mCropRect.right - range, mCropRect.top - range, mCropRect.right + range, mCropRect.top + range);
        rightBottomHandlerRect = new Rect(mCropRect.right - range, mCropRect.bottom - range, mCropRect.right + range, mCropRect.bottom + range);
        moveButtonRect = new Rect();
        mRecordMoveHandleContainer.getGlobalVisibleRect(moveButtonRect);
    }

    /**
     * A released back key tells the listener to cancel recording, and the event still continues to
     * the base class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()
                == KeyEvent.ACTION_UP) {
            Log.d(TAG, "dispatchKeyEvent() : " + KeyEvent.KEYCODE_BACK);
            mCropViewSelectListener.onRecordCancel();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * With the new layout flag, dims everything except the rounded crop rect: the crop path is
     * clipped out and the dim colour painted over the rest. save and restore scope the clip, so
     * the borders drawn next in onDraw are not clipped away.
     */
    @Override
    public void drawBackgroundDim(Canvas canvas) {
        if (!Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
            super.drawBackgroundDim(canvas);
        } else {
            RectF cropRectForCanvas = new RectF(mCropRect.left, mCropRect.top,
                    mCropRect.right,
                    mCropRect.bottom);
            Path path = new Path();
            path.reset();
            path.addRoundRect(cropRectForCanvas, new float[]{mRadius, mRadius, mRadius,
                    mRadius, mRadius, mRadius, mRadius, mRadius}, Path.Direction.CW);

            canvas.save();
            // Exclude the crop area from drawing
            canvas.clipOutPath(path);
            // Draw the dim color outside the crop area
            canvas.drawColor(dimBackgroundColor);
            canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
            canvas.restore();
        }
    }

    /**
     * Dim alpha end value, 64 out of 255, read by showDimLayerAppearAnimation.
     */
    @Override
    public int getAnimatedDimEndValue() {
        return 64;
    }

    @Override
    public int getHandlerInsidePositionOffset() {
        return getResources().getDimensionPixelSize(R.dimen.smart_select_crop_handle_offset);
    }

    /**
     * Minimum crop width and height, both taken from GIF-specific dimension resources.
     */
    @Override
    public Point getSelectionMinSize() {
        Point minSize = new Point();
        minSize.x = getResources().getDimensionPixelSize(R.dimen.gif_min_crop_size_width);
        minSize.y = getResources().getDimensionPixelSize(R.dimen.gif_min_crop_size_height);
        return minSize;
    }

    /**
     * Preloads sound ids 1 and 2, which onClick plays at record start and at stop.
     */
    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        mCaptureSound.load(1);
        mCaptureSound.load(2);
    }

    @Override
    public void initCropButtonView() {

    }

    /**
     * Uses the GIF-specific aspect-ratio controller, attaches its text view to this view, then
     * runs its window blur setup.
     */
    @Override
    public void initRatioTextController() {
        mAspectRatioTextController = new GifResizableAspectRatioTextController(getContext());
        mAspectRatioTextController.initAspectRatioTextView(this);
        mAspectRatioTextController.setPartialBlurForWindow();
    }

    /**
     * Builds the GIF overlay on top of the base view. It loads resources and paints, inflates the
     * layout at full size, wires clicks and the spinner, and applies blurred backgrounds. It also
     * sizes texts for the font scale and hides the move handle image and toolbar until animations
     * bring them in. It ends by sending a ready broadcast and starting
     * showCropRectFadeInAnimation. recreateCropHandle calls it again, so every step here runs
     * again on each rebuild.
     */
    @Override
    public void initView() {
        super.initView();
        Log.d(TAG, "initView()");
        initResources();
        createDashedLine();
        View gifView = LayoutInflater.from(getContext())
                .inflate(R.layout.gif_resizable_crop_view, null, false);
        addView(gifView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        mRecordMoveHandleContainer = gifView.findViewById(R.id.gif_move_handle_container);

        mGifToolbarContainer = gifView.findViewById(R.id.gif_toolbar_container_view);
        mGifToolbar = gifView.findViewById(R.id.gif_toolbar_record_container_view);

        mRecordContainer = gifView.findViewById(R.id.record_button_container);
        mRecordContainer.setOnClickListener(this);
        mQualitySelectContainer = gifView.findViewById(R.id.quality_select_container);
        mQualitySelectContainer.setOnClickListener(this);
        mQualitySelectSpinner = mQualitySelectContainer.findViewById(R.id.quality_select_spinner);
        setSpinnerListener(mQualitySelectSpinner);
        // Restores the standard-quality choice after a rebuild, since mScaleDownRate survives
        // removeAllViews.
        if (mScaleDownRate == getResources().getInteger(R.integer.gif_down_scale_low_rate)) {
            mQualitySelectSpinner.setSelection(INDEX_OF_LOW_QUALITY);
        }
        mRecordAreaCloseButton = gifView.findViewById(R.id.record_area_close_button);
        mRecordAreaCloseButton.setOnClickListener(this);
        mRecordAreaCloseButton.setTooltipText(getResources().getString(R.string.pin_menu_close));

        mStopContainer = gifView.findViewById(R.id.stop_button_container);
        mStopButton = gifView.findViewById(R.id.stop_button);
        mStopButton.setOnClickListener(this);
        mStopButtonBg = gifView.findViewById(R.id.stop_button_background);
        mStopAreaCloseButton = gifView.findViewById(R.id.stop_area_toolbar_close_btn);
        mStopAreaCloseButton.setOnClickListener(this);

        mQualityText = gifView.findViewById(R.id.quality_select_text);
        mRecordButtonText = gifView.findViewById(R.id.record_text);

        mStopButtonText = gifView.findViewById(R.id.stop_text);

        mFileSizeContainer = gifView.findViewById(R.id.file_size_container);
        mFileSizeText = gifView.findViewById(R.id.current_file_size_text);
        SepWrapper.TextView.semSetMultiSelectionEnabled(mFileSizeText, false);
        mRecordTimeText = gifView.findViewById(R.id.current_file_time_text);
        SepWrapper.TextView.semSetMultiSelectionEnabled(mRecordTimeText, false);

        Resources res = getContext().getResources();
        int radius = res.getDimensionPixelSize(
                R.dimen.gif_toolbar_background_radius);
        int blurColor = res.getColor(R.color.smart_select_gif_toolbar_background, null);
        // The same radius and blur colour go to the toolbar, the stop background and both close
        // buttons, so they look alike.
        ViewHelper.setPartialBlurForWindow(mGifToolbar, radius, blurColor);
        ViewHelper.setPartialBlurForWindow(mStopButtonBg, radius, blurColor);
        ViewHelper.setPartialBlurForWindow(mRecordAreaCloseButton, radius, blurColor);
        ViewHelper.setPartialBlurForWindow(mStopAreaCloseButton, radius, blurColor);

        float recordTimeSize =
                res.getDimensionPixelSize(
                        R.dimen.gif_toolbar_record_time_text_size);
        // Both sizes read the same dimension; they differ only in which text receives them.
        float stopTimeSize =
                res.getDimensionPixelSize(
                        R.dimen.gif_toolbar_record_time_text_size);

        // Big Font case. Make the size of text smaller
        float scale = Settings.System.getFloat(getContext().getContentResolver(),
                Settings.System.FONT_SCALE, 1.0f);
        // Above font scale 1.3 both sizes are divided by the scale and multiplied by 1.3, so 39 px
        // at scale 1.5 becomes 33.8 px.
        if (scale > 1.3f) {
            recordTimeSize = (recordTimeSize / scale) * 1.3f;
            stopTimeSize = (stopTimeSize / scale) * 1.3f;
        }

        mRecordTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, recordTimeSize);
        mFileSizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, stopTimeSize);
        setRecordHighQualityTextSize();

        mRecordIconImage = gifView.findViewById(R.id.gif_record_image);

        mMinimumCropHeight = getResources().getDimensionPixelSize(
                R.dimen.gif_min_crop_size_height);
        mCropMovingHandleImage = gifView.findViewById(R.id.record_area_moving_button);
        setMoveHandlerTouchListener(mRecordMoveHandleContainer);

        setGifQualityOption();
        showButtonEnable();
        gifView.setSystemUiVisibility(gifView.getSystemUiVisibility() | 8);

        // Both start hidden. The animations started at the end of showCropRectFadeInAnimation
        // bring them in, and for the toolbar so does a move-handle release.
        mCropMovingHandleImage.setVisibility(View.INVISIBLE);
        mGifToolbarContainer.setVisibility(View.INVISIBLE);

        getContext().sendBroadcast(new Intent("com.samsung.android.app.smartcapture.GIF_VIEW_READY"));
        showCropRectFadeInAnimation(this);
    }

    /**
     * Lets other code check whether a recording is in progress.
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Starts non-focusable, and stays so until the record tap makes the window focusable.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setWindowNotFocusableFlag(true);
    }

    /**
     * Back-key notification: clears all recording state and restores the idle UI.
     */
    @Override
    public void onBackKeyPressed() {
        resetValue();
        resetView();
    }

    /**
     * Dispatches the four click targets by view id: record, quality selector, stop, and either
     * close button.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.record_button_container) {
            // When capture is not possible, a toast is shown through a light-themed context and
            // the environment is asked to stop instead of recording.
            if (!isPossibleScreenCapture()) {
                Context temp = new ContextThemeWrapper(getContext(),
                        android.R.style.Theme_DeviceDefault_Light);
                Toast.makeText(temp,
                        getResources().getString(R.string.unable_to_capture_screen),
                        Toast.LENGTH_SHORT).show();
                getSmartSelectEnv().requestStop();
                return;
            }
            // The window becomes focusable and orientation-locked. The stop-bar morph starts while
            // the record toolbar still holds its size and position, then the idle controls are
            // hidden. The listener receives the rect, its point list and the scale-down rate.
            isRecording = true;
            setWindowNotFocusableFlag(false);
            Log.d(TAG, "onClick record_button_container");
            mAspectRatioTextController.stopAspectRatioView();
            startStopButtonAnimation();
            setVisibilityAreaControl(View.GONE);
            mCropViewSelectListener.onSelectComplete(mCropRect,
                    convertCropAreaToPointList(mCropRect), mScaleDownRate);
            mCaptureSound.playCaptureSound(1);
            mRecordStartTime = System.currentTimeMillis();
            // Posted so the readout is positioned after the layout pass has given the new views
            // their sizes.
            mRecordContainer.post(() -> triggerRecordInfoPosition(this));
            SamsungAnalyticsUtil.sendRecordEventLogInGifSelectScreen();
            SamsungAnalyticsUtil.sendAppNameEventLogInGifSelectScreen(
                    DeviceUtils.getTopMostActivity(getContext()).getPackageName());
            if (mScaleDownRate == getResources().getInteger(R.integer.gif_down_scale_high_rate)) {
                SamsungAnalyticsUtil.sendQualityEventLogInGifSelectScreen("High Quality");
            } else {
                SamsungAnalyticsUtil.sendQualityEventLogInGifSelectScreen("Standard Quality");
            }
        } else if (id == R.id.quality_select_container) {
            mQualitySelectSpinner.performClick();
        } else if (id == R.id.stop_button) {
            // Only an active recording is finished, but the stop analytics and the duration bucket
            // are sent on every stop tap.
            if (isRecording) {
                Log.d(TAG, "onClick stop_button");
                isRecording = false;
                // Blocks handle touches until resetValue, because the insets listener keeps only
                // the crop boundary touchable while this is set.
                isBlockTouch = true;
                mCropViewSelectListener.onRecordFinish();
                mCaptureSound.playCaptureSound(2);
            }
            SamsungAnalyticsUtil.sendStopEventLogInGifSelectScreen();

            long recordTime = System.currentTimeMillis() - mRecordStartTime;
            mRecordStartTime = 0;
            sendGifFileSizeAndTimeToSA(recordTime);
        } else if (id == R.id.record_area_close_button || id == R.id.stop_area_toolbar_close_btn) {
            Log.d(TAG, "recorder close button clicked");

            // Cancels an active recording first. Either close button then restores a non-focusable
            // window and hides toasts. If the service is alive, it stops when started from edge,
            // or else switches back to rectangle mode and shows that toolbar.
            if (isRecording) {
                Log.d(TAG, "cancel recording");

                isRecording = false;
                isBlockTouch = true;
                mCropViewSelectListener.onRecordCancel();
            }

            SamsungAnalyticsUtil.sendCancelEventLogInGifSelectScreen();

            setWindowNotFocusableFlag(true);
            SmartSelectEnv env = getSmartSelectEnv();

            if (env.getToastManager() != null) {
                env.getToastManager().setToastVisibility(false);
            }
            if (env.isServiceAlive()) {
                if (env.isStartFromEdge()) {
                    env.requestStop();
                } else {
                    SelectableModeController controller = env.getSelectableModeController();
                    controller.getSelectableModeChangeListener().onModeSelect(
                            SmartClipUtils.SelectMode.RECTANGLE_MODE);
                    controller.resetModeSelectionState();
                    controller.getRectBtnContainer().setSelected(true);
                    controller.startToolBarShowAnimation(controller.getToolbar());
                }
            }
        }
    }

    /**
     * Rebuilds the views only when night mode or the first locale changed. The new values are
     * stored before the base class handles the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean changedMode = DeviceUtils.isNightMode(getContext());
        Locale changedLocale = newConfig.getLocales().get(0);
        if (mIsNightMode != changedMode || !mLocale.equals(changedLocale)) {
            recreateCropHandle();
        }
        mIsNightMode = changedMode;
        mLocale = changedLocale;
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Draws the dim first, then the white outer stroke on mCropRect and the second stroke on a
     * copy inset by the stroke width, so the two strokes sit side by side. Example: width 3 turns
     * (100, 200, 500, 600) into (103, 203, 497, 597).
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackgroundDim(canvas);
        if (mCropRect != null) {
            mCropRectForInset.set(mCropRect);
            mCropRectForInset.inset(mInsetWidth, mInsetWidth);
            drawRect(canvas, mCropRect, mRadius, mWhiteLinePaint);
            drawRect(canvas, mCropRectForInset, mRadius, mBlackLinePaint);
        }
    }

    /**
     * Sends the same cancel notification as dispatchKeyEvent, but checks only the key code, not
     * the action.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "onKeyUp() : " + KeyEvent.KEYCODE_BACK);
            mCropViewSelectListener.onRecordCancel();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The size arrives in bytes and is shown only while recording.
     */
    @Override
    public void onUpdateFileSize(long fileSize) {
        showRecordFileSize(fileSize);
        Log.d(TAG, "onUpdateFileSize() fileSize :" + fileSize);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {

    }

    /**
     * During a recording, finishes it and marks a fold-state change in the environment. Otherwise
     * it resets the crop rect to the default and rebuilds the views around it.
     */
    @Override
    public void resetCropView() {
        if (isRecording) {
            mCropViewSelectListener.onRecordFinish();
            isRecording = false;
            getSmartSelectEnv().setFoldStateChanged(true);
        } else {
            setDefaultCropArea();
            recreateCropHandle();
        }
    }

    /**
     * After the base class positions its handles, re-lays out the toolbar and then the move
     * handle. Only then are their screen rects captured, so the touchable region matches the new
     * positions.
     */
    @Override
    public void setCropHandlePosition() {
        super.setCropHandlePosition();

        setRecordToolbarPosition();
        setMoveHandlePosition(mRecordMoveHandleContainer.getMeasuredWidth());
        updateViewRects();
    }

    /**
     * Assigns the corner images but hides all four. The top-left drawable's intrinsic size is
     * returned as the handle size.
     */
    @Override
    public Point setCropHandlerDrawable() {
        mResizableAreaLeftTop.setImageResource(R.drawable.top_left);
        mResizableAreaRightTop.setImageResource(R.drawable.top_right);
        mResizableAreaLeftBottom.setImageResource(R.drawable.bottom_left);
        mResizableAreaRightBottom.setImageResource(R.drawable.bottom_right);

        mResizableAreaLeftTop.setVisibility(GONE);
        mResizableAreaRightTop.setVisibility(GONE);
        mResizableAreaLeftBottom.setVisibility(GONE);
        mResizableAreaRightBottom.setVisibility(GONE);

        Drawable cropHandle = getResources().getDrawable(R.drawable.top_left, null);
        Point handleSize = new Point(cropHandle.getIntrinsicWidth(),
                cropHandle.getIntrinsicHeight());
        return handleSize;
    }

    /**
     * Centers a default crop rect horizontally at a fixed top offset, sized as fractions of the
     * real screen taken from two float dimension resources. Example: 1080x2340 with ratios 0.8 and
     * 0.3 gives 864x702, spanning X 108..972 from the resource Y.
     */
    @Override
    public void setDefaultCropArea() {
        Log.d(TAG, "setDefaultCropArea()");

        if (mCropRect == null) {
            mCropRect = new Rect(0, 0, 0, 0);
        }
        Point screenSize = DeviceUtils.getRealScreenSize(getContext());
        Resources res = getResources();

        TypedValue widthRatio = new TypedValue();
        getResources().getValue(R.dimen.gif_default_crop_ratio_width, widthRatio, true);

        TypedValue heightRatio = new TypedValue();
        getResources().getValue(R.dimen.gif_default_crop_ratio_height, heightRatio, true);

        float widthRatioValue = widthRatio.getFloat();
        float heightRatioValue = heightRatio.getFloat();

        int width = (int) (screenSize.x * widthRatioValue);
        int height = (int) (screenSize.y * heightRatioValue);
        int cropStartXPos = screenSize.x / 2;
        int cropStartYPos = res.getDimensionPixelSize(R.dimen.gif_default_pos_y);
        mCropRect.set(cropStartXPos - width / 2, cropStartYPos,
                cropStartXPos - width / 2 + width, cropStartYPos + height);
    }

    /**
     * true makes the window non-focusable and lets it rotate freely. false makes it focusable, so
     * key events such as back reach dispatchKeyEvent, and locks orientation to the current one
     * during recording. The window manager is updated only when the decor view is attached;
     * otherwise the attributes are only stored on the window.
     */
    public void setWindowNotFocusableFlag(boolean isChange) {
        Window window = getSmartSelectEnv().getMainWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (isChange) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.screenOrientation = DeviceUtils.getCurrentOrientation(getContext());
        }
        window.setAttributes(params);
        WindowManager windowManager =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (window.getDecorView().isAttachedToWindow()) {
            Log.d(TAG, "setWindowNotFocusableFlag updateViewLayout() : " + isChange);
            windowManager.updateViewLayout(window.getDecorView(), params);
        }
    }

    /**
     * Fades the given view from alpha 0 to 1 over 200 ms. When done, it starts the dim fade, the
     * corner-radius shrink, the resize pulse on the four corner handles and the move handle, and
     * the delayed toolbar fade.
     */
    public void showCropRectFadeInAnimation(View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(ANIM_DURATION_200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            view.setAlpha((Float) animation.getAnimatedValue());
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showDimLayerAppearAnimation();
                showCropRectRadiusAnimation();
                SmartSelectAnimator.setResizeAnimation(mResizableAreaLeftTop);
                SmartSelectAnimator.setResizeAnimation(mResizableAreaRightTop);
                SmartSelectAnimator.setResizeAnimation(mResizableAreaLeftBottom);
                SmartSelectAnimator.setResizeAnimation(mResizableAreaRightBottom);
                SmartSelectAnimator.setResizeAnimation(mCropMovingHandleImage);
                showToolbarAnim();
            }
        });
        animator.start();
    }

    /**
     * Shrinks mRadius from its current value to square corners over 400 ms, redrawing on each
     * frame.
     */
    public void showCropRectRadiusAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt(mRadius, 0);
        animator.setDuration(ANIM_DURATION_400);
        animator.addUpdateListener(animation -> updateCropRectRadius(this, animation));
        animator.start();
    }

    /**
     * Drags the whole crop rect by the move handle, using raw screen coordinates. Down hides the
     * toolbar, stores the anchor and grows the handle. Each move computes previous minus current
     * (so moving right gives a negative deltaX), passes it to setDragPositionCorrection and
     * re-lays out. Up or cancel shrinks the handle, sets the gesture exclusion to the crop rect
     * and shows the toolbar. Every event is consumed.
     */
    public static boolean onMoveHandleTouch(GifResizableCropView view, View v, MotionEvent event) {
        int currentPosX = (int) event.getRawX();
        int currentPosY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.mGifToolbarContainer.setVisibility(View.INVISIBLE);
                view.mPreCropPosX = currentPosX;
                view.mPreCropPosY = currentPosY;
                view.setMovingHandlerEffect(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = 0;
                int deltaX = 0;
                int handlerViewOffsetY = view.mCropBoundaryRect.bottom - view.mMinimumCropHeight;

                // Below the boundary bottom minus the minimum crop height only horizontal motion
                // counts, and the Y anchor is pinned to that line. Example: bottom 2000 and
                // minimum 300 give 1700. A finger at 1800 moves X only, and moving back up to 1650
                // then gives deltaY 50.
                if (handlerViewOffsetY < currentPosY) {
                    deltaX = view.mPreCropPosX - currentPosX;

                    view.mPreCropPosX = currentPosX;
                    view.mPreCropPosY = handlerViewOffsetY;
                } else {
                    deltaX = view.mPreCropPosX - currentPosX;
                    deltaY = view.mPreCropPosY - currentPosY;

                    view.mPreCropPosX = currentPosX;
                    view.mPreCropPosY = currentPosY;
                }
                view.setDragPositionCorrection(deltaX, deltaY);
                view.setCropHandlePosition();
                view.requestInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setMovingHandlerEffect(false);
                view.setGestureExclusionRects(view.mCropRect);
                view.mGifToolbarContainer.setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    /**
     * Runs setRecordInfoPosition; the record click posts it so it runs after layout.
     */
    public static void triggerRecordInfoPosition(GifResizableCropView view) {
        view.setRecordInfoPosition();

    }
}
