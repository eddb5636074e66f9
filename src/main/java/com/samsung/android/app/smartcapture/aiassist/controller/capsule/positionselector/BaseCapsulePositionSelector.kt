/*
 * Maps a capsule to an integer slot for the current selection mode. The companion factory picks
 * one subclass per SelectedDataType, and each subclass tests the capsule in a fixed order,
 * returning the position of the first matching CapsulePosition. The two title checks here are
 * shared by those subclasses.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.positionselector

import android.content.Context
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.TranslateCapsule
import com.samsung.android.app.smartcapture.aiassist.model.selectiontype.SelectedDataType

abstract class BaseCapsulePositionSelector {

    /**
     * Returns a CapsulePosition slot value, 0 to 3 or Integer.MAX_VALUE, for this capsule.
     */
    abstract fun getCapsulePosition(context: Context, capsule : Capsule) : Int

    fun isSaveAsStickerCapsule(context: Context, capsule : Capsule) : Boolean {
        // An empty resource string never matches, so then no capsule, not even one with an empty
        // title, counts as save-as-sticker.
        return context.resources.getString(R.string.capsule_save_as_sticker).isNotEmpty()
                && capsule.title.equals(context.resources.getString(R.string.capsule_save_as_sticker))
    }

    fun isTranslateCapsule(context: Context, capsule : Capsule) : Boolean {
        // Both the TranslateCapsule type and the localized translate title are required; either
        // alone is not enough.
        return capsule is TranslateCapsule
                && context.resources.getString(R.string.translate).isNotEmpty()
                && capsule.title.equals(context.resources.getString(R.string.translate))
    }

    companion object {
        /**
         * Modes without a branch fall to InvalidSelector, which puts every capsule at 0.
         */
        fun getCapsulePositionSelector(mode : SelectedDataType) : BaseCapsulePositionSelector {
            return when (mode) {
                SelectedDataType.IMAGE_ONLY -> { ImageModeCapsulePositionSelector() }
                SelectedDataType.TEXT_ONLY, SelectedDataType.LAZY_TEXT_ONLY -> { TextModeCapsulePositionSelector() }
                SelectedDataType.TEXT_IMAGE, SelectedDataType.LAZY_TEXT_WITH_IMAGE -> { TextAndImageModeCapsulePositionSelector() }
                SelectedDataType.QR -> { QrModeCapsulePositionSelector() }
                SelectedDataType.SCREEN_CATEGORY -> { ScreenCategoryCapsulePositionSelector() }
                SelectedDataType.SEGMENTATION -> { SegmentationCapsulePositionSelector() }
                else -> InvalidSelector()
            }
        }
    }
}
