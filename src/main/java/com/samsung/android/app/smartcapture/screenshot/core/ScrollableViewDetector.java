/*
 * Decides which views in another app's window are worth scroll-capturing.
 * getScrollInfoFromRemoteApp gets a RemoteAppScrollInfo through ScrollInfoExtractor and copies its
 * window metadata into a ScrollInfo. It returns early with empty view lists for blocked packages
 * or activities, for the launcher's home or recents screens, and for windows above
 * MAX_WINDOW_LAYER. Otherwise the candidates pass, in order, through a name blocklist, a size and
 * position filter, and a name allowlist that picks the white views. haveScrollableView adds a
 * per-package check on top, and ScrollInfo then picks target views and drag points. All name
 * tables are static and shared by the single instance.
 */
package com.samsung.android.app.smartcapture.screenshot.core;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.WindowInsets;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.ScrollCaptureUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used as a singleton: the constructor is private and only getInstance creates it.
 */
public class ScrollableViewDetector {
    /**
     * Copied into ScrollInfo.mImgMatchTolerance when the package has no entry in
     * mImageMatchToleranceMap.
     */
    public static final float DEFAULT_IMAGE_MATCH_TOLERANCE = 2.0f;

    /**
     * getScrollInfoFromRemoteApp returns without candidates when the window layer is greater than
     * this value, so a layer of exactly 29999 still passes.
     */
    public static final int MAX_WINDOW_LAYER = 29999;
    /**
     * These root class names are compared with the first hierarchy entry of each candidate in
     * isHomeOrRecentScreen. The two package names decide whether that comparison runs at all.
     */
    private static final String APPS_SCREEN_VIEW_CLASS_NAME = "com.honeyspace.ui.honeypots.appscreen.presentation.AppscreenContainerView";
    private static final String APP_LIST_CONTAINER_VIEW_CLASS_NAME = "com.honeyspace.ui.honeypots.applist.presentation.ApplistContainer";
    private static final String EMERGENCY_HOME_VIEW_CLASS_NAME = "com.sec.android.emergencylauncher.launcher.view.EMGridView";
    private static final String EMERGENCY_LAUNCHER_PACKAGE_NAME = "com.sec.android.emergencylauncher";
    private static final String HOME_VIEW_CLASS_NAME = "com.android.launcher3.pageindicators.HomePageIndicatorView";
    private static final String HOME_VIEW_U_OS_CLASS_NAME = "com.honeyspace.ui.honeypots.homescreen.presentation.HomeView";
    private static final String LAUNCHER_PACKAGE_NAME = "com.sec.android.app.launcher";
    private static final String RECENT_VIEW_CLASS_NAME = "com.android.quickstep.views.LauncherRecentsView";
    private static final String RECENTS_ACTIVITY_NAME = "com.android.quickstep.RecentsActivity";
    public static final String TAG = "ScrollableViewDetector";
    private static final String WIDGETS_LIST_VIEW_CLASS_NAME = "com.honeyspace.ui.honeypots.widgetlist.presentation.ListRecyclerView";
    private static ScrollableViewDetector sInstance;
    /**
     * Set from ScrollCaptureUtils.isDebugMode when the instance is built. When true, log lines
     * also carry the matched class name.
     */
    private static boolean DEBUG_MODE = false;
    /**
     * Blocklist read by getUnscrollbaleView. A candidate is dropped if any hierarchy name is
     * listed here or contains the lowercase text viewpager.
     */
    private static final ArrayList<String> mUnscrollableViewNameTable = new ArrayList<>(Arrays.asList(
            "android.widget.TextView",
            "android.widget.Button",
            "android.support.v4.view.ViewPager",
            "com.samsung.android.sdk.pen.engine.SpenSurfaceView",
            "com.sec.android.app.camera.layer.LayerManagerView",
            "com.samsung.android.app.smartcature.smartselect.pin.ThumbnailView",
            "com.google.android.gms.ads.internal.webview.ac",
            "com.microsoft.office.outlook.scrolling.NestedScrollingRecyclerView",
            "com.tencent.qqnt.chats.view.ClipSkinnableRecycleView",
            "com.baidu.searchbox.comment.list.CommonRecyclerView"
    ));

