/*
 * Raw IntFunction that hands each requested size to OCRResultUtils.newResultArray, fitting where
 * an array generator is expected.
 */
package com.samsung.android.livetranslation.util;

import java.util.function.IntFunction;

public final class OcrResultArrayFactory implements IntFunction {

    @Override
    public final Object apply(int i) {
        return OCRResultUtils.newResultArray(i);
    }
}
