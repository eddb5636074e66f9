/*
 * Handles completion of a sketch-to-image task in the test flow. It reads the result bitmaps from
 * the bundle's "outputBitmapList" and names each saved file from the elapsed time, the style and
 * the index. Every path ends in service.finishSketchToImage: at once for a failed task or a
 * missing or empty list, or from the IO coroutine after saving. A failed task is also passed to
 * handleErrorIfNeeded.
 */
package com.samsung.android.aidrawing.scs

import android.graphics.Bitmap
import com.samsung.android.aidrawing.imagen.logger.ServerLogger
import com.samsung.android.aidrawing.imagen.utils.BitmapProcessingUtil
import com.samsung.android.aidrawing.imagen.utils.BitmapSaveUtil
import com.samsung.android.sdk.scs.ai.visual.ImageEditorResult
import com.samsung.android.sdk.scs.base.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Completion listener for the test flow. It watermarks each result and saves it to folderName
 * instead of updating the result UI.
 */
internal class ScsServiceSketchToImageForTestCompleteListener(private val serverLogger: ServerLogger,
                               private val service: ScsService,
                               private val startTime: Long,
                               private val style: String,
                               private val folderName: String
): (Task<ImageEditorResult>) -> Unit {

    override fun invoke(result: Task<ImageEditorResult>) {
        serverLogger.printEndLog()
        if (result.isSuccessful) {
            // The class-typed getParcelableArrayList overload is the platform's typed form from
            // API 33 on.
            val resultBitmaps = result.result
                ?.bundle?.getParcelableArrayList("outputBitmapList", Bitmap::class.java)
            // As in the main flow, a missing result list calls finishSketchToImage and returns.
            if (resultBitmaps == null) {
                // A result with no bundle, or a bundle without that key, also arrives here,
                // because the safe calls yield null.
                service.finishSketchToImage()
                service.log.error("failed!!! : resultBitmaps is null")
                return
            }
            serverLogger.printEndLog()
            // An empty list would make resultBitmaps[0] below throw, so this returns before the
            // watermark is built.
            if (resultBitmaps.isEmpty()) {
                service.finishSketchToImage()
                service.log.error("failed!!! : resultBitmaps is empty")
                return
            }
            val bitmaps = arrayListOf<Bitmap?>()
            // The watermark is built once, on the completing thread, from the first result, and
            // the same one is reused for every bitmap.
            val watermarkBitmap = BitmapProcessingUtil.getWatermarkBitmap(service.context, resultBitmaps[0])
            // Watermarking and saving run on the IO dispatcher, so finishSketchToImage is called
            // only after all files are written, on that IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                // The bitmaps list is filled only inside this coroutine, so it is used from one
                // thread only.
                resultBitmaps.forEach { bitmap ->
                    bitmaps.add(
                        BitmapProcessingUtil.combineWatermark(
                            service.context,
                            bitmap,
                            watermarkBitmap
                        )
                    )
                }
                // Index 0 is null, so no file is written for it and the saved names use indices
                // 1..n, matching the offset used in the main flow.
                bitmaps.add(0, null)
                // Elapsed time since startTime, measured once after watermarking and shared by
                // every file name. For example, finishing 5300 ms after start gives names built
                // from "5300", style and the index.
                val duration = System.currentTimeMillis() - startTime
                // With three results the list is [null, a, b, c], and every file name carries the
                // same duration string.
                bitmaps.forEachIndexed { i, bitmap ->
                    // bitmap 파일 저장
                    val imageName = BitmapSaveUtil.getBitmapFileName(
                        arrayOf(duration.toString(), style, i.toString())
                    )
                    if (bitmap != null) {
                        BitmapSaveUtil.saveBitmap(service.context, bitmap, imageName, folderName)
                    }
                }
                service.finishSketchToImage()
            }
        } else {
            // finishSketchToImage runs before handleErrorIfNeeded, so the service is finished
            // whatever the error handling then does.
            service.finishSketchToImage()
            service.handleErrorIfNeeded(result.exception)
        }
    }
}
