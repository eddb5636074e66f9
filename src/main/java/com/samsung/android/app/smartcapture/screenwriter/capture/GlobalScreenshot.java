/*
 * Takes a full-screen screenshot, plays a capture flash over the screen and hands the saved image
 * to the screen-writing activity. takeScreenshot resets the per-capture flags, checks device
 * policy and free storage, captures the display through the window manager service, then adds a
 * full-screen animation window and starts saving the bitmap on a worker thread. Two events finish
 * independently: the end of the flash animation sets mAniFinished, and the save callback sets
 * mSaveFinished and mSavedPath, and each then calls doFinish. Only when both flags are set does
 * doFinish bind a screenshot UI service and ask whether scroll capture is possible. On the reply
 * it launches ScreenWriterActivity with the saved path and the captured system bar state.
 */
package com.samsung.android.app.smartcapture.screenwriter.capture;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StatFs;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.device.AnimationUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.IWindowManager;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.reflections.ServiceManager;
import com.samsung.android.app.smartcapture.baseutil.sep.SemSystemPropertiesWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.setting.Constants;
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.TaskBarUtils;
import com.samsung.android.app.smartcapture.pinscreen.pin.PinUiConfigRunnable;
import com.samsung.android.app.smartcapture.screenwriter.R;
import com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity;
import com.samsung.android.app.smartcapture.screenwriter.utils.ScreenWriterUtils;
import com.samsung.android.app.smartcapture.screenwriter.widget.CaptureEffectView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * One instance keeps state across a capture. takeScreenshot must run before runStartAnimation,
 * because it inflates mMainView, which the animation and startScreenWrite use.
 */
public class GlobalScreenshot {

    private static final String TAG = GlobalScreenshot.class.getSimpleName();

    /**
     * Timings are in milliseconds. The flash grows for 150, pauses 66, then shrinks over 167, so
     * one capture effect lasts 150 + 66 + 167 = 383 ms.
     */
    private static final int ANIMATION_DURATION_IN = 150;
    private static final int ANIMATION_DURATION_OUT = 167;
    private static final int ANIMATION_OFFSET = 66;
    /**
     * The white overlay fades up to 60% opacity and back to 0.
     */
    private static final float ANIMATION_ALPHA_START = 0.0f;
    private static final float ANIMATION_ALPHA_END = 0.6f;
    private static final float ANIMATION_END_SCALE = 1.0f;

    private static final PathInterpolator CUSTOM_INTERPOLATOR = new PathInterpolator(0.7f, 0f, 0.7f, 1f);
    private static final PathInterpolator SINEINOUT70 = new PathInterpolator(0.33f, 0f, 0.3f, 1f);

    /**
     * Request code sent to the screenshot UI service. Its reply carries a Boolean in obj saying
     * whether scroll capture is possible.
     */
    private static final int MSG_CAN_SCROLL_CAPTURE_REQUEST = 2;

    private final WindowManager mWindowManager;
    private final Context mContext;
    private final Context mWindowContext;
    /**
     * FullScreenShot animation view
     */
    private View mMainView;
    private int mRotation;
    private int mStatusBarHeight;
    private int mNavigationBarHeight;
    private int mNavigationBarLocation;
    /**
     * Kept in step by the attach listener set in takeScreenshot. It decides whether the main
     * view's window token is passed on as the window to skip.
     */
    private boolean mIsMainViewAttachedToWindow = false;
    private boolean mIsStatusBarVisible;
    private boolean mIsNavigationBarVisible;
    private String mTopApplication;
    private String mTopApplicationPackage;
    /**
     * Set from the service reply in doFinish and forwarded to the editor as the canScrollCapture
     * extra.
     */
    private boolean mCanScrollCapture = false;
    /**
     * Non-null while a bind to the UI service is pending. doFinish returns early in that case, so
     * only one bind is in flight at a time.
     */
    private ServiceConnection mConnection = null;
    /**
     * Both flags must be true before doFinish binds. takeScreenshot clears them at the start of
     * each capture.
     */
    private boolean mSaveFinished = false;
    private boolean mAniFinished = false;
    private String mSavedPath = null;
    private SmartClipDataExtractor.WebData mWebData = null;
    private SaveImageInBackgroundTask mSaveImageInBackgroundTask;
    private Bitmap mScreenBitmap;
    private final ScreenshotCaptureSound mCaptureEffectSound;

