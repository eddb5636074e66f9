/*
 * Gathers display helpers: size and rotation queries on the default display, dp conversion, window
 * bar styling, a screenshot-based font color pick, and a windowing-mode flag. The windowing mode
 * lives in one shared field. setCurrentWindowingModeFromConfig writes it, and the is...Mode checks
 * read it; until it is written they report fullscreen. updateDecorView reads that field, so the
 * mode must be recorded before the bar style is chosen. getAdaptiveFontColor captures the screen
 * through captureScreen, then asks the wallpaper-color helpers for a font color.
 */
package com.samsung.android.aidrawing.common.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat

import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.reflctions.RefSemWallpaperColors
import com.samsung.android.aidrawing.common.reflctions.RefSemWallpaperColorsItem
import com.samsung.android.view.SemWindowManager

object DisplayUtils {
    const val FONT_COLOR_WHITE = 0
    const val FONT_COLOR_BLACK = 1

    val log = Logger.getLogger(DisplayUtils::class.java)
    private const val WINDOWING_MODE_KEY = "mWindowingMode"
    private const val WINDOWING_MODE_SPLIT_SCREEN = "multi-window"
    private const val WINDOWING_MODE_FREEFORM = "freeform"
    private const val WINDOWING_MODE_FULLSCREEN = "fullscreen"
    /**
     * Starts as fullscreen, so every is...Mode check returns false before any configuration is
     * parsed.
     */
    private var currentMultiWindowMode: String = WINDOWING_MODE_FULLSCREEN

    /**
     * Uses the system density, not a given context's; at density 2.625, 16f.dpToPx() gives 42f.
     */
    fun Float.dpToPx() = this * Resources.getSystem().displayMetrics.density

    private fun captureScreen(displayId: Int, windowType: Int, screenRect: Rect): Bitmap? {
        // Any exception from the screenshot call is logged and becomes null, so the code below
        // only ever sees a bitmap or null.
        val screenshotBitmap = try {
            val width: Int = screenRect.width()
            val height: Int = screenRect.height()
            val crop = screenRect

            SemWindowManager.getInstance().screenshot(
                // The display id of the display whose screenshot should be taken.
                displayId,
                // The window type to capture
                windowType,
                false,
                // The crop of the bitmap on screen
                crop,
                // The screenshot bitmap width
                (width * 1.0f).toInt(),
                // The screenshot bitmap height
                (height * 1.0f).toInt(),
                false
            )
        } catch (e: Exception) {
            log.error("captureScreen : failed to access screenshot API : $e")
            null
        }

        if (screenshotBitmap == null) {
            log.error("captureScreen : Could not capture the screen!")
            return null
        }
        // Returns a mutable ARGB_8888 copy, so callers get a writable bitmap in a known format
        // whatever config the screenshot produced.
        return screenshotBitmap.copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun getDisplayMetrics(context: Context) =
        DisplayMetrics().apply {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            display.getMetrics(this)
        }

    /**
     * getRealMetrics reports the full display size, including areas such as system bars that
     * getMetrics may leave out.
     */
    private fun getRealMetricsDisplaySize(context: Context) =
        DisplayMetrics().apply {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            display.getRealMetrics(this)
        }

    /**
     * Every failing step (no bitmap, no color result, no color item) falls back to
     * FONT_COLOR_WHITE; otherwise the helper's font color is cast to Int.
     */
    fun getAdaptiveFontColor(context: Context): Int {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displayMetrics = getDisplayMetrics(context)
        // The crop uses the app-area size from getDisplayMetrics, not the real display size.
        val screenRect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)

        val wallpaperBitmap = captureScreen(display.displayId, 2440, screenRect)
        if (wallpaperBitmap != null) {
            // The sampled region covers the whole captured bitmap from its origin.
            val viewRect = Rect(0, 0, screenRect.width(), screenRect.height())
            val wallpaperColor =
                RefSemWallpaperColors.getInstance().fromBitmap(context, wallpaperBitmap, arrayOf(viewRect), true)
            if (wallpaperColor != null) {
                val colorItem = RefSemWallpaperColors.getInstance().get(wallpaperColor, viewRect)
                if (colorItem != null) {
                    return RefSemWallpaperColorsItem.getInstance().getFontColor(colorItem) as Int
                }
            }
        }
        return FONT_COLOR_WHITE
    }

    private fun setDarkStatusBar(decorView: View) {
        // Assigning replaces every systemUiVisibility flag; clearing the light-bar flags makes the
        // bar icons draw light.
        decorView.systemUiVisibility = 0
    }

    private fun setLightStatusBar(decorView: View) {
        // Sets both light-bar flags so status and navigation icons draw dark; any other flags are
        // overwritten.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    fun setTransparentBar(activity: Activity) {
        activity.window.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            // FLAG_LAYOUT_NO_LIMITS together with not fitting system windows lets content extend
            // under the now-transparent bars.
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            WindowCompat.setDecorFitsSystemWindows(this, false)
        }
    }

    fun updateDecorView(activity: Activity, needLightColor: Boolean) {
        val decorView: View = activity.window.decorView
        // In split screen, needLightColor is ignored and night mode decides: night gives light
        // icons, day gives dark icons.
        if (isSplitScreenMode()) {
            if (DeviceUtils.isNightMode(activity)) setDarkStatusBar(decorView)
            else setLightStatusBar(decorView)
        } else {
            // needLightColor true selects light icons through setDarkStatusBar.
            if (needLightColor) setDarkStatusBar(decorView)
            else setLightStatusBar(decorView)
        }
    }

    fun getDisplayWidth(context: Context) = getDisplayMetrics(context).widthPixels
    fun getDisplayHeight(context: Context) = getDisplayMetrics(context).heightPixels

    fun getRealDisplayWidth(context: Context) = getRealMetricsDisplaySize(context).widthPixels
    fun getRealDisplayHeight(context: Context) = getRealMetricsDisplaySize(context).heightPixels

    fun getDisplayRotation(context: Context): Int {
        return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
    }

    /**
     * Counts only ROTATION_0 and ROTATION_180 as portrait, so the result follows rotation and not
     * the display's width and height.
     */
    fun isDisplayPortrait(context: Context): Boolean =
        getDisplayRotation(context) == Surface.ROTATION_0 || getDisplayRotation(context) == Surface.ROTATION_180

    fun setCurrentWindowingModeFromConfig(configuration: String) {
        // Splits on spaces, keeps tokens that start with mWindowingMode, and maps each token's key
        // to its value. For example, "mBounds=x mWindowingMode=freeform" yields freeform. A token
        // with the prefix but no '=' makes parts[1] throw. An absent key leaves fullscreen, and
        // with duplicate keys the last token wins.
        currentMultiWindowMode = configuration.split(" ")
            .filter { it.startsWith(WINDOWING_MODE_KEY) }
            .associate { entry -> entry.split("=").let { parts -> parts[0] to parts[1] } }
            .let { configMap ->
                configMap[WINDOWING_MODE_KEY] ?: WINDOWING_MODE_FULLSCREEN
            }
    }

    fun isSplitScreenMode() = currentMultiWindowMode == WINDOWING_MODE_SPLIT_SCREEN
    fun isFreeFormMode() = currentMultiWindowMode == WINDOWING_MODE_FREEFORM
    /**
     * Split screen and freeform each count; fullscreen or any other parsed value does not.
     */
    fun isMultiWindowMode() = isSplitScreenMode() or isFreeFormMode()
}
