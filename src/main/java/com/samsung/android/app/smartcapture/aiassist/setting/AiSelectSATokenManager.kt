/*
 * Obtains and caches an access token from an external account service that is bound over AIDL,
 * together with the API server URL, a country code and the legal age derived from it, all kept in
 * the "ai_select" shared preferences. startServiceAndUpdateTokenWhenNeeded checks login, token age
 * and consent state, then binds the service. onServiceConnected registers an SACallback and
 * requests a token. SACallback.onReceiveAccessToken stores the results and starts a consent check,
 * whose reply reaches sendConsentCheckResult; that may launch a consent screen and then unbinds.
 * The context is captured by isSamsungAccountLoggedIn, and state lives in fields shared by binder
 * callbacks and coroutine chains, with only sendConsentCheckResult synchronized.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

import android.accounts.AccountManager
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import com.msc.sa.aidl.ISACallback
import com.msc.sa.aidl.ISAService
import com.msc.sa.aidl.SACallbackStub
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.MissingResourceException
import kotlinx.coroutines.Job
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AiSelectSATokenManager {
    private val log = Logger.getLogger("AiSelectSATokenManager")

    /**
     * In-memory copy of pref_sa_access_token. isAccessTokenEmpty always reloads it from
     * preferences, while getAccessToken reloads it only when it is empty.
     */
    private var accessToken = ""
    private var accessUrl = ""
    /**
     * Set by sendConsentCheckResult to the type of the mandatory consent whose status is "A", then
     * sent as the type extra of the consent intent.
     */
    var consentType = ""

    /**
     * Null until registerCallback succeeds. It is passed to every service request and to
     * unregisterCallback, and updateExpireTokenWhileGenerating clears it before re-registering.
     */
    private var registrationCode: String? = null
    /**
     * Filled from KEY_REGION_MCC of a token reply. getRegionCode falls back to the device ISO
     * country only while this is empty.
     */
    var regionMcc = ""
    /**
     * Starts true and onCreate sets it back to true, so the first
     * startServiceAndUpdateTokenWhenNeeded after onCreate binds even when the token is fresh.
     */
    var needCheckConsent = true
    /**
     * Counts failed token replies other than the expiry code. It is reset to 0 by every
     * startServiceAndUpdateToken; once it reaches 3 the token is reset instead of requested again.
     */
    var requestRetryCount = 0
    /**
     * An empty object means the policy is not loaded yet. getRegionCode and setLegalAge test
     * length() == 0 to trigger getCountryPolicy.
     */
    private var countryPolicyJson: JSONObject = JSONObject()
    /**
     * Assigned only in isSamsungAccountLoggedIn. Until then, preference, asset and binding calls
     * hit the null-safe chains and do nothing or return defaults.
     */
    private var context: Context? = null
    /**
     * Non-null while an expiry refresh chain runs; both the success and error handlers set it back
     * to null so a later expiry can start a new chain.
     */
    private var tokenRefreshJob: Job? = null

    /**
     * Replaced on every startServiceAndUpdateTokenOnRequest and invoked after a token reply has
     * been stored.
     */
    private var onReceiveAccessToken: (() -> Unit)? = null
    private var onFailed: (() -> Unit)? = null
    /**
     * Non-null means bound. startServiceAndUpdateToken returns early while it is set, and
     * stopSAService nulls it.
     */
    private var service: ISAService? = null
    private var callback: ISACallback? = null

    /**
     * Kept so that onCreate and the dialog's own action can dismiss the expiry dialog.
     */
    private var tokenExpireDialog: AlertDialog? = null

    ///////////////////////////////////////////////////////////////
    //  Constant
    ///////////////////////////////////////////////////////////////

    private const val AI_SELECT_PREFERENCE_NAME = "ai_select"
    /**
     * SACallback accepts token replies only with this request id; any other id resets the stored
     * token.
     */
    private const val REQUEST_ID_GET_ACCESS_TOKEN = 1
    private const val REQUEST_SERVICE_ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE"

    private const val REQUEST_CLIENT_ID = "client_id"
    private const val REQUEST_TYPE = "type"

    // Samsung Account
    private const val SAMSUNG_ACCOUNT_PACKAGE_NAME = "com.osp.app.signin"
    private const val SAMSUNG_ACCOUNT_CLASS_NAME = "com.msc.sa.service.RequestService"
    private const val SAMSUNG_ACCOUNT_ERROR_CODE = "error_code"
    private const val KEY_SAMSUNG_ACCOUNT_CONSENT_LIST = "consent_list"
    private const val SAMSUNG_ACCOUNT_EXPIRE_TOKEN = "expired_access_token"
    /**
     * Error code that makes SACallback reset the token and show the expiry dialog instead of
     * retrying.
     */
    private const val TOKEN_EXPIRE_ERROR_CODE = "SAC_0402"

    private const val REQUEST_LANGUAGE = "language"
    private const val REQUEST_REGION = "region"
    private const val REQUEST_APPLICATION_REGION = "application_region"
    private const val REQUEST_APP_VERSION = "app_version"

    private const val PARAMETER_ADDITIONAL = "additional"
    private const val REQUEST_USE_CACHE = "use_cache"

    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms. isSyncNeededTime requires the elapsed time to be
     * strictly greater than this.
     */
    private const val SYNC_HALF_DAY = 6 * 60 * 60 * 1000

    // child
    private const val KEY_CHILD_ALLOW = "KOR"
    /**
     * Fallback minor age, used when the policy has no match and as the default for the stored
     * legal age.
     */
    private const val KEY_DEFAULT_AGE = 14
    /**
     * Returned by getCountryCodeWithRegionMcc whenever no country lists the given MCC or the
     * policy cannot be read.
     */
    private const val KEY_DEFAULT_MCC = "USA"

    private const val KEY_MCC = "mcc"
    private const val KEY_ALPHA_3 = "alpha-3"
    private const val KEY_CHILD_ACCOUNT = "childAccount"
    private const val KEY_MINOR_AGE = "minorAge"
    private const val KEY_REGION_MCC = "region_mcc"
    private const val KEY_CC = "cc"

    private const val KEY_COUNTRIES = "countries"
    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_API_SERVER_URL = "api_server_url"
    private const val KEY_AUTH_SERVER_URL = "auth_server_url"
    private const val KEY_ERROR_CODE = "error_code"

    private const val POLICY_XML = "samsung_account_policy.xml"
    private const val POLICY_URL = "https://account.samsung.com/policy/v1/countries"

    ///////////////////////////////////////////////////////////////
    //  Method
    ///////////////////////////////////////////////////////////////

    private fun getCountryCodeWithRegionMcc(mcc: String): String {
        log.info("getCountryCodeWithRegionMcc()")

        // Scans every entry under "countries" and returns the alpha-3 value of the first entry, in
        // key iteration order, whose mcc array holds an element equal to the argument. An element
        // stored as a JSON number never equals the string argument.
        try {
            val country = countryPolicyJson.getJSONObject(KEY_COUNTRIES)
            val countriesIterator = country.keys()
            while (countriesIterator.hasNext()) {
                val getCountriesJsonObject = country.get(countriesIterator.next()) as JSONObject
                if (getCountriesJsonObject.has(KEY_MCC)) {
                    val getMccJsonArray = getCountriesJsonObject.get(KEY_MCC) as JSONArray
                    val mccLength = getMccJsonArray.length()
                    for (i in 0 until mccLength) {
                        if (getMccJsonArray[i] == mcc) {
                            return getCountriesJsonObject[KEY_ALPHA_3] as String
                        }
                    }
                }
            }
        } catch (e: Exception) {
            log.error("getCountryCodeWithRegionMcc error:$e")
        }
        log.info("getCountryCodeWithRegionMcc() return default")
        return KEY_DEFAULT_MCC
    }

    private fun getCountryPolicy() {
        log.info("getCountryPolicy()")
        var iStream: InputStream? = null
        var result = ""
        try {
            // Loads the asset copy first so countryPolicyJson holds data even if the network step
            // below fails. If the asset does not parse, the previous value stays.
            readAssetPolicyFile()
        } catch (e: JSONException) {
            log.error("readAssetPolicyFile error:$e")
        }

        try {
            val url = URL(POLICY_URL)
            val con = url.openConnection() as HttpURLConnection

            // Connect timeout of 10,000 ms.
            con.connectTimeout = 10000 // set timeout
            con.requestMethod = "GET"
            con.doInput = true

            val resCode = con.responseCode
            // On a non-200 status, result stays "" and JSONObject("") below throws, so the asset
            // copy is kept.
            if (resCode == HttpURLConnection.HTTP_OK) {
                iStream = con.inputStream
                val reader = BufferedReader(
                    InputStreamReader(iStream, Charset.defaultCharset())
                )
                val readBuffer = StringBuffer()
                val charBuffer = CharArray(1024)
                var bytesRead: Int

                // Reads up to 1024 chars per call until read returns -1.
                while (true) {
                    bytesRead = reader.read(charBuffer)
                    if (bytesRead != -1) {
                        readBuffer.append(String(charBuffer, 0, bytesRead))
                    } else {
                        break
                    }
                }

                reader.close()
                con.disconnect()
                result = readBuffer.toString()
            }
            // Replaces the asset copy only when the downloaded body parses as a JSON object.
            countryPolicyJson = JSONObject(result)
        } catch (e: Exception) {
            log.error("getCountryPolicy error:$e")
        } finally {
            iStream?.close()
        }
    }

    /**
     * Returns the three-letter ISO 639-2 code of the first configured locale, e.g. "eng" for
     * English. It also returns "eng" when the context is unset or the locale has no three-letter
     * code, which raises MissingResourceException.
     */
    private fun getIsoLanguageCode(): String {
        try {
            val currentLocale = context?.resources?.configuration?.locales?.get(0)
            if (currentLocale != null) {
                return currentLocale.isO3Language
            }
        } catch (e: NullPointerException) {
            log.error("getIsoLanguageCode: $e")
        } catch (e: MissingResourceException) {
            log.error("getIsoLanguageCode: $e")
        }
        return "eng"
    }

    private fun getMinorAgeWithCountryCode(countryCode: String): String {
        log.info("getMinorAgeWithCountryCode()")
        try {
            val country = countryPolicyJson.getJSONObject(KEY_COUNTRIES)
            val countriesIterator = country.keys()
            while (countriesIterator.hasNext()) {
                val getCountriesJsonObject = country.get(countriesIterator.next()) as JSONObject
                if (getCountriesJsonObject.has(KEY_ALPHA_3)) {
                    if (getCountriesJsonObject[KEY_ALPHA_3].toString() == countryCode) {
                        val getChildJsonArray =
                            getCountriesJsonObject[KEY_CHILD_ACCOUNT] as JSONObject
                        return getChildJsonArray[KEY_MINOR_AGE].toString()
                    }
                }
            }
        } catch (e: Exception) {
            log.error("getMinorAgeWithCountryCode error:$e")
        }
        log.info("getMinorAgeWithCountryCode() return default")
        return KEY_DEFAULT_AGE.toString()
    }

    private fun getRegionCode(): String {
        // Loads the policy lazily on first use. This can do network I/O through getCountryPolicy.
        if (countryPolicyJson.length() == 0) getCountryPolicy()
        if (regionMcc.isNotEmpty()) {
            // getCountryCodeWithRegionMcc never returns empty, since it gives either a match or
            // KEY_DEFAULT_MCC. So once regionMcc is set, the device country below is never used.
            val mcc = getCountryCodeWithRegionMcc(regionMcc)
            if (mcc.isNotEmpty()) return mcc
        }
        return AiSelectSettingUtils.getIsoCountryCode(context)
    }

    private fun getVersion(): String? {
        return try {
            // If context is null the safe-call chain stops before its arguments are evaluated, so
            // the !! is reached only with a context present. The result is null when the context
            // is unset or the package is not found.
            context?.packageManager
                ?.getPackageInfo(context?.packageName!!, 0)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Has a side effect: it reloads accessToken from preferences, so callers such as
     * requestConsentCheck then use the stored value. With no context the token becomes "" and the
     * result is true.
     */
    private fun isAccessTokenEmpty(): Boolean {
        val preferences = context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)
        accessToken = preferences?.getString("pref_sa_access_token", "") ?: ""
        return if (accessToken.isEmpty()) {
            log.info("Access token is empty, start service")
            true
        } else {
            false
        }
    }

    /**
     * Returns true when there is no context.
     */
    private fun isSyncNeededTime(): Boolean {
        val preferences = context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)
            ?: return true

        val timeString = preferences.getString("pref_sa_access_token_refresh_time", "")
        // A missing or empty stored time counts as 0, so any current clock value is past the
        // threshold. resetAccessToken writes "" here to force the next sync. Example: stored
        // 1,000,000 and now 22,600,001 gives a difference of 21,600,001, which is more than
        // 21,600,000, so the result is true.
        val lastKeyRefreshTime =
            if (timeString.isNullOrEmpty()) 0L else timeString.toLong()
        log.info("Last key sync time :$lastKeyRefreshTime")

        return System.currentTimeMillis() - lastKeyRefreshTime > SYNC_HALF_DAY
    }

    private fun readAssetPolicyFile() {
        val jsonString = StringBuilder()
        var iStream: InputStream? = null
        // Lines are joined without separators. An open or read error is only printed and leaves
        // whatever text was read so far.
        try {
            iStream = context?.assets?.open(POLICY_XML)
            val bufferedReader = BufferedReader(InputStreamReader(iStream))
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                jsonString.append(line)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            iStream?.close()
        }
        // Throws JSONException to the caller when the collected text is not a JSON object,
        // including when nothing was read.
        countryPolicyJson = JSONObject(jsonString.toString())
    }

    private fun registerCallback(): Boolean {
        // Needs a bound service; without one it logs and returns false.
        service ?: return false.also { log.error("fail to register callback : service is null") }
        try {
            // A non-null registration code means success, and that code identifies this client in
            // all later service calls.
            registrationCode = service?.registerCallback("YOUR_CLIENT_ID", context?.packageName, callback)
            if (registrationCode != null) {
                log.info("registerCallback success")
                return true
            }

            // A single second attempt after a null code; after that the result is false.
            registrationCode =
                service?.registerCallback("YOUR_CLIENT_ID", context?.packageName, callback)
            if (registrationCode != null) {
                log.info("registerCallback retry success")
                return true
            }

            log.error("register callback fail, need check logs")
            return false
        } catch (e: Exception) {
            log.error(e, "fail to register callback because of remoteException.")
            return false
        }
    }

    /**
     * Only asks for a token. The boolean the service returns is just logged, and the token itself
     * arrives later through SACallback.onReceiveAccessToken.
     */
    private fun requestAccessToken(expireToken: String) {
        val manager = AccountManager.get(context)
        val samsungAccounts = manager.getAccountsByType(SAMSUNG_ACCOUNT_PACKAGE_NAME)
        // Returns without any request when no account of this type exists on the device.
        if (samsungAccounts.isEmpty()) {
            log.info("requestAccessToken samsungAccount address empty")
            return
        }
        try {
            val bundle = Bundle()
            // Asks the reply bundle to also carry the API and auth server URLs, the country code
            // and the region MCC. SACallback reads three of these.
            val option = arrayOf(KEY_API_SERVER_URL, KEY_AUTH_SERVER_URL, KEY_CC, KEY_REGION_MCC)
            bundle.putStringArray(PARAMETER_ADDITIONAL, option)
            // An empty string means a first request. A non-empty value is sent as the expired
            // token for the service to replace.
            if (expireToken.isNotEmpty()) {
                bundle.putString(SAMSUNG_ACCOUNT_EXPIRE_TOKEN, expireToken)
                log.info("expireToken : ${expireToken.length}")
            }
            val result = service?.requestAccessToken(bundle, registrationCode)
            log.info("requestAccessToken done, regcode:$registrationCode")
            if (result == true) {
                log.info("requestAccessToken success")
            } else {
                log.info("requestAccessToken failed")
            }
        } catch (e: Exception) {
            log.info("requestAccessToken exception: $e")
            // Any exception during the request clears the stored token and its refresh time.
            resetAccessToken()
        }
    }

    private fun requestConsentCheck() {
        // Skips the check when no token is stored. The call also loads the token that is put in
        // the bundle below.
        if (isAccessTokenEmpty()) {
            return
        }
        log.info("requestConsentCheck")

        val version = getVersion()
        val irrc = Bundle()
        irrc.putString(REQUEST_CLIENT_ID, "YOUR_CLIENT_ID")
        irrc.putString(REQUEST_APP_VERSION, version)
        irrc.putString(REQUEST_LANGUAGE, getIsoLanguageCode())
        // getRegionCode runs twice, for region and application region, and may fetch the policy
        // each time only while it is still unloaded.
        irrc.putString(REQUEST_REGION, getRegionCode())
        irrc.putString(REQUEST_APPLICATION_REGION, getRegionCode())
        irrc.putBoolean(REQUEST_USE_CACHE, false)
        irrc.putString(KEY_ACCESS_TOKEN, accessToken)

        val errMsg = try {
            // The object's hashCode is the request id. A successful call's answer comes back
            // through SACallback.onReceiveRequiredConsent.
            service?.requestRequiredConsent(hashCode(), registrationCode, irrc)
            null
        } catch (e: RemoteException) {
            "Request Consent exception error: $e app version : $version"
        }

        // A RemoteException is treated like a failed reply. sendConsentCheckResult(null) then
        // unbinds.
        if (errMsg != null) {
            log.info(errMsg)
            sendConsentCheckResult(null)
        }
    }

    /**
     * Synchronized on the object. Every path that returns normally ends by unbinding the service,
     * and a null bundle does nothing but unbind.
     */
    @Synchronized
    private fun sendConsentCheckResult(resultData: Bundle?) {
        // get check result from samsung account
        if (resultData != null) {
            val resultStr = resultData.getString(KEY_SAMSUNG_ACCOUNT_CONSENT_LIST)

            log.info("sendConsentCheckResult resultData : $resultStr")
            if (isAccessTokenEmpty()) {
                stopSAService()
                return
            }
            // An empty or missing consent list means nothing is pending, so the next
            // startServiceAndUpdateTokenWhenNeeded needs token or time reasons to bind.
            if (TextUtils.isEmpty(resultStr)) {
                log.info("already confirmed")
                needCheckConsent = false
            } else {
                try {
                    val jsonArray = JSONArray(resultStr)
                    if (jsonArray.length() > 0) {
                        val len: Int = jsonArray.length()
                        for (i in 0 until len) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            log.info("consentJason : $jsonObject")
                            val status = jsonObject.getString("status")
                            val mandatory = jsonObject.getBoolean("mandatory")
                            val passed = jsonObject.getBoolean("passed")
                            val type = jsonObject.getString("type")
                            // Entries that are not mandatory, not passed, or lack a status or type
                            // clear the flag and are skipped. Example: for
                            // [{mandatory:false,…},{mandatory:true,passed:true,status:"A",type:"t"}]
                            // the flag goes false, then true, and the consent screen opens with
                            // type "t".
                            if (!mandatory || !passed || TextUtils.isEmpty(status) || TextUtils.isEmpty(
                                    type
                                )
                            ) {
                                needCheckConsent = false
                                continue
                            }
                            // Only the first mandatory, passed entry with status "A" (any case)
                            // launches the consent screen. Mandatory, passed entries with another
                            // status leave the flag as it was.
                            if ("A".equals(status, ignoreCase = true)) {
                                log.info("need confirmed")
                                needCheckConsent = true
                                consentType = type
                                startSamsungAccountConsentAgreement()
                                break
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // A missing key or bad JSON in the list is rethrown unchecked, so the unbind
                    // at the end is skipped.
                    throw RuntimeException(e)
                }
            }
        }
        stopSAService()
    }

    private fun setCurrentAccessToken(token: String) {
        val preferences = context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)
        preferences?.edit()?.putString("pref_sa_access_token", token)?.apply()
        accessToken = token
        // Stamps the refresh time together with the token. resetAccessToken then overwrites this
        // stamp with "" right after.
        updatePreference(
            "pref_sa_access_token_refresh_time",
            System.currentTimeMillis().toString()
        )
        log.info("Update token. Current time : " + System.currentTimeMillis())
    }

    private fun setCurrentAccessUrl(url: String) {
        val preferences = context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)
        preferences?.edit()?.putString("pref_sa_access_url", url)?.apply()
        accessUrl = url
    }

    /**
     * Stores the country code, then its legal age. setLegalAge may load the policy over the
     * network first.
     */
    private fun setCurrentCc(cc: String) {
        val preferences = context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)
            ?: return
        preferences.edit()?.putString("pref_sa_child_cc", cc)?.apply()

        log.info("setCurrentCc cc:$cc")
        val legalAge = setLegalAge(cc)
        preferences.edit()?.putInt("pref_sa_child_cc_legal_age", legalAge)?.apply()
        log.info("setCurrentCc cc:$cc legalAge:$legalAge")
    }

    private fun setLegalAge(cc: String): Int {
        if (countryPolicyJson.length() == 0) getCountryPolicy()

        val strLegalAge = getMinorAgeWithCountryCode(cc)

        log.info("getLegalAge CC:$cc legalAge:$strLegalAge")
        // The minorAge value is converted with toInt. For example, a policy value of 14 gives "14"
        // and then 14; a country that is not found gives KEY_DEFAULT_AGE.
        return strLegalAge.toInt()
    }

    private fun setCurrentRegionMcc(mcc: String) {
        regionMcc = mcc
    }

    private fun startSamsungAccountConsentAgreement() {
        val version = getVersion()
        // The explicit package limits the intent to the account app. FLAG_ACTIVITY_NEW_TASK is
        // needed because the stored context need not be an Activity.
        val intent = Intent("com.samsung.android.samsungaccount.action.REQUEST_CONSENT_AGREEMENT")
        intent.setPackage(SAMSUNG_ACCOUNT_PACKAGE_NAME)
        intent.putExtra(REQUEST_CLIENT_ID, "YOUR_CLIENT_ID")
        intent.putExtra(REQUEST_TYPE, consentType)
        intent.putExtra(REQUEST_LANGUAGE, getIsoLanguageCode())
        intent.putExtra(REQUEST_REGION, getRegionCode())
        intent.putExtra(REQUEST_APPLICATION_REGION, getRegionCode())
        intent.putExtra(KEY_ACCESS_TOKEN, accessToken)
        intent.putExtra(REQUEST_APP_VERSION, version)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    @JvmStatic
    private fun startServiceAndUpdateToken() {
        // The retry count is reset even when the service is already bound and the method returns
        // early.
        requestRetryCount = 0

        if (service != null) return
        log.info("startSAService.")

        val intent = Intent(REQUEST_SERVICE_ACTION)
        intent.component = ComponentName(SAMSUNG_ACCOUNT_PACKAGE_NAME, SAMSUNG_ACCOUNT_CLASS_NAME)
        // Binds through the application context so the connection does not depend on the caller's
        // lifetime. Work continues in connection.onServiceConnected.
        context?.applicationContext?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    private fun startServiceAndUpdateTokenOnRequest(
        onReceive: () -> Unit = {},
        onFailed: () -> Unit = {},
    ) {
        log.info("Token update")

        // Replaces any listeners from an earlier request.
        this.onReceiveAccessToken = onReceive
        this.onFailed = onFailed

        // Unbinds first so that startServiceAndUpdateToken does not return early, and a fresh
        // binding and registration take place.
        stopSAService()
        startServiceAndUpdateToken()
    }

    @JvmStatic
    private fun stopSAService() {
        // Does nothing when not bound.
        if (service == null) return
        // clear data
        unregisterCallback()
        try {
            context?.applicationContext?.unbindService(connection)
        } catch (e: Exception) {
            log.error(e, "exception on unbindService:$e")
        }
        // Cleared even when unbinding threw, so the next start binds again.
        service = null
    }

    private fun unregisterCallback() {
        try {
            if (service != null) {
                service?.unregisterCallback(registrationCode)
            }
        } catch (e: Exception) {
            log.error(e, "exception on unregisterCallback:$e")
        }
    }

    private fun updateChildAccountPreference() {
        val preferences = context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)
            ?: return

        // Writes true for a child account. It writes false only when true was stored, so an
        // unchanged false makes no write.
        if (isChildAccount()) {
            preferences.edit()?.putBoolean("pref_sa_is_child_account", true)?.apply()
        } else {
            if (preferences.getBoolean("pref_sa_is_child_account", false)) {
                preferences.edit()?.putBoolean("pref_sa_is_child_account", false)?.apply()
            }
        }
    }

    private fun updatePreference(key: String, value: String?) {
        // A null value is skipped, while an empty string is written; resetAccessToken relies on
        // that to clear the time.
        if (value == null) return
        val preferences = context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)
            ?: return

        preferences.edit()?.putString(key, value)?.apply()
    }

    fun getAccessToken(): String {
        val preferences = context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)

        // Falls back to preferences only when the in-memory token is empty, and returns "" when
        // both are empty. The refresh time is only logged.
        if (accessToken.isEmpty()) {
            accessToken = preferences?.getString("pref_sa_access_token", "") ?: ""
        }
        val timeString = preferences?.getString("pref_sa_access_token_refresh_time", "")

        log.info("Get access token. Token length : ${accessToken.length} , Synced time : $timeString")
        return accessToken
    }

    fun getAccessUrl(): String {
        // Reads preferences lazily. An empty stored URL leaves the field empty, so the next call
        // reads again.
        if (accessUrl.isEmpty()) {
            val preferences =
                context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE)
            accessUrl = preferences?.getString("pref_sa_access_url", "") ?: ""
        }
        return accessUrl
    }

    fun getLegalAge(): Int {
        // -1 when the context is unset, and KEY_DEFAULT_AGE when no age was ever stored.
        val preferences =
            context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE) ?: return -1

        return preferences.getInt("pref_sa_child_cc_legal_age", KEY_DEFAULT_AGE)
    }

    fun isChildAccount(): Boolean {
        val resolver = context?.contentResolver
        var bundle: Bundle? = null
        if (resolver != null) {
            try {
                bundle = resolver.call(
                    Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"),
                    "isChildAccount",
                    "YOUR_CLIENT_ID",
                    null
                )
            } catch (e: Exception) {
                log.debug(e.toString())
            }
        }

        if (bundle != null) {
            // result_code defaults to 1, so a bundle without it counts as failure. A child account
            // needs code 0 and a message other than "" or "false", e.g. "true" returns true.
            val resultCode = bundle.getInt("result_code", 1)
            val resultMsg = bundle.getString("result_message", "")

            if (resultCode == 0) {
                return resultMsg.isNotEmpty() && resultMsg != "false"
            }
        }

        // A null resolver, a failed call or a null bundle all give false.
        return false
    }

    fun isChildBlockCase(): Boolean {
        val preferences =
            context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE) ?: return false
        val cc = preferences.getString("pref_sa_child_cc", "") ?: ""
        // A stored country code equal to KEY_CHILD_ALLOW never blocks. Any other code, or none,
        // blocks exactly when the account is a child account.
        if (cc == KEY_CHILD_ALLOW && cc.isNotEmpty()) return false
        return isChildAccount()
    }

    fun isSamsungAccountLoggedIn(context: Context): Boolean {
        // Returns true before the context is captured. On such models, methods that need the
        // context find it unset unless an earlier call set it.
        if (AiSelectSettingUtils.isRduModel(context)) return true
        // The only place the shared context is set; every other method depends on this call having
        // run.
        this.context = context
        var bundle: Bundle? = null
        try {
            bundle = context.contentResolver.call(
                Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"),
                "getSamsungAccountId",
                "YOUR_CLIENT_ID",
                null
            )
        } catch (e: Exception) {
            log.info("$e")
        }
        if (bundle != null) {
            val resultCode = bundle.getInt("result_code", 1)
            val resultMsg = bundle.getString("result_message", "")
            // Logged in means result code 0 and a non-empty account id in result_message.
            return if (resultCode == 0) {
                !TextUtils.isEmpty(resultMsg)
            } else {
                log.info("isSamsungAccountLoggedIn fail : $resultMsg")
                false
            }
        }

        return false
    }

    fun onCreate() {
        needCheckConsent = true
        // Dismisses the dialog but leaves the field set; only the dialog's action clears it.
        tokenExpireDialog?.dismiss()
    }

    fun resetAccessToken() {
        log.info("Reset access token.")
        setCurrentAccessToken("")
        // Clearing the refresh time makes isSyncNeededTime report true on the next check.
        updatePreference("pref_sa_access_token_refresh_time", "")
    }

    fun resetCcAndLegalAge() {
        val preferences =
            context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE) ?: return
        // Clears the country code and puts the legal age back to KEY_DEFAULT_AGE.
        preferences.edit()?.putString("pref_sa_child_cc", "")?.apply()
        preferences.edit()?.putInt("pref_sa_child_cc_legal_age", KEY_DEFAULT_AGE)?.apply()
    }

    fun startServiceAndUpdateTokenWhenNeeded(context: Context) {
        // Must come first, because it stores the context that every later call here reads.
        if (isSamsungAccountLoggedIn(context)) {
            val shouldSyncTime: Boolean = isSyncNeededTime()
            // isAccessTokenEmpty also reloads the token. Any one of an empty token, pending
            // consent or an old token triggers an update.
            if (isAccessTokenEmpty() || needCheckConsent || shouldSyncTime) {
                // The child flag is refreshed before the block check so the stored preference
                // matches the account.
                updateChildAccountPreference()
                if (!isChildBlockCase()) {
                    log.info("Token update condition match token:${accessToken.length} needConsent:" +
                            "$needCheckConsent needSyncTime:$shouldSyncTime")
                    // Called with the default no-op listeners.
                    startServiceAndUpdateTokenOnRequest()
                }
            }
        } else {
            log.info("Samsung account not login")
        }
    }

    fun updateChildAccountInfo() {
        val preferences =
            context?.getSharedPreferences(AI_SELECT_PREFERENCE_NAME, MODE_PRIVATE) ?: return

        // The provider query runs inside a CoroutineSwitcher chain rather than on the caller.
        CoroutineSwitcher.newChain()
            .onDefault {
                val cc = preferences.getString("pref_sa_child_cc", "") ?: ""
                if (cc == KEY_CHILD_ALLOW && cc.isNotEmpty()) return@onDefault
                isChildAccount()
                log.info("update child account ")
            }
            .start()
    }

    fun updateExpireTokenWhileGenerating() {
        log.info("Access token is expired while generating image. Update token.")
        // Ignores the call while an earlier refresh chain is still active, so one expiry leads to
        // at most one refresh at a time.
        tokenRefreshJob?.let {
            if (it.isActive) {
                log.info("Access token request process is running.")
                return
            }
        }

        tokenRefreshJob = CoroutineSwitcher.newChain()
            .onDefault {
                // Drops the old registration and clears the token and code before asking again.
                service?.unregisterCallback(registrationCode)
                accessToken = ""
                registrationCode = null
                // When unbound, the binding path registers and requests the token itself in
                // onServiceConnected.
                if (service == null) {
                    startServiceAndUpdateToken()
                    return@onDefault
                }

                registerCallback()
                // Re-registers on the live binding, then requests with a non-empty value so it
                // goes into the expired-token field.
                requestAccessToken(SAMSUNG_ACCOUNT_EXPIRE_TOKEN)
            }.start(
                onSuccess = {
                    tokenRefreshJob = null
                },
                onError = {
                    tokenRefreshJob = null
                }
            )
    }

    private fun expireTokenDialog() {
        CoroutineSwitcher.newChain()
            .onMain {
                // Built in a chain that runs the block through onMain, where view and dialog work
                // happens.
                val view = LayoutInflater.from(context).inflate(R.layout.layout_ai_select_button_global, null)
                // The positive button, cancel and the custom button all end here, dismissing the
                // dialog and clearing the field.
                val action: () -> Unit = {
                    tokenExpireDialog?.dismiss()
                    tokenExpireDialog = null
                }

                val confirmButton = view.findViewById<Button>(R.id.dialog_button)
                val dialog = MainThreadDialogBuilder(context, R.style.AlertDialogTheme)
                    .setTitle(R.string.error_alert_google_account_text)
                    .setPositiveButton(R.string.alert_okay_text, action)
                    .setView(view)
                    .setOnCancelListener { action() }
                    .create()
                // Uses the accessibility overlay window type so the dialog can appear outside an
                // Activity.
                dialog.window?.setType(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
                dialog.show()

                confirmButton.setOnClickListener {
                    dialog.dismiss()
                    action()
                }
                tokenExpireDialog = dialog
            }.start()
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            CoroutineSwitcher.newChain().onDefault {
                var result = false
                // Each connection wraps the binder and creates a new SACallback before
                // registering.
                service = ISAService.Stub.asInterface(iBinder)
                callback = SACallback()

                result = registerCallback()

                // A first request sends no expired token. If registration fails, the service is
                // unbound right away.
                if (result) {
                    requestAccessToken("")
                } else {
                    log.info("Register failed. stop service.")
                    stopSAService()
                }
            }.start()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // A lost connection runs the normal cleanup, which nulls service so the next start
            // binds again.
            stopSAService()
        }
    }

    class SACallback : SACallbackStub() {

        override fun onReceiveAccessToken(
            requestId: Int, isSuccessAccessToken: Boolean, resultData: Bundle?,
        ) {
            // Replies with any other request id are logged and clear the stored token.
            if (requestId == REQUEST_ID_GET_ACCESS_TOKEN) {
                if (isSuccessAccessToken) {
                    if (resultData != null) {
                        val resultAccessToken = resultData.getString(KEY_ACCESS_TOKEN)
                        // Every field falls back to "". The token, region MCC, country code (with
                        // legal age) and URL are stored in that order before the listener runs.
                        setCurrentAccessToken(resultAccessToken ?: "")

                        val resultRegionMcc = resultData.getString(KEY_REGION_MCC)
                        setCurrentRegionMcc(resultRegionMcc ?: "")

                        val resultCc = resultData.getString(KEY_CC)
                        setCurrentCc(resultCc ?: "")

                        val resultAccessUrl = resultData.getString(KEY_API_SERVER_URL)
                        setCurrentAccessUrl(resultAccessUrl ?: "")

                        updatePreference(
                            "pref_sa_access_token_refresh_time",
                            System.currentTimeMillis().toString()
                        )
                        log.info("Access token and url written")
                        onReceiveAccessToken?.let { it() }
                    }
                    // Runs even with a null bundle; requestConsentCheck then uses whatever token
                    // is already stored.
                    requestConsentCheck()
                } else {
                    // A failure reply is expected to carry a bundle; the !! throws otherwise.
                    val errorCode = resultData!!.getString(KEY_ERROR_CODE)
                    log.error(
                        "Failed receive AccessToken requestID : $requestId " +
                                "isSuccessAccessToken : " + isSuccessAccessToken +
                                " error_code : " + errorCode + " requestCount : " + requestRetryCount
                    )

                    if (errorCode == TOKEN_EXPIRE_ERROR_CODE) {
                        resetAccessToken()
                        expireTokenDialog()
                    } else {
                        // The first two non-expiry failures retry with the current token as the
                        // expired value. At the third the count reaches 3 and the token is reset.
                        requestRetryCount++
                        if (requestRetryCount < 3) {
                            requestAccessToken(accessToken)
                        } else {
                            resetAccessToken()
                        }
                    }
                }
            } else {
                log.error("please check requestId and device setup. requestId : $requestId")
                resetAccessToken()
            }
        }

        /**
         * Callbacks other than the token and required-consent replies take no action beyond, at
         * most, logging.
         */
        override fun onReceiveAuthCode(p0: Int, p1: Boolean, p2: Bundle?) {

        }

        override fun onReceiveChecklistValidation(p0: Int, p1: Boolean, p2: Bundle?) {
            // No-Op
        }

        override fun onReceiveClearConsentData(p0: Int, p1: Boolean, p2: Bundle?) {
            log.info("onReceiveClearConsentData")
        }

        override fun onReceiveDisclaimerAgreement(p0: Int, p1: Boolean, p2: Bundle?) {
            // No-Op
        }

        override fun onReceivePasswordConfirmation(requestId: Int, isSuccessAccessToken: Boolean, resultData: Bundle?) {
            // No-Op
        }

        override fun onReceiveRLControlFMM(p0: Int, p1: Boolean, p2: Bundle?) {
            // No-Op
        }

        override fun onReceiveRequiredConsent(
            requestId: Int, isSuccessAccessToken: Boolean, resultData: Bundle?,
        ) {
            // A success with data goes on to the consent parser. Anything else passes null, which
            // only unbinds the service.
            if (resultData != null && isSuccessAccessToken) {
                log.info("onReceiveRequiredConsent success")
                sendConsentCheckResult(resultData)
            } else {
                val errorCode = resultData?.getString(SAMSUNG_ACCOUNT_ERROR_CODE)
                log.info("onReceiveRequiredConsent fail errorCode : $errorCode")
                sendConsentCheckResult(null)
            }
        }

        override fun onReceiveRubinRequest(p0: Int, p1: Boolean, p2: Bundle?) {
            // No-Op
        }

        override fun onReceiveSCloudAccessToken(p0: Int, p1: Boolean, p2: Bundle?) {
            // No-Op
        }
    }
}
