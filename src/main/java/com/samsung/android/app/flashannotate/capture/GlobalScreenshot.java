/*
 * Captures the screen into a bitmap, shows it in a full-screen overlay with a brief
 * shrink-and-restore animation, saves it in the background, and then opens an annotation activity
 * on the saved file. takeScreenshot is the entry point: it checks a device policy and free
 * storage, captures at the display's native size, rotates the bitmap to the current orientation,
 * and crops it for one-handed mode and the navigation bar. It then starts the animation and the
 * save together. Each completion sets its own flag and calls doFinish, which continues only once
 * both flags are set. The optional scroll-capture query and the delayed removal of the overlay
 * follow, and then the caller's finisher runs.
 */
package com.samsung.android.app.flashannotate.capture;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.SemConfiguration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SemSystemProperties;
import android.os.StatFs;
import android.os.SemVibrationEffect;
import android.os.SemVibrator;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SemTelephonyManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SemSurfaceControl;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.PathInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.samsung.android.app.flashannotate.FlashAnnotateUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.SmartClipDataExtractor;
import com.samsung.android.app.scrollcapture.SmartClipDataExtractor.WebData;
import com.samsung.android.app.scrollcapture.lib.RemoteScrollCaptureInterface;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.setting.ScreenshotCaptureSound;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.screenwriter.R;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.feature.SemCscFeature;

import java.io.File;

class GlobalScreenshot {
    private static final String TAG = GlobalScreenshot.class.getSimpleName();

    /**
     * The zoom-in scales to scaleBase and the zoom-out scales by its inverse, so the combined
     * scale ends at 1.0; for example, 0.9 followed by 1/0.9 (about 1.111) gives 1.0.
     */
    static final float ANIMATION_SCALE_BASE_RATIO = 1.f;
    static final float ANIMATION_SCALE_RATIO = 0.9f;
    static final float ANIMATION_SCALE_RATIO_IN_DESK_TOP = 0.97f;
    /**
     * Timing in milliseconds: the zoom-in runs from 0 to 150, the view holds until 217, and the
     * zoom-out then runs to 384.
     */
    static final int ZOOMIN_ANIMATION_DURATION = 150;
    static final int ZOOMOUT_ANIMATION_START_OFFSET = 217;
    static final int ZOOMOUT_ANIMATION_DURATION = 167;

    /**
     * Starts as the raw capture and is replaced by each rotated or cropped copy; the final object
     * is shown in the overlay and handed to the save task.
     */
    private Bitmap mScreenBitmap;

    private Context mContext;
    private WindowManager mWindowManager;
    private ScreenshotCaptureSound mCameraSound;

    private String mTopApplication;
    /**
     * True when the mobile keyboard cover is reported; the capture size then comes from getMetrics
     * instead of getRealMetrics.
     */
    private boolean mIsCropCapture = false;
    private boolean mIsNavigationBarVisible;
    /**
     * Kept current by the overlay's attach listener; extractWebData and doFinish pass the
     * overlay's window token only while this is true.
     */
    private boolean mIsMainViewAttachedToWindow = false;
    private boolean mCanScrollCapture = false;
    /**
     * mSaveFinished and mAniFinished are reset at the start of each capture and must both be true
     * before doFinish goes past its gate.
     */
    private boolean mSaveFinished = false;
    private boolean mAniFinished = false;
    private String mSavedPath = null;
    private View mMainView;

    /**
     * Return values of getCapacityState; takeScreenshot continues only on CAPACITY_AVAILABLE or an
     * unlisted value.
     */
    private static final int CAPACITY_ERROR_UNKNOWN = -1;
    private static final int CAPACITY_ERROR_MEMORY_FULL = 0;
    private static final int CAPACITY_AVAILABLE = 1;
    private WebData mWebData = null;

