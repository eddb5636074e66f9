/*
 * Owns a Task and completes it; only the first of setResult() or setException() counts, because
 * Task.complete() ignores later calls.
 */
package com.samsung.android.sdk.scs.base.tasks;

/**
 * The side of a Task that the request code completes.
 */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
