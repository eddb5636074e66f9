/*
 * Builds the tappable capsules offered for a captured screen region: save as sticker, GIF, edit,
 * copy all, QR, wallet and add to note. Each factory method packs a label, an action type and a
 * click listener that closes over the state handed to AbstractCapsuleCreator, such as context,
 * boundary rect, included clipped data, OCR result, extractors and the closing callback. The real
 * work runs only when the capsule is tapped, not when it is built. QR and wallet taps first ask
 * LockScreenHelper to dismiss the keyguard and act inside its callback. Edit, wallet and the
 * builder-made GIF and note capsules take closingCallback so they can end the session.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import androidx.core.graphics.toRect
import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManager
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper.LockScreenHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleVisibilityCallback
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.AddToNoteCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder.GifCapsuleBuilder
import com.samsung.android.app.smartcapture.aiassist.logging.SALoggingHelper
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleType
import com.samsung.android.app.smartcapture.aiassist.model.capsule.InvalidCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.OtherCategoryCustomCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.PopupActionCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.QrCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.ScreenCategoryCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.StickerCapsule
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BarcodeTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.BaseClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ObjectTypeClippedData
import com.samsung.android.app.smartcapture.aiassist.model.datacollector.data.ScreenCategoryClippedData
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.ObjectCaptureDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.TextExtractionDataExtractor
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType
import com.samsung.android.app.smartcapture.aiassist.repository.RepositoryInjector
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger

/**
 * Every constructor argument goes to AbstractCapsuleCreator unchanged, so this class adds no state
 * of its own besides its companion constants and logger.
 */