    /**
     * Loads the capture sound and builds a window context for display 0 with the screenshot
     * animation window type, so views added through mWindowManager get that type. System bar state
     * is read only here, so every later capture reuses the bar visibility, heights and navigation
     * location from construction time.
     */
    public GlobalScreenshot(Context context) {
        mContext = context;
        mCaptureEffectSound = new ScreenshotCaptureSound(mContext);
        mCaptureEffectSound.load(0);

        // default display
        Context displayContext = DeviceUtils.getDisplayContext(context, 0);

        mWindowContext = SepWrapper.Context.createWindowContext(displayContext,
                ScreenWriterUtils.getScreenshotAnimationWindowType(), null);

        mWindowManager = (WindowManager) mWindowContext.getSystemService(Context.WINDOW_SERVICE);

        setSystemUiVisibilityInfo();
    }

    /**
     * Called from both the animation end and the save callback; whichever arrives second finds
     * both flags set and binds. The request carries the main view's window token under
     * skipWindowToken while the view is attached, else null. The reply, handled on the main
     * looper, stores the scroll-capture answer and calls startScreenWrite with the saved path.
     */
    private void doFinish(Runnable finishCallback) {

        // A bind is already pending, so a second call must not create another connection.
        if (mConnection != null) {
            Log.i(TAG, "doFinish() mConnection = " + mConnection);
            return;
        }

        Log.i(TAG, "doFinish() mAniFinished : " + mAniFinished + ", mSaveFinished : "
                + mSaveFinished);

        if (mAniFinished && mSaveFinished) {
            mConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    Log.i(TAG, "doFinish() onServiceConnected");
                    try {
                        Messenger messenger = new Messenger(service);
                        Message msg = Message.obtain(null, MSG_CAN_SCROLL_CAPTURE_REQUEST);
                        Bundle data = new Bundle();
                        data.putBinder("skipWindowToken", mIsMainViewAttachedToWindow ? mMainView.getWindowToken() : null);
                        msg.setData(data);
                        // The reply handler runs on the main looper and reads msg.obj as the
                        // scroll-capture answer before launching the editor.
                        Messenger hostMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                mCanScrollCapture = (Boolean) msg.obj;
                                startScreenWrite(mSavedPath, finishCallback);
                            }
                        });
                        msg.replyTo = hostMessenger;
                        messenger.send(msg);

