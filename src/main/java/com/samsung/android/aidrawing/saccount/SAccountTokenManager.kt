/*
 * Keeps an access token for the account service and the region, country and minor-age data that
 * come with it, caching all of it in the "ai_drawing" shared preferences. A refresh binds to the
 * account RequestService. The connection hands the binder to a registration-and-request closure,
 * and the reply arrives in SACallback.onReceiveAccessToken. That handler stores the token, URL,
 * region MCC and country code, then runs a required-consent check whose result always unbinds the
 * service. All state lives in this singleton. context must be set first: isSamsungAccountLoggedIn
 * does it, except on the RDU path. A country policy JSON is loaded lazily, from the asset and then
 * the network, to map an MCC to a country code and a country code to a minor age.
 */
package com.samsung.android.aidrawing.saccount

import android.accounts.AccountManager
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils

import com.msc.sa.aidl.ISACallback
import com.msc.sa.aidl.ISAService
import com.msc.sa.aidl.SACallbackStub
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher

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

object SAccountTokenManager {
    internal val log = Logger.getLogger("SAccountTokenManager")

    private const val REQUEST_SERVICE_ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE"
    private const val SAMSUNG_ACCOUNT_PACKAGE_NAME = "com.osp.app.signin"
    private const val SAMSUNG_ACCOUNT_CLASS_NAME = "com.msc.sa.service.RequestService"
    private const val POLICY_URL = "https://account.samsung.com/policy/v1/countries"
    private const val POLICY_XML = "samsung_account_policy.xml"
    private const val SAMSUNG_ACCOUNT_ERROR_CODE = "error_code"
    private const val SAMSUNG_ACCOUNT_EXPIRE_TOKEN = "expired_access_token"
    private const val AI_DRAWING_PREFERENCE_NAME = "ai_drawing"
    /**
     * 6*60*60*1000 = 21,600,000 ms, which is six hours. isSyncNeededTime compares the time since
     * the last refresh against this value.
     */
    private const val SYNC_HALF_DAY = 6 * 60 * 60 * 1000
    private const val TOKEN_EXPIRE_ERROR_CODE = "SAC_0402"
    private const val REQUEST_REGION = "region"
    private const val REQUEST_APPLICATION_REGION = "application_region"
    private const val REQUEST_ID_GET_ACCESS_TOKEN = 1
    private const val PARAMETER_ADDITIONAL = "additional"

    /**
     * Sent when registering the callback, with consent requests and the consent intent, and as the
     * argument of the account provider calls.
     */
    const val CLIENT_ID = "YOUR_SA_CLIENT_ID"
    private const val REQUEST_CLIENT_ID = "client_id"
    private const val REQUEST_APP_VERSION = "app_version"
    private const val REQUEST_LANGUAGE = "language"
    private const val REQUEST_USE_CACHE = "use_cache"
    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_ERROR_CODE = "error_code"
    private const val KEY_COUNTRIES = "countries"
    private const val KEY_MCC = "mcc"
    private const val KEY_ALPHA_3 = "alpha-3"
    private const val KEY_CHILD_ACCOUNT = "childAccount"
    private const val KEY_MINOR_AGE = "minorAge"
    private const val KEY_CC = "cc"
    private const val KEY_REGION_MCC = "region_mcc"
    private const val KEY_AUTH_SERVER_URL = "auth_server_url"
    private const val KEY_API_SERVER_URL = "api_server_url"
    private const val REQUEST_TYPE = "type"
    private const val KEY_SAMSUNG_ACCOUNT_CONSENT_LIST = "consent_list"

    /**
     * Returned by getCountryCodeWithRegionMcc when no country lists the MCC or the policy can't be
     * read.
     */
    private const val KEY_DEFAULT_MCC = "USA"
    /**
     * A stored cc equal to this value makes isChildBlockCase return false without asking the
     * provider.
     */
    private const val KEY_CHILD_ALLOW = "KOR"
    /**
     * Minor age used when the policy has no usable entry. It is also the default for the stored
     * legal age.
     */
    private const val KEY_DEFAULT_AGE = 14

