/*
 * Saves bitmaps into the app cache and exposes them as content Uris, and reports a Uri's size as
 * readable text. bitmapToUri builds a timestamped file name and passes it to saveBitmapToCache,
 * which writes the compressed file; it then asks FileProvider for a Uri for that file.
 * getFileSizeUnit reads the byte count through getFileSize and picks B, KB or MB. Both paths log
 * failures and return null or 0 rather than throwing.
 */
package com.samsung.android.aidrawing.imagen.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.samsung.android.aidrawing.common.logging.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {

    private const val TEMP_FILE_NAME_FOR_PNG_URI = "_ai_drawing_dnd_image.png"
    private const val TEMP_FILE_NAME_FOR_JPG_URI = "_ai_drawing_dnd_image.jpg"

    private val log = Logger.getLogger(FileUtils::class.java)

    fun bitmapToUri(context: Context, bitmap: Bitmap, mimeType: String = "image/jpg"): Uri? {

        val currentTimeMillis = System.currentTimeMillis().toString()
        // Only the exact string "image/jpg" gives a .jpg name; any other value gives .png,
        // matching the format chosen in saveBitmapToCache.
        val prefix = if (mimeType == "image/jpg") TEMP_FILE_NAME_FOR_JPG_URI else TEMP_FILE_NAME_FOR_PNG_URI
        // The millisecond prefix, e.g. "<millis>_ai_drawing_dnd_image.jpg", keeps separate calls
        // from reusing one cache file.
        val tempFileName = "$currentTimeMillis$prefix"

        // save to cache dir
        val imagePath = saveBitmapToCache(context, bitmap, mimeType, tempFileName)

        // create Uri
        imagePath?.also {
            val authority = "com.samsung.android.app.smartcapture.fileprovider"
            // FileProvider throws if this authority is not declared or the file lies outside its
            // configured paths.
            val cacheUri: Uri = FileProvider.getUriForFile(context, authority, it)

            return cacheUri
        }
        return null
    }

    private const val SIZE_KB = 1024L
    private const val SIZE_MB = SIZE_KB * SIZE_KB

    // Get file's size
    private fun getFileSize(context: Context, uri: Uri) : Long {
        // Stays 0 when the descriptor is null or opening fails; FileNotFoundException is an
        // IOException, so it is caught here too.
        var fileSize = 0L
        try {
            val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
            descriptor?.use {
                fileSize = it.statSize
            }
        } catch (e: IOException) {
            log.error("getFileSize() $e")
        }
        return fileSize
    }

    // Get the size of the file string to bytes, kilobytes or megabytes.
    fun getFileSizeUnit(context: Context, uri: Uri) : String {
        val fileSize = getFileSize(context, uri)
        log.info("getFileSizeUnit fileSize=$fileSize")

        // Thresholds are strict, so exactly 1024 bytes prints "1024 B". For 1,572,864 bytes: ×100
        // = 157,286,400, integer-divided by 1,048,576 gives 150, ×0.01 gives 1.5, printed "1.50
        // MB".
        return if (fileSize > SIZE_MB) {
            val fileSizeMB = ((fileSize * 100) / SIZE_MB * 0.01)
            // String.format uses the default locale, so the decimal separator may be a comma.
            String.format("%.2f MB", fileSizeMB)
        } else if (fileSize > SIZE_KB) {
            val fileSizeKB = ((fileSize * 100) / SIZE_KB * 0.01)
            String.format("%.2f KB", fileSizeKB)
        } else {
            "$fileSize B"
        }
    }

    /**
     * bitmap to cache
     */
    fun saveBitmapToCache(context: Context, bitmap: Bitmap, mimeType:String = "image/jpg", fileName: String = "sketch_to_image_targetBitmap.jpg"): File? {
        val cacheDir = context.cacheDir
        var file: File? = null

        try {
            val cacheFile = File(cacheDir, fileName)
            // If the file already exists this does nothing, and the stream below overwrites it.
            cacheFile.createNewFile()

            val fileOutputStream = FileOutputStream(cacheFile)

            val type = if (mimeType == "image/jpg") {
                Bitmap.CompressFormat.JPEG
            } else {
                Bitmap.CompressFormat.PNG
            }

            bitmap.compress(type, 100, fileOutputStream)

            fileOutputStream.close()
            file = cacheFile
        } catch (e: FileNotFoundException) {
            log.error("saveBitmapToCache : $e")
        } catch (e: IOException) {
            log.error("saveBitmapToCache : $e")
        }
        // Null when any open or write step threw.
        return file
    }
}
