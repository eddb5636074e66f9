/*
 * Builds time-stamped file names for sketch-to-image output and starts asynchronous bitmap saves
 * through FileSaveTask. getBitmapFileName is synchronous and reads only the clock. saveBitmap just
 * schedules work on the main dispatcher and returns before the file is written.
 */
package com.samsung.android.aidrawing.imagen.utils

import android.content.Context
import android.graphics.Bitmap

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imageaction.FileSaveTask

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BitmapSaveUtil {
    private const val SKETCH_TO_IMAGE_NAME_FORMAT = "sketch_to_image_%s"
    /**
     * The stamp uses the default locale, with a colon between date and time for test names and an
     * underscore otherwise. Each information entry is appended after an underscore: ["a", "b"]
     * gives sketch_to_image_<stamp>_a_b, and an empty array gives only the prefix and stamp.
     */
    fun getBitmapFileName(information: Array<String>, isTest: Boolean = false): String {
        // Make file name
        var BITMAP_FILE_NAME: String;
        BITMAP_FILE_NAME = if (isTest) {
            val formatBITMAPFileName = SimpleDateFormat("yyyyMMdd:HHmmss")
            val currentSystemTime = System.currentTimeMillis()
            String.format(
                SKETCH_TO_IMAGE_NAME_FORMAT,
                formatBITMAPFileName.format(Date(currentSystemTime))
            )
        } else {
            val formatBITMAPFileName = SimpleDateFormat("yyyyMMdd_HHmmss")
            val currentSystemTime = System.currentTimeMillis()
            String.format(
                SKETCH_TO_IMAGE_NAME_FORMAT,
                formatBITMAPFileName.format(Date(currentSystemTime))
            )
        }
        information.forEach { item ->
            BITMAP_FILE_NAME += "_$item"
        }
        return BITMAP_FILE_NAME
    }

    fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        folderName: String? = null,
        isGenerated: Boolean = false
    ) {
        // Each call makes a new, unreferenced scope, so callers cannot cancel or await the save.
        // The inner launch is joined, so the log line and the save run after the task is built, on
        // the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val fileSaveTask = FileSaveTask(
                context,
                bitmap,
                fileName,
                folderName)
            CoroutineScope(Dispatchers.Main).launch {
                log.info("saveBitmap (${bitmap.width}, ${bitmap.height}) fileName=$fileName hasAlpha=${bitmap.hasAlpha()}")
                fileSaveTask.executeSaveFile(isGenerated)
            }.join()
        }
    }

    private val log: Logger = Logger.getLogger("BitmapSaveUtil")
}
