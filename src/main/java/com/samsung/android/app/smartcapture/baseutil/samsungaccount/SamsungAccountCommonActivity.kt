/*
 * A base activity that links a TextExtractionDrawHelper's capsule and selection events to
 * analytics and runs image translation when the translate capsule is clicked. A click either
 * starts translation at once or, when no usable token is stored, runs a chain of activity results:
 * the intelligence settings screen, then the sign-in popup, then an access token request whose
 * result starts translation. The token launchers store accessToken and apiServerUrl, which later
 * clicks read. isContextPopupShown is set by the selection listener and reported once in
 * onDestroy. All launchers are registered as fields, so they exist before the activity starts, as
 * registerForActivityResult requires.
 */
package com.samsung.android.app.smartcapture.baseutil.samsungaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectionInfo
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslationTokenInfo
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils

/**
 * Base activity that handles Samsung account sign-in and access token retrieval
 * used for image translation.
 */
open class SamsungAccountCommonActivity : AppCompatActivity()
{
    /**
     * Built from this base class, so every subclass logs under the same tag rather than its own
     * name.
     */
    val TAG = SamsungAccountCommonActivity::class.java.simpleName
    /**
     * Must be assigned before a translate click arrives, because the click paths dereference it
     * with !!, while the result callbacks use a safe call.
     */
    var textExtractionDrawHelper:TextExtractionDrawHelper? = null
    /**
     * Only ever set to true and never reset, so it records whether any selected-text change
     * happened during this activity's life.
     */
    private var isContextPopupShown: Boolean = false
    private var translateListener: TextExtractionDrawHelper.TranslateCapsuleClickListener? = null
    /**
     * Filled by the token result callbacks. A missing extra is stored as an empty string, which
     * translateClickForSamsungAccount treats as no token.
     */
    private var accessToken: String = ""
    private var apiServerUrl: String = ""
    private val apiKey = ""
    /**
     * Defaults to a no-op, and is run just before a translation starts; a subclass can assign its
     * own runnable.
     */
    var hideSnackbarRunnable = Runnable{}
    /**
     * Forwards each capsule event straight to analytics and keeps no state.
     */
    var capsuleListener = object : TextExtractionDrawHelper.CapsuleListener {
        override fun onAdd(capsuleActionType: CapsuleActionType) {
            SamsungAnalyticsUtils.sendCapsuleAppearEventLog(capsuleActionType)
        }

        override fun onClick(capsuleActionType: CapsuleActionType) {
            SamsungAnalyticsUtils.sendCapsuleTouchEventLog(capsuleActionType)
        }

        override fun onMoreButtonAppear() {
            SamsungAnalyticsUtils.sendCapsuleMoreAppearEventLog()
        }

        override fun onMoreButtonClick() {
            SamsungAnalyticsUtils.sendCapsuleMoreTouchEventLog()
        }
    }
    var selectedTextChangeListener: TextExtractionDrawHelper.OnSelectedTextChangeListener =
        object : TextExtractionDrawHelper.OnSelectedTextChangeListener {
            // Only the String overload marks the popup as shown; SelectionInfo changes are
            // ignored.
            override fun onChanged(selectionInfo: SelectionInfo) {
            }
            override fun onChanged(selectedText: String) {
                isContextPopupShown = true
            }
        }
    /**
     * Last step of the sign-in chain. A successful sign-in requests a token and translates; any
     * other result ends the helper's translation.
     */
    private val resultSignInPopup: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i(TAG, "Sign in popup result : ${result.resultCode}")
            if (result.resultCode == Activity.RESULT_OK) {
                getTokenAndRunTranslate()
            } else {
                textExtractionDrawHelper?.finishTranslate()
            }
        }

    /**
     * Middle step of the chain. OK from the settings screen opens the sign-in popup; any other
     * code ends the translation.
     */
    private val resultIntelligenceSetting: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i(TAG, "Intelligence setting result : ${result.resultCode}")
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = Intent("com.msc.action.samsungaccount.SIGNIN_POPUP")
                intent.putExtra("client_id", "")

                resultSignInPopup.launch(intent)
            } else {
                textExtractionDrawHelper?.finishTranslate()
            }
        }

    /**
     * First step of the chain. When the account check passes, the settings and sign-in steps are
     * skipped and the token is requested directly.
     */
    private fun checkAndOpenSignInPage() {
        if (!isSamsungAccountLoggedIn()) {
            try {
                val intent =
                    Intent("com.samsung.android.settings.action.INTELLIGENCE_SERVICE_SETTINGS").putExtra(
                        "com.samsung.android.app.smartcapture",
                        packageName
                    ).apply {
                        setPackage("com.android.settings")
                    }
                resultIntelligenceSetting.launch(intent)
            } catch (t: Exception) {
                Log.i(TAG,"Fail to find intelligence service settings : $t")
            }
        } else {
            getTokenAndRunTranslate()
        }
    }

    /**
     * Stores the token only and does not translate, so it serves the prefetch in onCreate. A
     * non-OK result leaves the earlier values unchanged.
     */
    private val resultToken: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i(TAG, "token result : ${result.resultCode}")
            if (result.resultCode == Activity.RESULT_OK) {
                accessToken = result.data?.getStringExtra("access_token") ?: ""
                apiServerUrl = result.data?.getStringExtra("api_server_url") ?: ""
                if (accessToken.isEmpty()) {
                    Log.i(TAG, "accessToken is empty")
                }
                if (apiServerUrl.isEmpty()) {
                    Log.i(TAG, "apiServerUrl is empty")
                }
            }
        }

    /**
     * Asks for server_url and api_server_url through the additional extra. Only api_server_url is
     * read back from the result.
     */
    private fun getToken() {
        Log.i(TAG, "launch get token")
        val intent = Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN")
        val addtionals = arrayOf("server_url", "api_server_url")
        intent.putExtra("client_id", "")
        intent.putExtra("additional", addtionals)
        resultToken.launch(intent)
    }

    /**
     * Same parsing as resultToken, but it also starts translation. If the result code is not OK,
     * nothing happens.
     */
    private val resultTokenAndRunTranslate: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i(TAG, "Token and run translate result : ${result.resultCode}")
            if (result.resultCode == Activity.RESULT_OK) {
                accessToken = result.data?.getStringExtra("access_token") ?: ""
                apiServerUrl = result.data?.getStringExtra("api_server_url") ?: ""
                if (accessToken.isEmpty()) {
                    Log.i(TAG, "accessToken is empty")
                }
                if (apiServerUrl.isEmpty()) {
                    Log.i(TAG, "apiServerUrl is empty")
                }
                // The fourth and fifth TranslationTokenInfo arguments carry the token and the API
                // URL, matching the inline labels in translateClickForSamsungAccount.
                textExtractionDrawHelper?.startImageTranslation(
                    TranslationTokenInfo(
                        apiKey,
                        "",
                        "",
                        accessToken,
                        apiServerUrl
                    ),
                    object : TextExtractionDrawHelper.ImageTranslationResultCallback {
                        override fun onResult(resultCode: Int) {
                            Log.i(
                                TAG,
                                "ImageTranslationResultCallback result : $resultCode"
                            )
                        }
                    })
            }
        }

    private fun getTokenAndRunTranslate() {
        Log.i(TAG, "launch get token and run translate")
        val intent = Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN")
        val addtionals = arrayOf("server_url", "api_server_url")
        intent.putExtra("client_id", "")
        intent.putExtra("additional", addtionals)
        resultTokenAndRunTranslate.launch(intent)
    }

    private fun isSamsungAccountLoggedIn(): Boolean {
        return false
    }

    /**
     * Starts translation without any account data. A click with isOn false does nothing.
     */
    private fun translateClick(isOn: Boolean) {
        if (isOn) {
            textExtractionDrawHelper!!.startImageTranslation(
                TranslationTokenInfo(
                    apiKey,
                    "",
                    "",
                    "",
                    ""
                ),
                object : TextExtractionDrawHelper.ImageTranslationResultCallback {
                    override fun onResult(resultCode: Int) {
                        Log.i(
                            TAG,
                            "ImageTranslationResultCallback onResult : $resultCode"
                        )
                    }
                })
        }
    }

    /**
     * Picks one of three paths. A shop demo device translates without a token. A logged-in account
     * whose token and URL are both present translates with the stored values. Anything else hides
     * the progress bar and starts the sign-in chain. For example, a stored token with an empty
     * apiServerUrl falls to the third path and fetches both values again.
     */
    private fun translateClickForSamsungAccount(isOn: Boolean, progressResId: Int) {
        if (DeviceUtils.isShopDemo(applicationContext)) {
            if (isOn) {
                hideSnackbarRunnable.run()
                textExtractionDrawHelper!!.startImageTranslation(
                    TranslationTokenInfo(
                        apiKey,
                        "",
                        "",
                        "", // Access Token
                        ""
                    ), // API Server URL
                    object : TextExtractionDrawHelper.ImageTranslationResultCallback {
                        override fun onResult(resultCode: Int) {
                            Log.i(
                                TAG,
                                "ImageTranslationResultCallback onResult : $resultCode"
                            )
                        }
                    })
            }
        } else if (isSamsungAccountLoggedIn() && accessToken.isNotEmpty() && apiServerUrl.isNotEmpty()) {
            if (isOn) {
                hideSnackbarRunnable.run()
                textExtractionDrawHelper!!.startImageTranslation(
                    TranslationTokenInfo(
                        apiKey,
                        "",
                        "",
                        accessToken,
                        apiServerUrl
                    ),
                    object : TextExtractionDrawHelper.ImageTranslationResultCallback {
                        override fun onResult(resultCode: Int) {
                            Log.i(
                                TAG,
                                "ImageTranslationResultCallback onResult : $resultCode"
                            )
                        }
                    })
            }
        } else {
            if (isOn) {
                (findViewById<View>(progressResId) as ProgressBar).visibility = View.GONE
                checkAndOpenSignInPage()
            }
        }
    }

    /**
     * Creates one listener lazily and caches it. progressResId is captured from the first call, so
     * calling first with id A and later with id B returns the same listener, which still uses A.
     */
    fun getTranslateListener(progressResId: Int): TextExtractionDrawHelper.TranslateCapsuleClickListener {
        if (translateListener == null) {
            translateListener = object : TextExtractionDrawHelper.TranslateCapsuleClickListener {
                override fun onClick(isOn: Boolean) {
                    // This compile-time constant alone decides whether clicks use the
                    // account-based path.
                    if (USE_SAMSUNG_ACCOUNT) {
                        translateClickForSamsungAccount(isOn, progressResId)
                    } else {
                        translateClick(isOn)
                    }
                }
            }
        }
        return translateListener!!
    }

    companion object {
        const val USE_SAMSUNG_ACCOUNT = false
    }

    /**
     * Prefetches a token when the account check passes, so a later click can find accessToken and
     * apiServerUrl already stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isSamsungAccountLoggedIn()) {
            getToken()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends the flag once per activity instance, reporting whether text selection changed
        // before the activity was destroyed.
        SamsungAnalyticsUtils.sendTextSelectionLog(isContextPopupShown)
    }

}
