/*
 * Runs a batch test of the scribble sketch-to-image flow through ControlNetTestManager and blocks
 * the calling thread until the test ends. After the test it hides the loading overlay.
 */
package com.samsung.android.aidrawing.imagen.executor

import android.content.Context
import com.samsung.android.aidrawing.imagen.batchtest.ControlNetTestManager
import com.samsung.android.aidrawing.imagen.delegate.ControlNetDelegate
import com.samsung.android.aidrawing.imagen.delegate.GeminiDelegate
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ScribbleAutoBatchTestExecutor(
    val context: Context,
    private val scribbleDelegate: ControlNetDelegate,
    private val geminiDelegate : GeminiDelegate
): ImagenExecutor() {
    fun execute(
        imageForGemini: String?,
        imageForControlNet: String?,
        folderName : String
    ) {
        // If either image is null, the method logs and returns without hiding the loading overlay.
        if(imageForGemini == null || imageForControlNet == null) {
            log.error("there is no sketch Image... return.")
            return
        }

        // runBlocking holds the caller's thread. join waits for the launched job and for any
        // children started in the scope handed to the manager, so the overlay is hidden only after
        // all of that work completes.
        runBlocking {
            launch {
                val testManager = ControlNetTestManager(context, scribbleDelegate, geminiDelegate)
                testManager.doSketchToImageScribbleAutoTest(this, imageForGemini, imageForControlNet, folderName)
            }.join()
            LoadingViewDelegate.hide()
        }
    }

}
