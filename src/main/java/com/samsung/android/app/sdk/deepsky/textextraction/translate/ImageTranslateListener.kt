/*
 * Reports the outcome of a single image translation: either a finished response or a skip result
 * code.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

interface ImageTranslateListener {
    fun onImageTranslateFinished(response: String)

    fun onImageTranslateSkipped(resultCode: Int)
}
