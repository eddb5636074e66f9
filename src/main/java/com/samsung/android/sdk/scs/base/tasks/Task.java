/*
 * A one-shot result holder shared by the producer, listeners and blocking waiters. complete() sets
 * the outcome under the lock, wakes waitForCompletion() callers with notifyAll(), and posts each
 * pending listener to the main looper outside the lock. A listener added after completion is
 * posted at once instead of being queued. Every task gets a process-wide id from an atomic
 * counter.
 */
package com.samsung.android.sdk.scs.base.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Result of one service request. It completes once, with a result or an exception; listeners added
 * before or after that are called on the main thread.
 */
public class Task<T> {
    private static final AtomicInteger lastTaskId = new AtomicInteger();
    /**
     * The counter starts at 0, so the first task made in the process gets id 1.
     */
    private final int taskId = lastTaskId.incrementAndGet();
    private final Object lock = new Object();
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /**
     * Number of this request, unique in the process; a service client cancels a request by it.
     */
    public int getTaskId() {
        return taskId;
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public T getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        // Safe to do outside the lock here because a completed task's fields are set only once and
        // no longer change.
        notifyListener(listener);
        return this;
    }

    /**
     * Only the first call has effect; a task that already completed keeps its outcome.
     */
    boolean complete(T value, Exception error) {
        List<OnCompleteListener<T>> pending;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            // Copying and clearing the list lets listeners run outside the lock and keeps any of
            // them from being called twice.
            pending = new ArrayList<>(listeners);
            listeners.clear();
            lock.notifyAll();
        }
        for (OnCompleteListener<T> listener : pending) {
            notifyListener(listener);
        }
        return true;
    }

    void waitForCompletion() throws InterruptedException {
        synchronized (lock) {
            while (!complete) {
                lock.wait();
            }
        }
    }

    private void notifyListener(OnCompleteListener<T> listener) {
        // The listener always runs later on the main thread, never inside complete() or
        // addOnCompleteListener(), even when those are called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
