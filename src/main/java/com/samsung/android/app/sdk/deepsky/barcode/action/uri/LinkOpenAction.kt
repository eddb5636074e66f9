/*
 * Turns a scanned result into a browser-launch Intent built by ActionUtil, and labels the action
 * with the open-link string.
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

internal class LinkOpenAction(
    context: Context,
    private val parsedResult: ParsedResult
) : Action(context) {

    override fun getIntent(): Intent {
        // URI results supply their parsed uri field. Any other type falls back to displayResult,
        // so a TEXT result hands its display text to the browser Intent. The cast runs only in the
        // URI branch, so non-URI results do not throw.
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
        return R.string.barcode_dialog_action_open_link
    }
}
