/*
 * Handles a click on the add-to-note capsule. It first checks the helper's isNoteAppEnabled. If
 * that passes, it reports the click, turns the OcrResult into text with getOcrText and starts the
 * helper's add-to-note intent in the helper's context. Otherwise it shows a short error toast.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import android.widget.Toast

import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

/**
 * Click handler for the add-to-note capsule, guarded by whether the note app is usable.
 */
internal class CapsuleHelperImplAddToNoteOnClick(
    private val capsuleHelper: CapsuleHelperImpl, private val result: OcrResult
) : () -> Unit {
    override fun invoke() {
        LibLogger.d("CapsuleHelper", "onClick ADD_TO_NOTE")
        // When the note app is not enabled, no click is reported and only an error toast appears.
        if (capsuleHelper.isNoteAppEnabled()) {
            // The click is reported before the intent is built and started.
            capsuleHelper.capsuleListener?.onClick(CapsuleActionType.ADD_TO_NOTE)
            // The whole OcrResult is turned into one string here, at click time, and that string
            // is what getAddToNoteIntent receives.
            val intent = capsuleHelper.getAddToNoteIntent(capsuleHelper.getOcrText(result))
            capsuleHelper.context.startActivity(intent)
        } else {
            LibLogger.d("CapsuleHelper", "onClick ADD_TO_NOTE but app not exists")
            // capsule_unknown_error is a string resource id, so makeText looks up the localized
            // message itself.
            Toast.makeText(
                capsuleHelper.context,
                ResourceIds.string.capsule_unknown_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