    /**
     * Loads sound slot 0, which playCaptureSound later plays and releaseSound frees.
     */
    public GlobalScreenshot(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mCameraSound = new ScreenshotCaptureSound(mContext);
        if(mCameraSound != null) {
            mCameraSound.load(0);
        }
    }

    /**
     * Bundles the current bitmap reference, context, top application and callback, then runs the
     * save asynchronously; the callback receives the saved path.
     */
    private void saveScreenshotInWorkerThread(OnSaveFinishCallback callback) {
        SaveImageInBackgroundData data = new SaveImageInBackgroundData();
        data.context = mContext;
        data.image = mScreenBitmap;
        data.callback = callback;
        data.topApplication = mTopApplication;

        new SaveImageInBackgroundTask().execute(data);
    }

    /**
     * Maps a display rotation to the clockwise angle that turns a native-orientation capture into
     * the current orientation: ROTATION_90 gives 270, ROTATION_180 gives 180, ROTATION_270 gives
     * 90, and ROTATION_0 or any other value gives 0.
     */
    private float getDegreesForRotation(int value) {
        switch (value) {
        case Surface.ROTATION_90:
            return 360f - 90f;
        case Surface.ROTATION_180:
            return 360f - 180f;
        case Surface.ROTATION_270:
            return 360f - 270f;
        }
        return 0f;
    }