                        // The connection is dropped right after sending, and mConnection is
                        // cleared so a later capture can bind again.
                        if (mConnection != null) {
                            mContext.unbindService(mConnection);
                            mConnection = null;
                        }
                    } catch (RemoteException e) {
                        Log.e(TAG, "doFinish RemoteException " + e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    Log.i(TAG, "doFinish() onServiceDisconnected");
                    // Clearing here lets a later doFinish bind again.
                    mConnection = null;
                }
            };

            Intent intent = new Intent();
            intent.setClassName(mContext, "com.samsung.android.app.smartcapture.screenshot.ScreenshotUiService");

            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Reads the animator's current value as the rounded top corner size and redraws the effect
     * view with it. The Integer cast assumes an int animator, such as those built with ofInt in
     * setupAndStartAnimation.
     */
    static void updateCaptureEffectParams(CaptureEffectView view, ValueAnimator animation) {
        int roundedTopCornerSize = (Integer) animation.getAnimatedValue();
        view.setEffectParams(roundedTopCornerSize);
        view.invalidate();
    }

    /**
     * WindowManager.removeView throws IllegalArgumentException when the view is not attached, so
     * this must only be called after startAnimation has added mMainView.
     */
    void removeMainView() {
        mWindowManager.removeView(mMainView);
    }

    // Adds the full screen animation window and posts the capture effect.
    private void startAnimation(final float finalX, final float finalY,
            final Runnable finishCallback) {
        int layoutParamsType = ScreenWriterUtils.getScreenshotAnimationWindowType();
        WindowManager.LayoutParams mWindowLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        // On devices with the cutout feature, the window is let into the short-edge cutout area.
        // The field is set by reflection, and any failure is only logged, leaving the default
        // mode.
        if (DeviceUtils.isDisplayCutOutFeatureEnabled(mContext)) {
            android.util.Log.i(TAG, "createLayoutParams() :: displayCutOut feature is enabled");
            try {
                Field field = mWindowLayoutParams.getClass().getField("layoutInDisplayCutoutMode");
                field.setAccessible(true);
                field.setInt(mWindowLayoutParams, Constants.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            } catch (Exception e) {
                android.util.Log.e(TAG, "Exception occurred while accessing layoutInDisplayCutoutMode, " + e);
            }
        }

        // setFitInsetsTypes(0) is called reflectively so the window fits no system insets and
        // stays full screen. If the call fails, the error is logged and layout goes on.
        try {
            ReflectionUtils.invokeMethod(mWindowLayoutParams, "setFitInsetsTypes", 0);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, e.getMessage());
        }
        mWindowLayoutParams.setTitle("ScreenshotAnimation");
        mMainView.requestFocus();

        // WindowManager throws when a view is added twice, so the view is added only if it is not
        // already attached.
        if (!mMainView.isAttachedToWindow()) {
            mWindowManager.addView(mMainView, mWindowLayoutParams);
        }

        // Posting queues the runnable on the view's UI thread, so it runs after this method
        // returns.
        final PinUiConfigRunnable pinUiConfigRunnable = new PinUiConfigRunnable(this,
                finalX, finalY,
                finishCallback, 1);
        mMainView.post(pinUiConfigRunnable);
    }

    /**
     * Starts the animation after taking the screenshot
     */
    public void runStartAnimation(final float finalX, final float finalY,
            final Runnable finisher) {
        // Plays the flash on mMainView. The finisher reaches doFinish when the AnimatorSet ends.
        setupAndStartAnimation(mMainView, finalX, finalY,
                finisher);
    }

    /**
     * Packs the bitmap, context, top application name and callback into one data object and runs
     * the save task. The callback receives the saved file path. The task is kept so
     * getSaveImageInBackgroundTask can return it.
     */
    private void saveScreenshotInWorkerThread(
            OnSaveFinishCallback finishCallback) {
        final SaveImageInBackgroundData mParams = new SaveImageInBackgroundData();
        mParams.context = mContext;
        mParams.image = mScreenBitmap;
        mParams.callback = finishCallback;
        mParams.topApplication = mTopApplication;
        mSaveImageInBackgroundTask = new SaveImageInBackgroundTask(mContext);
        mSaveImageInBackgroundTask.execute(mParams);
    }

    /**
     * Launches ScreenWriterActivity in a new task with the saved path, the scroll-capture answer,
     * the maximum window bounds, and the rotation and system bar values taken earlier. The package
     * name and web data extras are added only when present. Afterwards a ServiceActionRunnable
     * with code 2 is posted on the main view, and the finisher runs at once.
     */
    private void startScreenWrite(String imagePath, Runnable finishCallback) {
        final Intent intent = new Intent(mContext, ScreenWriterActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);

        intent.putExtra("from", "flashannotatesvc");
        intent.putExtra("savepath", imagePath);
        intent.putExtra("canScrollCapture", mCanScrollCapture);
        intent.putExtra("thumbnailBounds", DeviceUtils.getMaximumWindowBounds(mContext));

        String packageName = mTopApplicationPackage;
        if (packageName != null) {
            intent.putExtra("backgroudPackage", packageName);
        }
        if (mWebData != null) {
            Bundle webDataBundle = new Bundle();
            webDataBundle.putParcelable("webData", mWebData);
            intent.putExtra("webData", webDataBundle);
        }

        Bundle globalScreenshotParams = new Bundle();
        globalScreenshotParams.putInt("rotation", mRotation);
        globalScreenshotParams.putBoolean("statusBarVisible", mIsStatusBarVisible);
        globalScreenshotParams.putBoolean("navigationBarVisible", mIsNavigationBarVisible);
        globalScreenshotParams.putInt("statusBarHeight", mStatusBarHeight);
        globalScreenshotParams.putInt("navigationBarHeight", mNavigationBarHeight);
        intent.putExtra("globalScreenshotParams", globalScreenshotParams);

        Log.i(TAG, "start FlashAnnotateActivity() imagePath = " + imagePath
                + ", canScrollCapture = " + mCanScrollCapture);
        mContext.startActivity(intent);

        ServiceActionRunnable actionRunnable = new ServiceActionRunnable(2, this);
        mMainView.post(actionRunnable);
        finishCallback.run();
    }

    /**
     * Reads vold.decrypt and treats either of the two listed values as ram boot mode. Any other
     * value, or null, gives false.
     */
    private boolean isRamBootMode() {
        String propVal = SemSystemPropertiesWrapper.get("vold.decrypt");
        boolean isRamBoot = "trigger_restart_min_framework".equals(propVal)
                || "1".equals(propVal);
        return isRamBoot;
    }

    /**
     * Returns one of the three CAPACITY_ constants below. Free space is block size times available
     * blocks on external storage. For example, 4096-byte blocks with 500 available give 2,048,000
     * bytes, under the 2,097,152-byte (2 MiB) limit, so the result is CAPACITY_ERROR_MEMORY_FULL.
     * A missing storage path, a StatFs failure or ram boot mode gives CAPACITY_ERROR_UNKNOWN.
     */
    private int getCapacityState() {

        boolean ramBootMode;
        File filePath = Environment.getExternalStorageDirectory();
        long outTotal;

        if (filePath != null) {
            StatFs statFs;
            try {
                statFs = new StatFs(filePath.getPath());
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "IllegalArgumentException occurred when create StatFs.");
                return CAPACITY_ERROR_UNKNOWN;
            }

            outTotal = (statFs.getBlockSizeLong()) * (statFs.getAvailableBlocksLong());
            ramBootMode = isRamBootMode();

            // Ram boot is checked only after StatFs succeeds, and it takes precedence over the
            // free-space test.
            if (ramBootMode) {
                Log.e(TAG, "RamBootMode is enable.");
                return CAPACITY_ERROR_UNKNOWN;
            }

            // less than 2 MB available
            if (outTotal < 2097152L) {
                Log.e(TAG, "Memory full state.");
                return CAPACITY_ERROR_MEMORY_FULL;
            }
        } else {
            Log.e(TAG, "External storage is not available.");
            return CAPACITY_ERROR_UNKNOWN;
        }

        return CAPACITY_AVAILABLE;
    }

    /**
     * Results of getCapacityState. takeScreenshot stops without capturing for either error value.
     */
    protected static final int CAPACITY_ERROR_UNKNOWN = -1;
    protected static final int CAPACITY_ERROR_MEMORY_FULL = 0;
    protected static final int CAPACITY_AVAILABLE = 1;

    /**
     * The finisher runs from the dismiss listener, so it fires however the dialog is closed,
     * whether by OK or a touch outside. Before showing, the dialog's window type is set to the
     * type looked up under the given name.
     */
    private void showMemoryFullDialog(final Runnable finisher) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                R.style.DialogAlertTheme);
        builder.setTitle(R.string.memory_full_dialog_title);
        builder.setMessage(R.string.memory_full_dialog_msg);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setOnDismissListener(d -> finisher.run());
        AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(true);
        ad.getWindow().setType(DeviceUtils.getWindowType("SEM_TYPE_SCROLL_CAPTURE"));
        ad.show();
    }

    /**
     * Snapshot of the bars, used both for the capture's excluded area and for the extras sent to
     * the editor.
     */
    private void setSystemUiVisibilityInfo() {
        mIsStatusBarVisible = StatusBarUtils.isStatusBarVisible();
        mIsNavigationBarVisible = NavigationBarUtils.isNavigationBarVisible(
                mWindowContext);
        mStatusBarHeight = StatusBarUtils.getStatusBarHeight(mWindowContext);
        mNavigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mWindowContext);
        mNavigationBarLocation = NavigationBarUtils.getNavigationBarLocation(mWindowContext);
    }

    /**
     * Runs two effects at once. An AnimatorSet moves the capture effect's corner value from 0 up
     * to radius and back down, and a white overlay fades in and then out. Only the AnimatorSet's
     * end sets mAniFinished and calls doFinish; the alpha animations play no part in completion.
     */
    private void setupAndStartAnimation(View mainView, final float finalX,
            final float finalY,
            Runnable finishCallback) {
        CaptureEffectView captureEffectView = mainView.findViewById(R.id.global_screenshot_capture_effect);
        View screenshotWhiteEffectView = mainView.findViewById(R.id.global_screenshot_white_effect);
        Resources res = mContext.getResources();

        // Play the easeInOut animations
        int radius = res
                .getDimensionPixelSize(R.dimen.gradient_screenshot_effect_width);
        // One-handed mode replaces the radius with a separate dimension.
        if (DeviceUtils.isOneHandOperationMode(mContext)) {
            radius = res.getDimensionPixelSize(R.dimen.global_screenshot_effect_round_one_handed_mode);
        }
        // Kept invisible until the set starts, then set to GONE when it ends.
        captureEffectView.setVisibility(View.INVISIBLE);
        ValueAnimator tlr = ValueAnimator.ofInt(0, radius);
        tlr.setInterpolator(SINEINOUT70);
        tlr.setDuration(ANIMATION_DURATION_IN);
        tlr.addUpdateListener(new CaptureAnimatorUpdateListener(captureEffectView, 0));
        ValueAnimator blr = ValueAnimator.ofInt(radius, 0);
        blr.setInterpolator(CUSTOM_INTERPOLATOR);
        blr.setDuration(ANIMATION_DURATION_OUT);
        // The shrink starts after 150 + 66 = 216 ms, so it begins 66 ms after the grow ends and
        // finishes at 383 ms.
        blr.setStartDelay(ANIMATION_DURATION_IN + ANIMATION_OFFSET);
        blr.addUpdateListener(new CaptureAnimatorUpdateListener(captureEffectView, 1));

        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(tlr, blr);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                captureEffectView.setVisibility(View.VISIBLE);
                mCaptureEffectSound.playCaptureSound();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                captureEffectView.setVisibility(View.GONE);
                mAniFinished = true;
                doFinish(finishCallback);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // AnimatorSet still calls onAnimationEnd after a cancel, so a cancelled flash still
            // sets mAniFinished.
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        Animation alphaStart = new AlphaAnimation(ANIMATION_ALPHA_START, ANIMATION_ALPHA_END);
        AlphaAnimation alphaEnd = new AlphaAnimation(ANIMATION_ALPHA_END, ANIMATION_ALPHA_START);
        alphaStart.setDuration(ANIMATION_DURATION_IN);
        alphaEnd.setDuration(ANIMATION_DURATION_OUT);
        alphaEnd.setStartOffset(ANIMATION_OFFSET);
        alphaEnd.setFillAfter(true);

        // The fade-out is chained from the fade-in's end. Its 66 ms start offset matches the
        // shrink delay, and fillAfter leaves the overlay at alpha 0.
        alphaStart.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                screenshotWhiteEffectView.startAnimation(alphaEnd);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // When the remove-animations setting is on, the white overlay is not made visible here,
        // but the capture effect and its sound still play.
        boolean isRemoveAnimationOn = AnimationUtils.INSTANCE
                .isRemoveAnimationOn(mContext);

        if (!isRemoveAnimationOn) {
            screenshotWhiteEffectView.setVisibility(View.VISIBLE);
        }
        anim.start();
        screenshotWhiteEffectView.startAnimation(alphaStart);
    }

    public SaveImageInBackgroundTask getSaveImageInBackgroundTask() {
        return mSaveImageInBackgroundTask;
    }

    public Bitmap getScreenBitmap() {
        return mScreenBitmap;
    }

    public void releaseSound() {
        if (mCaptureEffectSound != null) {
            mCaptureEffectSound.release();
        }
    }

    /**
     * Captures the display through the window manager service obtained by reflection, passing the
     * tag, the display id, and excludeRect together with its width and height. Any exception
     * yields null, which takeScreenshot treats as a failure. When an edge panel is active, its
     * transparency is set to 100 for the capture and restored afterwards, even if the capture
     * failed.
     */
    private Bitmap getTargetWindowScreenshot(final int tag, final int displayId, final Rect excludeRect) {
        boolean isEdgeDevice = DeviceUtils.isEdgeDevice();
        boolean isEdgePanelVisible = false;
        int previousEdgeTransparency = 0;

        if (isEdgeDevice && DeviceUtils.isEdgePanelActivated(mContext)) {
            isEdgePanelVisible = true;
        }

        if (isEdgePanelVisible) {
            Log.i(TAG, "Edge Device and Edge is Activated");
            previousEdgeTransparency = DeviceUtils.getEdgeTransparencyValue(mContext);
            DeviceUtils.resetEdgeTransparency(mContext, 100); // set edge transparency 100

        }

        // This 100 ms pause runs before every capture, with or without an edge panel. An interrupt
        // is only logged.
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            Log.e(TAG, "InterruptedException occurred");
        }

        Bitmap screenshot = null;
        try {
            screenshot = IWindowManager.Stub.asInterface(ServiceManager.getService("window"))
                    .takeScreenshotToTargetWindowFromCapture(displayId, tag, false, excludeRect,
                            excludeRect.width(), excludeRect.height(), false, false, true);
        } catch (Exception e) {
            android.util.Log.e(TAG, "semSetProcessForeground : e = " + e);
        }

        // reset edge to the previous value
        if (isEdgePanelVisible) {
            Log.i(TAG, "Reset edge to previous value : " + previousEdgeTransparency);

            DeviceUtils.resetEdgeTransparency(mContext, previousEdgeTransparency);
        }
        return screenshot;
    }

    /**
     * Takes a screenshot of the current display and shows an animation.
     */
    public void takeScreenshot(final Runnable finisher) {
        // Reset first so flags from a previous capture cannot let doFinish run early.
        mSaveFinished = false;
        mAniFinished = false;
        mSavedPath = null;
        if (DeviceUtils.isRestrictedByMdm(mContext, "isScreenCaptureEnabled")) {
            Log.i(TAG, "MDM: Screen Capture Disabled");
            // A capture blocked by MDM runs the finisher and returns.
            finisher.run();
            return;
        }
        int capacityState = getCapacityState();
        if (capacityState == CAPACITY_ERROR_UNKNOWN) {
            Log.i(TAG, "CapacityState : CAPACITY_ERROR_UNKNOWN, so finish application.");
            finisher.run();
            return;
        } else if (capacityState == CAPACITY_ERROR_MEMORY_FULL) {
            showMemoryFullDialog(finisher);
            Log.i(TAG, "CapacityState : CAPACITY_ERROR_MEMORY_FULL, so finish application.");
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated for each capture, with a listener that keeps
        // mIsMainViewAttachedToWindow in step with its window.
        mMainView = (View) layoutInflater.inflate(
                R.layout.flash_annotate_global_screenshot, null);
        mMainView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                Log.i(TAG, "onViewAttachedToWindow");
                mIsMainViewAttachedToWindow = true;
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                Log.i(TAG, "onViewDetachedFromWindow");
                mIsMainViewAttachedToWindow = false;
            }
        });

        // Bounds and rotation come from the display 0 window context. Rotation is refreshed on
        // each capture, unlike the bar values.
        Rect bounds = DeviceUtils.getMaximumWindowBounds(mWindowContext);
        Display display = mWindowContext.getDisplay();
        mRotation = display.getRotation();

        int width = bounds.width();
        int height = bounds.height();
        Log.i(TAG, "displayBounds width : " + width + " displayBounds height : " + height
                + " rotation : " + mRotation);
        Rect excludeRect = excludeSystemUIRect(width, height);

        // Take the screenshot
        Log.d(TAG, "ScreenShot fullScreen");
        boolean isTaskbarVisible = TaskBarUtils.isTaskBarVisible(mContext);
        // With the taskbar hidden and the floating icon enabled, tag 2401 is used. Otherwise the
        // tag is the window type registered under TYPE_SECURE_SYSTEM_OVERLAY.
        int screenshotAnimationType = !isTaskbarVisible && DeviceUtils.isFloatingIconEnabled(mContext) ? 2401
                : DeviceUtils.getWindowType("TYPE_SECURE_SYSTEM_OVERLAY");
        mScreenBitmap = getTargetWindowScreenshot(screenshotAnimationType,
                display.getDisplayId(), excludeRect);

        // A null result is retried once with tag 1.
        if (mScreenBitmap == null) {
            mScreenBitmap = getTargetWindowScreenshot(1,
                    display.getDisplayId(), excludeRect);
        }
        // On a second failure the finisher runs, a toast is shown and no save starts, so doFinish
        // is never reached.
        if (mScreenBitmap == null) {
            // screenshot failed
            finisher.run();
            Toast.makeText(new android.view.ContextThemeWrapper(mContext,
                    android.R.style.Theme_DeviceDefault_Light),
                    mContext.getResources().getString(R.string.unable_to_capture_screen),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Copying with mutable true gives an ARGB_8888 bitmap that later steps can crop and
            // hand to the saver.
            mScreenBitmap = mScreenBitmap.copy(Bitmap.Config.ARGB_8888, true);
            String topMostApplicationPackage = DeviceUtils.getTopMostApplicationPackage(mContext);
            mTopApplicationPackage = topMostApplicationPackage;
            mTopApplication = DeviceUtils.getTopMostApplicationName(mContext,
                    topMostApplicationPackage);
            // Web data is fetched only for packages SmartClipDataExtractor accepts. Otherwise it
            // stays null and no webData extra is sent.
            mWebData = extractWebData(topMostApplicationPackage);

            if (DeviceUtils.isOneHandOperationMode(mContext)) {
                final float[] oneHandModeInfo = DeviceUtils.getOneHandModeInfo(mContext);
                // The crop uses [0] and [1] as the left and top offsets and [2] as a scale on both
                // sizes. For example, a 1080x2340 bitmap with {0, 702, 0.7} becomes 756x1638
                // starting at (0, 702). Any other array length leaves the bitmap whole.
                if (oneHandModeInfo.length == 3) {
                    mScreenBitmap = Bitmap.createBitmap(mScreenBitmap,
                            (int) oneHandModeInfo[0],
                            (int) oneHandModeInfo[1],
                            (int) (mScreenBitmap.getWidth() * oneHandModeInfo[2]),
                            (int) (mScreenBitmap.getHeight() * oneHandModeInfo[2]));
                } else {
                    Log.d(TAG, "takeScreenshot() Failed to get oneHandModeInformation.");
                }
            }

            // The bitmap is marked opaque and prepared for drawing before its size is passed on as
            // the animation's end coordinates.
            mScreenBitmap.setHasAlpha(false);
            mScreenBitmap.prepareToDraw();
            startAnimation(mScreenBitmap.getWidth(), mScreenBitmap.getHeight(), finisher);
        }

        // Save the screenshot in a background thread
        saveScreenshotInWorkerThread(
                (filePath) -> {
                    Log.i(TAG, "Save Finished: path = " + filePath);
                    mSavedPath = filePath;
                    mSaveFinished = true;
                    doFinish(finisher);
                });
    }

    /**
     * Without the hide-bars setting, the whole bounds are used. Otherwise the status bar height is
     * cut from the top when that bar is visible. The navigation bar height is cut when it or the
     * taskbar is visible, from the bottom, left or right for locations 0, 1 and 2. Example:
     * 1080x2400, status 80, navigation 130 at location 0 gives Rect(0, 80, 1080, 2270).
     */
    private Rect excludeSystemUIRect(int width, int height) {
        boolean isHideBarEnabled = DeviceUtils.isHideStatusNavigationBarEnabled(mContext);
        Log.i(TAG, "excludeSystemUIRect : " + isHideBarEnabled);

        if (!isHideBarEnabled) {
            return new Rect(0, 0, width, height);
        }

        int excludeLeft = 0;
        int excludeTop = mIsStatusBarVisible ? mStatusBarHeight : 0;
        int excludeRight = width;
        int excludeBottom = height;
        int excludeNav = (mIsNavigationBarVisible || TaskBarUtils.isTaskBarVisible(mWindowContext))
                ? mNavigationBarHeight : 0;

        switch (mNavigationBarLocation) {
            case 0: {
                excludeBottom = height - excludeNav;
            }
                break;
            case 1: {
                excludeLeft = excludeNav;
            }
                break;
            case 2: {
                excludeRight = width - excludeNav;
            }
                break;
            // Any other location gives a rect with left, top, right and bottom all 0, so its width
            // and height are 0.
            default: {
                excludeTop = 0;
                excludeRight = 0;
                excludeBottom = 0;
            }
                break;
        }

        return new Rect(excludeLeft, excludeTop, excludeRight, excludeBottom);

    }

    /**
     * Returns null when the package is not supported. Otherwise reads web data for the full screen
     * rect, skipping the main view's window only while it is attached.
     */
    private SmartClipDataExtractor.WebData extractWebData(String packageName) {
        if (!SmartClipDataExtractor.canExtractWebData(packageName)) {
            return null;
        }
        Rect excludedRect = DeviceUtils.getScreenRect(mWindowContext);
        IBinder skipWindowToken = mIsMainViewAttachedToWindow ? mMainView.getWindowToken() : null;

        return SmartClipDataExtractor.getWebData(mWindowContext, excludedRect, skipWindowToken);
    }
}
