/*
 * Finds the region of another app's window that scrolls and reports it through a listener, for use
 * in scroll capture. detectScrollArea fetches a ScrollInfo describing the target window's
 * candidate views and stores it, with the caller's settings, in fields. It then either reports an
 * error result at once or starts a ScrollAreaDetectTask. In the background the task either accepts
 * a target view that supports scrollY as it is, or injects a short upward drag, compares a new
 * screenshot with the first one to find the moved region, and queries the view tree again to
 * measure how far a child view shifted. onPostExecute picks one of these areas or their
 * intersection, tags it with a DETECTION_TYPE constant, clips it to the window and passes a
 * DetectionResult to the listener. The task reads the outer fields that detectScrollArea set and
 * writes mDraggedHeightForAreaDetection back to the outer object.
 */
package com.samsung.android.app.smartcapture.screenshot.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.IBinder;
import android.view.ViewConfiguration;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.DebugImageFileUtil;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollableViewDetector.ScrollInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScrollableAreaDetector {
    private static final String TAG = ScrollableAreaDetector.class.getSimpleName();

    /**
     * Static flags, so constructing any instance overwrites them for every instance; they gate
     * verbose logging and the writing of debug images and parameter files.
     */
    private static boolean DEBUG_MODE = false;
    private static boolean DEBUG_SAVE_SCROLL_AREA_DETECTION_IMAGE = false;

    /**
     * Values stored in DetectionResult.mDetectionType; ERROR is also reported when no candidate
     * view exists or no final target view could be chosen.
     */
    public static final int DETECTION_TYPE_ERROR = 0;
    public static final int DETECTION_TYPE_SLIGHT_DRAG = 1;
    public static final int DETECTION_TYPE_VIEW_POS = 2;
    public static final int DETECTION_TYPE_WEB_VIEW = 3;

    /**
     * Multiplied by the system touch slop to get the injected drag length, e.g. a slop of 24 px
     * gives (int)(24 * 3.2) = 76 px.
     */
    private static final float DEFAULT_DRAG_DISTANCE_RATIO = 3.2f;
    /**
     * Pixels removed from the bottom of the area found from child view positions before it is
     * used.
     */
    private static final int BOTTOM_SHADOW_HEIGHT = 5;
    // Drag distance ratios for packages that differ from the default
    private static final HashMap<String, Float> mDragDistanceRatioMap = new HashMap<String, Float>() {
        {
            // Looked up by getDragDistanceRatio with the target window's package name; a package
            // missing from the map uses DEFAULT_DRAG_DISTANCE_RATIO.
            put("com.airbnb.android", 3.6f);
        }
    };

    private Context mContext;
    /**
     * Set only when the remote app reported at least one candidate view; the task and
     * getDragDistanceRatio read it without checking it again beyond doInBackground's guard.
     */
    private ScrollInfo mScrollInfo;
    /**
     * Passed to every remote query and to the touch injector, so the window with this token is
     * left out of detection.
     */
    private IBinder mWindowTokenToSkip;
    /**
     * Written only by detectScrollAreaByChildViewPos when it measures a scroll, and copied into
     * each DetectionResult; detectScrollArea does not reset it.
     */
    private int mDraggedHeightForAreaDetection = 0;

    private ScrollAreaDetectListener mListener;
    /**
     * Height in pixels that an overlap or intersection must reach to count as a scroll area.
     */
    private int mMinScrollAreaHeight;
    /**
     * Width of the strip at the scroll-bar side that the screenshot comparison ignores.
     */
    private int mScrollBarAreaWidth;

    public ScrollableAreaDetector(Context context) {
        mContext = context;
        DEBUG_MODE = ScrollCaptureUtils.isDebugMode(context);
        DEBUG_SAVE_SCROLL_AREA_DETECTION_IMAGE = ScrollCaptureUtils.isScrollCaptureTest();
    }

    /**
     * Returns false and, if a listener is set, synchronously delivers an ERROR result holding only
     * capturedImage when the remote app gives no ScrollInfo or no candidate view. Otherwise it
     * returns true and the result arrives later from the task's onPostExecute. The caller's
     * settings are stored in fields first because the task reads them from there.
     */
    public boolean detectScrollArea(Bitmap capturedImage, int minScrollAreaHeight,
                                    int scrollBarAreaWidth, IBinder windowTokenToSkip,
                                    ScrollAreaDetectListener listener) {
        mWindowTokenToSkip = windowTokenToSkip;
        mListener = listener;
        mMinScrollAreaHeight = minScrollAreaHeight;
        mScrollBarAreaWidth = scrollBarAreaWidth;

        ScrollInfo scrollInfo = getScrollInfoFromRemoteApp();
        // The candidate check repeats the one inside getScrollInfoFromRemoteApp, which only logs
        // and still returns the ScrollInfo.
        if (scrollInfo != null && scrollInfo.haveCandidateView()) {
            mScrollInfo = scrollInfo;
        } else {
            Log.e(TAG, "detectScrollArea : Scroll area detection failed");
            if (mListener != null) {
                DetectionResult detectionResult =
                        new DetectionResult(null, DETECTION_TYPE_ERROR,
                                0, null, null, capturedImage);
                mListener.onScrollAreaDetected(detectionResult);
            }
            return false;
        }

        // Writes the package, activity, scale, window rect and each candidate view to a text file
        // for offline inspection.
        if (DEBUG_SAVE_SCROLL_AREA_DETECTION_IMAGE) {
            DebugImageFileUtil.writeFile(scrollInfo.mPackageName, "findOverlappedArea_scroll_info");
            DebugImageFileUtil.writeFile("\n" + mScrollInfo.mActivityName
                    , "findOverlappedArea_scroll_info");
            DebugImageFileUtil.writeFile("\n" + mScrollInfo.mDssScale
                    , "findOverlappedArea_scroll_info");
            DebugImageFileUtil.writeFile("\n" + mScrollInfo.mWindowRect.toString()
                    , "findOverlappedArea_scroll_info");
            for (ScrollInfoExtractor.RemoteAppViewInfo view : mScrollInfo.mCandidateViews) {
                DebugImageFileUtil.writeFile("\n" + view.toString()
                        , "findOverlappedArea_scroll_info");
            }
        }

        // capturedImage becomes the task's first shot, the before image compared with the
        // screenshot taken after the injected drag.
        new ScrollAreaDetectTask(capturedImage).execute();
        return true;
    }

    /**
     * Measures how far content moved between two snapshots of the same view by finding the child
     * under dragPosY before the scroll and the same child, by hash code, after it. The result is
     * the child's top before minus its top after, so content moving up gives a positive value: top
     * 800 before and 620 after gives 180. It returns 0 on null input, a different parent, no child
     * at the drag position or a child missing after the scroll.
     */
    public int estimateScrolledHeight(ScrollInfoExtractor.RemoteAppViewInfo beforeScroll,
                                      ScrollInfoExtractor.RemoteAppViewInfo afterScroll,
                                      int dragPosY, float scrollViewScale) {
        if (beforeScroll == null || afterScroll == null) {
            Log.e(TAG, "estimateScrolledHeight : Incorrect parameter!");
            return 0;
        }

        // Hash codes identify views across the two separate remote queries; snapshots of different
        // views cannot be compared.
        if (beforeScroll.mViewHashCode != afterScroll.mViewHashCode) {
            Log.e(TAG, "estimateScrolledHeight : Not same view!!");
            return 0;
        }

        int scrolledHeight = 0;

        ScrollInfoExtractor.RemoteAppViewInfo childBeforeScroll
                = findChildrenViewByDragPos(beforeScroll, dragPosY);
        if (childBeforeScroll != null) {
            ScrollInfoExtractor.RemoteAppViewInfo childAfterScroll
                    = afterScroll.findChildViewByHashCode(childBeforeScroll.mViewHashCode);
            if (childAfterScroll == null) {
                Log.e(TAG, "estimateScrolledHeight : Could not find child view after scroll");
                if (DEBUG_MODE) {
                    Log.d(TAG, "estimateScrolledHeight : Before scroll : " + beforeScroll);
                    Log.d(TAG, "estimateScrolledHeight : After scroll : " + afterScroll);
                }
            } else {
                if (DEBUG_MODE) {
                    Log.d(TAG, "estimateScrolledHeight : Child after scroll : "
                            + childAfterScroll);
                }
                scrolledHeight = childBeforeScroll.mRect.top - childAfterScroll.mRect.top;
            }
        }

        // Division into an int through compound assignment truncates: 90 px at scale 0.75 gives
        // 120, and 100 px at scale 0.7 gives 142.
        if (scrollViewScale != 1) {
            scrolledHeight /= scrollViewScale;
        }

        Log.i(TAG, "estimateScrolledHeight : Scrolled height = " + scrolledHeight);

        return scrolledHeight;
    }

    /**
     * Returns the ScrollInfo even when it has no candidate view; the messages here only log, and
     * the caller decides.
     */
    private ScrollInfo getScrollInfoFromRemoteApp() {
        ScrollInfo scrollInfo = ScrollableViewDetector.getInstance(mContext)
                .getScrollInfoFromRemoteApp(mWindowTokenToSkip);
        if (scrollInfo == null) {
            Log.e(TAG, "getScrollInfoFromRemoteApp : Failed to get scroll info from target app");
        } else if (!scrollInfo.haveCandidateView()) {
            Log.e(TAG, "getScrollInfoFromRemoteApp : Scrollable candidate view is not exist");
        }

        return scrollInfo;
    }

    /**
     * Picks the child whose rect contains dragPosY, checking from the last child back, so a later
     * child wins when rects overlap. If none contains it, it falls back to the last child lying
     * wholly above dragPosY. With children spanning 0-400 and 400-900 and dragPosY 400, the second
     * child is returned because both bounds are inclusive. Returns null when there are no children
     * or every child lies at or below dragPosY.
     */
    private ScrollInfoExtractor.RemoteAppViewInfo findChildrenViewByDragPos(
            ScrollInfoExtractor.RemoteAppViewInfo view, int dragPosY) {
        if (view.mChildViews == null || view.mChildViews.isEmpty()) {
            Log.d(TAG, "estimateScrolledHeight : There is no child view");
            return null;
        }

        ScrollInfoExtractor.RemoteAppViewInfo foundView = null;
        int childCnt = view.mChildViews.size();
        // Search from the last child for one that contains the drag position
        for (int i = childCnt - 1; i >= 0; i--) {
            ScrollInfoExtractor.RemoteAppViewInfo child = view.mChildViews.get(i);
            Rect rect = child.mRect;
            if (rect.top <= dragPosY && rect.bottom >= dragPosY) {
                foundView = child;
                break;
            }
        }

        // This pass runs only when dragPosY falls in a gap or outside all children, so a view
        // above the drag point is still tracked.
        if (foundView == null) {
            Log.e(TAG, "childBeforeScroll is null as dragStartY lies outside view bounds");
            for (int i = childCnt - 1; i >= 0; i--) {
                ScrollInfoExtractor.RemoteAppViewInfo child = view.mChildViews.get(i);
                if (child.mRect.bottom < dragPosY) {
                    foundView = child;
                    break;
                }
            }
        }

        if (DEBUG_MODE) {
            Log.d(TAG, "estimateScrolledHeight : Child before scroll : " + foundView);
        }

        return foundView;
    }

    /**
     * Called once per detectScrollArea call: synchronously on the error path, or from
     * onPostExecute when the task ends.
     */
    public static interface ScrollAreaDetectListener {
        void onScrollAreaDetected(DetectionResult detectionResult);
    }

    /**
     * Fields are public and not copied; mDetectedArea is null for errors and for a task that found
     * no target.
     */
    public static class DetectionResult {
        public Rect mDetectedArea;
        public int mDetectionType;
        /**
         * Scroll distance measured from child view positions, or whatever value
         * mDraggedHeightForAreaDetection holds when that method measured none.
         */
        public int mDraggedHeight;
        public ScrollInfoExtractor.RemoteAppViewInfo mDetectedViewInfo;
        public ScrollInfo mTargetAppScrollInfo;
        /**
         * The screenshot taken before any injected drag, returned to the listener unchanged.
         */
        public Bitmap mScreenshotBeforeDetect;

        private DetectionResult(Rect detectedArea, int detectionType, int draggedHeight,
                                ScrollInfoExtractor.RemoteAppViewInfo detectedViewInfo,
                                ScrollInfo targetAppScrollInfo, Bitmap screenshotBeforeDetect) {
            mDetectedArea = detectedArea;
            mDetectionType = detectionType;
            mDraggedHeight = draggedHeight;
            mDetectedViewInfo = detectedViewInfo;
            mTargetAppScrollInfo = targetAppScrollInfo;
            mScreenshotBeforeDetect = screenshotBeforeDetect;
        }
    }

    /**
     * Needs mScrollInfo to be set, so it is only valid after detectScrollArea has stored a
     * ScrollInfo.
     */
    private float getDragDistanceRatio() {
        if (mDragDistanceRatioMap.containsKey(mScrollInfo.mPackageName)) {
            return mDragDistanceRatioMap.get(mScrollInfo.mPackageName);
        }
        return DEFAULT_DRAG_DISTANCE_RATIO;
    }

    /**
     * Multiplies each edge by scale in place, and compound assignment truncates to int: scale 0.75
     * turns a top of 333 into 249. A null rect is ignored.
     */
    private void scaleDownRect(Rect rect, float scale) {
        if (rect != null) {
            rect.left *= scale;
            rect.top *= scale;
            rect.right *= scale;
            rect.bottom *= scale;
        }
    }

    /**
     * A non-static inner class, so it reads mScrollInfo, mListener, mWindowTokenToSkip and the
     * size settings from the outer detector when it runs, not when it is created.
     */
    public class ScrollAreaDetectTask extends AsyncTask<Void, Void, Void> {
        private Bitmap mFirstShot;
        /**
         * Found by comparing the first shot with a screenshot taken after the injected drag, in
         * screenshot pixels until onPostExecute scales it.
         */
        private Rect mDetectedAreaBySlightDrag;
        /**
         * Visible rect of the scroll target, set only if a child view moved by more than 5% of the
         * drag distance.
         */
        private Rect mDetectedAreaByChildViewPos;
        /**
         * Set only on the path where the scroll target supports scrollY; then the drag is skipped
         * entirely.
         */
        private Rect mDetectedAreaWebView;
        private ScrollInfoExtractor.RemoteAppViewInfo mFinalScrollableViewInfo;
        /**
         * Snapshot of the target view taken before any drag, used later as the before state for
         * the child-position comparison.
         */
        private ScrollInfoExtractor.RemoteAppViewInfo mScrollableViewBeforeScroll;
        /**
         * Packages for which detection from child view positions is skipped.
         */
        private final static ArrayList<String> mUnsupportedPackageNameByViewPosTable =
                new ArrayList<>(List.of("com.google.android.videos"));

        public ScrollAreaDetectTask(Bitmap firstShot) {
            mFirstShot = firstShot;
        }

        /**
         * Runs off the main thread because it injects touches, sleeps and captures the screen. It
         * returns as soon as a scrollY-capable target is found; otherwise it tries the slight drag
         * first and the child-position check second, since the second needs the view state left by
         * the drag.
         */
        @Override
        public Void doInBackground(Void... params) {
            if (mScrollInfo == null || !mScrollInfo.haveCandidateView()) {
                Log.e(TAG, "ScrollAreaDetectTask : Scrollable view area not detected!");
                return null;
            }

            Thread.currentThread().setName(TAG);

            ScrollInfoExtractor.RemoteAppViewInfo scrollTargetWhiteView =
                    mScrollInfo.getScrollTargetWhiteView();

            // A target view that supports scrollY is taken as the web view area as it is
            if (scrollTargetWhiteView != null) {
                // This query happens before the drag, so it is the before state. When there is no
                // white target view it stays null, and the child-position detection below is
                // skipped.
                mScrollableViewBeforeScroll
                        = getDetailedViewInfo(scrollTargetWhiteView.mViewHashCode);
                if (mScrollableViewBeforeScroll != null && mScrollableViewBeforeScroll.scrollYSupported) {
                    mFinalScrollableViewInfo = scrollTargetWhiteView;
                    // A copy, so later edits to the detected area leave the view info's own rect
                    // unchanged.
                    mDetectedAreaWebView = new Rect(scrollTargetWhiteView.mRect);
                    Log.i(TAG, "doInBackground() : mDetectedAreaWebView = " + mDetectedAreaWebView);
                    return null;
                }
            }

            // Default drag point is the screen center, e.g. 540, 1170 on a 1080 x 2340 screen,
            // used when ScrollInfo gives no start position.
            Point screenSize = DeviceUtils.getScreenSize(mContext);
            int dragPosX = screenSize.x / 2;
            int dragPosY = screenSize.y / 2;
            Point dragStartPos = mScrollInfo.getDragStartPos(scrollTargetWhiteView);
            if (dragStartPos != null) {
                dragPosX = dragStartPos.x;
                dragPosY = dragStartPos.y;
            }

            int scaledTouchSlop = ViewConfiguration.get(mContext)
                            .getScaledTouchSlop();
            // Example: a slop of 24 px and a ratio of 3.6 give (int)86.4 = 86 px.
            int dragDistance = (int) (scaledTouchSlop * getDragDistanceRatio());
            Log.i(TAG, "ScrollAreaDetectTask : Drag pos = " + dragPosX + ", " + dragPosY
                    + " / scaledTouchSlop = " + scaledTouchSlop
                    + ", distance = " + dragDistance);
            mDetectedAreaBySlightDrag = detectScrollAreaBySlightDrag(mFirstShot, dragPosX, dragPosY
                    , dragDistance, mScrollBarAreaWidth);
            Log.d(TAG, "ScrollAreaDetectTask : Detected area by slight drag = " + mDetectedAreaBySlightDrag);

            // Of the candidate views, the one getMinSizedView chooses for the dragged area becomes
            // the final target.
            if (mDetectedAreaBySlightDrag != null) {
                // Minimum sized candidate view for the detected area
                mFinalScrollableViewInfo = mScrollInfo.getMinSizedView(mDetectedAreaBySlightDrag);
            }

            // When the drag finds nothing, or no candidate matches its area, the white target view
            // is used as a fallback.
            if (mFinalScrollableViewInfo == null && scrollTargetWhiteView != null) {
                mFinalScrollableViewInfo = scrollTargetWhiteView;
            }

            // The after snapshot is taken inside detectScrollAreaByChildViewPos, after the drag,
            // so the two queries bracket the scroll it caused.
            if (mFinalScrollableViewInfo != null && mScrollableViewBeforeScroll != null) {
                mDetectedAreaByChildViewPos
                        = detectScrollAreaByChildViewPos(mScrollableViewBeforeScroll,
                        dragPosY, dragDistance);
                if (mDetectedAreaByChildViewPos != null) {
                    // Exclude the bottom shadow from the detected area
                    mDetectedAreaByChildViewPos.bottom -= BOTTOM_SHADOW_HEIGHT;
                }
            }
            Log.d(TAG, "ScrollAreaDetectTask : Detected area by check child = " + mDetectedAreaByChildViewPos);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            Log.d(TAG, "ScrollAreaDetectTask : onPostExecute");
            super.onPostExecute(result);
            Rect finalDetectedArea;
            int detectionType = DETECTION_TYPE_ERROR;

            if (mFinalScrollableViewInfo != null) {
                Log.d(TAG, "ScrollAreaDetectTask : Final target view = "
                        + mFinalScrollableViewInfo.getHashString());

                // Only the drag-based area is multiplied by mDssScale; the child-position and web
                // view areas come from view rects and are left as they are.
                if (mScrollInfo.mDssScale != 1f && mDetectedAreaBySlightDrag != null) {
                    scaleDownRect(mDetectedAreaBySlightDrag, mScrollInfo.mDssScale);
                }

                // Visible part of the final target within the window, used to widen the drag-based
                // area to the view's full horizontal extent.
                Rect scrollViewRect = mFinalScrollableViewInfo.getVisibleRect(mScrollInfo.mWindowRect);

                /*
                 * FINAL RESULT
                 */
                if (mDetectedAreaBySlightDrag == null && mDetectedAreaWebView == null) {
                    // Only the child-position area may exist here, and it can be null too, giving
                    // a null area with type VIEW_POS.
                    finalDetectedArea = mDetectedAreaByChildViewPos;
                    detectionType = DETECTION_TYPE_VIEW_POS;
                } else if (mDetectedAreaByChildViewPos == null && mDetectedAreaWebView == null) {
                    // The drag-based area is used alone when the child-position check found
                    // nothing and no web view was taken.
                    finalDetectedArea = mDetectedAreaBySlightDrag;
                    detectionType = DETECTION_TYPE_SLIGHT_DRAG;

                    // Take the horizontal bounds from the visible rect of the target view
                    if (scrollViewRect != null) {
                        finalDetectedArea.left = scrollViewRect.left;
                        finalDetectedArea.right = scrollViewRect.right;
                    }
                } else if (mDetectedAreaWebView != null) {
                    /* If the web view area is taller than 70% of the window or does not cross
                    the window's right edge, a part around the window's vertical center is
                    used as the area instead. */
                    Rect windowRect = mScrollInfo.mWindowRect;
                    // Example: with a window 2000 px tall centered at 1000, a web view taller than
                    // 1400 px becomes 1000 - 600 = 400 to 1000 + 800 = 1800.
                    if (mDetectedAreaWebView.height() > (int) (windowRect.height() * 0.7f)
                            || !mDetectedAreaWebView.intersects(windowRect.right, windowRect.top
                            , windowRect.right, windowRect.bottom)) {
                        int centerY = windowRect.centerY();
                        mDetectedAreaWebView.top = centerY
                                - (int) (windowRect.height() * 0.3f);
                        mDetectedAreaWebView.bottom = centerY
                                + (int) (windowRect.height() * 0.4f);
                        Log.i(TAG, "ScrollAreaDetectTask onPostExecute() : " +
                                "mDetectedAreaWebView (adjusted) = " + mDetectedAreaWebView);
                    }
                    finalDetectedArea = mDetectedAreaWebView;
                    detectionType = DETECTION_TYPE_WEB_VIEW;
                } else {
                    // Both methods found an area; the drag-based one is preferred unless it is
                    // much shorter than the child-position one.
                    int heightByDrag = mDetectedAreaBySlightDrag.height();
                    int heightByMinSizeView = mDetectedAreaByChildViewPos.height();
                    Log.i(TAG, "ScrollAreaDetectTask : By SlightDrag=" +
                            heightByDrag + " By CheckChild=" + heightByMinSizeView);

                    // Example: a child-position area of 1000 px needs the drag area to exceed 600
                    // px to be chosen.
                    if (heightByDrag > (heightByMinSizeView * 0.6f)) {
                        // topMax & bottomMin identify the intersected area.
                        int topMax = Math.max(mDetectedAreaBySlightDrag.top, mDetectedAreaByChildViewPos.top);
                        int bottomMin = Math.min(mDetectedAreaBySlightDrag.bottom, mDetectedAreaByChildViewPos.bottom);
                        // scrollable minimum height check
                        if ((bottomMin - topMax) > mMinScrollAreaHeight) {
                            // Rect.intersect changes mDetectedAreaBySlightDrag in place, so the
                            // same object becomes the final area.
                            mDetectedAreaBySlightDrag.intersect(mDetectedAreaByChildViewPos);
                        }
                        finalDetectedArea = mDetectedAreaBySlightDrag;

                        // Take the horizontal bounds from the visible rect of the target view
                        if (scrollViewRect != null) {
                            finalDetectedArea.left = scrollViewRect.left;
                            finalDetectedArea.right = scrollViewRect.right;
                        }

                        detectionType = DETECTION_TYPE_SLIGHT_DRAG;
                    } else {
                        finalDetectedArea = mDetectedAreaByChildViewPos;
                        detectionType = DETECTION_TYPE_VIEW_POS;
                    }
                }

                // Clips the final area to the window; if the two do not overlap, Rect.intersect
                // returns false, leaves the area unchanged and only logs.
                if (finalDetectedArea != null && !mScrollInfo.mWindowRect.contains(finalDetectedArea)) {
                    Log.d(TAG, "ScrollAreaDetectTask : onPostExecute"
                            + " - Final detection area exceeds window area. Area = " + finalDetectedArea);

                    if (!finalDetectedArea.intersect(mScrollInfo.mWindowRect)) {
                        Log.d(TAG, "ScrollAreaDetectTask : onPostExecute"
                                + " - finalDetectedArea = " + finalDetectedArea
                                + " mScrollInfo.mWindowRect = " + mScrollInfo.mWindowRect);
                    }
                }

                // Tested against the visible display frame but clipped to the window rect; the
                // clip edits the rect of the view info object handed to the listener.
                if (!mScrollInfo.mVisibleDisplayFrame.contains(mFinalScrollableViewInfo.mRect)) {
                    Log.d(TAG, "ScrollAreaDetectTask : onPostExecute"
                            + " - View area exceeds window area. Area = " + mFinalScrollableViewInfo.mRect);

                    if (!mFinalScrollableViewInfo.mRect.intersect(mScrollInfo.mWindowRect)) {
                        Log.d(TAG, "ScrollAreaDetectTask : onPostExecute"
                                + " - mFinalScrollableViewInfo.mRect = " + mFinalScrollableViewInfo.mRect
                                + " mScrollInfo.mWindowRect = " + mScrollInfo.mWindowRect);
                    }
                }
            } else {
                Log.e(TAG, "ScrollAreaDetectTask : onPostExecute"
                        + " - Could not detect scroll target!");
                // No target view means the result carries a null area and type ERROR.
                finalDetectedArea = null;
            }

            Log.i(TAG, "ScrollAreaDetectTask : onPostExecute"
                    + " - Detected type=" + detectionType + " area=" + finalDetectedArea);
            if (mListener != null) {
                // The dragged height comes from the outer field, so it is only meaningful when the
                // child-position check measured a scroll.
                DetectionResult detectionResult =
                        new DetectionResult(finalDetectedArea, detectionType,
                                mDraggedHeightForAreaDetection, mFinalScrollableViewInfo,
                                mScrollInfo, mFirstShot);
                mListener.onScrollAreaDetected(detectionResult);
            }
        }

        /**
         * Presses at the drag point, moves up by dragDistance, captures the screen while the press
         * is still held, then lets another thread cancel the gesture. The first shot is compared
         * with this capture to find the shared region. Returns null if the press cannot be
         * injected, the capture fails, the comparison returns nonzero, or the second overlap is
         * shorter than the minimum scroll height.
         */
        private Rect detectScrollAreaBySlightDrag(Bitmap firstShot, int dragPosX, int dragPosY,
                                                  int dragDistance, int leftRightBorderWidth) {
            TouchEventInjectionManager injectionManager
                    = TouchEventInjectionManager.getInstance(mContext
                    , mWindowTokenToSkip);
            // If the press fails, no move or cancel is sent, so no gesture is left open.
            if (!injectionManager.sendActionDownEvent(dragPosX, dragPosY)) {
                Log.e(TAG, "detectScrollAreaBySlightDrag : Failed to drag!");
                return null;
            }
            injectionManager.sendActionMoveEvent(dragPosX, dragPosY, dragPosX
                    , dragPosY - dragDistance, 20);

            /*
             * Send ACTION_CANCEL ~ 180 ms later on another thread
             */
            new Thread(() -> {
                Thread.currentThread().setName(TAG + "_cancel");
                ScrollCaptureUtils.sleep(180);
                injectionManager.sendActionCancelEvent(dragPosX, dragPosY - dragDistance);
                Log.d(TAG, "ScrollAreaDetectTask : detectScrollAreaBySlightDrag - Cancel event sent");
            }).start();

            /*
             * Wait until the screen is scrolled and capture the scrolled screen.
             */
            ScrollCaptureUtils.sleep(170);
            Bitmap secondShot = ScrollCaptureUtils.captureScreen(mContext, 1f, true);
            // The cancel thread has already started, so the gesture is still ended on this early
            // return.
            if (secondShot == null) {
                Log.e(TAG, "detectScrollAreaBySlightDrag : Failed to capture!");
                return null;
            }
            // Waits about as long as the cancel delay so the cancel has normally been sent before
            // the method returns.
            ScrollCaptureUtils.sleep(180);

            /*
             * Searching the overlapped area
             */
            Rect overlappedArea1 = new Rect();
            Rect overlappedArea2 = new Rect();
            // The comparison covers the whole second screenshot except the scroll-bar strip
            // removed below.
            Rect windowRect = new Rect(0, 0, secondShot.getWidth(), secondShot.getHeight());
            int curResult;
            boolean doAddOverlap = false;
            // The strip is cut from the left edge in RTL layouts and from the right edge
            // otherwise; with width 1080 and a 30 px strip, an LTR search covers x 0 to 1050.
            boolean layoutRtl = DeviceUtils.isLayoutRtl(mContext);
            if (layoutRtl == true) {
                if (windowRect.left < leftRightBorderWidth) {
                    windowRect.left += leftRightBorderWidth;
                    doAddOverlap = true;
                }
            } else if (windowRect.right > leftRightBorderWidth) {
                windowRect.right -= leftRightBorderWidth;
                doAddOverlap = true;
            }
            // A nonzero return is treated as failure; the minimum height and 2f are passed through
            // to the comparison.
            curResult = ScrollCaptureComposer.findOverlappedArea(firstShot, secondShot, windowRect
                    , overlappedArea1, overlappedArea2, mMinScrollAreaHeight, 2f);
            Rect result;
            if (curResult != 0 || overlappedArea2.height() < mMinScrollAreaHeight) {
                Log.e(TAG, "detectScrollAreaBySlightDrag : Could not find the scroll area using" +
                        " slight scroll. dragDistance = " + dragDistance
                        + " Result=" + curResult);
                result = null;
            } else {
                // The strip removed before the search is added back to the found areas, so the
                // result spans the scroll-bar side again.
                if (doAddOverlap == true) {
                    if (layoutRtl == true) {
                        overlappedArea1.left -= leftRightBorderWidth;
                        overlappedArea2.left -= leftRightBorderWidth;
                    } else {
                        overlappedArea1.right += leftRightBorderWidth;
                        overlappedArea2.right += leftRightBorderWidth;
                    }
                }
                Log.d(TAG, "detectScrollAreaBySlightDrag"
                        + " : Overlap1=" + overlappedArea1 + " Overlap2=" + overlappedArea2);
                // Left, top and right come from the second overlap area, the bottom from the
                // first.
                result = new Rect(overlappedArea2.left, overlappedArea2.top
                        , overlappedArea2.right, overlappedArea1.bottom);
            }

            /*
             * DEBUG CODE
             */
            if (DEBUG_SAVE_SCROLL_AREA_DETECTION_IMAGE) {
                DebugImageFileUtil.saveToPngFile(mContext
                        , firstShot, "Drag_01");
                DebugImageFileUtil.saveToPngFile(mContext
                        , secondShot, "Drag_02");
                DebugImageFileUtil.writeFile(windowRect.left + ",", "findOverlappedArea_parameters");
                DebugImageFileUtil.writeFile(windowRect.top + ",", "findOverlappedArea_parameters");
                DebugImageFileUtil.writeFile(windowRect.right + ",", "findOverlappedArea_parameters");
                DebugImageFileUtil.writeFile(windowRect.bottom + ",", "findOverlappedArea_parameters");
                DebugImageFileUtil.writeFile(mMinScrollAreaHeight + ",", "findOverlappedArea_parameters");
                DebugImageFileUtil.writeFile("2.0\n", "findOverlappedArea_parameters");
                DebugImageFileUtil.writeFile(curResult + "\n", "findOverlappedArea_result");
            }

            Log.d(TAG, "ScrollAreaDetectTask :  : detectScrollAreaBySlightDrag - Finish");

            return result;
        }

        /**
         * Queries the target view again after the drag and compares its children with
         * viewBeforeScroll to see if content moved. A move counts only when it exceeds 5% of the
         * drag distance: for 76 px that threshold is (int)3.8 = 3, so at least 4 px is needed. On
         * success it stores the measured height in the outer mDraggedHeightForAreaDetection and
         * returns the view's visible rect within the visible display frame. Otherwise it returns
         * null.
         */
        private Rect detectScrollAreaByChildViewPos(ScrollInfoExtractor.RemoteAppViewInfo viewBeforeScroll
                , int dragPosY, int dragDistance) {
            Rect scrollArea = null;
            // Packages on mUnsupportedPackageNameByViewPosTable always get null here, so their
            // result relies on the drag alone.
            boolean isSupported = !mUnsupportedPackageNameByViewPosTable
                    .contains(mScrollInfo.mPackageName);

            if (!isSupported) {
                Log.i("TAG", "detectScrollAreaByChildViewPos : unsupported package");
                return null;
            }

            if (viewBeforeScroll != null) {
                Log.i(TAG, "ScrollAreaDetectTask : Trying to detect view position change.."
                        + " Target = " + viewBeforeScroll.getHashString());
                ScrollInfoExtractor.RemoteAppViewInfo viewAfterScroll =
                        getDetailedViewInfo(viewBeforeScroll.mViewHashCode);
                if (viewAfterScroll != null) {
                    int scrolledHeight
                        = estimateScrolledHeight(viewBeforeScroll, viewAfterScroll, dragPosY
                            , mScrollInfo.mDssScale);
                    if (scrolledHeight > (int) (dragDistance * 0.05f)) {
                        mDraggedHeightForAreaDetection = scrolledHeight;
                        // The area is the whole visible view, not just the part that changed, so
                        // the caller may intersect it with the drag area.
                        scrollArea = viewBeforeScroll.getVisibleRect(mScrollInfo.mVisibleDisplayFrame);
                        Log.i(TAG, "ScrollAreaDetectTask : Scroll detected by child view."
                                + " Height=" + scrolledHeight
                                + " Area=" + scrollArea);
                    }
                }
            } else {
                Log.e(TAG, "ScrollAreaDetectTask : No information before scroll!");
            }

            return scrollArea;
        }

        /**
         * Makes a fresh remote query for one view by hash code each call, excluding the skipped
         * window; it returns null when the view can't be fetched.
         */
        private ScrollInfoExtractor.RemoteAppViewInfo getDetailedViewInfo(int viewHashCode) {
            ScrollInfoExtractor scrollInfoExtractor
                    = new ScrollInfoExtractor(mContext);
            ScrollInfoExtractor.RemoteAppViewInfo viewInfo = scrollInfoExtractor
                    .extractViewInfoFromRemoteApp(viewHashCode, mWindowTokenToSkip);
            return viewInfo;
        }
    }
}
