/*
 * Defers a call on a ScreenWriterActivity$5 instance: code 0 runs its runCleanCacheLambda and any
 * other code runs runSetZoomButtonLambda, each as a static call taking the target.
 */
package com.samsung.android.app.smartcapture.screenwriter;

public final class Activity5ActionRunnable implements Runnable {
    public final int which;
    public final ScreenWriterActivity$5 target;

    public Activity5ActionRunnable(ScreenWriterActivity$5 target, int which) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0:  ScreenWriterActivity$5.runCleanCacheLambda(target);   break;
            default: ScreenWriterActivity$5.runSetZoomButtonLambda(target); break;
        }
    }
}
