/*
 * Reads the device's multi-window state by calling a multi-window manager class and each visible
 * task's WindowConfiguration by reflection. The constructor loads the reflection base and creates
 * one manager instance, which it keeps in a static field. Each query then calls that instance by
 * method name through invokeNormalMethod and falls back to an empty list, zero, false or a default
 * pair when a call throws. Task fields such as display id, task id, configuration and focus are
 * read as public fields. getWindowBounds and getSplitWindowBounds both refill
 * mMultiWindowPackages, so getMultiWindowPackages returns whatever the later of those two calls
 * produced.
 */
package com.samsung.android.app.smartcapture.baseutil.reflections;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Pair;


import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

public class MultiWindowManagerReflection extends AbstractBaseReflection{
    private static final String TAG = MultiWindowManagerReflection.class.getSimpleName();

    /**
     * Joins the split and freeform counts in getMultiWindowCount; two split tasks and one freeform
     * task give "2_1".
     */
    private static final String UNDERSCORE = "_";
    public static final int MULTI_WINDOW_UNDEFINE = 0;
    public static final int MULTI_WINDOW_FREEFORM = 5;
    public static final int MULTI_SPLIT_NONE = 8;     // 1000b - None
    /**
     * Selects bits 3 to 5 of the split flags; isInSplitWindow compares the masked value against
     * MULTI_SPLIT_NONE (8).
     */
    public static final int MULTI_SPLIT_MODE_MASK = 56;  // 111000b - Mask bits
    public static final int MULTI_SPLIT_TWO = 16;     // 010000b - split in 2
    public static final int MULTI_SPLIT_THREE = 32;   // 100000b - split in 3
    /**
     * MULTI_SPLIT_PRIMARY, MULTI_SPLIT_SECONDARY and MULTI_SPLIT_FULLSCREEN are also the raw
     * window modes that isValidMultiWindowMode accepts on platform values up to 130500.
     */
    public static final int MULTI_SPLIT_PRIMARY = 3;  // 000011b - PrimaryWindow
    public static final int MULTI_SPLIT_SECONDARY = 12;  // 001100b - Secondary
    private static final String WINDOW_CONFIGURATION_CLASS = "android.app.WindowConfiguration";
    /**
     * Windowing mode for which getAppBounds and getMultiWindowCount go on to read the stage type
     * instead of using the mode itself.
     */
    public static final int WINDOW_MODE_MULTIWINDOW = 6;
    public static final int MULTI_SPLIT_FULLSCREEN = 4;
    private static final String BASE_CLASS = "com.samsung.android.multiwindow.MultiWindowManager";
    public static final int INVALID_TASK_ID = -1;
    /**
     * Task id returned by getBottomWindowTaskInfo and getFocusedWindowTaskInfo when no task
     * qualifies, paired with an empty Rect.
     */
    public static final int LAUNCH_OVER_FOCUSED_TASK_ID = -10000;
    /**
     * Stage types 1, 2 and 4 are the values accepted as split on platform values above 130500;
     * STAGE_TYPE_CELL works out to 4.
     */
    public static final int STAGE_UNDEFINED = 0;
    public static final int STAGE_TYPE_MAIN = 1;
    public static final int STAGE_TYPE_SIDE = 2;
    public static final int STAGE_TYPE_CELL = 1 << 2;

    /**
     * Maps a package name to its distinct app bounds. getWindowBounds creates a new map on each
     * call and getAppBounds fills it, so getAppBounds needs the map to exist first.
     */
    private HashMap<String, List<Rect>> mWindowModeRectHash;

    public List<String> getMultiWindowPackages() {
        return mMultiWindowPackages;
    }

    /**
     * In getWindowBounds this gets one package name per added rect. In getSplitWindowBounds each
     * kept rect adds up to two flattened component names. It stays null until one of the two has
     * run.
     */
    private List<String> mMultiWindowPackages;

    /**
     * Static, so every construction replaces the instance that all objects of this class share. It
     * is null when creation failed, and the invoked queries then take their fallback values.
     */
    private static Object mMultiWindowManagerInstance;

