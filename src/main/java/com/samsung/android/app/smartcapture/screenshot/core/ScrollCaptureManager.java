/*
 * Drives a scrolling screenshot: it finds the scrollable region of the foreground app, injects
 * vertical drags into it, captures the screen after each drag and hands each frame to a
 * ScrollCaptureComposer that stitches one tall bitmap. Callers construct the manager, call bindUi,
 * then estimateScrollArea, whose asynchronous callback fills in the scroll area, display scale,
 * target view hash and crop rect. Each scrollOnePageAndCompose call then performs one
 * drag-and-compose step and reports a ComposeResult to a listener. Scrolled height comes from
 * remote view info, a WebView scrollY delta, or image-overlap matching. Release nulls the context,
 * which later calls check.
 */
package com.samsung.android.app.smartcapture.screenshot.core;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.DebugImageFileUtil;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.SettingManager;
import com.samsung.android.app.smartcapture.screenshot.R;
import com.samsung.android.app.smartcapture.screenshot.debug.ScrollInfoView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Instance methods that touch the composer or the scroll area synchronize on this object. The
 * static helpers need no instance, but getMinScrollableViewSize then sees the default minimum
 * height until a constructor has run.
 */
public class ScrollCaptureManager {
    private static final float SCREEN_CAPTURE_SCALE_RATIO = 1.0f;
    private static final String TAG = "ScrollCaptureManager";
    /**
     * Static, so every instance shares it: it starts at 100 px and each constructor overwrites it
     * with a tenth of the screen height, e.g. 240 on a 2400 px tall screen.
     */
    private static int mMinScrollAreaHeight = 100;
    /**
     * Activity class names that still allow capture inside a multi-view window even though their
     * package is in mMultiWindowAppList.
     */
    private static final ArrayList<String> mSinglePanelViewActivityList = new ArrayList<>(Arrays.asList(new String[]{"com.samsung.android.messaging.ui.view.viewer.SplitSmsViewerActivity",
            "com.samsung.android.messaging.ui.view.viewer.ViewerActivity",
            "com.samsung.android.messaging.ui.view.main.WithActivity"}));
    /**
     * Packages for which canScrollCapture refuses capture while a multi-view window is shown,
     * unless the top activity is in the single-panel list.
     */
    private static final ArrayList<String> mMultiWindowAppList = new ArrayList<>(Arrays.asList(new String[]{"com.android.settings",
            "com.samsung.android.messaging", "com.samsung.android.app.contacts", "com.sec.android.app.myfiles",
            "com.microsoft.office.outlook", "com.google.android.cellbroadcastreceiver"}));
    /**
     * Packages whose captures always include the status bar; for any other target the status bar
     * is included only until the first frame is composed.
     */
    private static final ArrayList<String> mTypeStatusBarAppPackageNameList = new ArrayList<>(Arrays.asList(new String[]{"com.samsung.android.bixby.agent"}));
    /**
     * WebView scroll position of the last composed frame, measured as scrollY minus the view's
     * top; the next reading is compared with it to get the scrolled height.
     */
    private float mCurrentScrollForWebView;
    private Context mContext;
    private View mDecorView;
    /**
     * Display scale reported for the target app, 1.0 when none is reported; detected rects are
     * divided by it and drag coordinates are multiplied by it.
     */
    private float mDssScale;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private float mInitialScrollForWebView;
    private boolean mIsDebugMode = false;
    private Rect mScrollArea;
    /**
     * Width of the right-hand strip treated as the scrollbar, read from resources; it is passed to
     * detection and overlap matching, and cut from the right of the animation check area.
     */
    private int mScrollBarAreaWidth;
    private ScrollCaptureComposer mScrollCaptureComposer;
    private ScrollInfoView mScrollInfoView;
    private boolean mScrollYSupported;
    private String mTargetAppPackageName;
    private TouchEventInjectionManager mTouchEventInjectionMgr;
    private Bitmap mWebBrowserBitmap;
    private Rect mWebBrowserRect;
    private IBinder mWindowTokenToSkip;
    /**
     * Stays -1 until a stored setting replaces it, and is passed to the composer as-is.
     */
    private int mMaxImageBuffSize = -1;
    /**
     * Fraction of the scroll area moved per drag; stored values outside 0.3 to 0.9 are ignored.
     */
    private float mScrollAmountRatio = 0.6f;
    private boolean mShowHiddenUi = false;
    /**
     * Composer scale used first; the smaller level 2 scale is switched to once the composing
     * buffer fills.
     */
    private float mScaleRatioLevel1 = 1.0f;
    private float mScaleRatioLevel2 = 0.5f;
    /**
     * Selects the base crop rect in estimateScrollArea: 1 uses the view's visible rect, 2 the
     * visible display frame, and any other value the visible display frame with its top at 0.
     */
    private int mCaptureRange = 0;
    /**
     * Hash of the detected scroll view in the target app, used to query its view info again; 0
     * means none was detected, which disables the estimated-height path.
     */
    private int mScrollViewHashCode = 0;
    private float mImageMatchTolerance = 2.0f;
    /**
     * Set once overlap matching has been used to compose and never cleared here, so it keeps
     * animation waiting on and the estimated-height path off for later steps.
     */
    private boolean mOverlapAreaComposeFlag = false;
    /**
     * Drag distance the detector already applied while finding the area; it is added once to the
     * first positive estimated scrolled height and then zeroed.
     */
    private int mDraggedHeightForAreaDetection = 0;
    /**
     * Detection type reported by the detector; type 1 turns on waiting for screen animations after
     * each drag.
     */
    private int mScrollAreaDetectedType = 0;
    private boolean mIsLargeScreenBrowser = false;

    /**
     * Release sets mContext to null, so a null context marks the released state; the method is
     * synchronized so it observes a release made on another thread.
     */
    private synchronized boolean isReleased() {
        if (this.mContext == null) {
            return true;
        }
        return false;
    }

    private boolean needToDetectAnimationRect() {
        int detectedType = this.mScrollAreaDetectedType;
        return detectedType == 1 || this.mOverlapAreaComposeFlag;
    }

