/*
 * Decides whether a launch of the screen-selection feature has to stop before it starts, and
 * reports why through the callback given at construction. finishIfRequired runs its checks in a
 * fixed order: account and setup state, an incoming call, an external desktop display, conflicts
 * with other features, a locked device, a folded flip device, and finally an enterprise
 * restriction. The first check that matches sends one LaunchValidatorParams to the callback and
 * makes finishIfRequired return true. When no check matches, it returns false and the callback is
 * not invoked, so the caller only has to react to params it actually receives.
 */
package com.samsung.android.app.smartcapture.aiassist.controller

import android.content.Context
import android.os.SemUserHandle
import android.telephony.TelephonyManager
import android.widget.Toast
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSATokenManager
import com.samsung.android.app.smartcapture.aiassist.setting.AiSelectSettingUtils
import com.samsung.android.app.smartcapture.aiassist.util.CommonUtil
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.knox.SemEnterpriseDeviceManager

class LaunchValidator(
    private val context: Context,
    private val callback: (LaunchValidatorParams) -> Unit
) {
    companion object {
        private const val TAG = "LaunchValidator"
        /**
         * Together these two keys read the restriction data in isRestrictedByEdm: a nested bundle
         * under KEY_SMART_SELECT holds a boolean under KEY_GRAY_OUT.
         */
        const val KEY_SMART_SELECT = "key_smart_select"
        const val KEY_GRAY_OUT = "grayout"
        /**
         * Package whose application restrictions are looked up for the current user.
         */
        const val PACKAGE_NAME_FOR_CHECK_RESTRICT = "com.samsung.android.knox.galaxyai"
    }
    val log = Logger.getLogger(LaunchValidator::class.java);

    private fun isExternalDexCase(context: Context): Boolean {
        return DexUtils.isExternalDisplayDexCase(context)
    }

    /**
     * Only the ringing state counts, so an idle line or a call already answered passes this check.
     */
    private fun isInIncomingCallState(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.callState == TelephonyManager.CALL_STATE_RINGING
    }

    //check other features => cannot launch together
    private fun isNotIntendedOperation(): Boolean {
        // When this flag is off, the launch stops silently: the params ask for no toast, and the
        // caller in finishIfRequired only logs and returns true.
        if (!Rune.SUPPORT_ONLY_AI_SELECT_ON_EDGE_PANEL) {
            callback(LaunchValidatorParams(false))
            return true
        }

        // The toast is shown here directly, so the callback gets needToShowToast false to keep the
        // caller from showing a second message.
        if (FeatureUtils.isUnpackFeatureEnabled()){
            val message = "This is unpack model, Smart Select is not supported"
            log.info(message)
            val toastString = R.string.cannot_capture_screenshot
            Toast.makeText(context, toastString, Toast.LENGTH_LONG).show()
            callback(LaunchValidatorParams(false))
            return true
        }

        // The running service is matched by its fully qualified class name, and the caller is told
        // to show an already-open message.
        if (DeviceUtils.isServiceRunning(context, "com.samsung.android.app.smartcapture.smartselect.SmartClipMainService")) {
            val alreadyOpenString = if (Rune.SUPPORT_AI_SELECT_STRING) {
                R.string.ai_select_already_open
            } else {
                R.string.smart_select_already_open
            }
            callback(
                LaunchValidatorParams(true, context.resources.getString(alreadyOpenString))
            )
            return true
        }
        return false
    }

    // Checks whether Smart Select is grayed out by the Knox application restrictions
    private fun isRestrictedByEdm(): Boolean {
        // A null manager gives null restrictions, which the next check treats as not restricted.
        val mEDM: SemEnterpriseDeviceManager? = SemEnterpriseDeviceManager.getInstance(context)
        val restrictions = mEDM?.getApplicationRestrictions(
            PACKAGE_NAME_FOR_CHECK_RESTRICT, SemUserHandle.semGetMyUserId()
        )
        if (restrictions == null || restrictions.isEmpty || !restrictions.containsKey(
                KEY_SMART_SELECT
            )
        ) {
            return false
        }
        // Restricted only when the nested bundle exists and its gray-out flag is true; getBoolean
        // returns false when that key is absent.
        val smartSelect = restrictions.getBundle(KEY_SMART_SELECT)
        return (smartSelect != null && smartSelect.getBoolean(KEY_GRAY_OUT))
    }

    /**
     * Determine whether the finish process is required based on the validation result.
     */
    fun finishIfRequired(): Boolean {
        // These checks come first and close the whole task with no toast, through
        // needsToFinishAffinity, when setup is not confirmed, no account is logged in, or the
        // child-block case applies.
        if (Rune.SUPPORT_INTELLIGENT_SETTINGS_AND_SAMSUNG_ACCOUNT) {
            if (!AiSelectSettingUtils.isAiInstructionPageConfirmed(context)
                || !AiSelectSATokenManager.isSamsungAccountLoggedIn(context)
                || AiSelectSATokenManager.isChildBlockCase()
            ) {
                callback(
                    LaunchValidatorParams(
                        needToShowToast = false,
                        needsToFinishAffinity = true
                    )
                )
                return true
            }
        }

        if (isInIncomingCallState(context)) {
            log.info(TAG, "Finish smart select due to incoming call")
            val callStateString = if (Rune.SUPPORT_AI_SELECT_STRING) {
                R.string.toast_ai_select_not_usable
            } else {
                R.string.incoming_call_not_allowed
            }
            callback(
                LaunchValidatorParams(true, context.resources.getString(callStateString))
            )
            return true
        }

        if(isExternalDexCase(context)){
            log.error(TAG, "We don't handle smart select on External dex case")

            val featureResId =  if (Rune.SUPPORT_AI_SELECT_STRING) {
                R.string.ai_select
            } else {
                R.string.smart_select
            }

            // The resource is a format string whose placeholder is filled with the feature name
            // chosen above; String.format uses the default locale.
            val message = context.getString(R.string.ai_select_cannot_access_smart_select)
            var formattedMessage = String.format(message, context.getString(featureResId))
            callback(
                LaunchValidatorParams(true, formattedMessage)
            )
            return true
        }

        // If this Smart Select operation is not the intended behavior,
        // terminate the process without following the standard operation steps.
        if (isNotIntendedOperation()) {
            // isNotIntendedOperation has already sent its own params to the callback, so this
            // branch only logs.
            log.error(TAG, "This operation isn't intended")
            return true
        }

        // If device is locked, it doesn't work
        if (CommonUtil.isDeviceLocked(context)) {
            log.error(TAG, "Device is locked")
            val lockString =
                if (Rune.SUPPORT_AI_SELECT_STRING) R.string.ai_select_blocked_security_policy else R.string.policy_not_allowed
            callback(
                LaunchValidatorParams(true, context.resources.getString(lockString))
            )
            return true
        }

        // Flip model: cannot open on the flip cover display
        if (DeviceUtils.isFlipModelFolded()) {
            val featureName = if (Rune.SUPPORT_AI_SELECT_STRING) R.string.ai_select else R.string.smart_select
            val cannotOpenInFlipCoverWithFeatureStrId = featureName
            val message = context.resources.getString(cannotOpenInFlipCoverWithFeatureStrId)
            log.error(TAG, "Cannot open $message on flip cover display")

            val flippedToastStringId = R.string.unable_to_open
            // The feature name string is inserted into the unable_to_open format string to build
            // the toast text.
            var formattedMessage = String.format(context.resources.getString(flippedToastStringId), message)
            callback(
                LaunchValidatorParams(true, formattedMessage)
            )
            return true
        }

        // Checked last, so any of the earlier reasons takes precedence over the enterprise
        // restriction message.
        if (isRestrictedByEdm()) {
            callback(
                LaunchValidatorParams(true, context.resources.getString(R.string.knox_feature_disabled_toast))
            )
            return true
        }

        // Reached only when every check passed; the callback has not been invoked, and the launch
        // may go on.
        return false
    }

}
