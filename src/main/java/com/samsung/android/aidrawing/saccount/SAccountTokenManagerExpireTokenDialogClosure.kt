/*
 * Builds and shows the sign-in-again dialog for an expired account token, using the context held
 * by SAccountTokenManager and storing the dialog back there so other code can reach it.
 */
package com.samsung.android.aidrawing.saccount

import android.app.AlertDialog
import android.view.ContextThemeWrapper
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent

internal class SAccountTokenManagerExpireTokenDialogClosure : suspend (Unit) -> Unit? {
    override suspend fun invoke(unit: Unit): Unit? =
        SAccountTokenManager.context?.let {
            SAccountTokenManager.tokenExpireDialog =
                AlertDialog.Builder(ContextThemeWrapper(it, R.style.AiDrawingThemeBase))
                    .setTitle(it.getString(R.string.ai_drawing_samsung_account))
                    .setMessage(it.getString(R.string.ai_drawing_need_sign_in_again_error))
                    // Dismissing the dialog kills the process.
                    .setOnDismissListener { _ ->
                        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.KillProcess)
                    }
                    .setPositiveButton(it.getString(R.string.ok)) { _, _ -> }
                    .create()
            SAccountTokenManager.tokenExpireDialog?.show()
        }
}