    /**
     * Returns true only when the policy provider returns a cursor whose first row has "false" in
     * the isScreenCaptureEnabled column; a null context or a null cursor gives false.
     */
    private boolean isRestrictedByMdm(Context context) {
        Uri uri = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy3");
        Cursor cursor = null;
        String selection = "isScreenCaptureEnabled";
        String[] selectionArgs = { "true" };

        if (context != null) {
            cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    if (cursor.getString(cursor.getColumnIndex(selection)).equals("false")) {
                        return true;
                    }
                } finally {
                    // The cursor is closed on both the restricted return and the fall-through
                    // path.
                    cursor.close();
                }
            }

        }
        return false;
    }

    /**
     * Runs one full capture. Every early exit calls finisher directly, except for full storage,
     * where the dialog's dismiss listener calls it; on success, finisher runs only after the
     * overlay is removed.
     */
    void takeScreenshot(final Runnable finisher) {
        mSaveFinished = false;
        mAniFinished = false;
        mSavedPath = null;

        if(isRestrictedByMdm(mContext)) {
            Log.d(TAG,"MDM: Screen Capture Disabled");
            finisher.run();
            return;
        }

        // In RAM boot mode, or when storage cannot be read, the result is CAPACITY_ERROR_UNKNOWN,
        // and the capture is abandoned.
        switch (getCapacityState()) {
        case CAPACITY_ERROR_MEMORY_FULL:
            showMemoryFullDialog(finisher);
            Log.d(TAG,"CapacityState : CAPACITY_ERROR_MEMORY_FULL, so finish application.");
            return;
        case CAPACITY_ERROR_UNKNOWN:
            Log.d(TAG, "CapacityState : " + "CAPACITY_ERROR_UNKNOWN, so finish application.");
            finisher.run();
            return;
        case CAPACITY_AVAILABLE:
        default:
            break;
        }

        // Add the view for the animation
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the view is attached only when startAnimation adds it to the
        // window manager.
        mMainView = inflater.inflate(R.layout.flash_annotate_global_screenshot, null);
        mMainView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Log.d(TAG,"onViewAttachedToWindow");
                mIsMainViewAttachedToWindow = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Log.d(TAG,"onViewDetachedFromWindow");
                mIsMainViewAttachedToWindow = false;
            }
        });

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = mWindowManager.getDefaultDisplay();
        Configuration conf = mContext.getResources().getConfiguration();
        // When the keyboard cover is reported, the app-area metrics are used and the capture is
        // limited to that area instead of the full physical display.
        mIsCropCapture = SemConfiguration.semMobileKeyboardCovered(conf) == 1;

        if(mIsCropCapture){
            display.getMetrics(displayMetrics);
        } else{
            display.getRealMetrics(displayMetrics);
        }
        Log.d(TAG, "mIsCropCapture : " + mIsCropCapture + ", displayMetrics.widthPixels : " + displayMetrics.widthPixels + ", displayMetrics.heightPixels : " + displayMetrics.heightPixels);
        // The current-orientation size, which is mapped to the native size below when the display
        // is rotated.
        final float[] dims = {displayMetrics.widthPixels, displayMetrics.heightPixels};

        final float degrees = getDegreesForRotation(display.getRotation());
        Log.d(TAG, "degrees = " + degrees);
        // True for ROTATION_90, ROTATION_180 and ROTATION_270, because getDegreesForRotation
        // returns a positive angle only for these values.
        boolean requiresRotation = (degrees > 0);
        Log.d(TAG, "requiresRotation = " + requiresRotation);
        if (requiresRotation) {
            // Get the dimensions of the device in its native orientation
            Matrix matrix = new Matrix();
            matrix.reset();
            // Rotating the corner point by -degrees swaps the axes for quarter turns. For example,
            // ROTATION_90 gives degrees 270, and the point (2400, 1080) maps to (-1080, 2400).
            // Math.abs then yields a native size of 1080 x 2400.
            matrix.preRotate(-degrees);
            matrix.mapPoints(dims);
            dims[0] = Math.abs(dims[0]);
            dims[1] = Math.abs(dims[1]);
        }

        mIsNavigationBarVisible = FlashAnnotateUtils.isNavigationBarVisible(mContext);
        Log.d(TAG, "ScreenShot fullScreen");
        int minLayer = 0x80000000;
        int maxLayer = 229999;
        // Captures at the native size, so the result is unrotated; a null result is handled right
        // below.
        mScreenBitmap = SemSurfaceControl.screenshot(new Rect(0, 0, (int) dims[0], (int) dims[1]), (int) dims[0], (int) dims[1], minLayer, maxLayer, false, 0);

        // A failed capture ends the request with a short toast, and no overlay is added.
        if (mScreenBitmap == null) {
            finisher.run();
            Toast.makeText(mContext, R.string.unable_to_capture_screen, Toast.LENGTH_SHORT).show();
            return;
        }

        mTopApplication = DeviceUtils.getTopMostApplicationName(mContext);
        // Runs before the overlay is added, so the window token passed on here is used only while
        // the attach flag is true.
        mWebData = extractWebData();

        if (requiresRotation) {
            // Rotate the screenshot to the current orientation
            Bitmap ss = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(ss);
            c.translate(ss.getWidth() / 2.0f, ss.getHeight() / 2.0f);
            c.rotate(degrees);
            c.translate(-dims[0] / 2, -dims[1] / 2);
            c.drawBitmap(mScreenBitmap, 0, 0, null);
            mScreenBitmap = ss;
        }

        if (SmartCaptureUtils.isOneHandOperationMode(mContext)) {
            // retInfo holds offsetX, offsetY and scale of the one-handed mode window
            float[] retInfo = SmartCaptureUtils.getOneHandModeInfo(mContext);
            if (retInfo != null && retInfo.length == 3) {
                // Cuts out the one-handed window, which starts at the reported offset and is
                // scaled by the reported factor; for example, a scale of 0.7 on 1080 x 2400 keeps
                // 756 x 1680 pixels.
                Bitmap ss = Bitmap.createBitmap(mScreenBitmap, (int) retInfo[0], (int) retInfo[1],
                        (int) (mScreenBitmap.getWidth() * retInfo[2]), (int) (mScreenBitmap.getHeight() * retInfo[2]));
                mScreenBitmap = ss;
            } else {
                Log.d(TAG, "takeScreenshot() Failed to get oneHandModeInformation.");
            }
        }

        if (mIsNavigationBarVisible) {
            // Runs after the one-handed crop, so the bar size is scaled by the same factor.
            cropBitmapForNavigationBar();
        }

        // Marks the bitmap opaque and prepares it for drawing before the overlay shows it.
        mScreenBitmap.setHasAlpha(false);
        mScreenBitmap.prepareToDraw();

        // The animation and the save run at the same time; doFinish waits for both.
        startAnimation(finisher);
        saveScreenshotInWorkerThread(new OnSaveFinishCallback() {
            @Override
            public void run(String path) {
                Log.d(TAG, "Save Finished: path = " + path);
                mSavedPath = path;
                mSaveFinished = true;
                doFinish(finisher);
            }
        });
    }

    /**
     * Returns null unless the web-data feature is enabled. The result is stored in mWebData, and
     * startFlashAnnotate adds it to the intent.
     */
    private WebData extractWebData() {
        WebData webData = null;
        if (SmartClipDataExtractor.isWritingWebDataFeatureEnabled()) {
            Point point = ScrollCaptureUtils.getScreenSize(mContext);
            IBinder windowToken = null;

            if (mIsMainViewAttachedToWindow) {
                windowToken = mMainView.getWindowToken();
            }
            webData = SmartClipDataExtractor.getWebData(mContext, point.x, point.y, windowToken);
        }

        return webData;
    }

    /**
     * Each completion calls this, but only the call that sees both flags set goes further. When
     * the remote scroll-capture package is available, the launch waits for the asynchronous
     * connection result. Whether or not the connection succeeds, the service is disconnected and
     * the editor is started with mSavedPath.
     */
    private void doFinish(final Runnable finisher) {
        Log.d(TAG, "doFinish() mAniFinished : " + mAniFinished + ", mSaveFinished : " + mSaveFinished);
        if(mAniFinished && mSaveFinished) {
            if(RemoteScrollCaptureInterface.isPackageAvailable(mContext)) {
                final RemoteScrollCaptureInterface scrollCaptureInterface = new RemoteScrollCaptureInterface();
                scrollCaptureInterface.connect(mContext, new RemoteScrollCaptureInterface.ConnectionListener() {
                    @Override
                    public void onConnectionResult(boolean isSucceeded) {
                        if(isSucceeded) {
                            if(mIsMainViewAttachedToWindow) {
                                // Passes the overlay's window token only while the overlay is
                                // attached; otherwise it passes null.
                                mCanScrollCapture = scrollCaptureInterface.canScrollCapture(mMainView.getWindowToken());
                            } else {
                                mCanScrollCapture = scrollCaptureInterface.canScrollCapture(null);
                            }
                            Log.d(TAG, "Success to connect to scrollCaptureInterface : mCanScrollCapture = " + mCanScrollCapture);
                        }
                        scrollCaptureInterface.disconnect();
                        startFlashAnnotate(mSavedPath, finisher);
                    }
                });
            } else{
                startFlashAnnotate(mSavedPath, finisher);
            }
        }
    }

    /**
     * Removes the navigation bar strip from the edge where it sits for the current rotation: the
     * right edge for ROTATION_90, the left edge for ROTATION_270, and the bottom for ROTATION_0
     * and ROTATION_180. For example, a 144 px bar at one-handed scale 0.7 cuts round(100.8) = 101
     * px. A null bitmap is only logged.
     */
    private void cropBitmapForNavigationBar() {
        if (mScreenBitmap == null) {
            Log.d(TAG, "cropBitmapForNavigationBar() mScreenBitmap is null");
        } else {
            int rotation = FlashAnnotateUtils.getCurrentRotation(mContext);
            int navigationBarSize = FlashAnnotateUtils.getNavigationBarSize(mContext, rotation);

            Rect cropRect = new Rect(0, 0, mScreenBitmap.getWidth(), mScreenBitmap.getHeight());
            float oneHandScale = 1f;

            if (SmartCaptureUtils.isOneHandOperationMode(mContext)) {
                float retInfo[] = SmartCaptureUtils.getOneHandModeInfo(mContext);
                if (retInfo != null && retInfo.length == 3) {
                    oneHandScale = retInfo[2];
                } else {
                    Log.d(TAG, "cropBitmapForNavigationBar() Failed to get oneHandModeInformation.");
                }
            }

            switch (rotation) {
            case Surface.ROTATION_90:
                cropRect.right -= Math.round(navigationBarSize * oneHandScale);
                break;
            case Surface.ROTATION_270:
                cropRect.left += Math.round(navigationBarSize * oneHandScale);
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                cropRect.bottom -= Math.round(navigationBarSize * oneHandScale);
                break;
            }

            Bitmap croppedResultImage = Bitmap.createBitmap(mScreenBitmap, cropRect.left,
                    cropRect.top, cropRect.width(), cropRect.height());
            mScreenBitmap = croppedResultImage;
        }
    }

    /**
     * Launches ScreenWriterActivity with the saved path and the capture flags. Web data goes in a
     * Bundle under "webData". The overlay is removed 100 ms after the launch, on the thread that
     * created the Handler, and finisher runs only after that removal.
     */
    private void startFlashAnnotate(String imagePath, final Runnable finisher) {
        Intent intent = new Intent();
        // Starts in a new task, clears any existing instance above it in that task, and suppresses
        // the transition animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setClassName("com.samsung.android.app.smartcapture", "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity");
        intent.putExtra("from", "flashannotatesvc");
        intent.putExtra("savepath", imagePath);
        intent.putExtra("canScrollCapture", mCanScrollCapture);
        intent.putExtra("isNavigationBarVisible", mIsNavigationBarVisible);
        intent.putExtra("thumbnailBounds", DeviceUtils.getMaximumWindowBounds(mContext));
        // Passes the rotation, bar visibility and bar heights at launch time so the receiving
        // activity can lay out the capture.
        Bundle globalScreenshotParams = new Bundle();
        globalScreenshotParams.putInt("rotation", DeviceUtils.getCurrentRotation(mContext));
        globalScreenshotParams.putBoolean("statusBarVisible", StatusBarUtils.isStatusBarVisible());
        globalScreenshotParams.putBoolean("navigationBarVisible", mIsNavigationBarVisible);
        globalScreenshotParams.putInt("statusBarHeight", StatusBarUtils.getStatusBarHeight(mContext));
        globalScreenshotParams.putInt("navigationBarHeight", NavigationBarUtils.getNavigationBarHeight(mContext));
        intent.putExtra("globalScreenshotParams", globalScreenshotParams);
        if (mWebData != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("webData", mWebData);
            intent.putExtra("webData", bundle);
        }
        Log.d(TAG, "start FlashAnnotateActivity() imagePath = " + imagePath + ", canScrollCapture = " + mCanScrollCapture);
        mContext.startActivity(intent);

        // Handler() binds to the looper of the calling thread, so this thread must have one; the
        // overlay stays on screen until the delayed task runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWindowManager.removeView(mMainView);
                finisher.run();
            }
        }, 100);
    }

    /**
     * Adds mMainView as a full-screen translucent window that shows the final bitmap, then plays
     * the two-step scale on the image. The sound plays when the set starts. When it ends, the
     * animation flag is set and doFinish is called.
     */
    private void startAnimation(final Runnable finisher) {
        final PathInterpolator sineInOut70 = new PathInterpolator(0.33f, 0f, 0.3f, 1f);
        final PathInterpolator cubicBezier70 = new PathInterpolator(0.7f, 0f, 0.7f, 1f);

        // Desktop mode uses the smaller 0.97 ratio, so the combined steps are 0.97 and about
        // 1.031.
        final float scaleBase = FlashAnnotateUtils.isDesktopModeEnabled(mContext) ?
                ANIMATION_SCALE_RATIO_IN_DESK_TOP : ANIMATION_SCALE_RATIO;
        final float scaleFactorA = (float) ANIMATION_SCALE_BASE_RATIO * scaleBase;
        final float scaleFactorB = (float) ANIMATION_SCALE_BASE_RATIO / scaleBase;
        // The overlay's window type depends on whether the navigation bar is visible.
        final int windowType =
                FlashAnnotateUtils.getScreenshotAnimationWindowType(mIsNavigationBarVisible);

        WindowManager.LayoutParams mWindowLayoutParams =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, windowType,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        mWindowLayoutParams.setTitle("ScreenshotAnimation");

        ImageView v = (ImageView) mMainView.findViewById(R.id.image);

        v.setImageBitmap(mScreenBitmap);
        mMainView.requestFocus();

        // Adding the view fires the attach listener, so later window-token lookups use this
        // overlay.
        mWindowManager.addView(mMainView, mWindowLayoutParams);

        // Both scales pivot on the view's centre, given as 0.5 of its own width and height.
        ScaleAnimation scaleAnimationA = new ScaleAnimation(ANIMATION_SCALE_BASE_RATIO, scaleFactorA,
                ANIMATION_SCALE_BASE_RATIO, scaleFactorA, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationA.setDuration(ZOOMIN_ANIMATION_DURATION);
        scaleAnimationA.setInterpolator(sineInOut70);

        ScaleAnimation scaleAnimationB = new ScaleAnimation(ANIMATION_SCALE_BASE_RATIO, scaleFactorB,
                ANIMATION_SCALE_BASE_RATIO, scaleFactorB, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationB.setDuration(ZOOMOUT_ANIMATION_DURATION);
        scaleAnimationB.setStartOffset(ZOOMOUT_ANIMATION_START_OFFSET);
        scaleAnimationB.setInterpolator(cubicBezier70);

        // setFillAfter keeps the final combined transform, which is scale 1.0, after the set ends.
        AnimationSet mAnimSet = new AnimationSet(true);
        mAnimSet.addAnimation(scaleAnimationA);
        mAnimSet.addAnimation(scaleAnimationB);
        mAnimSet.setFillAfter(true);
        mAnimSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playCaptureSound();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mAniFinished = true;
                doFinish(finisher);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }

        });

        v.startAnimation(mAnimSet);
    }

    /**
     * True when the vold.decrypt property is "trigger_restart_min_framework" or "1"; any other
     * value, including an unset one, gives false.
     */
    private boolean isRamBootMode() {
        String sdstate = SemSystemProperties.get("vold.decrypt");
        boolean res_boot = false;

        if ("trigger_restart_min_framework".equals(sdstate)) {
            res_boot = true;
        } else if ("1".equals(sdstate)) {
            res_boot = true;
        }
        return res_boot;
    }

    /**
     * Reports whether external storage has at least 2 MiB (2,097,152 bytes) free. For example, a
     * 4096-byte block size with 400 free blocks gives 1,638,400 bytes, which is memory full. A
     * null directory, a StatFs IllegalArgumentException, or RAM boot mode each give
     * CAPACITY_ERROR_UNKNOWN.
     */
    private int getCapacityState() {
        int ret = CAPACITY_ERROR_UNKNOWN;
        StatFs stat = null;

        File path = Environment.getExternalStorageDirectory();
        if (path != null) {
            try {
                stat = new StatFs(path.getPath());
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "IllegalArgumentException occured when create StatFs.");
                return ret;
            }

            long blocksize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both factors are long, so the product does not overflow int on large volumes.
            long availableSpace = blocksize * availableBlocks; /* in Byte */

            if (isRamBootMode()) {
                Log.d(TAG, "RamBootMode is enable.");
            } else {
                if (availableSpace < 2 * 1024 * 1024) {
                    ret = CAPACITY_ERROR_MEMORY_FULL;
                    Log.d(TAG, "Memory full state.");
                } else {
                    ret = CAPACITY_AVAILABLE;
                }
            }
        } else {
            Log.d(TAG, "External storage is not available.");
        }

        return ret;
    }

    /**
     * The OK button has no handler of its own. OK, an outside touch and any other dismissal all
     * reach the dismiss listener, which runs finisher.
     */
    private void showMemoryFullDialog(final Runnable finisher) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
                R.style.dialogTheme);
        builder.setTitle(R.string.memory_full_dialog_title);
        builder.setMessage(R.string.memory_full_dialog_msg);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                finisher.run();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // Sets the dialog's window type from FlashAnnotateUtils before showing it.
        dialog.getWindow().setType(FlashAnnotateUtils.getWindowType());
        dialog.show();
    }

    /**
     * Chooses the capture feedback. With the CSC camera-only feature on, a forced sound plays only
     * when the camera runs without smart stay or recording, or during a video call; otherwise
     * nothing plays. With the feature off, the forced sound plays when the forced-shutter setting
     * is 1 and the camera runs without smart stay, or during a video call. Otherwise the ringer
     * mode decides: normal plays the sound, vibrate vibrates if supported, and silent does
     * nothing.
     */
    private void playCaptureSound() {
        // Each camera state is read from a system property, with "0" as the default, so an unset
        // property counts as not running.
        boolean isCameraRunning = SemSystemProperties.get("service.camera.running","0").equals("1");
        boolean isRecordRunning = SemSystemProperties.get("service.camera.rec.running","0").equals("1");
        boolean isSmartStayRunning = SemSystemProperties.get("service.camera.sfs.running","0").equals("1");
        boolean isVtCallRunning = isVideoCall(mContext);

        Log.d(TAG, "isCameraRunning = " + isCameraRunning +
                   ", isRecordRunning = " + isRecordRunning +
                   ", isSmartStayRunning = " + isSmartStayRunning +
                   ", isVtCallRunning = " + isVtCallRunning);

        if (SemCscFeature.getInstance().getBoolean(
                "CscFeature_Framework_EnableScrCaptureSoundOnlyInCamera", false)) {
            if ((isCameraRunning && (!isSmartStayRunning && !isRecordRunning)) || isVtCallRunning) {
                Log.d(TAG, "[CSCFEATURE_FRAMEWORK_ENABLESCRCAPTURESOUNDONLYINCAMERA] Camera is running!!!!");
                mCameraSound.play(0 ,true);
            }
        } else {
            AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
            int ringMode = audioManager.getRingerMode();

            final String CAMERA_FORCED_SHUTTERSOUND_KEY = "csc_pref_camera_forced_shuttersound_key";
            boolean forcedShuttersound = (Settings.System.getInt(mContext.getContentResolver(), CAMERA_FORCED_SHUTTERSOUND_KEY, 0) == 1);
            if (forcedShuttersound && ((isCameraRunning && !isSmartStayRunning) || isVtCallRunning)) {
                Log.d(TAG, "[forcedShutterSound] Camera is running!!!!");
                mCameraSound.play(0 ,true);
            } else {
                if (ringMode == AudioManager.RINGER_MODE_NORMAL) {
                    mCameraSound.play(0 ,false);
                } else if (ringMode == AudioManager.RINGER_MODE_VIBRATE) {
                    Vibrator mVibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    Log.d(TAG, "semGetSupportedVibrationType : " + SemVibrator.semGetSupportedVibrationType(mVibrator));
                    // Vibrates only when the supported vibration type is greater than zero.
                    if(SemVibrator.semGetSupportedVibrationType(mVibrator) > 0) {
                        mVibrator.vibrate(SemVibrationEffect.semCreateWaveform(50028, -1, SemVibrationEffect.SemMagnitudeType.TYPE_MAX));
                    }
                }
            }
        }
    }

    private boolean isVideoCall(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return SemTelephonyManager.semIsVideoCall(telephonyManager);
    }

    /**
     * Frees the sound loaded in the constructor.
     */
    public void releaseSound() {
        if(mCameraSound != null) {
            mCameraSound.release();
        }
    }
}
