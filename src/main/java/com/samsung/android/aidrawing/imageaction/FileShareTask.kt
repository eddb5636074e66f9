/*
 * Saves the held bitmap as a JPEG in a Pictures folder under the app's internal files directory,
 * then opens the system share chooser for it. executeShareFile drives the flow: getShareImagePath
 * makes sure the folder exists through createTempFolder, writes the file, and turns it into a
 * content URI through getUriForImageSharing, which also grants the chooser package access. That
 * URI goes into an ACTION_SEND intent, which createChooserIntent wraps. folderTemp and savedUri
 * carry state between these steps, and context must be non-null before executeShareFile runs,
 * since every path force-unwraps it.
 */
package com.samsung.android.aidrawing.imageaction

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.core.content.FileProvider
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.imagen.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class FileShareTask(
    val context: Context?,
    private val sharedBitmap: Bitmap?
) {
    private val log = Logger.getLogger("FileShareTask")

    /**
     * getUriForImageSharing grants read and write URI permission to this package, so the chooser
     * activity it holds can open the image.
     */
    private val CHOOSER_ACTIVITY_PACKAGE = "com.android.intentresolver"

    private var savedUri: Uri? = null
    /**
     * Set by createTempFolder; getShareImagePath reuses it while the directory still exists.
     */
    private var folderTemp: File? = null
    private fun createChooserIntent(
        sharingIntent: Intent,
        title: String?,
        fileSize: String?,
        from: String,
        sharingData: Bundle?
    ): Intent {
        return Intent.createChooser(sharingIntent, title).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("sem_extra_chooser_enable_large_preview", true)
            putExtra("sem_extra_chooser_show_delete_after_sharing", false)
            putExtra("sem_extra_chooser_content_size", fileSize)
            putExtra("from", from)
            // Added after the fixed extras, so any key repeated in sharingData replaces the value
            // set above.
            if (sharingData != null) putExtras(sharingData)
        }
    }

    private fun createShareIntent(mimeType: String?, flags: Int, uri: Uri?): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            this.flags = flags
            type = mimeType
            // With a null uri the intent carries no EXTRA_STREAM at all.
            uri?.let { putExtra(Intent.EXTRA_STREAM, it) }
        }
    }

    // 임시 폴더 생성 함수
    private fun createTempFolder(): Boolean {
        log.debug("createTempFolder()")

        // Builds "<filesDir>/Pictures", which is private app storage, so the file can only leave
        // the app through the FileProvider URI.
        val savePath = arrayOf(
            context!!.filesDir.absolutePath,
            File.separator,
            Environment.DIRECTORY_PICTURES
        )
        folderTemp = File(savePath.joinToString(""))

        folderTemp?.let { folder ->
            // 폴더가 이미 존재하는 경우
            if (folder.exists()) {
                return true
            }
            // 폴더 생성
            return if (folder.mkdirs()) {
                true
            } else {
                log.error("createTempFolder() Default Save Path Creation Error")
                false
            }
        }
        return false
    }

    private fun getShareImagePath(): Uri? {
        var fos: FileOutputStream? = null
        // Stays false unless compress succeeds; the finally block uses it to decide whether to
        // delete the file.
        var quality = false
        var imageFile: File? = null
        var shareImageUri: Uri? = null

        if (sharedBitmap == null) {
            log.error("getSharedImagePath() sharedBitmap is null.")
            return null
        }

        // 임시 폴더 생성
        if (folderTemp == null || folderTemp?.exists() == false) {
            if (!createTempFolder()) {
                return null
            }
        }

        // 공유할 이미지 파일의 이름 생성
        val createDate =
            SimpleDateFormat("yyyyMMdd-HHmmss").format(Date(System.currentTimeMillis()))
        val mImageFile =
            arrayOf(folderTemp!!.path, "/", String.format("sketch_to_image_%s", createDate), ".jpg")
        imageFile = File(mImageFile.joinToString(""))

        try {
            // 템프 폴더에 파일 생성을 먼저 하고 파일에 저장
            fos = FileOutputStream(mImageFile.joinToString(""))
            // Quality 100 gives the largest JPEG; compress returns false instead of throwing when
            // encoding fails.
            quality = sharedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            if (quality) {
                val imageUri = getUriForImageSharing(imageFile!!)
                shareImageUri = imageUri ?: run {
                    log.debug("getShareImagePath() ShareImageUri is null")
                    null
                }
            }
            fos.flush()
        } catch (e: IOException) {
            log.error("getShareImagePath() $e")
        } finally {
            // Removes a partial or unencoded file when compress failed or an IOException came
            // before quality was set.
            if (!quality && imageFile != null) {
                if (imageFile.exists() && !imageFile.delete()) {
                    log.error("getShareImagePath() ${imageFile.absolutePath} failed to delete imageFile")
                }
            }
            try {
                fos?.close()
            } catch (e: IOException) {
                log.error("getShareImagePath() $e")
            }
        }
        return shareImageUri
    }

    private fun getUriForImageSharing(shareFile: File): Uri? {
        // The authority must match the provider declared as "<package>.fileprovider";
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        val fileUri =
            FileProvider.getUriForFile(
                context!!,
                context.applicationContext.packageName + ".fileprovider",
                shareFile
            )
        fileUri?.let {
            context.grantUriPermission(
                CHOOSER_ACTIVITY_PACKAGE,
                it,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            log.debug("getUriForImageSharing() Granted URI permission for sharing:$it")
        }
        return fileUri
    }

    fun executeShareFile() {
        // When no URI comes back, the method returns without opening a chooser.
        savedUri = getShareImagePath()
        if (savedUri == null) {
            log.error("executeShareFile() : savedUri is null.")
            return
        }
        if (folderTemp != null) {
            val deleteTempFolder = folderTemp!!.delete()
            if (!deleteTempFolder) {
                log.error("executeShareFile() : ${folderTemp!!.absolutePath} failed to delete temp folder")
            }
        }

        // On startActivity, EXTRA_STREAM of an ACTION_SEND intent is copied into ClipData, so
        // these grant flags reach the app the user picks.
        val shareIntent = createShareIntent(
            mimeType = "image/jpeg",
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
            uri = savedUri
        )

        // The bundle is empty, so createChooserIntent adds no extra keys from it.
        val sharingData = Bundle()
        val chooserIntent = createChooserIntent(
            sharingIntent = shareIntent,
            title = null,
            fileSize = FileUtils.getFileSizeUnit(context!!, savedUri!!),
            from = "ai_drawing",
            sharingData = sharingData
        )

        // NEW_TASK is set on the chooser intent, so this start also works from a non-activity
        // context.
        context.startActivity(chooserIntent)
    }
}
