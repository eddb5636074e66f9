/*
 * Adapts a request to Runnable: run() logs the feature name, calls execute(), and turns a
 * RuntimeException into a failed task.
 */
package com.samsung.android.sdk.scs.base.tasks;

import com.samsung.android.sdk.scs.base.utils.Log;

/**
 * One request run on a service executor's thread; execute() completes mSource, and an unchecked
 * exception it throws fails the task.
 */
public abstract class TaskRunnable<T> implements Runnable {
    private static final String TAG = "TaskRunnable";
    protected final TaskCompletionSource<T> mSource;

    public TaskRunnable() {
        this(new TaskCompletionSource<>());
    }

    public TaskRunnable(TaskCompletionSource<T> source) {
        mSource = source;
    }

    public abstract void execute();

    public abstract String getFeatureName();

    public Task<T> getTask() {
        return mSource.getTask();
    }

    @Override
    public void run() {
        Log.d(TAG, "run " + getFeatureName());
        try {
            // execute() must complete mSource itself; if it returns without doing so, the task
            // stays pending and Tasks.await() blocks. If it completes the task and then throws,
            // setException() has no effect.
            execute();
        } catch (RuntimeException e) {
            Log.e(TAG, getFeatureName() + " failed: " + e);
            mSource.setException(e);
        }
    }
}