    public interface OnScrollFinishListener {
        void onScrollFinished(ScrollCaptureComposer.ComposeResult composeResult);
    }

    /**
     * Settings must load before the composer is initialized, because init takes the level 1 scale
     * and buffer size that loadSettings may override. The application context is kept, while the
     * scrollbar width is read through the passed context.
     */
    public ScrollCaptureManager(Context context) {
        this.mContext = context.getApplicationContext();
        loadSettings();
        this.mScrollCaptureComposer = new ScrollCaptureComposer(this.mContext);
        this.mScrollCaptureComposer.init(this.mScaleRatioLevel1, this.mMaxImageBuffSize);
        SettingManager settingMgr = SettingManager.getInstance(this.mContext);
        this.mIsDebugMode = settingMgr.getBoolean("enableDebugMode", this.mIsDebugMode) | ScrollCaptureUtils.isDebugMode(this.mContext);
        mMinScrollAreaHeight = DeviceUtils.getScreenSize(this.mContext).y / 10;
        this.mScrollBarAreaWidth = context.getResources().getDimensionPixelSize(R.dimen.scrollbar_area_width);
    }

    /**
     * Each stored value uses the current field value as its default, so missing keys keep the
     * defaults. The scroll ratio and the pair of scale ratios are range-checked and rejected when
     * invalid, while buffer size and capture range are taken unchecked.
     */
    private void loadSettings() {
        SettingManager pref = SettingManager.getInstance(this.mContext);
        float scrollAmountRatio = pref.getFloat("scrollAmountRatio", this.mScrollAmountRatio);
        if (0.3f <= scrollAmountRatio && scrollAmountRatio <= 0.9f) {
            this.mScrollAmountRatio = scrollAmountRatio;
        }
        this.mMaxImageBuffSize = pref.getInt("maxImageBuffSize", this.mMaxImageBuffSize);
        this.mIsDebugMode = pref.getBoolean("enableDebugMode", this.mIsDebugMode) | ScrollCaptureUtils.isDebugMode(this.mContext);
        DebugImageFileUtil.init();
        this.mShowHiddenUi = pref.getBoolean("showHiddenFunctions", this.mShowHiddenUi);
        float scaleRatioLevel1 = pref.getFloat("scaleRatioLevel1", this.mScaleRatioLevel1);
        float scaleRatioLevel2 = pref.getFloat("scaleRatioLevel2", this.mScaleRatioLevel2);
        if (isValidScaleRatio(scaleRatioLevel1, scaleRatioLevel2)) {
            this.mScaleRatioLevel1 = scaleRatioLevel1;
            this.mScaleRatioLevel2 = scaleRatioLevel2;
        }
        this.mCaptureRange = pref.getInt("captureRange", this.mCaptureRange);
        Log.d(TAG, "loadSettings :  scrollRatio=" + this.mScrollAmountRatio + " imgBufSize=" + this.mMaxImageBuffSize + " showHidden=" + this.mShowHiddenUi + " scaleLv1=" + this.mScaleRatioLevel1 + " scaleLv2=" + this.mScaleRatioLevel2 + " capRange=" + this.mCaptureRange + " dbg=" + this.mIsDebugMode);
    }

    /**
     * Both ratios must lie in 0.1 to 1.0, and level 2 may not exceed level 1; e.g. 1.0 and 0.5
     * pass, while 0.5 and 0.8 fail.
     */
    private boolean isValidScaleRatio(float level1, float level2) {
        return 0.1f <= level1 && level1 <= 1.0f && 0.1f <= level2 && level2 <= 1.0f && level1 >= level2;
    }

    /**
     * Buffer size is shown in whole MB by integer division, so the default -1 and anything under 1
     * MB print as 0MB.
     */
    public String getSettingValueString() {
        return "Scroll ratio = " + this.mScrollAmountRatio + "\n Image buffer size = " + ((this.mMaxImageBuffSize / 1024) / 1024) + "MB\n Show hidden UI = " + this.mShowHiddenUi + "\n Scale level 1 = " + this.mScaleRatioLevel1 + "x\n Scale level 2 = " + this.mScaleRatioLevel2 + "x\n Debug mode = " + this.mIsDebugMode + "\n";
    }

    public int getScrollBarAreaWidth() {
        return this.mScrollBarAreaWidth;
    }

    /**
     * Width is 55 percent of the screen width, truncated, e.g. 594 of 1080; height is the shared
     * static minimum.
     */
    public static Point getMinScrollableViewSize(Context context) {
        return new Point((int) (((float) DeviceUtils.getScreenSize(context).x) * 0.55f), mMinScrollAreaHeight);
    }

    /**
     * Checks run in order and the first failing one returns false: any multi-window style app, two
     * excluded activity classes, a multi-view window hosting a listed package outside the
     * single-panel list, and a visible keyboard. Only then is the scrollable-view detector asked,
     * with the binder passed through.
     */
    public static boolean canScrollCapture(Context context, IBinder binder) {
        ComponentName topMostActivity = DeviceUtils.getTopMostActivity(context);
        String packageName = topMostActivity.getPackageName();
        String className = topMostActivity.getClassName();
        if (DeviceUtils.isMultiWindowStyleAppExist()) {
            Log.e(TAG, "canScrollCapture : MultiWindow exists!");
            return false;
        }
        if (className.equals("com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity")
                || className.equals("com.samsung.android.app.scrollcapture.CaptureTextExtractionActivity")) {
            return false;
        }
        boolean isMultiWindowApp = mMultiWindowAppList.contains(packageName);
        if (DeviceUtils.isMultiViewWindow(context) && isMultiWindowApp && !mSinglePanelViewActivityList.contains(className)) {
            Log.e(TAG, "canScrollCapture : MultiView Window exists " + packageName);
            return false;
        }
        if (DeviceUtils.isKeyboardVisible(context)) {
            Log.e(TAG, "canScrollCapture : Keyboard is present!");
            return false;
        }
        boolean haveScrollableView = ScrollableViewDetector.getInstance(context).haveScrollableView(binder);
        Log.d(TAG, "canScrollCapture : " + haveScrollableView);
        return haveScrollableView;
    }

