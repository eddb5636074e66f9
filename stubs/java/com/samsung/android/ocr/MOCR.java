// Stands in for the device's MOCR text-recognition engine (com.samsung.android.ocr). The reading
// is handed on to the OCR stand-in Recognizer (Tesseract): the engine is set up for a language id,
// reads a bitmap into a page and is torn down. Ids without a Tesseract language fail to initialise.
package com.samsung.android.ocr;

import android.graphics.Bitmap;

import com.samsung.android.sdk.ocr.OCRLanguage;
import com.samsung.android.sdk.ocr.OCRResult;
import com.samsung.android.sdk.ocr.OCRType;
import com.samsung.android.sdk.ocr.Recognizer;

public class MOCR {
    private static final int SUCCESS = 0;
    private static final int FAILURE = -1;
    private static MOCR sInstance;

    private Recognizer mRecognizer;

    public static synchronized MOCR getInstance() {
        if (sInstance == null) {
            sInstance = new MOCR();
        }
        return sInstance;
    }

    public int initialize(int language) {
        OCRLanguage ocrLanguage;
        switch (language) {
            case 1:
                ocrLanguage = OCRLanguage.ENGLISH;
                break;
            case 40:
                ocrLanguage = OCRLanguage.KOREAN;
                break;
            case 60:
                ocrLanguage = OCRLanguage.CHINESE;
                break;
            case 70:
                ocrLanguage = OCRLanguage.JAPANESE;
                break;
            default:
                return FAILURE;
        }
        mRecognizer = new Recognizer(null, OCRType.OCR_ALL, ocrLanguage);
        return SUCCESS;
    }

    /**
     * Words are joined by spaces and lines by line breaks.
     */
    public int process_ARGB_bmp(Bitmap bitmap, MOCRResult.Page page) {
        OCRResult result = new OCRResult();
        if (mRecognizer == null || !mRecognizer.recognize(bitmap, result)) {
            return FAILURE;
        }
        StringBuilder text = new StringBuilder();
        for (OCRResult.BlockData block : result.blockDataList) {
            for (OCRResult.LineData line : block.lineDataList) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                for (int i = 0; i < line.wordDataList.size(); i++) {
                    if (i > 0) {
                        text.append(' ');
                    }
                    for (OCRResult.CharData character : line.wordDataList.get(i).charDataList) {
                        text.append(character.text);
                    }
                }
            }
        }
        page.text = text.toString();
        return SUCCESS;
    }

    public void deinitialize() {
        if (mRecognizer != null) {
            mRecognizer.close();
            mRecognizer = null;
        }
    }
}
