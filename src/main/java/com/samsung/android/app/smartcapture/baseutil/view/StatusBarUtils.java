/*
 * Answers status bar questions. The height comes from the framework's internal
 * SystemBarUtils.getStatusBarHeight, reached through reflection. Visibility depends on whether a
 * SystemUI window named StatusBar is in the current visible window list.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import android.content.Context;


import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.view.SemWindowManager;

import java.util.List;

public class StatusBarUtils {
    private static final String TAG = StatusBarUtils.class.getSimpleName();
    static final String WINDOW_NAME_STATUSBAR = "StatusBar";
    static final String WINDOW_STATUSBAR_PACKAGE = "com.android.systemui";

    public static int getStatusBarHeight(Context context) {
        int statusbarHeight = 0;
        if (context == null) {
            return 0;
        }
        try {
            // Any reflection failure, such as a missing class or method, is logged and leaves the
            // height at 0; a null context also yields 0 without trying.
            statusbarHeight = (int) ReflectionUtils.invokeStaticMethod("com.android.internal.policy.SystemBarUtils", "getStatusBarHeight", context);
        } catch (Exception e) {
            Log.e(TAG, "getStatusBarHeight: " + e);
        }
        Log.d(TAG, "StatusBar height:" + statusbarHeight);
        return statusbarHeight;
    }

    public static boolean isStatusBarVisible() {
        boolean isStatusBarVisible = false;
        List<SemWindowManager.VisibleWindowInfo> infoList = WindowManagerUtils.getVisibleWindowList();
        if (infoList != null) {
            for (SemWindowManager.VisibleWindowInfo info : infoList) {
                // Matches on a substring of the window name and on the exact package, and stops at
                // the first match; a null window list is reported as not visible.
                if (info.name.contains(WINDOW_NAME_STATUSBAR)
                        && info.packageName.equals(WINDOW_STATUSBAR_PACKAGE)) {
                    isStatusBarVisible = true;
                    break;
                }
            }
            Log.i(TAG, "Statusbar visibility:" + isStatusBarVisible);
            return isStatusBarVisible;
        } else {
            Log.i(TAG, "Statusbar visibility:" + isStatusBarVisible + ", infoList is null");
            return isStatusBarVisible;
        }
    }
}