    /**
     * Checks the whole screen rect.
     */
    public static Rect waitUntilFinishScreenAnimation(Context context, int timeout, int interval) {
        return waitUntilFinishScreenAnimation(context, timeout, interval, null);
    }

    // Returns the last changed area if the screen keeps changing until the timeout, or null once it settles.
    public static Rect waitUntilFinishScreenAnimation(Context context, int timeout, int interval, Rect checkArea) {
        long startTime = System.currentTimeMillis();
        // Frames are captured at 0.25 scale, so the check area is scaled the same way to be
        // comparable with the diff rects, e.g. a bottom of 2400 becomes 600.
        Rect area = checkArea == null ? DeviceUtils.getScreenRect(context) : checkArea;
        Rect scaledArea = new Rect(area);
        scaledArea.top = (int) (scaledArea.top * 0.25f);
        scaledArea.bottom = (int) (scaledArea.bottom * 0.25f);
        scaledArea.left = (int) (scaledArea.left * 0.25f);
        scaledArea.right = (int) (scaledArea.right * 0.25f);
        int frameCount = 0;
        Bitmap prevBitmap = null;
        long elapsed = 0L;
        Rect diffRect = null;
        boolean isFinishScroll;
        while (true) {
            long frameStartTime = System.currentTimeMillis();
            Bitmap curBitmap = ScrollCaptureUtils.captureScreen(context, 0.25f, true);
            // A failed capture ends the wait as if the screen had settled, so null is returned in
            // that case too.
            if (curBitmap == null) {
                isFinishScroll = true;
                break;
            }
            frameCount++;
            if (prevBitmap != null) {
                diffRect = ScrollCaptureComposer.getImageDiffRect(curBitmap, prevBitmap, null, 0);
                // The screen counts as settled only after more than two intervals have passed and
                // consecutive frames either match or differ outside the checked area. Elapsed here
                // comes from the previous pass, so with an interval of 200 at least three frames
                // are taken.
                if (elapsed > interval * 2L && (diffRect.width() == 0 || diffRect.height() == 0 || !Rect.intersects(scaledArea, diffRect))) {
                    isFinishScroll = true;
                    break;
                }
            }
            // Sleeps only the part of the interval left after the capture time, and never a
            // negative amount.
            ScrollCaptureUtils.sleep(Math.max(interval - (System.currentTimeMillis() - frameStartTime), 0L));
            elapsed = System.currentTimeMillis() - startTime;
            if (elapsed >= timeout) {
                isFinishScroll = false;
                break;
            }
            prevBitmap = curBitmap;
        }
        Log.i(TAG, "waitUntilFinishScreenAnimation : " + frameCount + " frame captured. Elapsed = " + elapsed + " isFinishScroll:" + isFinishScroll);
        // The returned diffRect is in quarter-scale coordinates, and it may still be null if the
        // timeout hit before a second frame existed.
        return !isFinishScroll ? diffRect : null;
    }

    public boolean isDebugMode() {
        return this.mIsDebugMode;
    }

    public synchronized void setImageMatchTolerance(float imageMatchTolerance) {
        this.mImageMatchTolerance = imageMatchTolerance;
    }

    /**
     * The rect is stored by reference, and reCalculateScrollArea edits it in place.
     */
    public synchronized void setScrollArea(Rect scrollArea) {
        this.mScrollArea = scrollArea;
    }

    public synchronized Bitmap getComposedBitmap() {
        return this.mScrollCaptureComposer.getComposedBitmap();
    }

    public synchronized Bitmap getComposedBitmapThumbnail(int height) {
        return this.mScrollCaptureComposer.getComposedBitmapThumbnail(height);
    }

    public synchronized void clearComposingBitmap() {
        this.mScrollCaptureComposer.clearComposingBitmap();
    }

    /**
     * Releases the composer and nulls the context, which isReleased and the capture paths check,
     * so later steps and captures only log and return.
     */
    public synchronized void release() {
        Log.d(TAG, "release");
        this.mScrollCaptureComposer.release();
        this.mContext = null;
    }

    public synchronized int getComposedCount() {
        return this.mScrollCaptureComposer.getComposedCount();
    }

    public synchronized Rect getScrollArea() {
        return this.mScrollArea;
    }

    public synchronized String getTargetAppPackageName() {
        return this.mTargetAppPackageName;
    }

    /**
     * Large-screen browser mode shortens each drag and turns on reCalculateScrollArea, which reads
     * webBrowserRect.
     */
    public synchronized void setBrowserInfo(boolean isLargeScreenBrowser, Rect webBrowserRect) {
        this.mIsLargeScreenBrowser = isLargeScreenBrowser;
        this.mWebBrowserRect = webBrowserRect;
    }

    /**
     * A negative distance drags downward by up to 100000 px over 300 ms, pulling the content back
     * toward its start. The composed bitmap is cleared afterwards so stitching restarts from the
     * top.
     */
    public boolean scrollToTop() {
        synchronized (this) {
            if (!dragScrollAreaVertical(-100000, 300)) {
                return false;
            }
            clearComposingBitmap();
            return true;
        }
    }

