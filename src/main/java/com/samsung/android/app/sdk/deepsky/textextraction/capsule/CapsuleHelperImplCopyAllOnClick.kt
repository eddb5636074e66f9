/*
 * Handles a click on the copy-all capsule using the OcrResult it was built with. After reporting
 * to capsuleListener, the helper's getOcrText turns the whole result into one string, and
 * ClipboardUtil copies it through the helper's context.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.ClipboardUtil

/**
 * Click handler for the copy-all capsule: reports the click, then puts the full recognized text on
 * the clipboard.
 */
internal class CapsuleHelperImplCopyAllOnClick(
    private val capsuleHelper: CapsuleHelperImpl,
    private val result: OcrResult
) : () -> Unit {
    override fun invoke() {
        LibLogger.d("CapsuleHelper", "CapsuleListener onClick COPY_ALL")
        // The clipboard copy runs even when no listener is set.
        capsuleHelper.capsuleListener?.onClick(CapsuleActionType.COPY_ALL)
        // The text is built at click time from the result given to the constructor.
        ClipboardUtil.copyClipboard(capsuleHelper.context, capsuleHelper.getOcrText(result))
    }
}
