/*
 * Drives a scroll capture of another app's UI from an overlay window. estimateScrollArea captures
 * the screen, runs ScrollableAreaDetector and caches the scroll area, match tolerance, target view
 * hash and base crop rect. scrollOnePageAndCompose then drags that area by one page and stitches
 * the new capture onto ScrollCaptureComposer's image. It matches by overlap first and falls back
 * to the view's measured scroll distance. bindUi must run before detection or scrolling, because
 * it supplies the decor view, the window token and the touch injector. release() clears mContext,
 * and every later entry point and posted runnable checks that with isReleased().
 */
package com.samsung.android.app.scrollcapture.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.app.scrollcapture.SettingManager;
import com.samsung.android.app.scrollcapture.debug.DebugImageFileManager;
import com.samsung.android.app.scrollcapture.debug.ScrollInfoView;
import com.samsung.android.app.scrollcapture.util.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.R;

/**
 * This class is the core of the capture process.
 * It detects the scroll area, scrolls the target UI and composes the captured images.
 * The UI parts are bound from outside via {@link #bindUi(View, ScrollInfoView)}.
 */
public class ScrollCaptureManager {
    private static final String TAG = ScrollCaptureManager.class.getSimpleName();
    /**
     * Layer limit passed to every screen capture, to scroll area detection and to the animation
     * wait, so all of them see the same set of layers.
     */
    private static final int MAX_CAPTURE_LAYER = 179999; // Maximum layer included in the screen capture.
    /**
     * Passed to ScrollCaptureUtils.captureScreen, so captures keep the full screen resolution; any
     * down-scaling is left to the composer's own scale.
     */
    private static final float SCREEN_CAPTURE_SCALE_RATIO = 1.0f; // Capture without down-scaling.
    private Context mContext;
    private ScrollCaptureComposer mScrollCaptureComposer;
    /**
     * Read from the "maxImageBuffSize" setting and handed to the composer's init. With the default
     * of -1, getSettingValueString prints 0MB, because -1 / 1024 / 1024 is 0 in integer division.
     */
    private int mMaxImageBuffSize = -1;
    /**
     * Fraction of the scroll area height dragged per page. The rest, 1 - ratio, is the overlap
     * that composeBitmap expects between two pages.
     */
    private float mScrollAmountRatio = 0.75f;
    private boolean mShowHiddenUi = false;
    private boolean mIsDebugMode = false;
    private TouchEventInjectionManager mTouchEventInjectionMgr;
    private Handler mHandler;
    private Rect mScrollArea;
    private View mDecorView;
    /**
     * Window token of the bound overlay decor view. It is given to the injector, the detector and
     * the view info extractor so they can leave that window out.
     */
    private IBinder mWindowTokenToSkip;
    /**
     * Static and overwritten by each constructor from a dimension resource. It is excluded at the
     * right edge during overlap matching and animation detection.
     */
    private static int mScrollBarAreaWidth = 80;
    private float mImageMatchTolerance = 3.0f;
    /**
     * Hash of the target scroll view from detection. 0 means no view was identified, and that
     * turns off the view-position fallback in scrollOnePageAndCompose.
     */
    private int mScrollViewHashCode = 0;
    // # About Capture Range
    // The capture range property decides the base rectangle for cropping captured image.
    // * Capture Range
    // 0 : Full screen(default)/ 1 : View frame / 2 : Visible display frame
    private int mCaptureRange = 0;
    // For down-scaling support
    private float mScaleRatioLevel1 = 0.75f;
    /**
     * The composer starts at level 1. composeBitmap switches to level 2 once the composing buffer
     * is full, so level 1 must be >= level 2 (see isValidScaleRatio).
     */
    private float mScaleRatioLevel2 = 0.5f;

    /**
     * Optional debug text view. addLog does nothing while it is null.
     */
    private ScrollInfoView mScrollInfoView;
    /**
     * Stores the application context so the manager does not hold an Activity. Settings are loaded
     * before the composer is built, because init takes the loaded level 1 scale and buffer size.
     */
    public ScrollCaptureManager(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        loadSettings();
        mScrollCaptureComposer = new ScrollCaptureComposer(mContext);
        mScrollCaptureComposer.init(mScaleRatioLevel1, mMaxImageBuffSize);

        SettingManager settingMgr = SettingManager.getInstance(mContext);
        // Debug mode is read again here and ORed with the utility check, so either source can
        // enable it.
        mIsDebugMode = settingMgr.getBoolean("enableDebugMode", mIsDebugMode);
        mIsDebugMode |= ScrollCaptureUtils.isDebugMode(mContext);

        // Update the minimum scroll area threshold.
        Point screenSize = ScrollCaptureUtils.getScreenSize(mContext);
        // Static, so the latest constructed manager sets it for getMinScrollableViewSize as well.
        // Example: a screen height of 2400 gives 240.
        mMinScrollAreaHeight = screenSize.y / 10;
        mScrollBarAreaWidth = ScrollCaptureUtils.getDimensionPixelSize(context, R.dimen.scrollbar_area_width);
    }

