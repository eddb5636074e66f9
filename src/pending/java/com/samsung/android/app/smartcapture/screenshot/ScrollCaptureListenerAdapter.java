/*
 * Adapts one owner object to three listener interfaces, forwarding web-data extraction,
 * scroll-area detection and scroll-finish results to static handlers. Each callback casts owner to
 * a different class, ScrollCaptureAbstractMainUiView, MainUiViewForScreenWrite or
 * ScrollCaptureAbstractMainUiView$3, so a callback works only when owner is an instance of the
 * class it casts to.
 */
package com.samsung.android.app.smartcapture.screenshot;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureComposer;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollableAreaDetector;

public final class ScrollCaptureListenerAdapter implements ScrollCaptureManager.OnScrollFinishListener, ScrollableAreaDetector.ScrollAreaDetectListener, ExtractWebDataAsyncTask.ExtractCompleteListener {
    public final Object owner;
    public ScrollCaptureListenerAdapter(Object object){
        owner = object;
    }
    @Override
    public void onExtractComplete(SmartClipDataExtractor.WebData webData) {
        ScrollCaptureAbstractMainUiView.onWebDataExtracted((ScrollCaptureAbstractMainUiView)owner, webData);
    }

    @Override
    public void onScrollAreaDetected(ScrollableAreaDetector.DetectionResult result) {
        MainUiViewForScreenWrite.onScrollAreaResult((MainUiViewForScreenWrite)owner, result);
    }

    @Override
    public void onScrollFinished(ScrollCaptureComposer.ComposeResult result) {
        ScrollCaptureAbstractMainUiView$3.onComposeFinished((ScrollCaptureAbstractMainUiView$3)owner, result);
    }
}
