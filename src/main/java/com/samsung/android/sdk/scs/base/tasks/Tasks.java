/*
 * Blocks the calling thread until a task completes, then returns its result or throws its
 * exception wrapped in an ExecutionException.
 */
package com.samsung.android.sdk.scs.base.tasks;

import java.util.concurrent.ExecutionException;

/**
 * Blocking access to a Task's outcome, for callers off the main thread.
 */
public final class Tasks {
    private Tasks() {
    }

    public static <T> T await(Task<T> task) throws ExecutionException, InterruptedException {
        task.waitForCompletion();
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        // A null result is a valid success.
        return task.getResult();
    }
}
