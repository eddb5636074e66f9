/*
 * Asks a remote app window for its scrollable-area description through
 * SemRemoteAppDataExtractionManager and converts the returned Bundle tree into plain objects.
 * extractScrollInfoFromRemoteApp returns a RemoteAppScrollInfo holding window geometry and two
 * lists of RemoteAppViewInfo. extractViewInfoFromRemoteApp fetches a single view by hash code, and
 * both pass the current screen rect and the window binder. The private create methods walk nested
 * bundles recursively, so child views become child RemoteAppViewInfo lists. A static debug flag,
 * refreshed by every constructor call, makes the toString methods include each view's class
 * hierarchy.
 */
package com.samsung.android.app.smartcapture.screenshot.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.ScrollCaptureUtils;
import com.samsung.android.content.smartclip.SemRemoteAppDataExtractionManager;

import java.util.ArrayList;
import java.util.Iterator;


public class ScrollInfoExtractor {
    public static final String TAG = "ScrollInfoExtractor";
    /**
     * Static and overwritten by every constructor, so the most recently created extractor decides
     * the debug output of all instances and of both nested classes.
     */
    private static boolean DEBUG_MODE = false;
    /**
     * Holds the application context, so a long-lived extractor does not keep a shorter-lived
     * context alive.
     */
    private Context mContext = null;

    public static class RemoteAppScrollInfo {
        public String mActivityName;
        public float mDssScale;
        public String mPackageName;
        public Rect mWindowRect;
        /**
         * Both lists start empty and are replaced only when the bundle has the matching list, so
         * they are never null after parsing.
         */
        public ArrayList<RemoteAppViewInfo> mScrollableCandidateViews = new ArrayList<>();
        public ArrayList<RemoteAppViewInfo> mUnscrollableViews = new ArrayList<>();
        public int mWindowLayer;
        /**
         * Null unless the bundle supplies visibleDisplayFrame.
         */
        public Rect mVisibleDisplayFrame = null;

        @Override
        public String toString() {
            String description = " Pkg=" + this.mPackageName + " / Activity=" + this.mActivityName + " / S_Cnt=" + this.mScrollableCandidateViews.size() + " / US_Cnt=" + this.mUnscrollableViews.size() + " / WinRect=" + this.mWindowRect + " / Layer=" + this.mWindowLayer;
            if (ScrollInfoExtractor.isDebugMode()) {
                StringBuilder sb = new StringBuilder();
                Iterator<RemoteAppViewInfo> it = this.mScrollableCandidateViews.iterator();
                while (it.hasNext()) {
                    RemoteAppViewInfo next = it.next();
                    sb.append("\nCandidate View " + next.getHashString() + " " + next.mRect + "\n");
                    Iterator<String> it2 = next.mHierarchy.iterator();
                    while (it2.hasNext()) {
                        sb.append("  + " + it2.next() + "\n");
                    }
                }
                description = new StringBuilder().append(description).append(sb.toString()).toString();
            }
            return description;
        }
    }

    public static class RemoteAppViewInfo {
        public Rect mBrowserVisibleRect;
        /**
         * Null when the source bundle had no childViews list; findChildViewByHashCode logs and
         * returns null in that case.
         */
        public ArrayList<RemoteAppViewInfo> mChildViews;
        /**
         * Replaced during parsing by the bundle's hierarchy list, which is null when the key is
         * absent; isInstanceOf checks for that.
         */
        public ArrayList<String> mHierarchy = new ArrayList<>();
        public Rect mRect;
        public int mViewHashCode;
        public float scrollY;
        public boolean scrollYSupported;

        /**
         * Searches direct children only and returns the first match when hash codes repeat.
         */
        public RemoteAppViewInfo findChildViewByHashCode(int viewHashCode) {
            if (this.mChildViews == null) {
                Log.e(ScrollInfoExtractor.TAG, "findChildViewByHashCode : There is no child information");
                return null;
            }
            for (RemoteAppViewInfo remoteAppViewInfo : this.mChildViews) {
                if (remoteAppViewInfo.mViewHashCode == viewHashCode) {
                    return remoteAppViewInfo;
                }
            }
            return null;
        }

