/*
 * Decides whether the taskbar is enabled, pinned or visible, and reads its height.
 * isTaskBarVisible chains the checks in order. First comes the feature flag and task_bar setting
 * via isTaskBarEnabled. Next, isLauncher checks whether the top activity belongs to a home
 * launcher. Only then does it scan the visible windows for the launcher's taskbar window.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;


import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.view.SemWindowManager;

import java.util.List;

public class TaskBarUtils {
    public static final String TAG = TaskBarUtils.class.getSimpleName();
    public static final String SETTINGS_APP_PACKAGE_NAME = "com.android.settings";
    public static final String SETTINGS_APP_DEX_PACKAGE_NAME = "com.sec.android.app.desktoplauncher";
    private static final String WINDOW_NAME_TASKBAR = "TaskbarWindow";
    private static final String WINDOW_TASKBAR_PACKAGE = "com.sec.android.app.launcher";

    /**
     * Returns 0 when the framework has no task_bar_height dimension.
     */
    public static int getTaskBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "task_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        Log.d(TAG, "TASK BAR HEIGHT: " + result);
        return result;
    }

    /**
     * Reports whether the package has a default-matching HOME activity. The two settings packages
     * are rejected first, so they never count as launchers even if they declare a HOME activity.
     */
    public static boolean isLauncher(Context context, String packageName) {
        if (packageName.equals(SETTINGS_APP_PACKAGE_NAME)
                || packageName.equals(SETTINGS_APP_DEX_PACKAGE_NAME)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(packageName);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return (info != null && info.activityInfo != null);
    }

    public static boolean isTaskBarEnabled(Context context) {
        if (FeatureUtils.isTaskBarSupported() == false) {
            return false;
        }
        // Only the value 1 counts, and only when FeatureUtils reports taskbar support.
        return Settings.Global.getInt(context.getContentResolver(), "task_bar", 0) == 1;
    }

    public static boolean isTaskBarPinned(Context context) {
        // taskbar_style_type 1 is read as pinned; an absent setting reads as 0 and so as not
        // pinned.
        return Settings.Global.getInt(
                context.getContentResolver(), "taskbar_style_type", 0) == 1;
    }

    public static boolean isTaskBarVisible(Context context) {
        if (context == null) {
            return false;
        }
        if (!isTaskBarEnabled(context)) {
            Log.i(TAG, "TaskBar visibility : false, taskbar disabled");
            return false;
        } else if (isLauncher(context, DeviceUtils.getTopMostActivity(context).getPackageName())) {
            // Skip task bar rect in launcher
            return false;
        }
        boolean isTaskBarVisible = false;
        // Queries SemWindowManager directly; a null list means not visible.
        List<SemWindowManager.VisibleWindowInfo> infoList = SemWindowManager.getInstance().getVisibleWindowInfoList();
        if (infoList != null) {
            for (SemWindowManager.VisibleWindowInfo info : infoList) {
                // The window name must contain TaskbarWindow and the package must equal the
                // launcher package; the first match stops the loop.
                if (info.name.contains(WINDOW_NAME_TASKBAR)
                        && info.packageName.equals(WINDOW_TASKBAR_PACKAGE)) {
                    isTaskBarVisible = true;
                    break;
                }
            }
            Log.d(TAG, "TaskBar visibility : " + isTaskBarVisible);
            return isTaskBarVisible;
        } else {
            Log.i(TAG, "TaskBar visibility : false, infoList is null");
            return isTaskBarVisible;
        }
    }
}
