/*
 * Packs up to three captured arguments with a kind code, so one Consumer class can forward an
 * accepted value to one of several static callbacks. accept casts the stored objects to the types
 * the chosen callback needs and passes the accepted value last. Depending on kind, the same slots
 * hold AppSearch requests, translation state or render effects. Nothing is checked at
 * construction, so a mismatch between kind and stored types shows up as a ClassCastException only
 * when accept runs.
 */
package com.samsung.android.app.sdk.deepsky.common;

import android.app.appsearch.AppSearchResult;
import android.app.appsearch.AppSearchSession;
import android.app.appsearch.PutDocumentsRequest;
import android.app.appsearch.SearchSpec;
import android.app.appsearch.SetSchemaRequest;
import android.graphics.PointF;
import android.graphics.RuntimeShader;
import android.graphics.Shader;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator;
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationErrorCode;
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.processinglight.ProcessingLightRenderEffect;
import com.samsung.android.sesl.visualeffect.lighteffects.transitionlight.TransitionLightRenderEffect;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

public final class IndexedConsumer implements Consumer {
    public final int kind;
    /**
     * Untyped slots whose meaning depends on kind; they are never reassigned after construction.
     */
    public final Object first;
    public final Object third;
    public final Object second;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Every case passes the slots in first, second, third order, so a caller must
                // store them in the order the target's parameters expect.
                AppSearchImpl.handlePutSessionResult((SetSchemaRequest) this.first, (ExecutorService) this.second, (PutDocumentsRequest) this.third, (AppSearchResult) obj);
                return;
            case 1:
                AppSearchImpl.handleSearchSessionResult((SearchSpec) this.first, (ExecutorService) this.second, (AppSearchImpl) this.third, (AppSearchResult) obj);
                return;
            case 2:
                AppSearchImpl.handleSessionResult((AppSearchImpl) this.first, (AppSearchSession) this.second, (ExecutorService) this.third, (AppSearchResult) obj);
                return;
            case 3:
                TextTranslator.onTranslationError((StringBuilder) this.first, (String) this.second, (CountDownLatch) this.third, (NeuralTranslationErrorCode) obj);
                return;
            case 4:
                GuidingLightRenderEffect.applyTintShader((GuidingLightRenderEffect) this.first, (Shader) this.second, (PointF) this.third, (RuntimeShader) obj);
                return;
            case 5:
                ProcessingLightRenderEffect.applyTintShader((ProcessingLightRenderEffect) this.first, (Shader) this.second, (PointF) this.third, (RuntimeShader) obj);
                return;
            // Any kind other than 0 to 5 lands here and treats the slots as transition-light
            // arguments.
            default:
                TransitionLightRenderEffect.applyTintShader((TransitionLightRenderEffect) this.first, (Shader) this.second, (PointF) this.third, (RuntimeShader) obj);
                return;
        }
    }

    /**
     * Shortcut for kind 2; it stores the implementation, session and executor in the order case 2
     * casts them.
     */
    public IndexedConsumer(AppSearchImpl appSearchImpl, AppSearchSession appSearchSession, ExecutorService executorService) {
        this.kind = 2;
        this.first = appSearchImpl;
        this.second = appSearchSession;
        this.third = executorService;
    }

    /**
     * Here the kind comes last, after the three slot values.
     */
    public IndexedConsumer(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }
}
