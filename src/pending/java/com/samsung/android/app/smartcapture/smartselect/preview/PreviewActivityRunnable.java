/*
 * Lets one Runnable class stand for four PreviewActivity tasks, chosen by the integer type given
 * at construction and dispatched to a static method that takes the activity.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

public final class PreviewActivityRunnable implements Runnable {
    public final int type;
    public final PreviewActivity activity;

    public PreviewActivityRunnable(PreviewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type = this.type;
        PreviewActivity activity = this.activity;
        // Type 0 runs the scheduled task, 1 the posted task and 2 the deferred task; every other
        // value, including negatives, falls to the queued task.
        switch (type) {
            case 0:
                PreviewActivity.runScheduledTask(activity);
                return;
            case 1:
                PreviewActivity.runPostedTask(activity);
                return;
            case 2:
                PreviewActivity.runDeferredTask(activity);
                return;
            default:
                PreviewActivity.runQueuedTask(activity);
                return;
        }
    }
}
