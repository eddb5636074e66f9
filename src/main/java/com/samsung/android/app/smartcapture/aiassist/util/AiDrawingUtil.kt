/*
 * Crops a rectangle out of a screenshot, saves it as a PNG in the app's private Pictures folder
 * and hands it to a drawing activity. callAiDrawing and callSketchBook run the same steps: check
 * the rectangle's bounds, crop, save through saveImageFile, then start the activity and run the
 * callback. They differ in the target. callAiDrawing sends the saved path to a panel in this app's
 * own package, while callSketchBook sends a FileProvider content URI and a read grant to the
 * sketchbook package. The two isSupport checks read device and Rune flags so callers can decide
 * which entry to offer.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants
import java.io.File

object AiDrawingUtil {

    private const val TAG = "AiDrawing"

    /**
     * Format used by saveImageFile to join the directory and the file name with a slash.
     */
    const val SCREENSHOT_FILE_PATH_TEMPLATE = "%s/%s"
    /**
     * Sent as the "ftu_status" extra so the drawing panel knows it was opened from this flow.
     */
    private const val VALUE_AIDRAWING_FROM_SMARTSELECT = "fromSmartSelect"

    const val PACKAGE_SKETCH_BOOK_NAME = "com.samsung.android.app.sketchbook"
    /**
     * The action is the sketchbook package name plus ".action.GET_CONTENT".
     */
    const val PACKAGE_SKETCH_BOOK_ACTION =
        PACKAGE_SKETCH_BOOK_NAME + ".action.GET_CONTENT"

    /**
     * Always false when DeviceUtils.isChineseModel() is true; otherwise it follows
     * Rune.SUPPORT_AI_DRAWING.
     */
    fun isSupportAiDrawing(): Boolean {
        if (DeviceUtils.isChineseModel()) {
            return false
        }
        return Rune.SUPPORT_AI_DRAWING
    }

    /**
     * Both branches return Rune.SUPPORT_DRAWING_ASSIST, so the device model does not change the
     * result.
     */
    fun isSupportAiSketchBook(): Boolean {
        if (DeviceUtils.isChineseModel()) {
            return Rune.SUPPORT_DRAWING_ASSIST
        }
        return Rune.SUPPORT_DRAWING_ASSIST
    }

    /**
     * Returns early and skips the callback when the rectangle does not fit in the screenshot;
     * otherwise it crops, saves, starts the panel and then runs the callback.
     */
    fun callAiDrawing(context: Context, boundaryRect: RectF, screenshot: Bitmap, callback: Runnable) {

        if (boundaryRect.left < 0 || boundaryRect.top < 0) {
            Log.e(TAG, "callAiDrawing : Invalid rect size : ${boundaryRect.left}, ${boundaryRect.top}")
            return
        }

        // Rejects rectangles that run past the right or bottom edge. For a 1080x2340 screenshot,
        // left 100 with width 1000 ends at 1100, which is more than 1080, so it is refused.
        if (boundaryRect.left + boundaryRect.width() > screenshot.width
            || boundaryRect.top.plus(boundaryRect.height()) > screenshot.height
        ) {
            Log.e(TAG, "callAiDrawing : rect size is over than screenshot, screenshot's w, h = ${screenshot.width} x ${screenshot.height}, rect = $boundaryRect")
            return
        }

        // CLEAR_TASK with NEW_TASK starts the panel in a fresh task. NEW_TASK is also needed when
        // the context is not an Activity.
        val intent: Intent =
            Intent().setPackage("com.samsung.android.app.smartcapture")
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setAction("com.samsung.android.drawing.START_DRAWING_PANEL")
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                .putExtra("forceReset", true)
                .putExtra("drawingMode", "SKETCH_GUIDED_EDIT")
                .putExtra("imageRect", boundaryRect)
        intent.putExtra("ftu_status", VALUE_AIDRAWING_FROM_SMARTSELECT)

        // The float bounds are truncated by toInt. For example, left 10.7 and width 99.6 crop from
        // x 10 and are 99 pixels wide. A null matrix means no scaling.
        val bitmapToCompress = Bitmap.createBitmap(
            screenshot,
            boundaryRect.left.toInt(),
            boundaryRect.top.toInt(),
            boundaryRect.width().toInt(),
            boundaryRect.height().toInt(),
            null,
            false
        )

        val photoFileLocation = saveImageFile(context, bitmapToCompress)

        // The plain file path is parsed into a Uri. No content URI or permission grant is made
        // here, unlike callSketchBook.
        intent.putExtra("initialImage", Uri.parse(photoFileLocation))
        context.startActivity(intent)
        callback.run()
    }

    /**
     * Returns the absolute path of the written PNG, or an empty string when the bitmap is null.
     * The name is built from the current time and never overwrites an existing file.
     */
    fun saveImageFile(context: Context, bitmapToSave: Bitmap?): String {

        val filePath =
            context.filesDir.absolutePath + File.separator + Environment.DIRECTORY_PICTURES
        val saveDir = File(filePath)

        val dateInMillis = System.currentTimeMillis()
        val fileNameFormat = SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT
        val subName = "AiAssist"
        // The base name comes from the shared SmartCapture name format, the "AiAssist" sub name
        // and the current time in milliseconds.
        val fileNameTmp = FileUtils.getImageFileName(fileNameFormat, subName, dateInMillis)

        val imageFormat = ".png"
        var count = 1
        var fileName = fileNameTmp
        // Append a counter until the file name is not taken yet
        while (File(saveDir, fileName + imageFormat).exists()) {
            // For example, if base.png and base_1.png already exist, the loop settles on base_2.
            fileName = fileNameTmp + "_" + count
            count++
        }

        val fileLocation = String.format(
            SCREENSHOT_FILE_PATH_TEMPLATE,
            filePath,
            fileName + imageFormat
        )

        if (bitmapToSave != null) {
            // imageFormat is always ".png" here, so the PNG encoder is the one used.
            if (imageFormat == ".png") {
                ImageUtils.encodeImageToFile(bitmapToSave, fileLocation, Bitmap.CompressFormat.PNG)
            } else {
                ImageUtils.encodeImageToFile(bitmapToSave, fileLocation, Bitmap.CompressFormat.JPEG)
            }
        } else {
            Log.e(TAG, "saveImageFile : bitmap is null!")
            // An empty string tells the caller that nothing was written.
            return ""
        }

        return fileLocation
    }

    /**
     * Checks the same bounds and makes the same crop as callAiDrawing, but passes the image as a
     * FileProvider content URI to the sketchbook app.
     */
    fun callSketchBook(context: Context, boundaryRect: RectF, screenshot: Bitmap, callback: Runnable) {

        if (boundaryRect.left < 0 || boundaryRect.top < 0) {
            Log.e(TAG, "callAiDrawing : Invalid rect size : ${boundaryRect.left}, ${boundaryRect.top}")
            return
        }

        if (boundaryRect.left + boundaryRect.width() > screenshot.width
            || boundaryRect.top.plus(boundaryRect.height()) > screenshot.height
        ) {
            Log.e(TAG, "callAiDrawing : rect size is over than screenshot, screenshot's w, h = ${screenshot.width} x ${screenshot.height}, rect = $boundaryRect")
            return
        }

        val intent: Intent =
            Intent(PACKAGE_SKETCH_BOOK_ACTION)
                .setPackage(PACKAGE_SKETCH_BOOK_NAME)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("type", "image")
                .setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )

        val bitmapToCompress = Bitmap.createBitmap(
            screenshot,
            boundaryRect.left.toInt(),
            boundaryRect.top.toInt(),
            boundaryRect.width().toInt(),
            boundaryRect.height().toInt(),
            null,
            false
        )

        val photoFileLocation = saveImageFile(context, bitmapToCompress)

        val fileProviderOfGlobal = ".fileprovider"
        // The authority is this app's package name plus ".fileprovider".
        val authorities = context.packageName + fileProviderOfGlobal
        val imageUri: Uri? =
            FileProvider.getUriForFile(context, authorities, File(photoFileLocation))

        // Only when a URI exists does the intent get the image and the URI grant flags. The intent
        // also gets an explicit read grant for the sketchbook package. The activity starts either
        // way.
        if (imageUri != null) {
            intent.putExtra("sourceImage", imageUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            context.grantUriPermission(
                PACKAGE_SKETCH_BOOK_NAME,
                imageUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        context.startActivity(intent)
        // The callback runs only after startActivity returns, so it never runs on the early bounds
        // exits.
        callback.run()
    }
}
