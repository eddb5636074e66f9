/*
 * Holds stateless helpers for the capture flow: rect union and clamping to screen or bitmap
 * bounds, a dp distance, layout-direction and lock checks, a resource URI, and saving a bitmap
 * under a generated file path. The helpers do not call one another. convertPolyToRect reads the
 * screen size from the ScreenBoundaryInfo singleton, and saveImageFile passes the save to
 * ImageFileManager.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.view.View
import androidx.core.graphics.toRect
import com.samsung.android.app.sdk.deepsky.textextraction.util.PackageHelper
import com.samsung.android.app.smartcapture.aiassist.model.ScreenBoundaryInfo
import com.samsung.android.app.smartcapture.aiassist.vi.util.DimensionUtils
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils
import com.samsung.android.app.smartcapture.baseutil.image.FileSaveTask
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils
import com.samsung.android.app.smartcapture.baseutil.setting.SmartCaptureConstants
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

object CommonUtil {

    /**
     * Grows the receiver in place to the union of both rects and returns that same instance, so
     * the caller's rect is changed.
     */
    fun RectF.expandWith(rect: RectF): RectF {
        apply {
            left = Math.min(left, rect.left)
            top = Math.min(top, rect.top)
            right = Math.max(right, rect.right)
            bottom = Math.max(bottom, rect.bottom)
        }
        return this
    }

    fun isGenerativeCapsuleMinSize(boundaryRect: RectF):Boolean{
       // Both sides must be strictly over 128, so a 128 by 200 rect fails.
       return boundaryRect.width() > 128f && boundaryRect.height() > 128f
    }

    fun getResourceUri(resourceId: Int): Uri {
        // Builds the numeric-id form of an android.resource URI under the app's own package.
        return Uri.parse(
            "android.resource://com.samsung.android.app.smartcapture/" + resourceId
        )
    }

    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Example: (0,0) to (3,4) is 5 px, which DimensionUtils.pxToDp then converts to dp.
        return DimensionUtils.pxToDp(sqrt(((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)).toDouble())
            .toFloat())
    }

    fun convertPolyToRect(poly: Array<Point>): Rect {
        // first() and last() below throw NoSuchElementException if the array is empty or holds
        // only nulls.
        val points = poly.filterNotNull()
        val xList = points.map { it.x }.sorted()
        val yList = points.map { it.y }.sorted()
        // Example: points (5,30), (20,10) and (12,25) give Rect(5,10,20,30).
        return Rect(
            xList.first(),
            yList.first(),
            xList.last(),
            yList.last()
        ).apply {
            sort()
            // Clips to the screen when the singleton exists; Rect.intersect leaves the rect
            // unchanged when there is no overlap.
            ScreenBoundaryInfo.getInstance()?.run {
                this@apply.intersect(0, 0, screenSize.x, screenSize.y)
            }
        }

    }

    fun setMaxValueInBorder(source: Float, border: Float): Float {
        // Caps source at border.
        return if (source > border) {
            border
        } else {
            source
        }
    }

    fun setMinValueInBorder(source: Float, border: Float): Float {
        // Raises source to at least border.
        return if (source < border) {
            border
        } else {
            source
        }
    }

    fun isRTLModeEnabled(context: Context): Boolean {
        val isRTL =
            context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        return isRTL
    }
    fun isDeviceLocked(context: Context): Boolean {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardLocked
    }

    fun saveImageFile(
        context: Context,
        bitmapToSave: Bitmap?,
        listener: ImageFileManager.PrepareListener?,
        isObjectCapture: Boolean = false,
        webData: SmartClipDataExtractor.WebData? = null
    ): String {
        val topActivity = DeviceUtils.getTopMostActivityInfo(context)
        // With no top activity, an empty package name is passed on for the app-name lookup.
        val packageName = topActivity?.packageName ?: ""
        val appName = DeviceUtils.getTopMostApplicationName(context, packageName)
        val timestamp = System.currentTimeMillis()
        // Object captures are always saved as PNG; other captures follow the format setting.
        val extension = if (ImageUtils.isFormatPNG(context) || isObjectCapture) {
            "png"
        } else {
            "jpg"
        }

        val filePathName = FileUtils.createFilePathNameUnderSaveAsDir(
            context,
            SmartCaptureConstants.SMARTSELECT_IMAGE_NAME_FORMAT,
            timestamp, appName, extension
        )

        val multiTargetFileSaver = ImageFileManager()
        val task = FileSaveTask(filePathName, bitmapToSave, webData)
        multiTargetFileSaver.addTask(task)
        multiTargetFileSaver.prepareImageFile(context) { result, savedFilePathName, bitmap ->
            listener?.onReady(result, savedFilePathName, bitmap)
        }
        // The path is returned whatever the outcome of the save, which is reported only through
        // the listener; the !! throws if no path was created.
        return filePathName!!
    }

    fun getCroppedBitmap(screenshot: Bitmap, boundaryRect: RectF): Bitmap {
        // Example: rect (-10,20,300,500) on a 200x400 bitmap clamps to (0,20,200,400), a 200x380
        // crop. A rect lying wholly outside the bitmap gives a width or height of 0 or less, and
        // createBitmap throws.
        val targetRect = Rect(boundaryRect.toRect())
        targetRect.apply {
            sort()
            left = max(left, 0)
            top = max(top, 0)
            right = min(right, screenshot.width)
            bottom = min(bottom, screenshot.height)
        }
        return Bitmap.createBitmap(
            screenshot,
            targetRect.left,
            targetRect.top,
            targetRect.width(),
            targetRect.height()
        )
    }

    fun isNoteAppEnabled(context: Context): Boolean {
        // True only if PackageHelper finds both the notes package and its new-note composer
        // activity.
        return PackageHelper.isPackageExists(
            context,
            "com.samsung.android.app.notes",
            "com.samsung.android.app.notes.nativecomposer.NativeComposerActionNewActivity"
        )
    }


}
