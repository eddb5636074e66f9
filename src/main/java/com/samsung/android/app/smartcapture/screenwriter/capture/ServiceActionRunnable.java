/*
 * Runs one of three deferred actions chosen by code: 0 releases the capture sound and 1 stops the
 * service, both on a ScreenWriterService.ServiceHandler target. Any other code removes the main
 * view of a GlobalScreenshot target.
 */
package com.samsung.android.app.smartcapture.screenwriter.capture;

public final class ServiceActionRunnable implements Runnable {
    public final int which;
    public final Object target;

    public ServiceActionRunnable(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0: ((ScreenWriterService.ServiceHandler) target).releaseSound2(); break;
            case 1: ((ScreenWriterService.ServiceHandler) target).stopScreenshotService(); break;
            default: ((GlobalScreenshot) target).removeMainView();            break;
        }
    }
}
