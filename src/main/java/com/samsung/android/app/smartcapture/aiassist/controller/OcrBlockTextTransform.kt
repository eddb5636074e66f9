/*
 * Stateless function object that returns each OCR block's string unchanged, so the transform adds
 * no separator and does no trimming.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult

/**
 * Maps an OCR block to its text, for use as a transform when joining blocks into one character
 * sequence.
 */
internal object OcrBlockTextTransform :
    (OcrResult.BlockInfo) -> CharSequence {
    override fun invoke(block: OcrResult.BlockInfo): CharSequence = block.string
}
