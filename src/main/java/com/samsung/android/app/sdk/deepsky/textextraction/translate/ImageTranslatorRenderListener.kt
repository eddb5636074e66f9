/*
 * Bridges engine callbacks to main-thread steps. onRenderSuccess wraps the bitmap in
 * ImageTranslatorRenderSuccess, and onRenderFailure wraps the message in
 * ImageTranslatorRenderFailure. Each step gets the same client, translator listener and render
 * latch passed in here. Every callback starts its own new SingleThreadCoroutineSwitcher chain.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

import com.samsung.android.app.sdk.deepsky.textextraction.util.SingleThreadCoroutineSwitcher
import com.samsung.android.imagetranslation.LttEngineClient
import com.samsung.android.imagetranslation.LttEngineListener
import com.samsung.android.imagetranslation.inpainting.InpainterResult

import java.util.concurrent.CountDownLatch

/**
 * Only the id-less render callbacks do work, and each hops to the main thread. The id-based
 * callbacks are ignored.
 */
internal class ImageTranslatorRenderListener(
    private val lttEngineClient: LttEngineClient,
    private val translator: ImageTranslator,
    private val listener: ImageTranslateListener,
    private val renderCountDownLatch: CountDownLatch,
) : LttEngineListener {

    /**
     * Ignored; this listener handles only the render callbacks that carry no id.
     */
    override fun onRenderSuccess(id: Int, bitmap: Bitmap) {
        // no-op
    }

    override fun onRenderSuccess(bitmap: Bitmap) {
        // The work runs on main, so the bitmap field, listener and latch are touched from one
        // thread.
        SingleThreadCoroutineSwitcher.newChain()
            .onMain(ImageTranslatorRenderSuccess(lttEngineClient, translator, bitmap, listener, renderCountDownLatch))
            .start()
    }

    /**
     * Id-based failures are dropped, so an error reported this way leaves renderCountDownLatch
     * untouched here.
     */
    override fun onFailure(id: Int, errorCode: Int) {
        // no-op
    }

    /**
     * The in-painting result is discarded, and this listener never stores an in-painted bitmap.
     */
    override fun onInPaintingSuccess(id: Int, inpainterResult: InpainterResult) {
        // no-op
    }

    /**
     * If no render callback arrives, renderCountDownLatch is never counted down by this listener.
     */
    override fun onRenderFailure(message: String) {
        SingleThreadCoroutineSwitcher.newChain()
            .onMain(ImageTranslatorRenderFailure(lttEngineClient, message, listener, renderCountDownLatch))
            .start()
    }
}