    /**
     * Stitches a frame whose scrolled height is already known. When the composer reports a full
     * buffer at level 1 scale, it switches to level 2 and retries the same frame once; a full
     * buffer at level 2, or at any other scale, is returned as is. Scales are compared within
     * 0.001 because they are floats.
     */
    private synchronized ScrollCaptureComposer.ComposeResult composeBitmap(Bitmap src, Rect rect, int scrolledHeight, Rect animationRect) {
        ScrollCaptureComposer.ComposeResult composeResult;
        int i = scrolledHeight;
        if (rect != null) {
            ScrollCaptureComposer.ComposeResult composeResult2 = this.mScrollCaptureComposer.composeBitmapWithScrolledHeight(src, rect, i);
            if (composeResult2 == ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL) {
                float curScale = this.mScrollCaptureComposer.getScale();
                if (Math.abs(curScale - this.mScaleRatioLevel1) < 0.001f) {
                    Log.d(TAG, "addCurrentScreen : Needs to down scaling.. curComposedHeight = " + this.mScrollCaptureComposer.getComposedBitmapHeight());
                    addLog("Rescaling " + this.mScaleRatioLevel1 + " to " + this.mScaleRatioLevel2);
                    this.mScrollCaptureComposer.setScale(this.mScaleRatioLevel2);
                    composeResult = this.mScrollCaptureComposer.composeBitmapWithScrolledHeight(src, rect, i);
                } else if (Math.abs(curScale - this.mScaleRatioLevel2) < 0.001f) {
                    composeResult = composeResult2;
                } else {
                    Log.e(TAG, "addCurrentScreen : Composing buffer full. Scale = " + curScale);
                    composeResult = composeResult2;
                }
            } else {
                composeResult = composeResult2;
            }
        } else {
            // With no area, the frame is composed only as the very first frame, and SAME_IMAGE is
            // reported either way.
            if (this.mScrollCaptureComposer.getComposedBitmapHeight() == 0) {
                this.mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(src, rect, this.mScrollBarAreaWidth, 0, this.mImageMatchTolerance, animationRect, this.mIsLargeScreenBrowser);
                composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
            } else {
                composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
            }
        }
        Log.i(TAG, "composeCurrentScreen : Compose result = " + composeResult);
        int cntMax = this.mScrollCaptureComposer.getMaxComposableHeight();
        int cntScrolled = this.mScrollCaptureComposer.getComposedBitmapHeight();
        // Skipped when the maximum is 0, avoiding a division by zero; the percentage is composed
        // height over maximum, e.g. 3000 of 12000 gives 25.
        if (cntMax != 0) {
            addLog("Compose(ABS) : " + composeResult.toString() + " / " + cntScrolled + " (" + ((int) (((long) (cntScrolled * 100)) / ((long) cntMax))) + "%)");
        }
        return composeResult;
    }

    /**
     * Uses the same rescale-and-retry flow as the height-based variant, but the composer finds the
     * movement itself by matching overlapping image areas, given the match tolerance, the
     * scrollbar width and animationRect.
     */
    public synchronized ScrollCaptureComposer.ComposeResult composeBitmap(Bitmap src, Rect rect, Rect animationRect) {
        ScrollCaptureComposer.ComposeResult composeResult;
        Rect rect2 = rect;
        if (rect2 != null) {
            // Skip height passed for overlap cropping: one third of (1 - scroll ratio) times the
            // area height, e.g. ratio 0.6 and height 1500 give 0.4 * 1500 / 3 = 200.
            int heightToSkipForOverlappedAreaCrop = (int) ((1.0f - this.mScrollAmountRatio) * ((float) rect.height()) / 3.0f);
            ScrollCaptureComposer.ComposeResult composeResult2 = this.mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(src, rect2, this.mScrollBarAreaWidth, heightToSkipForOverlappedAreaCrop, this.mImageMatchTolerance, animationRect, this.mIsLargeScreenBrowser);
            if (composeResult2 == ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL) {
                float curScale = this.mScrollCaptureComposer.getScale();
                if (Math.abs(curScale - this.mScaleRatioLevel1) < 0.001f) {
                    Log.d(TAG, "addCurrentScreen : Needs to down scaling.. curComposedHeight = " + this.mScrollCaptureComposer.getComposedBitmapHeight());
                    addLog("Rescaling " + this.mScaleRatioLevel1 + " to " + this.mScaleRatioLevel2);
                    this.mScrollCaptureComposer.setScale(this.mScaleRatioLevel2);
                    composeResult = this.mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(src, rect, this.mScrollBarAreaWidth, heightToSkipForOverlappedAreaCrop, this.mImageMatchTolerance, animationRect, this.mIsLargeScreenBrowser);
                } else if (Math.abs(curScale - this.mScaleRatioLevel2) < 0.001f) {
                    composeResult = composeResult2;
                } else {
                    Log.e(TAG, "addCurrentScreen : Composing buffer full. Scale = " + curScale);
                    composeResult = composeResult2;
                }
            } else {
                composeResult = composeResult2;
            }
        } else {
            if (this.mScrollCaptureComposer.getComposedBitmapHeight() == 0) {
                this.mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(src, rect2, this.mScrollBarAreaWidth, 0, this.mImageMatchTolerance, animationRect, this.mIsLargeScreenBrowser);
                composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
            } else {
                composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
            }
        }
        Log.i(TAG, "composeCurrentScreen : Compose result = " + composeResult);
        int cntMax = this.mScrollCaptureComposer.getMaxComposableHeight();
        int cntScrolled = this.mScrollCaptureComposer.getComposedBitmapHeight();
        if (cntMax > 0) {
            addLog("Compose(Overlap) : " + composeResult.toString() + " / " + cntScrolled + " (" + ((int) (((long) (cntScrolled * 100)) / ((long) cntMax))) + "%)");
        } else {
            addLog("Compose(Overlap) : " + composeResult.toString() + " / " + cntScrolled + " (MaxHeight is 0)");
        }
        return composeResult;
    }

    /**
     * Drags from the centre of the scroll area, or of the whole screen when no area is known,
     * straight up by distance pixels over duration ms; a negative distance drags down. Needs
     * bindUi to have created the touch injector, and returns true whatever the injection result.
     */
    public boolean dragScrollAreaVertical(int distance, int duration) {
        synchronized (this) {
            Rect scrollArea = this.mScrollArea;
            if (scrollArea == null) {
                Log.e(TAG, "dragScrollAreaVertical : Scroll area not detected");
                scrollArea = DeviceUtils.getScreenRect(this.mContext);
            }
            int scrollStartPosX = scrollArea.centerX();
            int scrollStartPosY = scrollArea.centerY();
            this.mTouchEventInjectionMgr.sendDragTransaction((float) scrollStartPosX, (float) scrollStartPosY, (float) scrollStartPosX, (float) (scrollStartPosY - distance), duration);
        }
        return true;
    }

    private synchronized void setBaseCropRect(Rect rect) {
        this.mScrollCaptureComposer.setBaseCropRect(rect);
    }

