/*
 * Location capsule: map title and icon, and an action that opens a geo query for the place the
 * JSON names.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds

/**
 * Shows the place the image names ("Address", else "Name") on a map.
 */
internal class LocationContainerFactory : BaseContainerFactory() {
    override val title: String
        get() = context?.getString(ResourceIds.string.show_on_map) ?: ""

    override val iconUri: Uri
        get() = getResourceUri(ResourceIds.drawable.capsule_location, context)

    override fun runAction(): Boolean {
        // "Address" wins over "Name". A non-primitive value counts as missing, and with neither
        // key it returns false.
        val place = json?.get(JSON_KEY_ADDRESS)?.takeIf { it.isJsonPrimitive }?.asString
            ?: json?.get(JSON_KEY_NAME)?.takeIf { it.isJsonPrimitive }?.asString ?: return false
        context?.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(place))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }

    companion object {
        const val JSON_KEY_ADDRESS = "Address"
        const val JSON_KEY_NAME = "Name"
    }
}
