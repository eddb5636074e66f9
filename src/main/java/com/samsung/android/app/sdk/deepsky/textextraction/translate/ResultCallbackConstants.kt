/*
 * Result codes passed to translation callbacks: success, undefined or an authentication failure.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

object ResultCallbackConstants {
    const val RESULT_SUCCESS = 0
    const val RESULT_UNDEFINED = -1

    const val RESULT_ERROR_FOR_AUTHENTICATION_AND_AUTHORIZATION = 2
}
