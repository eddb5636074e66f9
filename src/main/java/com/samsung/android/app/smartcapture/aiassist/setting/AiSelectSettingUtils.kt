/*
 * Resolves a three-letter country code from the SIM, the network or the default locale, and uses
 * it to build an account policy URL. It also reads two integer flags from System and Secure
 * settings, and turns a TextView's guide text into spans with a link, bold weight and highlight
 * colour. The object keeps no state apart from its logger. getSamsungAccountURI depends on
 * getIsoCountryCode.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

import android.content.Context
import android.graphics.Typeface
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingsConstants.AI_INSTRUCTION_CONFIRMED_KEY
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingsConstants.KEY_SETTINGS_SECURE_SHOP_DEMO
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingsConstants.SAMSUNG_ACCOUNT_KOREAN_COUNTRY_CODE
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingsConstants.SAMSUNG_ACCOUNT_PRIVACY_NOTICE_TYPE
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingsConstants.SAMSUNG_ACCOUNT_PRIVACY_NOTICE_TYPE_KOR
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.util.ArrayList
import java.util.Locale

object AiSelectSettingUtils {

    private val logger = Logger.getLogger(AiSelectSettingUtils::class.java)

    /**
     * Tries the SIM country first, then the network country if the SIM value is null or empty,
     * then the default locale if the ISO3 result is empty; for example SIM "kr" gives "KOR". A
     * null context fails the cast, and isO3Country throws for codes with no three-letter form; any
     * such exception is logged and the default locale's code is returned.
     */
    fun getIsoCountryCode(context: Context?) = try {
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simCountryIso = tm.simCountryIso
        val iso3Country = if (simCountryIso.isNullOrEmpty()) {
            Locale("", tm.networkCountryIso).isO3Country
        } else {
            Locale("", simCountryIso).isO3Country
        }
        if (iso3Country.isNotEmpty()) {
            iso3Country
        } else {
            Locale.getDefault().isO3Country
        }
    } catch (e: Exception) {
        logger.error("getIsoCountryCode: $e")
        Locale.getDefault().isO3Country
    }

    /**
     * The country code is looked up twice, once for applicationRegion and once for region. The
     * type is swapped only for a privacy-notice request in Korea: uriType "PN" with country "KOR"
     * gives type=PDP, while "TC" stays "TC" there.
     */
    fun getSamsungAccountURI(uriType: String, context: Context): String {
        val isoCountryCode = getIsoCountryCode(context)
        val uri =
            "https://policies.account.samsung.com/terms?appKey=YOUR_APP_KEY" +
                    "&applicationRegion=" +
                    getIsoCountryCode(context) +
                    "&language=" +
                    Locale.getDefault().isO3Language +
                    "&region=" +
                    isoCountryCode +
                    "&type=" +
                    if (uriType == SAMSUNG_ACCOUNT_PRIVACY_NOTICE_TYPE &&
                        isoCountryCode == SAMSUNG_ACCOUNT_KOREAN_COUNTRY_CODE
                    ) {
                        SAMSUNG_ACCOUNT_PRIVACY_NOTICE_TYPE_KOR
                    } else {
                        uriType
                    }
        logger.debug("getSamsungAccountURI = $uri")
        return uri
    }

    /**
     * Returns true only when the System setting is exactly 1; a missing setting reads as 0 and
     * gives false.
     */
    fun isAiInstructionPageConfirmed(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, AI_INSTRUCTION_CONFIRMED_KEY, 0) == 1

    /**
     * Returns true only for a Secure value of 1; a missing value reads as 0, and a
     * SecurityException is logged and also gives false.
     */
    fun isRduModel(context: Context): Boolean {
        try {
            return Settings.Secure.getInt(
                context.contentResolver, KEY_SETTINGS_SECURE_SHOP_DEMO, 0
            ) == 1
        } catch (error: SecurityException) {
            logger.error(error.message.toString())
        }
        return false
    }

    /**
     * linkTextList and linkList are paired by index, so linkList must hold at least as many
     * entries as linkTextList or the lookup throws. Each keyword is matched only at its first
     * occurrence in guideText.
     */
    fun setClickableLinkifySpanText(
        textView: TextView,
        guideText: String,
        linkTextList: ArrayList<String>,
        linkList: ArrayList<out Any>
    ) {
        // The style of a non-italic default typeface at weight 600 is what the StyleSpan below
        // uses.
        val fontWeight = Typeface.create(null as Typeface?, 600, false).style
        val ss = SpannableString(guideText)
        linkTextList.forEachIndexed { index, keyword ->
            val startIndexKeyword = ss.indexOf(keyword)
            val endIndexKeyword = keyword.length + startIndexKeyword
            if (startIndexKeyword >= 0 && endIndexKeyword <= ss.length) {
                // 33 is the same value as Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, which the two spans
                // below use.
                ss.setSpan(linkList[index], startIndexKeyword, endIndexKeyword, 33)
                ss.setSpan(
                    StyleSpan(fontWeight),
                    startIndexKeyword,
                    endIndexKeyword,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ss.setSpan(
                    ForegroundColorSpan(
                        textView.context.getColor(
                            R.color.ai_select_intelligent_settings_activity_highlight_color
                        )
                    ),
                    startIndexKeyword,
                    endIndexKeyword,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                // If any keyword is not found, every span added so far is dropped, the plain text
                // is shown and no movement method is set.
                textView.text = guideText
                return
            }
        }
        Log.d("jdoe", "$ss")

        textView.text = ss
        // Without LinkMovementMethod, taps on the link spans would not reach them.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