    /**
     * loadReflection runs before the manager class is loaded by getBaseClassName and built through
     * its no-argument declared constructor. Any failure is logged and leaves the shared instance
     * null.
     */
    public MultiWindowManagerReflection() {
        loadReflection();
        Class<?> multiWindowClass = null;
        String baseClassName = getBaseClassName();
        try {
            multiWindowClass = Class.forName(baseClassName);
            Constructor<?> constructor = multiWindowClass.getDeclaredConstructor();
            mMultiWindowManagerInstance = constructor.newInstance();
        } catch (Exception e) {
            Log.e(TAG, "initMultiWindowManager Failed to get multiWindowClass. " + e);
            mMultiWindowManagerInstance = null;
        }
    }

    /**
     * True only when the task has a top activity whose package name equals packageName exactly.
     */
    private static boolean isTaskInPackage(String packageName, ActivityManager.RunningTaskInfo tasksInfo) {
        ComponentName componentName = tasksInfo.topActivity;
        return componentName != null && componentName.getPackageName().equals(packageName);
    }

    /**
     * Uses a fresh SemMultiWindowManager and tests only the lowest bit of its mode. A mode of 3
     * returns true and a mode of 2 returns false.
     */
    public boolean isInPopupWindow() {
        int flexMode = new SemMultiWindowManager().getMode();
        Log.d(TAG, "isInPopupWindow : " + flexMode);
        return (flexMode & 1) != 0;
    }

