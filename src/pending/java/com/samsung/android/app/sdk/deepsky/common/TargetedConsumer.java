/*
 * Carries two captured arguments and a kind code, so one Consumer class can route an accepted
 * value to one of ten static callbacks. The targets cover AppSearch removal, translation results,
 * toggle capsule changes, inpainting output and several render-effect shader setters. accept casts
 * first and second to the types the selected callback expects and passes the accepted value as the
 * last argument. No types are checked until accept runs, so an instance built with the wrong kind
 * for its arguments fails with a ClassCastException at that point.
 */
package com.samsung.android.app.sdk.deepsky.common;

import android.app.appsearch.AppSearchResult;
import android.app.appsearch.RemoveByDocumentIdRequest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RuntimeShader;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.ToggleCapsuleAdaptor;
import com.samsung.android.app.smartcapture.aiassist.view.capsule.ToggleCapsuleLayout;
import com.samsung.android.imagetranslation.inpainting.InpainterHelper;
import com.samsung.android.imagetranslation.inpainting.InpainterParam;
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationResult;
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.transitionlight.TransitionLightConfig;
import com.samsung.android.sesl.visualeffect.lighteffects.transitionlight.TransitionLightRenderEffect;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public final class TargetedConsumer implements Consumer {
    /**
     * Both slots are fixed at construction, and their types depend entirely on kind.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void accept(Object obj) {
        // Kinds 0 to 8 pick their own callback; any other value falls to applyRevealMode.
        switch (this.kind) {
            case 0:
                AppSearchImpl.handleRemoveSessionResult((RemoveByDocumentIdRequest) this.first, (ExecutorService) this.second, (AppSearchResult) obj);
                return;
            case 1:
                TextTranslator.onTranslationResult((StringBuilder) this.first, (CountDownLatch) this.second, (NeuralTranslationResult) obj);
                return;
            case 2:
                ToggleCapsuleAdaptor.onToggleStateChanged((ToggleCapsuleAdaptor) this.first, (ToggleCapsuleLayout) this.second, (Boolean) obj);
                return;
            // The Bitmap passed to accept is forwarded together with the helper and the parameters
            // captured when this consumer was created.
            case 3:
                InpainterHelper.onInpaintResult((InpainterHelper) this.first, (InpainterParam) this.second, (Bitmap) obj);
                return;
            // Cases 4 to 8 and the default share one shape: the render effect in first, the value
            // to apply in second, and the RuntimeShader as the accepted value.
            case 4:
                GuidingLightRenderEffect.applyColor((GuidingLightRenderEffect) this.first, (Color) this.second, (RuntimeShader) obj);
                return;
            case 5:
                GuidingLightRenderEffect.applyPosition((GuidingLightRenderEffect) this.first, (Point) this.second, (RuntimeShader) obj);
                return;
            case 6:
                ProcessingLightRenderEffect.applyPosition((ProcessingLightRenderEffect) this.first, (PointF) this.second, (RuntimeShader) obj);
                return;
            case 7:
                RadialGradRenderEffect.applyBitmap((RadialGradRenderEffect) this.first, (Bitmap) this.second, (RuntimeShader) obj);
                return;
            case 8:
                TransitionLightRenderEffect.applyTransPosition((TransitionLightRenderEffect) this.first, (PointF) this.second, (RuntimeShader) obj);
                return;
            default:
                TransitionLightRenderEffect.applyRevealMode((TransitionLightRenderEffect) this.first, (TransitionLightConfig.RevealMode) this.second, (RuntimeShader) obj);
                return;
        }
    }

    /**
     * The kind comes first here, unlike IndexedConsumer, where it is the last argument.
     */
    public TargetedConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
