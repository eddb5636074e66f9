/*
 * Adapts the base recognizer for OneUI 4.1.1: both constructors hand setup to the superclass, then
 * log a fixed version string. createRecognizerProvider swaps in a RecognizerProvider_OneUI411
 * built from the params and the inherited mRecognizerSupporter. Cancelling and recognition of a
 * block at a point only log a warning.
 */
package com.samsung.android.sdk.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

public class RecognizerInternal_OneUI411 extends RecognizerInternal {
    private static final String TAG = "RecognizerInternal_OneUI411";

    public RecognizerInternal_OneUI411(RecognizerParams param) throws OCRException.UnsupportedRecognizerException {
        super(param);

        Log.i(TAG, "OCR Recognizer(Internal_OneUI411) is initialized with version: 3.4.241105");
    }

    public RecognizerInternal_OneUI411(Context context, OCRType type, OCRLanguage language) throws OCRException.UnsupportedRecognizerException {
        super(context, type, language);

        Log.i(TAG, "OCR Recognizer(Internal_OneUI411) is initialized with version: 3.4.241105");
    }

    @Override
    public void createRecognizerProvider(RecognizerParams param) {
        // Runs before the assignment, because the old provider reference is lost once
        // mRecognizerProvider is overwritten.
        closeRecognizerProvider();
        mRecognizerProvider = new RecognizerProvider_OneUI411(param, mRecognizerSupporter);
    }

    @Override
    public void cancel() {
        Log.w(TAG, "Cancel operation is not supported in Recognizer OneUI4.1.1");
    }

    @Override
    public boolean recognizeBlockAt(Bitmap bitmap, Point position, boolean hasCandidate, OCRResult result) {
        Log.w(TAG, "recognizeBlockAt(...) is not supported in Recognizer OneUI4.11");
        // Returns false without writing anything into result, so callers must check the return
        // value.
        return false;
    }
}
