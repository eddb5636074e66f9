/*
 * Wraps a system TextClassifier session and classifies a piece of text with fixed extra flags on
 * each request. The session is created once in the constructor and reused for every classifyText
 * call. If the TextClassificationManager service is unavailable, the no-op classifier is used
 * instead.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator

import android.content.Context
import android.os.Bundle
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import com.samsung.android.app.smartcapture.baseutil.log.Log

class TextClassificationHelper(
    private val context: Context
) {
    private val textClassifier: TextClassifier

    init {
        textClassifier = initSession()
    }

    private fun initSession(): TextClassifier {
        val textClassificationManager = context.getSystemService(TextClassificationManager::class.java)
        return if (textClassificationManager != null) {
            textClassificationManager.createTextClassificationSession(
                TextClassificationContext.Builder(
                    context.packageName,
                    TextClassifier.WIDGET_TYPE_TEXTVIEW
                ).build()
            )
        } else {
            Log.w(TAG, "initSession - NO_OP")
            // The framework's NO_OP classifier returns an empty classification, so callers get no
            // entities instead of an exception.
            TextClassifier.NO_OP
        }
    }

    fun classifyText(
        text: String,
        leftText: String = "",
        rightText: String = "",
        languageTags: String? = null,
    ): TextClassification {
        // These flags are attached to every request, whatever the arguments.
        val extras = Bundle().apply {
            putBoolean("is-across-multiple-lines-entity-enabled", true)
            putString("text_source_type_id", "image")
            putBoolean("is-duplicated-entity-enabled", true)
        }
        // The surrounding text is context only; the request range covers just text. For example,
        // leftText "ab" and text "cde" give the range 2 to 5 in "abcde".
        val wholeText = leftText + text + rightText
        val request = TextClassification.Request.Builder(wholeText, leftText.length, leftText.length + text.length)
            .setExtras(extras)
            .build()
        return textClassifier.classifyText(request)
    }

    companion object {
        private const val TAG = "TextClassificationHelper"
    }
}
