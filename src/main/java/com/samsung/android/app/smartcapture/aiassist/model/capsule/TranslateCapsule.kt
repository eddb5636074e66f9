/*
 * Models the translate toggle chip and tracks whether translation is on. Toggling on only forwards
 * to the external listener, and isOn turns true later when updateToggleState reports the outcome,
 * which also notifies toggleStateListener. Toggling off forwards and clears isOn at once, without
 * calling toggleStateListener.
 */
package com.samsung.android.app.smartcapture.aiassist.model.capsule

import android.content.Context
import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.TranslateCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper.OnToggleCapsuleListener
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.textextraction.ImageOverlayHelperWrapper

class TranslateCapsule constructor(val context: Context, val icon: Uri, var defaultValue: Boolean,
    val translator: ImageOverlayHelperWrapper, val externalListener: TranslateCapsuleListener) :
    Capsule(context.resources.getString(R.string.translate),
        CapsuleType.TRANSLATE, listOf(CapsuleAction.TRANSLATE)) {

    companion object {

        const val TAG = "ToggleCapsule"
    }

    override val title: String = context.resources.getString(R.string.translate)
    /**
     * Uses title as the format argument, so title must be declared and initialized above this
     * line.
     */
    val titleToTurnOn: String =
        String.format(context.resources.getString(R.string.ai_select_translate_turn_on),
            title)
    val titleToTurnOff: String =
        String.format(context.resources.getString(R.string.ai_select_translate_turn_off), title)

    /**
     * Starts from the constructor value; later toggles change isOn but never defaultValue.
     */
    var isOn: Boolean = defaultValue


    /**
     * Does nothing until replaced, so assign it before updateToggleState runs or the change goes
     * unreported.
     */
    var toggleStateListener =
        java.util.function.Consumer<Boolean> {}

    val toggleCapsuleListener: OnToggleCapsuleListener =
        object : OnToggleCapsuleListener {
            override fun onToggleOff() {
                android.util.Log.d(TAG, "translateCapsule OffClick")
                externalListener.onTranslateOff()
                isOn = false
            }

            override fun onToggleOn() {
                android.util.Log.d(TAG, "CapsuleListener onClick TRANSLATE")
                // isOn is left unchanged here and changes only when updateToggleState receives the
                // result.
                externalListener.onTranslateOn()
            }
        }

    /**
     * Passing false after a failed turn-on keeps the chip off and still informs
     * toggleStateListener.
     */
    fun updateToggleState(isSuccess: Boolean) {
        isOn = isSuccess
        toggleStateListener.accept(isSuccess)
    }
}
