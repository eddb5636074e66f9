/*
 * Opens a scanned link through ActionUtil's browser-launch Intent, with a sign-in label as the
 * action title. The link selection matches the other browser-launch actions, and only the title
 * resource differs.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action.uri

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.URIParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.common.ActionUtil

internal class SamsungAccountLinkOpenAction(
    context: Context,
    private val parsedResult: ParsedResult
) : Action(context) {

    override fun getIntent(): Intent {
        // Only URI-typed results are cast to read their uri. Every other type uses displayResult,
        // so a result of another type still produces an Intent rather than failing.
        val link = when (parsedResult.type) {
            ParsedResultType.URI -> {
                (parsedResult as URIParsedResult).uri
            }

            else -> {
                parsedResult.displayResult
            }
        }
        return ActionUtil.getLaunchBrowserIntent(link)
    }

    @StringRes
    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_sign_it_in_now
    }
}
