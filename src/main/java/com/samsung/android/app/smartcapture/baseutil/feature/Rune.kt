/*
 * Defines the central table of feature flags, all evaluated once when the object is first
 * accessed. Some flags are fixed constants, some compare the platform integer against version
 * thresholds, and the rest are read from floating-feature and CSC configuration through wrapper
 * objects. Many flags are built from ones declared above them, because object properties
 * initialize in declaration order. The AI version string is parsed into two private integer gates
 * that, together with the tier flavor constants and version gates, decide most AI Select flags.
 * Flags marked @JvmField are plain static fields for Java callers, while the others are reached
 * through getters.
 */
package com.samsung.android.app.smartcapture.baseutil.feature

import com.samsung.android.app.smartcapture.baseutil.sep.SemCscFeatureWrapper
import com.samsung.android.app.smartcapture.baseutil.sep.SemFloatingFeatureWrapper
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper

@Suppress("ConstPropertyName")
object Rune {
    /**
     * These flavor and capsule switches are fixed at false, so any flag below built only from them
     * with OR is false too. For example, SUPPORT_LAZY_TEXT_EXTRACTION is BASIC || AWESOME, which
     * is false.
     */
    val SUPPORT_AI_CRAFT_LOGGER = false
    /**
     * Only this flag in the group is a static field for Java, so Java reaches its neighbours
     * through the object's getters.
     */
    @JvmField
    val SUPPORT_GALAXY_AI_PANEL = false
    val SUPPORT_GOOGLE_LENS_SEARCH_CAPSULE = false
    val SUPPORT_TIER_FLAVOR_AWESOME = false
    val SUPPORT_TIER_FLAVOR_BASIC = false
    /**
     * Read only by SUPPORT_BOUNDARY_DETECTOR below, where it is negated.
     */
    private val SUPPORT_TIER_FLAVOR_MINI = false
    val SUPPORT_WINE_SEARCH_CAPSULE = false
    val SUPPORT_WINE_SEARCH_CAPSULE_DISPLAY_VIVINO_INSTALL_POPUP = false
    val SUPPORT_WINE_SEARCH_DEBUGGING_TO_SAVE_IMAGE_BY_SELECTED_WINE = false

    /***********************************************
     * version
     ***********************************************/
    @JvmField
    val SUPPORT_AFTER_ONEUI_6_1: Boolean =
        SepWrapper.Build.VERSION.getSemPlatformInt() >= 150100
    /**
     * Each version gate is a plain >= on getSemPlatformInt, so a device reporting 150500 passes
     * this gate and the 150100 one above, but not the 160000 one below.
     */
    @JvmField
    val SUPPORT_AFTER_ONEUI_6_1_1: Boolean =
        SepWrapper.Build.VERSION.getSemPlatformInt() >= 150500
    /**
     * Several AI UI flags below copy this value directly, so changing the threshold moves all of
     * them at once.
     */
    val SUPPORT_AFTER_ONEUI_7_0: Boolean =
        SepWrapper.Build.VERSION.getSemPlatformInt() >= 160000

    /***************************************************
     * image capture
     ***************************************************
     */
    const val SUPPORT_IMAGE_CAPTURE: Boolean = true
    /**
     * Const values are inlined into callers at compile time, so changing one needs its users
     * recompiled.
     */
    const val SUPPORT_RESTYLE_IMAGE_IN_CHINESE_MAINLAND: Boolean = true
    const val SUPPORT_NAVITE_AI_ON_SMARTSELECT: Boolean = true
    /**
     * Copies SUPPORT_AFTER_ONEUI_6_1, which must therefore be declared above it.
     */
    @JvmField
    val SUPPORT_IMAGE_CAPTURE_IN_SMARTSELECT: Boolean = SUPPORT_AFTER_ONEUI_6_1

