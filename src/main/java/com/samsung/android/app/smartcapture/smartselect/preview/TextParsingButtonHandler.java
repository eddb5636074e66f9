/*
 * Turns two message codes into delayed calls on ShapePreviewActivity: 1001 shows the text parsing
 * button and 1002 disables it, each 300 ms after the message is handled. Without auto select, both
 * tasks first place the preview toolbar under the preview image, but only after the preview
 * animation has ended and while the toolbar is not yet visible. The handler reads the activity's
 * fields directly.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler that delays showing or disabling the text parsing button by 300 ms.
 */
class TextParsingButtonHandler extends Handler {
    /**
     * Both tasks read this activity's state and finally call its show or disable method.
     */
    final ShapePreviewActivity activity;

    /**
     * The no-argument super constructor binds this handler to the constructing thread's looper and
     * throws if that thread has none.
     */
    public TextParsingButtonHandler(ShapePreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Without auto select, the toolbar is positioned under the preview image once the preview
     * animation has ended, if it is not yet visible.
     */
    private void showTextParsingBtnTask() {
        if (!this.activity.mIsSupportAutoSelect) {
            if (this.activity.mIsPreviewAnimationEnded && this.activity.mPreviewToolbarController.getPreviewToolbarVisibility() != View.VISIBLE) {
                this.activity.mPreviewToolbarController.setPreviewToolbarPosition(this.activity.mPreviewImageView.getY(), this.activity.mPreviewImageView.getMeasuredHeight(), this.activity.mIsFullScreenActivity);
            }
        }
        this.activity.showTextParsingBtn();
    }

    /**
     * Places the toolbar the same way as showTextParsingBtnTask, then disables the button instead
     * of showing it.
     */
    private void disableTextParsingBtnTask() {
        if (!this.activity.mIsSupportAutoSelect) {
            if (this.activity.mIsPreviewAnimationEnded && this.activity.mPreviewToolbarController.getPreviewToolbarVisibility() != View.VISIBLE) {
                this.activity.mPreviewToolbarController.setPreviewToolbarPosition(this.activity.mPreviewImageView.getY(), this.activity.mPreviewImageView.getMeasuredHeight(), this.activity.mIsFullScreenActivity);
            }
        }
        this.activity.disableTextParsingBtn();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // A new Handler is bound to the calling thread's looper. The delay lets preview
                // layout settle before the toolbar is positioned.
                new Handler().postDelayed(this::showTextParsingBtnTask, 300);
                break;
            case 1002:
                // Waits the same 300 ms as the show case.
                new Handler().postDelayed(this::disableTextParsingBtnTask, 300);
                break;
            // All other codes are ignored.
            default:
                break;
        }
    }
}
