/*
 * Holds the context, OCR type and language that a recognizer is built from; the public fields stay
 * reassignable after construction.
 */
package com.samsung.android.sdk.ocr;

import android.content.Context;

public class RecognizerParams {
    public Context context;
    public OCRType ocrType;
    public OCRLanguage language;

    public RecognizerParams(final Context context, final OCRType ocrType, final OCRLanguage ocrLanguage) {
        this.context = context;
        this.ocrType = ocrType;
        this.language = ocrLanguage;
    }
}
