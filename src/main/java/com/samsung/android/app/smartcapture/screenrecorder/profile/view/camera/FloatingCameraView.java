/*
 * Shows a floating, draggable overlay window with a live front-camera preview during screen
 * recording, and remembers where the user left it. init() must run first: it measures the display,
 * sizes the button from preferences, and adds the view to the window manager hidden. show() and
 * hide() then animate it in and out; touches drag it, clamped to the screen. The position is
 * stored as a 0..1 ratio of the free space, so it survives size changes and is written to
 * preferences on touch release and on teardown. hide() or hideWithoutAnimation() ends in
 * clearAll(), which detaches the window.
 */
package com.samsung.android.app.smartcapture.screenrecorder.profile.view.camera;

import android.view.SemView;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.baseutil.captureplugin.CapturePluginManager;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.pkg.PackageUtils;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionContainer;
import com.samsung.android.app.smartcapture.baseutil.reflections.ViewTreeObserverOnComputeInternalInsetsListenerReflection;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.profile.CameraStateListener;
import com.samsung.android.app.smartcapture.screenrecorder.profile.PointQueue;
import com.samsung.android.app.smartcapture.screenrecorder.profile.view.customview.CircleCameraTextureView;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;
import com.samsung.android.view.animation.SineInOut80;

import java.util.ArrayList;

public class FloatingCameraView implements View.OnTouchListener {
    /**
     * Sentinel for mLastRawPoint: while either coordinate still equals it, no ACTION_DOWN has been
     * seen, and onTouch uses that to detect a MOVE or UP with no preceding DOWN.
     */
    private static final int DEFAULT_POSITION = -30000;
    /**
     * Marks mRecButtonPositionRatio as not yet computed; saveProfilePositionOnPref refuses to
     * store it while x still equals this value.
     */
    private static final float DEFAULT_POSITION_RATIO = -99.0F;
    private static final String PIP_POSITION = "pip_position";
    private static final String PIP_POSITION_FLEX_MODE = "pip_position_flex_mode";
    private static final int PIP_X = 0;
    private static final int PIP_Y = 1;
    private static final int POINT_QUEUE_SIZE = 3;
    /**
     * Fractions of the shorter display side used as the button size, indexed by the saved size
     * preference (0 to 4); tablets use smaller fractions than phones.
     */
    private static final float[] TABLET_PIP_SIZE = new float[]{0.1F, 0.14F, 0.18F, 0.22F, 0.25F};
    private static final float[] PHONE_PIP_SIZE = new float[]{0.16F, 0.19F, 0.22F, 0.25F, 0.28F};
    private final String TAG;
    private Object mLock;
    private CircleCameraTextureView mCameraTextureView;
    private View mCameraFrameView;
    private Context mContext;
    private ViewGroup mProfileContainer;
    private ViewGroup mCameraPreview;
    private ViewGroup mStartAnimationContainer;
    private View mRecordButton;
    private CameraStateListener mCameraStateListener;
    /**
     * String list read from and written back to preferences: entry 0 is the x ratio and entry 1
     * the y ratio. It stays null until loadProfilePositionFromPref runs, and saving is skipped
     * while it is null.
     */
    private ArrayList<String> mPositionData;
    /**
     * Button top-left position as a ratio of the width and height left over after the button size;
     * repositionRecButton recomputes pixels from it when the display size changes.
     */
    private PointF mRecButtonPositionRatio;
    private Point mWindowSize;
    private Point mWindowHalfSize;
    private WindowManager.LayoutParams mRecordButtonParams;
    private ValueAnimator mBallAnimator;
    private WindowManager mWindowManager;
    private int mRecordButtonSize;
    private int mRecordButtonHalfSize;
    private PointQueue mPointTracker;
    private PointF mLastRawPoint;
    /**
     * Largest jump in raw touch pixels accepted per move event; it starts at 350 and is replaced
     * by 20% of the larger display side only once setWindowSize runs from updatePosition.
     */
    private float mButtonMovementRestriction;
    private Object mInsetCompute;
    private boolean mIsRecTopOnly;
    /**
     * Called through a reflection proxy when the window's insets are computed: it clears the
     * content and visible insets and switches touch handling to the touchable region, adding the
     * record button's bounds to that region.
     */
    private final ViewTreeObserverOnComputeInternalInsetsListenerReflection mComputeListenerReflection = new ViewTreeObserverOnComputeInternalInsetsListenerReflection() {
        public void onComputeInternalInsets(Object inoutInfo) {
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().contentInsetsSetEmpty(inoutInfo);
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().visibleInsetsSetEmpty(inoutInfo);
            Region region = ReflectionContainer.getViewTreeObserverInternalInsetsInfo().getTouchableRegion(inoutInfo);
            if (region != null) {
                Rect rect = new Rect();
                if (FloatingCameraView.this.mRecordButton != null) {
                    // Bounds come from the button's own x/y and size, which are relative to its
                    // parent, not the screen.
                    rect.set((int) FloatingCameraView.this.mRecordButton.getX(), (int) FloatingCameraView.this.mRecordButton.getY(), (int) (FloatingCameraView.this.mRecordButton.getX() + (float) FloatingCameraView.this.mRecordButton.getWidth()), (int) (FloatingCameraView.this.mRecordButton.getY() + (float) FloatingCameraView.this.mRecordButton.getHeight()));
                    region.union(rect);
                }
            }

            // Region mode means only the touchable region of this window takes touches.
            ReflectionContainer.getViewTreeObserverInternalInsetsInfo().setTouchableInsets(inoutInfo, ReflectionContainer.getViewTreeObserverInternalInsetsInfo().TOUCHABLE_INSETS_REGION);
        }
    };

