/*
 * Starts AiAssistSmartSelectActivity only after an instruction page has been confirmed and an
 * account is signed in. launch checks both conditions. If either is missing, it opens the
 * instruction page, whose result may then open account sign-in. Each successful path ends in
 * setRestartAiSelect, which either shows a child-account dialog or finishes the task and sets
 * restartAiSelect; onDestroy reads that flag to start smart select as this activity goes away. A
 * rejected step or an exception finishes the whole affinity.
 */
package com.samsung.android.app.smartcapture.aiassist.setting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.AiAssistSmartSelectActivity
import com.samsung.android.app.smartcapture.baseutil.log.Logger

import java.util.Locale

class AiSelectSALoginActivity : AppCompatActivity() {
    private val logger = Logger.getLogger(AiSelectSALoginActivity::class.java)

    /**
     * Set only in the non-child branch of setRestartAiSelect. onDestroy reads it so the relaunch
     * happens while finishAffinity tears this activity down.
     */
    private var restartAiSelect = false

    /**
     * Both launchers are property initializers, so they are registered before the activity reaches
     * STARTED, as registerForActivityResult requires.
     */
    private val instructionPageActivityResult
        = registerForActivityResult(StartActivityForResult()) { result ->
            onInstructionPageResult(this, result)
        }
    private val samsungAccountLoginActivityResult
        = registerForActivityResult(StartActivityForResult()) { result ->
            onSamsungAccountLoginResult(this, result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch()
    }
    override fun onDestroy() {
        if (restartAiSelect) {
            // Smart select starts before super.onDestroy runs.
            startAiSelect()
        }
        super.onDestroy()
    }

    private fun launch() {
        try {
            // The activity stays open only in the child-block case, so the dialog can be shown.
            if (AiSelectSATokenManager.isSamsungAccountLoggedIn(this) &&
                AiSelectSettingUtils.isAiInstructionPageConfirmed(this)
            ) {
                if (!AiSelectSATokenManager.isChildBlockCase()) {
                    finishAffinity()
                }
                setRestartAiSelect()
            } else {
                launchAiInstructionPage()
            }
        } catch (e: Exception) {
            // A failure in the checks or in launching ends the task instead of leaving an empty
            // activity on screen.
            logger.error("exception on launching ftu: $e")
            finishAffinity()
        }
    }

    private fun launchAiInstructionPage() =
        Intent(INSTRUCTION_PAGE_ACTION).apply {
                putExtra(PACKAGE_NAME, applicationContext?.packageName)
                // The caller's package goes in the extra, and setPackage limits resolution to the
                // settings package.
                setPackage(PACKAGE_NAME_SETTINGS)
            }
            .let { instructionPageActivityResult.launch(it) }

    private fun launchSamsungAccountLogin() =
        Intent(SAMSUNG_ACCOUNT_SIGN_IN_ACTION).apply {
                putExtra("client_id", "YOUR_CLIENT_ID")
            }
            .let { samsungAccountLoginActivityResult.launch(it) }

    private fun setRestartAiSelect() {
            // In the child-block case, finishing waits until the user presses OK in the dialog.
            if (AiSelectSATokenManager.isChildBlockCase()) {
                showChildModeDialog()
            } else {
                finishAffinity()
                restartAiSelect = true
            }
    }

    private fun showChildModeDialog() = AlertDialog.Builder(
        ContextThemeWrapper(this, R.style.SeslDialogTheme)
    ).apply {
        // The legal age selects the plural form and also fills its placeholder; for example, 14
        // selects the "other" form in English and formats 14 into it.
        val formattedMessage = (AiSelectSATokenManager.getLegalAge()).let { legalAge ->
            String.format(
                Locale.getDefault(),
                resources.getQuantityString(
                    R.plurals.ai_select_settings_intelligence_feature_child_account_minimum_age_dialog_text,
                    legalAge
                ),
                legalAge
            )
        }
        // A null title leaves only the message and a single OK button.
        this
            .setTitle(null)
            .setMessage(formattedMessage)
            .setPositiveButton(R.string.ok) { di, which ->
                onChildModeDialogConfirmed(this@AiSelectSALoginActivity, di, which)
            }
            .show()
    }

    private fun startAiSelect() =
        Intent(this, AiAssistSmartSelectActivity::class.java)
            .apply {
                // Started from onDestroy with this activity as context, and with no transition
                // animation.
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }.let {
                startActivity(it)
            }

    companion object {
        private const val INSTRUCTION_PAGE_ACTION =
            "com.samsung.android.settings.action.INTELLIGENT_FEATURES_SETTINGS"
        private const val PACKAGE_NAME = "com.samsung.android.app.smartcapture"
        private const val PACKAGE_NAME_SETTINGS = "com.android.settings"
        private const val SAMSUNG_ACCOUNT_SIGN_IN_ACTION =
            "com.msc.action.samsungaccount.SIGNIN_POPUP"

        @JvmStatic
        private fun onInstructionPageResult(activity: AiSelectSALoginActivity, result: ActivityResult) {
            // Any result other than RESULT_OK, including a cancel by Back, ends the task.
            if (result.resultCode == Activity.RESULT_OK) {
                if (AiSelectSATokenManager.isSamsungAccountLoggedIn(activity)) {
                    activity.setRestartAiSelect()
                } else {
                    activity.launchSamsungAccountLogin()
                }
            } else {
                activity.finishAffinity()
            }
        }

        @JvmStatic
        private fun onSamsungAccountLoginResult(activity: AiSelectSALoginActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // The token service is started before the restart decision is made.
                AiSelectSATokenManager.startServiceAndUpdateTokenWhenNeeded(activity)
                activity.setRestartAiSelect()
            } else {
                activity.finishAffinity()
            }
        }

        /**
         * OK ends the task without setting restartAiSelect, so a child-blocked account never
         * relaunches smart select from here.
         */
        @JvmStatic
        private fun onChildModeDialogConfirmed(activity: AiSelectSALoginActivity, di: DialogInterface, which: Int) =
            activity.finishAffinity()

    }
}
