/*
 * Opens a scanned link through ActionUtil's browser-launch Intent and labels the action with the
 * add-to-friends string. Apart from that title, its behaviour is the same as the other
 * link-opening actions.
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

internal class SamsungHealthLinkOpenAction(
    context: Context,
    private val parsedResult: ParsedResult
) : Action(context) {

    override fun getIntent(): Intent {
        // For a URI result the parsed uri is used. Any other type falls back to its displayResult,
        // which avoids the URIParsedResult cast for those types.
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
        return R.string.barcode_dialog_action_add_to_friends
    }
}
