// Stand-in for the device OCR SDK's recognition type (com.samsung.android.sdk.ocr), which is not
// served: the kinds of text a Recognizer is asked to read.
package com.samsung.android.sdk.ocr;

public enum OCRType {
    OCR_ALL,
    OCR_HANDWRITTEN
}
