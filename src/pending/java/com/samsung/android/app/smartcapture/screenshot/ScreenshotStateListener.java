/*
 * File-state listener that forwards each pair of states to a GlobalScreenshotTask or a
 * MainUiViewForStandAlone, chosen by the kind code.
 */
package com.samsung.android.app.smartcapture.screenshot;

import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.GlobalScreenshotFileManager;

public final class ScreenshotStateListener implements GlobalScreenshotFileManager.StateChangeListener {
    public final int kind;
    /**
     * Stored as Object, so its type is checked only when onStateChanged casts it.
     */
    public final Object target;

    public ScreenshotStateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(GlobalScreenshotFileManager.ScreenshotFileState screenshotFileState, GlobalScreenshotFileManager.ScreenshotFileState screenshotFileState2) {
        // Kind 0 needs a GlobalScreenshotTask target, and any other kind needs a
        // MainUiViewForStandAlone; a mismatch throws ClassCastException on the first state change.
        // Both states are passed on in the order they were received.
        switch (this.kind) {
            case 0:
                GlobalScreenshotTask.onFilePreviewStateChanged((GlobalScreenshotTask)this.target, screenshotFileState, screenshotFileState2);
                return;
            default:
                MainUiViewForStandAlone.onLocalStateChanged((MainUiViewForStandAlone)this.target, screenshotFileState, screenshotFileState2);
                return;
        }
    }
}
