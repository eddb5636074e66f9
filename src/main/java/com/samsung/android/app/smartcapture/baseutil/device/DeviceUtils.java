/*
 * Static, stateless helpers that answer device questions for the rest of the app: screen and
 * window geometry, orientation, running tasks, processes and services, keyguard and cover state,
 * accessibility, Knox and MDM policy, and many flags read from Settings tables, system properties
 * and Rune feature constants. Each method fetches the system service, content resolver or wrapper
 * it needs from the passed Context or statically on every call, so no state is shared besides the
 * constants. The size helpers build on each other: getWindowRect uses getRealScreenSize (which
 * uses getMaximumWindowBounds) or getScreenRect, which uses getScreenSize and the private
 * getDisplay. The top-activity helpers all read ActivityManager.getRunningTasks, log any exception
 * it throws and treat that as having no task data. Some methods return an empty Point, Rect, null
 * or false for a null Context, while others use the Context without a check, so callers must pass
 * a non-null one.
 */
package com.samsung.android.app.smartcapture.baseutil.device;

import android.view.accessibility.SemAccessibilityManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.SemStatusBarManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;


import com.samsung.android.app.SemDualAppManager;
import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;
import com.samsung.android.app.smartcapture.baseutil.sep.SemPersonaManagerWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SemSystemPropertiesWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SemWindowManagerWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants;
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureSettingsUtils;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.TaskBarUtils;
import com.samsung.android.emergencymode.SemEmergencyManager;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.samsung.android.view.SemWindowManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * All members are static, and the class keeps no instance or mutable static state.
 */
public class DeviceUtils {
    /**
     * checkSmartCaptureServiceInvisible does not count an invisible task whose base activity has
     * this class name.
     */
    public static final String AI_DRAWING_ACTIVITY_NAME = "com.samsung.android.aidrawing.application.DrawingActivity";
    /**
     * isAppsEdgePinMode compares the "panel_mode" system setting with this value; the setting
     * defaults to 0, so a missing setting means not pinned.
     */
    private static final int APPS_EDGE_PIN_MODE = 1;
    public static final int DESKTOP_DISPLAY = 2;
    /**
     * getScreenSize passes this category to DisplayManager.getDisplays when it looks for the extra
     * built-in display.
     */
    public static final String DISPLAY_CATEGORY_BUILTIN = "com.samsung.android.hardware.display.category.BUILTIN";
    /**
     * Used both as the default and as the expected value of "active_edge_area", so a device where
     * the setting was never written counts as right-side.
     */
    private static final int EDGE_ACTIVE_RIGHT_AREA = 1;
    /**
     * Display id that makes getDisplay(context, displayId, category) search the category list
     * instead of going straight to the default display.
     */
    public static final int EXTRA_BUILT_IN_DISPLAY = 1;
    /**
     * isKeyguardEditActivityTop compares the top activity's class name with this exact string.
     */
    public static final String KEYGUARD_EDIT_ACTIVITY_NAME = "com.samsung.android.app.dressroom.presentation.preview.activity.EditMainActivity";
    /**
     * checkSmartCaptureServiceInvisible also excludes an invisible task based on this activity.
     */
    public static final String SAMSUNG_CAPTURE_MAIN_ACTIVITY_NAME = "com.samsung.android.app.smartcapture.MainActivity";
    /**
     * Set in the static initializer below and used as the tag for every log line in this class.
     */
    private static final String TAG;
    /**
     * Smallest-width limit in dp for isLargeScreen and isFoldableTypeFoldMainScreen. For example,
     * a 1080-pixel-wide panel at density 2.625 gives 411 dp, which is below this limit.
     */
    private static final int THRESHOLD_WIDTH_IN_DP_FOR_LARGE_SCREEN = 500;

    static {
        TAG = "DeviceUtils";
    }

    public static int getCurrentOrientation(Context context) {
        // printLog only reaches the DexUtils dual-view check; the orientation logs below are
        // written in any case.
        return getCurrentOrientation(context, false);
    }

