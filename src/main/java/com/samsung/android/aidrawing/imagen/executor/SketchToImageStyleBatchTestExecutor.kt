/*
 * Runs a ControlNet style batch test on a sketch through ControlNetTestManager, showing loading
 * until the test job completes.
 */
package com.samsung.android.aidrawing.imagen.executor

import android.content.Context
import com.samsung.android.aidrawing.imagen.batchtest.ControlNetTestManager
import com.samsung.android.aidrawing.imagen.delegate.ControlNetDelegate
import com.samsung.android.aidrawing.imagen.delegate.GeminiDelegate
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SketchToImageStyleBatchTestExecutor(
    private val context: Context,
    private val scribbleDelegate: ControlNetDelegate,
    private val geminiDelegate: GeminiDelegate,
) : ImagenExecutor() {

    fun execute(imageForGemini: String?, imageForControlNet: String?) {
        if (imageForGemini == null || imageForControlNet == null) {
            log.error("there is no sketch Image... return.")
            return
        }

        // This uses its own Main scope, so the work is not tied to any caller's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            startLoading()
            // The test runs in a separate scope, not as a child, so join is what keeps loading
            // visible until it finishes; cancelling the outer coroutine would not cancel this job.
            val testJob = CoroutineScope(Dispatchers.Main).launch {
                ControlNetTestManager(context, scribbleDelegate, geminiDelegate)
                    .doSketchToImageStyleTest(
                        this,
                        imageForGemini,
                        imageForControlNet
                    )
            }
            testJob.join()
            LoadingViewDelegate.hide()
        }
    }
}
