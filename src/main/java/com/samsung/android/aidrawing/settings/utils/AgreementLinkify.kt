/*
 * Builds a SpannableString over the sentence and attaches each given span to its label. It then
 * installs LinkMovementMethod, so taps on clickable spans reach them.
 */
package com.samsung.android.aidrawing.settings.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Shows an agreement sentence in a TextView with its link labels made clickable.
 */
object AgreementLinkify {

    /**
     * Each label of [links] is looked up in [text] and given the span at the same index of
     * [spans]; a label that the text does not hold stays plain.
     */
    fun setClickableSpanText(textView: TextView, text: String, links: List<String>, spans: List<Any>) {
        val spannable = SpannableString(text)
        links.forEachIndexed { index, link ->
            val start = text.indexOf(link)
            // Only a label's first occurrence gets its span. For "Read the Terms" with the label
            // "Terms", the span covers 9 to 14.
            if (link.isNotEmpty() && start >= 0 && index < spans.size) {
                spannable.setSpan(spans[index], start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