    /**
     * stopSAService clears this. startServiceAndUpdateToken binds only while it is null.
     */
    internal var service : ISAService? = null
    /**
     * Code returned by registerCallback. It is passed on each token and consent request and on
     * unregistering.
     */
    private var registrationCode: String? = null
    /**
     * Most methods return a default or do nothing while this is null, so it has to be set before a
     * refresh starts.
     */
    internal var context : Context? = null
    /**
     * In-memory copy of the token. isAccessTokenEmpty overwrites it with the stored value each
     * time it runs.
     */
    internal var accessToken: String = ""
    internal var accessUrl: String = ""
    var regionMcc: String = ""
    /**
     * Invoked after a token has been received and stored. Replaced on every
     * startServiceAndUpdateTokenOnRequest.
     */
    private var onReceiveAccessToken : (() -> Unit)? = null
    /**
     * Counts failed token replies that are not expiry errors. It is reset to 0 whenever a service
     * start is attempted.
     */
    var requestRetryCount = 0
    /**
     * Starts true and is set true again by onCreate. While true,
     * startServiceAndUpdateTokenWhenNeeded refreshes even a fresh token, until a consent result
     * clears it.
     */
    var needCheckConsent = true
    internal var onFailed: (() -> Unit)? = null
    internal var tokenRefreshJob: Job? = null
    /**
     * Type of the first pending mandatory consent; it is sent in the agreement intent.
     */
    var consentType: String = ""
    internal var tokenExpireDialog: AlertDialog? = null
    /**
     * Empty until getCountryPolicy runs. The lookups expect a "countries" object whose entries
     * hold an "mcc" array, "alpha-3" and "childAccount.minorAge".
     */
    private var countryPolicyJson = JSONObject() // get region Mcc list

    /**
     * Samsung account callback.
     */
    class SACallback : SACallbackStub() {
        // Acts only on REQUEST_ID_GET_ACCESS_TOKEN; any other id clears the token. A failure that
        // is not expiry retries until the counter reaches 3. The first failure makes the count 1
        // and retries, the second makes it 2 and retries, and the third makes it 3, which fails
        // the check, so the token is reset. That allows two retries in total.
        override fun onReceiveAccessToken(requestID: Int, isSuccessAccessToken: Boolean, resultData: Bundle?) {
            if (requestID == REQUEST_ID_GET_ACCESS_TOKEN) {
                if (isSuccessAccessToken) {
                    // A successful reply without a bundle stores nothing and skips the onReceive
                    // callback, but the consent check below still runs.
                    resultData?.let {
                        val accessToken = it.getString(KEY_ACCESS_TOKEN, "")
                        setCurrentAccessToken(accessToken)

                        // Region must be set before requestConsentCheck, because getRegionCode
                        // reads it.
                        val regionMcc = it.getString(KEY_REGION_MCC, "")
                        setCurrentRegionMcc(regionMcc)

                        // Computing the legal age may load the country policy, including a network
                        // read, synchronously inside this callback.
                        val cc = it.getString(KEY_CC, "")
                        setCurrentCc(cc)

                        // Get accessUrl in case in need.
                        val apiUrl = it.getString(KEY_API_SERVER_URL, "")
                        setCurrentAccessUrl(apiUrl)

                        // Sync token success, Update sync time
                        updatePreference("sa_access_token_refresh_time", System.currentTimeMillis().toString())
                        log.info("Access token and url written")
                        onReceiveAccessToken?.invoke()
                    }

                    // check need check consent again while receiving accessToken.
                    requestConsentCheck()
                } else {
                    val errorCode = resultData!!.getString(SAMSUNG_ACCOUNT_ERROR_CODE)
                    log.error("Failed receive AccessToken requestID : $requestID " +
                            "isSuccessAccessToken : $isSuccessAccessToken error_code : $errorCode requestCount : $requestRetryCount")
                    // The expiry code clears the token and shows the dialog without retrying.
                    // Other codes resend with the current token as the expired one.
                    when(errorCode) {
                        TOKEN_EXPIRE_ERROR_CODE -> {
                            resetAccessToken()
                            expireTokenDialog()
                        }
                        else -> {
                            requestRetryCount++
                            if (requestRetryCount < 3) {
                                // If accessToken is empty, the request carries no expired-token
                                // extra.
                                requestAccessToken(accessToken)
                            } else {
                                resetAccessToken()
                            }
                        }
                    }
                }
            } else {
                log.error("please check requestId and device setup. requestId : $requestID")
                resetAccessToken()
            }
        }

        override fun onReceiveSCloudAccessToken(requestID: Int, isSuccessAccessToken: Boolean, resultData: Bundle?) {
        }

        override fun onReceiveAuthCode(requestID: Int, isSuccessAuthCode: Boolean, resultData: Bundle?) {
        }

