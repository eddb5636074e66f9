/*
 * Waits for one pending generation result, then hands it to the delegate to save and show it in a
 * named folder. Time is measured from the caller's startTime, so it includes any wait before this
 * runs. The style and weight at the same index become the log text and file name. A null result is
 * only logged as an error.
 */
package com.samsung.android.aidrawing.imagen.batchtest

import com.samsung.android.aidrawing.imagen.data.resultdto.GenerationImageDto
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * index is read from both styleList and weightList, so it must be valid in both lists; the two
 * lists are paired by position.
 */
internal class ControlNetTestManagerAwaitAndSaveResult(
    private val deferred: Deferred<GenerationImageDto?>,
    private val startTime: Long,
    private val manager: ControlNetTestManager,
    private val folderName: String,
    private val styleList: CopyOnWriteArrayList<String>,
    private val index: Int,
    private val weightList: CopyOnWriteArrayList<Float>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = deferred.await()
        // Example: startTime 1000 and await returning at 4500 give progressTime 3500, which is the
        // first part of the file name.
        val progressTime = System.currentTimeMillis() - startTime
        manager.log.debug("setAwaitForAllRequest : $folderName, ${styleList[index]} ${weightList[index]}")

        if (result != null) {
            val filename = BitmapSaveUtil.getBitmapFileName(
                arrayOf(
                    progressTime.toString(),
                    styleList[index],
                    weightList[index].toString()
                ),
                true
            )
            manager.controlNetDelegate.saveAndShowResult(result, filename, folderName)
        } else {
            manager.log.error("setAwaitForAllRequest failed")
        }
    }
}
