// Stand-in for the vendor framework's task-change callback (android.app.SemTaskChangeCallback),
// which android-all lacks: a callback gets the task events it overrides; each defaults to nothing.
package android.app;

import android.content.ComponentName;

public abstract class SemTaskChangeCallback {
    public void onOneHandOperationRunningStateChanged(boolean state) {
    }

    public void onTaskDisplayChanged(int taskId, int newDisplayId) {
    }

    public void onTaskCreated(int taskId, ComponentName componentName) {
    }

    public void onTaskRemoved(int taskId) {
    }

    public void onTaskMovedToFront(ActivityManager.RunningTaskInfo taskInfo) {
    }

    public void onTaskMovedToBack(ActivityManager.RunningTaskInfo taskInfo) {
    }

    public void onActivityRequestedOrientationChanged(int taskId, int requestedOrientation) {
    }
}