        override fun onReceiveChecklistValidation(requestID: Int, isSuccessChecklist: Boolean, resultData: Bundle?) {
        }

        override fun onReceiveDisclaimerAgreement(requestID: Int, isSuccessDisclaimer: Boolean, resultData: Bundle?) {
        }

        override fun onReceivePasswordConfirmation(requestID: Int, isSuccessPwConfirm: Boolean, resultData: Bundle?) {
        }

        override fun onReceiveRLControlFMM(requestID: Int, isSuccessRLCFmm: Boolean, resultData: Bundle?) {
        }

        override fun onReceiveRequiredConsent(requestID: Int, isSuccessReqConsent: Boolean, resultData: Bundle?) {
            // A missing or failed result is passed on as null. Consent parsing is then skipped,
            // but the service is still unbound.
            if (resultData == null || !isSuccessReqConsent) {
                val error = resultData?.getString(KEY_ERROR_CODE)
                log.info("onReceiveRequiredConsent fail errorCode : $error")
                sendConsentCheckResult(null)
            } else {
                log.info("onReceiveRequiredConsent success")
                sendConsentCheckResult(resultData)
            }
        }

        override fun onReceiveRubinRequest(requestID: Int, isSuccessRubinRequest: Boolean, resultData: Bundle?) {
        }

        override fun onReceiveClearConsentData(requestID: Int, isSuccessclearData: Boolean, resultData: Bundle?) {
            log.info("onReceiveClearConsentData")
        }
    }
    internal var callback: ISACallback? = null

    /**
     * Function creates a connection between a client and the service.
     *
     * @param name The concrete component name of the service that has been connected.
     * @param paramService The IBinder of the Service's communication channel, which you can now make calls on.
     */
    private val connection = object : ServiceConnection {
        // Registration and the token request run through a CoroutineSwitcher chain instead of
        // inside this connection callback.
        override fun onServiceConnected(name: ComponentName?, paramService: IBinder?) {
            CoroutineSwitcher.newChain()
                .onDefault(SAccountTokenManagerRegisterAndRequestToken(paramService))
                .start()
        }

        // Unregisters, unbinds and clears service if it is still set.
        override fun onServiceDisconnected(name: ComponentName?) {
            stopSAService()
        }
    }

    /**
     * The dialog closure runs on the chain's main step, because callers such as SACallback run on
     * a binder thread.
     */
    private fun expireTokenDialog() {
        CoroutineSwitcher.newChain()
            .onMain(SAccountTokenManagerExpireTokenDialogClosure())
            .start()
    }

    /**
     * Persists the token, updates memory and stamps the refresh time. resetAccessToken passes ""
     * and then blanks the time itself.
     */
    private fun setCurrentAccessToken(paramAccessToken: String) {
        context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString("sa_access_token", paramAccessToken)?.apply()
        accessToken = paramAccessToken
        updatePreference("sa_access_token_refresh_time", System.currentTimeMillis().toString())

        log.info("Update token. Current time : ${System.currentTimeMillis()}")
    }

