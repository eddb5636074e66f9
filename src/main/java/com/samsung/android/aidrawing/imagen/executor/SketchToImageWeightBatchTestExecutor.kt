package com.samsung.android.aidrawing.imagen.executor

import android.content.Context
import com.samsung.android.aidrawing.imagen.batchtest.ControlNetTestManager
import com.samsung.android.aidrawing.imagen.delegate.ControlNetDelegate
import com.samsung.android.aidrawing.imagen.delegate.GeminiDelegate
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs the weight batch test of one style over the sketch, as SketchToImageStyleBatchTestExecutor
 * runs the style test.
 */
class SketchToImageWeightBatchTestExecutor(
    private val context: Context,
    private val scribbleDelegate: ControlNetDelegate,
    private val geminiDelegate: GeminiDelegate,
) : ImagenExecutor() {

    fun execute(imageForGemini: String?, imageForControlNet: String?, styleIdx: Int) {
        if (imageForGemini == null || imageForControlNet == null) {
            log.error("there is no sketch Image... return.")
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            startLoading()
            val testJob = CoroutineScope(Dispatchers.Main).launch {
                ControlNetTestManager(context, scribbleDelegate, geminiDelegate)
                    .doSketchToImageWeightTest(
                        this,
                        imageForGemini,
                        imageForControlNet,
                        styleIdx
                    )
            }
            testJob.join()
            LoadingViewDelegate.hide()
        }
    }
}
