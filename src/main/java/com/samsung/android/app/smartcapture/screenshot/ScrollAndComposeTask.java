package com.samsung.android.app.smartcapture.screenshot;

import android.graphics.Bitmap;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureComposer;

/**
 * Runs one scroll-and-compose step with the given screenshot; a long press and a single press each
 * use their own completion handler.
 */
class ScrollAndComposeTask implements Runnable {
    final ScrollCaptureAbstractMainUiView mainUiView;
    final boolean isLongPressScroll;
    final Bitmap updatedScreenshot;

    public ScrollAndComposeTask(ScrollCaptureAbstractMainUiView scrollCaptureAbstractMainUiView, boolean isLongPressScroll, Bitmap bitmap) {
        this.mainUiView = scrollCaptureAbstractMainUiView;
        this.isLongPressScroll = isLongPressScroll;
        this.updatedScreenshot = bitmap;
    }

    @Override
    public void run() {
        if (this.isLongPressScroll) {
            this.mainUiView.mScrollCaptureManager.scrollOnePageAndCompose(this.updatedScreenshot, new LongPressScrollFinishListener(this));
        } else {
            this.mainUiView.mScrollCaptureManager.scrollOnePageAndCompose(this.updatedScreenshot, (ScrollCaptureComposer.ComposeResult composeResult) -> {
                if (this.mainUiView.isFragmentAlive()) {
                    // Once UI close is requested, the result is ignored so the UI is not shown
                    // again.
                    if (this.mainUiView.isUiCloseRequested()) {
                        Log.e(ScrollCaptureAbstractMainUiView.TAG, "onScrollFinished : already UI close requested");
                        return;
                    }
                    // These three results count as a finished single press; any other result is
                    // only passed to handleComposeResult before the UI is shown again.
                    if (composeResult == ScrollCaptureComposer.ComposeResult.NO_OVERLAPPED_AREA || composeResult == ScrollCaptureComposer.ComposeResult.SAME_IMAGE || composeResult == ScrollCaptureComposer.ComposeResult.SUCCESS) {
                        this.mainUiView.singlePressScrollResult();
                    }
                    this.mainUiView.handleComposeResult(composeResult, true);
                    this.mainUiView.showMainUi();
                    return;
                }
                Log.e(ScrollCaptureAbstractMainUiView.TAG, "onScrollFinished : Service is not available");
            });
        }
    }
}
