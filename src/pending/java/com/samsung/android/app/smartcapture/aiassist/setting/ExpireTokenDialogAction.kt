/*
 * Builds and shows an alert asking the user to sign in to the account again, themed from the token
 * manager's stored context. When that context is null, nothing is built or shown. The dialog is
 * saved on the manager before show is called, and its OK button has an empty handler.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

import android.app.AlertDialog
import android.view.ContextThemeWrapper
import com.samsung.android.app.smartcapture.aiassist.R

internal object ExpireTokenDialogAction {
    operator fun invoke() {
        AiSelectSATokenManager.context?.let {
            AiSelectSATokenManager.tokenExpireDialog = AlertDialog.Builder(
                ContextThemeWrapper(
                    it,
                    R.style.SeslDialogTheme
                )
            )
                .setTitle(it.getString(R.string.ai_select_samsung_account))
                .setMessage(it.getString(R.string.ai_select_need_sign_in_again_error))
                .setPositiveButton(
                    it.getString(R.string.ok)
                ) { _, _ -> }
                .create()
            AiSelectSATokenManager.tokenExpireDialog?.show()
        }
    }
}
