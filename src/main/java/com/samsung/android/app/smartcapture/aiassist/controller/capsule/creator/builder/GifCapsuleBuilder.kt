/*
 * Builds the GIF capsule, whose click starts a service in the smartcapture package in GIF
 * selection mode for the selected region. startGifService packs the rectangle and several boolean
 * flags into extras. It then starts the service through SepWrapper under the focused user's
 * handle. build only wires the click to startGifService, passing boundaryRect as it is at tap
 * time.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder

import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.os.UserHandle
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.CommonToolbarController
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleType
import com.samsung.android.app.smartcapture.aiassist.model.capsule.OtherCategoryCustomCapsule
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper

class GifCapsuleBuilder : BasicCapsuleBuilder() {

    /**
     * Recomputed on every read: each access looks up the focused user id, logs it under
     * CommonToolbarController's tag and creates a new handle, which by its type may be null.
     */
    private val userHandle: UserHandle?
        get() {
            val focusedUserId = DeviceUtils.getFocusedUserId(context)
            Log.i(CommonToolbarController.TAG, "focusedUserId : $focusedUserId")

            return DeviceUtils.createUserHandle(focusedUserId)
        }

    private fun startGifService(selectedBoundaryRect: RectF) {
        val intent = Intent().apply {
            setClassName(
                "com.samsung.android.app.smartcapture",
                "com.samsung.android.app.smartcapture.smartselect.SmartClipMainService"
            )
            addFlags(
                (Intent.FLAG_ACTIVITY_NO_USER_ACTION
                        or Intent.FLAG_ACTIVITY_NEW_TASK)
            )

            // The keyguard flag is sampled from the application context when the intent is built,
            // so it reflects the lock state at the moment of the tap.
            val bundle = Bundle().apply {
                putString("select_mode", "GIF")
                putParcelable("boundaryRect", selectedBoundaryRect)
                putBoolean("isPreviewVisible", false)
                putBoolean(
                    "isKeyguardLocked",
                    DeviceUtils.isKeyguardEnabled(context.applicationContext)
                )
                putBoolean("startFromEdge", true)
            }

            putExtras(bundle)
        }

        // The user handle is resolved here, at start time, so the service is started for whichever
        // user is focused when the capsule is tapped.
        SepWrapper.Context.semStartServiceAsUser(context, intent, userHandle)
    }

    override fun build(): Capsule {
        val name = context.resources.getString(R.string.capsule_gif)
        val type = CapsuleType.GIF
        val action = CapsuleAction.CREATE_GIF
        val resourceUri = CommonUtil.getResourceUri(R.drawable.ai_select_capsule_gif)

        // Unlike the drawing-assist and search capsules, this click never calls
        // appClosingCallback.
        val onClickListener = TextExtractionDrawHelper.OnCapsuleClickListener {
            startGifService(boundaryRect)
        }

        return OtherCategoryCustomCapsule(name, type, action, resourceUri, onClickListener)
    }
}
