/*
 * Reports navigation bar and taskbar geometry and state from framework dimension and boolean
 * resources, Settings.Global values, window insets and the list of visible system windows. Height
 * helpers return 0 when the needed framework resource is missing. Inset helpers read insets
 * through DeviceUtils.getWindowInsets. The visibility check scans the window list from
 * WindowManagerUtils for a SystemUI navigation bar window. getNavigationBarHeight relies on
 * TaskBarUtils to decide whether the taskbar frame height is added.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.provider.Settings;
import android.view.WindowInsets;


import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.view.SemWindowManager;

import java.util.List;

public class NavigationBarUtils {
    private static final String TAG = NavigationBarUtils.class.getSimpleName();
    static final String WINDOW_NAME_NAVIGATIONBAR = "NavigationBar";
    static final String WINDOW_NAVIGATION_PACKAGE = "com.android.systemui";

    /**
     * Location codes returned by getNavigationBarLocation.
     */
    public static final int NAVIGATIONBAR_BOTTOM = 0;
    public static final int NAVIGATIONBAR_LEFT = 1;
    public static final int NAVIGATIONBAR_RIGHT = 2;

    /**
     * getIdentifier returns 0 when the framework has no such dimension, and then 0 is returned.
     */
    public static int getNavigationBarFrameHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "navigation_bar_frame_height", "dimen", "android");

        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Starts from the framework navigation bar height and adds the frame height only when gesture
     * navigation and a visible taskbar are both on; for example 48 and 56 pixels give 104. Returns
     * 0 without reading resources when the device is configured with no navigation bar.
     */
    public static int getNavigationBarHeight(Context context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        int taskBarFrameHeightResourceId = context.getResources().getIdentifier(
                "navigation_bar_frame_height", "dimen", "android");
        // Holds the frame height in pixels once read, and stays 0 if that resource is missing.
        int navigationBarHeightResourceId = 0;
        if (resourceId > 0) {
            result = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        if (taskBarFrameHeightResourceId > 0) {
            navigationBarHeightResourceId = context.getResources().
                    getDimensionPixelSize(taskBarFrameHeightResourceId);
        }
        if (isGestureNavBarEnabled(context) && TaskBarUtils.isTaskBarVisible(context)) {
            result += navigationBarHeightResourceId;
        }
        return result;
    }

    /**
     * For a full screen capture the task_bar_current_size setting wins, with the bottom inset as
     * the fallback. Otherwise the thickest edge is used, so insets of left 0, bottom 0, right 120
     * give 120.
     */
    public static int getNavigationBarInset(Context context, boolean isFullScreenCapture) {
        Insets navBarInsets = DeviceUtils.getWindowInsets(context, WindowInsets.Type.navigationBars());
        if (isFullScreenCapture) {
            return getTaskbarCurrentSize(context, navBarInsets.bottom);
        } else {
            return Math.max(
                    Math.max(navBarInsets.bottom, navBarInsets.left), navBarInsets.right);
        }
    }

    public static int getNavigationBarLocation(Context context) {
        Insets navBarInsets = DeviceUtils.getWindowInsets(context, WindowInsets.Type.navigationBars());
        int navigationBarLocation = NAVIGATIONBAR_BOTTOM;
        // Left is checked before right, so insets on both sides give LEFT; null insets or zero
        // side insets give BOTTOM.
        if (navBarInsets != null && navBarInsets.left > 0) {
            navigationBarLocation = NAVIGATIONBAR_LEFT;
        } else if (navBarInsets != null && navBarInsets.right > 0) {
            navigationBarLocation = NAVIGATIONBAR_RIGHT;
        }

        return navigationBarLocation;
    }

    /**
     * Falls back to defaultVal when there is no context or resolver, and Settings.Global.getInt
     * also returns it when the setting is absent.
     */
    private static int getTaskbarCurrentSize(Context context, int defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return defaultVal;
        }
        return Settings.Global.getInt(
                cr, "task_bar_current_size", defaultVal);
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // A missing config_showNavigationBar resource counts as no navigation bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    public static boolean hasTaskBar(ContentResolver cr) {
        if (cr == null) {
            return false;
        }
        // Only the value 1 counts; an absent setting reads as 0.
        return Settings.Global.getInt(cr, "task_bar", 0) == 1;
    }

    public static boolean isGestureNavBarEnabled(Context context) {
        // Any nonzero value counts as enabled, and an absent setting reads as 0.
        return Settings.Global.getInt(context.getContentResolver(),
                "navigation_bar_gesture_while_hidden", 0) != 0;
    }

    public static boolean isImmersiveModeOn(Context context) {
        try {
            // This getInt overload has no default and throws when the setting does not exist,
            // which is reported as false.
            return Settings.Global.getInt(context.getContentResolver(),
                    "navigationbar_hide_bar_enabled") == 1;
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    public static boolean isNavigationBarVisible(Context context) {
        if (hasNavigationBar(context) == false) {
            Log.i(TAG, "isNavigationBarVisible() NavigationBar is not supported.");
            return false;
        }

        boolean isNavigationBarVisible = false;
        List<SemWindowManager.VisibleWindowInfo> infoList = WindowManagerUtils.getVisibleWindowList();
        if (infoList != null) {
            for (SemWindowManager.VisibleWindowInfo info : infoList) {
                // A window matches when its name contains the substring and its package equals the
                // SystemUI package exactly, and the first match ends the scan. A null window list
                // is reported as not visible.
                if (info.name.contains(WINDOW_NAME_NAVIGATIONBAR)
                        && info.packageName.equals(WINDOW_NAVIGATION_PACKAGE)) {
                    isNavigationBarVisible = true;
                    break;
                }
            }
            Log.d(TAG, "Navigationbar visibility:" + isNavigationBarVisible);
            return isNavigationBarVisible;
        } else {
            Log.i(TAG, "Navigationbar visibility:" + isNavigationBarVisible + ", infoList is null");
            return isNavigationBarVisible;
        }
    }
}
