/*
 * Asks the platform SemRemoteAppDataExtractionManager for scrollable-area data within the screen
 * rect, or for details of one view identified by hash code. It turns the returned Bundles into
 * RemoteAppScrollInfo and RemoteAppViewInfo objects, and both extractors return null when the
 * manager returns no Bundle. View Bundles are parsed recursively: any Bundle may carry
 * "childViews", and one with "targetView" wraps another view Bundle. The static DEBUG_MODE flag,
 * set by each constructor, decides whether toString lists every child or candidate view with its
 * class hierarchy.
 */
package com.samsung.android.app.scrollcapture.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.content.smartclip.SemRemoteAppDataExtractionManager;

import java.util.ArrayList;

public class ScrollInfoExtractor {
    public static final String TAG = ScrollInfoExtractor.class.getSimpleName();
    /**
     * Static, so it is shared by every instance and by both nested classes; the most recently
     * constructed extractor decides its value.
     */
    private static boolean DEBUG_MODE;
    private Context mContext;

    public ScrollInfoExtractor(Context context) {
        // Only the application context is kept, not the context passed in.
        mContext = context.getApplicationContext();
        DEBUG_MODE = ScrollCaptureUtils.isDebugMode(mContext);
    }

    public RemoteAppScrollInfo extractScrollInfoFromRemoteApp(IBinder windowTokenToSkip) {
        Log.d(TAG, "extractScrollInfoFromRemoteApp");
        // A new manager is created on each call, so nothing is cached between extractions.
        SemRemoteAppDataExtractionManager mgr = new SemRemoteAppDataExtractionManager(mContext);
        Rect screenRect = ScrollCaptureUtils.getScreenRect(mContext);
        // windowTokenToSkip is passed through unchanged and may be null.
        Bundle resultBundle = mgr.getScrollableAreaInfo(screenRect, windowTokenToSkip);

        RemoteAppScrollInfo info;
        if (resultBundle != null) {
            info = createRemoteAppScrollInfoFromBundle(resultBundle);
        } else {
            Log.e(TAG, "extractScrollInfoFromRemoteApp : Result bundle is null!!");
            info = null;
        }
        return info;
    }

    public RemoteAppViewInfo extractViewInfoFromRemoteApp(int viewHashCode,
            IBinder windowTokenToSkip) {
        Log.d(TAG, "extractViewInfoFromRemoteApp : @"
                + Integer.toHexString(viewHashCode).toUpperCase());
        SemRemoteAppDataExtractionManager mgr = new SemRemoteAppDataExtractionManager(mContext);
        Rect rect = ScrollCaptureUtils.getScreenRect(mContext);
        Bundle result = mgr.getScrollableViewInfo(rect, viewHashCode, windowTokenToSkip);
        return result != null ? createViewInfoFromBundle(result) : null;
    }

    /**
     * Handles two Bundle shapes. A wrapper holding "targetView" yields the parsed target. A plain
     * Bundle yields a view read from its own keys. The result is null only when a wrapper's target
     * is missing or itself parses to null.
     */
    private RemoteAppViewInfo createViewInfoFromBundle(Bundle bundle) {
        RemoteAppViewInfo viewInfo = null;

        // A wrapping bundle: take the target view's info and attach this bundle's children
        if (bundle.containsKey("targetView")) {
            Bundle childViewInfoBundle = bundle.getParcelable("targetView");
            if (childViewInfoBundle != null) {
                viewInfo = createViewInfoFromBundle(childViewInfoBundle);
            }
            if (viewInfo != null) {
                ArrayList<Bundle> childViewsBundles = bundle.getParcelableArrayList("childViews");
                if (childViewsBundles != null) {
                    // The wrapper's "childViews" replace any children parsed from the target
                    // Bundle itself.
                    viewInfo.mChildViews = createViewInfoArrayFromBundle(childViewsBundles);
                }
            }
        } else {
            viewInfo = new RemoteAppViewInfo();
            // Missing keys leave mRect null and mViewHashCode at 0.
            viewInfo.mRect = bundle.getParcelable("screenRect");
            viewInfo.mViewHashCode = bundle.getInt("hashCode");
            // This replaces the field's empty default list and may set it to null; isInstanceOf
            // allows for null, but toString reads the first entry directly.
            viewInfo.mHierarchy = bundle.getStringArrayList("hierarchy");
            ArrayList<Bundle> childViewsBundles = bundle.getParcelableArrayList("childViews");
            if (childViewsBundles != null) {
                viewInfo.mChildViews = createViewInfoArrayFromBundle(childViewsBundles);
            }
        }
        return viewInfo;
    }

    private ArrayList<RemoteAppViewInfo> createViewInfoArrayFromBundle(
            ArrayList<Bundle> bundleArray) {
        // Yields one entry per Bundle, in the same order; a null parse result is added as it is.
        ArrayList<RemoteAppViewInfo> viewInfoTable = new ArrayList<>();
        int scrollableCount = bundleArray.size();
        for (int i = 0; i < scrollableCount; ++i) {
            Bundle viewBundle = bundleArray.get(i);
            RemoteAppViewInfo viewInfo = createViewInfoFromBundle(viewBundle);
            viewInfoTable.add(viewInfo);
        }
        return viewInfoTable;
    }

