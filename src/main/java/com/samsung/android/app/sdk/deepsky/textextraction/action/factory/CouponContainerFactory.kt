/*
 * Coupon capsule: the title is the add_to format filled with the wallet app's label. It is offered
 * only while that package is installed, and its action sends the image straight to it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Intent
import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.action.ActionManagerUtils

/**
 * Hands the coupon image to the wallet app, when it is installed.
 */
internal class CouponContainerFactory : BaseContainerFactory() {
    override val title: String
        get() = String.format(
            context?.getString(ResourceIds.string.add_to) ?: "%s",
            ActionManagerUtils.getPackageLabel(context, WALLET_PACKAGE_NAME),
        )

    override val iconUri: Uri
        get() = getResourceUri(ResourceIds.drawable.capsule_coupon, context)

    /**
     * Checked on every read, so an install or removal shows at the next check.
     */
    override val isSupportAction: Boolean
        get() = ActionManagerUtils.isPackageInstalled(context, WALLET_PACKAGE_NAME)

    override fun runAction(): Boolean {
        // The intent targets the wallet package only, and FLAG_GRANT_READ_URI_PERMISSION lets that
        // app read imageUri.
        context?.startActivity(
            Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .setPackage(WALLET_PACKAGE_NAME)
                .putExtra(Intent.EXTRA_STREAM, imageUri)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
        // Returns true even when context is null and nothing was started.
        return true
    }

    companion object {
        const val WALLET_PACKAGE_NAME = "com.samsung.android.spay"
    }
}