    /**
     * Bind necessary UI for core class.
     * @param decorRootView rootview of overlay window
     * @param scrollInfoView textview for showing debug log
     */
    public void bindUi(View decorRootView, ScrollInfoView scrollInfoView) {
        // bindUi must be called after the overlay is attached, since getWindowToken returns null
        // for a detached view.
        mDecorView = decorRootView;
        mWindowTokenToSkip = mDecorView.getWindowToken();
        mScrollInfoView = scrollInfoView;

        // After release() the context is null, so binding only logs and leaves the previous
        // injector in place.
        if (null != mContext) {
            mTouchEventInjectionMgr = TouchEventInjectionManager.getInstance(mContext, mWindowTokenToSkip);
        } else {
            Log.e(TAG, "bindUi : Context is null!");
        }
    }

    /**
     * Clearing mContext is the released flag tested by isReleased(), so pending callbacks and
     * later calls return early.
     */
    public synchronized void release() {
        Log.d(TAG, "release");
        mScrollCaptureComposer.release();
        mContext = null;
    }

    /**
     * Default minimum scroll area height. The constructor replaces it with a tenth of the screen
     * height.
     */
    private static int mMinScrollAreaHeight = 100;
    /**
     * Run process to find out scrollable area from target UI.
     * This function will cache the detected information internally.
     * @param detectionListener Listener for receiving result.
     * @param blindImageView View showing the captured screen while detecting.
     */
    public synchronized void estimateScrollArea(final ScrollableAreaDetector.ScrollAreaDetectListener detectionListener, final ImageView blindImageView) {
        // Bounds of the blind view on screen. They are used to crop the first capture so the blind
        // image lines up with what lies under it.
        Rect imgViewFrame = ScrollCaptureUtils.getViewBoundsOnScreen(blindImageView);
        Log.d(TAG, "estimateScrollArea : Blind rect=" + imgViewFrame);
        // A zero-sized frame means the view has not been laid out yet. A null frame makes
        // captureScreen return the whole screen uncropped.
        if (0 == imgViewFrame.width() || 0 == imgViewFrame.height()) {
            Log.e(TAG, "estimateScrollArea : It seems that the blind view is not layouted.");
            imgViewFrame = null;
        }
        // May be null if the manager was already released; showBlindImage then just clears the
        // view.
        final Bitmap imgCaptured = captureScreen(imgViewFrame);

        // Shows the cropped capture in the blind view, then takes a full, uncropped capture.
        // Detection runs on that second capture, not on the blind image.
        showBlindImage(blindImageView, imgCaptured);
        final Bitmap currentScreen = captureScreen();
        // Detection starts only after the decor view has updated. The released check inside guards
        // against release() happening in between.
        ScrollCaptureUtils.runAfterUpdateView(mDecorView, new Runnable() {
            @Override
            public void run() {
                if (isReleased()) {
                    Log.e(TAG, "estimateScrollArea : ScrollCaptureManager is released");
                    return;
                }
                final ScrollableAreaDetector scrollableAreaDetector = new ScrollableAreaDetector(mContext);
                ScrollableAreaDetector.ScrollAreaDetectListener scrollAreaDetectHandler = new ScrollableAreaDetector.ScrollAreaDetectListener() {
                    @Override
                    public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result) {
                        final ScrollInfoExtractor.RemoteAppViewInfo detectedViewInfo = result.mDetectedViewInfo;
                        final ScrollableViewDetector.ScrollInfo targetAppScrollInfo = result.mTargetAppScrollInfo;
                        // Cached for scrollOnePageAndCompose and getScrollArea. It may be null,
                        // and scrolling then reports SAME_IMAGE.
                        setScrollArea(result.mDetectedArea);

                        // The tolerance keeps its previous value when the detector returned no app
                        // scroll info.
                        if (null != targetAppScrollInfo) {
                            setImageMatchTolerance(targetAppScrollInfo.mImgMatchTolerance);
                        }

                        // Reset to 0 when no view was detected, so a hash from an earlier
                        // detection is not reused.
                        mScrollViewHashCode = (null != detectedViewInfo) ? detectedViewInfo.mViewHashCode : 0;

                        // The base crop rect is only changed when the view info, the app scroll
                        // info and the window rect are all present; otherwise the composer keeps
                        // its current crop.
                        if (null != detectedViewInfo && null != targetAppScrollInfo && null != targetAppScrollInfo.mWindowRect) {
                            Log.d(TAG, "onScrollAreaDetected : Visible display frame = " + targetAppScrollInfo.mVisibleDisplayFrame +
                                  " / WindowRect = " + targetAppScrollInfo.mWindowRect);
                            // Check validation of frame. Drop wrong visible display frame info for easy-check on next functions.
                            Rect visibleDisplayFrame = targetAppScrollInfo.mVisibleDisplayFrame;
                            if (null != visibleDisplayFrame) {
                                // The visible frame is kept only if it lies inside the window rect
                                // and starts at a non-negative origin. Example: window
                                // (0,0,1080,2400) with frame left = -10 is dropped, so the later
                                // cases see null instead.
                                boolean windowRectContainsVisibleFrame = targetAppScrollInfo.mWindowRect.contains(visibleDisplayFrame);
                                boolean rectangleOriginCorrect = (0 <= visibleDisplayFrame.left && 0 <= visibleDisplayFrame.top);
                                if (!(windowRectContainsVisibleFrame && rectangleOriginCorrect)) {
                                    Log.e(TAG, "onScrollAreaDetected : Invalid visible display frame!");
                                    targetAppScrollInfo.mVisibleDisplayFrame = null;
                                }
                            }

                            // mCaptureRange comes from the "captureRange" setting. Values other
                            // than 1 and 2, including unknown ones, take the full screen branch.
                            switch (mCaptureRange) {
                                case 1: {// View frame
                                    // Visible part of the detected view, worked out from the
                                    // window rect.
                                    Rect baseCropRect = detectedViewInfo.getVisibleRect(targetAppScrollInfo.mWindowRect);
                                    setBaseCropRect(baseCropRect);
                                }
                                break;
                                case 2:// Activity VisibleDisplayFrame
                                    // May be null if validation above dropped the frame.
                                    setBaseCropRect(targetAppScrollInfo.mVisibleDisplayFrame);
                                    break;
                                default: {// Full screen
                                    // A copy is used so the app info is not changed, and only its
                                    // top is moved to 0. Example: frame (0,80,1080,2200) becomes
                                    // (0,0,1080,2200).
                                    Rect topExtendedFullScreenRect = (null != targetAppScrollInfo.mVisibleDisplayFrame) ? new Rect(targetAppScrollInfo.mVisibleDisplayFrame) : null;
                                    if (null != topExtendedFullScreenRect) { topExtendedFullScreenRect.top = 0; }
                                    setBaseCropRect(topExtendedFullScreenRect);
                                }
                                break;
                            };
                        }
                        // The caller is notified before the blind image is hidden. The 50 ms delay
                        // keeps the blind view up a little longer on the main looper.
                        detectionListener.onScrollAreaDetected(result);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showBlindImage(blindImageView, null);
                            }
                        }, 50);
                    }
                };
                // Runs detection on the full screen capture with the layer limit, minimum height,
                // scroll bar width and skipped window token; the result arrives in
                // scrollAreaDetectHandler.
                scrollableAreaDetector.detectScrollArea(currentScreen, MAX_CAPTURE_LAYER, mMinScrollAreaHeight, mScrollBarAreaWidth, mWindowTokenToSkip, scrollAreaDetectHandler);
            }
        });
    }

    /**
     * Public listener for exporting the scroll capture result.
     */
    public interface OnScrollFinishListener {
        /**
         * Called with the compose result for one page. It runs on the main looper, or
         * synchronously when the first capture fails.
         */
        void onScrollFinished(ScrollCaptureComposer.ComposeResult result);
    }
    /**
     * This function will scroll the target UI one page, if we can get the scroll area from
     * {@link ScrollCaptureManager#estimateScrollArea(ScrollableAreaDetector.ScrollAreaDetectListener, ImageView)}
     * and if we can capture the display at this point, we will compose the captured image with previous one.
     * @param initialImage Initial Bitmap to be used for first image composing. if null, we will grab current screen image.
     * @param scrollFinishListener Listener for exporting the result.
     */
    public synchronized void scrollOnePageAndCompose(Bitmap initialImage, final OnScrollFinishListener scrollFinishListener) {
        // The listener is called exactly once per call that passes the released check:
        // synchronously if the initial capture fails, otherwise from a runnable posted to the main
        // looper.
        Log.d(TAG, "scrollOnePageAndCompose");
        if (isReleased()) {
            Log.e(TAG, "scrollOnePageAndCompose : ScrollCaptureManager is already released");
            return;
        }

        // Without an initial image, the current screen is captured before dragging, so it shows
        // the page before the scroll.
        Bitmap initialComposeBitmap = initialImage;
        if (null == initialComposeBitmap) {
            initialComposeBitmap = captureScreen();
            if (null == initialComposeBitmap) {
                Log.e(TAG, "scrollOnePageAndCompose : Failed to capture the screen!");
                if (null != scrollFinishListener) {
                    scrollFinishListener.onScrollFinished(ScrollCaptureComposer.ComposeResult.UNKNOWN);
                }
                return;
            }
        }
        // If nothing is composed yet, compose the initial image first.
        if (mScrollCaptureComposer.isEmpty()) {
            // The first image is composed with a minimum overlap of 0, since there is nothing to
            // overlap yet. Later calls only register the bitmap as the last source to match
            // against.
            mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(initialComposeBitmap, mScrollArea, mScrollBarAreaWidth, 0, mImageMatchTolerance);
        } else {
            mScrollCaptureComposer.setLastComposedSrcBitmap(initialComposeBitmap);
        }

        // A null area means detection found nothing or was never run; that branch posts SAME_IMAGE
        // without dragging.
        if (null != mScrollArea) {
            final ScrollInfoExtractor scrollInfoExtractor = new ScrollInfoExtractor(mContext);

            // The view position before the drag is recorded so it can be compared with the
            // position after the drag if image matching fails.
            final ScrollInfoExtractor.RemoteAppViewInfo beforeDragViewInfo = (0 != mScrollViewHashCode) ? scrollInfoExtractor.extractViewInfoFromRemoteApp(mScrollViewHashCode, mWindowTokenToSkip) : null;

            Log.d(TAG, "scrollOnePageAndCompose : Start scroll!");
            int centerX = mScrollArea.centerX();
            int centerY = mScrollArea.centerY();
            // Example: an area 1000 px high with ratio 0.75 gives dY = 750. The drag runs from the
            // center up to center - 750 over 300 ms.
            int dY = (int) (mScrollArea.height() * mScrollAmountRatio);
            final int duration = 300;
            // A failed drag is only logged. Capture and compose still run and usually report the
            // unchanged screen.
            boolean dragSuccess = mTouchEventInjectionMgr.sendDragTransaction(centerX, centerY, centerX, centerY - dY, duration);

            if (!dragSuccess) {
                Log.e(TAG, "scrollOnePageAndCompose : Failed to drag!");
            }

            // Capture and compose are posted to the main looper instead of run inline. Each step
            // re-checks release and the area, since both can change before the runnable runs.
            mHandler.post(new Runnable() {
                @Override
                public synchronized void run() {
                    if (isReleased()) {
                        Log.e(TAG, "scrollOnePageAndCompose : ScrollCaptureManager is already released");
                        return;
                    }

                    if (null == mScrollArea) {
                        Log.e(TAG, "scrollOnePageAndCompose : Scroll area is null!");
                        return;
                    }

                    // Exclude the scroll bar area from animation detection.
                    Rect animationDetectArea = new Rect(mScrollArea);
                    // The scroll bar strip is left out of animation detection, so a scroll bar
                    // that is still fading does not count as movement.
                    animationDetectArea.right -= mScrollBarAreaWidth;
                    // Blocks the main looper thread until the waited area settles, with 2000 and
                    // 100 passed as the timing arguments, before the post-scroll capture.
                    ScrollCaptureUtils.waitUntilFinishScreenAnimation(mContext, 2000, 100, animationDetectArea, MAX_CAPTURE_LAYER);

                    Bitmap currentScreen = captureScreen();
                    if (null != currentScreen) {
                        // The first attempt matches the new capture against the last source by
                        // finding the overlapping rows.
                        ScrollCaptureComposer.ComposeResult composeResult = composeBitmap(currentScreen, mScrollArea);

                        // The fallback needs a known view hash. Without one, NO_OVERLAPPED_AREA
                        // goes straight to the listener.
                        if (ScrollCaptureComposer.ComposeResult.NO_OVERLAPPED_AREA == composeResult && 0 != mScrollViewHashCode) {
                            // No overlapped area found. Recheck the scrolled amount using the position of target scroll view.
                            ScrollableAreaDetector scrollableAreaDetector = new ScrollableAreaDetector(mContext);
                            ScrollInfoExtractor.RemoteAppViewInfo afterDragViewInfo = scrollInfoExtractor.extractViewInfoFromRemoteApp(mScrollViewHashCode, mWindowTokenToSkip);
                            // The scrolled height comes from the view positions before and after
                            // the drag. If it is not positive, the overlap result is kept.
                            int scrolledHeight = scrollableAreaDetector.estimateScrolledHeight(beforeDragViewInfo, afterDragViewInfo);
                            if (0 < scrolledHeight) {
                                Log.d(TAG, "scrollOnePageAndCompose : Scroll detectd from view position. Height=" + scrolledHeight);
                                // Composes using the known scroll distance instead of image
                                // matching.
                                composeResult = composeBitmap(currentScreen, mScrollArea, scrolledHeight);
                            }
                        }
                        if (null != scrollFinishListener) {
                            scrollFinishListener.onScrollFinished(composeResult);
                        }
                    } else {
                        Log.d(TAG, "scrollOnePageAndCompose : Failed to capture the screen!");
                        if (null != scrollFinishListener) {
                            scrollFinishListener.onScrollFinished(ScrollCaptureComposer.ComposeResult.UNKNOWN);
                        }
                    }
                }
            });
        } else {
            Log.e(TAG, "scrollOnePageAndCompose : Scroll area not detected.");
            // Posted rather than called directly, so the listener runs asynchronously here just as
            // it does after a real scroll.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isReleased()) {
                        Log.e(TAG, "scrollOnePageAndCompose : ScrollCaptureManager is already released");
                        return;
                    }
                    if (null != scrollFinishListener) {
                        // SAME_IMAGE is reported because nothing was scrolled.
                        scrollFinishListener.onScrollFinished(ScrollCaptureComposer.ComposeResult.SAME_IMAGE);
                    }
                }
            });
        }
    }

    /**
     * Return the count of composed images from {@link ScrollCaptureComposer#getComposedCount()}
     * @return the composed image count
     */
    public synchronized int getComposedCount() {
        return mScrollCaptureComposer.getComposedCount();
    }

    /**
     * Return currently composed bitmap object from {@link ScrollCaptureComposer#getComposedBitmap()}
     * @return the composed bitmap object
     */
    public synchronized Bitmap getComposedBitmap() {
        return mScrollCaptureComposer.getComposedBitmap();
    }

    /**
     * Return currently composed bitmap object from {@link ScrollCaptureComposer#getComposedBitmapThumbnail(int)}
     * @return the composed bitmap object
     */
    public synchronized Bitmap getComposedBitmapThumbnail(int desiredWidth) {
        return mScrollCaptureComposer.getComposedBitmapThumbnail(desiredWidth);
    }

    /**
     * Clear current scanned image and scanning profile data.
     */
    public synchronized void clearComposingBitmap() {
        // Delegates the reset to the composer, so the next scrollOnePageAndCompose composes its
        // initial image again.
        mScrollCaptureComposer.clearComposingBitmap();
    }

    /**
     * Returns null once released or if the capture fails. With a crop rect, the bitmap is cut to
     * that rect, and the rect must fit inside the captured bitmap or Bitmap.createBitmap throws.
     */
    private synchronized Bitmap captureScreen(Rect optionalCropRect) {
        if (isReleased()) {
            Log.e(TAG, "captureScreen : ScrollCaptureManager is already released");
            return null;
        }

        Bitmap captureResult = ScrollCaptureUtils.captureScreen(mContext, SCREEN_CAPTURE_SCALE_RATIO, MAX_CAPTURE_LAYER);
        if (captureResult != null && optionalCropRect != null) {
            captureResult = Bitmap.createBitmap(captureResult, optionalCropRect.left, optionalCropRect.top, optionalCropRect.width(), optionalCropRect.height());
        }
        return captureResult;
    }

    private synchronized Bitmap captureScreen() {
        return captureScreen(null);
    }

    /**
     * Replaces the cached area used for dragging and composing. Passing null makes
     * scrollOnePageAndCompose report SAME_IMAGE.
     */
    public synchronized void setScrollArea(Rect scrollArea) {
        mScrollArea = scrollArea;
    }

    /**
     * Match tolerance passed to overlap detection in composeBitmap. It defaults to 3.0 until
     * detection supplies another value.
     */
    public synchronized void setImageMatchTolerance(float imgMatchTolerance) {
        mImageMatchTolerance = imgMatchTolerance;
    }

    public synchronized Rect getScrollArea() {
        return mScrollArea;
    }

    public int getScrollBarAreaWidth() {
        return mScrollBarAreaWidth;
    }

    public synchronized boolean dragScrollAreaVertical(int dragAmount, int duration) {
        Rect scrollArea = mScrollArea;
        // Without a detected area, it drags the center of the whole screen instead.
        if (null == scrollArea) {
            Log.e(TAG, "dragScrollAreaVertical : Scroll area not detected");
            scrollArea = ScrollCaptureUtils.getScreenRect(mContext);
        }
        int centerX = scrollArea.centerX();
        int centerY = scrollArea.centerY();
        // The injector's result is ignored, so this method always returns true.
        mTouchEventInjectionMgr.sendDragTransaction(centerX, centerY, centerX, centerY - dragAmount, duration);
        return true;
    }

    /**
     * Scroll up the target UI till top.
     */
    public synchronized boolean scrollToTop() {
        final int duration = 300;
        // A negative amount drags downward: the end point is centerY + 100000. That scrolls the
        // content back toward its top, and the composition is then cleared.
        if (dragScrollAreaVertical(-1000 * 100, duration)) {
            clearComposingBitmap();
            return true;
        }
        return false;
    }

    public String getSettingValueString() {
        // Multi-line summary of the loaded settings. The buffer size is shown in whole megabytes.
        return "Scroll ratio = " + mScrollAmountRatio + "\n"
                + " Image buffer size = " + mMaxImageBuffSize / 1024 / 1024 + "MB\n"
                + " Show hidden UI = " + mShowHiddenUi + "\n"
                + " Scale level 1 = " + mScaleRatioLevel1 + "x\n"
                + " Scale level 2 = " + mScaleRatioLevel2 + "x\n"
                + " Debug mode = " + mIsDebugMode + "\n";
    }

    public boolean isDebugMode() {
        return mIsDebugMode;
    }

    public boolean shouldShowHiddenUi() {
        return mShowHiddenUi;
    }

    /**
     * We assume that the scrollable area will not be smaller than this size.
     * @return minimum width and height of a scrollable view
     */
    public static Point getMinScrollableViewSize(Context context) {
        // Example: a screen 1080 px wide gives a minimum width of 810. The height is the static
        // minimum set by the last constructed manager.
        int minWidth = ScrollCaptureUtils.getScreenSize(context).x * 3 / 4;
        int minHeight = mMinScrollAreaHeight;
        return new Point(minWidth, minHeight);
    }

    /**
     * Returns whether scroll capture is possible: no multi window app exists
     * and a scrollable view of the minimum size is found.
     */
    public static boolean canScrollCapture(Context context, IBinder windowTokenToSkip) {
        boolean canCapture;
        // Any multi-window style app blocks scroll capture before view detection is tried.
        if (ScrollCaptureUtils.isMultiWindowStyleAppExist(context)) {
            Log.e(TAG, "canScrollCapture : MultiWindow exists!");
            canCapture = false;
        } else {
            ScrollableViewDetector scrollableViewDetector = ScrollableViewDetector.getInstance(context);
            Point minViewSize = getMinScrollableViewSize(context);
            // Asks the detector for a scrollable view of at least the minimum size, leaving out
            // the given window.
            canCapture = scrollableViewDetector.haveScrollableView(minViewSize.x, minViewSize.y, windowTokenToSkip);
            Log.d(TAG, "canScrollCapture : " + canCapture);
        }
        return canCapture;
    }

    /**
     * Same flow as composeBitmap(Bitmap, Rect), but the new image is placed by a known
     * scrolledHeight instead of by overlap detection.
     */
    private synchronized ScrollCaptureComposer.ComposeResult composeBitmap(Bitmap newImage, Rect scrollArea, int scrolledHeight) {
        // UNKNOWN is only returned if no branch below assigns a result.
        ScrollCaptureComposer.ComposeResult composeResult = ScrollCaptureComposer.ComposeResult.UNKNOWN;
        if (null != scrollArea) {
            composeResult = mScrollCaptureComposer.composeBitmapWithScrolledHeight(newImage, scrollArea, scrolledHeight);
            // When the buffer is full at level 1 scale, the composer drops to level 2 and the same
            // image is composed again once. At level 2, or at any other scale, the result stays
            // COMPOSING_BUFFER_FULL.
            if (ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL == composeResult) {
                float curScale = mScrollCaptureComposer.getScale();
                // If the current scale isn't set as minimum, use lower scale.
                if (0.001f > Math.abs(curScale - mScaleRatioLevel1)) { // If the diff is very small, the scales are considered equal.
                    Log.d(TAG, "addCurrentScreen : Needs to down scaling.. curComposedHeight = " + mScrollCaptureComposer.getComposedBitmapHeight());
                    addLog("Rescaling " + mScaleRatioLevel1 + " to " + mScaleRatioLevel2);
                    mScrollCaptureComposer.setScale(mScaleRatioLevel2);
                    composeResult = mScrollCaptureComposer.composeBitmapWithScrolledHeight(newImage, scrollArea, scrolledHeight);
                } else if (0.001f > Math.abs(curScale - mScaleRatioLevel2)) {
                    composeResult = ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL;
                } else {
                    Log.e(TAG, "addCurrentScreen : Composing buffer full. Scale = " + curScale);
                }
            }
        } else {
            // Without a scroll area, the image is composed only as the very first image, and both
            // branches report SAME_IMAGE.
            if (0 == mScrollCaptureComposer.getComposedBitmapHeight()) {
                // Compose the first image without scrolling.
                mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(newImage, scrollArea, mScrollBarAreaWidth, 0, mImageMatchTolerance);
                composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
            } else {
                composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
            }
        }
        Log.d(TAG, "composeCurrentScreen : Compose result = " + composeResult);
        // Progress goes to the debug view as a percentage of the maximum height. Example: 3000 of
        // 12000 px gives 25%. The check on curMax avoids dividing by zero.
        int curMax = mScrollCaptureComposer.getMaxComposableHeight();
        int curComposed = mScrollCaptureComposer.getComposedBitmapHeight();
        if (0 != curMax) {
            addLog("Compose(ABS) : " + composeResult.toString() + " / " + curComposed + " (" + (curComposed * 100 / curMax) + "%)");
        }
        return composeResult;
    }

    /**
     * Composes a new capture by finding the rows it shares with the previous one, and steps the
     * scale down once when the composing buffer fills.
     */
    public synchronized ScrollCaptureComposer.ComposeResult composeBitmap(Bitmap newImage, Rect scrollArea) {
        ScrollCaptureComposer.ComposeResult composeResult = ScrollCaptureComposer.ComposeResult.UNKNOWN;
        if (null != scrollArea) {
            // Requires one third of the expected overlap. Example: height 1000 and ratio 0.75 give
            // 1000 * 0.25 / 3 = 83 px.
            final int minOverlappedAreaHeight = (int) (scrollArea.height() * (1 - mScrollAmountRatio) / 3.0f);// 1/3 of the expected overlap.
            composeResult = mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(newImage, scrollArea, mScrollBarAreaWidth, minOverlappedAreaHeight, mImageMatchTolerance);
            // When the buffer is full at level 1 scale, the composer switches to level 2 and
            // retries once. At level 2, or at any other scale, the result stays
            // COMPOSING_BUFFER_FULL.
            if (ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL == composeResult) {
                float curScale = mScrollCaptureComposer.getScale();
                // If the current scale isn't set as minimum, use lower scale.
                if (0.001f > Math.abs(curScale - mScaleRatioLevel1)) { // If the diff is very small, the scales are considered equal.
                    Log.d(TAG, "addCurrentScreen : Needs to down scaling.. curComposedHeight = " + mScrollCaptureComposer.getComposedBitmapHeight());
                    addLog("Rescaling " + mScaleRatioLevel1 + " to " + mScaleRatioLevel2);
                    mScrollCaptureComposer.setScale(mScaleRatioLevel2);
                    composeResult = mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(newImage, scrollArea, mScrollBarAreaWidth, minOverlappedAreaHeight, mImageMatchTolerance);
                } else if (0.001f > Math.abs(curScale - mScaleRatioLevel2)) {
                    composeResult = ScrollCaptureComposer.ComposeResult.COMPOSING_BUFFER_FULL;
                } else {
                    Log.e(TAG, "addCurrentScreen : Composing buffer full. Scale = " + curScale);
                }
            }
        } else {
            if (0 == mScrollCaptureComposer.getComposedBitmapHeight()) {
                // Compose the first image without scrolling.
                mScrollCaptureComposer.composeBitmapWithOverlappedAreaDetection(newImage, scrollArea, mScrollBarAreaWidth, 0, mImageMatchTolerance);
                composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
            } else {
                composeResult = ScrollCaptureComposer.ComposeResult.SAME_IMAGE;
            }
        }
        Log.d(TAG, "composeCurrentScreen : Compose result = " + composeResult);
        int curMax = mScrollCaptureComposer.getMaxComposableHeight();
        int curComposed = mScrollCaptureComposer.getComposedBitmapHeight();
        // A non-positive maximum takes the second branch, so no division by zero happens.
        if (0 < curMax) {
            addLog("Compose(Overlap) : " + composeResult.toString() + " / " + curComposed + " (" + (curComposed * 100 / curMax) + "%)");
        } else {
            addLog("Compose(Overlap) : " + composeResult.toString() + " / " + curComposed + " (MaxHeight is 0)");
        }
        return composeResult;
    }

    /**
     * Invalid settings are ignored and the field defaults are kept, except the buffer size and
     * capture range, which are taken as stored.
     */
    private void loadSettings() {
        SettingManager settingMgr = SettingManager.getInstance(mContext);
        float scrollRatio = settingMgr.getFloat("scrollAmountRatio", mScrollAmountRatio);
        // Example: a stored ratio of 0.95 is outside 0.3..0.9, so 0.75 stays.
        if (0.3f <= scrollRatio && scrollRatio <= 0.9f) {
            mScrollAmountRatio = scrollRatio;
        }

        mMaxImageBuffSize = settingMgr.getInt("maxImageBuffSize", mMaxImageBuffSize);
        mIsDebugMode = settingMgr.getBoolean("enableDebugMode", mIsDebugMode);
        mIsDebugMode |= ScrollCaptureUtils.isDebugMode(mContext);
        // The debug image file manager is initialized on every load, whether or not debug mode is
        // on.
        DebugImageFileManager.init();
        mShowHiddenUi = settingMgr.getBoolean("showHiddenFunctions", mShowHiddenUi);

        float scaleRatioLevel1 = settingMgr.getFloat("scaleRatioLevel1", mScaleRatioLevel1);
        float scaleRatioLevel2 = settingMgr.getFloat("scaleRatioLevel2", mScaleRatioLevel2);
        // Both scales are replaced together or not at all, so level 1 stays >= level 2.
        if (isValidScaleRatio(scaleRatioLevel1, scaleRatioLevel2)) {
            mScaleRatioLevel1 = scaleRatioLevel1;
            mScaleRatioLevel2 = scaleRatioLevel2;
        }

        // No range check is done here; unknown values end in the full screen case during
        // detection.
        int captureRange = settingMgr.getInt("captureRange", mCaptureRange);
        mCaptureRange = captureRange;
        Log.d(TAG, "loadSettings : "
                + " scrollRatio=" + mScrollAmountRatio
                + " imgBufSize=" + mMaxImageBuffSize
                + " showHidden=" + mShowHiddenUi
                + " scaleLv1=" + mScaleRatioLevel1
                + " scaleLv2=" + mScaleRatioLevel2
                + " capRange=" + captureRange
                + " dbg=" + mIsDebugMode);
    }

    /**
     * Both ratios must lie in 0.1..1.0, with level 1 no smaller than level 2. Example: (0.75, 0.5)
     * passes and (0.5, 0.75) fails.
     */
    private boolean isValidScaleRatio(float scaleRatioLevel1, float scaleRatioLevel2) {
        return (0.1f <= scaleRatioLevel1 && scaleRatioLevel1 <= 1.0f)
                && (0.1f <= scaleRatioLevel2 && scaleRatioLevel2 <= 1.0f)
                && (scaleRatioLevel1 >= scaleRatioLevel2);
    }

    /**
     * Passing null clears the blind view. A null view is ignored.
     */
    private void showBlindImage(ImageView view, Bitmap image) {
        Log.d(TAG, "showBlindImage : Show bitmap = " + (image != null));
        if (null != view) {
            view.setImageBitmap(image);
        }
    }

    /**
     * mContext is nulled only by release(), so a null context means the manager was released.
     */
    private synchronized boolean isReleased() {
        return (null == mContext);
    }

    /**
     * Sets the rectangle the composer crops captures against. Null is passed on when no valid
     * frame was found.
     */
    private synchronized void setBaseCropRect(Rect rectToCrop) {
        mScrollCaptureComposer.setBaseCropRect(rectToCrop);
    }

    private void addLog(final String logText) {
        if (null != mScrollInfoView) {
            // Posted to the main looper, so the debug view is only updated on the UI thread, even
            // when the log comes from a background caller.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScrollInfoView.addLogText(logText);
                }
            });
        }
    }
}