    /****************************************************
     * Layout
     ****************************************************
     */
    @JvmField
    val SUPPORT_KNOX_DESKTOP_MODE = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_KNOX_DESKTOP")
    /**
     * Passes an explicit false default, unlike the one-argument getBoolean calls beside it.
     */
    @JvmField
    val SUPPORT_UNPACK = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_UNPACK", false)
    @JvmField
    val SUPPORT_FOLDABLE_TYPE_FOLD = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD")
    @JvmField
    val SUPPORT_FOLDABLE_TYPE_FLIP = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FLIP")
    @JvmField
    val SUPPORT_VARIABLE_REFRESH_RATE = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_VARIABLE_REFRESH_RATE")
    /**
     * Any positive mode value turns this on, while zero or a negative value leaves it off.
     */
    @JvmField
    val SUPPORT_HIGH_FREQUENCY_REFRESH_RATE_MODE = SemFloatingFeatureWrapper.getInt("SEC_FLOATING_FEATURE_LCD_CONFIG_HFR_MODE") > 0
    @JvmField
    val CONFIG_SPEN_GARAGE_SPEC = SemFloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_SPEN_GARAGE_SPEC")

    /****************************************************
     * capture_button
     ****************************************************
     */
    const val SUPPORT_DETECT_ANIMATION_ON_SCREEN_FOR_GIF: Boolean = false

    /****************************************************
     * capture toolbar
     ****************************************************
     */
    @JvmField
    val SUPPORT_EDGE = SemFloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_EDGE") != null
    /**
     * Read from the CSC feature set rather than the floating-feature set used by most flags here.
     */
    @JvmField
    val SUPPORT_FORCE_SHUTTER_SOUND = SemCscFeatureWrapper.getBoolean("CscFeature_Framework_EnableScrCaptureSoundOnlyInCamera")
    @JvmField
    val SUPPORT_SCREEN_RECORDER = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_SCREEN_RECORDER", false)
    /**
     * True only when the CSC value is exactly "Standard" in that case. A missing value falls back
     * to "High", and any other string leaves the flag false.
     */
    @JvmField
    val SUPPORT_STANDARD_QUALITY_GIF_ENCODING = "Standard" ==
            SemCscFeatureWrapper.getString("CscFeature_Framework_ConfigDefaultQualityForSpenGifMaking", "High")

    /****************************************************
     * capture tool bar spen action
     ****************************************************
     */
    @JvmField
    val SUPPORT_SPEN = SemFloatingFeatureWrapper.getInt("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_SPEN_VERSION") > 0

    /****************************************************
     * dialog ui
     ****************************************************
     */
    const val SUPPORT_WINE_IN_CHINESE_MAINLAND: Boolean = false

    /****************************************************
     * animation
     ****************************************************
     */
    @JvmField
    val SUPPORT_3D_SURFACE_TRANSITION =
        SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG", false)

    /****************************************************
     * taskbar
     ****************************************************
     */
    @JvmField
    val SUPPORT_BIXBY = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_BIXBY")
    @JvmField
    val CONFIG_OCR_ENGINE_UNSUPPORT = SemFloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_OCR_ENGINE_UNSUPPORT")
    @JvmField
    val SUPPORT_TASKBAR = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_LAUNCHER_SUPPORT_TASKBAR", false)

    @JvmField
    val SUPPORT_DC_MOTOR_HAPTIC_FEEDBACK = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_AUDIO_SUPPORT_DC_MOTOR_HAPTIC_FEEDBACK")
    /**
     * Only the last decimal digit of the split count matters. For example, 3 or 23 gives true, 30
     * gives false, and -3 also gives false because Kotlin's % keeps the sign.
     */
    @JvmField
    val SUPPORT_MULTI_SPLIT = SemFloatingFeatureWrapper.getInt("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_FRAME_SPLIT_COUNT") % 10 == 3
    @JvmField
    val CONFIG_MIC_POSITION = SemFloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_AUDIO_CONFIG_MIC_POSITION")
    @JvmField
    val CONFIG_SCREEN_RECORDER_ITEM = SemFloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_SCREEN_RECORDER_ITEM")

