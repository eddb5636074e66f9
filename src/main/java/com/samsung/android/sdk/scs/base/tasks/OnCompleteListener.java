/*
 * Callback that Task posts to the main looper once the task is complete.
 */
package com.samsung.android.sdk.scs.base.tasks;

/**
 * Called on the main thread once a Task has its result or its exception.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