    // Looks up the extra built-in display within the given category, falling back to the default display.
    private static Display getDisplay(Context context, int displayId, String category) {
        // Only id 1 searches the category. If no display in that category has id 1, the loop ends
        // and the code below returns the default display as well.
        if (displayId == EXTRA_BUILT_IN_DISPLAY) {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : displayManager.getDisplays(category)) {
                if (display.getDisplayId() == EXTRA_BUILT_IN_DISPLAY) {
                    return display;
                }
            }
        }
        // Reached for every id other than 1 and when the search finds nothing, so the caller
        // always gets a Display back.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static Point getFullScreenSize(Context context) {
        // A null display makes the two-argument overload measure the default display.
        return getFullScreenSize(context, null);
    }

    public static Point getScreenSize(Context context) {
        // Id 0 is not the extra built-in id, so this measures the default display.
        return getScreenSize(context, 0);
    }

    public static String getTopMostApplicationName(Context context) {
        // getTopMostApplicationPackage can return null, and then the overload returns null without
        // looking up a label.
        return getTopMostApplicationName(context, getTopMostApplicationPackage(context));
    }

    public static WindowInsets getWindowInsets(Context context) {
        // Insets come from the current window metrics of the context's WindowManager, so they
        // follow the window the context belongs to.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getWindowInsets();
    }

    public static boolean isNightMode(Context context) {
        // 48 is the night-mode mask of Configuration.uiMode and 32 is its "night yes" value, so
        // the "no" and "undefined" night states both give false.
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * Returns an ActivityInfo.SCREEN_ORIENTATION_* constant that combines the configuration
     * orientation with the default display's rotation. The first step decides whether the device's
     * natural orientation is portrait or landscape, and the second maps the rotation within that
     * frame.
     */
    public static int getCurrentOrientation(Context context, boolean printLog) {
        int orientation;
        int landscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // In Dex dual-view mode, landscape is returned at once and neither rotation nor
        // configuration is read.
        if (DexUtils.isDualViewModeOnDex(context, printLog)) {
            return landscape;
        }
        orientation = context.getResources().getConfiguration().orientation;
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        Log.d(TAG, "Orientation = " + orientation + ", Current Rotation : " + rotation);
        // The portrait branch below is taken when a portrait configuration is at rotation 0 or
        // 180, or a landscape configuration is at rotation 90 or 270, which shows a
        // portrait-natural device. Every other pair falls in here, including an undefined
        // orientation (0).
        if ((orientation != 1 || (rotation != 0 && rotation != 2)) && (orientation != 2 || (rotation != 1 && rotation != 3))) {
            Log.d(TAG, "Screen orientation default : Landscape");
            // Landscape-natural mapping: rotation 0 gives LANDSCAPE, 1 gives REVERSE_PORTRAIT, 2
            // gives REVERSE_LANDSCAPE and 3 gives PORTRAIT. For example, a tablet reporting
            // orientation 2 at rotation 0 returns LANDSCAPE.
            if (rotation != 1) {
                return rotation != 2 ? rotation != 3 ? landscape : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        Log.d(TAG, "Screen orientation default : Portrait");
        // Portrait-natural mapping: rotation 1 gives LANDSCAPE, 2 gives REVERSE_PORTRAIT, 3 gives
        // REVERSE_LANDSCAPE and 0 gives PORTRAIT. For example, a phone reporting orientation 2 at
        // rotation 1 returns LANDSCAPE.
        if (rotation == 1) {
            return landscape;
        }
        if (rotation != 2) {
            if (rotation != 3) {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /**
     * Returns the real size of the display in pixels, including system decorations. A null context
     * gives a (0, 0) Point.
     */
    public static Point getFullScreenSize(Context context, Display display) {
        if (context == null) {
            Log.e(TAG, "getFullScreenSize : context is NULL!!!");
            return new Point();
        }
        if (display == null) {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        Point point = new Point();
        try {
            // The reflective call is tried first, and any exception it throws is only logged.
            ReflectionUtils.invokeMethod(display, "getRealSize", point, true);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // If x is still 0 after the reflective attempt, the public Display.getRealSize fills the
        // same Point.
        if (point.x == 0) {
            display.getRealSize(point);
        }
        Log.i(TAG, "getFullScreenSize : size : " + point);
        return point;
    }

    /**
     * Returns the usable size of the display picked by getDisplay(context, displayId, category).
     * A display id other than 1 always measures the default display.
     */
    public static Point getScreenSize(Context context, int displayId) {
        if (context == null) {
            Log.e(TAG, "getScreenSize : context is NULL!!!");
            return new Point();
        }
        Display display = getDisplay(context, displayId, DISPLAY_CATEGORY_BUILTIN);
        Point point = new Point();
        display.getSize(point);
        Log.d(TAG, "getScreenSize : size : " + point);
        return point;
    }

    /**
     * Turns the package's label, resolved from English resources, into a single-line string.
     * Non-ASCII characters are removed, each line separator becomes a space, and the characters \
     * / ? % * : | " < > . are removed. For example, "My.App: Pro" becomes "MyApp Pro". A failed
     * label lookup returns "", which passes through the replacements, so the result is then "" and
     * not null.
     */
    public static String getTopMostApplicationName(Context context, String packageName) {
        if (packageName != null) {
            String applicationEnglishLabelWithPackageName = getApplicationEnglishLabelWithPackageName(context,
                    packageName);
            if (applicationEnglishLabelWithPackageName != null) {
                String appName = applicationEnglishLabelWithPackageName
                        .replaceAll("[^\\p{ASCII}]", "")
                        .replaceAll(System.getProperty("line.separator"), " ")
                        .replaceAll("[\\\\/?%*:|\"<>.]", "");
                Log.i(TAG, "getTopMostApplicationName() : " + appName);
                return appName;
            }
        }
        Log.i(TAG, "getTopMostApplicationName() appName : null");
        return null;
    }

    public static boolean isNightMode(View view) {
        // Same night-mode test as the Context overload, read from the view's resources.
        return (view.getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * types is a WindowInsets.Type bit mask. With ignoreVisibility, the insets of bars that are
     * currently hidden are also counted.
     */
    public static Insets getWindowInsets(Context context, int types, boolean ignoreVisibility) {
        WindowInsets windowInsets = getWindowInsets(context);
        if (ignoreVisibility) {
            return windowInsets.getInsetsIgnoringVisibility(types);
        }
        return windowInsets.getInsets(types);
    }

    public static Insets getWindowInsets(Context context, int types) {
        return getWindowInsets(context, types, false);
    }

    public static boolean isAppTaskInvisible(ActivityManager.AppTask appTask) {
        // Negates the task's visibility so the method can be used as a stream filter in
        // checkSmartCaptureServiceInvisible.
        return !appTask.getTaskInfo().isVisible();
    }

    /**
     * Only processes at exactly foreground-service importance are matched, and the name match is
     * by substring.
     */
    public static boolean isMatchingRunningProcess(String name, ActivityManager.RunningAppProcessInfo runningAppProcessInfo) {
        return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE && runningAppProcessInfo.processName.contains(name);
    }

    public static void unlockLockScreen(Context context) {
        Log.i(TAG, "unlockLockScreen");
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one. The keyguard dismissal runs 10 ms later on that thread.
        new Handler().postDelayed(() -> dismissKeyguard(context), 10);
    }

    /**
     * Looks at up to two running tasks and returns the first top activity from another package. If
     * every top activity belongs to this app, the last non-null one is returned. For example,
     * tasks [own.MainActivity, other.X] give other.X, and [own.A] gives own.A. The result is null
     * for a null context or when no task data is available.
     */
    public static ComponentName getTopMostActivityInfo(Context context) {
        ComponentName componentName = null;
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            // Any exception from getRunningTasks is logged, and the null list is then treated like
            // an empty one.
            runningTaskInfos = activityManager.getRunningTasks(2);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            ComponentName topActivity = runningTaskInfo.topActivity;
            if (topActivity != null) {
                String packageName = topActivity.getPackageName();
                if (packageName != null && !packageName.equals(context.getPackageName())) {
                    return topActivity;
                }
                componentName = topActivity;
            }
        }
        return componentName;
    }

    /**
     * Looks up a display by id. An unknown id falls back to display 0, the default display.
     */
    public static Display getDisplay(Context context, int displayId) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        Display display = displayManager.getDisplay(displayId);
        if (display != null) {
            return display;
        }
        return displayManager.getDisplay(0);
    }

    /**
     * Scans every running process and stops at the first match. A null or empty process list gives
     * false.
     */
    public static boolean checkApplicationIsRunning(Context context, String name) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
            return runningAppProcesses.stream()
                    .anyMatch(runningAppProcessInfo -> isMatchingRunningProcess(name, runningAppProcessInfo));
        }
        Log.d(TAG, "app process list is null or empty");
        return false;
    }

    /**
     * Only an activity of this app can match: each entry in classNames is tested as a substring of
     * the top activity's class name. getTopMostActivity returns an empty ComponentName when it has
     * no data, and its empty package name never equals this app's, so the result is then false.
     */
    public static boolean checkRunningActivity(Context context, String[] classNames) {
        ComponentName topMostActivity = getTopMostActivity(context);
        if (topMostActivity.getPackageName().equals(context.getPackageName())) {
            for (String className : classNames) {
                if (topMostActivity.getClassName().contains(className)) {
                    Log.i(TAG, "Activity running: " + topMostActivity.getClassName());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getAppTasks lists this app's own tasks. Only the first invisible one is examined, and the
     * result is true when its base activity exists and is neither excluded activity. Any exception
     * gives false.
     */
    public static boolean checkSmartCaptureServiceInvisible(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            ActivityManager.AppTask appTask = activityManager.getAppTasks().stream()
                    .filter(DeviceUtils::isAppTaskInvisible).findFirst().orElse(null);
            if (appTask != null) {
                ComponentName baseActivity = appTask.getTaskInfo().baseActivity;
                if (baseActivity != null && !baseActivity.getClassName().equals(AI_DRAWING_ACTIVITY_NAME)
                        && !baseActivity.getClassName().equals(SAMSUNG_CAPTURE_MAIN_ACTIVITY_NAME)) {
                    Log.d(TAG, "Task is invisible, baseActivity = " + baseActivity);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "checkSmartCaptureServiceInvisible" + e);
        }
        return false;
    }

    public static void collapseQuickPanel(Context context) {
        // "sem_statusbar" is looked up by name. When that service is missing or the panel is
        // already collapsed, nothing happens.
        SemStatusBarManager semStatusBarManager = (SemStatusBarManager) context.getSystemService("sem_statusbar");
        if (semStatusBarManager != null && semStatusBarManager.isPanelExpanded()) {
            Log.d(TAG, "collapseQuickPanel : Quick panel expanded. Collapsing the panel..");
            semStatusBarManager.collapsePanels();
        }
    }

    private static int convertDpToPixel(Context context, float dp) {
        // The cast truncates toward zero. For example, 1 dp at density 0.75 gives 0 pixels, and at
        // density 2.625 gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void dismissKeyguard(Context context) {
        // The keyguard dismissal itself is done by SepWrapper; unlockLockScreen calls this after
        // its delay.
        SepWrapper.KeyguardManager.semDismissKeyguard((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));
    }

    public static UserHandle createUserHandle(int userId) {
        return SepWrapper.UserHandle.semOf(userId);
    }

    /**
     * Reads this app's own PackageInfo with no flags. A missing PackageManager or a
     * NameNotFoundException gives null.
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        if (packageManager == null) {
            return null;
        }
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppPackageInfo : e=" + e);
        }
        return packageInfo;
    }

    /**
     * Formats as "name / code", for example "1.2.3 / 123". Without a version name it gives just
     * "123", and without package info it gives "N/A".
     */
    public static String getAppVersion(Context context) {
        PackageInfo appPackageInfo = getAppPackageInfo(context);
        if (appPackageInfo != null) {
            String versionName = appPackageInfo.versionName;
            if (versionName != null) {
                return versionName + " / " + appPackageInfo.versionCode;
            }
            return Integer.toString(appPackageInfo.versionCode);
        }
        return "N/A";
    }

    /**
     * Same as getAppVersion but returns the version name alone, using the version code only when
     * the name is null.
     */
    public static String getAppVersionName(Context context) {
        PackageInfo appPackageInfo = getAppPackageInfo(context);
        if (appPackageInfo != null) {
            String versionName = appPackageInfo.versionName;
            return versionName != null ? versionName : Integer.toString(appPackageInfo.versionCode);
        }
        return "N/A";
    }

    /**
     * Resolves the app's label through a resource Configuration whose locale is English, so the
     * label comes from English resources whatever the device locale is. Any failure, such as an
     * unknown package or a label id with no string, is logged and gives "".
     */
    private static String getApplicationEnglishLabelWithPackageName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Configuration configuration = new Configuration();
            configuration.setLocale(new Locale("en"));
            return packageManager.getResourcesForApplication(applicationInfo, configuration).getString(applicationInfo.labelRes);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return "";
        }
    }

    /**
     * The loop has no break, so if several processes report the same pid, the last one wins. The
     * result is null when nothing matches, when the list is null, or when the context is null.
     */
    public static String getApplicationNameByProcessId(Context context, int pid) {
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                String processName = null;
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    if (runningAppProcessInfo.pid == pid) {
                        processName = runningAppProcessInfo.processName;
                    }
                }
                return processName;
            }
        }
        return null;
    }

    /**
     * Returns a copy of the first bounding rect of the current window's display cutout, in window
     * coordinates. The result is null when the window has no cutout.
     */
    public static Rect getCameraCutOutRect(Context context) {
        WindowMetrics currentWindowMetrics = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics();
        DisplayCutout displayCutout = currentWindowMetrics.getWindowInsets().getDisplayCutout();
        if (displayCutout == null) {
            return null;
        }
        List<Rect> boundingRects = displayCutout.getBoundingRects();
        return new Rect(boundingRects.get(0).left, boundingRects.get(0).top, boundingRects.get(0).right, boundingRects.get(0).bottom);
    }

    /**
     * Reads only the single top task and returns its top activity's class name, or null when there
     * is no task data or no top activity.
     */
    public static String getClassNameOfTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            runningTaskInfos = activityManager.getRunningTasks(1);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            Log.d(TAG, "getClassNameOfTopActivity(): runningTaskInfo is null");
            return null;
        }
        return runningTaskInfos.get(0).topActivity != null ? runningTaskInfos.get(0).topActivity.getClassName() : null;
    }

    public static int getCurrentRotation(Context context) {
        // Returns a Surface rotation value from 0 to 3 for the default display; it does not depend
        // on which display the context belongs to.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    public static Point getDeviceAbsoluteSize() {
        Point point = new Point();
        // The Point is filled by SemWindowManagerWrapper; no Context or display is involved.
        SemWindowManagerWrapper.getInitialDisplaySize(point);
        return point;
    }

    public static Context getDisplayContext(Context context, int displayId) {
        // Uses the id lookup with its fallback, so an unknown id gives a context for display 0.
        return context.createDisplayContext(getDisplay(context, displayId));
    }

    /**
     * Reads column 0 of the first row from the transparency provider. The result is 0 for a null
     * context, a null cursor or an empty result; the cursor is closed in finally even if reading
     * fails.
     */
    public static int getEdgeTransparencyValue(Context context) {
        if (context == null) {
            Log.e(TAG, "getEdgeTransparencyValue : context is NULL!!!");
            return 0;
        }
        Cursor query = context.getContentResolver().query(
                SmartCaptureConstants.HANDLER_TRANSPARENCY_CONTENT_URI,
                null,
                null,
                null,
                null);
        int transparency = 0;
        if (query != null) {
            try {
                if (query.getCount() != 0 && query.moveToFirst()) {
                    transparency = query.getInt(0);
                }
            } finally {
                query.close();
            }
        }
        return transparency;
    }

    /**
     * Uses the wrapper's current user first and returns any nonzero value at once. Only when that
     * is 0 is the hidden "userId" field of the top running task read by reflection.
     */
    public static int getFocusedUserId(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int semGetCurrentUser = SepWrapper.ActivityManager.semGetCurrentUser(activityManager);
        if (semGetCurrentUser != 0) {
            return semGetCurrentUser;
        }
        try {
            // Any failure, such as no tasks or a missing field, is logged and leaves the id at 0.
            semGetCurrentUser = ((Integer) ReflectionUtils.getObjectField(ActivityManager.RunningTaskInfo.class,
                    activityManager.getRunningTasks(
                            1).get(0),
                    "userId")).intValue();
        } catch (Exception e) {
            Log.e(TAG, "getFocusedUserId: " + e.getMessage());
        }
        if (semGetCurrentUser != 0) {
            Log.d(TAG, "getFocusedUserId : id = " + semGetCurrentUser);
        }
        // Only the id that reached this point is checked; a dual-app id is reported as 0, the
        // owner.
        if (SemDualAppManager.isDualAppId(semGetCurrentUser)) {
            Log.d(TAG, "getFocusedUserId : isDualAppId is true. so set owner mode");
            semGetCurrentUser = 0;
        }
        return semGetCurrentUser;
    }

    public static int getHalfScreenHeight(Context context) {
        // Integer division rounds down: a 2341-pixel-high bound gives 1170.
        return getMaximumWindowBounds(context).height() / 2;
    }

    /**
     * Tries three OCR packages in a fixed order, each with its own minimum versionCode at the same
     * index, and returns the first one installed at or above its minimum. For example, if the
     * first is installed at 90000000 and the second at 420000000, the second package's name is
     * returned. The result is null if none qualifies.
     */
    public static String getInstalledOCRPackageName(Context context) {
        String[] packageNames = {"com.sec.android.app.ocrservice", "com.sec.android.app.ocr4", "com.sec.android.app.ocr3"};
        int[] minVersionCodes = {100000000, 410000000, 510000000};
        PackageManager packageManager = context.getPackageManager();
        String packageName = null;
        if (packageManager == null) {
            return null;
        }
        // The bound 3 matches the length of both arrays, which must stay the same length.
        for (int i = 0; i < 3; i++) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageNames[i], 0);
                if (packageInfo != null && packageInfo.versionCode >= minVersionCodes[i]) {
                    packageName = packageInfo.packageName;
                    break;
                }
            } catch (PackageManager.NameNotFoundException unused) {
                Log.d(TAG, "NameNotFoundException");
            }
        }
        return packageName;
    }

    public static int getLidState(Context context) {
        // The lid state comes from SepWrapper's InputManager call and is logged before it is
        // returned.
        int semGetLidState = SepWrapper.InputManager.semGetLidState((InputManager) context.getSystemService(Context.INPUT_SERVICE));
        Log.d(TAG, "getLidState : state = " + semGetLidState);
        return semGetLidState;
    }

    public static Rect getMaximumWindowBounds(Context context) {
        // Bounds of the largest window this context could occupy, including system bar areas.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getMaximumWindowMetrics().getBounds();
    }

    public static int getMultiWindowMode() {
        // A new SemMultiWindowManager is created on each call, so the mode is read fresh every
        // time.
        return new SemMultiWindowManager().getMode();
    }

    /**
     * Parses the "reduce_screen_running_info" system setting as "left;top;scale" and returns
     * {left, top, scale}. For example, "120;540;0.7" gives {120.0, 540.0, 0.7}. A missing setting
     * or a string with no tokens gives {0, 0, 0}.
     */
    public static float[] getOneHandModeInfo(Context context) {
        int top = 0;
        float scale = 0.0f;
        String string = Settings.System.getString(context.getContentResolver(), "reduce_screen_running_info");
        Log.d(TAG, "getOneHandModeInfo() reduce_screen_running_info :" + string);
        int left = 0;
        if (string != null) {
            StringTokenizer stringTokenizer = new StringTokenizer(string, ";");
            if (stringTokenizer.hasMoreTokens()) {
                // Only the presence of the first token is checked before all three tokens are
                // read.
                int parseInt = Integer.parseInt(stringTokenizer.nextToken());
                int parseInt2 = Integer.parseInt(stringTokenizer.nextToken());
                float parseFloat = Float.parseFloat(stringTokenizer.nextToken());
                left = parseInt;
                top = parseInt2;
                scale = parseFloat;
            }
        }
        return new float[]{left, top, scale};
    }

    public static int getPinnedEdgeWidth(Context context) {
        // The width defaults to 0 when the system setting was never written.
        return Settings.System.getInt(context.getContentResolver(), "pinned_edge_width", 0);
    }

    /**
     * Starts from the maximum window bounds and removes the navigation bar's height from the axis
     * it occupies: height when the location is 0, width otherwise. For example, 1080x2340 with
     * location 0 and a 126-pixel bar gives 1080x2214. A null context gives (0, 0).
     */
    public static Point getRealScreenSize(Context context) {
        if (context == null) {
            Log.e(TAG, "getRealScreenSize : context is NULL!!!");
            return new Point();
        }
        Point point = new Point();
        Rect maximumWindowBounds = getMaximumWindowBounds(context);
        point.x = maximumWindowBounds.width();
        point.y = maximumWindowBounds.height();
        int navigationBarLocation = NavigationBarUtils.getNavigationBarLocation(context);
        if (navigationBarLocation == 0) {
            point.y -= NavigationBarUtils.getNavigationBarHeight(context);
        } else {
            point.x -= NavigationBarUtils.getNavigationBarHeight(context);
        }
        // The navigation bar location is logged under the label "currentOrientation".
        Log.d(TAG, "getRealScreenSize : size : " + point + " currentOrientation : " + navigationBarLocation);
        return point;
    }

    /**
     * Returns the time the accessibility service recommends for content with controls, which can
     * be longer than originalTimeout when the user has asked for more time. Without the service,
     * originalTimeout is returned unchanged.
     */
    public static int getRecommendedTimeout(Context context, int originalTimeout) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null) {
            Log.e(TAG, "getRecommendedTimeout : Failed to acquire Accessibility service!");
            return originalTimeout;
        }
        return accessibilityManager.getRecommendedTimeoutMillis(originalTimeout, AccessibilityManager.FLAG_CONTENT_CONTROLS);
    }

    /**
     * Gives "type/entry", for example "string/app_name". A negative id or one the resources do not
     * know gives "NO_NAME".
     */
    public static String getResourceNameById(Context context, int resId) {
        String resourceName = "NO_NAME";
        if (resId >= 0) {
            Resources resources = context.getResources();
            try {
                return resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e.toString());
            }
        }
        return resourceName;
    }

    /**
     * Reads "ro.csc.sales_code" first and, only if that is empty, "ril.sales_code". An exception
     * is logged and leaves whatever was read so far.
     */
    private static String getSalesCode() {
        String salesCode = "";
        try {
            salesCode = SemSystemPropertiesWrapper.get("ro.csc.sales_code");
            if (TextUtils.isEmpty(salesCode)) {
                salesCode = SemSystemPropertiesWrapper.get("ril.sales_code");
            }
        } catch (Exception e) {
            Log.e(TAG, "getSalesCode : e=" + e);
        }
        Log.d(TAG, "getSalesCode : salesCode = " + salesCode);
        return salesCode;
    }

    public static Rect getScreenRect(Context context) {
        // A rect at the origin whose size is the usable size of the default display.
        Point screenSize = getScreenSize(context);
        return new Rect(0, 0, screenSize.x, screenSize.y);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSmallestScreenWidthDp(Context context) {
        Point fullScreenSize = getFullScreenSize(context);
        // Takes the smaller side of the real display size and divides it by density, truncating.
        // For example, 1080x2340 at 2.625 gives 411 dp.
        return (int) (Math.min(fullScreenSize.x, fullScreenSize.y) / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Reads only the top task. When there is no task data or no top activity, it returns an empty
     * ComponentName instead of null, so callers can call its methods without a null check.
     */
    public static ComponentName getTopMostActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            runningTaskInfos = activityManager.getRunningTasks(1);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            if (componentName != null) {
                return componentName;
            }
            Log.e(TAG, "getTopMostActivity : Failed to get topmost activity information");
            return new ComponentName("", "");
        }
        return new ComponentName("", "");
    }

    /**
     * Checks up to two tasks and returns the first non-null top activity in short flattened form,
     * such as "com.example/.MainActivity". The result is null when nothing is found or the context
     * is null.
     */
    public static String getTopMostApplicationInfo(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
            try {
                runningTaskInfos = activityManager.getRunningTasks(2);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                for (int i = 0; i < runningTaskInfos.size(); i++) {
                    ComponentName componentName = runningTaskInfos.get(i).topActivity;
                    if (componentName != null) {
                        return componentName.flattenToShortString();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getTopMostApplicationInfo, returning the first non-null package name. Unlike
     * getTopMostActivityInfo, this app's own package is not skipped.
     */
    public static String getTopMostApplicationPackage(Context context) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            runningTaskInfos = null;
            try {
                runningTaskInfos = activityManager.getRunningTasks(2);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                for (int i = 0; i < runningTaskInfos.size(); i++) {
                    ComponentName componentName = runningTaskInfos.get(i).topActivity;
                    if (componentName != null) {
                        String packageName = componentName.getPackageName();
                        if (packageName != null) {
                            return packageName;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static int getUserId() {
        // From Android S (API 31) it asks the wrapper for this process's user id; on earlier
        // releases it returns the fixed value -2.
        return getSdkVersion() >= Build.VERSION_CODES.S ? SepWrapper.UserHandle.semGetMyUserId() : -2;
    }

    /**
     * Returns a rect at origin sized to the current window minus the navigation bar, status bar
     * and cutout insets. With ignoreVisibility, insets count even while those bars are hidden.
     */
    public static Rect getWindowBounds(Context context, boolean ignoreVisibility) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager, an empty Rect is returned.
        if (windowManager == null) {
            return new Rect();
        }
        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
        WindowInsets windowInsets = currentWindowMetrics.getWindowInsets();
        // Despite its name, this holds a combined mask of navigation bars, display cutout and
        // status bars.
        int navigationBars = WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout() |
                WindowInsets.Type.statusBars();
        Insets insetsIgnoringVisibility = ignoreVisibility ? windowInsets.getInsetsIgnoringVisibility(navigationBars) :
                windowInsets.getInsets(navigationBars);
        // Left and right insets reduce the width; top and bottom reduce the height. For example, a
        // 1080x2340 window with 84 at the top and 126 at the bottom gives 1080x2130.
        int horizontalInsets = insetsIgnoringVisibility.left + insetsIgnoringVisibility.right;
        int verticalInsets = insetsIgnoringVisibility.top + insetsIgnoringVisibility.bottom;
        // A visible task bar is not reported in the bottom inset, so its space is subtracted here.
        if (insetsIgnoringVisibility.bottom == 0 && TaskBarUtils.isTaskBarVisible(context)) {
            // With gesture navigation, both the navigation bar height and the task bar height are
            // added; otherwise only the navigation bar height is added.
            verticalInsets += NavigationBarUtils.isGestureNavBarEnabled(context) ?
                    NavigationBarUtils.getNavigationBarHeight(context) +
                            TaskBarUtils.getTaskBarHeight(context) :
                    NavigationBarUtils.getNavigationBarHeight(context);
        }
        return new Rect(0, 0, currentWindowMetrics.getBounds().width() - horizontalInsets,
                currentWindowMetrics.getBounds().height() - verticalInsets);
    }

    /**
     * When fullScreen is true, the size excludes the navigation bar, plus the task bar when
     * gesture navigation shows one. When fullScreen is false, it is the default display's usable
     * size. A null context gives an empty Rect.
     */
    public static Rect getWindowRect(Context context, boolean fullScreen) {
        Rect rect;
        if (context == null) {
            Log.e(TAG, "getWindowRect : context is NULL!!!");
            return new Rect();
        }
        if (fullScreen) {
            Point realScreenSize = getRealScreenSize(context);
            // The task bar is removed only when it is visible and gesture navigation is on; any
            // other case keeps the real screen size, which already excludes the navigation bar.
            if (TaskBarUtils.isTaskBarVisible(context) && NavigationBarUtils.isGestureNavBarEnabled(context)) {
                rect = new Rect(0, 0, realScreenSize.x,
                        realScreenSize.y - TaskBarUtils.getTaskBarHeight(context));
            } else {
                rect = new Rect(0, 0, realScreenSize.x, realScreenSize.y);
            }
        } else {
            // The non-full-screen size ignores task bar and navigation bar checks and uses the
            // default display's usable size.
            rect = getScreenRect(context);
        }
        Log.i(TAG, "getWindowRect : size : " + rect);
        return rect;
    }

    /**
     * Reads the public static int field of WindowManager.LayoutParams named typeName, for example
     * "TYPE_APPLICATION_OVERLAY". A missing or inaccessible field is logged and gives TYPE_TOAST.
     */
    public static int getWindowType(String typeName) {
        try {
            return ((Integer) ReflectionUtils.getStaticObjectField(WindowManager.LayoutParams.class, typeName)).intValue();
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, e.toString());
            return WindowManager.LayoutParams.TYPE_TOAST;
        }
    }

    public static void hideKeyboard(Context context) {
        // The keyboard is hidden through SepWrapper's forced-hide call, not the public
        // hideSoftInputFromWindow.
        SepWrapper.InputMethodManager.semForceHideSoftInput(
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * Scans every running task and compares both the base and the top activity's class name
     * exactly with cls.getName(). A null task entry or an exception while reading one ends the
     * scan with false, even if later tasks would match.
     */
    public static boolean isActivityRunning(Context context, Class<?> cls) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        runningTaskInfos = null;
        try {
            runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                if (runningTaskInfo == null) {
                    return false;
                }
                try {
                    ComponentName componentName = runningTaskInfo.baseActivity;
                    if (componentName != null && componentName.getClassName().equals(cls.getName())) {
                        return true;
                    }
                    ComponentName componentName2 = runningTaskInfo.topActivity;
                    if (componentName2 != null && componentName2.getClassName().equals(cls.getName())) {
                        return true;
                    }
                } catch (Exception e2) {
                    Log.e(TAG, e2.toString());
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isAppInLockTaskMode(Context context) {
        // Any state other than 0 (LOCK_TASK_MODE_NONE) counts, so both pinned and fully locked
        // task modes give true.
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getLockTaskModeState() != 0;
    }

    public static boolean isAppsEdgePinMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "panel_mode", 0) == APPS_EDGE_PIN_MODE;
    }

    public static boolean isBootCompleted() {
        // True only when the property reads exactly 1; an unset property reads as 0.
        return SemSystemPropertiesWrapper.getInt("sys.boot_completed", 0) == 1;
    }

    /**
     * A null spec, or one without "bundled=false", counts as bundled.
     */
    private static boolean isBundledSPenSupported() {
        String spec = Rune.CONFIG_SPEN_GARAGE_SPEC;
        Log.d(TAG, "strSpec : " + spec);
        return spec == null || !spec.contains("bundled=false");
    }

    /**
     * True when the camera service property is "1" while both the face service and recording
     * properties are "0". Each property reads as "0" when unset.
     */
    public static boolean isCameraPreviewMode() {
        boolean cameraRunning = SemSystemPropertiesWrapper.get("service.camera.running", "0").equals("1");
        boolean faceServiceRunning = !SemSystemPropertiesWrapper.get("service.camera.sfs.running", "0").equals("0");
        boolean recording = !SemSystemPropertiesWrapper.get("service.camera.rec.running", "0").equals("0");
        Log.d(TAG, "isCameraPreviewMode : CamSvc=" + cameraRunning + ", FaceSvc=" + faceServiceRunning + ", isCamcorderRecording : " + recording);
        return cameraRunning && !faceServiceRunning && !recording;
    }

    public static boolean isChineseModel() {
        // Matches by the suffix of Build.PRODUCT, for example a product ending in "zc" gives true.
        String product = Build.PRODUCT;
        return product.endsWith("zc") || product.endsWith("zm") || product.endsWith("zcx") || product.endsWith("zcw");
    }

    /**
     * True only when a cover is attached and its type is 8 or 17; a null state gives false.
     */
    public static boolean isClearCoverType(Context context) {
        ScoverState coverState = new ScoverManager(context).getCoverState();
        boolean clearCover = false;
        if (coverState != null && coverState.getAttachState()) {
            int type = coverState.getType();
            if (type == 8 || type == 17) {
                clearCover = true;
            }
        }
        return clearCover;
    }

    public static boolean isCoverClosed(Context context) {
        // A switch state of false is read as closed; with no cover state, the result is false.
        ScoverState coverState = new ScoverManager(context).getCoverState();
        if (coverState != null) {
            return !coverState.getSwitchState();
        }
        return false;
    }

    public static boolean isDebugMode() {
        // True for both "eng" and "userdebug" build types.
        return isEngMode() || isUserDebugMode();
    }

    /**
     * Checks for the "2016B" prefix, else takes the first four characters as a year; a value
     * shorter than four characters is false, and one with a non-numeric year throws.
     */
    public static boolean isDisplayAsMPSM() {
        // For example, "2016B1" gives true through the prefix, "2018A" gives true because 2018 is
        // at least 2017, and "2016A" gives false.
        String version = SemSystemPropertiesWrapper.get("ro.build.scafe.version");
        return version != null && !version.isEmpty() && (version.startsWith("2016B") || (version.length() >= 4 && Integer.parseInt(version.subSequence(0, 4).toString()) >= 2017));
    }

    public static boolean isDisplayCutOutFeatureEnabled(Context context) {
        String mainCutout;
        String udcString;
        boolean supported = false;
        try {
            Resources resources = context.getResources();
            // getIdentifier returns 0 for a missing resource, so the checks below only read
            // strings whose ids were found.
            int mainId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            int udcId = resources.getIdentifier("config_mainBuiltInDisplayCutoutForUDC", "string", "android");
            String udcCutout = null;
            if (mainId > 0) {
                mainCutout = resources.getString(mainId);
            } else {
                mainCutout = null;
            }
            if (udcId > 0) {
                udcString = resources.getString(udcId);
                udcCutout = udcString;
            }
            // A non-empty main cutout string is enough; the UDC string is checked only when the
            // main one is missing or empty.
            if (mainCutout != null && !TextUtils.isEmpty(mainCutout)) {
                supported = true;
            } else if (udcCutout != null && !TextUtils.isEmpty(udcCutout)) {
                supported = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "isDisplayCutOutFeatureEnabled Can not update mSupportDisplayCut. " + e.toString());
        }
        Log.d(TAG, "isDisplayCutOutFeatureEnabled mSupportDisplayCut : " + supported);
        return supported;
    }

    public static boolean isEdgeActiveRight(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "active_edge_area", EDGE_ACTIVE_RIGHT_AREA) == EDGE_ACTIVE_RIGHT_AREA;
    }

    public static boolean isEdgeDevice() {
        return Rune.SUPPORT_EDGE;
    }

    /**
     * Newer platform versions keep "edge_enable" in the Secure table, older ones in the Global
     * table; in both, only a value of exactly 1 counts. A null context gives false.
     */
    public static boolean isEdgePanelActivated(Context context) {
        boolean activated = false;
        if (context == null) {
            return false;
        }
        if (SepWrapper.Build.VERSION.getSemPlatformInt() >= 140500) {
            if (Settings.Secure.getInt(context.getContentResolver(), "edge_enable", 0) == 1) {
                activated = true;
            }
            return activated;
        }
        if (Settings.Global.getInt(context.getContentResolver(), "edge_enable", 0) == 1) {
            activated = true;
        }
        return activated;
    }

    public static boolean isEmergencyMode(Context context) {
        return SemEmergencyManager.isEmergencyMode(context);
    }

    public static boolean isEngMode() {
        // Compares the build type property exactly with "eng", so a null property gives false.
        return "eng".equals(SemSystemPropertiesWrapper.get("ro.build.type"));
    }

    /**
     * True when the sales code is PAP, FOP or LDU, when the shop demo setting is on, or when the
     * sales code is VZW and the Verizon store demo setting is nonzero. The details are logged only
     * when the result is true.
     */
    public static boolean isExhibitionMode(Context context) {
        String salesCode = getSalesCode();
        boolean exhibition = true;
        boolean ldu = "PAP".equals(salesCode) || "FOP".equals(salesCode) || "LDU".equals(salesCode);
        boolean isShopDemo = isShopDemo(context);
        boolean vzwShop = "VZW".equals(salesCode) && Settings.Secure.getInt(context.getContentResolver(), "verizonwireless_store_demo_mode", 0) != 0;
        if (!ldu && !isShopDemo && !vzwShop) {
            exhibition = false;
        }
        if (exhibition) {
            Log.d(TAG, "isExhibitionMode : ldu = " + ldu + ", shop = " + isShopDemo + ", vzwShop = " + vzwShop);
        }
        return exhibition;
    }

    public static boolean isFlipModelFolded() {
        SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();
        // Both conditions are required: the flip foldable feature flag, and a folded state from
        // SemWindowManager.
        return semFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP", false) &&
                SemWindowManager.getInstance().isFolded();
    }

    public static boolean isFloatingIconEnabled(Context context) {
        // Read for user -2 through SepWrapper; any nonzero value counts as enabled.
        return SepWrapper.Settings.System.semGetIntForUser(context.getContentResolver(), "air_cmd_use_minimized", 0, -2) != 0;
    }

    public static boolean isFoldableTypeFoldMainScreen(Context context) {
        // Requires a fold-type device and a smallest width of at least 500 dp, so the narrow outer
        // screen gives false.
        return isSupportFoldableTypeFold() && getSmallestScreenWidthDp(context) >= THRESHOLD_WIDTH_IN_DP_FOR_LARGE_SCREEN;
    }

    public static boolean isHideCameraCutoutEnabled(Context context) {
        // Only a value of exactly 1 in the Secure setting counts as hiding the notch.
        return Settings.Secure.getInt(context.getContentResolver(), "display_cutout_hide_notch", 0) == 1;
    }

    public static boolean isHideStatusNavigationBarEnabled(Context context) {
        try {
            // getInt without a default throws SettingNotFoundException when the setting is
            // missing; that case gives false.
            return Settings.System.getInt(context.getContentResolver(), "exclude_systemui_screenshots") == 1;
        } catch (Settings.SettingNotFoundException unused) {
            Log.d(TAG, "SettingNotFoundException");
            return false;
        }
    }

    /**
     * True only when multiWindowMode equals 2 and the activity's decor view starts at screen
     * position (0, 0). A null activity gives false.
     */
    public static boolean isInFirstZoneInSplitScreen(Activity activity, int multiWindowMode) {
        if (activity != null) {
            int[] location = new int[2];
            activity.getWindow().getDecorView().getLocationOnScreen(location);
            return multiWindowMode == 2 && location[0] == 0 && location[1] == 0;
        }
        Log.d(TAG, "activityContext is null");
        return false;
    }

    public static boolean isKeyboardVisible(Context context) {
        return SepWrapper.InputMethodManager.semIsInputMethodShown((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * getTopMostActivity never returns null, so when the top activity is unknown its empty class
     * name gives false.
     */
    public static boolean isKeyguardEditActivityTop(Context context) {
        ComponentName topMostActivity = getTopMostActivity(context);
        boolean equals = topMostActivity != null ? KEYGUARD_EDIT_ACTIVITY_NAME.equals(topMostActivity.getClassName()) : false;
        Log.d(TAG, "isKeyguardEditActivityTop : " + equals);
        return equals;
    }

    /**
     * A locked keyguard that is showing and not covered by another window gives true at once. A
     * locked but occluded one falls through to the device-lock check, which also gives true while
     * the device needs authentication.
     */
    public static boolean isKeyguardEnabled(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager.isKeyguardLocked()) {
            if (SepWrapper.KeyguardManager.semIsKeyguardShowingAndNotOccluded(keyguardManager)) {
                return true;
            }
            Log.i(TAG, "isKeyguardLocked : true, isKeyguardShowingAndNotOccluded : false");
        }
        if (keyguardManager.isDeviceLocked()) {
            Log.i(TAG, "isDeviceLocked : true");
            return true;
        }
        return false;
    }

    /**
     * Knox version "2.0" counts as enabled when this process's user id is at least 100. Version
     * "1.0" counts when the package name contains "sec_container_1". Any other version, missing
     * info or a null context gives false.
     */
    public static boolean isKnoxEnabled(Context context) {
        if (context == null) {
            return false;
        }
        BaseBundle knoxInfoForApp = SemPersonaManagerWrapper.getKnoxInfoForApp(context);
        if (knoxInfoForApp != null && "2.0".equals(knoxInfoForApp.getString("version"))) {
            return SepWrapper.UserHandle.semGetMyUserId() >= 100;
        }
        if (knoxInfoForApp != null && "1.0".equals(knoxInfoForApp.getString("version"))) {
            return context.getPackageName().contains("sec_container_1");
        }
        return false;
    }

    public static boolean isKnoxUserId(int userId) {
        return SemPersonaManager.isKnoxId(userId);
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        // Tablets are always large. Other devices need a smallest width of at least 500 dp, so a
        // 411 dp phone gives false.
        if (!isTablet() && getSmallestScreenWidthDp(context) < THRESHOLD_WIDTH_IN_DP_FOR_LARGE_SCREEN) {
            return false;
        }
        return true;
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLowResolutionDevice(Context context) {
        // True when 1 dp truncates to at most 1 pixel, that is, any density below 2.0. Density 1.5
        // gives true and 2.0 gives false.
        return convertDpToPixel(context, 1.0f) <= 1;
    }

    public static boolean isMagnificationGestureEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "accessibility_display_magnification_enabled", 0) == 1;
    }

    public static boolean isMagnificationInShortcut(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "accessibility_magnification_shortcut", 0) != 0;
    }

    public static boolean isMagnificationNavibarButtonEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "accessibility_display_magnification_navbar_enabled", 0) == 1;
    }

    public static boolean isManagedProfile(Context context) {
        return ((UserManager) context.getSystemService(Context.USER_SERVICE)).isManagedProfile();
    }

    /**
     * Uses a 600 dp smallest-width limit and applies only to tablets and foldables.
     */
    public static boolean isMultiViewWindow(Context context) {
        return (isTablet() || isSupportFoldableDualDisplay()) && getSmallestScreenWidthDp(context) >= 600;
    }

    public static boolean isMultiWindowStyleAppExist() {
        int mode = new SemMultiWindowManager().getMode();
        Log.d(TAG, "isMultiWindowStyleAppExist : mode = " + mode);
        // Only modes 1 and 2 count; other values give false.
        return mode == 2 || mode == 1;
    }

    public static boolean isOneHandOperationMode(Context context) {
        // Reads through SmartCaptureSettingsUtils; any positive value counts, and a missing value
        // counts as off.
        return SmartCaptureSettingsUtils.getSettingsInt(context, "any_screen_running", 0) > 0;
    }

    public static boolean isPossibleScreenCapture(Context context) {
        // Screen capture is allowed unless the Knox policy "isScreenCaptureEnabled" reports
        // restricted.
        return !isRestrictedByMdm(context, "isScreenCaptureEnabled");
    }

    public static boolean isQualcommChip() {
        return Build.HARDWARE.equals("qcom");
    }

    private static boolean isRBMDownloadable() {
        // All three substrings must appear in CONFIG_YUVA.
        String config = Rune.CONFIG_YUVA;
        return config.contains("downloadable_spowerplanning") && config.contains("powerplanning") &&
                config.contains("reserve");
    }

    public static boolean isRemoveAnimationEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "remove_animations", 0) == 1;
    }

    /**
     * When the feature is downloadable, both flags are read from the Secure table. Otherwise they
     * are read from the System table, and only if CONFIG_YUVA mentions both "powerplanning" and
     * "reserve". The result is true only when both reserve_battery_on and enable_reserve_max_mode
     * are nonzero.
     */
    public static boolean isReserveBatteryForCallMode(Context context) {
        boolean maxModeOn = false;
        boolean reserveBatteryOn = false;
        if (isRBMDownloadable()) {
            boolean secureReserveOn = Settings.Secure.getInt(context.getContentResolver(), "reserve_battery_on", 0) != 0;
            if (Settings.Secure.getInt(context.getContentResolver(), "enable_reserve_max_mode", 0) != 0) {
                maxModeOn = true;
            }
            reserveBatteryOn = secureReserveOn;
        } else {
            String config = Rune.CONFIG_YUVA;
            if (config.contains("powerplanning") && config.contains("reserve")) {
                boolean systemReserveOn = Settings.System.getInt(context.getContentResolver(), "reserve_battery_on", 0) != 0;
                if (Settings.System.getInt(context.getContentResolver(), "enable_reserve_max_mode", 0) != 0) {
                    maxModeOn = true;
                }
                reserveBatteryOn = systemReserveOn;
            } else {
                maxModeOn = false;
            }
        }
        return (!reserveBatteryOn || !maxModeOn) ? false : true;
    }

    /**
     * Queries the Knox restriction provider with the policy name as the selection and "true" as
     * its argument. The policy counts as restricted when the column of the same name reads "false"
     * in the first row. A null context or a null cursor gives false.
     */
    public static boolean isRestrictedByMdm(Context context, String policy) {
        Uri parse = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy3");
        if (context == null) {
            return false;
        }
        String[] selectionArgs = {"true"};
        Cursor query = context.getContentResolver().query(parse, null, policy, selectionArgs, null);
        if (query != null) {
            try {
                query.moveToFirst();
                if (query.getString(query.getColumnIndexOrThrow(policy)).equals("false")) {
                    query.close();
                    return true;
                }
                query.close();
            } catch (Throwable th) {
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        return false;
    }

    public static boolean isSPenActivated(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // The digitizer setting defaults to 1, so only an explicit 0 turns the pen off.
        if (Settings.System.getInt(contentResolver, "pen_digitizer_enabled", 1) == 0) {
            Log.i(TAG, "SPen setting is off");
            return false;
        }
        // Usage detection is read for user 0; a value of 1, or a bundled pen spec, counts as
        // activated.
        int semGetIntForUser = SepWrapper.Settings.System.semGetIntForUser(context.getContentResolver(), "pen_usage_detected", 0, 0);
        Log.d(TAG, "SPen usage detect = " + semGetIntForUser);
        return semGetIntForUser == 1 || isBundledSPenSupported();
    }

    public static boolean isSecureFolderId(int userId) {
        // Inclusive range: 150 and 160 both count.
        return userId >= 150 && userId <= 160;
    }

    public static boolean isSecuredUser(int userId) {
        return SemPersonaManager.isSecureFolderId(userId);
    }

    /**
     * Compares the class name of every running service exactly with className. An exception from
     * getRunningServices is logged and the result is false.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = null;
        try {
            runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        } catch (Exception e) {
            Log.e(TAG, "isServiceRunning : " + e);
        }
        boolean running = false;
        if (runningServiceInfos != null && !runningServiceInfos.isEmpty()) {
            Iterator<ActivityManager.RunningServiceInfo> it = runningServiceInfos.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (it.next().service.getClassName().equals(className)) {
                    running = true;
                    break;
                }
            }
            Log.i(TAG, "Service is " + (running ? "running" : "not running"));
            return running;
        }
        Log.i(TAG, "Service is " + (running ? "running" : "not running"));
        return running;
    }

    public static boolean isSetupWizardCompleted(Context context) {
        // Any nonzero "device_provisioned" value counts as done; a missing value counts as not
        // done.
        return Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) != 0;
    }

    public static boolean isShopDemo(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0) == 1;
    }

    public static boolean isSmartCaptureEnabled(Context context) {
        // Defaults to 1, so the feature counts as enabled until the setting says otherwise.
        return SmartCaptureSettingsUtils.getSettingsInt(context, "enable_smart_capture", 1) == 1;
    }

    public static boolean isSpenSupportedDisplay(Context context) {
        // Every non-foldable device gives true. On foldables, the configuration's display device
        // type must not be 5.
        return !isSupportFoldableDualDisplay() ||
                SepWrapper.Configuration.semDisplayDeviceType(context.getResources().getConfiguration()) != 5;
    }

    public static boolean isSplitScreenMode() {
        // Tests bit value 2 of the multi-window mode, so any mode with that bit set counts.
        return (getMultiWindowMode() & 2) != 0;
    }

    /**
     * Only flip-type devices can report true. It is true when the lid state is 1, when tent mode
     * is on, or when the tent mode value is 0 and the context's display id is 1 or higher.
     */
    public static boolean isSubDisplayOn(Context context) {
        if (!isSupportFoldableTypeFlip()) {
            return false;
        }
        int displayId = context.getDisplay().getDisplayId();
        int lidState = getLidState(context);
        boolean isTentMode = TentStateManager.getInstance(context).isTentMode();
        int tentModeVal = TentStateManager.getInstance(context).getTentModeVal();
        Log.d(TAG, "isSubDisplayOn lidState : " + lidState + ", tent mode : " + isTentMode + ", tent mode val : " + tentModeVal + "display id : " + displayId);
        return lidState == 1 ||
                isTentMode ||
                (tentModeVal == 0 && displayId >= 1);
    }

    public static boolean isSupportCaptureAiFeature() {
        return Rune.SUPPORT_AFTER_ONEUI_6_1;
    }

    public static boolean isSupportCaptureAiOnSmartSelect() {
        // Simply follows isSupportCaptureAiFeature, so both give the same answer.
        return isSupportCaptureAiFeature();
    }

    public static boolean isSupportFoldableDualDisplay() {
        // True for fold-type or flip-type devices.
        return isSupportFoldableTypeFold() || isSupportFoldableTypeFlip();
    }

    public static boolean isSupportFoldableTypeFlip() {
        return Rune.SUPPORT_FOLDABLE_TYPE_FLIP;
    }

    public static boolean isSupportFoldableTypeFold() {
        return Rune.SUPPORT_FOLDABLE_TYPE_FOLD;
    }

    public static boolean isSupportHighFrequencyRefreshRateMode() {
        return Rune.SUPPORT_HIGH_FREQUENCY_REFRESH_RATE_MODE;
    }

    public static boolean isSupportVariableRefreshRate() {
        return Rune.SUPPORT_VARIABLE_REFRESH_RATE;
    }

    public static boolean isSwipeKeyguardEnabled(Context context) {
        // True only when the keyguard is locked and not secure, as with a swipe lock.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardLocked() && !keyguardManager.isKeyguardSecure();
    }

    public static boolean isTalkBackEnabled(Context context) {
        return SemAccessibilityManager.semIsScreenReaderEnabled((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE));
    }

    public static boolean isTablet() {
        String characteristics = SemSystemPropertiesWrapper.get("ro.build.characteristics");
        // Substring match on "ro.build.characteristics"; a null property gives false.
        return characteristics != null && characteristics.contains("tablet");
    }

    public static boolean isThemeInstalled(Context context) {
        if (context != null) {
            // Any non-null theme package value counts as installed, even an empty string.
            return Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage") != null;
        }
        return false;
    }

    public static boolean isUltraPowerSavingMode(Context context) {
        // Only a value of exactly 1 counts as ultra power saving.
        return Settings.System.getInt(context.getContentResolver(), "minimal_battery_use", 0) == 1;
    }

    public static boolean isUserDebugMode() {
        return "userdebug".equals(SemSystemPropertiesWrapper.get("ro.build.type"));
    }

    /**
     * Writes to the same provider URI that getEdgeTransparencyValue reads. An
     * IllegalArgumentException from the insert is logged and the value is left unchanged.
     */
    public static void resetEdgeTransparency(Context context, int transparency) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("handler_transparency", Integer.valueOf(transparency));
            context.getContentResolver().insert(SmartCaptureConstants.HANDLER_TRANSPARENCY_CONTENT_URI, contentValues);
        } catch (IllegalArgumentException unused) {
            Log.d(TAG, "resetEdgeTransparency, exception occurred");
        }
    }

    public static void sendAnnouncementEvent(Context context, String text) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // When accessibility is off, nothing is sent.
        if (accessibilityManager.isEnabled()) {
            AccessibilityEvent accessibilityEvent = new AccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            // The text list is cleared first so that the event carries only this one announcement.
            accessibilityEvent.getText().clear();
            accessibilityEvent.getText().add(text);
            accessibilityEvent.setPackageName(context.getPackageName());
            accessibilityManager.sendAccessibilityEvent(accessibilityEvent);
        }
    }

    public static boolean showButtonShapesEnabled(Context context) {
        // Any nonzero value of "show_button_background" counts as enabled.
        return Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) != 0;
    }

    public static boolean useClassifierOnSmartSuggestionOnly() {
        // True only for the exact "user" build type; eng and userdebug builds give false.
        return "user".equals(SemSystemPropertiesWrapper.get("ro.build.type"));
    }
}
