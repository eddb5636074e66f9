/*
 * Swallows a conversion error: the Throwable is neither logged nor rethrown, so its cause is lost.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

/**
 * A failed conversion is only logged, so the atomic references keep their earlier values.
 */
internal object ImageTranslatorConvertLangCodesFailure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        LibLogger.d("ImageTranslator", "lang pack convert fail")
    }
}
