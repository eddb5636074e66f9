/*
 * Splits the SIM operator code from TelephonyManager into its country and network parts, and reads
 * the SIM country ISO code to tell whether the SIM is from China. getMCC and getMNC both go
 * through getSimOperator. It turns a missing service, a null code or one shorter than three
 * characters into an empty string, so callers get "" rather than an exception.
 */
package com.samsung.android.app.settings.updatechecker.checker

import android.content.Context
import android.telephony.TelephonyManager

import com.samsung.android.app.smartcapture.baseutil.log.Log

import java.util.Locale

object SimOperatorUtils {
    const val TAG: String = "SimOperatorUtils"
    private const val EMPTY_STRING = ""

    /**
     * 국가코드 가져오기. (Mobile Country Code)
     */
    @JvmStatic
    fun getMCC(context: Context): String {
        val simOperator: String = getSimOperator(context)
        if (simOperator.length == 0) {
            return EMPTY_STRING
        } else {
            try {
                // The first three characters are the country code, so "310260" gives "310";
                // getSimOperator has already turned shorter codes into "".
                return simOperator.substring(0, 3)
            } catch (e: IndexOutOfBoundsException) {
                Log.e(TAG, "IndexOutOfBoundsException : e = $e", e)
            }
            return EMPTY_STRING
        }
    }

    /**
     * 이동통신사 번호 가져오기. (Mobile Network Code)
     */
    @JvmStatic
    fun getMNC(context: Context): String {
        val simOperator: String = getSimOperator(context)
        if (simOperator.length == 0) {
            return EMPTY_STRING
        } else {
            try {
                // Everything after the first three characters, so "310260" gives "260", and a code
                // of exactly three characters gives "".
                return simOperator.substring(3)
            } catch (e: IndexOutOfBoundsException) {
                Log.e(TAG, "IndexOutOfBoundsException : e = $e", e)
            }
            return EMPTY_STRING
        }
    }

    private fun getSimOperator(context: Context): String {
        val telephonyManager: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val simOperator: String? = telephonyManager?.simOperator
        if (simOperator == null || simOperator.length < 3) {
            return EMPTY_STRING
        }
        return simOperator
    }

    /**
     * 중국 지역의 SIM카드인지 구분.
     */
    @JvmStatic
    fun isChinaSimLocation(context: Context): Boolean {
        val iso1Country: String = getSimLocation(context)

        return iso1Country == "CN"
    }

    /**
     * SIM카드 위치 지역정보.
     */
    fun getSimLocation(context: Context): String {
        val telephonyManager: TelephonyManager =
                (context.getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager

        // Uppercased so that the comparison with "CN" in isChinaSimLocation does not depend on the
        // case the system returns.
        return telephonyManager.simCountryIso.uppercase(Locale.getDefault())
    }
}
