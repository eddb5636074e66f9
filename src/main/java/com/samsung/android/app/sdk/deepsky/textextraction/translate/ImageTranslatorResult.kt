/*
 * Models each outcome of an image translation request as one closed set of cases: a rendered
 * bitmap, an in-painted bitmap, an error code or a release message.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.graphics.Bitmap

sealed class ImageTranslatorResult {
    data class RenderSuccess(val requestId: Int, val bitmap: Bitmap) : ImageTranslatorResult()
    data class InPaintingSuccess(val requestId: Int, val bitmap: Bitmap) : ImageTranslatorResult()
    data class Failure(val requestId: Int, val errorCode: Int) : ImageTranslatorResult()
    /**
     * Release carries only a string and no request id, unlike the other three cases.
     */
    data class Release(val value: String) : ImageTranslatorResult()
}