class BasicCapsuleCreator(
    context: Context,
    screenshot: Bitmap,
    boundaryRect: RectF,
    includedDataList: ArrayList<BaseClippedData>,
    closingCallback: (forcedClose: Boolean) -> Unit,
    ocrResult: OcrResult?,
    textExtractionDataExtractor: TextExtractionDataExtractor,
    objectCaptureDataExtractor: ObjectCaptureDataExtractor,
    selectedDataType: SelectedDataType,
    visibilityCallback: CapsuleVisibilityCallback
) : AbstractCapsuleCreator(
    context,
    screenshot,
    boundaryRect,
    includedDataList,
    closingCallback,
    ocrResult,
    textExtractionDataExtractor,
    objectCaptureDataExtractor,
    selectedDataType,
    visibilityCallback,
) {

    companion object {
        private const val TAG = "BasicCapsuleCreator"
        const val CAPSULE_WINE_THRESHOLD = 0.9f
        const val CAPSULE_WINE_OFFSET = 0f

        const val SMARTSELECT_EDGE_PACKAGE_NAME = "com.samsung.android.app.smartcapture"
        const val MAIN_SERVICE_CLASS_NAME = "com.samsung.android.app.smartcapture.smartselect.SmartClipMainService"

        const val NOTES_PACKAGE_NAME = "com.samsung.android.app.notes"
        const val ADD_TO_NOTES_ACTION = "android.intent.action.SEND"
        const val ADD_TO_NOTES_TYPE = "text/plain"
        const val ADD_IMAGE_TO_NOTES_TYPE = "image/*"
        const val NOTES_ACTIVITY =
            "com.samsung.android.app.notes.nativecomposer.NativeComposerActionNewActivity"
        const val PICK_NOTES_ACTIVITY = "com.samsung.android.app.notes.memolist.MemoPickerActivity"
        const val PIN_SERVICE = "com.samsung.android.app.smartcapture.pinscreen.pin.PinUiService"
        const val PICK_IMAGE_TO_NOTES_TYPE = "image/*"
        const val KEY_TEXT_EXTRA = "ai_text_extra"
        const val PICK_NOTE_ACTION = "android.intent.action.SEND"
        const val PICK_NOTE_TYPE = "text/plain"
    }

    private val log = Logger.getLogger(TAG)

    /**
     * Returns null when includedDataList holds no ObjectTypeClippedData. For example, a list of
     * one text chunk and two object chunks yields a capsule whose tap passes just those two
     * objects to operateStickerCenter.
     */
    fun getMakeStickerCapsule(): StickerCapsule? {
        // If at least one object chunk is included, add the "Save as sticker" capsule
        val filteredBaseClippedData =
            includedDataList.filterIsInstance<ObjectTypeClippedData>()
        // filterIsInstance already returns a new list, and this copies it into an ArrayList. So
        // the list the listener captures is fixed at build time and does not follow later changes
        // to includedDataList.
        val parsedDataList = filteredBaseClippedData.toCollection(ArrayList())

        if (parsedDataList.isEmpty()) {
            Log.d(TAG, "There is no objects which is contains, not intersected.")
            return null
        }
        return StickerCapsule(context.resources.getString(R.string.capsule_save_as_sticker),
            CapsuleActionType.OTHER,
            object : TextExtractionDrawHelper.OnCapsuleClickListener {
                override fun onClick() {
                    // Trigger the sticker process for the collected objects
                    objectCaptureDataExtractor.operateStickerCenter(parsedDataList)
                }
            })
    }

    /**
     * The GIF builder gets only the context, the closing callback and the boundary rect. The OCR
     * result and extractors are not passed to it.
     */
    fun getGifCapsule(): Capsule {
        val param = GifCapsuleBuilder().also {
            it.setTargetContext(context)
            it.setClosingCallback(closingCallback)
            it.setTargetBoundaryRect(boundaryRect)
        }

        return param.build()
    }

    /**
     * On tap, the target bitmap is written to a new screenshot file, and the editor is opened on
     * that file.
     */
    fun getEditCapsule(): Capsule {
        val runnable = Runnable {
            val capturedBitmap = targetBitmap
            val repository = RepositoryInjector.getImageFileRepository(context)
            // This is true only for OBJECT_CAPTURE. It is the second argument of
            // createScreenshotFilePath, while the first is always false here.
            val isDIMEnabled = selectedDataType == SelectedDataType.OBJECT_CAPTURE
            // The path is fixed before the chain starts, so the saved file and the path handed to
            // startEditActivity are the same.
            val filePathName = repository.createScreenshotFilePath(false, isDIMEnabled)
            // The save runs in the onDefault stage, and its result reaches the onMain stage. Only
            // a successful save opens the editor and closes with forcedClose false. A failed save
            // is only logged, and the capsule UI stays open.
            CoroutineSwitcher.newChain()
                .onDefault {
                    return@onDefault repository.saveBitmapAsFile(
                        capturedBitmap, filePathName
                    )
                }.onMain {
                    if (it.result) {
                        startEditActivity(filePathName)
                        closingCallback.invoke(false)
                    } else {
                        Log.e(TAG, "Failed to saveBitmapAsFile, message: ${it.message}")
                    }
                }.start()
        }

        return OtherCategoryCustomCapsule(
            context.resources.getString(R.string.capsule_edit),
            CapsuleType.EDIT,
            CapsuleAction.EDIT,
            CommonUtil.getResourceUri(R.drawable.ai_select_edit),
            object : TextExtractionDrawHelper.OnCapsuleClickListener {
                override fun onClick() {
                    // The tap is logged before the save starts, so it is counted even when the
                    // save later fails.
                    SALoggingHelper.sendActionExecution(CapsuleAction.EDIT)
                    runnable.run()
                }
            })
    }

    /**
     * Copy all is returned as an InvalidCapsule with just a label and no click listener.
     */
    fun getCopyAllCapsule(): InvalidCapsule {
        return InvalidCapsule(context.getString(R.string.add_to_copy_all))
    }

    /**
     * The label is the fixed string "QR" rather than a string resource.
     */
    fun getBarcodeCapsule(
        list: List<BarcodeTypeClippedData>,
        select: BarcodeTypeClippedData
    ): QrCapsule {
        return QrCapsule(
            "QR", CapsuleActionType.OTHER,
            object : TextExtractionDrawHelper.OnCapsuleClickListener {
                override fun onClick() {
                    LockScreenHelper.requestDismissKeyguard(context, {
                        // indexOf uses equals, so a duplicate entry resolves to its first
                        // position, and a select missing from list gives -1. If drawHelper is
                        // null, the tap does nothing after the keyguard step.
                        val indexOf = list.indexOf(select)
                        textExtractionDataExtractor.drawHelper?.showBarcodeDialog(indexOf)
                    })
                }
            }, CapsuleAction.QR_CODE
        )
    }

    fun getAddToWalletCapsule(list: List<ScreenCategoryClippedData>): Capsule {
        // Only the first entry is used, and first() throws NoSuchElementException on an empty
        // list. The ActionManager is built here once and reused by the click listener.
        val addToWallet = list.first()
        val actionManager =
            ActionManager(context, addToWallet.imageUri, addToWallet.jsonObject)
        val capsuleType = actionManager.classification.convertToCapsuleActionType()
        // The title falls back to "Wallet" and the icon to Uri.EMPTY only when their getters
        // throw. The catch blocks do not handle a value that is merely null.
        return ScreenCategoryCapsule(try {
            actionManager.title
        } catch (e: Exception) {
            "Wallet"
        }, capsuleType, (try {
            actionManager.iconUri
        } catch (e: Exception) {
            Uri.EMPTY
        })!!, object : TextExtractionDrawHelper.OnCapsuleClickListener {
            override fun onClick() {
                LockScreenHelper.requestDismissKeyguard(context, {
                    Log.d(TAG, "AddToWalletCapsule onClick $capsuleType")
                    actionManager.runAction()
                    // The session is closed with forcedClose false right after runAction, inside
                    // the keyguard callback. So nothing happens if the keyguard is never
                    // dismissed.
                    closingCallback.invoke(false)
                })

            }
        }, CapsuleAction.ADD_TO_SAMSUNG_WALLET)
    }

    /**
     * The match is exact and case-sensitive. "Boardingpass" maps to a boarding pass, while
     * "boardingpass" or any other string maps to OTHER.
     */
    private fun String.convertToCapsuleActionType() = when (this) {
        "Boardingpass" -> CapsuleActionType.WALLET_BOARDING_PASS
        "Coupon" -> CapsuleActionType.WALLET_COUPON
        else -> CapsuleActionType.OTHER
    }

    /**
     * Launches the in-app ScreenWriterActivity on an already saved image. The capture region goes
     * in as an integer Rect and the screen size as reveal bounds.
     */
    fun startEditActivity(filePathName: String) {
        val rect = boundaryRect.toRect()
        // The screen size comes back as an x, y pair. Kotlin's Array<Int> is an Integer[], which
        // is Serializable, so it goes into the intent through the Serializable extra.
        val revealBounds: Array<Int> = DeviceUtils.getScreenSize(context).run {
            return@run arrayOf(x, y)
        }

        val intent = Intent()
        intent.setClassName(
            context.packageName, "com.samsung.android.app.smartcapture.screenwriter.ScreenWriterActivity"
        )
        // NEW_TASK is required because the context here need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("savepath", filePathName)
        intent.putExtra("from", "aiselect")
        intent.putExtra("tooltype", "edge")
        intent.putExtra("smartselect_type", "lasso")
        intent.putExtra("startFromEdge", true)
        intent.putExtra("revealBounds", revealBounds)
        // Rect is Parcelable, so the region travels as a parcel extra.
        intent.putExtra("thumbnailBounds", rect)
        // Only ActivityNotFoundException is caught, and any other launch failure propagates to the
        // caller. Because the failure is swallowed, the edit flow still runs
        // closingCallback(false) even when no editor opened.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, " ScreenWriterActivity ActivityNotFoundException $e")
        }
    }

    /**
     * The note builder gets the OCR result, which may be null, along with the selected data type
     * and the target bitmap. This lets it choose between text and image content.
     */
    fun getAddToNoteCapsule(): PopupActionCapsule {
        val param = AddToNoteCapsuleBuilder().also {
            it.setTargetContext(context)
            it.setTextExtractionDataExtractor(textExtractionDataExtractor)
            it.setClosingCallback(closingCallback)
            it.setTargetOcrResult(ocrResult)
            it.setTargetSelectedDataType(selectedDataType)
            it.setTargetBitmap(targetBitmap)
        }

        return param.build()
    }


}
