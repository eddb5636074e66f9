/*
 * Settings preference that swaps in a custom layout and fills its text views each time it is
 * bound. One view gets a Korean-only notice. Another gets a creativity description chosen from the
 * S Pen and China flags. A third gets privacy text in which two phrases become clickable spans,
 * each opening an account web page through a view intent.
 */
package com.samsung.android.aidrawing.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.rune.AiDrawingRune
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.saccount.AiFeatureController
import com.samsung.android.aidrawing.settings.utils.AgreementLinkify

import java.util.ArrayList

class AiDrawingCustomViewPreference @SuppressLint("RestrictedApi")
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Preference(
    context, attrs, defStyleAttr
) {
    init {
        layoutResource = R.layout.ai_drawing_custom_view_preference
    }

    /**
     * Branch order matters: the combined S Pen and China case must come first, or the S Pen-only
     * branch would catch it. For example, with both flags true the result is the China S Pen
     * string; with both false it is the generic non-S Pen string.
     */
    private fun getUnleashYourCreativityDesc(): String {
        return when {
            AiDrawingRune.SUPPORT_SPEN && AiDrawingRune.SUPPORT_AI_DRAWING_CHINA -> {
                context.getString(R.string.ai_drawing_desc_unleash_your_creativity_chn)
            }

            AiDrawingRune.SUPPORT_SPEN -> {
                context.getString(R.string.ai_drawing_desc_unleash_your_creativity)
            }

            AiDrawingRune.SUPPORT_AI_DRAWING_CHINA -> {
                context.getString(R.string.ai_drawing_desc_unleash_your_creativity_for_non_spen_chn)
            }

            else -> context.getString(R.string.ai_drawing_desc_unleash_your_creativity_for_non_spen)
        }
    }

    private fun linkify(textView: TextView) {
        val checkOurPrivacyStr = context.getString(R.string.ai_drawing_desc_check_our_privacy)
        // The resource wraps each link phrase in placeholder pairs. "See %1$sPrivacy%2$s and
        // %3$sTerms%4$s" yields "Privacy" and "Terms". If a marker is missing,
        // substringAfter/substringBefore return the whole string instead.
        val privacyPolicy = checkOurPrivacyStr.substringAfter("%1\$s").substringBefore("%2\$s")
        val termsOfServices = checkOurPrivacyStr.substringAfter("%3\$s").substringBefore("%4\$s")
        // Links and listeners are matched by position, so the privacy link must stay first and the
        // terms link second in both lists.
        val links: MutableList<String> = ArrayList()
        links.add(privacyPolicy)
        links.add(termsOfServices)

        val privacyPolicyListener = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(
                            AiFeatureController.getSamsungAccountURI(
                                "PN",
                                context
                            )
                        )
                        // A new-task flag is needed because the preference's context need not be
                        // an Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }
        }
        // This is the same as the privacy listener, except that it passes a different code to get
        // the URI.
        val termOfServicesListener = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(
                            AiFeatureController.getSamsungAccountURI(
                                "TC",
                                context
                            )
                        )
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                )
            }
        }

        val listeners: MutableList<Any> = ArrayList()
        listeners.add(privacyPolicyListener)
        listeners.add(termOfServicesListener)

        // Formatting with four empty strings removes the placeholders, leaving the plain sentence
        // that contains the extracted link phrases for the spans to find.
        AgreementLinkify.setClickableSpanText(textView, String.format(checkOurPrivacyStr,"","","",""), links, listeners)
    }

    @SuppressLint("RestrictedApi")
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // The superclass binds the holder first, so the custom text set below overrides anything
        // the default binding writes.
        super.onBindViewHolder(holder)

        // Set text for "When you generate..." on Korean models
        if (DeviceUtils.isKoreanModel) {
            val whenYouGenerateTxv = holder.findViewById(R.id.when_you_generate_desc_text_view) as TextView
            whenYouGenerateTxv.text =
                context.getString(R.string.ai_drawing_desc_when_you_generate_kor)
        }

        // Set text for "Unleash your creativity..."
        val unleashTxv = holder.findViewById(R.id.ai_drawing_desc_unleash_your_creativity_text_view) as TextView
        // The text is worked out again on every bind, so it always follows the current flag
        // values.
        unleashTxv.text = getUnleashYourCreativityDesc()

        // Set text for "Check our privacy..."
        val checkOurPrivacyTxv = holder.findViewById(R.id.settings_check_our_privacy_text_view) as TextView
        linkify(checkOurPrivacyTxv)
    }
}
