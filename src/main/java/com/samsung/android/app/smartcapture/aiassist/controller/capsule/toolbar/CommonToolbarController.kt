/*
 * Implements the shared toolbar actions (edit, copy, share, pin and save) for one selected region
 * of a screenshot. Each listener returns a Runnable that picks a bitmap when it runs: a translated
 * bitmap when translation mode has one, otherwise a crop of the screenshot, and for edit and pin
 * first the object bitmap of the leading clipped item. Edit, copy, share and pin write that bitmap
 * to a file on a background step of a CoroutineSwitcher chain, then continue on the main thread
 * with a step that receives this controller and the file path. Save and pin end by calling
 * finishToolbarOperationCallback, and subclasses change behaviour by overriding getCropBitmap,
 * isObjectCapture, isObjectCaptureMode and getFilePath.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.UserHandle
import android.util.Log
import android.util.Pair
import android.widget.Toast
import androidx.core.graphics.toRect
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.repository.RepositoryInjector
import com.samsung.android.app.smartcapture.aiassist.repository.image.ImageFileRepository
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.util.SmartClipUtils
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils
import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.notification.SmartSelectNotification
import com.samsung.android.app.smartcapture.baseutil.pkg.ShareUtils
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper
import com.samsung.android.app.smartcapture.baseutil.view.WindowManagerUtils
import com.samsung.android.view.SemWindowManager
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * boundaryRect is in the screenshot's own pixel coordinates, since it crops the screenshot
 * directly and also gives the pin start position. When textExtractionDataExtractor is null, the
 * translated bitmap is never used.
 */