    /**
     * True when any minimized freeform task's top activity belongs to packageName; an empty task
     * list gives false.
     */
    public boolean isInMinimizedFreeformTask(String packageName) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = getMinimizedFreeformTaskForCurrentUser();
        return runningTaskInfos.stream().anyMatch(tasksInfo -> isTaskInPackage(packageName, tasksInfo));
    }

    private List<ActivityManager.RunningTaskInfo> getMinimizedFreeformTaskForCurrentUser() {
        List<ActivityManager.RunningTaskInfo> minimizedTask = new ArrayList<>();
        try {
            // Calls the manager with a null argument array. An exception leaves the empty list.
            Object object = invokeNormalMethod(mMultiWindowManagerInstance, "getMinimizedFreeformTasksForCurrentUser", null);
            minimizedTask = (List<ActivityManager.RunningTaskInfo>) object;
        } catch (Exception e) {
            Log.e(TAG, "minimizedTask exception occurred while fetching tasks. " + e);
        }
        return minimizedTask;

    }

    /**
     * Class name that the constructor loads and instantiates.
     */
    @Override
    public String getBaseClassName() {
        return BASE_CLASS;
    }

    /**
     * Example: flags 24 (011000b) mask to 24, which differs from 8, so the result is true. Flags 8
     * mask to 8 and give false.
     */
    public boolean isInSplitWindow() {
        int splitFlag = getMultiSplitFlags();

        Log.i(TAG, "isInSplitWindow : " + splitFlag);
        return ((splitFlag & MULTI_SPLIT_MODE_MASK) != MULTI_SPLIT_NONE);
    }

    /**
     * For each visible task on displayId, reads app bounds and the isSplitScreen result from its
     * WindowConfiguration, clips the bounds to screenBound and keeps distinct split bounds. The
     * package list is reset before the early return, so an empty result also empties it.
     */
    public List<Rect> getSplitWindowBounds(int displayId, Rect screenBound) {
        List<Rect> windowBoundRectList = new ArrayList<>();
        mMultiWindowPackages = new ArrayList<>(0);

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = getVisibleTasks();
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            Log.e(TAG, "getSplitWindowBounds runningTaskInfos is null or zero size");
            return windowBoundRectList;
        }
        for (ActivityManager.RunningTaskInfo tasksInfo : runningTaskInfos) {
            if (displayId == getTaskDisplayId(tasksInfo) && tasksInfo.isVisible()) {
                Configuration config = getConfiguration(tasksInfo);
                Rect bounds = null;
                try {
                    Object windowConfiguration = Configuration.class.getField("windowConfiguration").get(config);
                    Class<?> windowConfigurationClass = Class.forName(WINDOW_CONFIGURATION_CLASS);

//              get bounds
                    Method getBounds = windowConfigurationClass.getMethod("getAppBounds");
                    Object result = getBounds.invoke(windowConfiguration);
                    if (result != null) {
                        bounds = (Rect) result;
                    }

                    boolean isSplitWindow = false;
                    Method isSplitScreen = windowConfigurationClass.getMethod("isSplitScreen");
                    result = isSplitScreen.invoke(windowConfiguration);
                    if (result != null) {
                        isSplitWindow = (boolean) result;
                    }
                    Log.i(TAG, "getSplitWindowBounds() bounds = " + bounds + " isSplitWindow = " + isSplitWindow);
                    // Rect.intersect clips bounds in place, and leaves it unchanged when it does
                    // not overlap screenBound. The duplicate check below compares the clipped
                    // rect.
                    bounds.intersect(screenBound);

                    // contains uses Rect equality, so a second task with identical clipped bounds
                    // adds neither a rect nor package names.
                    if (isSplitWindow && !windowBoundRectList.contains(bounds)) {
                        windowBoundRectList.add(bounds);
                        if (tasksInfo.origActivity != null) {
                            Log.i(TAG, "getSplitWindowBounds() origActivity = " + tasksInfo.origActivity);
                            mMultiWindowPackages.add(tasksInfo.origActivity.flattenToString());
                        }
                        if (tasksInfo.topActivity != null) {
                            Log.i(TAG, "getSplitWindowBounds() topActivity = " + tasksInfo.topActivity);
                            mMultiWindowPackages.add(tasksInfo.topActivity.flattenToString());
                        }
                    }
                } catch (Exception e) {
                    // A reflection failure skips only this task; the loop goes on with the rest.
                    Log.e(TAG, "windowingMode exception occurred. " + e);
                }
            }
        }
        return windowBoundRectList;
    }

    /**
     * Returns the manager's split flags, or 0 when the call returns null or throws.
     */
    private int getMultiSplitFlags() {
        try {
            Object val = invokeNormalMethod(mMultiWindowManagerInstance, "getMultiSplitFlags", null);
            if (val != null) {
                return (int) val;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred in  getMultiSplitFlags");
        }
        return 0;
    }

    /**
     * Resets the per-package map and the package list, then lets getAppBounds record the bounds of
     * each visible task on displayId. Each recorded rect is clipped to screenBound and appended
     * along with its package name. Finally the rect list is sorted.
     */
    public List<Rect> getWindowBounds(int displayId, Rect screenBound) {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = getVisibleTasks();
        mWindowModeRectHash = new HashMap<>();
        List<Rect> windowBoundRectList = new ArrayList<>();
        mMultiWindowPackages = new ArrayList<>();
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            Log.e(TAG, "getWindowBounds runningTaskInfos is null or zero size");
            return windowBoundRectList;
        }
        for (ActivityManager.RunningTaskInfo tasksInfo : runningTaskInfos) {
            if (displayId == getTaskDisplayId(tasksInfo)) {
                getAppBounds(tasksInfo);
            }
        }

        // HashMap iteration order is unspecified, so the order of the appended rects and of
        // mMultiWindowPackages follows the map's internal order.
        mWindowModeRectHash.forEach((packageName, rectList) ->
                addIntersectedWindowBounds(this, screenBound, windowBoundRectList, packageName, rectList));

        windowBoundRectList.sort(MultiWindowManagerReflection::compareRects);
        Log.i(TAG, "windowBoundRectList size is : " + windowBoundRectList.size());
        return windowBoundRectList;
    }

    /**
     * Orders rects by left, then top, then right, then bottom. For (0,0,540,1000) against
     * (0,1000,540,2000) the lefts are equal and the tops give 0 - 1000 < 0, so the first sorts
     * first.
     */
    private static int compareRects(Rect rect1, Rect rect2) {
        if (rect1.left == rect2.left) {
            if (rect1.top == rect2.top) {
                if (rect1.right == rect2.right) {
                    return rect1.bottom - rect2.bottom;
                }
                return rect1.right - rect2.right;
            } else {
                return rect1.top - rect2.top;
            }
        } else {
            return rect1.left - rect2.left;
        }
    }

    /**
     * Static, so it takes the instance to reach mMultiWindowPackages. Null rects are skipped, and
     * each other rect adds exactly one package entry, keeping the package count equal to the rect
     * count.
     */
    private static void addIntersectedWindowBounds(MultiWindowManagerReflection multiWindowManagerReflection, Rect screenBound, List<Rect> windowBoundRectList, String packageName, List<Rect> rectList) {
        if (rectList == null || rectList.isEmpty()) {
            return;
        }
        rectList.forEach(new Consumer<Rect>() {
            @Override
            public void accept(Rect r) {
                if (r != null) {
                    // setIntersect overwrites r with its overlap with screenBound and leaves r
                    // unchanged when there is no overlap. The rect stored in the map is therefore
                    // modified too.
                    r.setIntersect(r, screenBound);
                    windowBoundRectList.add(r);
                    multiWindowManagerReflection.mMultiWindowPackages.add(packageName);
                }
            }
        });
    }

    /**
     * Reads the public displayId field. A failure returns 0, so such a task is treated as being on
     * display 0.
     */
    private static int getTaskDisplayId(Object runningTaskInfo) {
        try {
            Field field = runningTaskInfo.getClass().getField("displayId");
            return (int) field.get(runningTaskInfo);
        } catch (Exception e) {
            Log.e(TAG, "getVisibleTasks exception occurred while fetching tasks. " + e);
        }
        return 0;
    }

    /**
     * Records rather than returns. It reads the windowing mode, swaps in the stage type when the
     * mode is 6, then reads the app bounds, and files the bounds under the top activity's package
     * when the resulting mode is valid.
     */
    private void getAppBounds(ActivityManager.RunningTaskInfo tasksInfo) {
        int windowMode = MULTI_WINDOW_UNDEFINE;
        Rect bounds = null;
        Configuration config = getConfiguration(tasksInfo);
        try {
            Object windowConfiguration = Configuration.class.getField("windowConfiguration").get(config);
            Class<?> windowConfigurationClass = Class.forName(WINDOW_CONFIGURATION_CLASS);

//              get window mode
            Method getWindowingMode = windowConfigurationClass.getMethod("getWindowingMode");
            Object result = getWindowingMode.invoke(windowConfiguration);
            if (result != null) {
                windowMode = (int) result;
            }

            // Example: mode 6 with stage type 2 yields 2. That is valid above platform value
            // 130500 and rejected at or below it, where only 3, 4 and 12 pass.
            if (windowMode == WINDOW_MODE_MULTIWINDOW) {
                Method getStageType = windowConfigurationClass.getMethod("getStageType");
                result = getStageType.invoke(windowConfiguration);
                if (result != null) {
                    windowMode = (int) result;
                }
            }

//              get bounds
            Method getBounds = windowConfigurationClass.getMethod("getAppBounds");
            result = getBounds.invoke(windowConfiguration);
            if (result != null) {
                bounds = (Rect) result;
            }
        } catch (Exception e) {
            Log.e(TAG, "windowingMode exception occurred. " + e);
        }

        // A task without a top activity has no package name and is skipped.
        if (tasksInfo.topActivity == null) {
            return;
        }
        String packageName = tasksInfo.topActivity.getPackageName();

        Log.i(TAG, "packageName : " + packageName + " windowMode : " + windowMode + " getAppBounds :  " + bounds);
        if (isValidMultiWindowMode(windowMode)) {
            List<Rect> rectList = new ArrayList<>(0);
            if (mWindowModeRectHash.containsKey(packageName)) {
                rectList = mWindowModeRectHash.get(packageName);
            }
            // Duplicate bounds for the same package are stored once. Equal bounds under different
            // packages are all kept.
            if (!rectList.contains(bounds)) {
                rectList.add(bounds);
            }
            // Needed for a package seen for the first time; for an existing list it stores the
            // same list again.
            mWindowModeRectHash.put(packageName, rectList);
        }
    }

    /**
     * Returns whatever the manager call yields, which may be null, or an empty list when the call
     * throws. Every caller checks for both.
     */
    private List<ActivityManager.RunningTaskInfo> getVisibleTasks() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        try {
            Object object = invokeNormalMethod(mMultiWindowManagerInstance, "getVisibleTasks", null);
            tasks = (List<ActivityManager.RunningTaskInfo>) object;
        } catch (Exception e) {
            Log.e(TAG, "getVisibleTasks exception occurred while fetching tasks. " + e);
        }
        return tasks;
    }

    /**
     * Example: mode 4 passes on both branches, since STAGE_TYPE_CELL and MULTI_SPLIT_FULLSCREEN
     * are both 4. Mode 12 passes only at or below 130500.
     */
    private boolean isValidMultiWindowMode(int windowMode) {
        boolean windowModeValue;
        int version = SepWrapper.Build.VERSION.getSemPlatformInt();
        if (version > 130500) {
            windowModeValue = (windowMode == STAGE_TYPE_MAIN
                    || windowMode == STAGE_TYPE_SIDE
                    || windowMode == STAGE_TYPE_CELL);
        } else {
            windowModeValue = (windowMode == MULTI_SPLIT_FULLSCREEN || windowMode == MULTI_SPLIT_PRIMARY || windowMode == MULTI_SPLIT_SECONDARY);
        }
        return windowModeValue;
    }

    /**
     * Needs at least two tasks. It compares the first two keys in HashMap order and returns the
     * one whose bounds have the larger top, which is the lower window on screen.
     */
    public Pair<Integer, Rect> getBottomWindowTaskInfo() {
        Pair<Integer, Rect> focusedWindowTaskInfo = new Pair<>(LAUNCH_OVER_FOCUSED_TASK_ID, new Rect());
        HashMap<Integer, Pair<Rect, Boolean>> taskLists = getTaskIdRectLists();
        if (taskLists == null || taskLists.size() <= 1) {
            return focusedWindowTaskInfo;
        }
        ArrayList<Integer> keyArray = new ArrayList<>(taskLists.keySet());
        // Bounds may be null if getAppBounds failed; the default is returned then.
        Rect rect1 = taskLists.get(keyArray.get(0)).first;
        Rect rect2 = taskLists.get(keyArray.get(1)).first;
        if (rect1 == null || rect2 == null) {
            return focusedWindowTaskInfo;
        }
        // Tops 0 and 1200 select the 1200 task. Equal tops select the second key.
        Integer taskId = rect1.top > rect2.top ? keyArray.get(0) : keyArray.get(1);
        focusedWindowTaskInfo = new Pair<>(taskId, taskLists.get(taskId).first);
        return focusedWindowTaskInfo;
    }

    /**
     * Returns the first task marked focused in HashMap key order, or the default pair when none is
     * marked.
     */
    public Pair<Integer, Rect> getFocusedWindowTaskInfo() {
        Pair<Integer, Rect> focusedWindowTaskInfo = new Pair<>(LAUNCH_OVER_FOCUSED_TASK_ID, new Rect());
        HashMap<Integer, Pair<Rect, Boolean>> taskLists = getTaskIdRectLists();
        if (taskLists == null || taskLists.isEmpty()) {
            return focusedWindowTaskInfo;
        }
        ArrayList<Integer> keyArray = new ArrayList<>(taskLists.keySet());
        for (int i = 0; i < taskLists.size(); i++) {
            if (taskLists.get(keyArray.get(i)).second) {
                focusedWindowTaskInfo = new Pair<>(keyArray.get(i), taskLists.get(keyArray.get(i)).first);
                return focusedWindowTaskInfo;
            }
        }
        return focusedWindowTaskInfo;
    }

    /**
     * Maps each readable task id to its app bounds and focus flag. Tasks whose id reads as -1 are
     * skipped, and a repeated id keeps the last task seen.
     */
    public HashMap<Integer, Pair<Rect, Boolean>> getTaskIdRectLists() {
        HashMap<Integer, Pair<Rect, Boolean>> taskListsRectHash = new HashMap<>();
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = getVisibleTasks();
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            Log.e(TAG, "getWindowModeRectLists runningTaskInfos is null or zero size");
            return new HashMap<>(0);
        }
        for (ActivityManager.RunningTaskInfo tasksInfo : runningTaskInfos) {
            int taskId = getTaskId(tasksInfo);
            if (INVALID_TASK_ID == taskId) {
                continue;
            }
            Boolean isFocused = false;
            Rect bounds = null;
            Configuration config = getConfiguration(tasksInfo);
            try {
                Object windowConfiguration = Configuration.class.getField("windowConfiguration").get(config);
                Class<?> windowConfigurationClass = Class.forName(WINDOW_CONFIGURATION_CLASS);

//              get bounds
                Method getBounds = windowConfigurationClass.getMethod("getAppBounds");
                Object result = getBounds.invoke(windowConfiguration);
                if (result != null) {
                    bounds = (Rect) result;
                }

                // Read after the bounds, so any earlier reflection failure leaves isFocused false
                // and bounds possibly null.
                isFocused = tasksInfo.getClass().getField("isFocused").getBoolean(tasksInfo);
            } catch (Exception e) {
                Log.e(TAG, "getTaskIdRectLists : Exception occurred. " + e);
            }

            Log.i(TAG, "taskId :" + taskId + " getAppBounds :  " + bounds + " isFocused : " + isFocused);

            taskListsRectHash.put(taskId, new Pair<>(bounds, isFocused));
        }
        return taskListsRectHash;
    }

    /**
     * Returns -1, which equals INVALID_TASK_ID, when the taskId field cannot be read.
     */
    private static int getTaskId(Object runningTaskInfo) {
        int taskId = -1;
        try {
            Field field = runningTaskInfo.getClass().getField("taskId");
            taskId = (int) field.get(runningTaskInfo);
        } catch (Exception e) {
            Log.e(TAG, "getTaskId: Exception: " + e);
        }
        return taskId;
    }

    /**
     * Returns null on failure. The callers' windowConfiguration lookup on a null object then
     * throws inside their own try blocks and takes their default path.
     */
    private static Configuration getConfiguration(Object tasksInfo) {
        Configuration config = null;
        try {
            Field field = tasksInfo.getClass().getField("configuration");
            config = (Configuration) field.get(tasksInfo);
        } catch (Exception e) {
            Log.e(TAG, "getVisibleTasks exception occurred while fetching tasks. " + e);
        }
        return config;
    }

    /**
     * False when the manager returns null or the call throws.
     */
    public boolean isFlexPanelRunning() {
        boolean isFlexPanelRunning = false;
        try {
            Object object = invokeNormalMethod(mMultiWindowManagerInstance, "isFlexPanelRunning", null);
            if (object != null) {
                isFlexPanelRunning = (boolean) object;
            }
        } catch (Exception e) {
            Log.e(TAG, "isFlexPanelRunning exception occurred. " + e);
        }
        Log.i(TAG, "isFlexPanelRunning : " + isFlexPanelRunning);
        return isFlexPanelRunning;
    }

    /**
     * Returns 0 (MULTI_WINDOW_UNDEFINE) when any reflection step fails.
     */
    private int getWindowMode(Configuration config) {
        int windowMode = MULTI_WINDOW_UNDEFINE;
        try {
            Object windowConfiguration = Configuration.class.getField("windowConfiguration").get(config);
            Class<?> windowConfigurationClass = Class.forName(WINDOW_CONFIGURATION_CLASS);

//              get window mode
            Method getWindowingMode = windowConfigurationClass.getMethod("getWindowingMode");
            Object result = getWindowingMode.invoke(windowConfiguration);
            if (result != null) {
                windowMode = (int) result;
            }
        } catch (Exception e) {
            Log.e(TAG, "getWindowMode exception occurred. " + e);
        }
        return windowMode;
    }

    /**
     * Returns 0 (STAGE_UNDEFINED) on failure, which isValidMultiWindowMode rejects.
     */
    private int getStageType(Configuration config) {
        int stageType = STAGE_UNDEFINED;
        try {
            Object windowConfiguration = Configuration.class.getField("windowConfiguration").get(config);
            Class<?> windowConfigurationClass = Class.forName(WINDOW_CONFIGURATION_CLASS);
            Method getStageType = windowConfigurationClass.getMethod("getStageType");
            Object result = getStageType.invoke(windowConfiguration);
            if (result != null) {
                stageType = (int) result;
            }
        } catch (Exception e) {
            Log.e(TAG, "getStageType exception occurred. " + e);
        }
        return stageType;
    }

    /**
     * Counts visible split and freeform tasks as "split_freeform", giving "0_0" when there are
     * none. Example above 130500: stages 1 and 2 plus one task in mode 5 give "2_1". A task
     * counted as split is never also counted as freeform.
     */
    public String getMultiWindowCount() {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = getVisibleTasks();
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return "0_0";
        }
        int splitCount = 0;
        int freeformCount = 0;
        for (ActivityManager.RunningTaskInfo tasksInfo : runningTaskInfos) {
            Configuration configuration = getConfiguration(tasksInfo);
            int windowMode = getWindowMode(configuration);
            // In multi-window mode the stage type is checked; on newer platforms other raw modes
            // are not split.
            boolean isSplit = windowMode == WINDOW_MODE_MULTIWINDOW
                    ? isValidMultiWindowMode(getStageType(configuration))
                    : SepWrapper.Build.VERSION.getSemPlatformInt() <= 130500 && isValidMultiWindowMode(windowMode);
            if (isSplit) {
                splitCount++;
            } else if (windowMode == MULTI_WINDOW_FREEFORM) {
                freeformCount++;
            }
        }
        return splitCount + UNDERSCORE + freeformCount;
    }
}
