/*
 * Answers device questions for the app: region from country codes, tablet, fold and clamshell form
 * factor, fold state, debug build type, animation and night mode, orientation, the top running
 * activity and a new-dex setting. The two country codes and the fold UX policy are read once when
 * the object is initialized. The other properties are getters that query system properties,
 * floating features, the window manager or settings on every call.
 */
package com.samsung.android.aidrawing.common.utils

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.PowerManager
import android.os.SemSystemProperties
import android.provider.Settings

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.app.smartcapture.baseutil.sep.SemSystemPropertiesWrapper
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.feature.SemCscFeature
import com.samsung.android.feature.SemFloatingFeature
import com.samsung.android.view.SemWindowManager

import java.util.Locale

object DeviceUtils {
    private const val KOREA = "KOREA"
    private const val CHINA_ISO = "CN"
    private const val TAG = "DeviceUtils"

    private val log: Logger = Logger.getLogger(DeviceUtils::class.java)


    private const val RO_CSC_COUNTRY_CODE = "ro.csc.country_code"
    private const val PERSIST_OMC_COUNTRY_CODE = "persist.omc.country_code"

    private const val DEVICE_NORMAL = 0
    private const val DEVICE_HINGE_HORIZONTAL = 2
    private const val DEVICE_EXTRA_CHARACTER_SUB_LCD_EXISTS = 16
    private const val FOLD_DEVICE_TOP = 0x51
    private const val FOLD_DEVICE_WINNER1_F9XX = 0x71
    private const val FOLD_DEVICE_CLAM_SHELL_TYPE_FIRST_GENERATION: Int =
        DEVICE_HINGE_HORIZONTAL or DEVICE_EXTRA_CHARACTER_SUB_LCD_EXISTS

    /**
     * The OMC country code wins; the CSC code is the fallback, and "NONE" is used when neither
     * property is set.
     */
    private val countryCode: String =
        SemSystemProperties.get(
            PERSIST_OMC_COUNTRY_CODE,
            SemSystemProperties.get(RO_CSC_COUNTRY_CODE, "NONE")
        ).uppercase(Locale.getDefault())

    private val countryCodeIso: String =
        SemCscFeature.getInstance().getString("CountryISO").uppercase(Locale.getDefault())

    /**
     * Read during object initialization. A negative feature value falls back to DEVICE_NORMAL, so
     * e.g. -1 becomes 0.
     */
    private var featureValue: Int = getFoldFeature()
    private var foldUXPolicy = if (featureValue < 0) DEVICE_NORMAL else featureValue

    /**
     * A value equal to FOLD_DEVICE_TOP is remapped to FOLD_DEVICE_WINNER1_F9XX, so foldTypeDevice
     * is true for both.
     */
    private fun getFoldFeature(): Int {
        var featureVal =
            SemFloatingFeature.getInstance()
                .getInt("SEC_FLOATING_FEATURE_SIP_CONFIG_FOLD_UX_VERSION")
        if (featureVal == FOLD_DEVICE_TOP) {
            featureVal = FOLD_DEVICE_WINNER1_F9XX
        }

        log.info("floating fold feature : $featureVal")
        return featureVal
    }

    private val isEngMode get() = "eng" == SemSystemPropertiesWrapper.get("ro.build.type")
    private val isUserDebugMode get() = "userdebug" == SemSystemPropertiesWrapper.get("ro.build.type")

    /**
     * Asks for at most one running task, the top one. Any exception is logged and gives null, as
     * does a task with no top activity.
     */
    fun getClassNameOfTopActivity(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTaskInfo: List<ActivityManager.RunningTaskInfo>? =
            try {
                manager.getRunningTasks(1)
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
                null
            }

        if (runningTaskInfo == null) {
            Log.d(TAG, "getClassNameOfTopActivity(): runningTaskInfo is null")
            return null
        }

        return runningTaskInfo[0].topActivity?.className
    }

    val isKoreanModel get() = countryCode.equals(KOREA, ignoreCase = true)
    val isChinaProduct get() = countryCodeIso.equals(CHINA_ISO, ignoreCase = true)
    /**
     * A missing property is treated as not a tablet.
     */
    val isTablet get() = SemSystemPropertiesWrapper.get("ro.build.characteristics")?.contains("tablet") ?: false
    /**
     * A folded foldable counts as a bar device here.
     */
    val isBarDevice get() = !isFoldDeviceUnfolded && !isTablet

    val isFoldDeviceFolded get() = isFoldDevice && isFolded
    val isFoldDeviceUnfolded get() = isFoldDevice && !isFolded
    val isFoldDevice get() = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD")

    val foldTypeDevice: Boolean
        get() = foldUXPolicy == FOLD_DEVICE_WINNER1_F9XX

    /**
     * Both mask bits must be set: a policy of DEVICE_HINGE_HORIZONTAL or
     * DEVICE_EXTRA_CHARACTER_SUB_LCD_EXISTS (2 or 16, so 18) passes, while 2 alone does not.
     */
    val clamShellTypeDevice: Boolean
        get() = (foldUXPolicy and FOLD_DEVICE_CLAM_SHELL_TYPE_FIRST_GENERATION) ==
                FOLD_DEVICE_CLAM_SHELL_TYPE_FIRST_GENERATION

    val isFolded: Boolean get() = SemWindowManager.getInstance().isFolded
    val isDebugMode: Boolean get() = isEngMode || isUserDebugMode

    fun isAnimationTurnedOff(context: Context): Boolean {
        val contentResolver = context.contentResolver
        val powerManager = context.getSystemService(PowerManager::class.java)
        // An unset animator scale is read as 1, so only an explicit 0 or power-save mode counts as
        // off.
        return Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f || powerManager.isPowerSaveMode
    }

    fun isNightMode(context: Context): Boolean {
        // Only the night bits of uiMode are compared, so other uiMode flags do not affect the
        // result.
        return context.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun isLandScape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Method that checks whether it is a new dex mode set
     * @params context : context
     * @return true case new dex mode
     */
    fun isNewDex(context: Context): Boolean {
        val newDex = Settings.System.getString(context.contentResolver, "new_dex")
        // An unset or non-numeric value becomes 0, so only the string "1" returns true.
        return newDex?.toIntOrNull() ?: 0 == 1
    }
}