        public String getHashString() {
            // For example, hash code 0x1a2b gives "@1A2B".
            return "@" + Integer.toHexString(this.mViewHashCode).toUpperCase();
        }

        /**
         * Returns a clipped copy of mRect and leaves mRect itself unchanged. It returns null when
         * no rect is given or the two do not overlap. For example, mRect (0,0,100,200) and rect
         * (0,50,100,300) give (0,50,100,200).
         */
        public Rect getVisibleRect(Rect rect) {
            if (rect == null) {
                return null;
            }
            Rect rect2 = new Rect(this.mRect);
            if (rect2.intersect(rect)) {
                return rect2;
            }
            return null;
        }

        /**
         * Matches exact class names against the hierarchy list received from the remote side.
         */
        public boolean isInstanceOf(String className) {
            ArrayList<String> arrayList = this.mHierarchy;
            if (arrayList == null) {
                return false;
            }
            return arrayList.contains(className);
        }

        @Override
        public String toString() {
            StringBuilder append = new StringBuilder(" View = ").append(getHashString()).append(" / ").append(this.mHierarchy.get(0)).append(" / Rect=").append(this.mRect).append(" / ChildCnt = ");
            ArrayList<RemoteAppViewInfo> arrayList = this.mChildViews;
            String sb = append.append(arrayList != null ? Integer.valueOf(arrayList.size()) : "null").toString();
            if (ScrollInfoExtractor.isDebugMode() && this.mChildViews != null) {
                StringBuilder sb2 = new StringBuilder();
                Iterator<RemoteAppViewInfo> it = this.mChildViews.iterator();
                while (it.hasNext()) {
                    RemoteAppViewInfo next = it.next();
                    sb2.append("\nChildView " + next.getHashString() + " " + next.mRect + "\n");
                    Iterator<String> it2 = next.mHierarchy.iterator();
                    while (it2.hasNext()) {
                        sb2.append("  + " + it2.next() + "\n");
                    }
                }
                return new StringBuilder().append(sb).append(sb2.toString()).toString();
            }
            return sb;
        }
    }

    public ScrollInfoExtractor(Context context) {
        this.mContext = context.getApplicationContext();
        // Reloads the shared static flag from the current settings each time an extractor is
        // built.
        DEBUG_MODE = ScrollCaptureUtils.isDebugMode(this.mContext);
    }