    public static void finishScroll(OnScrollFinishListener listener, ScrollCaptureComposer.ComposeResult result) {
        if (listener != null) {
            listener.onScrollFinished(result);
        }
    }

    /**
     * Does nothing unless a debug info view was bound; the text is appended on the main looper's
     * thread through mHandler.
     */
    private void addLog(final String logText) {
        if (this.mScrollInfoView != null) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScrollCaptureManager.this.mScrollInfoView.addLogText(logText);
                }
            });
        }
    }

    /**
     * First puts a screenshot of the blind view's own screen region into that view, then captures
     * the full screen, and after the decor view's next update runs area detection asynchronously.
     * The detection callback rescales results by the display scale and stores the area, target
     * package, match tolerance, view hash and WebView scroll baseline. It then picks the
     * composer's base crop rect, notifies detectionListener, and clears the blind image 50 ms
     * later.
     */
    public synchronized void estimateScrollArea(final ScrollableAreaDetector.ScrollAreaDetectListener detectionListener, final ImageView blindImageView) {
        Rect blindRect = ScrollCaptureUtils.getViewBoundsOnScreen(blindImageView);
        Log.i(TAG, "estimateScrollArea : Blind rect=" + blindRect);
        // A view that has not been laid out has an empty rect; passing null instead makes
        // captureScreen return the uncropped screen.
        if (blindRect.width() == 0 || blindRect.height() == 0) {
            Log.e(TAG, "estimateScrollArea : It seems that the blind view is not layouted.");
            blindRect = null;
        }
        showBlindImage(blindImageView, captureScreen(blindRect));
        final Bitmap curScreen = captureScreen();
        ScrollCaptureUtils.runAfterUpdateView(this.mDecorView, new Runnable() {
            @Override
            public void run() {
                // Detection runs later, so the manager may have been released in the meantime.
                if (isReleased()) {
                    Log.e(TAG, "estimateScrollArea : ScrollCaptureManager is released");
                    return;
                }
                ScrollableAreaDetector detector = new ScrollableAreaDetector(ScrollCaptureManager.this.mContext);
                detector.detectScrollArea(curScreen, mMinScrollAreaHeight, ScrollCaptureManager.this.mScrollBarAreaWidth, ScrollCaptureManager.this.mWindowTokenToSkip, result -> {
                    ScrollCaptureManager.this.mDssScale = 1.0f;
                    ScrollableViewDetector.ScrollInfo targetAppScrollInfo = result.mTargetAppScrollInfo;
                    if (targetAppScrollInfo != null) {
                        ScrollCaptureManager.this.mDssScale = targetAppScrollInfo.mDssScale;
                    }
                    // Rects are rescaled only when a view was detected: the detected area, window
                    // rect, visible frame and view rect are divided by the scale in place, e.g. at
                    // 0.75 a top of 750 becomes 1000.
                    if (ScrollCaptureManager.this.mDssScale != 1.0f && result.mDetectedViewInfo != null) {
                        Log.i(TAG, "DSS scaling required: " + ScrollCaptureManager.this.mDssScale);
                        scaleUpRect(result.mDetectedArea, ScrollCaptureManager.this.mDssScale);
                        if (result.mTargetAppScrollInfo != null) {
                            scaleUpRect(result.mTargetAppScrollInfo.mWindowRect, ScrollCaptureManager.this.mDssScale);
                            scaleUpRect(result.mTargetAppScrollInfo.mVisibleDisplayFrame, ScrollCaptureManager.this.mDssScale);
                        }
                        scaleUpRect(result.mDetectedViewInfo.mRect, ScrollCaptureManager.this.mDssScale);
                    }
                    ScrollInfoExtractor.RemoteAppViewInfo detectedViewInfo = result.mDetectedViewInfo;
                    ScrollableViewDetector.ScrollInfo scrollInfo = result.mTargetAppScrollInfo;
                    ScrollCaptureManager.this.mDraggedHeightForAreaDetection = result.mDraggedHeight;
                    ScrollCaptureManager.this.mScrollAreaDetectedType = result.mDetectionType;
                    setScrollArea(result.mDetectedArea);
                    if (scrollInfo != null) {
                        ScrollCaptureManager.this.mTargetAppPackageName = scrollInfo.mPackageName;
                        setImageMatchTolerance(scrollInfo.mImgMatchTolerance);
                    }
                    if (detectedViewInfo != null && detectedViewInfo.mRect != null) {
                        ScrollCaptureManager.this.mScrollViewHashCode = detectedViewInfo.mViewHashCode;
                        ScrollCaptureManager.this.mScrollYSupported = detectedViewInfo.scrollYSupported;
                        // Baseline for the WebView path, computed as scrollY minus the view's top,
                        // e.g. 300 - 100 = 200; mCurrentScrollForWebView starts equal to it.
                        ScrollCaptureManager.this.mInitialScrollForWebView = detectedViewInfo.scrollY - detectedViewInfo.mRect.top;
                        ScrollCaptureManager.this.mCurrentScrollForWebView = ScrollCaptureManager.this.mInitialScrollForWebView;
                    }
                    if (detectedViewInfo != null && scrollInfo != null && scrollInfo.mWindowRect != null) {
                        Log.i(TAG, "onScrollAreaDetected : Visible display frame = " + scrollInfo.mVisibleDisplayFrame + " / WindowRect = " + scrollInfo.mWindowRect);
                        Rect visibleDisplayFrame = scrollInfo.mVisibleDisplayFrame;
                        // A visible frame that extends outside the window rect or has a negative
                        // left or top is discarded, so capture range 2 and the default case then
                        // pass a null crop rect.
                        if (visibleDisplayFrame != null && (!scrollInfo.mWindowRect.contains(visibleDisplayFrame) || visibleDisplayFrame.left < 0 || visibleDisplayFrame.top < 0)) {
                            Log.e(TAG, "onScrollAreaDetected : Invalid visible display frame!");
                            scrollInfo.mVisibleDisplayFrame = null;
                        }
                        switch (ScrollCaptureManager.this.mCaptureRange) {
                            case 1:
                                setBaseCropRect(detectedViewInfo.getVisibleRect(scrollInfo.mWindowRect));
                                break;
                            case 2:
                                setBaseCropRect(scrollInfo.mVisibleDisplayFrame);
                                break;
                            // The default keeps the visible frame's sides and bottom but starts at
                            // the top of the screen, so content above the frame stays inside the
                            // crop.
                            default:
                                Rect cropRect = null;
                                if (scrollInfo.mVisibleDisplayFrame != null) {
                                    cropRect = new Rect(scrollInfo.mVisibleDisplayFrame);
                                    cropRect.top = 0;
                                }
                                setBaseCropRect(cropRect);
                                break;
                        }
                    }
                    detectionListener.onScrollAreaDetected(result);
                    // The blind image stays up for 50 ms after the listener is told, then it is
                    // cleared.
                    ScrollCaptureManager.this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBlindImage(blindImageView, null);
                        }
                    }, 50L);
                });
            }
        });
    }

    private static void finishScrollUnknown(OnScrollFinishListener listener) {
        if (listener != null) {
            listener.onScrollFinished(ScrollCaptureComposer.ComposeResult.UNKNOWN);
        }
    }

    /**
     * Reports SAME_IMAGE unless released; after release it only logs and the listener is not
     * called.
     */
    public void finishSameImage(OnScrollFinishListener listener) {
        if (isReleased()) {
            Log.e(TAG, "scrollOnePageAndCompose : ScrollCaptureManager is already released");
        } else if (listener != null) {
            listener.onScrollFinished(ScrollCaptureComposer.ComposeResult.SAME_IMAGE);
        }
    }

    private synchronized Bitmap captureScreen() {
        return captureScreen(null);
    }

    /**
     * True only when a scroll view hash is known, overlap mode is not yet on, and it is not the
     * case that exactly one frame is composed while the detector dragged nothing; e.g. a count of
     * 1 with a dragged height of 0 gives false.
     */
    private boolean canComposeWithScrollHeight() {
        return (this.mScrollCaptureComposer.getComposedCount() != 1 || this.mDraggedHeightForAreaDetection != 0) && !this.mOverlapAreaComposeFlag && this.mScrollViewHashCode != 0;
    }

    /**
     * The status bar is included until the first frame is composed, and always for listed
     * packages. Right and bottom are clamped to the bitmap in place, which changes the caller's
     * rect; left and top are used as given.
     */
    private Bitmap captureScreen(Rect cropRect) {
        synchronized (this) {
            if (isReleased()) {
                Log.e(TAG, "captureScreen : ScrollCaptureManager is already released");
                return null;
            }
            Bitmap resultBitmap = ScrollCaptureUtils.captureScreen(this.mContext, 1.0f, !(this.mScrollCaptureComposer.getComposedCount() >= 1) || mTypeStatusBarAppPackageNameList.contains(this.mTargetAppPackageName));
            if (!(resultBitmap == null || cropRect == null)) {
                if (cropRect.right > resultBitmap.getWidth()) {
                    cropRect.right = resultBitmap.getWidth();
                }
                if (cropRect.bottom > resultBitmap.getHeight()) {
                    cropRect.bottom = resultBitmap.getHeight();
                }
                resultBitmap = Bitmap.createBitmap(resultBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            }
            return resultBitmap;
        }
    }

    /**
     * Must run before any drag or scroll step. It supplies the decor view used by
     * estimateScrollArea and the window token that detection and touch injection skip, and it
     * creates the touch injector, which is not created once the manager has been released.
     */
    public void bindUi(View decorView, ScrollInfoView scrollInfoView) {
        this.mDecorView = decorView;
        this.mWindowTokenToSkip = this.mDecorView.getWindowToken();
        this.mScrollInfoView = scrollInfoView;
        Context context = this.mContext;
        if (context != null) {
            this.mTouchEventInjectionMgr = TouchEventInjectionManager.getInstance(context, this.mWindowTokenToSkip);
        } else {
            Log.e(TAG, "bindUi : Context is null!");
        }
    }

    /**
     * Performs one step: compose or record the current frame, drag the scroll area, wait for
     * animations if needed, capture again and stitch, then post the ComposeResult to the main
     * thread. A failed first capture calls the listener directly with UNKNOWN, and a missing
     * scroll area reports SAME_IMAGE. The instance lock is held for the whole step, including the
     * drag and any animation wait.
     */
    public synchronized void scrollOnePageAndCompose(Bitmap screenshot, final OnScrollFinishListener listener) {
        ScrollCaptureComposer.ComposeResult composeResult = null;
        Log.d(TAG, "scrollOnePageAndCompose");
        if (isReleased()) {
            Log.e(TAG, "scrollOnePageAndCompose : ScrollCaptureManager is already released");
        } else {
            if (screenshot == null) {
                screenshot = captureScreen();
                if (screenshot == null) {
                    Log.e(TAG, "scrollOnePageAndCompose : Failed to capture the screen!");
                    if (listener != null) {
                        listener.onScrollFinished(ScrollCaptureComposer.ComposeResult.UNKNOWN);
                    }
                    return;
                }
            }
            ScrollInfoExtractor extractor = new ScrollInfoExtractor(this.mContext);
            ScrollInfoExtractor.RemoteAppViewInfo prevVi = null;
            // View info is read before the drag so its state can be compared with the state after
            // it.
            if (this.mScrollViewHashCode != 0) {
                prevVi = extractor.extractViewInfoFromRemoteApp(this.mScrollViewHashCode, this.mWindowTokenToSkip);
            }
            // The first call seeds the composer with the unscrolled frame. Later calls only record
            // the frame as the last source, noting whether a view hierarchy came back.
            if (this.mScrollCaptureComposer.isEmpty()) {
                this.mScrollCaptureComposer.composeBitmapWithScrolledHeight(screenshot, this.mScrollArea, 0);
            } else {
                this.mScrollCaptureComposer.setLastComposedSrcBitmap(screenshot, !(prevVi == null || prevVi.mHierarchy == null));
            }
            if (this.mScrollArea != null) {
                Log.d(TAG, "scrollOnePageAndCompose : Start scroll!");
                int scrollStartPosX = (int) (((float) this.mScrollArea.centerX()) * this.mDssScale);
                // Half the drag length: the gesture runs from centreY + distance to centreY -
                // distance, so content moves height * ratio, or 0.8 * height * ratio for a
                // large-screen browser. Example: height 1500, scale 1 and ratio 0.6 give 450 and a
                // 900 px drag, or 360 and 720 in large-screen mode.
                int scrollDistance = (int) ((((float) this.mScrollArea.height()) * this.mDssScale) * this.mScrollAmountRatio / (!this.mIsLargeScreenBrowser ? 2.0f : 2.5f));
                int scrollStartPosY = (int) (((float) this.mScrollArea.centerY()) * this.mDssScale);
                int bixbyDragHorizontalOffset = this.mContext.getResources().getDimensionPixelSize(R.dimen.scroll_capture_drag_position_offsetX);
                // A failed drag is only logged; the step continues and the following compare
                // decides the result.
                if (!this.mTouchEventInjectionMgr.sendDragTransaction((float) (scrollStartPosX - bixbyDragHorizontalOffset), (float) (scrollStartPosY + scrollDistance), (float) (scrollStartPosX - bixbyDragHorizontalOffset), (float) (scrollStartPosY - scrollDistance), 300)) {
                    Log.e(TAG, "scrollOnePageAndCompose : Failed to drag!");
                }
                // The drag takes time, during which release may have happened.
                if (isReleased()) {
                    Log.e(TAG, "scrollOnePageAndCompose : ScrollCaptureManager is already released");
                    return;
                }
                Rect animationRect = null;
                if (needToDetectAnimationRect()) {
                    // The scrollbar strip is cut from the right so scrollbar changes do not count
                    // as animation.
                    Rect excludeArea = new Rect(this.mScrollArea);
                    excludeArea.right -= this.mScrollBarAreaWidth;
                    animationRect = waitUntilFinishScreenAnimation(this.mContext, 2000, 200, excludeArea);
                    Log.i(TAG, "scrollOnePageAndCompose animationRect=" + animationRect);
                }
                Bitmap newScreenShot = captureScreen();
                if (newScreenShot != null) {
                    if (this.mIsLargeScreenBrowser) {
                        reCalculateScrollArea(newScreenShot);
                    }
                    int estimatedScrollHeight = 0;
                    // Path one trusts a scrolled height that the detector estimates from the
                    // view's state before and after the drag.
                    if (canComposeWithScrollHeight()) {
                        ScrollableAreaDetector detector = new ScrollableAreaDetector(this.mContext);
                        ScrollInfoExtractor.RemoteAppViewInfo visibleVi = extractor.extractViewInfoFromRemoteApp(this.mScrollViewHashCode, this.mWindowTokenToSkip);
                        if (((double) this.mDssScale) != 1.0d) {
                            if (prevVi != null) {
                                scaleUpRect(prevVi.mRect, this.mDssScale);
                            }
                            if (visibleVi != null) {
                                scaleUpRect(visibleVi.mRect, this.mDssScale);
                            }
                        }
                        // The drag's start point, centreY + distance, is passed along with the
                        // view info from before and after the drag.
                        estimatedScrollHeight = detector.estimateScrolledHeight(prevVi, visibleVi, scrollStartPosY + scrollDistance, this.mDssScale);
                        Log.i(TAG, "scrollOnePageAndCompose : scrollYSupported:" + this.mScrollYSupported + " estimateScrolledHeight:" + estimatedScrollHeight);
                        // The detector's own drag is added once, e.g. an estimate of 900 plus 120
                        // gives 1020, and is then cleared so later steps do not add it again.
                        if (estimatedScrollHeight > 0) {
                            estimatedScrollHeight += this.mDraggedHeightForAreaDetection;
                            this.mDraggedHeightForAreaDetection = 0;
                            composeResult = composeBitmap(newScreenShot, this.mScrollArea, estimatedScrollHeight, animationRect);
                        }
                    }
                    // Reached when the estimated-height path was skipped or gave no positive
                    // height.
                    if (estimatedScrollHeight <= 0) {
                        ScrollInfoExtractor.RemoteAppViewInfo visibleVi2 = extractor.extractViewInfoFromRemoteApp(this.mScrollViewHashCode, this.mWindowTokenToSkip);
                        if (((double) this.mDssScale) != 1.0d && visibleVi2 != null) {
                            scaleUpRect(visibleVi2.mRect, this.mDssScale);
                        }
                        // Stitching without image matching needs the same view before and after
                        // the drag; otherwise the step reports UNKNOWN and composes nothing.
                        if (prevVi == null || visibleVi2 == null || prevVi.mViewHashCode != visibleVi2.mViewHashCode) {
                            composeResult = ScrollCaptureComposer.ComposeResult.UNKNOWN;
                            Log.e(TAG, "scrollOnePageAndCompose : View mismatch");
                        } else {
                            boolean overlapComposeNeeded = true;
                            if (this.mScrollYSupported && visibleVi2.mRect != null) {
                                // Scrolled height from WebView offsets, e.g. a previous value of
                                // 800 and a new scrollY of 1700 with top 100 give 1600 - 800 =
                                // 800.
                                int scrollDiff = (int) ((visibleVi2.scrollY - visibleVi2.mRect.top) - this.mCurrentScrollForWebView);
                                Log.i(TAG, "scrollCaptureAndCompose : webview compose : scrollY = " + visibleVi2.scrollY + " mRect.top = " + visibleVi2.mRect.top + " scrolledHeight = " + scrollDiff);
                                // Accepted only for a nonzero scrollY, a positive change no taller
                                // than the screenshot, and a scrollY that differs from before.
                                // Otherwise the WebView path is turned off for later steps, and
                                // because overlapComposeNeeded stays true, the SAME_IMAGE set here
                                // is replaced by the overlap result.
                                if (((double) visibleVi2.scrollY) != 0.0d && scrollDiff > 0 && scrollDiff <= newScreenShot.getHeight() && visibleVi2.scrollY != prevVi.scrollY) {
                                    overlapComposeNeeded = false;
                                    this.mCurrentScrollForWebView = visibleVi2.scrollY - visibleVi2.mRect.top;
                                    composeResult = composeBitmap(newScreenShot, this.mScrollArea, scrollDiff, animationRect);
                                } else {
                                    this.mScrollYSupported = false;
                                    composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
                                }
                            }
                            if (overlapComposeNeeded) {
                                // From here on needToDetectAnimationRect returns true and
                                // canComposeWithScrollHeight returns false for every later step.
                                this.mOverlapAreaComposeFlag = true;
                                composeResult = composeBitmap(newScreenShot, this.mScrollArea, animationRect);
                            }
                            Log.i(TAG, "scrollCaptureAndCompose : result " + composeResult);
                        }
                    }
                    final ScrollCaptureComposer.ComposeResult composeResult2 = composeResult;
                    // Results go to the listener through the main-thread handler, after the lock
                    // is released.
                    this.mHandler.post(() -> finishScroll(listener, composeResult2));
                    return;
                }
                Log.i(TAG, "scrollOnePageAndCompose : Failed to capture the screen!");
                this.mHandler.post(() -> finishScrollUnknown(listener));
                return;
            }
            // Reached when estimateScrollArea produced no area or it was never run.
            Log.e(TAG, "scrollOnePageAndCompose : Scroll area not detected.");
            this.mHandler.post(() -> finishSameImage(listener));
        }
    }

    /**
     * Runs only while mIsLargeScreenBrowser is set and needs setBrowserInfo to have supplied the
     * browser rect. At composed count 1 it keeps the new screenshot as a baseline; at count 2 it
     * narrows mScrollArea in place to the part of the browser that scrolled; any other count
     * changes nothing.
     */
    private void reCalculateScrollArea(Bitmap newScreenShot) {
        int scrollCount = getComposedCount();
        if (scrollCount != 1) {
            if (scrollCount == 2) {
                // Cleared first and set again only when a narrower area is found, so a failed
                // attempt also stops later calls.
                this.mIsLargeScreenBrowser = false;
                Rect excludeArea2 = new Rect(this.mWebBrowserRect);
                excludeArea2.right -= this.mScrollBarAreaWidth;
                Rect diffRect2 = waitUntilFinishScreenAnimation(this.mContext, 1000, 200, excludeArea2);
                if (diffRect2 != null) {
                    // Converts the quarter-scale diff back to screen pixels.
                    diffRect2.left *= 4;
                    diffRect2.top *= 4;
                    diffRect2.right *= 4;
                    diffRect2.bottom *= 4;
                    Log.i(TAG, "reCalculateScrollArea : animationRect = " + diffRect2);
                    // A still-changing region counts only if its height is at most 65 percent of
                    // the browser's and its width at least 75 percent. The area then starts 10
                    // percent below the region's bottom and ends 5 percent of the browser height
                    // above the browser's bottom; e.g. browser 0,0,1000,2000 with region bottom
                    // 400 gives top 440 and bottom 1900.
                    if (diffRect2.height() > 0 && diffRect2.height() <= ((int) (((float) this.mWebBrowserRect.height()) * 0.65f)) && diffRect2.width() >= ((int) (((float) this.mWebBrowserRect.width()) * 0.75f))) {
                        this.mScrollArea.top = (int) (((float) diffRect2.bottom) * 1.1f);
                        this.mScrollArea.bottom = this.mWebBrowserRect.bottom - ((int) (((float) this.mWebBrowserRect.height()) * 0.05f));
                        this.mIsLargeScreenBrowser = true;
                    }
                } else {
                    Rect diffRect3 = excludeArea2;
                    // With a settled screen, the change since the baseline, inside the browser
                    // rect minus the scrollbar, becomes the area if its height is at most 65
                    // percent of the browser's.
                    Rect diffRect4 = ScrollCaptureComposer.getImageDiffRect(this.mWebBrowserBitmap, newScreenShot, diffRect3, 0);
                    Log.i(TAG, "reCalculateScrollArea : diffRect = " + diffRect4);
                    if (diffRect4.height() > 0 && diffRect4.height() <= ((int) (((float) this.mWebBrowserRect.height()) * 0.65f))) {
                        this.mScrollArea.bottom = diffRect4.bottom;
                        this.mScrollArea.top = diffRect4.top;
                        this.mIsLargeScreenBrowser = true;
                    }
                }
                // Fallback: a band 70 percent of the browser height that ends 10 percent above the
                // browser's bottom and is trimmed to 90 percent of its width; e.g. a 1000 by 2000
                // browser at the origin gives top 400, bottom 1800 and right 900.
                if (!this.mIsLargeScreenBrowser) {
                    this.mScrollArea.bottom = this.mWebBrowserRect.bottom - ((int) (((float) this.mWebBrowserRect.height()) * 0.1f));
                    this.mScrollArea.top = this.mScrollArea.bottom - ((int) (((float) this.mWebBrowserRect.height()) * 0.7f));
                    this.mScrollArea.right = (int) (((float) this.mWebBrowserRect.width()) * 0.9f);
                }
                Log.i(TAG, "reCalculateScrollArea : mScrollArea = " + this.mScrollArea);
                return;
            }
            return;
        }
        this.mWebBrowserBitmap = newScreenShot;
    }

    /**
     * A null bitmap clears the view, and a null view is ignored.
     */
    private void showBlindImage(ImageView blindImageView, Bitmap bitmap) {
        Log.d(TAG, "showBlindImage : Show bitmap = " + (bitmap != null));
        if (blindImageView != null) {
            blindImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Divides each edge by the display scale in place, truncating, so a scale below 1 enlarges the
     * rect, e.g. 0.5 turns 200 into 400; a null rect is left alone.
     */
    private void scaleUpRect(Rect rect, float dssScale) {
        if (rect != null) {
            rect.left = (int) (((float) rect.left) / dssScale);
            rect.top = (int) (((float) rect.top) / dssScale);
            rect.right = (int) (((float) rect.right) / dssScale);
            rect.bottom = (int) (((float) rect.bottom) / dssScale);
        }
    }
}
