/*
 * Runnable that binds a SelectableCropView to one of three of its static actions, chosen by kind:
 * 0 calls resetCropAndShowToolBar, 1 calls notifySelectComplete, and any other kind calls
 * invalidateView.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

public final class SelectableCropRunnable implements Runnable {
    public final int kind;
    public final SelectableCropView view;

    public SelectableCropRunnable(SelectableCropView selectableCropView, int kind) {
        this.kind = kind;
        this.view = selectableCropView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SelectableCropView.resetCropAndShowToolBar(this.view);
                return;
            case 1:
                SelectableCropView.notifySelectComplete(this.view);
                return;
            // Kinds 2 and above all reach invalidateView.
            default:
                SelectableCropView.invalidateView(this.view);
                return;
        }
    }
}
