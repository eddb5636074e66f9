// Stand-in for the vendor framework's multi-window manager service client
// (com.samsung.android.multiwindow.MultiWindowManager), which the app reaches by reflection. A plain
// device has no vendor split, pop-up or flex modes: the split flags say "none" (8), and it lists no
// tasks of its own.
package com.samsung.android.multiwindow;

import android.app.ActivityManager;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowManager {
    /** No split: the "none" bit alone. */
    public static final int MULTI_SPLIT_NONE = 8;

    public int getMultiSplitFlags() {
        return MULTI_SPLIT_NONE;
    }

    public List<ActivityManager.RunningTaskInfo> getVisibleTasks() {
        return new ArrayList<>();
    }

    public List<ActivityManager.RunningTaskInfo> getMinimizedFreeformTasksForCurrentUser() {
        return new ArrayList<>();
    }

    public boolean isFlexPanelRunning() {
        return false;
    }
}