    public FloatingCameraView(Context context) {
        this.TAG = this.getClass().getSimpleName();
        this.mLock = new Object();
        this.mCameraTextureView = null;
        this.mCameraFrameView = null;
        this.mRecordButtonSize = 0;
        this.mRecordButtonHalfSize = 0;
        this.mButtonMovementRestriction = 350.0F;
        this.mContext = context;
        // Both coordinates start at the sentinel so a MOVE before any DOWN is caught in onTouch.
        this.mLastRawPoint = new PointF((float) DEFAULT_POSITION, (float) DEFAULT_POSITION);
    }

    /**
     * Static accessor the anonymous animation listener in startShowAnimation uses to reach the
     * button.
     */
    public static View getRecordButton(FloatingCameraView floatingCameraView) {
        return floatingCameraView.mRecordButton;
    }

    private void addCameraTextureView() {
        if (this.mCameraPreview != null) {
            // A new texture view is built on each show and removed on hide, so the camera preview
            // exists only while the overlay is visible.
            this.mCameraTextureView = new CircleCameraTextureView(this.mContext, this.mCameraStateListener);
            this.mCameraTextureView.setOpaque(false);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-1, -1, 17);
            this.mCameraPreview.addView(this.mCameraTextureView, params);
            // With chroma key on, the container's background becomes transparent and the white
            // frame is hidden, leaving only the keyed preview.
            if (this.mCameraTextureView.isChromaKeyEnabled()) {
                if (this.mProfileContainer != null) {
                    this.mProfileContainer.setBackgroundColor(0);
                }
                if (this.mCameraFrameView != null) {
                    this.mCameraFrameView.setVisibility(View.GONE);
                }
            }

        }
    }

    private void adjustContainersWithRecordingButtonSize() {
        Log.i(this.TAG, "adjustContainersWithRecordingButtonSize");
        // Reuses the start-animation container's LayoutParams object, sets it to a square of the
        // button size and applies that same object to the profile container too, so both always
        // match.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mStartAnimationContainer.getLayoutParams();
        layoutParams.width = this.mRecordButtonSize;
        layoutParams.height = this.mRecordButtonSize;
        this.mStartAnimationContainer.setLayoutParams(layoutParams);
        this.mProfileContainer.setLayoutParams(layoutParams);
    }

    private void clearBallAnimator() {
        // Locked on mLock, the same lock repositionRecButton holds, so cancelling does not
        // interleave with a reposition.
        synchronized(this.mLock) {
            if (this.mBallAnimator != null) {
                this.mBallAnimator.removeAllUpdateListeners();
                this.mBallAnimator.cancel();
            }

        }
    }

    private void initBallPointTracker() {
        if (this.mPointTracker == null) {
            // Fresh tracker with capacity 3 on the first DOWN; later DOWNs clear it so points from
            // a previous drag are not carried over.
            this.mPointTracker = new PointQueue(3);
        } else {
            this.mPointTracker.clear();
        }

    }

    private void initComputeInternalInsetsListener() {
        if (this.mComputeListenerReflection != null) {
            // The proxy is kept in mInsetCompute and registered on the button's ViewTreeObserver;
            // this needs mRecordButton to be non-null, which init checks before calling.
            this.mInsetCompute = this.mComputeListenerReflection.getProxyInstance();
            ReflectionContainer.getViewTreeObserver().addOnComputeInternalInsetsListener(this.mRecordButton.getViewTreeObserver(), this.mInsetCompute);
        }
    }

    private PointF loadProfilePositionFromPref() {
        PointF xPoint = null;

        try {
            // Separate keys keep the top-only (flex) layout position apart from the normal one.
            this.mPositionData = ScreenRecorderSharePreference.getInstance().getStringArray(this.mContext, this.mIsRecTopOnly ? PIP_POSITION_FLEX_MODE : PIP_POSITION);
            // Expects entries 0 and 1 to be parseable floats; an empty list returns null so show()
            // falls back to the default position, and a parse failure is logged and also returns
            // null.
            if (!this.mPositionData.isEmpty()) {
                float loadPosition_X = Float.parseFloat(this.mPositionData.get(0));
                float loadPosition_Y = Float.parseFloat(this.mPositionData.get(1));
                // Ratios are clamped to 0..1 so a position saved on a different display size
                // cannot place the button off screen.
                if (loadPosition_X > 1.0F) {
                    loadPosition_X = 1.0F;
                } else if (loadPosition_X < 0.0F) {
                    loadPosition_X = 0.0F;
                }

                if (loadPosition_Y > 1.0F) {
                    loadPosition_Y = 1.0F;
                } else if (loadPosition_Y < 0.0F) {
                    loadPosition_Y = 0.0F;
                }

                this.mRecButtonPositionRatio.set(loadPosition_X, loadPosition_Y);
                Log.i(this.TAG, "loadRecButtonPositionFromPref : " + this.mRecButtonPositionRatio);
                // Converts the ratio straight into top-left window coordinates, using the half
                // button size as the margin on each side; this needs init to have set
                // mRecButtonPositionRatio and mWindowSize.
                PointF loadedPoint = this.getRecButtonRatioToPosition(this.mRecButtonPositionRatio, this.mRecordButtonHalfSize, this.mWindowSize);
                xPoint = loadedPoint;
            }
        } catch (NumberFormatException e) {
            Log.e(this.TAG, "Exception e : " + e);
        }

        return xPoint;
    }

    private int loadProfileSize() {
        // The capture plugin's value wins when the plugin is installed, the value is non-negative
        // and it differs from the local preference; the local preference is then updated to match.
        int videoSize = ScreenRecorderUtils.getProfileSizePrefValue(this.mContext);
        int videoSizeFromCapturePlugin = CapturePluginManager.INSTANCE.readInt(this.mContext, "selfieVideoSize");
        if (PackageUtils.isCapturePluginInstalled(this.mContext) && videoSizeFromCapturePlugin >= 0 && videoSizeFromCapturePlugin != videoSize) {
            videoSize = videoSizeFromCapturePlugin;
            ScreenRecorderUtils.setProfileSizePrefValue(this.mContext, videoSizeFromCapturePlugin);
        }

        // videoSize indexes a five-entry table, so it must be 0 to 4.
        float sizeRatio = DeviceUtils.isLargeScreen(this.mContext) ? TABLET_PIP_SIZE[videoSize] : PHONE_PIP_SIZE[videoSize];
        // Example: a phone of 1080x2340 with size index 2 gives 1080 * 0.22 = 237.6, truncated to
        // 237 pixels.
        int size = (int) ((float) (this.mWindowSize.x < this.mWindowSize.y ? this.mWindowSize.x : this.mWindowSize.y) * sizeRatio);
        boolean setDoubleSize = CapturePluginManager.INSTANCE.readBoolean(this.mContext, "selfieVideoSetDouble");
        Log.i(this.TAG, "double selfie video size by capture plugin : " + setDoubleSize);
        // When the plugin flag is set, the size is doubled, e.g. 237 becomes 474.
        return setDoubleSize ? size * 2 : size;
    }

    /**
     * Callers pass the half button size, which the shared formula subtracts twice, once for each
     * side.
     */
    private PointF getButtonPositionToRatio(int position_x, int position_y, int buttonSize, Point containerSize) {
        return this.getPositionToRatio((float) position_x, (float) position_y, buttonSize, 0.0F, 0.0F, (float) containerSize.x, (float) containerSize.y);
    }

    private PointF getRecButtonParamToRatio(WindowManager.LayoutParams recButtonParam, int buttonSize, Point containerSize) {
        return this.getPositionToRatio((float) recButtonParam.x, (float) recButtonParam.y, buttonSize, 0.0F, 0.0F, (float) containerSize.x, (float) containerSize.y);
    }

    private PointF getPositionToRatio(float x, float y, int buttonSize, float boundaryStartX, float boundaryStartY, float boundaryEndX, float boundaryEndY) {
        // Divides by the container length minus buttonSize twice, so with half-size input the
        // divisor is the room left for the button's top-left corner. Example: x = 440, half size
        // 100, width 1080 gives 440 / (1080 - 100 - 100) = 440 / 880 = 0.5.
        return new PointF(x / (boundaryEndX - (float) buttonSize - boundaryStartX - (float) buttonSize), y / (boundaryEndY - (float) buttonSize - boundaryStartY - (float) buttonSize));
    }

    private PointF getDefaultRecButtonPosition() {
        int startX;
        if (DeviceUtils.isLayoutRtl(this.mContext)) {
            // In right-to-left layouts the start x is mirrored from the right edge, using the same
            // margin plus half the button.
            startX = this.mWindowSize.x - (this.mContext.getResources().getDimensionPixelSize(R.dimen.screen_recorder_recording_profile_postion_x) + this.mRecordButtonHalfSize);
        } else {
            startX = this.mContext.getResources().getDimensionPixelSize(R.dimen.screen_recorder_recording_profile_postion_x) + this.mRecordButtonHalfSize;
        }

        // startX and startY here are the button center, half a button in from the margin and the
        // top edge.
        int startY = this.mRecordButtonHalfSize;
        this.mRecButtonPositionRatio = this.getButtonPositionToRatio(startX, startY, this.mRecordButtonHalfSize, this.mWindowSize);
        PointF defaultPosition = this.getRecButtonRatioToPosition(this.mRecButtonPositionRatio, this.mRecordButtonHalfSize, this.mWindowSize);
        // Converts the center back into a top-left corner. Example: margin 24, half size 100,
        // width 1080 gives ratio 124/880, back to 124.0 + 0.5 = 124.5, minus 100 = 24.5, which
        // Math.round turns into 25 in startShowAnimation.
        return new PointF(defaultPosition.x - (float) this.mRecordButtonHalfSize, defaultPosition.y - (float) this.mRecordButtonHalfSize);
    }

    private PointF getRecButtonRatioToPosition(PointF ratio, int buttonSize, Point containerSize) {
        return this.getRatioToPosition(ratio.x, ratio.y, buttonSize, 0.0F, 0.0F, (float) containerSize.x, (float) containerSize.y);
    }

    private PointF getRatioToPosition(float ratioX, float ratioY, int buttonSize, float boundaryStartX, float boundaryStartY, float boundaryEndX, float boundaryEndY) {
        // Inverse of getPositionToRatio. The added 0.5 biases the value so callers that round get
        // the nearest pixel; e.g. 880 * 0.5 + 0.5 = 440.5.
        return new PointF((boundaryEndX - (float) buttonSize - boundaryStartX - (float) buttonSize) * ratioX + 0.5F, (boundaryEndY - (float) buttonSize - boundaryStartY - (float) buttonSize) * ratioY + 0.5F);
    }

    public static void savePositionAndRemove(FloatingCameraView floatingCameraView) {
        floatingCameraView.savePositionAndRemoveView();
    }

    private void removeCameraTextureView() {
        if (this.mCameraTextureView != null) {
            this.mCameraPreview.removeView(this.mCameraTextureView);
            this.mCameraTextureView = null;
        }
    }

    public static void removeCameraView(FloatingCameraView floatingCameraView) {
        floatingCameraView.removeCameraTextureView();
    }

    /**
     * Recomputed from the live window params after every layout update, so the ratio always
     * matches where the button actually is.
     */
    private void updateRecButtonPositionRatio() {
        this.mRecButtonPositionRatio = this.getRecButtonParamToRatio(this.mRecordButtonParams, this.mRecordButtonHalfSize, this.mWindowSize);
    }

    private void updateRecordButton() {
        // The window moves first and the ratio is then derived from the same params; later saves
        // and repositions read that ratio.
        this.mWindowManager.updateViewLayout(this.mRecordButton, this.mRecordButtonParams);
        this.updateRecButtonPositionRatio();
    }

    private void startHideAnimation() {
        Log.i(this.TAG, "startHideAnimation");
        if (this.mProfileContainer != null) {
            // Touches are detached first so the view cannot be dragged while it is animating away.
            this.mProfileContainer.setVisibility(View.INVISIBLE);
            this.mRecordButton.setOnTouchListener(null);
            AnimationSet set = new AnimationSet(true);
            Animation scaleAnim = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F, 1, 0.5F, 1, 0.5F);
            scaleAnim.setDuration(250L);
            scaleAnim.setInterpolator(new SineInOut80());
            scaleAnim.setFillAfter(false);
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation overview) {
                }

                public void onAnimationRepeat(Animation overview) {
                }

                // After the 250 ms shrink-and-fade, the preview is dropped and, 550 ms later on
                // the main thread, the position is saved and the window is removed.
                public void onAnimationEnd(Animation overview) {
                    FloatingCameraView.removeCameraView(FloatingCameraView.this);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            FloatingCameraView.savePositionAndRemove(FloatingCameraView.this);
                        }
                    }, 550L);
                }
            });
            Animation alphaAnim = new AlphaAnimation(1.0F, 0.0F);
            alphaAnim.setInterpolator(new SineInOut80());
            alphaAnim.setDuration(250L);
            set.addAnimation(scaleAnim);
            set.addAnimation(alphaAnim);
            this.mProfileContainer.startAnimation(set);
            // Removes the preview right away as well; the second removal in onAnimationEnd then
            // finds mCameraTextureView null and does nothing.
            this.removeCameraTextureView();
        }
    }

    private void saveProfilePositionOnPref() {
        try {
            // Skips saving until a real ratio exists, i.e. before show() has run or when load
            // never ran and mPositionData is still null.
            if (this.mRecButtonPositionRatio != null && this.mRecButtonPositionRatio.x != DEFAULT_POSITION_RATIO) {
                if (this.mPositionData != null) {
                    this.mPositionData.add(0, String.valueOf(this.mRecButtonPositionRatio.x));
                    this.mPositionData.add(1, String.valueOf(this.mRecButtonPositionRatio.y));
                    // Writes x and y as strings under the same key that
                    // loadProfilePositionFromPref reads for the current mode.
                    ScreenRecorderSharePreference.getInstance().putStringArray(this.mContext, this.mIsRecTopOnly ? PIP_POSITION_FLEX_MODE : PIP_POSITION, this.mPositionData);
                    Log.i(this.TAG, "saveRecButtonPositionOnPref : " + this.mRecButtonPositionRatio);
                    // The list is cleared after each write so it is empty the next time it is
                    // filled here.
                    this.mPositionData.clear();
                }
            } else {
                Log.e(this.TAG, "ignore saveRecButtonPositionOnPref. not initialized");
            }
        } catch (Exception e) {
            Log.e(this.TAG, "Exception e : " + e);
        }

    }

    private void savePositionAndRemoveView() {
        try {
            // The null check makes repeated calls harmless, because clearAll sets mRecordButton to
            // null.
            if (this.mRecordButton != null) {
                Log.i(this.TAG, "savePositionAndRemoveView");
                this.mRecordButton.setVisibility(View.INVISIBLE);
                this.clearAll();
            }
        } catch (Exception e) {
            Log.e(this.TAG, "Exception e : " + e);
        }

    }

    private void repositionRecButton() {
        if (this.mRecordButton != null) {
            Log.i(this.TAG, "repositionRecButton");
            synchronized(this.mLock) {
                // Rebuilds pixel coordinates from the stored ratio against the current window
                // size, so the button keeps its relative place; ratio 0.5 maps to x = 440.5 with
                // free width 880, and Math.round gives 441.
                PointF lastPosition = this.getRecButtonRatioToPosition(this.mRecButtonPositionRatio, this.mRecordButtonHalfSize, this.mWindowSize);
                this.mRecordButtonParams.x = Math.round(lastPosition.x);
                this.mRecordButtonParams.y = Math.round(lastPosition.y);
                this.mRecordButtonParams.setFitInsetsIgnoringVisibility(true);
                this.updateRecordButton();
            }
        }

    }

    private void removeRecordButtonFromWindow() {
        if (this.mRecordButton != null) {
            this.mRecordButton.setVisibility(View.GONE);
            this.mWindowManager.removeView(this.mRecordButton);
            // Setting the field to null makes later removals, repositions and saves through
            // savePositionAndRemoveView no-ops.
            this.mRecordButton = null;
        }

    }

    private void setWindowSize(int width, int height) {
        this.mWindowSize.set(width, height);
        this.mWindowHalfSize.set((int) ((float) width * 0.5F), (int) ((float) height * 0.5F));
        // Example: 1080x2340 allows jumps of at most 2340 * 0.2 = 468 pixels per move event.
        this.mButtonMovementRestriction = (float) Math.max(width, height) * 0.2F;
        Log.d(this.TAG, "setWindowSize : " + this.mWindowSize);
    }

    private void onTouchMoveRecordButton(MotionEvent event) {
        int offset_x = (int) (event.getRawX() - this.mLastRawPoint.x);
        int offset_y = (int) (event.getRawY() - this.mLastRawPoint.y);
        // A jump over the limit on either axis is dropped, and mLastRawPoint is not updated, so
        // the next event is measured from the last accepted point.
        if (Math.abs(offset_x) <= this.mButtonMovementRestriction && Math.abs(offset_y) <= this.mButtonMovementRestriction) {
            // Applies the finger delta to the current window origin and clamps it, so the button
            // follows the finger without snapping its corner to the touch point.
            PointF clippedPoint = this.setBoundaryRestrictions(this.mRecordButtonParams.x + offset_x, this.mRecordButtonParams.y + offset_y);
            this.mRecordButtonParams.x = (int) clippedPoint.x;
            this.mRecordButtonParams.y = (int) clippedPoint.y;
            this.mLastRawPoint.set(event.getRawX(), event.getRawY());
            this.mPointTracker.offer(clippedPoint);
            this.updateRecordButton();
        } else {
            Log.e(this.TAG, "unexpected movement");
        }

    }

    private PointF setBoundaryRestrictions(int x, int y) {
        Resources res = this.mContext.getResources();
        int xPosition = x;
        int yPosition = y;
        // x is kept between the margin and the width minus button size minus margin, e.g. 24 to
        // 1080 - 237 - 24 = 819.
        if (x < res.getDimensionPixelSize(R.dimen.screen_recorder_recording_profile_postion_x)) {
            xPosition = res.getDimensionPixelSize(R.dimen.screen_recorder_recording_profile_postion_x);
        }

        if (xPosition > this.mWindowSize.x - this.mRecordButtonSize - res.getDimensionPixelSize(R.dimen.screen_recorder_recording_profile_postion_x)) {
            xPosition = this.mWindowSize.x - this.mRecordButtonSize - res.getDimensionPixelSize(R.dimen.screen_recorder_recording_profile_postion_x);
        }

        if (y < 0) {
            yPosition = 0;
        }

        // In top-only mode the button's bottom edge must stay a margin above half the screen
        // height less the status bar; otherwise it stays a margin above the bottom of the window.
        int topYPosition = DeviceUtils.getHalfScreenHeight(this.mContext) - StatusBarUtils.getStatusBarHeight(this.mContext) - this.mRecordButtonSize - res.getDimensionPixelSize(R.dimen.screen_recorder_recording_profile_postion_x);
        int bottomYPosition = this.mWindowSize.y - this.mRecordButtonSize - res.getDimensionPixelSize(R.dimen.screen_recorder_recording_profile_postion_x);
        // Only the bottom limit depends on the mode; the top limit is always 0.
        int maxYPosition = this.mIsRecTopOnly ? topYPosition : bottomYPosition;
        if (yPosition > maxYPosition) {
            yPosition = maxYPosition;
        }

        return new PointF((float) xPosition, (float) yPosition);
    }

    private void onTouchActionDown(MotionEvent event) {
        // Stops any running animator before the drag so it does not move the button under the
        // finger.
        this.clearBallAnimator();
        this.initBallPointTracker();
        this.mLastRawPoint.set(event.getRawX(), event.getRawY());
        // Seeds the tracker with the current window origin so the first move has a start point.
        this.mPointTracker.offer(new PointF((float) this.mRecordButtonParams.x, (float) this.mRecordButtonParams.y));
    }

    public void hide() {
        this.startHideAnimation();
    }

    public void hideWithoutAnimation() {
        this.removeCameraTextureView();
        this.savePositionAndRemoveView();
    }

    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Multi-touch events are consumed but ignored, so a second finger never moves the
            // button.
            if (event.getPointerCount() > 1) {
                Log.e(this.TAG, "ignore multiTouch");
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN /* 0 */:
                    this.onTouchActionDown(event);
                    break;
                case MotionEvent.ACTION_MOVE /* 2 */:
                    // Only true before the first DOWN, since nothing resets the sentinel
                    // afterwards; a synthetic down is run so the move has a reference point.
                    if (((double) this.mLastRawPoint.x == DEFAULT_POSITION) || ((double) this.mLastRawPoint.y == DEFAULT_POSITION)) {
                        Log.e(this.TAG, "missing touch event ACTION_DOWN before ACTION_MOVE");
                        this.onTouchActionDown(event);
                    }

                    this.onTouchMoveRecordButton(event);
                    return true;
                case MotionEvent.ACTION_UP /* 1 */:
                case MotionEvent.ACTION_CANCEL /* 3 */:
                    // The position is saved only once a real DOWN has been seen; both UP and
                    // CANCEL save.
                    if (((double) this.mLastRawPoint.x == DEFAULT_POSITION) || ((double) this.mLastRawPoint.y == DEFAULT_POSITION)) {
                        Log.e(this.TAG, "missing touch event ACTION_DOWN before ACTION_UP");
                    } else {
                        this.saveProfilePositionOnPref();
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e(this.TAG, "Exception e : " + e);
        }

        // Always consumes the event, even after an exception, which is only logged.
        return true;
    }

    public void init() {
        this.mWindowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        this.mWindowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Real metrics include system bars, so sizes and ratios are relative to the full display.
        this.mWindowSize = new Point(metrics.widthPixels, metrics.heightPixels);
        this.mWindowHalfSize = new Point((int) ((float) metrics.widthPixels * 0.5F), (int) ((float) metrics.heightPixels * 0.5F));
        this.mRecButtonPositionRatio = new PointF(DEFAULT_POSITION_RATIO, DEFAULT_POSITION_RATIO);
        // Must follow mWindowSize, which loadProfileSize reads to scale the button.
        this.mRecordButtonSize = this.loadProfileSize();
        // Half size is rounded, e.g. 237 becomes 119 (118.5 rounded up).
        this.mRecordButtonHalfSize = Math.round((float) this.mRecordButtonSize * 0.5F);
        Log.i(this.TAG, "buttonSize:" + this.mRecordButtonSize);
        Log.i(this.TAG, "default window Size :" + this.mWindowSize);
        this.mRecordButton = LayoutInflater.from(this.mContext).inflate(R.layout.screen_recorder_view_rec_start_item_floating, null);
        if (this.mRecordButton != null) {
            SepWrapper.View.semSetHoverPopupType(this.mRecordButton, 1);
            if (SemView.semGetHoverPopup(this.mRecordButton, true) != null) {
                SemView.semGetHoverPopup(this.mRecordButton, true).setContent(this.mContext.getResources().getString(R.string.floating_menu_record));
            }

            // An overlay that is not focusable and not touch-modal, so touches outside it and key
            // input go to the windows behind.
            this.mRecordButtonParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            SepWrapper.WindowManager.LayoutParams.semAddExtensionFlags(this.mRecordButtonParams, 131072);
            this.mRecordButtonParams.gravity = Gravity.TOP | Gravity.START;
            this.mRecordButtonParams.setTitle("Screen_Recording_PIP_Preview");
            this.mRecordButtonParams.setFitInsetsIgnoringVisibility(true);
            this.mProfileContainer = (ViewGroup) this.mRecordButton.findViewById(R.id.rec_profile_container);
            if (this.mProfileContainer != null) {
                this.mCameraPreview = (ViewGroup) this.mProfileContainer.findViewById(R.id.rec_camera_surface_view);
                // The window is added hidden; startShowAnimation makes the parts visible and
                // places them.
                this.mProfileContainer.setVisibility(View.INVISIBLE);
                this.mCameraFrameView = this.mProfileContainer.findViewById(R.id.fl_profile_white_frame);
            }

            this.mStartAnimationContainer = (ViewGroup) this.mRecordButton.findViewById(R.id.rec_start_anim_container);
            if (this.mStartAnimationContainer != null) {
                this.mStartAnimationContainer.setVisibility(View.INVISIBLE);
            }

            this.mBallAnimator = new ValueAnimator();
            // The button stays GONE until startShowAnimation sets its position, so it never
            // appears at a stale place.
            this.mRecordButton.setVisibility(View.GONE);
            this.mWindowManager.addView(this.mRecordButton, this.mRecordButtonParams);
            // Registered after addView, when the button belongs to the window, so the insets hook
            // limits touches to the button.
            this.initComputeInternalInsetsListener();
        }

    }

    public void setCameraStateListener(CameraStateListener cameraStateListener) {
        this.mCameraStateListener = cameraStateListener;
    }

    public void setRecordTopOnly(boolean isRecordTopOnly) {
        this.mIsRecTopOnly = isRecordTopOnly;
    }

    public void show() {
        // A saved position wins; a missing or unreadable one falls back to the margin-based
        // default near the top corner.
        PointF lastPosition = this.loadProfilePositionFromPref();
        if (lastPosition == null) {
            lastPosition = this.getDefaultRecButtonPosition();
        }

        this.startShowAnimation(lastPosition);
    }

    private void startShowAnimation(PointF lastPosition) {
        if (this.mProfileContainer != null && this.mRecordButton != null && this.mRecordButtonParams != null && this.mStartAnimationContainer != null) {
            Log.i(this.TAG, "startShowAnimation : " + lastPosition);
            // Touch is detached during the intro; onAnimationEnd reattaches this object so drags
            // cannot start mid-animation.
            this.mRecordButton.setOnTouchListener(null);
            this.mRecordButtonParams.x = Math.round(lastPosition.x);
            this.mRecordButtonParams.y = Math.round(lastPosition.y);
            // Containers are resized before the window layout update so the first visible frame
            // already has the final size.
            this.adjustContainersWithRecordingButtonSize();
            this.updateRecordButton();
            // Visible only after the window has been moved to the loaded position.
            this.mRecordButton.setVisibility(View.VISIBLE);
            this.addCameraTextureView();
            this.mProfileContainer.setVisibility(View.VISIBLE);
            final AnimationSet animSetStart = new AnimationSet(true);
            Animation scaleAnim = new ScaleAnimation(0.9F, 1.0F, 0.9F, 1.0F, 1, 0.5F, 1, 0.5F);
            scaleAnim.setDuration(250L);
            scaleAnim.setInterpolator(new SineInOut80());
            scaleAnim.setFillAfter(false);
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation overview) {
                }

                public void onAnimationRepeat(Animation overview) {
                }

                // Reattaches this object as the touch listener, enabling drag only once the 250 ms
                // grow-and-fade-in is done.
                public void onAnimationEnd(Animation overview) {
                    FloatingCameraView.getRecordButton(FloatingCameraView.this).setOnTouchListener(FloatingCameraView.this);
                }
            });
            Animation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
            alphaAnim.setInterpolator(new SineInOut80());
            alphaAnim.setDuration(250L);
            animSetStart.addAnimation(scaleAnim);
            animSetStart.addAnimation(alphaAnim);
            this.mProfileContainer.startAnimation(animSetStart);
        }

    }

    public void updatePosition() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.mWindowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Updates the size, the half size and the drag jump limit before repositioning, which
        // converts the stored ratio against the new size.
        this.setWindowSize(metrics.widthPixels, metrics.heightPixels);
        if (this.mBallAnimator != null && this.mBallAnimator.isRunning()) {
            this.clearBallAnimator();
        }

        // Needs mRecButtonPositionRatio, set by init and refreshed by each layout update, to map
        // onto the new size.
        this.repositionRecButton();
    }

    public void clearAll() {
        Log.i(this.TAG, "clearAll");
        // Saving comes before removal, while the ratio still describes the button on screen.
        this.saveProfilePositionOnPref();
        this.clearBallAnimator();
        this.mBallAnimator = null;
        // After this the window is gone and mBallAnimator is null; showing again needs init() to
        // run first.
        this.removeRecordButtonFromWindow();
    }
}
