/*
 * Turns a scanned product code into a browser intent that runs a web search for it.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action

import android.content.Context
import android.content.Intent
import com.google.zxing.client.result.ParsedResult
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.common.ActionUtil

class SearchProductAction(context: Context, private val parsedResult: ParsedResult) :
    Action(context) {
    override fun getIntent(): Intent {
        return ActionUtil.getLaunchBrowserIntent(GOOGLE_PRODUCT_URL_PREFIX + parsedResult.displayResult)
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_view
    }

    companion object {
        private const val GOOGLE_PRODUCT_URL_PREFIX = "http://google.com/search?q="
    }
}