    private ArrayList<RemoteAppViewInfo> createViewInfoArrayFromBundle(ArrayList<Bundle> arrayList) {
        ArrayList<RemoteAppViewInfo> arrayList2 = new ArrayList<>();
        // Elements are parsed in order, so indexes match the remote list. An element whose
        // targetView bundle is null adds a null entry.
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            arrayList2.add(createViewInfoFromBundle(arrayList.get(i)));
        }
        return arrayList2;
    }

    public static boolean isDebugMode() {
        return DEBUG_MODE;
    }

    private RemoteAppScrollInfo createRemoteAppScrollInfoFromBundle(Bundle bundle) {
        RemoteAppScrollInfo remoteAppScrollInfo = new RemoteAppScrollInfo();
        remoteAppScrollInfo.mWindowRect = (Rect) bundle.getParcelable("windowRect");
        // windowLayer defaults to -1 and dssScale to 1.0 when absent, while the Rect and String
        // fields stay null.
        remoteAppScrollInfo.mWindowLayer = bundle.getInt("windowLayer", -1);
        remoteAppScrollInfo.mActivityName = bundle.getString("activityName");
        remoteAppScrollInfo.mPackageName = bundle.getString("packageName");
        remoteAppScrollInfo.mVisibleDisplayFrame = (Rect) bundle.getParcelable("visibleDisplayFrame");
        remoteAppScrollInfo.mDssScale = bundle.getFloat("dssScale", 1.0f);
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("scrollableViews");
        ArrayList parcelableArrayList2 = bundle.getParcelableArrayList("unscrollableViews");
        if (parcelableArrayList != null) {
            remoteAppScrollInfo.mScrollableCandidateViews = createViewInfoArrayFromBundle(parcelableArrayList);
        }
        if (parcelableArrayList2 != null) {
            remoteAppScrollInfo.mUnscrollableViews = createViewInfoArrayFromBundle(parcelableArrayList2);
        }
        return remoteAppScrollInfo;
    }

    private RemoteAppViewInfo createViewInfoFromBundle(Bundle bundle) {
        RemoteAppViewInfo remoteAppViewInfo;
        // A bundle with targetView is a wrapper: the view's own data comes from the nested bundle,
        // and the wrapper's childViews list, when present, replaces any children parsed from the
        // nested bundle. A null nested bundle makes the result null.
        if (bundle.containsKey("targetView")) {
            Bundle bundle2 = (Bundle) bundle.getParcelable("targetView");
            if (bundle2 != null) {
                remoteAppViewInfo = createViewInfoFromBundle(bundle2);
            } else {
                remoteAppViewInfo = null;
            }
            if (remoteAppViewInfo != null) {
                ArrayList parcelableArrayList = bundle.getParcelableArrayList("childViews");
                if (parcelableArrayList != null) {
                    remoteAppViewInfo.mChildViews = createViewInfoArrayFromBundle(parcelableArrayList);
                }
                return remoteAppViewInfo;
            }
            return remoteAppViewInfo;
        }
        RemoteAppViewInfo remoteAppViewInfo2 = new RemoteAppViewInfo();
        remoteAppViewInfo2.mRect = (Rect) bundle.getParcelable("screenRect");
        // getInt returns 0 when hashCode is missing, so such a view reports "@0".
        remoteAppViewInfo2.mViewHashCode = bundle.getInt("hashCode");
        remoteAppViewInfo2.mHierarchy = bundle.getStringArrayList("hierarchy");
        // Views without scroll data default to unsupported with a scrollY of 0.
        remoteAppViewInfo2.scrollYSupported = bundle.getBoolean("scrollYSupported", false);
        remoteAppViewInfo2.scrollY = bundle.getFloat("scrollY", 0.0f);
        remoteAppViewInfo2.mBrowserVisibleRect = (Rect) bundle.getParcelable("browserVisibleRect");
        // Recurses through createViewInfoArrayFromBundle, so the depth follows the nesting of the
        // remote bundle.
        ArrayList parcelableArrayList2 = bundle.getParcelableArrayList("childViews");
        if (parcelableArrayList2 != null) {
            remoteAppViewInfo2.mChildViews = createViewInfoArrayFromBundle(parcelableArrayList2);
            return remoteAppViewInfo2;
        }
        return remoteAppViewInfo2;
    }

    public RemoteAppScrollInfo extractScrollInfoFromRemoteApp(final IBinder iBinder) {
        Log.d(TAG, "extractScrollInfoFromRemoteApp");
        // Sends the DeviceUtils screen rect and the window token; a null reply is logged and
        // returned as null.
        Bundle scrollableAreaInfo = new SemRemoteAppDataExtractionManager(this.mContext).getScrollableAreaInfo(DeviceUtils.getScreenRect(this.mContext), iBinder);
        if (scrollableAreaInfo != null) {
            return createRemoteAppScrollInfoFromBundle(scrollableAreaInfo);
        }
        Log.e(TAG, "extractScrollInfoFromRemoteApp : Result bundle is null!!");
        return null;
    }

    /**
     * Returns null without logging when no bundle comes back; a wrapper reply whose targetView is
     * null also yields null.
     */
    public RemoteAppViewInfo extractViewInfoFromRemoteApp(final int viewHashCode, final IBinder iBinder) {
        Log.d(TAG, "extractViewInfoFromRemoteApp : @" + Integer.toHexString(viewHashCode).toUpperCase());
        Bundle scrollableViewInfo = new SemRemoteAppDataExtractionManager(this.mContext).getScrollableViewInfo(DeviceUtils.getScreenRect(this.mContext), viewHashCode, iBinder);
        if (scrollableViewInfo != null) {
            return createViewInfoFromBundle(scrollableViewInfo);
        }
        return null;
    }
}