abstract class CommonToolbarController(
    internal val context: Context,
    private val boundaryRect: RectF,
    private val includedDataList: ArrayList<BaseClippedData>,
    private val finishToolbarOperationCallback: () -> Unit,
    open val screenshot: Bitmap,
    private val textExtractionDataExtractor: TextExtractionDataExtractor? = null,
) : IToolbarClickListener {
    open val log: Logger = Logger.getLogger(TAG)

    /**
     * The inner Runnable is built and run at once, so the bitmap is taken at click time. The path
     * comes from createScreenshotFilePath directly, so a subclass override of getFilePath does not
     * change where edit saves.
     */
    override fun editClickListener(): Runnable {
        return Runnable {
            val runnable = Runnable {
                val target = getTargetBitmap()
                val repo = RepositoryInjector.getImageFileRepository(context)
                val filePathName = repo.createScreenshotFilePath(false, false)
                CoroutineSwitcher.newChain()
                    .onDefault(ToolbarEditSaveStep(repo, target, filePathName))
                    .onMain(ToolbarEditOpenStep(this@CommonToolbarController, filePathName))
                    .start()
            }
            runnable.run()
        }
    }

    /**
     * Copy and share take the bitmap from getCropBitmap and the path from getFilePath. The file is
     * written off the main thread before the main-thread step gets the path.
     */
    override fun copyClickListener(): Runnable {
        return Runnable {
            val target = getCropBitmap()
            val repo = RepositoryInjector.getImageFileRepository(context)
            val filePathName = getFilePath(repo)

            CoroutineSwitcher.newChain()
                .onDefault {
                    repo.saveBitmapAsFile(target, filePathName)
                }
                .onMain(ToolbarCopyPathDeliveryStep(this@CommonToolbarController, filePathName))
                .start()
        }
    }

    /**
     * Same save-then-deliver order as copy, with the main-thread share step receiving this
     * controller and the saved path.
     */
    override fun shareClickListener(): Runnable {
        return Runnable {
            val target = getCropBitmap()
            val repo = RepositoryInjector.getImageFileRepository(context)
            val filePathName = getFilePath(repo)

            CoroutineSwitcher.newChain()
                .onDefault(ToolbarShareSaveStep(repo, target, filePathName))
                .onMain(ToolbarShareStep(this@CommonToolbarController, filePathName))
                .start()
        }
    }

    /**
     * Pin uses getTargetBitmap, so a detected object's bitmap wins over the region crop.
     */
    override fun pinClickListener(): Runnable {
        return Runnable {
            startPinUiService(getTargetBitmap())
        }
    }

    /**
     * The storage check comes first; when it fails, nothing is saved.
     * finishToolbarOperationCallback runs in both branches once saveImageFile returns. The success
     * toast is shown before the save call is made.
     */
    override fun saveClickListener(webData: SmartClipDataExtractor.WebData?): Runnable {
        return Runnable {
            if (!FileUtils.checkAvailableStorage()) {
                Toast.makeText(
                    context,
                    R.string.not_enough_storage,
                    Toast.LENGTH_LONG
                ).show()
            } else {
                val bitmap = getCropBitmap()
                Toast.makeText(
                    context,
                    R.string.ai_assist_image_saved_in_gallery_toast,
                    Toast.LENGTH_LONG
                ).show()
                CommonUtil.saveImageFile(
                    context,
                    bitmap,
                    { _, savedPath, savedBitmap ->
                        // Notify the user about the saved image
                        SmartSelectNotification(context).show(
                            savedBitmap,
                            if (ImageUtils.isFormatPNG(context)) "image/png" else "image/jpeg",
                            savedPath
                        )
                    },
                    isObjectCapture(),
                    webData
                )
            }

            finishToolbarOperationCallback.invoke()
        }
    }

    /**
     * Clamps the boundary to the screenshot before cropping. Example: boundary (-20, 100, 500,
     * 2500) on a 1080x2400 screenshot becomes (0, 100, 500, 2400), giving a 500x2300 bitmap. The
     * boundary must overlap the screenshot, because createBitmap rejects a width or height of zero
     * or less.
     */
    private fun getBoundaryBitmap(): Bitmap {
        Log.i(TAG, "getTargetBitmap : $boundaryRect, ${screenshot.width}, ${screenshot.height}")

        // toRect converts the float boundary to an integer Rect; sort() then swaps inverted edges so
        // left <= right and top <= bottom before clamping.
        val cropRect = Rect(boundaryRect.toRect())
        cropRect.sort()
        // Clamping keeps the crop inside the bitmap; createBitmap rejects rectangles that reach
        // outside the source.
        cropRect.left = max(cropRect.left, 0)
        cropRect.top = max(cropRect.top, 0)
        cropRect.right = min(cropRect.right, screenshot.width)
        cropRect.bottom = min(cropRect.bottom, screenshot.height)

        return Bitmap.createBitmap(
            screenshot,
            cropRect.left,
            cropRect.top,
            cropRect.width(),
            cropRect.height()
        )
    }

    /**
     * Used by copy, share and save. Unlike getTargetBitmap, this checks no object data here. A
     * translated bitmap is used only when translation mode is on and the bitmap is non-null;
     * otherwise it falls through to the plain crop.
     */
    open fun getCropBitmap(): Bitmap {
        Log.d(TAG, "getCropBitmap - boundaryRect : $boundaryRect")

        // check if mode is translation, or no, depends on the mode, path goes different way.
        textExtractionDataExtractor?.let {
            if (it.isTranslationMode) {
                it.translatedBitmap?.let { translatedBitmap ->
                    log.debug("mode is translation, and there is translate bitmap")
                    return translatedBitmap
                }
            }
        }

        return CommonUtil.getCroppedBitmap(screenshot, boundaryRect)
    }

    /**
     * Passed to CommonUtil.saveImageFile by the save action; the base class always reports false.
     */
    open fun isObjectCapture(): Boolean {
        return false
    }

    /**
     * Chooses the file location for pin and whether pin uses the object rectangle; false here.
     */
    open fun isObjectCaptureMode(): Boolean {
        return false
    }

    /**
     * Only copy and share ask for their path here; edit and pin build theirs directly.
     */
    open fun getFilePath(repo: ImageFileRepository): String {
        return repo.createScreenshotFilePath(false, false)
    }

    /**
     * Priority: object bitmap of the first clipped item, then a translated bitmap, then the
     * clamped boundary crop. Only index 0 is checked, so an object item placed later in the list
     * is ignored.
     */
    private fun getTargetBitmap(): Bitmap {
        if (includedDataList.isNotEmpty() && includedDataList[0] is ObjectTypeClippedData) {
            val objectResultBitmap =
                (includedDataList[0] as ObjectTypeClippedData).objectResult.output.objBitmap
            return objectResultBitmap
        }

        textExtractionDataExtractor?.let {
            if (it.isTranslationMode) {
                it.translatedBitmap?.let { translatedBitmap ->
                    Log.d(TAG, "mode is translation, and there is translate bitmap")
                    return translatedBitmap
                }
            }
        }

        return getBoundaryBitmap()
    }

    /**
     * The pin service is started for the focused user, not necessarily the user running this
     * process.
     */
    private fun getUserHandle(): UserHandle {
        val userId = DeviceUtils.getFocusedUserId(context)
        Log.i(TAG, "focusedUserId : $userId")
        return DeviceUtils.createUserHandle(userId)
    }

    /**
     * A null window list counts as "not alive". A match needs both the floating-window title
     * prefix and this app's package name.
     */
    private fun isPinServiceAlive(): Boolean {
        val visibleWindowList: List<SemWindowManager.VisibleWindowInfo> =
            WindowManagerUtils.getVisibleWindowList()
                ?: return false
        val packageName: String = context.packageName
        for (windowInfo in visibleWindowList) {
            val title: String = windowInfo.name
            if (title.startsWith("SmartSelect/FloatingWindow/")
                && windowInfo.packageName == packageName
            ) {
                return true
            }
        }
        return false
    }

    /**
     * If no content URI can be made, nothing is shown and the method just returns. Read/write
     * access to the URI is granted to the suggestions package before the chooser opens. The MIME
     * type is always image/png.
     */
    internal fun operateShare(filePathName: String) {
        val contentUri = MediaUtils.getUriForImageSharing(context, File(filePathName))
        if (contentUri == null) {
            Log.d(TAG, "PrepareShareAndPostExecute image content uri is null")
            return
        }

        context.grantUriPermission(
            "com.samsung.android.smartsuggestions",
            contentUri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        val sendIntent: Intent = ShareUtils.createShareIntent(
            "image/png",
            (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK),
            contentUri
        )
        // The quick-connect extra is added only when Knox is not enabled.
        if (!DeviceUtils.isKnoxEnabled(context)) {
            sendIntent.putExtra("more_actions_quick_connect", 1)
        }

        val extras = Bundle()
        extras.putString("originalImageFilePath", filePathName)

        val chooserIntent: Intent = ShareUtils.createChooserIntent(
            sendIntent, null, "smart_select", extras,
            FileUtils.getFileSizeUnit(context, contentUri)
        )
        // FLAG_ACTIVITY_NEW_TASK set on the share intent lets this start work from a non-Activity
        // context.
        context.startActivity(chooserIntent)
    }

    /**
     * Leaves the intent unchanged when the task id is the invalid marker.
     */
    private fun setLaunchOverTargetTask(intent: Intent, taskId: Int) {
        // -10000 marks an invalid task id
        if (taskId != -10000) {
            SepWrapper.Intent.semSetLaunchOverTargetTask(intent, taskId, true)
        }
    }

    /**
     * revealBounds holds the full screen size as {x, y}. thumbnailBounds is the integer form of
     * the selection.
     */
    internal fun startEditActivity(screenshotPath: String) {
        val rect = boundaryRect.toRect()
        val screenPoint: Point = DeviceUtils.getScreenSize(context)
        val revealBounds = arrayOfNulls<Int>(2)
        revealBounds[0] = screenPoint.x
        revealBounds[1] = screenPoint.y

        val intent = Intent()
        intent.setClassName(
            context.packageName,
            "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity"
        )
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("savepath", screenshotPath)
        intent.putExtra("from", "aiselect")
        intent.putExtra("tooltype", "edge")
        intent.putExtra("smartselect_type", "lasso")

        intent.putExtra("startFromEdge", true)
        intent.putExtra("revealBounds", revealBounds)
        intent.putExtra("thumbnailBounds", rect)
        // Only while the flex panel runs does the editor get the focused window size and launch
        // over that window's task.
        if (MultiWindowManagerReflection().isFlexPanelRunning) {
            val focusedWindowTaskinfo: Pair<Int, Rect> = MultiWindowManagerReflection().focusedWindowTaskInfo

            intent.putExtra("windowSize", focusedWindowTaskinfo.second)
            setLaunchOverTargetTask(intent, focusedWindowTaskinfo.first)
        }

        // Only a missing activity is caught and logged; any other launch failure propagates to the
        // caller.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, " ScreenWriterActivity ActivityNotFoundException $e")
        }
    }

    /**
     * isGif is always false from the shown caller.
     */
    private fun startPinService(pinFilePath: String, resizeScaleRate: Float, isGif: Boolean, isObjectCapture: Boolean) {
        val extras = Bundle()
        val intent = Intent()
        intent.setClassName(context.packageName, "com.samsung.android.app.smartcapture.pinscreen.pin.PinUiService")

        // The first object rectangle is relative to the selection, so the selection's top-left is
        // added. Example: object (10, 20, 110, 220) with boundary top-left (200, 300) gives (210,
        // 320, 310, 520) and startX 210. At least one ObjectTypeClippedData must be in the list.
        if (isObjectCapture) {
            val rectList = includedDataList.filterIsInstance<ObjectTypeClippedData>().toCollection(ArrayList())
            val offsetObjRect = rectList[0].getRect().apply {
                left += boundaryRect.toRect().left
                top += boundaryRect.toRect().top
                right += boundaryRect.toRect().left
                bottom += boundaryRect.toRect().top
            }

            extras.putParcelable("cropRect", offsetObjRect)

            intent.putExtra("startX", offsetObjRect.left.toFloat())
            intent.putExtra("startY", offsetObjRect.top.toFloat())
        } else {
            // roundOut takes the smallest integer rect that encloses the float boundary, while
            // startX/startY keep the raw float edges.
            val containerRect = Rect()
            boundaryRect.roundOut(containerRect)
            extras.putParcelable("cropRect", containerRect)

            intent.putExtra("startX", boundaryRect.left)
            intent.putExtra("startY", boundaryRect.top)
        }

        intent.putExtra("savedFilePath", pinFilePath)
        intent.putExtra("fromPreview", false)
        intent.putExtra("resizeScaleRate", resizeScaleRate)
        intent.putExtra("isGif", isGif)

        val multiWindowReflection = MultiWindowManagerReflection()
        // Split-screen or popup mode is reported as a single flag.
        intent.putExtra("isMultiWindow", multiWindowReflection.isInSplitWindow || multiWindowReflection.isInPopupWindow)
        intent.putExtras(extras)
        SepWrapper.Context.semStartServiceAsUser(context, intent, getUserHandle())
    }

    /**
     * With a pinned window already showing, the user is told to remove it and the operation
     * finishes without saving.
     */
    private fun startPinUiService(target: Bitmap) {
        if (isPinServiceAlive()) {
            Toast.makeText(context, context.getString(R.string.remove_pinned_image_and_try_again), Toast.LENGTH_SHORT).show()
            finishToolbarOperationCallback()
            return
        }

        val boundRect = Rect()
        boundaryRect.roundOut(boundRect)
        // The scale-up rate is computed from the rounded-out selection bounds, not the bitmap
        // size.
        val resizeScaleRate = SmartClipUtils.getPintoScreenScaleUpRate(context, boundRect)
        val repo = RepositoryInjector.getImageFileRepository(context)
        val filePathName =
            repo.createFilePathNameUnderFilesDir(isObjectCaptureMode())

        CoroutineSwitcher.newChain()
            .onDefault(CommonToolbarControllerStartPinUiServiceClosure(repo, target, filePathName))
            .onMain {
                val result = it.result
                // On a failed save, this logs and returns without calling
                // finishToolbarOperationCallback.
                if (!result) {
                    Log.e(TAG, "Failed to saveBitmapAsFile, message: ${it.message}")
                    return@onMain
                }

                // The service starts first, then the toolbar operation is finished.
                startPinService(filePathName, resizeScaleRate, false, isObjectCaptureMode())
                finishToolbarOperationCallback.invoke()
            }.start()
    }

    companion object {
        /**
         * Used by android.util.Log calls and by the default Logger.
         */
        val TAG = "CommonToolbarController"
    }
}
