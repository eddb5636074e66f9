/*
 * Runs one of three static GifResizableCropView operations on the given view, chosen by the action
 * code fixed at construction. Action 0 triggers the record info position, 1 triggers the stop
 * click, and any other value fades in the toolbar.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

public final class GifCropRunnable implements Runnable {
    public final int action;
    public final GifResizableCropView cropView;

    public GifCropRunnable(GifResizableCropView view, int action) {
        this.action = action;
        this.cropView = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                GifResizableCropView.triggerRecordInfoPosition(cropView);
                return;
            case 1:
                GifResizableCropView.triggerStopClick(cropView);
                return;
            default:
                GifResizableCropView.fadeInToolbar(cropView);
                return;
        }
    }
}
