/*
 * Forwards each toolbar operate callback to the matching method on a MainUiViewForStandAlone. Only
 * the scroll request holds logic of its own. Before the first scroll it runs scroll-area
 * detection, and the detection result both updates the view and supplies the screenshot the first
 * scroll step starts from.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollableAreaDetector;
import com.samsung.android.app.smartcapture.screenshot.toolbar.OnToolbarOperateListener;

class MainUiViewForStandAloneClosure implements OnToolbarOperateListener {
    final MainUiViewForStandAlone mainUiView;

    public MainUiViewForStandAloneClosure(MainUiViewForStandAlone mainUiViewForStandAlone) {
        this.mainUiView = mainUiViewForStandAlone;
    }

    @Override
    public Bitmap getScrollCapturedBitmap() {
        return this.mainUiView.getScrollCapturedBitmap();
    }

    @Override
    public boolean haveScrollCapturedImage() {
        return this.mainUiView.haveScrollCapturedImage();
    }

    @Override
    public void onCancelAutoUiCloseTimer() {
        // This call goes through the view's static helper, with the view passed in, instead of an
        // instance method.
        MainUiViewForStandAlone.cancelAutoUiCloseTimerOf(this.mainUiView);
    }

    @Override
    public void onCancelTextExtractionAsyncTask() {
        this.mainUiView.cancelTextExtractionAsyncTask();
    }

    @Override
    public boolean onCloseUi(boolean animate) {
        return this.mainUiView.closeUi(animate);
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent keyEvent) {
        this.mainUiView.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onRegisterAutoUiCloseTimer(int delayTime) {
        this.mainUiView.registerAutoUiCloseTimer(delayTime);
    }

    @Override
    public void onScrollOnePageAndCompose(boolean isLongPress) {
        Log.i(MainUiViewForStandAlone.TAG, "startScroll :: mIsScrollAreaDetectionExecuted : " + this.mainUiView.mIsScrollAreaDetectionExecuted);
        // When detection has not run yet, the scroll button is disabled and web data is extracted
        // before detection starts. Scrolling waits for the detection callback, so this branch
        // returns without scrolling.
        if (!this.mainUiView.mIsScrollAreaDetectionExecuted) {
            this.mainUiView.setScrollButtonEnabled(false);
            this.mainUiView.extractWebData();
            // Detect the scrollable area first, then scroll using the screenshot taken before detection
            this.mainUiView.estimateScrollArea((ScrollableAreaDetector.DetectionResult result) -> {
                // The detection result is applied to the view first, so the scroll that follows
                // works on the detected area.
                this.mainUiView.onScrollAreaDetected(result);
                this.mainUiView.scrollOnePageAndCompose(isLongPress, result.mScreenshotBeforeDetect);
            });
            return;
        }
        // Once detection has run, scrolling starts at once with no starting screenshot passed.
        this.mainUiView.setScrollButtonEnabled(false);
        this.mainUiView.scrollOnePageAndCompose(isLongPress, null);
    }

    @Override
    public void onSetProgressVisibility(boolean visible) {
        this.mainUiView.setProgressVisibility(visible);
    }
}
