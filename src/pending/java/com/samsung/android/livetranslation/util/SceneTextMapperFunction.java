/*
 * Raw Function that turns OCR character or word entries into the output of one
 * OcrDataToSceneTextConverter, with the mode fixed when the function is built.
 */
package com.samsung.android.livetranslation.util;

import com.samsung.android.imagetranslation.data.LttOcrResult;

import java.util.function.Function;

public final class SceneTextMapperFunction implements Function {
    // 0 maps characters, anything else maps words
    public final int type;
    public final OcrDataToSceneTextConverter converter;

    /**
     * The converter comes first and the mode second; any int is accepted.
     */
    public SceneTextMapperFunction(OcrDataToSceneTextConverter ocrDataToSceneTextConverter, int i) {
        this.type = i;
        this.converter = ocrDataToSceneTextConverter;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.type;
        OcrDataToSceneTextConverter ocrDataToSceneTextConverter = this.converter;
        // Every nonzero value, negatives included, falls to default, so the runtime type of obj
        // must match the chosen branch or the cast throws ClassCastException.
        switch (i) {
            case 0:
                // The converter is passed explicitly because mapCharInfo and mapWordInfo are
                // static and take it as their first argument.
                return OcrDataToSceneTextConverter.mapCharInfo(ocrDataToSceneTextConverter, (LttOcrResult.CharInfo) obj);
            default:
                return OcrDataToSceneTextConverter.mapWordInfo(ocrDataToSceneTextConverter, (LttOcrResult.WordInfo) obj);
        }
    }
}
