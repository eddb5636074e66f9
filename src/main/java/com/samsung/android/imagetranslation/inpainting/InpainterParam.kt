package com.samsung.android.imagetranslation.inpainting

import android.graphics.Bitmap
import com.samsung.android.imagetranslation.data.LttOcrResult

/**
 * An image whose recognized text the engine is to erase, under the request id it answers to.
 */
class InpainterParam(val requestId: Int, val inputBitmap: Bitmap?, val lttOcrResult: LttOcrResult)
