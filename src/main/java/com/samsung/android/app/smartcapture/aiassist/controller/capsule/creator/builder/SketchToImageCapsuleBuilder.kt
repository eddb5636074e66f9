/*
 * Builds the sketch-to-image capsule with the AI drawing label and icon. When clicked, its
 * SketchToImageClickListener reads this builder's context, screenshot, selection bounds, extractor
 * and closing callback. TAG and log are internal so that the listener can log under this tag.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.AiAssistCapsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.log.Logger

class SketchToImageCapsuleBuilder : BasicCapsuleBuilder() {
    internal val TAG = "SketchToImageCapsule"
    internal val log = Logger.getLogger(TAG)

    override fun build(): AiAssistCapsule {
        return AiAssistCapsule(
            context.resources.getString(R.string.ai_drawing_label),
            CommonUtil.getResourceUri(R.drawable.ai_select_ai_drawing),
            SketchToImageClickListener(this),
            CapsuleAction.SKETCH_TO_IMAGE
        )
    }
}
