/*
 * Adapts one object to five callback interfaces and forwards each callback to a static method on a
 * preview activity. Only toolbar clicks depend on type; the save, raw-save, OCR and
 * text-extraction callbacks always cast the activity to ShapePreviewActivity, so an instance built
 * with a GifPreviewActivity must be used only as a toolbar listener.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.os.Bundle;

import com.samsung.android.app.smartcapture.solution.vision.textextraction.TextExtractionAsyncTask;

public final class PreviewCallbackAdapter implements SaveImageInBackgroundTask.SaveCompleteListener, SaveRawImageFileAsyncTask.SaveRawInterface, OcrTextExtractor.ResultListener, TextExtractionAsyncTask.CompleteListener, PreviewToolbarController.OnPreviewToolbarButtonClickListener {
    public final int type;
    public final PreviewActivity activity;

    public PreviewCallbackAdapter(PreviewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Text-extraction completion passes its Bundle through to decide whether the text extraction
     * icon is shown.
     */
    @Override
    public void onComplete(Bundle bundle) {
        ShapePreviewActivity.showTextExtractionIcon((ShapePreviewActivity) this.activity, bundle);
    }

    @Override
    public boolean onPreviewToolbarButtonClick(int buttonId) {
        int type = this.type;
        PreviewActivity activity = this.activity;
        // Type 4 routes the button id to the shape preview's handler; any other type routes it to
        // the GIF preview's handler, and the returned boolean comes from that handler.
        switch (type) {
            case 4:
                return ShapePreviewActivity.onToolbarItemSelected((ShapePreviewActivity) activity, buttonId);
            default:
                return GifPreviewActivity.onToolbarButtonSelected((GifPreviewActivity) activity, buttonId);
        }
    }

    @Override
    public void onResult(String result) {
        ShapePreviewActivity.onExtractedText((ShapePreviewActivity) this.activity, result);
    }

    /**
     * The saved image path is forwarded so the shape preview can put the saved image on the
     * clipboard.
     */
    @Override
    public void onSaveComplete(String path) {
        ShapePreviewActivity.addSavedImageToClipboard((ShapePreviewActivity) this.activity, path);
    }

    @Override
    public void onSaveRawComplete(String path, String sourceApp) {
        ShapePreviewActivity.onRawFileSaved((ShapePreviewActivity) this.activity, path, sourceApp);
    }
}
