/*
 * Saves a bitmap as a JPEG into the shared image collection and can append prompt text to a file
 * in the save folder. The target volume and relative folder come from a system setting, with a
 * default used when it is missing or names an absent volume. That step fills volumeName and
 * relativePath, so every path method calls it before reading them. The save path deletes any
 * gallery row with the same display name and inserts a pending MediaStore row. It then streams the
 * compressed image and EXIF tags into that row, publishes it, and mirrors it into a second media
 * provider.
 */
package com.samsung.android.aidrawing.imageaction

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.widget.Toast

import androidx.exifinterface.media.ExifInterface

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.media.SemExtendedFormat

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.charset.StandardCharsets
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class FileSaveTask(val context: Context, private val savedBitmap: Bitmap?,
                   private val imageName: String? = null, private var folderName: String? = null) {

    private val log = Logger.getLogger("FileSaveTask")

    companion object {
        // Type id and key passed to SemExtendedFormat.addData to mark an image as generated.
        private const val PE_GENERATED_IMAGE_TYPE = 3473
        private const val PE_GENERATED_IMAGE_INFO = "PEg_Info"

        private const val TEXT_STORAGE = "storage"
        // Saved setting format is "volume:relativePath"; this default is used when the setting is
        // unreadable, has no separator, or names a volume not currently mounted.
        private const val DEFAULT_AIDRAWING_SAVE_INFO = "external_primary:DCIM/Sketch to image"
        private const val URI_AIDRAWING_FOLDER_PICKER = "aidrawing_current_save_dir"
        private const val EXTERNAL_PRIMARY = "external_primary"
        private const val SEPARATOR = ":"
    }

    /**
     * Both are null until getAIDrawingSaveInfoDB runs; later readers use !! and rely on that call
     * order.
     */
    private var volumeName: String? = null
    private var relativePath: String? = null

    private var saveFilePath : String? = null

    /**
     * Does nothing for non-generated images; a return of 0 from addData is only logged, so the
     * save still counts as done.
     */
    private fun addExtendedFormat(file: File, generated: Boolean) {
        if (!generated) {
            return
        }
        val generatedInfo = SemExtendedFormat.addData(file, PE_GENERATED_IMAGE_INFO,
                "Generated".toByteArray(StandardCharsets.UTF_8),
                PE_GENERATED_IMAGE_TYPE, 3)
        if (generatedInfo == 0) {
            log.info("SefDataDebug", "Failed to add SEF Data")
        }
    }

    /**
     * Builds a filesystem path from the resolved setting, e.g. "external_primary:DCIM/Sketch to
     * image" gives "<external storage dir>/DCIM/Sketch to image", and volume "1234-ABCD" gives
     * "/storage/1234-ABCD/...".
     */
    private fun getAIDrawingAbsolutePath(): String {
        getAIDrawingSaveInfoDB()
        // Case-sensitive match, so only the exact lowercase primary volume name maps to the
        // external storage directory.
        val externalPath = if (volumeName.equals(EXTERNAL_PRIMARY, false)) {
            Environment.getExternalStorageDirectory().toString()
        } else {
            File.separator + TEXT_STORAGE + File.separator + volumeName
        }
        return if (relativePath!!.isNotEmpty()) {
            "$externalPath${File.separator}$relativePath"
        } else {
            externalPath
        }
    }

    /**
     * Reads the save setting, repairs it if needed, optionally appends folderName, and splits it
     * into volumeName and relativePath.
     */
    private fun getAIDrawingSaveInfoDB() {
        var saveInfo : String?
        try {
            saveInfo = Settings.System.getString(context.contentResolver, URI_AIDRAWING_FOLDER_PICKER)
        } catch(e: Exception) {
            log.error("getScreenshotSaveInfoDB() Settings.System $e")
            saveInfo = null
        }
        log.info("getScreenshotSaveInfoDB() $saveInfo")
        if (saveInfo == null || !saveInfo.contains(SEPARATOR)) {
            saveInfo = DEFAULT_AIDRAWING_SAVE_INFO
        }
        // dropLastWhile keeps index 0 valid even for a value such as "vol:" whose trailing segment
        // is empty.
        val volume = saveInfo.split(SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        if (volume != EXTERNAL_PRIMARY) {
            // MediaStore reports volume names in lowercase, hence the lowercase comparison; an
            // unmounted volume resets both the local value and the stored setting to the default.
            if (MediaStore.getExternalVolumeNames(context).contains(volume.lowercase(Locale.getDefault()))) {
            } else {
                saveInfo = DEFAULT_AIDRAWING_SAVE_INFO
                try {
                    Settings.System.putString(context.contentResolver, URI_AIDRAWING_FOLDER_PICKER, saveInfo)
                } catch(e: Exception) {
                    log.error("setScreenshotSaveInfoDB() Settings.System $e")
                }
            }
        }
        // folderName becomes a subfolder, e.g. "external_primary:DCIM/Sketch to image" plus "Set1"
        // gives "external_primary:DCIM/Sketch to image/Set1".
        val path = if (folderName != null) {
            "$saveInfo/$folderName"
        } else {
            saveInfo
        }
        // Index 1 exists because the value always contains the separator; any text after a second
        // separator is dropped, e.g. "a:b:c" yields relativePath "b".
        val values = path.split(SEPARATOR)
        volumeName = values[0]
        relativePath = values[1]
    }

    /**
     * Returns null only when the folder is absent and cannot be created; otherwise it fixes a JPEG
     * name and a millisecond timestamp shared by the MediaStore row and the EXIF data.
     */
    private fun getFileInfo(): FileInfo? {
        val parentFolderPath = getAIDrawingAbsolutePath()
        val folder = File(parentFolderPath)
        val format = Bitmap.CompressFormat.JPEG
        val fileName = folder.path + File.separator + imageName + ".jpg"
        val displayName = imageName + ".jpg"
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return null
            }
        }
        val fileInfo = FileInfo()
        fileInfo.path = fileName
        fileInfo.imageName = imageName
        fileInfo.format = format
        fileInfo.displayName = displayName
        fileInfo.imageCreatedTime = System.currentTimeMillis()
        return fileInfo
    }

    /**
     * Looks up an existing image by display name only (text after the last "/"), taking the first
     * match; database corruption or a bad argument is logged and yields null.
     */
    private fun getImageContentUri(imageFilePathName: String): Uri? {
        val startIndex = imageFilePathName.lastIndexOf("/")
        val imageFileName = imageFilePathName.substring(startIndex + 1)
        var result: Uri? = null
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        try {
            context.contentResolver.query(collection, arrayOf(MediaStore.Images.Media._ID),
                    MediaStore.Images.Media.DISPLAY_NAME + "=?", arrayOf(imageFileName), null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    val imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    result = Uri.withAppendedPath(collection, "" + imageId)
                }
            }
        } catch (e: SQLiteDatabaseCorruptException) {
            log.error("getImageContentUri : $e")
        } catch (e: IllegalArgumentException) {
            log.error("getImageContentUri : $e")
        }
        return result
    }

    /**
     * Reuses the full values map built for MediaStore, adding the absolute path as DATA; the
     * caller ignores the returned URI.
     */
    private fun insertImageToSecMP(resolver: ContentResolver, values: ContentValues, mImageFilePath: String?): Uri? {
        val uri = Uri.parse("content://secmedia/media")
        values.put(MediaStore.MediaColumns.DATA, mImageFilePath)
        return resolver.insert(uri, values)
    }

    /**
     * An empty relative path is sent as the separator so the image lands in the volume root; the
     * lowercased volume name selects that volume's image collection.
     */
    private fun putRelativePathAndInsertImageToMediaStore(values: ContentValues): Uri? {
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                if (relativePath!!.isEmpty()) {
                    File.separator
                } else relativePath)
        return context.contentResolver.insert(
                MediaStore.Images.Media.getContentUri(volumeName!!.lowercase(Locale.getDefault())), values)
    }

    private fun saveSrcImageToGallery(): String? {
        val fileInfo = getFileInfo()
        if (fileInfo == null) {
            log.debug("saveSrcImageToGallery() FileInfo is null")
            return null
        }
        var imageUri: Uri? = null
        val resolver = context.contentResolver
        // Removes a same-named gallery entry first so the new insert does not sit beside an older
        // row for the same display name.
        val contentUri = getImageContentUri(fileInfo.path!!)
        if (contentUri != null) {
            resolver.delete(contentUri, null, null)
        }
        val savefile = File(fileInfo.path!!)
        val values = ContentValues()
        // Reads the length of whatever file already exists at the target path; File.length() gives
        // 0 when none does.
        values.put(MediaStore.MediaColumns.SIZE, savefile.length())
        values.put(MediaStore.MediaColumns.TITLE, fileInfo.imageName)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileInfo.displayName)
        values.put(MediaStore.MediaColumns.DATE_TAKEN, fileInfo.imageCreatedTime)
        // DATE_ADDED and DATE_MODIFIED are in seconds, while DATE_TAKEN keeps milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, fileInfo.imageCreatedTime / 1000)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, fileInfo.imageCreatedTime / 1000)
        values.put(MediaStore.MediaColumns.WIDTH, savedBitmap!!.width)
        values.put(MediaStore.MediaColumns.HEIGHT, savedBitmap.height)
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        // The pending flag keeps the row hidden from other apps until the bytes are written and
        // the flag is cleared below.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        imageUri = putRelativePathAndInsertImageToMediaStore(values)
        log.info("imageUri : $imageUri")
        if (imageUri != null) {
            var isSuccess = false
            try {
                val parcelFileDescriptor = resolver.openFileDescriptor(imageUri, "w")
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.use {
                        FileOutputStream(parcelFileDescriptor.fileDescriptor).use { fileOutputStream ->
                            isSuccess = savedBitmap.compress(fileInfo.format!!, 100, fileOutputStream)
                            log.debug("saveInkSrcImageToGallery() isSuccess : $isSuccess")
                            if (isSuccess) {
                                // Rewinds the shared descriptor so ExifInterface reads the freshly
                                // written JPEG from its first byte.
                                fileOutputStream.channel.position(0)
                                writeExifTags(parcelFileDescriptor,
                                        savedBitmap.width,
                                        savedBitmap.height,
                                        fileInfo.imageCreatedTime)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                log.error("saveInkSrcImageToGallery " + e)
                isSuccess = false
            } catch (e: NullPointerException) {
                log.error("saveInkSrcImageToGallery " + e)
                isSuccess = false
            }

            // A failed compress or write removes the half-created row so no empty gallery entry is
            // left.
            if (!isSuccess) {
                resolver.delete(imageUri, null, null)
                return null
            } else {
                val updateValues = ContentValues()
                updateValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(imageUri, updateValues, null, null)
                insertImageToSecMP(resolver, values, fileInfo.path)
            }
        }
        return if (imageUri != null) fileInfo.path else null
    }

    /**
     * Errors are logged and swallowed, so missing EXIF tags never fail the image save.
     */
    private fun writeExifTags(parcelFileDescriptor: ParcelFileDescriptor, bitmapWidth: Int, bitmapHeight: Int,
                              imageCreatedTime: Long) {
        try {
            val exifInterface = ExifInterface(parcelFileDescriptor.fileDescriptor)
            exifInterface.setAttribute(ExifInterface.TAG_SOFTWARE, "Android " + Build.DISPLAY)
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, bitmapWidth.toString())
            exifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, bitmapHeight.toString())
            // Example: 1700000000123 ms in a UTC zone gives "2023:11:14 22:13:20", sub-seconds
            // "123" and offset "+00:00".
            val zonedDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(imageCreatedTime), ZoneId.systemDefault())
            val dateTakenFormattedString = DateTimeFormatter.ofPattern("yyyy:MM:dd HH:mm:ss").format(zonedDate)
            exifInterface.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, dateTakenFormattedString)
            exifInterface.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, DateTimeFormatter.ofPattern("SSS").format(zonedDate))
            // The "XXX" pattern prints "Z" for a zero offset, so UTC is written explicitly in the
            // numeric form.
            if (zonedDate.offset.equals(ZoneOffset.UTC)) {
                exifInterface.setAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL, "+00:00")
            } else {
                exifInterface.setAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL, DateTimeFormatter.ofPattern("XXX").format(zonedDate))
            }
            exifInterface.saveAttributes()
        } catch (ioe: IOException) {
            log.error("ExifInterface exception: $ioe")
        } catch (e: NullPointerException) {
            log.error("ExifInterface exception: $e")
        }
    }

    /**
     * Only a successful gallery save leads to SEF tagging and the user toast; failure returns
     * silently after logging.
     */
    fun executeSaveFile(isGenerated: Boolean = false) {
        saveFilePath = saveSrcImageToGallery()
        if (saveFilePath == null) {
            log.debug("executeSaveFile() : fail to save stroke data to gallery DB because mSaveFilePath is null")
            return
        }
        addExtendedFormat(File(saveFilePath!!), isGenerated)
        log.info("executeSaveFile saveFilePath=$saveFilePath")
        Toast.makeText(context, context.getText(R.string.ai_drawing_saved_in_gallery_toast),
            Toast.LENGTH_SHORT).show()
    }

    /**
     * Takes the save path up to the first occurrence of folderName, e.g. ".../Sketch to
     * image/Set1" split on "Set1" gives ".../Sketch to image/", so prompts go in the parent
     * folder.
     */
    fun executeSavePrompt(targetText: String) {
        val parentFolderPath = getAIDrawingAbsolutePath()
        val parentFolderName = if (folderName != null) {
            parentFolderPath.split(folderName!!)[0]
        } else null
        val path = parentFolderName.toString()

        val file = File(path)
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return
            }
        }
        val promptFile = file.path + File.separator + "/Prompt.txt"
        try {
            log.debug("executeSavePrompt : $targetText")
            val textToSave = "$targetText\n"
            RandomAccessFile(promptFile, "rw").use { raf ->
                raf.seek(raf.length())
                raf.write(textToSave.toByteArray())
                log.debug("executeSavePrompt : save complete")
            }
        } catch (e: Exception) {
            log.debug("executeSavePrompt : error")
        }
    }
}
