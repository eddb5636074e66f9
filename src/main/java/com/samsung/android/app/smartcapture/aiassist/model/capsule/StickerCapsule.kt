/*
 * Describes a sticker chip whose action list is always SAVE_AS_STICKER alone, so callers supply
 * only a title, an action type and a listener.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper.OnCapsuleClickListener
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil

data class StickerCapsule(override val title: String,
    override val capsuleActionType: CapsuleActionType,
    val listener: OnCapsuleClickListener) :
    Capsule(title, CapsuleType.STICKER, listOf(CapsuleAction.SAVE_AS_STICKER)) {

    /**
     * Built anew on each read from the sticker drawable through CommonUtil; nothing is cached.
     */
    val icon: Uri
        get() = CommonUtil.getResourceUri(R.drawable.ai_select_sticker)
}
