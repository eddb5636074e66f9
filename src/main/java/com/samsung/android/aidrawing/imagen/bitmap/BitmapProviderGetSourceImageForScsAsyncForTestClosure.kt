/*
 * Turns an input bitmap into the square, inverted image that serves as a request source, after
 * first publishing the untouched input through the shared state emitter; when debug mode is on,
 * the processed copy is also saved to disk.
 */
package com.samsung.android.aidrawing.imagen.bitmap

import android.content.Context
import android.graphics.Bitmap

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil

import kotlinx.coroutines.CoroutineScope

/**
 * Acts as a suspending function of a CoroutineScope, so it can be passed wherever such a block is
 * expected; the scope itself is never used.
 */
internal class BitmapProviderGetSourceImageForScsAsyncForTestClosure(
    private val inputImage: Bitmap,
    private val context: Context,
    private val folderName: String
) : suspend (CoroutineScope) -> Bitmap {

    override suspend fun invoke(scope: CoroutineScope): Bitmap {
        // The original bitmap is emitted here, before any processing starts.
        FlowFactory.stateEmitter.emitOriginBitmapState(
            inputImage
        )
        val inputImageApplied = BitmapProvider.getSquareAndInvertedBitmap(context, inputImage)

        //--- for test input source image

        BitmapProvider.log.info("from AutoBatchImage")

        if (FlowFactory.stateFlow.debugMode.value) {
            BitmapSaveUtil.apply {
                saveBitmap(
                    context,
                    inputImageApplied,
                    getBitmapFileName(arrayOf("bitmapForControlNet")),
                    folderName
                )
            }
        }

        return inputImageApplied
    }
}
