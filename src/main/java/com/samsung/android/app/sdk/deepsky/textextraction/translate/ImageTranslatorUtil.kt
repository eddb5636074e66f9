/*
 * Filters paired translation results in place, where a block in the model's target list and the
 * result at the same index are kept or dropped together. trimSkippingCases runs the same-language
 * filter first and then the source-language validity filter. Each filter rebuilds both lists from
 * the surviving pairs and logs how many results were removed.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate

import com.samsung.android.app.sdk.deepsky.textextraction.languagepack.LanguageUtil
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

object ImageTranslatorUtil {

    private const val TAG = "ImageTranslatorUtil"

    private fun isAutoTranslationMode(textTranslator: TextTranslator): Boolean {
        return textTranslator.getSourceLanguage() == "Auto"
    }

    private fun trimInvalidSourceLanguage(
        resultList: MutableList<ImageTranslateResult>,
        model: ImageTranslatorModel,
    ) {
        val prevSize = resultList.size
        // zip stops at the shorter list, so a length mismatch also drops the longer list's tail;
        // for example, 5 blocks and 4 results leave at most 4 of each.
        val (first, second) = (model.targetBlockInfoList zip resultList).filter { pair ->
            LanguageUtil.isNormalLanguage(pair.second.sourceLang)
        }.unzip()
        model.targetBlockInfoList.run {
            clear(); addAll(first.toMutableList())
        }
        resultList.run {
            clear(); addAll(second.toMutableList())
        }
        LibLogger.i(
            TAG,
            "trimInvalidSourceLanguage: ${prevSize - resultList.size} results trimmed"
        )
    }

    private fun trimSameSourceAndTargetLanguage(
        textTranslator: TextTranslator,
        resultList: MutableList<ImageTranslateResult>,
        model: ImageTranslatorModel,
    ) {
        val prevSize = resultList.size
        if (isAutoTranslationMode(textTranslator)) {
            // This runs only when the source language is the exact string "Auto". It drops any
            // result whose detected source equals its target, while a fixed source leaves both
            // lists untouched and logs 0.
            val (first, second) = (model.targetBlockInfoList zip resultList).filter { (_, imgTr) ->
                imgTr.sourceLang != imgTr.targetLang
            }.unzip()
            model.targetBlockInfoList.run {
                clear(); addAll(first.toMutableList())
            }
            resultList.run {
                clear(); addAll(second.toMutableList())
            }
        }
        LibLogger.i(
            TAG,
            "trimSameSourceAndTargetLanguage: ${prevSize - resultList.size} results trimmed"
        )
    }

    fun trimSkippingCases(
        textTranslator: TextTranslator,
        resultList: MutableList<ImageTranslateResult>,
        model: ImageTranslatorModel,
    ) {
        trimSameSourceAndTargetLanguage(textTranslator, resultList, model)
        trimInvalidSourceLanguage(resultList, model)
    }
}