    @JvmField
    val SUPPORT_JELLY_SCROLL_IMPROVE_SOLUTION =
        SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_LCD_SUPPORT_JELLY_SCROLL_IMPROVE_SOLUTION")
    @JvmField
    val SUPPORT_MANAGE_ACCESSIBILITY =
        SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_ACCESSIBILITY_SUPPORT_MANAGE_ACCESSIBILITY")


    /**************************************************
     * AI Select
     *************************************************/

    /****************************************************
     * general
     ****************************************************
     */
    @JvmField
    val CONFIG_YUVA: String = SemCscFeatureWrapper.getString("CscFeature_Common_ConfigYuva", "")
    /**
     * Read on its own, and no other flag in this object combines it with the AI version gates.
     */
    @JvmField
    val SUPPORT_AI_SELECT_DISABLE_NATIVE_AI = SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_COMMON_DISABLE_NATIVE_AI")
    private val SUPPORT_TIER_FLAVOR_AI = true
    /**
     * The two private gates below parse this string with toInt. A null or empty value
     * short-circuits to false, and a non-numeric value would throw NumberFormatException while the
     * object initializes. For example, "20242" passes the 20242 gate but not the 20251 gate.
     */
    val AI_VERSION = SemFloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION")

    /**
     * AI version 20251 or later
     */
    private val AI_VERSION_OVER_20251 = !AI_VERSION.isNullOrEmpty() && AI_VERSION!!.toInt() >= 20251

    /**
     * AI version 20242 or later
     */
    private val AI_VERSION_OVER_20242 = !AI_VERSION.isNullOrEmpty() && AI_VERSION!!.toInt() >= 20242
    /**
     * Same value as the SUPPORT_AFTER_ONEUI_6_1_1 gate.
     */
    @JvmField
    val SUPPORT_ONLY_AI_SELECT_ON_EDGE_PANEL = SUPPORT_AFTER_ONEUI_6_1_1

    /****************************************************
     * AI Select Text
     ****************************************************
     */
    val SUPPORT_AI_SELECT_TEXT_EXTRACTION_SUPPORTED = true
    /**
     * Both tier flavors are false, so this is false. That leaves SUPPORT_SCREEN_CATEGORY,
     * SUPPORT_BARCODE_DETECTOR and SUPPORT_AUTO_HIGHLIGHT depending only on their version gates.
     */
    val SUPPORT_LAZY_TEXT_EXTRACTION =
        SUPPORT_TIER_FLAVOR_BASIC || SUPPORT_TIER_FLAVOR_AWESOME

    /****************************************************
     * segmentation
     ****************************************************
     */
    @JvmField
    val SUPPORT_BOUNDARY_DETECTOR = SUPPORT_AFTER_ONEUI_6_1_1 && !SUPPORT_TIER_FLAVOR_MINI
    /**
     * Needs the boundary detector plus a BASIC or AWESOME flavor, and with both flavors fixed
     * false it stays false.
     */
    @JvmField
    val SUPPORT_BOUNDARY_DETECTOR_8MB = SUPPORT_BOUNDARY_DETECTOR && (SUPPORT_TIER_FLAVOR_BASIC || SUPPORT_TIER_FLAVOR_AWESOME)
    @JvmField
    val SUPPORT_SCREEN_CATEGORY = SUPPORT_AFTER_ONEUI_6_1_1 && !SUPPORT_LAZY_TEXT_EXTRACTION
    @JvmField
    val SUPPORT_BARCODE_DETECTOR = SUPPORT_AFTER_ONEUI_6_1_1 && !SUPPORT_LAZY_TEXT_EXTRACTION
    /**
     * The version gate is checked first, so the object eraser feature is read only when AI_VERSION
     * is at least 20242.
     */
    val SUPPORT_INSTANCE_SEGMENTATION =
        AI_VERSION_OVER_20242 && SemFloatingFeatureWrapper.getBoolean("SEC_FLOATING_FEATURE_GENAI_SUPPORT_OBJECT_ERASER")
    const val SUPPORT_RUN_OBJECT_CLIPPER_AT_SELECTED_REGION: Boolean = true

    /****************************************************
     * save with sketch
     ****************************************************
     */
    val SUPPORT_SKETCH_IMAGE_EXTERNAL_PACKAGE = AI_VERSION_OVER_20251

