/*
 * Offers to add a recognized boarding pass to the wallet app. The title and the support check
 * query the wallet's content provider through ContentResolver.call, and support falls back to the
 * enabled state of an older receiver component. runAction reads the QR value and type from the
 * JSON kept by getContainer, packs them into an extras bundle and launches the wallet through a
 * deep link. Nothing is cached, so every property read repeats the provider or PackageManager
 * query.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds

class BoardingPassContainerFactory : BaseContainerFactory() {
    override val title: String
        get() {
            // This default is kept when the provider cannot be reached or returns no bundle. A
            // returned bundle without the label key gives an empty label instead, because
            // getString with a default never yields null.
            var appLabel = WALLET_LABEL_DEFAULT

            try {
                val uri = Uri.parse(WALLET_SHARE_GLOBAL_URI)
                val contentResolver = context?.contentResolver
                val bundle = contentResolver?.call(
                    uri, WALLET_SHARE_GLOBAL_METHOD,
                    WALLET_SHARE_GLOBAL_ARG_LABEL, null
                )

                appLabel = bundle?.getString(WALLET_LABEL_KEY, "") ?: appLabel

            } catch (e: Exception) {
                Log.e(TAG, "Exception occurred while get app name from wallet : $e")
            }

            // The label fills the placeholder of the add_to string. Without a context the format
            // is just "%s", so the title is the bare label, for example "Wallet".
            return String.format(context?.getString(ResourceIds.string.add_to) ?: "%s", appLabel)
        }

    override val iconUri: Uri
        get() = getResourceUri(ResourceIds.drawable.capsule_traveling, context)

    override val isSupportAction: Boolean
        get() {
            // The or short-circuits, so the component check runs only when the provider does not
            // list the feature.
            val isSupported = isSupportBoardingPass || isSupportOldBoardingPass
            if (!isSupported) {
                Log.i(TAG, "Wallet doesn't support boarding pass.")
            }

            return isSupported
        }

    private val isSupportBoardingPass: Boolean
        get() {
            try {
                val uri = Uri.parse(WALLET_SHARE_GLOBAL_URI)
                val contentResolver = context?.contentResolver
                // A null context or a null reply from the provider ends as unsupported.
                // Exceptions, such as an unknown provider authority, are logged and also give
                // false.
                val bundle = contentResolver?.call(
                    uri, WALLET_SHARE_GLOBAL_METHOD,
                    WALLET_SHARE_GLOBAL_ARG_SUPPORT, null
                ) ?: return false

                val supportedList =
                    bundle.getStringArrayList(BUNDLE_KEY_GET_SUPPORTED_FEATURE_LIST)
                // Support requires the exact entry "BOARDING_PASS" in the returned feature list.
                if (supportedList == null || supportedList.isEmpty()) {
                    return false
                }

                return supportedList.contains(SUPPORTED_FEATURE_LIST_BOARDING_PASS)

            } catch (e: Exception) {
                Log.i(TAG, "Exception during check wallet app : $e")
            }

            return false
        }

    private val isSupportOldBoardingPass: Boolean
        get() {
            var isSupported = false

            try {
                // Only an explicit COMPONENT_ENABLED_STATE_ENABLED counts. The default state, a
                // disabled component, or a null context (which makes state null) all leave
                // isSupported false.
                val state =
                    context?.packageManager?.getComponentEnabledSetting(
                        ComponentName(
                            WALLET_PACKAGE_NAME,
                            WALLET_CLASS_NAME
                        )
                    )
                if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    isSupported = true
                }

            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, "Samsung Wallet is not installed")
            } catch (e: Exception) {
                Log.e(TAG, "Exception occurred while check wallet app : $e")
            }

            return isSupported
        }

    override fun runAction(): Boolean {
        Log.i(TAG, "runAction")

        // This re-runs both support queries. When they fail, nothing is launched, yet the method
        // still returns true.
        if (isSupportAction) {
            val bundle = Bundle()
            val qrDataSequence = json?.get(JSON_KEY_QR_CODE_VALUE)?.asString
            // If QrCodeValue is absent, toString on the null value puts the text "null" into the
            // extra.
            bundle.putString(INTENT_KEY_QR_DATA, qrDataSequence.toString())

            val barcodeFormat = json?.get(JSON_KEY_QR_CODE_TYPE)?.asString
            // For example, "PDF_417" maps to 2048, while a missing type or a name not in the table
            // gives -1, the same as "UNKNOWN".
            val barcodeFormatCode = BARCODE_LOOKUP_TABLE[barcodeFormat] ?: -1
            bundle.putInt(INTENT_KEY_QR_FORMAT, barcodeFormatCode)

            // Only whether the QR data is empty is logged, not the data itself.
            Log.i(
                TAG,
                "Send boarding pass intent : " + qrDataSequence.isNullOrEmpty()
            )

            val intent = Intent().apply {
                // The intent names no package or component, so it resolves to whichever activity
                // handles this deep-link scheme. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
                // context start it.
                data = Uri.parse(WALLET_URI)
                putExtras(bundle)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }

        return true
    }

    companion object {
        val TAG = "BoardingPassContainerFactory"
        const val WALLET_CLASS_NAME = "com.samsung.android.spay.BoardingPassReceiver"
        const val WALLET_PACKAGE_NAME = "com.samsung.android.spay"
        /**
         * The label and support queries share this provider URI and method. The ARG constants
         * select which information a call returns, and the label comes back under
         * WALLET_LABEL_KEY.
         */
        const val WALLET_SHARE_GLOBAL_URI =
            "content://com.samsung.android.spay.common.share/global"
        const val WALLET_SHARE_GLOBAL_METHOD = "GET_global"
        const val WALLET_SHARE_GLOBAL_ARG_LABEL = "wallet_app_label_info"
        const val WALLET_SHARE_GLOBAL_ARG_SUPPORT = "support_add_item_from_external_app"
        const val WALLET_LABEL_KEY = "app_label"
        const val WALLET_LABEL_DEFAULT = "Wallet"
        const val WALLET_URI = "samsungpay://launch?action=usbpc_add"
        const val INTENT_KEY_QR_DATA = "extra_key_qr_data"
        const val INTENT_KEY_QR_FORMAT = "extra_key_qr_format"
        const val BUNDLE_KEY_GET_SUPPORTED_FEATURE_LIST = "get_supported_feature_list"
        const val SUPPORTED_FEATURE_LIST_BOARDING_PASS = "BOARDING_PASS"
        const val JSON_KEY_QR_CODE_VALUE = "QrCodeValue"
        const val JSON_KEY_QR_CODE_TYPE = "QrCodeType"

        // Barcode format names mapped to the numeric format codes sent to Wallet.
        val BARCODE_LOOKUP_TABLE = mapOf(
            "UNKNOWN" to -1,
            "ALL_FORMATS" to 0,
            "CODE_128" to 1,
            "CODE_39" to 2,
            "CODE_93" to 4,
            "CODABAR" to 8,
            "DATA_MATRIX" to 16,
            "EAN_13" to 32,
            "EAN_8" to 64,
            "ITF" to 128,
            "QR_CODE" to 256,
            "UPC_A" to 512,
            "UPC_E" to 1024,
            "PDF_417" to 2048,
            "AZTEC" to 4096
        )
    }
}
