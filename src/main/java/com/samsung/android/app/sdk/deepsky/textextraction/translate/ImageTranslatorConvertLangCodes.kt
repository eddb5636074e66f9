/*
 * Reads the block's sourceLang and targetLang and passes each one through
 * convertOnDeviceLangCodeToDisplayLangCode. A null from the converter is stored as it is, so a
 * reader must handle null references even after a successful run.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import java.util.concurrent.atomic.AtomicReference

/**
 * Fills the two atomic references with display codes so that the caller can read them after this
 * runs.
 */
internal class ImageTranslatorConvertLangCodes(
    private val sourceLangPackCode: AtomicReference<String?>,
    private val translator: ImageTranslator,
    private val result: ImageTranslateResult,
    private val targetLangPackCode: AtomicReference<String?>,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // The source and target codes are converted separately, so a failure on the target leaves
        // the source already set.
        sourceLangPackCode.set(translator.textTranslator.convertOnDeviceLangCodeToDisplayLangCode(result.sourceLang))
        targetLangPackCode.set(translator.textTranslator.convertOnDeviceLangCodeToDisplayLangCode(result.targetLang))
    }
}
