package com.samsung.android.app.sdk.deepsky.barcode.action

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import com.samsung.android.app.sdk.deepsky.barcode.R
import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action
import com.samsung.android.app.sdk.deepsky.barcode.action.di.Injector

class SearchWebAction(
    context: Context,
    private val text: String,
    private val injector: Injector = object : Injector {}
) : Action(context) {

    override fun getIntent(): Intent {
        return injector.intent.apply {
            action = Intent.ACTION_WEB_SEARCH
            putExtra(SearchManager.QUERY, text)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    override fun getTitleId(): Int {
        return R.string.barcode_dialog_action_search_web
    }
}