    /**
     * Per-package allowlist, applied only in haveScrollableView. Packages without an entry skip
     * that check.
     */
    private static Map<String, ArrayList<String>> mSupportedViewByPackageNameTable = new HashMap<>();
    /**
     * A package in this list still gets a ScrollInfo with its metadata filled in, but its view
     * lists stay empty.
     */
    private static final ArrayList<String> mUnsupportedPackageNameTable = new ArrayList<>(Arrays.asList(
            "com.sec.android.widgetapp.locationwidget",
            "com.sec.android.app.music",
            "com.android.systemui",
            "com.sec.android.inputmethod",
            "com.sec.android.inputmethod.iwnnime.japan",
            "com.samsung.android.service.livedrawing"
    ));

    /**
     * Checked by exact activity name, in the same way as the package list. With no entries, no
     * activity is blocked here.
     */
    private static ArrayList<String> mUnsupportedActivityNameTable = new ArrayList<>(Arrays.asList());

    /**
     * Per-package overrides for ScrollInfo.mImgMatchTolerance, filled in the static block.
     */
    private static HashMap<String, Float> mImageMatchToleranceMap = new HashMap<>();

    /**
     * Allowlist for white views, extended by the constructor with BROWSER_VIEW_LIST. A match only
     * marks a view as white and never removes it from the candidates.
     */
    private static final ArrayList<String> mScrollableViewNameTable = new ArrayList<>(Arrays.asList(
            "android.widget.AbsListView",
            "android.widget.ScrollView",
            "android.webkit.WebView",
            "android.support.v7.widget.RecyclerView",
            "android.support.v4.widget.NestedScrollView",
            "androidx.recyclerview.widget.RecyclerView",
            "androidx.core.widget.NestedScrollView",
            "com.tencent.widget.AbsListView",
            "com.sec.android.touchwiz.widget.TwAbsListView",
            "com.samsung.android.withtalk.ui.composer.BubbleListView",
            "com.samsung.android.sdk.composer.SpenComposer"
    ));

    public static final ArrayList<String> BROWSER_VIEW_LIST = new ArrayList<>(Arrays.asList(
            "org.chromium.components.embedder_support.view.ContentView",
            "org.chromium.chrome.browser.compositor.CompositorViewHolder",
            "org.chromium.content.browser.ContentView",
            "org.chromium.components.content_view.ContentView"
    ));

    static {
        // Both browser packages share one boxed value.
        Float browserTolerance = 3.9f;
        mImageMatchToleranceMap.put("com.sec.android.app.sbrowser", browserTolerance);
        mImageMatchToleranceMap.put("com.android.chrome", browserTolerance);
        mImageMatchToleranceMap.put("org.zwanoo.android.speedtest", 0.2f);
        mImageMatchToleranceMap.put("com.android.settings", 0.1f);
        mImageMatchToleranceMap.put("com.samsung.android.calendar", 1.0f);
        mImageMatchToleranceMap.put("com.samsung.android.app.notes", 3.0f);
        // For these packages, checkSupportedViewByPackage keeps only candidates whose hierarchy
        // contains one of the listed names.
        mSupportedViewByPackageNameTable.put("com.sec.android.gallery3d",
                new ArrayList<>(List.of("com.samsung.android.gallery.widget.listview.GalleryListView")));
        mSupportedViewByPackageNameTable.put("com.samsung.android.messaging",
                new ArrayList<>(List.of("com.samsung.android.messaging.ui.view.bubble.list.BubbleListView",
                        "com.samsung.android.messaging.ui.view.widget.common.MessageRecyclerView",
                        "com.samsung.android.dialtacts.common.contactslist.view.ContactRecyclerView")));
        mSupportedViewByPackageNameTable.put("com.samsung.android.dialer",
                new ArrayList<>(List.of("androidx.core.widget.NestedScrollView",
                        "com.samsung.android.dialtacts.common.contactslist.view.ContactRecyclerView")));
    }

