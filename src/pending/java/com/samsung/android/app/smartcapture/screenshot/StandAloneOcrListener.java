/*
 * Adapter that binds a MainUiViewForStandAlone to one screenshot file state and serves as both the
 * OCR-extract listener and the completion listener for TextExtractionAsyncTask, passing that state
 * along with each event to a matching static method.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.os.Bundle;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult;
import com.samsung.android.app.smartcapture.baseutil.scrollcapture.util.GlobalScreenshotFileManager;
import com.samsung.android.app.smartcapture.solution.vision.textextraction.TextExtractionAsyncTask;

public final class StandAloneOcrListener implements TextExtractionAsyncTask.OcrResultExtractCompleteListener, TextExtractionAsyncTask.CompleteListener {
    public final MainUiViewForStandAlone view;
    /**
     * Fixed at construction, so both callbacks pass this same state reference.
     */
    public final GlobalScreenshotFileManager.ScreenshotFileState state;

    public StandAloneOcrListener(MainUiViewForStandAlone mainUiViewForStandAlone, GlobalScreenshotFileManager.ScreenshotFileState screenshotFileState) {
        this.view = mainUiViewForStandAlone;
        this.state = screenshotFileState;
    }

    @Override
    public void onExtractComplete(OcrResult ocrResult) {
        // The OCR result goes to onHashTagOcrExtracted, while the completion bundle goes to
        // onTextExtractionComplete below; the two events reach separate methods.
        MainUiViewForStandAlone.onHashTagOcrExtracted(this.view, this.state, ocrResult);
    }

    @Override
    public void onComplete(Bundle bundle) {
        MainUiViewForStandAlone.onTextExtractionComplete(this.view, this.state, bundle);
    }
}
