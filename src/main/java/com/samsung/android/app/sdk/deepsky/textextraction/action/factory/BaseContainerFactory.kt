/*
 * Gives concrete factories a default getContainer that only keeps the JSON object, plus a shortcut
 * for building resource URIs for icons.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject
import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManagerUtils

abstract class BaseContainerFactory : AbstractContainerFactory() {
    /**
     * Null until getContainer runs; subclasses read their fields from it later, for example in
     * runAction.
     */
    var json: JsonObject? = null
    override fun getContainer(subObject: JsonObject) {
        json = subObject
    }

    fun getResourceUri(resId: Int, context: Context?): Uri {
        return ActionManagerUtils.getResourceUri(context, resId)
    }
}
