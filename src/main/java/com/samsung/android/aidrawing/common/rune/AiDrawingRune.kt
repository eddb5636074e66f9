/*
 * Works out device capability flags once, when the object is first used, from the platform
 * version, floating-feature values and the product check in DeviceUtils. SUPPORT_AI_DRAWING needs
 * a new enough platform and a false DISABLE_NATIVE_AI flag, and SUPPORT_SCS_API also needs debug
 * mode off.
 */
package com.samsung.android.aidrawing.common.rune

import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.feature.SemFloatingFeature

object AiDrawingRune {

    object Build {
        object VERSION {
            /**
             * The getter reads the platform value on each access, but the vals below keep whatever
             * it returned when the object was first set up.
             */
            val semPlatformInt get() = android.os.SemBuild.VERSION.SEM_PLATFORM_INT
            const val ONE_UI_6_1 = 150100
            const val ONE_UI_6_1_1 = 150500
        }
    }

    val AI_DRAWING_DEBUG_MODE = false

    val SUPPORT_AFTER_ONE_UI_6_1_1 = Build.VERSION.semPlatformInt >= Build.VERSION.ONE_UI_6_1_1
    val SUPPORT_NATIVE_AI = SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_COMMON_DISABLE_NATIVE_AI")
    val SUPPORT_AI_DRAWING = SUPPORT_AFTER_ONE_UI_6_1_1 && !SUPPORT_NATIVE_AI
    val SUPPORT_AI_DRAWING_CHINA = DeviceUtils.isChinaProduct
    val SUPPORT_SCS_API = SUPPORT_AI_DRAWING && !AI_DRAWING_DEBUG_MODE
    val SUPPORT_SPEN = SemFloatingFeature.getInstance().getInt("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_SPEN_VERSION") > 0
}
