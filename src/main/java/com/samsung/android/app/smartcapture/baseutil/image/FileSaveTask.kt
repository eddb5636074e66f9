/*
 * Saves one bitmap to a file path through MediaStore and reports the outcome once the save has
 * been handled. prepare reports at once if the task is already saved. Otherwise it marks the task
 * as saving and calls saveBitmap. That method replaces any existing MediaStore row for the path,
 * inserts a pending row and hands the bitmap to BitmapEncoder.encodeAsync. Its callback writes
 * EXIF and SEF data, publishes the row, inserts it into SecMP and then calls back into prepare's
 * listener, which sets the SAVED state. mFinishListener is read only when the result arrives, so
 * the listener set last is the one told.
 */
package com.samsung.android.app.smartcapture.baseutil.image

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.file.FileStream
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * prepare uses filePathName, bitmap and mWebData as they stand when it runs, and the !! calls
 * there throw if the path or bitmap is null.
 */
open class FileSaveTask(
    open var filePathName: String?,
    var bitmap: Bitmap?,
    var mWebData: SmartClipDataExtractor.WebData?
) {
    var mFinishListener: ImageFileManager.PrepareListener? = null
    private val log = Logger.getLogger("fileSaveTask")
    /**
     * Moves from PENDING to SAVING to SAVED, and nothing in this class sets it back to PENDING.
     */
    var saveState = STATE_PENDING

    open fun prepare(context: Context?, listener: ImageFileManager.PrepareListener?) {
        setFinishListener(listener)
        // An already saved task reports a new default BitmapEncoder.Result rather than the
        // encoder's result.
        if (saveState == STATE_SAVED) {
            mFinishListener?.onReady(BitmapEncoder.Result(), filePathName, bitmap)
        } else {
            // The context must also be non-null here, and the application context is used for the
            // whole save.
            saveState = STATE_SAVING
            saveBitmap(
                context!!.applicationContext, bitmap!!, filePathName!!,
                object : BitmapEncoder.Listener() {
                    override fun onPostEncoding(
                        transaction: BitmapEncoder.Transaction,
                        result: BitmapEncoder.Result
                    ) {
                        // This runs on both success and failure, because saveBitmap forwards every
                        // encoder result. If saveBitmap throws before encoding starts, the state
                        // stays SAVING.
                        saveState = STATE_SAVED
                        mFinishListener?.onReady(result, transaction.filePathName, transaction.bitmap)
                    }
                })
        }
    }

    open fun deleteFile(context: Context?) {
        FileUtils.deleteImageFile(context, filePathName, true)
    }

    fun setFinishListener(finishListener: ImageFileManager.PrepareListener?) {
        mFinishListener = finishListener
    }

    open fun onRelease() {}

    /**
     * Inserts a pending MediaStore entry for [imagePathNameToSave], encodes the bitmap into it
     * and publishes the entry once encoding has finished.
     *
     * @param finishListener Called when the save job is completed
     */
    @SuppressLint("Recycle", "ReportAvoid")
    private fun saveBitmap(
        context: Context, bitmapToSave: Bitmap, imagePathNameToSave: String,
        finishListener: BitmapEncoder.Listener?
    ) {
        // A single timestamp feeds DATE_TAKEN in milliseconds, the DATE_ADDED and DATE_MODIFIED
        // values in whole seconds, and the EXIF tags; for example, 5500 ms becomes 5 s by integer
        // division.
        val timeMillis = System.currentTimeMillis()
        FileUtils.ensureDir(File(imagePathNameToSave).parent)
        val contentResolver = context.contentResolver
        val imageContentUri = MediaUtils.getImageContentUri(context, imagePathNameToSave)
        // Deleting any row already stored for this path lets the new insert replace it.
        imageContentUri?.let { contentResolver.delete(it, null, null) }
        try {
            // A fixed 150 ms pause follows the delete; if it is interrupted, the interruption is
            // logged and the save continues.
            Thread.sleep(150)
        } catch (e: InterruptedException) {
            Log.e(TAG, e.toString())
        }

        val fName = File(imagePathNameToSave).name
        // This drops the last extension, so "shot.png" becomes "shot". A name with no dot makes
        // lastIndexOf return -1, and substring then throws outside the try, out of saveBitmap and
        // prepare.
        val title = fName.substring(0, fName.lastIndexOf('.'))
        val mimeType = MediaUtils.determineMimeType(imagePathNameToSave)
        try {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.TITLE, title)
                put(MediaStore.Images.Media.DISPLAY_NAME, fName)
                put(MediaStore.Images.Media.DATE_TAKEN, timeMillis)
                put(MediaStore.Images.Media.DATE_ADDED, timeMillis / 1000)
                put(MediaStore.Images.Media.DATE_MODIFIED, timeMillis / 1000)
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.WIDTH, bitmapToSave.width)
                put(MediaStore.Images.Media.HEIGHT, bitmapToSave.height)
                // This is the file's length before encoding; File.length gives 0 when the file
                // doesn't exist yet.
                put(MediaStore.Images.Media.SIZE, File(imagePathNameToSave).length())
                put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                put(MediaStore.Images.Media.IS_PENDING, 1) // published after encoding
            }
            // If savedUri is null, encoding still runs, but the block below skips the tag writing
            // and the publishing.
            val savedUri = MediaSaveUtil.putRelativePathAndInsertImageToMediaStore(context, values)

            Log.i(TAG, "savedUri : $savedUri")
            val encoder = BitmapEncoder(context)
            encoder.encodeAsync(
                savedUri, imagePathNameToSave, bitmapToSave,
                object : BitmapEncoder.Listener() {
                    override fun onPostEncoding(
                        transaction: BitmapEncoder.Transaction,
                        result: BitmapEncoder.Result
                    ) {
                        val filePathName = transaction.filePathName
                        if (result.isSuccess) {
                            val bitmap = transaction.bitmap
                            if (bitmap != null) {
                                savedUri?.run {
                                    try {
                                        // The stream reopens the saved entry, and resetting the
                                        // channel to position 0 makes the tag writes start at the
                                        // beginning of the file.
                                        FileStream(context, this, null).use { stream ->
                                            stream.outputStream.use {
                                                (it as FileOutputStream)
                                                    .channel
                                                    .position(0)

                                                ImageUtils.writeExifTags(
                                                    stream,
                                                    bitmap.width,
                                                    bitmap.height,
                                                    timeMillis
                                                )
                                                ImageUtils.addSEFData(
                                                    stream.parcelFileDescriptor,
                                                    "Screenshot",
                                                    context
                                                )
                                            }
                                        }
                                    } catch (e: IOException) {
                                        // A logged failure still reaches the finally block, so the
                                        // entry is published even without its tags.
                                        Log.e(TAG, "saveBitmap", e)
                                    } catch (e: NullPointerException) {
                                        Log.e(TAG, "saveBitmap", e)
                                    } finally {
                                        // Clearing IS_PENDING on the inserted row makes it visible
                                        // once the tags have been attempted.
                                        val value2 = ContentValues()
                                        value2.put(MediaStore.Images.Media.IS_PENDING, 0)
                                        contentResolver.update(savedUri, value2, null, null)

                                        // The original values are reused for the SecMP insert,
                                        // with only IS_PENDING changed to 0.
                                        values.put(MediaStore.Images.Media.IS_PENDING, 0)
                                        MediaSaveUtil.insertImageToSecMP(
                                            context.applicationContext, contentResolver, values,
                                            mWebData, imagePathNameToSave
                                        )
                                    }
                                }
                                // The bitmap is recycled before finishListener runs, so the
                                // transaction passed on below holds a recycled bitmap.
                                bitmap.recycle()
                            } else {
                                Log.e(TAG, "saveBitmap : Bitmap is null!")
                            }
                        } else {
                            Log.e(TAG, "saveScrollCapturedImage : Failed to save image file! - $filePathName")
                        }
                        // finishListener is told on success and failure alike, after all of the
                        // work above.
                        with(finishListener) {
                            this?.onPostEncoding(transaction, result)
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Errors raised while building the row, inserting it or starting the encoder end here,
            // and finishListener is not called for them.
            Log.e(TAG, e.toString())
        }
    }

    companion object {
        const val TAG = "FileSaveTask"
        const val STATE_PENDING = 0
        const val STATE_SAVING = 1
        const val STATE_SAVED = 2
    }
}
