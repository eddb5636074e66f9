/*
 * Stores an int and a target object, then dispatches on accept by opcode. Opcodes 0 and 1 forward
 * the int, the target as a ProcessingLightRenderEffect and the argument as a RuntimeShader. Every
 * other opcode forwards the target as an OcrDataToSceneTextConverter, with the int and the
 * argument as an LttOcrResult.BlockInfo.
 */
package com.samsung.android.sesl.visualeffect.lighteffects.processinglight;

import android.graphics.RuntimeShader;

import com.samsung.android.imagetranslation.data.LttOcrResult;
import com.samsung.android.livetranslation.util.OcrDataToSceneTextConverter;

import java.util.function.Consumer;

public final class ProcessingLightOcrBlockTask implements Consumer {
    public final int opcode;
    public final int param;
    public final Object target;

    /**
     * The opcode should be 0 or 1 here, because any other value makes accept cast the render
     * effect to the converter type.
     */
    public ProcessingLightOcrBlockTask(int i, ProcessingLightRenderEffect processingLightRenderEffect, int i2) {
        this.opcode = i2;
        this.param = i;
        this.target = processingLightRenderEffect;
    }

    /**
     * Fixes the opcode at 2 so that accept always takes the converter branch.
     */
    public ProcessingLightOcrBlockTask(OcrDataToSceneTextConverter ocrDataToSceneTextConverter, int i) {
        this.opcode = 2;
        this.target = ocrDataToSceneTextConverter;
        this.param = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                ProcessingLightRenderEffect.s(this.param, (ProcessingLightRenderEffect) this.target, (RuntimeShader) obj);
                return;
            case 1:
                ProcessingLightRenderEffect.t(this.param, (ProcessingLightRenderEffect) this.target, (RuntimeShader) obj);
                return;
            default:
                OcrDataToSceneTextConverter.a((OcrDataToSceneTextConverter) this.target, this.param, (LttOcrResult.BlockInfo) obj);
                return;
        }
    }
}
