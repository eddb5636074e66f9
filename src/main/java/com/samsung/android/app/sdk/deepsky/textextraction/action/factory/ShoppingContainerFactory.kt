/*
 * Shopping capsule: the same web-search action as the book capsule, with only the title string and
 * the icon changed.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.app.SearchManager
import android.content.Intent
import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds

/**
 * Searches the web for the item the image shows ("Name").
 */
internal class ShoppingContainerFactory : BaseContainerFactory() {
    override val title: String
        get() = context?.getString(ResourceIds.string.search_on_google) ?: ""

    override val iconUri: Uri
        get() = getResourceUri(ResourceIds.drawable.capsule_shopping, context)

    override fun runAction(): Boolean {
        // Without "Name" it returns false; otherwise the name is searched exactly as given.
        val name = json?.get(JSON_KEY_NAME)?.asString ?: return false
        context?.startActivity(
            Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }

    companion object {
        const val JSON_KEY_NAME = "Name"
    }
}
