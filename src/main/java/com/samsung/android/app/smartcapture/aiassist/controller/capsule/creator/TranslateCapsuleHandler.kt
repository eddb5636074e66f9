/*
 * Builds the translate capsule for a screenshot selection and runs the image-overlay translation
 * when the capsule is toggled. createTranslateCapsule configures the translator and returns null
 * when translation is unavailable. Otherwise it wires a listener whose on-path starts an
 * asynchronous overlay request. Results reach the capsule through a Consumer that is replaced once
 * the capsule exists, so the capsule's toggle state follows success or failure. On success the
 * overlaid bitmap is masked to the rounded boundary by addTransparent for the view background and
 * cropped by removeTransparent for the selection; failure and toggle-off both clear the selection
 * and reset the capsule controls.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.TranslateCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageOverlayHelper
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleController
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropBoundaryRectController
import com.samsung.android.app.smartcapture.aiassist.model.capsule.TranslateCapsule
import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.RectOffset
import com.samsung.android.app.smartcapture.aiassist.util.AiSelectLogger
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.aiassist.vi.OverlayConfigs
import com.samsung.android.app.smartcapture.aiassist.view.TextExtractionView
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.textextraction.ImageOverlayHelperWrapper
import java.util.function.Consumer

object TranslateCapsuleHandler {
    /**
     * Result codes matched in onFail only to choose the logged reason; any other code is logged as
     * an unexpected error.
     */
    const val RESULT_CODE_LANGUAGE_PACK_NOT_AVAILABLE: Int = -100
    const val RESULT_CODE_ERROR_EMPTY_BLOCK_LIST: Int = -200

    private var TAG: String = javaClass.getSimpleName()
    val log: Logger = Logger.getLogger("TranslateCapsuleHandler")

    /**
     * Shared failure path: clears the selection with no bitmap, turns translate off, and, if the
     * text button is on, toggles its listener off before turning the button off. With a null
     * controller only the selection is cleared.
     */
    private fun operateTranslationFailure(
        toggleSelection: (Boolean, Bitmap?) -> Unit,
        capsuleController: CapsuleController?
    ) {
        toggleSelection(false, null)
        capsuleController?.turnOffTranslate()
        if (capsuleController?.textButtonManager?.isTextButtonOn() == true) {
            // The `== true` check above proves capsuleController is non-null here, so no safe call
            // is needed.
            capsuleController.textButtonClickListener.toggleOff()
            capsuleController.turnTextButton(false)
        }
        capsuleController?.translateCapsuleClickListener?.toggleOff()
    }

    fun createTranslateCapsule(
        context: Context, translator: ImageOverlayHelperWrapper, ocrResult: OcrResult,
        screenshot: Bitmap, textExtractionView: TextExtractionView,
        capsuleController: CapsuleController?, offsetForHandler: RectOffset,
        forceOnTranslate: Boolean, cornerRadius: Float, boundaryRect: RectF,
        cropBoundaryRectController: CropBoundaryRectController,
        toggleSelection: (Boolean, Bitmap?) -> Unit
    ): TranslateCapsule? {
        // Does nothing until the capsule exists and replaces it
        var translateOperationConsumer: Consumer<Boolean> = Consumer { }
        log.info("translation Capsule created")
        // Both settings are applied before isAvailable, so the availability check runs with them.
        translator.setNeedToDownloadLangPack(true)
        translator.setCheckImageMinimumSizeOnTranslation(false)

        // When unavailable no listener or capsule is created and the caller gets null.
        if (!translator.isAvailable(ocrResult, screenshot)) {
            log.debug("Translate isn't available")
            return null
        }

        val translateCapsuleListener: TranslateCapsuleListener = object : TranslateCapsuleListener {
            override fun onTranslateOn() {
                // Each toggle-on re-initialises the translator with a fresh token and cancels any
                // task still running before requesting a new overlay.
                translator.init(TranslationTokenInfo(), screenshot, ocrResult)
                translator.cancelCurrentTask()
                translator.doImageOverlay(object : ImageOverlayHelper.ImageOverlayResultCallback {
                    override fun onFail(resultCode: Int) {
                        val errorMessage = when (resultCode) {
                            RESULT_CODE_LANGUAGE_PACK_NOT_AVAILABLE -> "Needs to download Language Pack"
                            RESULT_CODE_ERROR_EMPTY_BLOCK_LIST -> "Block is empty"
                            else -> "Unexpected error from Translation module"
                        }
                        log.error("onFail: $resultCode, reason : $errorMessage")
                        operateTranslationFailure(toggleSelection, capsuleController)
                        // By the time this callback runs the consumer has been replaced at capsule
                        // creation, so this sets the capsule's toggle state to false.
                        translateOperationConsumer.accept(false)
                    }

                    override fun onSuccess(overlaidBitmap: Bitmap) {
                        // Success is reported before the staleness checks below, so the toggle
                        // reads true even when the result is then ignored.
                        translateOperationConsumer.accept(true)
                        if (overlaidBitmap.isRecycled) {
                            log.warning("translated bitmap is recycling! ignore operation")
                            return
                        }
                        // boundaryRect is the rect captured when the capsule was built; if the
                        // crop changed while translating, the overlay no longer matches the
                        // selection and is dropped.
                        if (boundaryRect != cropBoundaryRectController.validBoundaryRect) {
                            log.warning("boundary rect is changed during translate. ignore operation")
                            return
                        }
                        capsuleController?.let {
                            it.dismissCapsuleDialog()
                            // An active text button is switched off before translate is shown as
                            // on, so the two modes are not on together.
                            if (it.textButtonManager.isTextButtonOn()) {
                                it.textButtonManager.toggleState = 2
                                it.textButtonClickListener.toggleOff(true)
                            }
                            it.translateCapsuleClickListener.toggleOn()
                        }
                        // A mutable ARGB_8888 copy is made, and both the masked background and the
                        // cropped selection are built from it.
                        val koreanBitmap: Bitmap? = overlaidBitmap.copy(
                            Bitmap.Config.ARGB_8888, true
                        )
                        val makeTransparentTranslatedBitmap: Bitmap = addTransparent(
                            koreanBitmap!!,
                            offsetForHandler,
                            cornerRadius,
                            cropBoundaryRectController.validBoundaryRect
                        )
                        textExtractionView.setBackground(
                            BitmapDrawable(context.resources, makeTransparentTranslatedBitmap)
                        )

                        var newIntRect = Rect()
                        // roundOut takes the smallest integer rect enclosing the float rect, e.g.
                        // left 10.4 and right 20.2 become 10 and 21.
                        boundaryRect.roundOut(newIntRect)
                        val subsetBitmap = removeTransparent(
                            koreanBitmap,
                            newIntRect
                        )
                        // If the rounded rect falls outside the bitmap, the full masked bitmap is
                        // used as the selection instead.
                        val finalBitmap: Bitmap? =
                            if (subsetBitmap == null) makeTransparentTranslatedBitmap else subsetBitmap
                        toggleSelection(true, finalBitmap)
                        capsuleController?.turnTextButton(false)
                        capsuleController?.dismissCapsuleDialog()
                        capsuleController?.translateCapsuleClickListener?.toggleTranslating()
                    }
                })
            }

            override fun onTranslateOff() {
                // Removes the translated overlay by resetting the view background to transparent
                // before clearing the selection.
                textExtractionView.setBackground(ColorDrawable(Color.TRANSPARENT))
                toggleSelection(false, null)
                capsuleController?.dismissCapsuleDialog()
                capsuleController?.translateCapsuleClickListener?.toggleOff()
            }
        }

        val translateCapsule: TranslateCapsule = TranslateCapsule(
            context,
            CommonUtil.getResourceUri(R.drawable.ai_select_capsule_translate),
            forceOnTranslate,
            translator,
            translateCapsuleListener
        )

        // The listener's callbacks read the captured variable, so they call this consumer rather
        // than the initial no-op.
        translateOperationConsumer = Consumer<Boolean> { isSuccess: Boolean ->
            translateCapsule.updateToggleState(isSuccess)
        }

        return translateCapsule
    }

    /**
     * Returns the sub-bitmap only when the rect lies fully inside the image. For example, rect
     * (10,20,110,70) on a 200x100 bitmap yields a 100x50 bitmap; a rect with right 210 on that
     * bitmap is logged and yields null.
     */
    private fun removeTransparent(originalBitmap: Bitmap, boundaryRect: Rect): Bitmap? {
        if (boundaryRect.left >= 0 && boundaryRect.top >= 0 &&
            boundaryRect.right <= originalBitmap.width && boundaryRect.bottom <= originalBitmap.height
        ) {
            return Bitmap.createBitmap(
                originalBitmap, boundaryRect.left, boundaryRect.top, boundaryRect.width(), boundaryRect.height()
            )
        } else {
            AiSelectLogger.d(TAG, "Wrong bitmap size during remove transparent. "
                    + boundaryRect.left + ", " + boundaryRect.top + ", " + boundaryRect.width() + ", "
                    + boundaryRect.height() + ", " + originalBitmap.width + ", " + originalBitmap.height
            )
            return null
        }
    }

    /**
     * Builds an output the same size as the input with everything outside the rounded boundary
     * made transparent. The rounded rect is drawn opaque with a default Paint into a second
     * bitmap, and the translated image is drawn into the first. Compositing the second over the
     * first with DST_IN keeps the image pixels only where the mask has alpha.
     */
    private fun addTransparent(
        originalBitmap: Bitmap, offsetForHandler: RectOffset, cornerRadius: Float?,
        boundaryRect: RectF
    ): Bitmap {
        // Keeping the input size means boundaryRect coordinates address the same pixels in both
        // bitmaps.
        val newEnglishWidth = originalBitmap.width
        val newEnglishHeight = originalBitmap.height

        // create a new transparent background bitmap
        val inBitmap: Bitmap = Bitmap.createBitmap(newEnglishWidth, newEnglishHeight, Bitmap.Config.ARGB_8888)
        val shapeCanvas = Canvas(inBitmap)

        val inBitmapText: Bitmap = Bitmap.createBitmap(newEnglishWidth, newEnglishHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(inBitmapText)
        canvas.drawColor(Color.TRANSPARENT)
        // draw a round rect
        val paint = Paint()
        // A null or -1 radius selects the default block corner radius from OverlayConfigs.
        val localRadius =
            if (cornerRadius == null || cornerRadius == -1f) {
                OverlayConfigs.blockCornerRadius
            } else cornerRadius

        canvas.drawRoundRect(
            boundaryRect,
            localRadius,
            localRadius,
            paint
        )

        // draw translate english text
        shapeCanvas.drawBitmap(originalBitmap, 0f, 0f, paint)

        // change to xfer mode
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
        // Draws the rounded-rect mask as the source with DST_IN, so destination pixels are scaled
        // by the mask's alpha. Pixels outside the rect, where the mask alpha is 0, become fully
        // transparent.
        shapeCanvas.drawBitmap(inBitmapText, 0f, 0f, paint)
        return inBitmap
    }
}
