/*
 * Maps raw result codes to a few callback constants and forwards the mapped value to an optional
 * image translation callback. A null callback only logs a warning and receives nothing.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper

class ResultCallbackWrapper {

    fun sendResult(
        resultCallback: TextExtractionDrawHelper.ImageTranslationResultCallback?,
        resultCode: Int,
    ) {
        if (resultCallback == null) {
            LibLogger.w(TAG, "callback is null")
            return
        }

        LibLogger.d(TAG, "resultCode " + resultCode)

        // Raw 0 becomes RESULT_SUCCESS and the six listed codes become the auth error value 2. Any
        // other code, such as 1234 or a negative number, becomes RESULT_UNDEFINED (-1).
        when (resultCode) {
            0 -> {
                resultCallback.onResult(ResultCallbackConstants.RESULT_SUCCESS)
            }

            // error codes that map to the authentication and authorization result
            2100,
            2200,
            2500,
            2600,
            2601,
            2602 -> {
                resultCallback.onResult(ResultCallbackConstants.RESULT_ERROR_FOR_AUTHENTICATION_AND_AUTHORIZATION)
            }

            else -> {
                resultCallback.onResult(ResultCallbackConstants.RESULT_UNDEFINED)
            }
        }
    }

    companion object {
        private const val TAG = "ResultCallbackWrapper"
    }

}
