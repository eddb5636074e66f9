/*
 * A host binds a LinearLayout, gives it an OCR result and, if it has one, classification JSON for
 * app capsules; each change ends in a redraw of the row. The host follows translate toggles and
 * taps through the two listeners.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import android.net.Uri
import android.widget.LinearLayout
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

/**
 * The row of capsules (quick actions) under an image's recognized text: copy all, add to note,
 * translate, one per entity found, and app capsules from the image's classification.
 */
interface CapsuleHelper {
    fun initCapsuleLayout(layout: LinearLayout)

    fun setOcrResult(ocrResult: OcrResult)

    fun addActionCapsule(imageUri: Uri, jsonObject: JsonObject)

    /**
     * Told when translate is turned off through turnOffTranslate in the implementation.
     */
    var translateCapsuleListener: TranslateCapsuleListener?

    fun invalidateCapsuleLayout()

    /**
     * In CapsuleHelperImpl, onClick fires for taps on entity capsules and app capsules, and the
     * more-button calls fire when that button is drawn and when it is pressed.
     */
    interface CapsuleListener {
        fun onAdd(capsuleActionType: CapsuleActionType)

        fun onClick(capsuleActionType: CapsuleActionType)

        fun onMoreButtonAppear()

        fun onMoreButtonClick()
    }
}