    /**
     * Persisted so getAccessUrl can serve the URL after the in-memory field is lost.
     */
    private fun setCurrentAccessUrl(paramAccessUrl: String) {
        context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE)?.edit()?.putString("sa_access_url", paramAccessUrl)?.apply()
        accessUrl = paramAccessUrl
    }

    /**
     * Kept in memory only, so after a restart getRegionCode uses the ISO country code until the
     * next token arrives.
     */
    private fun setCurrentRegionMcc(paramRegionMcc: String) {
        regionMcc = paramRegionMcc
    }

    /**
     * Does nothing without a context. The legal age comes from the policy and falls back to
     * KEY_DEFAULT_AGE.
     */
    private fun setCurrentCc(paramCc: String) {
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE)
        if (prefs != null) {
            prefs.edit().putString("sa_child_cc", paramCc).apply()
            log.info("setCurrentCc cc:$paramCc")

            // Update legal age according to cc
            val legalAge = setLegalAge(paramCc)
            prefs.edit().putInt("sa_child_cc_legal_age", legalAge).apply()
            log.info("setCurrentCc cc:$paramCc legalAge:$legalAge")
        }
    }

    /**
     * Function gets consent check result and stops SA service.
     *
     * @param resultData if non-null, contains information about the user Consent List.
     */
    @Synchronized
    private fun sendConsentCheckResult(resultData: Bundle?) {
        // Does nothing with a null bundle or when no token is stored. An empty list means consent
        // was given. Otherwise entries are scanned, and the first mandatory, passed entry with
        // non-empty fields and status "A" sets the type, launches the agreement and stops the
        // scan. An entry failing the field test clears needCheckConsent, while one passing it with
        // another status leaves the flag unchanged. Example: an entry with mandatory false,
        // followed by one with mandatory true, passed true, status "A" and type "x", first clears
        // the flag, then sets it again and launches with type "x".
        resultData?.let {
            val resultString = it.getString(KEY_SAMSUNG_ACCOUNT_CONSENT_LIST)
            log.info("sendConsentCheckResult resultData : $resultString")

            // Consent is only handled while an access token exists
            if (!isAccessTokenEmpty()) {
                if (TextUtils.isEmpty(resultString)) {
                    needCheckConsent = false
                    log.info("already confirmed")
                } else {
                    try {
                        JSONArray(resultString).run {
                            if (length() > 0) {
                                for (i in 0 until length()) {
                                    val consentJason = getJSONObject(i)
                                    log.info("consentJason : $consentJason")
                                    // getString and getBoolean throw JSONException when a key is
                                    // missing; the catch below rethrows it as RuntimeException.
                                    val state = consentJason.getString("status")
                                    val isMandatory = consentJason.getBoolean("mandatory")
                                    val isContainMandatories = consentJason.getBoolean("passed")
                                    val type = consentJason.getString("type")
                                    if (isMandatory && isContainMandatories && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(type)) {

                                        if (state.equals("A", ignoreCase = true)) {
                                            log.info("need confirmed")
                                            needCheckConsent = true
                                            consentType = type

                                            // show consent dialog.
                                            startSamsungAccountConsentAgreement()
                                            break
                                        }
                                    } else {
                                        needCheckConsent = false
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        throw RuntimeException(e)
                    }
                }
            }
        }
        // Runs on every path, including a null result, so each consent reply ends the binding.
        stopSAService()
    }

    /**
     * Loads the policy if it is empty, then converts the minorAge string. For example, a stored 14
     * becomes "14" and then 14.
     */
    private fun setLegalAge(cc: String): Int {
        if (countryPolicyJson.length() == 0) {
            getCountryPolicy()
        }

        val legalAge = getMinorAgeWithCountryCode(cc)
        log.info("getLegalAge CC:$cc legalAge:$legalAge")
        return legalAge.toInt()
    }

    /**
     * Function restarts the Samsung Account service to get a new Access Token.
     *
     * @param onReceive callback after receiving Access token.
     * @param onFailed callback after failure.
     */
    internal fun startServiceAndUpdateTokenOnRequest(
        onReceive: () -> Unit = SAccountTokenManagerDefaultOnReceive,
        onFailed: () -> Unit = SAccountTokenManagerDefaultOnFailed
    ) {
        // Replaces the callbacks and stops any current binding. startServiceAndUpdateToken then
        // sees service as null and binds anew, so onServiceConnected registers and requests again.
        log.info("Token update")
        onReceiveAccessToken = onReceive
        onFailed?.let {
            this.onFailed = it
        }

        // Restart service to get new access token
        stopSAService()
        startServiceAndUpdateToken()
    }

    private fun startServiceAndUpdateToken() {
        // Bound through the application context so the binding does not belong to a caller's
        // activity.
        requestRetryCount = 0
        if (service == null) {
            log.info("startSAService.")

            val intent = Intent(REQUEST_SERVICE_ACTION).apply {
                component = ComponentName(SAMSUNG_ACCOUNT_PACKAGE_NAME, SAMSUNG_ACCOUNT_CLASS_NAME)
            }
            context?.applicationContext?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Function unregisters callback and unbinds service.
     */
    private fun stopSAService() {
        // Does nothing while service is null. An unbind error is logged, and service is cleared
        // either way.
        service?.let {
            unregisterCallback()
            try {
                context?.applicationContext?.unbindService(connection)
            } catch (e: Exception) {
                log.error(e, "exception on unbindService:$e")
            }
            service = null
        }
    }

    // unregister Samsung Account callback and logs.
    private fun unregisterCallback() {
        try {
            // Exceptions are swallowed so the unbind that follows still runs.
            service?.unregisterCallback(registrationCode)
        } catch (e: Exception) {
            log.error(e, "exception on unregisterCallback:$e")
        }
    }

    // register Samsung Account callback and logs.
    internal fun registerCallback(): Boolean {
        // Tries registration twice and returns true on the first non-null code. An exception is
        // logged and falls through to false. The "service is null" log appears only when service
        // is null.
        service?.let {
            try {
                registrationCode = it.registerCallback(CLIENT_ID, context?.packageName, callback)
                registrationCode?.run {
                    log.info("registerCallback success")
                    return true
                }

                // Failure scenario, retry of getting registrationCode
                registrationCode = it.registerCallback(CLIENT_ID, context?.packageName, callback)
                registrationCode?.run {
                    log.info("registerCallback retry success")
                    return true
                }

                log.error("register callback fail, need check logs")
                return false
            } catch (e: Exception) {
                log.error(e,"fail to register callback because of remoteException.")
            }
        }?:
        log.error("fail to register callback : service is null")
        return false
    }

    /**
     * Function requests Access Token.
     *
     * @param expireToken expired Access Token sent with the request, or empty.
     */
    internal fun requestAccessToken(expireToken: String) {
        // Sends the request only when an account of SAMSUNG_ACCOUNT_PACKAGE_NAME type exists,
        // asking for the API and auth URLs, cc and region MCC in the reply. The reply arrives
        // later in SACallback.onReceiveAccessToken. A false or null return (service null) is only
        // logged, while an exception clears the token.
        val accountManager = AccountManager.get(context)
        val samsungAccountArray = accountManager.getAccountsByType(SAMSUNG_ACCOUNT_PACKAGE_NAME)
        if (samsungAccountArray.isNotEmpty()) {
            try {
                val bundle = Bundle().apply {
                    putStringArray(PARAMETER_ADDITIONAL, arrayOf(KEY_API_SERVER_URL, KEY_AUTH_SERVER_URL, KEY_CC, KEY_REGION_MCC))
                    // token expire case
                    if (expireToken.isNotEmpty()) {
                        putString(SAMSUNG_ACCOUNT_EXPIRE_TOKEN, expireToken)
                        log.info("expireToken : ${expireToken.length}")
                    }
                }
                // notify token request to external.
                val requestAccessToken = service?.requestAccessToken(bundle, registrationCode)
                log.info("requestAccessToken done, regcode:$registrationCode")
                if (requestAccessToken == true) {
                    log.info("requestAccessToken success")
                } else {
                    log.info("requestAccessToken failed")
                }
            } catch (e: Exception) {
                log.info("requestAccessToken exception: $e")
                resetAccessToken()
            }
        } else {
            log.info("requestAccessToken samsungAccount address empty")
        }
    }

    /**
     * Returns early when no token is stored. getRegionCode is called twice and may load the policy
     * over the network. Only a RemoteException is turned into a null consent result here.
     */
    private fun requestConsentCheck() {
        if (isAccessTokenEmpty()) return

        log.info("requestConsentCheck")
        val appVersion = getVersion()
        val bundle = Bundle().apply {
            putString(REQUEST_CLIENT_ID, CLIENT_ID)
            putString(REQUEST_APP_VERSION, appVersion)
            putString(REQUEST_LANGUAGE, getIsoLanguageCode())
            putString(REQUEST_REGION, getRegionCode())
            putString(REQUEST_APPLICATION_REGION, getRegionCode())
            putBoolean(REQUEST_USE_CACHE, false)
            putString(KEY_ACCESS_TOKEN, accessToken)
        }

        val errorMessage = try {
            // The object's own hashCode is used as the request id; onReceiveRequiredConsent
            // ignores the id.
            service?.requestRequiredConsent(hashCode(), registrationCode, bundle)
            null
        } catch (e: RemoteException) {
            "Request Consent exception error: $e app version : $appVersion"
        }
        errorMessage?.run {
            log.info(this)
            sendConsentCheckResult(null)
        }
    }

    /**
     * Scans every country's "mcc" array for an entry equal to mcc and returns its "alpha-3".
     * Equality is checked against the raw JSON value, so only string entries can match. The return
     * inside the inlined forEach leaves the whole function. A cast failure or missing key is
     * caught, and the default is returned.
     */
    private fun getCountryCodeWithRegionMcc(mcc: String) : String {
        log.info("getCountryCodeWithRegionMcc()")
        try {
            countryPolicyJson.getJSONObject(KEY_COUNTRIES).run {
                keys().forEach { key ->
                    val country = get(key) as JSONObject
                    if (country.has(KEY_MCC)) {
                        (country.get(KEY_MCC) as JSONArray).run {
                            (0 until length()).forEach { i ->
                                if (get(i) == mcc) {
                                    return country.get(KEY_ALPHA_3) as String
                                }
                            }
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

    /**
     * Returns the minorAge of the first country whose alpha-3 text equals countryCode. A match
     * without "childAccount" throws, which is caught, and "14" (KEY_DEFAULT_AGE) comes back.
     */
    private fun getMinorAgeWithCountryCode(countryCode: String) : String {
        log.info("getMinorAgeWithCountryCode()")
        try {
            countryPolicyJson.getJSONObject(KEY_COUNTRIES).run {
                keys().forEach { key ->
                    val country = get(key) as JSONObject
                    if (country.has(KEY_ALPHA_3) && country.get(KEY_ALPHA_3).toString() == countryCode) {
                        (country.get(KEY_CHILD_ACCOUNT) as JSONObject).run {
                            return get(KEY_MINOR_AGE).toString()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            log.error("getMinorAgeWithCountryCode error:$e")
        }
        log.info("getMinorAgeWithCountryCode() return default")
        return KEY_DEFAULT_AGE.toString()
    }

    @Suppress("DEPRECATION")
    private fun getVersion() : String? {
        try {
            return context?.run {
                packageManager.getPackageInfo(packageName, 0).versionName
            }?:run {
                null
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }

    /**
     * Falls back to preferences only when the in-memory token is empty. Only the length is logged.
     */
    fun getAccessToken() : String {
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE)
        if (accessToken.isEmpty()) {
            accessToken = prefs?.getString("sa_access_token", "") ?: ""
        }
        val timeStamp = prefs?.getString("sa_access_token_refresh_time", "")
        log.info("Get access token. Token length : ${accessToken.length} , Synced time : $timeStamp")
        return accessToken
    }

    fun getAccessUrl() : String {
        // Same memory-then-preferences fallback as getAccessToken.
        if (accessUrl.isEmpty()) {
            val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE)
            accessUrl = prefs?.getString("sa_access_url", "") ?: ""
        }
        return accessUrl
    }

    fun getLegalAge() : Int {
        // -1 means no context. KEY_DEFAULT_AGE is returned when no age was ever stored.
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return -1
        return prefs.getInt("sa_child_cc_legal_age", KEY_DEFAULT_AGE)
    }

    private fun getIsoLanguageCode() : String {
        // Uses the three-letter language code of the first locale. isO3Language throws
        // MissingResourceException when none exists, and "eng" is returned then.
        return try {
            context?.run {
                resources.configuration.locales[0].isO3Language
            } ?: "eng" // default ISO_LANGUAGE_CODE
        } catch (e: NullPointerException) {
            log.error("getIsoLanguageCode: $e")
            return "eng" // default ISO_LANGUAGE_CODE
        } catch (e: MissingResourceException) {
            log.error("getIsoLanguageCode: $e")
            return "eng" // default ISO_LANGUAGE_CODE
        }
    }

    /**
     * Function gets region code.
     *
     * If the regionMcc is valid, we return the code of the corresponding country.
     * Otherwise, we return the iso country code.
     */
    private fun getRegionCode() : String {
        if (countryPolicyJson.length() == 0) {
            getCountryPolicy()
        }

        // An MCC that no country lists yields KEY_DEFAULT_MCC, not the ISO code. The ISO country
        // code is used only while regionMcc is empty.
        if (regionMcc.isNotEmpty()) {
            val countryCode = getCountryCodeWithRegionMcc(regionMcc)
            if (countryCode.isNotEmpty()) {
                return countryCode
            }
        }

        return AiFeatureController.getIsoCountryCode(context)
    }

    /**
     * The asset is loaded first as a baseline, and the network response replaces it only if it
     * parses. A non-200 status leaves responseData empty, so JSONObject("") throws and the asset
     * copy stays. Callers run this synchronously whenever the policy is empty, so if both sources
     * fail, every later lookup tries again.
     */
    private fun getCountryPolicy() {
        log.info("getCountryPolicy()")
        try {
            readAssetPolicyFile()
        } catch (e: JSONException) {
            log.error("readAssetPolicyFile error:$e")
        }
        var inputStream: InputStream? = null
        try {
            val httpURLConnection = URL(POLICY_URL).openConnection() as HttpURLConnection
            val responseData = StringBuilder()
            httpURLConnection.apply {
                // Connect timeout of 10,000 ms.
                connectTimeout = 10000
                requestMethod = "GET"
                doInput = true
            }

            if (httpURLConnection.responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.inputStream
                InputStreamReader(inputStream, Charset.defaultCharset()).run {
                    BufferedReader(this).run {
                        val b = CharArray(1024)
                        while(true) {
                            val readCount = read(b)
                            if (readCount != -1) {
                                // Appends only the readCount characters actually read from the
                                // 1024-char buffer.
                                responseData.append(String(b, 0, readCount))
                            } else {
                                break
                            }
                        }
                        close()
                    }
                }
                httpURLConnection.disconnect()
            }
            countryPolicyJson = JSONObject(responseData.toString())
        } catch(e: Exception) {
            log.error("getCountryPolicy error:$e")
        } finally {
            inputStream?.close()
        }
    }

    private fun startSamsungAccountConsentAgreement() {
        val intent = Intent("com.samsung.android.samsungaccount.action.REQUEST_CONSENT_AGREEMENT")
        intent.setPackage(SAMSUNG_ACCOUNT_PACKAGE_NAME)
        intent.putExtra(REQUEST_CLIENT_ID, CLIENT_ID)
        intent.putExtra(REQUEST_TYPE, consentType)
        intent.putExtra(REQUEST_LANGUAGE, getIsoLanguageCode())
        intent.putExtra(REQUEST_REGION, getRegionCode())
        intent.putExtra(REQUEST_APPLICATION_REGION, getRegionCode())
        intent.putExtra(KEY_ACCESS_TOKEN, accessToken)
        intent.putExtra(REQUEST_APP_VERSION, getVersion())
        // NEW_TASK is needed because context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
        log.info("Consent is not empty. Finish drawing pad.")
        // KillProcess is emitted right after the agreement activity is started.
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.KillProcess)
    }

    /**
     * Joins lines without separators. A read error is printed, and the partial or empty text is
     * still parsed; empty text makes JSONObject throw JSONException to getCountryPolicy.
     */
    private fun readAssetPolicyFile() {
        val returnValue = StringBuilder()
        var inputStream: InputStream? = null
        try {
            inputStream = context?.assets?.open(POLICY_XML)
            val inFile = BufferedReader(InputStreamReader(inputStream))
            var tempStr: String?
            while (inFile.readLine().also { tempStr = it } != null) {
                returnValue.append(tempStr)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
        }
        countryPolicyJson = JSONObject(returnValue.toString())
    }

    private fun updatePreference(key: String, value: String?) {
        // A null value is skipped, but "" is stored. resetAccessToken relies on this to blank the
        // refresh time.
        value?.run {
            val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE)
            prefs?.edit()?.putString(key, value)?.apply()
        }
    }

    private fun updateChildAccountPreference() {
        // Writes true on each child result, but writes false only when the stored flag is
        // currently true.
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return
        // Update child account pref.
        if (isChildAccount()) {
            prefs.edit().putBoolean("sa_is_child_account", true).apply()
        } else {
            if(prefs.getBoolean("sa_is_child_account", false)) {
                prefs.edit().putBoolean("sa_is_child_account", false).apply()
            }
        }
    }

    /**
     * Loads the stored access token and checks whether it is empty.
     *
     * @return true if access token is empty otherwise false.
     */
    private fun isAccessTokenEmpty(): Boolean {
        // Reloads the in-memory token from preferences as a side effect, replacing whatever it
        // held.
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE)
        accessToken = prefs?.getString("sa_access_token", "") ?: ""
        if (accessToken.isEmpty()) {
            log.info("Access token is empty, start service")
            return true
        }
        return false
    }

    /**
     * Checks whether the access token needs to be synced again.
     *
     * @return true if more than SYNC_HALF_DAY has passed since token update time otherwise false.
     */
    private fun isSyncNeededTime() : Boolean {
        // Missing context or no stored time counts as due. Example: stored 1,000,000 with now
        // 22,700,000 gives 21,700,000, which exceeds 21,600,000, so it returns true.
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return true
        val keySyncTime = prefs.getString("sa_access_token_refresh_time", "")
        val lastTime = if (keySyncTime.isNullOrEmpty()) 0L else keySyncTime.toLong()
        log.info("Last key sync time :$lastTime")
        return System.currentTimeMillis() - lastTime > SYNC_HALF_DAY
    }

    fun isChildAccount() : Boolean {
        // The provider call fails closed. Any exception, a missing bundle, result_code other than
        // 0 (the default is 1), an empty message or "false" all yield false. Example: result_code
        // 0 with message "true" yields true.
        val resolver = context?.contentResolver
        val bundle = try {
            resolver?.call(Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"),
                "isChildAccount", CLIENT_ID, null)
        }
        catch (e: Exception) {
            log.debug("$e")
            null
        }

        return bundle?.run {
            val resultCode = getInt("result_code", 1)
            val resultMessage = getString("result_message", "")
            if (resultCode == 0) {
                if (resultMessage.isNotEmpty()) {
                    resultMessage != "false"
                } else {
                    false
                }
            } else {
                false
            }
        }?:false
    }

    fun isSamsungAccountLoggedIn(context: Context): Boolean {
        // The RDU short-circuit returns before context is assigned.
        if (AiFeatureController.isRduModel(context)) {
            return true
        }
        // This is where the singleton gets its context for later calls.
        SAccountTokenManager.context = context
        val resolver = context.contentResolver
        val bundle = try {
            resolver.call(Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider"),
                "getSamsungAccountId", CLIENT_ID, null)
        }
        catch (e: Exception) {
            log.info("$e")
            null
        }
        bundle?.run {
            val resultCode = getInt("result_code", 1)
            val resultMessage = getString("result_message", "")
            if (resultCode == 0) {
                // Logged in means the provider answered with code 0 and a non-empty message.
                return !TextUtils.isEmpty(resultMessage)
            } else {
                log.info("isSamsungAccountLoggedIn fail : $resultMessage")
            }
        }
        return false
    }

    fun isChildBlockCase() : Boolean {
        // Without a context, nothing is blocked.
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return false
        val cc = prefs.getString("sa_child_cc", "")
        return if (cc == KEY_CHILD_ALLOW && !cc.isNullOrEmpty()) {
            // always allow korea regardless of child account
            false
        } else {
            isChildAccount()
        }
    }

    fun onCreate() {
        // Forces the next startServiceAndUpdateTokenWhenNeeded to refresh and run the consent
        // check again.
        needCheckConsent = true
        tokenExpireDialog?.dismiss()
    }

    fun updateExpireTokenWhileGenerating() {
        log.info("Access token is expired while generating image. Update token.")
        // Skips a new refresh while the previous job is still active.
        tokenRefreshJob?.run {
            if (isActive) {
                log.info("Access token request process is running.")
                return
            }
        }
        tokenRefreshJob = CoroutineSwitcher.newChain()
            .onDefault(SAccountTokenManagerUpdateExpireTokenWhileGeneratingClosure())
            .start(
                onSuccess = SAccountTokenManagerClearRefreshJobOnSuccess,
                onError = SAccountTokenManagerClearRefreshJobOnError
            )
    }

    fun updateChildAccountInfo() {
        // Does nothing without a context.
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return
        CoroutineSwitcher.newChain()
            .onDefault(SAccountTokenManagerUpdateChildAccountInfoClosure(prefs))
            .start()
    }

    fun startServiceAndUpdateTokenWhenNeeded(context: Context) {
        // Refreshes when the token is empty, consent is pending or the six-hour sync is due, and
        // not for a blocked child account. The child flag is updated first, before the block
        // check.
        if (isSamsungAccountLoggedIn(context)) {
            val isNeedSynTime = isSyncNeededTime()
            if (isAccessTokenEmpty() || needCheckConsent || isNeedSynTime) {
                updateChildAccountPreference()
                if (!isChildBlockCase()) {
                    log.info("Token update condition match token:${accessToken.length} needConsent:$needCheckConsent needSyncTime:$isNeedSynTime")
                    startServiceAndUpdateTokenOnRequest()
                }
            }
        } else {
            log.info("Samsung account not login")
        }
    }

    fun resetCcAndLegalAge() {
        // A blank cc makes isChildBlockCase query the provider again.
        val prefs = context?.getSharedPreferences(AI_DRAWING_PREFERENCE_NAME, Context.MODE_PRIVATE) ?: return
        prefs.edit().putString("sa_child_cc", "").apply()
        prefs.edit().putInt("sa_child_cc_legal_age", KEY_DEFAULT_AGE).apply()
    }

    fun resetAccessToken() {
        // Clears the token in memory and in preferences. The blank refresh time makes
        // isSyncNeededTime report a sync as due.
        log.info("Reset access token.")
        setCurrentAccessToken("")
        updatePreference("sa_access_token_refresh_time", "")
    }

}
