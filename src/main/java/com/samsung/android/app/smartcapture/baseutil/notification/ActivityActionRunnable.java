/*
 * Defers one step of a BaseActivity, chosen by an action code, so it can be posted to a Handler
 * and run later.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

public final class ActivityActionRunnable implements Runnable {
    public final int action;

    public final BaseActivity activity;

    public ActivityActionRunnable(BaseActivity base, int n) {
        this.action = n;
        this.activity = base;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                BaseActivity.onCreateLambdaTask(this.activity);
                break;
            }
            case 1: {
                this.activity.doAction();
                break;
            }
            // Any code other than 0 or 1 casts to ScreenshotViewActivity, so only that type may be
            // paired with such codes; ScreenshotViewActivity passes 2.
            default: {
                ScreenshotViewActivity.showScreenshotDelayed((ScreenshotViewActivity) this.activity);
                break;
            }
        }
    }
}
