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

internal class PlayStoreLinkOpenAction(
    context: Context,
    private val parsedResult: ParsedResult
) : Action(context) {

    override fun getIntent(): Intent {
        // The link is chosen as in LinkOpenAction; the store app claims its own links.
        val link = when (parsedResult.type) {
            ParsedResultType.URI -> (parsedResult as URIParsedResult).uri
            else -> parsedResult.displayResult
        }
        return ActionUtil.getLaunchBrowserIntent(link)
    }

    @StringRes
    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_view_in_play_store
    }
}
