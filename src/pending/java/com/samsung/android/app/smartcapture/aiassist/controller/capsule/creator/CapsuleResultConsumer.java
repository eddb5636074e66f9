/*
 * Consumer that pairs a fixed kind code with a payload object captured at construction. For each
 * accepted value, it casts both the payload and the value to the types that kind expects and hands
 * them to one static method. The payload is always the first argument and the accepted value the
 * second, so each instance must be built with a payload whose type matches its kind.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator;

import android.graphics.RuntimeShader;
import android.view.View;

import com.samsung.android.app.smartcapture.aiassist.model.capsule.TranslateCapsule;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.scs.ai.asr.tasks.SttRecognitionTask;
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.VibeEffectBase;
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightControl;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightRenderEffect;

import java.util.Map;
import java.util.function.Consumer;

public final class CapsuleResultConsumer implements Consumer {
    public final int kind;
    /**
     * Typed as Object; its real type is fixed only by kind, and a mismatch surfaces as a
     * ClassCastException at accept time, not at construction.
     */
    public final Object payload;

    public CapsuleResultConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                // Kind 0 needs a TranslateCapsule payload and a Boolean value; a null value passes
                // the cast unchanged.
                TranslateCapsuleHandler.applyToggleState$lambda$7((TranslateCapsule) payload, (Boolean) obj);
                break;
            case 1:
                ParameterValues.a((Map) payload, (Map.Entry) obj);
                break;
            case 2:
                SttRecognitionTask.a((SttRecognitionTask) payload, (String) obj);
                break;
            // Kind 3 targets the asr_6_0 SttRecognitionTask, which is a different class from the
            // one used by kind 2, although both take a String.
            case 3:
                com.samsung.android.sdk.scs.ai.asr_6_0.tasks.SttRecognitionTask.a((com.samsung.android.sdk.scs.ai.asr_6_0.tasks.SttRecognitionTask) payload, (String) obj);
                break;
            case 4:
                GuidingLightRenderEffect.G((GuidingLightRenderEffect) payload, (RuntimeShader) obj);
                break;
            case 5:
                ProcessingLightControl.b((ProcessingLightControl) payload, (View) obj);
                break;
            case 6:
                ProcessingLightRenderEffect.x((ProcessingLightRenderEffect) payload, (RuntimeShader) obj);
                break;
            // Kind 7 and any unlisted code land here and need a VibeEffectBase payload and a View
            // value.
            default:
                VibeEffectBase.a((VibeEffectBase) payload, (View) obj);
                break;
        }
    }
}
