// Stand-in for the device OCR SDK's language (com.samsung.android.sdk.ocr), which is not served.
// Each value carries the Tesseract language code whose traineddata the stand-in Recognizer loads.
package com.samsung.android.sdk.ocr;

public enum OCRLanguage {
    AUTO("eng"),
    ENGLISH("eng"),
    KOREAN("kor"),
    CHINESE("chi_sim"),
    JAPANESE("jpn");

    private final String tesseractCode;

    OCRLanguage(String tesseractCode) {
        this.tesseractCode = tesseractCode;
    }

    public String getTesseractCode() {
        return tesseractCode;
    }
}
