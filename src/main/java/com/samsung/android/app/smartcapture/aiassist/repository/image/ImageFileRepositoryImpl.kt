/*
 * Builds image file paths from the top-most app name and the current time through FileUtils, and
 * writes bitmaps with Bitmap.compress. Both path builders choose the extension the same way. The
 * save method derives the compression format back from that extension, so a path from either
 * builder is written in the matching format. Save failures come back as a Response rather than
 * escaping as exceptions.
 */
package com.samsung.android.app.smartcapture.aiassist.repository.image

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils
import com.samsung.android.app.smartcapture.baseutil.log.Log
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class ImageFileRepositoryImpl(
    private val context: Context
) : ImageFileRepository {

    companion object {
        private const val TAG = "ImageFileRepositoryImpl"
    }

    override fun createFilePathNameUnderFilesDir(isPngType: Boolean): String {
        val currentApplicationName = DeviceUtils.getTopMostApplicationName(context)
        val currentTime = System.currentTimeMillis()
        // PNG wins if either the device setting or the caller asks for it. Example:
        // isPngType=false with the PNG setting on still gives "png".
        val ext = if (ImageUtils.isFormatPNG(context) || isPngType) "png" else "jpg"
        return FileUtils.createFilePathNameUnderFilesDir(context, currentTime, currentApplicationName, ext)
    }

    override fun createScreenshotFilePath(isExternal: Boolean, isPngType: Boolean): String {
        val currentApplicationName = DeviceUtils.getTopMostApplicationName(context)
        val currentTime = System.currentTimeMillis()
        val ext = if (ImageUtils.isFormatPNG(context) || isPngType) "png" else "jpg"
        return FileUtils.createScreenShotFilePathName(context, currentTime, currentApplicationName, isExternal, ext)
    }

    override fun saveBitmapAsFile(bitmap: Bitmap, filePath: String): Response {

        Log.i(TAG, "saveBitmapAsFile, bitmap.wh: ${bitmap.width}-${bitmap.height}, filePath: $filePath")

        val file = File(filePath)

        // Ensure the parent directories exist
        file.parentFile?.let { parentDir ->
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                return Response(false, "Failed to create parent directory")
            }
        } ?: return Response(false, "Parent directory is null")

        // Lowercased with Locale.ROOT, so "a.PNG" maps to PNG. Any other or missing extension
        // falls back to JPEG without changing the path.
        val format = when (file.extension.lowercase(Locale.ROOT)) {
            "png" -> Bitmap.CompressFormat.PNG
            "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
            else -> Bitmap.CompressFormat.JPEG
        }

        // runCatching covers exceptions from opening the stream and compressing. use() closes the
        // stream either way.
        return runCatching {
            FileOutputStream(file).use { out ->
                bitmap.compress(format, 100, out)
            }
        }.fold(
            onSuccess = { Response(true, "Saved as $filePath") },
            onFailure = { throwable ->
                Response(false, "Failed to save bitmap as file, $throwable")
            }
        )
    }

}
