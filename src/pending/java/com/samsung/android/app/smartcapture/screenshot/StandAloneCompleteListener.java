/*
 * Callback adapter for a MainUiViewForStandAlone that serves two interfaces. For detection
 * completion it always calls finishTextExtraction, whatever the action code. For image
 * preparation, the action code chooses which static method receives the encoding result, the path
 * and the bitmap, so one class can back several prepare requests.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.graphics.Bitmap;

import com.samsung.android.app.smartcapture.baseutil.image.BitmapEncoder;
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager;
import com.samsung.android.app.smartcapture.solution.vision.textextraction.TextExtractionAsyncTask;

public final class StandAloneCompleteListener implements TextExtractionAsyncTask.DetectCompleteListener, ImageFileManager.PrepareListener {
    public final int action;
    public final MainUiViewForStandAlone view;

    public StandAloneCompleteListener(MainUiViewForStandAlone mainUiViewForStandAlone, int action) {
        this.action = action;
        this.view = mainUiViewForStandAlone;
    }

    @Override
    public void onDetectComplete() {
        // The action code is not read here, so an instance built with any code works as a
        // detect-complete listener.
        MainUiViewForStandAlone.finishTextExtraction(this.view);
    }

    @Override
    public void onReady(BitmapEncoder.Result result, String path, Bitmap bitmap) {
        int i = this.action;
        MainUiViewForStandAlone mainUiViewForStandAlone = this.view;
        // Codes 1, 2 and 3 select onThumbnailEncoded, shareImageAfterPrepare and
        // onHashTagImageReady. Code 0 and every other value fall through to
        // startSmartCaptureAfterPrepare.
        switch (i) {
            case 1:
                MainUiViewForStandAlone.onThumbnailEncoded(mainUiViewForStandAlone, result, path, bitmap);
                return;
            case 2:
                MainUiViewForStandAlone.shareImageAfterPrepare(mainUiViewForStandAlone, result, path, bitmap);
                return;
            case 3:
                MainUiViewForStandAlone.onHashTagImageReady(mainUiViewForStandAlone, result, path, bitmap);
                return;
            default:
                MainUiViewForStandAlone.startSmartCaptureAfterPrepare(mainUiViewForStandAlone, result, path, bitmap);
                return;
        }
    }
}
