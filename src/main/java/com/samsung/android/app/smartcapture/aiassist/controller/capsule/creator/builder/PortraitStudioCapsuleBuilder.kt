/*
 * Builds the drawing-assist capsule. Its click, handled by PortraitStudioClickListener, writes the
 * current bitmap to media storage and opens a photo editor on it. The builder holds the Uri
 * callback and the editor's package and activity names that the listener reads, so
 * setPortraitStudioCallback must be called before the capsule can be clicked.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.net.Uri

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class PortraitStudioCapsuleBuilder : BasicCapsuleBuilder() {
    private val TAG = "PortraitStudioCapsule"
    internal val log = Logger.getLogger(TAG)

    lateinit var callback : ((Uri) -> Unit)

    /**
     * This package is granted read access to the written image, and together with
     * CLASS_NAME_SIMPLE_PHOTO_EDITOR it forms the explicit launch component.
     */
    internal val PHOTO_EDITOR = "com.sec.android.mimage.photoretouching"
    internal val CLASS_NAME_SIMPLE_PHOTO_EDITOR = "$PHOTO_EDITOR.SPEActivity"

    override fun build(): AiAssistCapsule {
        return AiAssistCapsule(
            context.resources.getString(R.string.ai_select_capsule_portrait_studio),
            CommonUtil.getResourceUri(R.drawable.ai_select_portrait_studio_icon),
            PortraitStudioClickListener(this),
            CapsuleAction.DRAWING_ASSIST
        )
    }

    fun setPortraitStudioCallback(targetCallback : ((Uri) -> Unit)){
        this.callback = targetCallback
    }
}