    /**
     * Same value as the SUPPORT_AFTER_ONEUI_7_0 gate.
     */
    val SUPPORT_TEXT_BUTTON_DEFAULT_ON = SUPPORT_AFTER_ONEUI_7_0

    /****************************************************
     * ai ui
     ****************************************************
     */
    val SUPPORT_GENERATIVE_FUNCTION_ON = AI_VERSION_OVER_20251
    val SUPPORT_SET_AS_WALLPAPER_ON = SUPPORT_AFTER_ONEUI_7_0

    /**
     * This flag, SUPPORT_GENERATIVE_FUNCTION_ON and SUPPORT_DRAWING_ASSIST all copy the 20251
     * gate, so an AI_VERSION of 20242 enables none of them.
     */
    val SUPPORT_WRITING_ASSIST = AI_VERSION_OVER_20251
    /**
     * On devices at or above the 7.0 gate this is true, because SUPPORT_LAZY_TEXT_EXTRACTION is
     * false.
     */
    val SUPPORT_AUTO_HIGHLIGHT = SUPPORT_AFTER_ONEUI_7_0 && !SUPPORT_LAZY_TEXT_EXTRACTION

    @JvmField
    val SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT = SUPPORT_AFTER_ONEUI_7_0
    @JvmField
    val SUPPORT_CAPTURE_TOOLBAR_NEW_SPLIT_WINDOW_ANIMATION = SUPPORT_AFTER_ONEUI_7_0
    /****************************************************
     * ai drawing
     ****************************************************
     */
    @JvmField
    val SUPPORT_DRAWING_ASSIST = AI_VERSION_OVER_20251
    const val SUPPORT_AI_DRAWING_IN_CHINESE_MAINLAND: Boolean = false
    /**
     * Never true together with SUPPORT_DRAWING_ASSIST. On devices past the 7.0 gate, AI_VERSION
     * 20242 gives drawing assist false and this flag true, while 20251 flips them. An absent
     * version leaves both false.
     */
    @JvmField
    val SUPPORT_AI_DRAWING = !SUPPORT_DRAWING_ASSIST && SUPPORT_AFTER_ONEUI_7_0 &&
            !AI_VERSION.isNullOrEmpty()

    /****************************************************
     * ai select update
     ****************************************************
     */
    @JvmField
    val SUPPORT_AI_SELECT_STRING = AI_VERSION_OVER_20242 || SUPPORT_TIER_FLAVOR_AWESOME
    /**
     * Always the inverse of SUPPORT_AI_SELECT_STRING, so exactly one of the two is true.
     */
    @JvmField
    val SUPPORT_USE_SMART_SELECT_ICON = !SUPPORT_AI_SELECT_STRING

    /**
     * Same condition as SUPPORT_AI_SELECT_STRING, so the two always agree.
     */
    val SUPPORT_GUIDE_TEXT_ICON_ANIMATION = AI_VERSION_OVER_20242 || SUPPORT_TIER_FLAVOR_AWESOME

    val SUPPORT_FAST_SELECTION = true
    /**
     * Follows the AWESOME flavor, which is fixed at false.
     */
    val SUPPORT_INTELLIGENT_SETTINGS_AND_SAMSUNG_ACCOUNT = SUPPORT_TIER_FLAVOR_AWESOME

    /**
     * Uses the 20242 gate alone, without the AWESOME flavor fallback that SUPPORT_AI_SELECT_STRING
     * has.
     */
    @JvmField
    val SUPPORT_AI_SELECT_CAPSULE_GLOW_EFFECT = AI_VERSION_OVER_20242

    /****************************************************
     * subdisplay
     ****************************************************
     */
    @JvmField
    val SUBDISPLAY_POLICY = SemFloatingFeatureWrapper.getString("SEC_FLOATING_FEATURE_LOCKSCREEN_CONFIG_SUBDISPLAY_POLICY")

    /****************************************************
     * etc
     ****************************************************
     */
    val SUPPORT_TEXT_EXPANSION = true
}