    private RemoteAppScrollInfo createRemoteAppScrollInfoFromBundle(Bundle bundle) {
        RemoteAppScrollInfo info = new RemoteAppScrollInfo();
        info.mWindowRect = bundle.getParcelable("windowRect");
        // Defaults to -1 when absent; the other scalar and Rect fields default to null.
        info.mWindowLayer = bundle.getInt("windowLayer", -1);
        info.mActivityName = bundle.getString("activityName");
        info.mPackageName = bundle.getString("packageName");
        info.mVisibleDisplayFrame = bundle.getParcelable("visibleDisplayFrame");

        ArrayList<Bundle> scrollableView
                = bundle.getParcelableArrayList("scrollableViews");
        ArrayList<Bundle> unscrollableView
                = bundle.getParcelableArrayList("unscrollableViews");
        // When a list is absent, the field keeps its empty default list, so toString can always
        // read its size.
        if(scrollableView != null) {
            info.mScrollableCandidateViews = createViewInfoArrayFromBundle(scrollableView);
        }

        if (unscrollableView != null) {
            info.mUnscrollableViews = createViewInfoArrayFromBundle(unscrollableView);
        }
        return info;
    }

    public static class RemoteAppViewInfo {
        public Rect mRect;
        /**
         * original hash code
         */
        public int mViewHashCode;
        /**
         * class name hierarchy tree
         * mHierarchy.get(0) : origin class name(lower-most)
         * mHierarchy.get(1) : parent class name
         */
        public ArrayList<String> mHierarchy = new ArrayList<>();

        public ArrayList<RemoteAppViewInfo> mChildViews;

        public String getHashString() {
            // Integer.toHexString treats the value as unsigned; for example, 255 gives "@FF" and
            // -1 gives "@FFFFFFFF".
            return "@" + Integer.toHexString(mViewHashCode).toUpperCase();
        }

        public boolean isInstanceOf(String className) {
            // Uses exact string matching at any level, so a view matches its own class or any
            // listed ancestor.
            return mHierarchy == null ? false : mHierarchy.contains(className);
        }

        /**
         * Searches only direct children, not deeper levels, and returns the first match. It
         * returns null when nothing matches, logging only when there are no children at all.
         */
        public RemoteAppViewInfo findChildViewByHashCode(int viewHashCode) {
            if (mChildViews != null) {
                for (RemoteAppViewInfo info : mChildViews) {
                    if (info.mViewHashCode == viewHashCode) {
                        return info;
                    }
                }
            } else {
                Log.e(TAG, "findChildViewByHashCode : There is no child information");
            }
            return null;
        }

        /**
         * Clips a copy of mRect to windowRect, leaving mRect unchanged. For example, mRect
         * (0,0,100,200) with window (0,50,100,150) gives (0,50,100,150). It returns null when
         * windowRect is null or the two rects do not overlap.
         */
        public Rect getVisibleRect(Rect windowRect) {
            Rect visibleRect = null;
            if (windowRect != null) {
                visibleRect = new Rect(mRect);
                if (!visibleRect.intersect(windowRect)) {
                    visibleRect = null;
                }
            }
            return visibleRect;
        }

        @Override
        public String toString() {
            // Shows only the lower-most class name from the hierarchy.
            String description = " View = " + getHashString() + " / " + mHierarchy.get(0)
                    + " / Rect=" +mRect
                    + " / ChildCnt = " + (mChildViews != null
                            ? mChildViews.size() : "null");
            // Per-child rects and hierarchies are added only in debug mode.
            if (DEBUG_MODE && mChildViews != null) {
                StringBuilder builder = new StringBuilder();
                for (RemoteAppViewInfo viewInfo : mChildViews) {
                    builder.append("\nChildView " + viewInfo.getHashString()
                            + " " + viewInfo.mRect + "\n");
                    for (String clsName: viewInfo.mHierarchy) {
                        builder.append("  + " + clsName + "\n");
                    }
                }
                description += builder.toString();
            }
            return description;
        }
    }

    public static class RemoteAppScrollInfo {
        public Rect mWindowRect;
        public int mWindowLayer;
        public String mActivityName;
        public String mPackageName;
        public Rect mVisibleDisplayFrame;
        public ArrayList<RemoteAppViewInfo> mScrollableCandidateViews = new ArrayList<>();
        public ArrayList<RemoteAppViewInfo> mUnscrollableViews = new ArrayList<>();

        @Override
        public String toString() {
            // Always includes both counts; in debug mode only the scrollable candidates are listed
            // in detail, not the unscrollable views.
            String description = " Pkg=" + mPackageName
                    + " / Activity=" + mActivityName
                    + " / S_Cnt=" + mScrollableCandidateViews.size()
                    + " / US_Cnt=" + mUnscrollableViews.size()
                    + " / WinRect=" + mWindowRect + " / Layer=" + mWindowLayer;
            if (DEBUG_MODE) {
                StringBuilder builder = new StringBuilder();
                for (RemoteAppViewInfo viewInfo : mScrollableCandidateViews) {
                    builder.append("\nCandidate View " + viewInfo.getHashString()
                            + " " + viewInfo.mRect + "\n");
                    for (String clsName: viewInfo.mHierarchy) {
                        builder.append("  + " + clsName + "\n");
                    }
                }
                description += builder.toString();
            }

            return description;
        }
    }
}
