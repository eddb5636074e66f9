/*
 * Callback contract for concurrent image translation: a finished bitmap per request, a skipped
 * request with its result code, or a release.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

interface ConcurrentImageTranslateListener {
    fun onImageTranslateFinished(requestID: Int, resultBmp: Bitmap)

    fun onImageTranslateReleased()

    fun onImageTranslateSkipped(
        requestID: Int,
        @TranslationResultCode resultCode: Int,
    )
}