    /**
     * Always holds the application context, and getInstance replaces it on every call.
     */
    private Context mContext;

    /**
     * Runs only from getInstance, under its lock and while sInstance is null, so BROWSER_VIEW_LIST
     * is appended to the shared static table once per class load.
     */
    private ScrollableViewDetector(Context context) {
        this.mContext = context.getApplicationContext();
        DEBUG_MODE = ScrollCaptureUtils.isDebugMode(this.mContext);
        mScrollableViewNameTable.addAll(BROWSER_VIEW_LIST);
    }

    /**
     * Narrows the candidates in place. If the package has an allowlist, a view survives only when
     * a hierarchy name matches it and its width equals the width of the union of all candidate
     * rects.
     */
    private void checkSupportedViewByPackage(String packageName, ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> candidateInfo) {
        // Captured before any removal, so the backward loop below visits each original index once
        // and removals never shift the indices still to be visited.
        int lastIndex = candidateInfo.size() - 1;
        Rect groupRect = new Rect();
        for (ScrollInfoExtractor.RemoteAppViewInfo remoteAppViewInfo : candidateInfo) {
            Rect viewRect = remoteAppViewInfo.mRect;
            // Null rects add nothing to the union. Later the loop reads candidateRect.width()
            // without a null check; on the haveScrollableView path removeInessentialViews has
            // already dropped null rects.
            if (viewRect != null) {
                groupRect.union(viewRect);
            }
        }
        Log.i(TAG, "checkSupportedViewByPackage : viewGroupRect = " + groupRect);
        ArrayList<String> arrayList = mSupportedViewByPackageNameTable.get(packageName);
        if (arrayList != null) {
            // Keep only supported views that span the full width of the combined candidate bounds
            for (int index = lastIndex; index >= 0; index--) {
                ScrollInfoExtractor.RemoteAppViewInfo candidate = candidateInfo.get(index);
                String matchedName = getMatchedName(candidate.mHierarchy, arrayList);
                Rect candidateRect = candidate.mRect;
                // Example: rects (0,100,1080,800) and (40,900,1040,1500) give a union width of
                // 1080, so the second view, 1000 wide, is removed even if its name matches.
                if (matchedName == null || candidateRect.width() != groupRect.width()) {
                    candidateInfo.remove(index);
                } else {
                    String logMessage = "Supported view " + candidate.getHashString() + " " + candidateRect;
                    if (DEBUG_MODE) {
                        logMessage = logMessage + " " + matchedName;
                    }
                    Log.d(TAG, "checkSupportedViewByPackage : " + logMessage);
                }
            }
        }
    }

