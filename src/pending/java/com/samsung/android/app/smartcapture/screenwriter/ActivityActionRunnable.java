/*
 * Lets one Runnable class stand for seventeen deferred steps of ScreenWriterActivity. The
 * constructor fixes the activity and an action code, and run maps that code to one static
 * ScreenWriterActivity method called with the activity. Codes 0 to 15 each select their own
 * method, and every other value starts the reveal animation.
 */
package com.samsung.android.app.smartcapture.screenwriter;

public final class ActivityActionRunnable implements Runnable {
    /**
     * Chosen at construction and never changed, so each instance always performs the same step.
     */
    public final int action;
    public final ScreenWriterActivity activity;

    public ActivityActionRunnable(ScreenWriterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:  ScreenWriterActivity.removeTempFiles(activity);              break;
            case 1:  ScreenWriterActivity.startScrollCaptureService(activity);    break;
            case 2:  ScreenWriterActivity.startRevealAnimationForWrite(activity); break;
            case 3:  ScreenWriterActivity.showBlurBackgroundOnReveal(activity);   break;
            case 4:  ScreenWriterActivity.hideRevealImage(activity);              break;
            case 5:  ScreenWriterActivity.showBlurBackground(activity);           break;
            case 6:  ScreenWriterActivity.blurBackgroundForScreenWrite(activity); break;
            case 7:  ScreenWriterActivity.hideRevealImageForWrite(activity);      break;
            case 8:  ScreenWriterActivity.connectScreenshotService(activity);     break;
            case 9:  ScreenWriterActivity.checkFinishAfterAppChange(activity);    break;
            case 10: ScreenWriterActivity.shareObjectCaptureBitmap(activity);     break;
            case 11: ScreenWriterActivity.markObjectCaptureCopied(activity);      break;
            case 12: ScreenWriterActivity.checkFinishWithoutRecent(activity);     break;
            case 13: ScreenWriterActivity.finishRevealAnimation(activity);        break;
            case 14: ScreenWriterActivity.updateCropLayerRect(activity);          break;
            case 15: ScreenWriterActivity.finishRevealAnimationForWrite(activity); break;
            // Covers every code outside 0 to 15, negative values included, so an unknown code
            // still runs startRevealAnimation rather than failing.
            default: ScreenWriterActivity.startRevealAnimation(activity);         break;
        }
    }
}
