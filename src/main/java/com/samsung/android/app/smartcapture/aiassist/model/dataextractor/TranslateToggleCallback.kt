/*
 * Applies the outcome of a translation toggle to its extractor. It sets the text selection and
 * translation modes, updates the overlay's full-screen translate state when the toggle came from
 * the first page, and handles the stored translated bitmap. A null bitmap never replaces the
 * stored one.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

import android.graphics.Bitmap

import com.samsung.android.app.smartcapture.aiassist.view.OverlayView

/**
 * Callback for a translate toggle; isEnable is the new translation state.
 */
internal class TranslateToggleCallback(
    val extractor: TextExtractionDataExtractor,
    val isFromFirstPage: Boolean
) : Function2<Boolean,Bitmap?, Unit> {
    override fun invoke(isEnable: Boolean, translatedBitmap: Bitmap?) {
        // Text selection is turned back on only when translation is off and the text button was
        // already on; a missing controller counts as off.
        extractor.isTextSelectionMode =
            !isEnable && (extractor.capsuleController?.textButtonManager?.isTextButtonOn() ?: false)

        extractor.isTranslationMode = isEnable

        // A cleared reference, or a view that is not an OverlayView, skips the update.
        if (isFromFirstPage) {
            (extractor.weakView.get() as? OverlayView)?.updateViewForFullscreenTranslate(isEnable)
        }

        // The old translated bitmap is recycled on disable before any new bitmap is stored.
        if (!isEnable) {
            extractor.recycleTranslateBitmap()
        }

        if (translatedBitmap != null) {
            extractor.translatedBitmap = translatedBitmap
        }
    }
}
