/*
 * Acts as a short-lived gate in front of the panel. onCreate checks the AI information flag first
 * and the sign-in state second, and launches the first missing step through an activity-result
 * launcher. The companion's result methods then either go on to the next step or end the task with
 * finishAffinity. setRestartDrawing sets a flag that onDestroy reads, so the panel is started
 * again only as this activity goes away.
 */
package com.samsung.android.aidrawing.saccount

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity

import com.samsung.android.aidrawing.common.logging.Logger

/**
 * Leads the user through the AI information page and the account sign-in before the drawing panel
 * runs, then starts the panel again with the image it was opened with. DrawingActivity starts it,
 * with `need_confirm_ai_info_only` when the account is signed in and only the AI information is
 * unconfirmed.
 */
class AiDrawingSaActivity : AppCompatActivity() {
    private val log = Logger.getLogger(AiDrawingSaActivity::class.java.simpleName)

    /**
     * finishAffinity only asks for finishing, so this flag is set right after that call and is
     * still seen when onDestroy runs.
     */
    private var restartDrawing = false

    /**
     * Launchers have to be registered while the activity is being constructed, because registering
     * one after the activity has started throws. The numbers 0 and 1 are what this class hands
     * each handler.
     */
    private val signInActivityResult =
        registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 0))
    private val instructionPageActivityResult =
        registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launch()
    }

    override fun onDestroy() {
        // When the flag is false, destruction ends the flow with no panel started: after a
        // cancelled step, an exception, or the child block case.
        if (restartDrawing) {
            startDrawing()
        }
        super.onDestroy()
    }

    /**
     * If both checks pass, nothing is launched and the activity finishes at once. Any exception
     * from the checks or the launches ends the task without restarting the panel.
     */
    private fun launch() {
        try {
            if (!AiFeatureController.isAiInfoConfirmed(this)) {
                launchInstructionPage()
            } else if (!SAccountTokenManager.isSamsungAccountLoggedIn(this)) {
                launchSignIn()
            } else {
                setRestartDrawing()
            }
        } catch (e: Exception) {
            log.error("exception on launching sign-in: $e")
            finishAffinity()
        }
    }

    private fun launchInstructionPage() =
        Intent(INSTRUCTION_PAGE_ACTION).apply {
            putExtra(PACKAGE_NAME, applicationContext?.packageName)
            // Setting the package makes the intent explicit, so only the settings app can answer
            // it.
            setPackage(PACKAGE_NAME_SETTINGS)
        }.let { instructionPageActivityResult.launch(it) }

    private fun launchSignIn() =
        Intent(SAMSUNG_ACCOUNT_SIGN_IN_ACTION).apply {
            putExtra("client_id", SAccountTokenManager.CLIENT_ID)
        }.let { signInActivityResult.launch(it) }

    /**
     * The panel is started again from onDestroy only when isChildBlockCase is false. Otherwise the
     * whole task just finishes.
     */
    private fun setRestartDrawing() {
        finishAffinity()
        restartDrawing = !SAccountTokenManager.isChildBlockCase()
    }

    private fun startDrawing() =
        Intent(START_DRAWING_PANEL_ACTION).apply {
            setPackage(packageName)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The image rect and the initial image are passed on only when the caller asked for
            // the AI information step alone. In every other case the panel restarts without them.
            if (intent.getBooleanExtra("need_confirm_ai_info_only", false)) {
                putExtra("imageRect", intent.getParcelableExtra("imageRect", RectF::class.java))
                putExtra("initialImage", intent.getParcelableExtra("initialImage", Uri::class.java))
            }
        }.let { startActivity(it) }

    companion object {
        private const val INSTRUCTION_PAGE_ACTION =
            "com.samsung.android.settings.action.INTELLIGENT_FEATURES_SETTINGS"
        private const val PACKAGE_NAME = "com.samsung.android.app.smartcapture"
        private const val PACKAGE_NAME_SETTINGS = "com.android.settings"
        private const val SAMSUNG_ACCOUNT_SIGN_IN_ACTION = "com.msc.action.samsungaccount.SIGNIN_POPUP"
        private const val START_DRAWING_PANEL_ACTION = "com.samsung.android.drawing.START_DRAWING_PANEL"

        /**
         * On RESULT_OK the token service is started and the panel restart is armed. Any other
         * code, including a cancelled sign-in, ends the task without a restart.
         */
        @JvmStatic
        fun onSignInResult(activity: AiDrawingSaActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                SAccountTokenManager.startServiceAndUpdateTokenWhenNeeded(activity)
                activity.setRestartDrawing()
            } else {
                activity.finishAffinity()
            }
        }

        /**
         * After confirmation, sign-in is skipped when the launching intent asked only for the AI
         * information or the account is already signed in. Otherwise the sign-in page follows in
         * this same activity. A result other than RESULT_OK stores nothing and ends the task.
         */
        @JvmStatic
        fun onInstructionPageResult(activity: AiDrawingSaActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                AiFeatureController.setAiInfoConfirmed(activity)
                if (activity.intent.getBooleanExtra("need_confirm_ai_info_only", false) ||
                    SAccountTokenManager.isSamsungAccountLoggedIn(activity)
                ) {
                    activity.setRestartDrawing()
                } else {
                    activity.launchSignIn()
                }
            } else {
                activity.finishAffinity()
            }
        }
    }
}
