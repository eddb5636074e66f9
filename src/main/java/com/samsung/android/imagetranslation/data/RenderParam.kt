/*
 * A mutable holder filled field by field before a render call. Every field starts empty, with null
 * bitmaps and result and an empty list and language, so a reader sees only what a caller set.
 */
package com.samsung.android.imagetranslation.data

import android.graphics.Bitmap
import com.samsung.android.imagetranslation.LttEngineListener

/**
 * What the engine needs to draw translated text over an image: the image (and, when the source
 * text was erased first, the erased image), where the text stands, the translation of each block
 * and the target language. The 4.x engine reports to lttEngineListener.
 */
class RenderParam {
    var inputBitmap: Bitmap? = null
    var inPaintedBitmap: Bitmap? = null
    var lttOcrResult: LttOcrResult? = null
    /**
     * This starts as an empty list rather than null, so reading it before it is set yields no
     * translations instead of failing.
     */
    var trlResult: List<String> = emptyList()
    var destLanguage: String = ""
    var lttEngineListener: LttEngineListener? = null
}
