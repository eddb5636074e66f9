/*
 * Puts a bitmap on the system clipboard as a content URI. The bitmap is written as a full-quality
 * JPEG into a private AiDrawing folder, which is emptied first. The file is then exposed through a
 * FileProvider authority built from the app's package name and set as the primary clip.
 */
package com.samsung.android.aidrawing.imageaction

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.samsung.android.aidrawing.common.logging.Logger
import java.io.File
import java.io.FileOutputStream

class FileCopyTask(val context: Context, val bitmap: Bitmap?) {

    private val log = Logger.getLogger(FileCopyTask::class.java.simpleName)

    private fun getCapturedImageUri(sourceImage: Bitmap): Uri? {
        val dir = File(this.context.filesDir, "AiDrawing")
        if (!dir.exists() && !dir.mkdir()) {
            log.debug("mkdir is failed, ${dir.absolutePath}")
            return null
        }
        // Clearing the folder first leaves only the newest clip image behind; a failed delete is
        // logged but does not stop the save.
        dir.listFiles()?.forEach {
            if (!it.delete()) {
                log.debug("Delete is failed, ${it.absolutePath}")
            }
        }

        val file = saveBitmap(File(dir, "CLIP_IMAGE.jpg").absolutePath, sourceImage)!!

        return FileProvider.getUriForFile(this.context,
                this.context.applicationContext.packageName + ".fileprovider", file)
    }

    private fun saveBitmap(path: String?, bitmap: Bitmap): File? {
        // A null path leaves file null, which FileOutputStream rejects, so the call ends in the
        // generic catch and returns null.
        val file = path?.let { File(it) }
        return try {
            // use closes the stream even if compress throws; quality 100 is the highest JPEG
            // setting.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }
            file
        } catch (e: IllegalArgumentException) {
            log.error("saveBitmap() fail to save bitmap to png by Illegal Arguments. ")
            null
        } catch (e: Exception) {
            log.error("saveBitmap() fail to save bitmap to png: $e")
            null
        }
    }

    fun copyToClipboard() {
        val uri = getCapturedImageUri(bitmap!!)
        val clipData = ClipData.newUri(context.contentResolver, null, uri)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clipData)
    }
}
