// Stand-in for the vendor framework's smart-clip extraction manager
// (SemRemoteAppDataExtractionManager), which asks the app windows under a screen rect what they
// show. On a plain device no app answers such a request, so there is no repository and no
// scroll or view info (null). Where the host says the app on screen has a scrollable view
// (setScrollableView, the start's scrollable= word), that app answers the scroll requests: its
// full-screen window (the top task's package and activity) holds a ScrollView at those bounds.
package com.samsung.android.content.smartclip;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.ScrollView;

import java.util.ArrayList;

public class SemRemoteAppDataExtractionManager {
    /** The bounds on screen of the scrollable view the app on screen shows; null when none. */
    private static Rect sScrollableView;

    private final Context mContext;

    public SemRemoteAppDataExtractionManager(Context context) {
        mContext = context;
    }

    /** The app on screen shows a scrollable view at these bounds. */
    public static void setScrollableView(Rect bounds) {
        sScrollableView = bounds;
    }

    public SemSmartClipDataRepository getSmartClipDataByScreenRect(Rect rect, IBinder skipWindowToken,
            int extractionMode) {
        return null;
    }

    public SemSmartClipDataRepository getSmartClipDataByScreenRect(Rect rect, IBinder skipWindowToken,
            int extractionMode, int targetWindowType) {
        return null;
    }

    public Bundle getScrollableAreaInfo(Rect rect, IBinder skipWindowToken) {
        if (sScrollableView == null) {
            return null;
        }
        ComponentName top = mContext.getSystemService(ActivityManager.class).getRunningTasks(1).get(0).topActivity;
        Rect window = mContext.getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
        Bundle info = new Bundle();
        info.putString("packageName", top.getPackageName());
        info.putString("activityName", top.getClassName());
        info.putParcelable("windowRect", window);
        info.putParcelable("visibleDisplayFrame", new Rect(window));
        ArrayList<Bundle> views = new ArrayList<>();
        views.add(scrollableView());
        info.putParcelableArrayList("scrollableViews", views);
        return info;
    }

    public Bundle getScrollableViewInfo(Rect rect, int viewHash, IBinder skipWindowToken) {
        return sScrollableView != null && sScrollableView.hashCode() == viewHash ? scrollableView() : null;
    }

    /** The view: its bounds on screen, its hash code and its class with the classes it extends. */
    private static Bundle scrollableView() {
        Bundle view = new Bundle();
        view.putParcelable("screenRect", new Rect(sScrollableView));
        view.putInt("hashCode", sScrollableView.hashCode());
        ArrayList<String> hierarchy = new ArrayList<>();
        for (Class<?> c = ScrollView.class; c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c.getName());
        }
        view.putStringArrayList("hierarchy", hierarchy);
        return view;
    }
}
