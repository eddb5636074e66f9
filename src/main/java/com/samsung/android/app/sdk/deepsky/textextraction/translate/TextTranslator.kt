/*
 * Holds the translation settings and a NeuralTranslator that is built on first use.
 * initSourceLangInfo fixes each block's languages and the set of languages in use. The lang-pack
 * checks read that set, so they mean something only after it has run. translateAll then translates
 * the blocks one at a time on the calling thread, waiting on a latch per block. When all blocks
 * are done, it passes one result code to the callback through ResultCallbackWrapper.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import android.content.Context
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextLanguage
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackConfigConstants
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LangPackManager
import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LanguageUtil
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationErrorCode
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationResult
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslator
import java.util.Locale
import java.util.concurrent.CountDownLatch

/**
 * Translates the text of image blocks with the on-device translator: it detects each block's
 * language (in "Auto" mode), checks the language packs, and fills in each block's translation.
 */
class TextTranslator(private val context: Context, private val langPackManager: LangPackManager) {
    /**
     * Starts in auto mode, which makes initSourceLangInfo detect each block's language.
     */
    private var sourceLanguage = LangPackConfigConstants.LANGUAGE_CODE_AUTO
    /**
     * Taken from the device locale when the object is built, so later locale changes apply only
     * through setTargetLanguage.
     */
    private var targetLanguage = Locale.getDefault().language
    private var tokenInfo = TranslationTokenInfo()
    private var resultCallback: TextExtractionDrawHelper.ImageTranslationResultCallback? = null
    private val resultCallbackWrapper = ResultCallbackWrapper()
    /**
     * Built by getTranslator on first use and dropped by close, after which the next translation
     * builds a new one.
     */
    private var translator: NeuralTranslator? = null
    private var languagesInUse: List<String> = emptyList()

    fun getSourceLanguage(): String = sourceLanguage

    fun getTargetLanguage(): String = targetLanguage

    fun setSourceLanguage(language: String) {
        sourceLanguage = language
    }

    fun setTargetLanguage(language: String) {
        targetLanguage = language
    }

    fun setTokenInfo(info: TranslationTokenInfo) {
        tokenInfo = info
    }

    fun setResultCallback(callback: TextExtractionDrawHelper.ImageTranslationResultCallback) {
        resultCallback = callback
    }

    /**
     * True when some block is in another language than the target one.
     */
    fun isTranslationNeeded(ocrResult: OcrResult): Boolean =
        ocrResult.blockInfoList.any { detectLanguage(it.string).let { lang -> lang.isEmpty() || lang != targetLanguage } }

    /**
     * Sets sourceLang per block, detecting it only in auto mode, and gives every block the current
     * targetLanguage. Example: detected sources ko, ko and fr with target en give ko, fr, en after
     * distinct, minus any code that isNormalLanguage rejects.
     */
    fun initSourceLangInfo(resultList: List<ImageTranslateResult>) {
        resultList.forEach {
            it.sourceLang = if (sourceLanguage == LangPackConfigConstants.LANGUAGE_CODE_AUTO) {
                detectLanguage(it.sourceText)
            } else {
                sourceLanguage
            }
            it.targetLang = targetLanguage
        }
        // The target is always added even when no block uses it, and distinct keeps the first-seen
        // order.
        languagesInUse = (resultList.map { it.sourceLang }.filter { LanguageUtil.isNormalLanguage(it) } + targetLanguage).distinct()
    }

    /**
     * False while languagesInUse is still empty, that is, before initSourceLangInfo has run.
     */
    fun isLangPackDownloadNeeded(): Boolean = languagesInUse.any { !langPackManager.isLangPackInstalled(it) }

    fun showLangPackDownloadDialog() {
        // Asks only for the packs that are not yet installed among the languages in use.
        langPackManager.requestDownload(languagesInUse.filter { !langPackManager.isLangPackInstalled(it) })
    }

    fun isOnDeviceTranslationAvailable(sourceLang: String, targetLang: String): Boolean =
        langPackManager.isLangPackInstalled(sourceLang) && langPackManager.isLangPackInstalled(targetLang)

    /**
     * The language's name in the user's language ("English"), or null for an unknown code.
     */
    fun convertOnDeviceLangCodeToDisplayLangCode(langCode: String): String? =
        Locale.forLanguageTag(langCode).displayLanguage.ifEmpty { null }

    /**
     * Translates the blocks in turn and blocks the calling thread on each one until its result or
     * error callback counts down that block's latch.
     */
    fun translateAll(resultList: List<ImageTranslateResult>) {
        // Only the last error's code is kept, and a later success does not reset it. One failed
        // block makes the whole batch report that code, and 0 means every block succeeded.
        var resultCode = 0
        resultList.forEach { result ->
            val translated = StringBuilder()
            val latch = CountDownLatch(1)
            getTranslator().translate(
                result.sourceText,
                result.sourceLang,
                result.targetLang,
                { onTranslationResult(translated, latch, it) },
                { error ->
                    resultCode = error.code
                    onTranslationError(translated, result.sourceText, latch, error)
                },
            )
            // The await has no timeout, so the loop moves on only after one of the two callbacks
            // has run.
            latch.await()
            // Holds the translation, or the source text when the block failed.
            result.targetText = translated.toString()
        }
        // Sent once per call after all blocks, and also for an empty list, in which case the code
        // is 0.
        resultCallbackWrapper.sendResult(resultCallback, resultCode)
    }

    fun translateAll(
        requestId: Int,
        textList: List<ImageTranslateResult>,
        updateSourceLangInfo: Boolean,
    ): List<ImageTranslateResult> {
        LibLogger.i(TAG, "translateAll requestId : $requestId")
        // With false, the blocks' sourceLang and targetLang are used as they already stand.
        if (updateSourceLangInfo) {
            initSourceLangInfo(textList)
        }
        translateAll(textList)
        return textList
    }

    fun close() {
        // Only drops the reference, so the next translation builds a new translator.
        translator = null
    }

    private fun getTranslator(): NeuralTranslator =
        translator ?: NeuralTranslator(context).also { translator = it }

    private fun detectLanguage(text: String): String {
        // Without a text classifier service the detected code is empty.
        val classifier = context.getSystemService(TextClassificationManager::class.java)?.textClassifier
            ?: return ""
        return try {
            val language = classifier.detectLanguage(TextLanguage.Request.Builder(text).build())
            // Only the top hypothesis is used. No hypothesis gives an empty code, which
            // isTranslationNeeded counts as needing translation.
            if (language.localeHypothesisCount > 0) language.getLocale(0).language else ""
        } catch (e: Exception) {
            LibLogger.w(TAG, "detectLanguage failed : $e")
            ""
        }
    }

    companion object {
        private const val TAG = "TextTranslator"

        @JvmStatic
        fun onTranslationResult(translated: StringBuilder, latch: CountDownLatch, result: NeuralTranslationResult) {
            // Each block uses a new builder, so appending leaves exactly one result in it.
            translated.append(result.translatedText)
            latch.countDown()
        }

        /**
         * A failed block keeps its source text, so the image shows it untranslated.
         */
        @JvmStatic
        fun onTranslationError(translated: StringBuilder, sourceText: String, latch: CountDownLatch, error: NeuralTranslationErrorCode) {
            LibLogger.w(TAG, "translation failed : $error")
            translated.append(sourceText)
            latch.countDown()
        }
    }
}