    /**
     * Returns a new list of the views that match mScrollableViewNameTable and leaves the input
     * untouched. The loop runs backward, so the result is in reverse candidate order.
     */
    private ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> filterWhiteView(ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> arrayList) {
        ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> whiteViews = new ArrayList<>();
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ScrollInfoExtractor.RemoteAppViewInfo remoteAppViewInfo = arrayList.get(size);
            String matchedName = getMatchedName(remoteAppViewInfo.mHierarchy, mScrollableViewNameTable);
            if (matchedName != null) {
                Rect rect = remoteAppViewInfo.mRect;
                String logMessage = "White view " + remoteAppViewInfo.getHashString() + " " + rect;
                if (DEBUG_MODE) {
                    logMessage = logMessage + " " + matchedName;
                }
                Log.i(TAG, "filterWhiteView : " + logMessage);
                whiteViews.add(remoteAppViewInfo);
            }
        }
        return whiteViews;
    }

    /**
     * The lock makes concurrent first calls build only one instance.
     */
    public static synchronized ScrollableViewDetector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScrollableViewDetector(context);
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    /**
     * Returns the first hierarchy entry found in nameTable, so hierarchy order decides which name
     * is reported. Returns null when nothing matches.
     */
    private String getMatchedName(ArrayList<String> arrayList, ArrayList<String> nameTable) {
        for (String name : arrayList) {
            if (nameTable.contains(name)) {
                return name;
            }
        }
        return null;
    }

    /**
     * Returns the first hierarchy name that is in nameTable or contains viewpager, or null. The
     * empty if branch simply moves on to the next name.
     */
    private String getUnscrollbaleView(ArrayList<String> arrayList, ArrayList<String> nameTable) {
        for (String name : arrayList) {
            if (!nameTable.contains(name) && !name.contains("viewpager")) {
            } else {
                return name;
            }
        }
        return null;
    }

    /**
     * True only for the launcher or emergency launcher packages, or for a null package name, when
     * the top activity is recents or a candidate's first hierarchy entry is one of the home, apps
     * or recents root classes.
     */
    private boolean isHomeOrRecentScreen(ScrollInfoExtractor.RemoteAppScrollInfo remoteAppScrollInfo) {
        String packageName = remoteAppScrollInfo.mPackageName;
        // A null package name does not return here, so it goes through the activity and hierarchy
        // checks below.
        if (packageName != null && !packageName.equals(LAUNCHER_PACKAGE_NAME) && !remoteAppScrollInfo.mPackageName.equals(EMERGENCY_LAUNCHER_PACKAGE_NAME)) {
            return false;
        }
        // The recents activity blocks capture whatever the candidates are.
        if (DeviceUtils.getTopMostActivity(this.mContext).getClassName().equals(RECENTS_ACTIVITY_NAME)) {
            return true;
        }
        for (ScrollInfoExtractor.RemoteAppViewInfo next : remoteAppScrollInfo.mScrollableCandidateViews) {
            ArrayList<String> arrayList = next.mHierarchy;
            if (arrayList != null) {
                String rootName = arrayList.get(0);
                if (rootName != null) {
                    // Candidates are scanned in order and the first decisive root wins. A widget
                    // list root returns false at once, even if a later candidate has a home root.
                    if (rootName.equals("com.honeyspace.ui.honeypots.widgetlist.presentation.ListRecyclerView")) {
                        return false;
                    }
                    if (rootName.equals(HOME_VIEW_CLASS_NAME) || rootName.equals(HOME_VIEW_U_OS_CLASS_NAME) || rootName.equals(APPS_SCREEN_VIEW_CLASS_NAME) || rootName.equals(RECENT_VIEW_CLASS_NAME) || rootName.equals(APP_LIST_CONTAINER_VIEW_CLASS_NAME) || rootName.equals(EMERGENCY_HOME_VIEW_CLASS_NAME)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes in place in two passes: first views smaller than getMinScrollableViewSize in either
     * dimension, or with a null rect, then views whose vertical center lies below the usable
     * screen bottom.
     */
    private void removeInessentialViews(ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> arrayList) {
        Point minScrollableViewSize = getMinScrollableViewSize(this.mContext);
        int minWidth = minScrollableViewSize.x;
        int minHeight = minScrollableViewSize.y;
        Log.i(TAG, "removeInessentialViews : MinWidth = " + minWidth + " MinHeight=" + minHeight);
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ScrollInfoExtractor.RemoteAppViewInfo remoteAppViewInfo = arrayList.get(size);
            Rect rect = remoteAppViewInfo.mRect;
            if (rect == null || rect.width() < minWidth || rect.height() < minHeight) {
                // The empty Rect exists only so the log line can print sizes for a null rect.
                if (rect == null) {
                    rect = new Rect();
                }
                Log.i(TAG, "removeInessentialViews [Small View]: Remove " + remoteAppViewInfo.getHashString() + " W=" + rect.width() + " H=" + rect.height() + " " + rect);
                arrayList.remove(size);
            }
        }
        // Only the adjusted bottom is used below; the top adjustment does not affect removal.
        Rect maximumWindowBounds = DeviceUtils.getMaximumWindowBounds(this.mContext);
        Insets windowInsets = DeviceUtils.getWindowInsets(this.mContext,
                WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
        maximumWindowBounds.top += windowInsets.top;
        maximumWindowBounds.bottom -= windowInsets.bottom;
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            ScrollInfoExtractor.RemoteAppViewInfo viewInfo = arrayList.get(index);
            Rect viewRect = viewInfo.mRect;
            // Example: bounds bottom 2340 with a 126 px navigation inset gives 2214, so a view
            // with centerY 2250 is removed.
            if (viewRect != null && viewRect.centerY() > maximumWindowBounds.bottom) {
                Log.i(TAG, "removeInessentialViews [Center] : Remove " + viewInfo.getHashString() + " W=" + viewRect.width() + " H=" + viewRect.height() + " " + viewRect);
                arrayList.remove(index);
            }
        }
    }

    /**
     * Drops, in place, every candidate that getUnscrollbaleView flags. The loop runs backward so
     * removals don't skip entries.
     */
    private void removeUnscrollableView(ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> arrayList) {
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ScrollInfoExtractor.RemoteAppViewInfo remoteAppViewInfo = arrayList.get(size);
            String unscrollbaleView = getUnscrollbaleView(remoteAppViewInfo.mHierarchy, mUnscrollableViewNameTable);
            if (unscrollbaleView != null) {
                Rect rect = remoteAppViewInfo.mRect;
                String logMessage = "Black view " + remoteAppViewInfo.getHashString() + " " + rect;
                if (DEBUG_MODE) {
                    logMessage = logMessage + " " + unscrollbaleView;
                }
                Log.d(TAG, "removeUnscrollableView : " + logMessage);
                arrayList.remove(size);
            }
        }
    }

    /**
     * Example: a 1080x2340 screen gives a minimum of 594 wide and 234 tall. The casts truncate any
     * fraction.
     */
    public Point getMinScrollableViewSize(Context context) {
        return new Point((int) (DeviceUtils.getScreenSize(context).x * 0.55f), (int) (DeviceUtils.getScreenSize(context).y * 0.1f));
    }

    /**
     * Returns null only when extraction fails. Every other path returns a ScrollInfo with package,
     * activity, window rects, scale and tolerance set, and with candidates filled only when no
     * block applies.
     */
    public ScrollInfo getScrollInfoFromRemoteApp(IBinder iBinder) {
        ScrollInfoExtractor.RemoteAppScrollInfo extractScrollInfoFromRemoteApp = new ScrollInfoExtractor(this.mContext).extractScrollInfoFromRemoteApp(iBinder);
        if (extractScrollInfoFromRemoteApp == null) {
            Log.e(TAG, "getScrollInfoFromRemoteApp : Could not get scroll info from remote app!");
            return null;
        }
        Log.i(TAG, "getScrollInfoFromRemoteApp : Before filtering - " + extractScrollInfoFromRemoteApp);
        ScrollInfo scrollInfo = new ScrollInfo();
        String appPackageName = extractScrollInfoFromRemoteApp.mPackageName;
        scrollInfo.mPackageName = appPackageName;
        scrollInfo.mActivityName = extractScrollInfoFromRemoteApp.mActivityName;
        scrollInfo.mWindowRect = extractScrollInfoFromRemoteApp.mWindowRect;
        scrollInfo.mDssScale = extractScrollInfoFromRemoteApp.mDssScale;
        scrollInfo.mVisibleDisplayFrame = extractScrollInfoFromRemoteApp.mVisibleDisplayFrame;
        // Set before the block checks, so blocked results still carry the package's tolerance.
        Float tolerance = mImageMatchToleranceMap.get(appPackageName);
        if (tolerance != null) {
            scrollInfo.mImgMatchTolerance = tolerance.floatValue();
        }
        String packageName = extractScrollInfoFromRemoteApp.mPackageName;
        if (packageName != null && mUnsupportedPackageNameTable.contains(packageName)) {
            Log.e(TAG, "getScrollInfoFromRemoteApp : Blocked application - " + extractScrollInfoFromRemoteApp.mPackageName);
            return scrollInfo;
        }
        String activityName = extractScrollInfoFromRemoteApp.mActivityName;
        if (activityName != null && mUnsupportedActivityNameTable.contains(activityName)) {
            Log.e(TAG, "getScrollInfoFromRemoteApp : Blocked activity - " + extractScrollInfoFromRemoteApp.mActivityName);
            return scrollInfo;
        } else if (isHomeOrRecentScreen(extractScrollInfoFromRemoteApp)) {
            Log.e(TAG, "getScrollInfoFromRemoteApp : Blocked on Home and Recent Screen");
            return scrollInfo;
        } else if (extractScrollInfoFromRemoteApp.mWindowLayer > MAX_WINDOW_LAYER) {
            Log.e(TAG, "getScrollInfoFromRemoteApp : Target window layer is too high. Layer = " + extractScrollInfoFromRemoteApp.mWindowLayer);
            return scrollInfo;
        } else {
            // The order matters: the name blocklist runs before the size filter, and white views
            // are picked only from what survives both, so the white views are always a subset of
            // the candidates.
            scrollInfo.mCandidateViews.clear();
            scrollInfo.mCandidateViews.addAll(extractScrollInfoFromRemoteApp.mScrollableCandidateViews);
            removeUnscrollableView(scrollInfo.mCandidateViews);
            removeInessentialViews(scrollInfo.mCandidateViews);
            ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> filterWhiteView = filterWhiteView(scrollInfo.mCandidateViews);
            // When nothing matches, mWhiteViews stays empty and ScrollInfo falls back to
            // mCandidateViews in getMinSizedView.
            if (!filterWhiteView.isEmpty()) {
                scrollInfo.mWhiteViews.clear();
                scrollInfo.mWhiteViews.addAll(filterWhiteView);
            }
            Log.i(TAG, "getScrollInfoFromRemoteApp : Candidate view count = " + scrollInfo.mCandidateViews.size() + " White view count = " + scrollInfo.mWhiteViews.size());
            return scrollInfo;
        }
    }

    /**
     * Blocked apps yield empty candidates and return false here. The per-package check runs only
     * on this path, and it changes the returned ScrollInfo's list, which is then dropped.
     */
    public boolean haveScrollableView(IBinder iBinder) {
        ScrollInfo scrollInfoFromRemoteApp = getScrollInfoFromRemoteApp(iBinder);
        if (scrollInfoFromRemoteApp != null && scrollInfoFromRemoteApp.mCandidateViews != null) {
            checkSupportedViewByPackage(scrollInfoFromRemoteApp.mPackageName, scrollInfoFromRemoteApp.mCandidateViews);
            return !scrollInfoFromRemoteApp.mCandidateViews.isEmpty();
        }
        return false;
    }

    /**
     * Result of the detection. The two lists are created empty, so callers can test them without
     * null checks. mWhiteViews holds the candidates whose hierarchy matched the scrollable
     * allowlist.
     */
    public static class ScrollInfo {
        public ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> mCandidateViews;
        public float mDssScale;
        public ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> mWhiteViews;
        /**
         * Overridden from mImageMatchToleranceMap when the package has an entry.
         */
        public float mImgMatchTolerance = ScrollableViewDetector.DEFAULT_IMAGE_MATCH_TOLERANCE;
        public String mActivityName;
        public String mPackageName;
        public Rect mVisibleDisplayFrame;
        public Rect mWindowRect;

        public ScrollInfo() {
            this.mCandidateViews = new ArrayList<>();
            this.mWhiteViews = new ArrayList<>();
        }

        /**
         * Compares visible-rect areas clipped by mWindowRect. Because the test is >=, a later view
         * wins a tie, and even a zero-area visible rect can be chosen. Returns null when the list
         * is empty or every visible rect is null.
         */
        private ScrollInfoExtractor.RemoteAppViewInfo getLargestView(ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> scrollInfoArray) {
            ScrollInfoExtractor.RemoteAppViewInfo viewInfo = null;
            int largestArea = 0;
            for (ScrollInfoExtractor.RemoteAppViewInfo info: scrollInfoArray) {
                Rect rect = info.getVisibleRect(this.mWindowRect);
                if (rect != null) {
                    int area = rect.width() * rect.height();
                    if (area >= largestArea) {
                        viewInfo = info;
                        largestArea = area;
                    }
                }
            }
            return viewInfo;
        }

        /**
         * Returns the center of the view's visible rect, or null when the view or its visible rect
         * is missing.
         */
        public Point getDragStartPos(ScrollInfoExtractor.RemoteAppViewInfo remoteAppViewInfo) {
            Rect rect;
            if (remoteAppViewInfo != null && (rect = remoteAppViewInfo.getVisibleRect(this.mWindowRect)) != null) {
                return new Point(rect.centerX(), rect.centerY());
            }
            return null;
        }

        /**
         * First looks for the smallest view whose visible rect fully contains rect. If none does,
         * it returns the view whose full rect overlaps rect the most, or null if nothing overlaps.
         */
        public ScrollInfoExtractor.RemoteAppViewInfo getMinSizedView(Rect rect) {
            ScrollInfoExtractor.RemoteAppViewInfo viewInfo = null;
            // White views take priority whenever there is at least one.
            ArrayList<ScrollInfoExtractor.RemoteAppViewInfo> scrollInfoArray = !this.mWhiteViews.isEmpty() ? this.mWhiteViews : this.mCandidateViews;
            for (ScrollInfoExtractor.RemoteAppViewInfo info: scrollInfoArray) {
                Rect visibleRect = info.getVisibleRect(this.mWindowRect);
                if (visibleRect == null || !visibleRect.contains(rect)) {
                } else if (viewInfo == null) {
                    viewInfo = info;
                } else if (info.mRect.width() * info.mRect.height() <= viewInfo.mRect.width() * viewInfo.mRect.height()) {
                    viewInfo = info;
                }
            }
            if (viewInfo != null) {
                return viewInfo;
            }
            // No view fully contains the rect: fall back to the view with the largest intersection
            ScrollInfoExtractor.RemoteAppViewInfo fallbackInfo = null;
            int intersectArea = 0;
            Log.e(ScrollableViewDetector.TAG, "getMinSizedView : Could not find completely containing view.");
            for (ScrollInfoExtractor.RemoteAppViewInfo info: scrollInfoArray) {
                // Rect.intersect overwrites this copy with the overlap and returns false when
                // there is none, so mRect itself is not changed.
                Rect intersection = new Rect(info.mRect);
                if (intersection.intersect(rect)) {
                    if (fallbackInfo == null) {
                        intersectArea = intersection.width() * intersection.height();
                    } else if (intersection.width() * intersection.height() < intersectArea) {
                        continue;
                    } else {
                        intersectArea = intersection.width() * intersection.height();
                    }
                    fallbackInfo = info;
                }
            }
            return fallbackInfo;
        }

        /**
         * Chooses among white views only, so it returns null when no white view was found.
         */
        public ScrollInfoExtractor.RemoteAppViewInfo getScrollTargetWhiteView() {
            return getLargestView(this.mWhiteViews);
        }

        /**
         * Reflects the filtering in getScrollInfoFromRemoteApp, plus the per-package narrowing if
         * haveScrollableView ran on this same object.
         */
        public boolean haveCandidateView() {
            return !this.mCandidateViews.isEmpty();
        }
    }
}
