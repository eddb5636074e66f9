package com.samsung.android.app.smartcapture.aiassist.model

import android.content.Context
import android.graphics.Insets
import android.graphics.Point
import android.text.TextUtils
import android.view.Display
import android.view.View
import android.view.WindowInsets

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils

import java.util.Locale

/**
 * Screen geometry values are read lazily on first access and then cached; -1 marks a value not yet
 * read, and setting a property back to -1 forces a re-read.
 */
data class ScreenBoundaryInfo constructor(
    val context: Context,
    val display: Display? = null,
) {
    val log = Logger.getLogger("ScreenBoundaryInfo")

    companion object {
        private var instance: ScreenBoundaryInfo? = null
        private val INVALID_DATA_INSETS: Insets = Insets.of(INVALID_DATA_INT, INVALID_DATA_INT, INVALID_DATA_INT, INVALID_DATA_INT)
        private val INVALID_DATA_POINT = Point(INVALID_DATA_INT, INVALID_DATA_INT)
        const val INVALID_DATA_INT = -1
        const val INVALID_DATA_FLOAT = -1f

        /**
         * Returns an instance of the ScreenBoundaryInfo.
         *
         * @param context Context package for the application.
         * @param display Current display provides a display size and pixel format for an overlapping area of a rectangle.
         * @return The instance of ScreenBoundaryInfo.
         */
        fun getInstance(context: Context, display: Display? = null): ScreenBoundaryInfo {
            // The first caller fixes the display; later calls with another context or display
            // still get the cached instance until releaseInstance is called.
            instance ?: run {
                // The application context is held so the shared instance does not keep an activity
                // alive.
                val wrappedContext = context.getApplicationContext()
                instance = ScreenBoundaryInfo(wrappedContext, display)
            }
            return instance!!
        }

        /**
         * Returns an existing instance of the ScreenBoundaryInfo.
         * When ScreenBoundaryInfo instance is not created, please call getInstance(Context context, Display display).
         *
         * @return The instance of ScreenBoundaryInfo.
         */
        fun getInstance(): ScreenBoundaryInfo? {
            return instance
        }

        fun releaseInstance() {
            instance = null
        }
    }

    var insets = INVALID_DATA_INSETS
        get() {
            // If the read insets happen to equal all -1, they are fetched again on every access.
            if (field == INVALID_DATA_INSETS) {
                log.info("Set insets from device utils.")
                field = DeviceUtils.getWindowInsets(
                    context,
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.systemBars()
                )
            }
            return field
        }

    fun getNavigationHeight(): Int {
        return insets.bottom
    }

    fun getNavigationLeft(): Int {
        return insets.left
    }

    fun getNavigationRight(): Int {
        return insets.right
    }

    /**
     * Compared by value, so a size of (-1, -1) from DeviceUtils is never cached.
     */
    var screenSize = INVALID_DATA_POINT
        get() {
            if (field == INVALID_DATA_POINT) {
                field = DeviceUtils.getFullScreenSize(context, display)
            }
            return field
        }

    var displayCutout = INVALID_DATA_INSETS
        get() {
            if (field == INVALID_DATA_INSETS) {
                log.info("Set cutout inset from device utils.")
                field = DeviceUtils.getWindowInsets(
                    context,
                    WindowInsets.Type.displayCutout()
                )
            }
            return field
        }

    var minBoundaryWidthHeight = INVALID_DATA_FLOAT
        get() {
            if (field == INVALID_DATA_FLOAT) {
                // Read once from resources in pixels; a later configuration change does not
                // refresh it.
                field = context.resources.getDimension(R.dimen.ai_select_selection_min_height_width_without_border)
            }
            return field
        }

    var statusbarHeight = INVALID_DATA_INT
        get() {
            if (field == INVALID_DATA_INT) {
                field = StatusBarUtils.getStatusBarHeight(context)
            }
            return field
        }

    /**
     * Left border of the screen: the left navigation inset.
     */
    var leftBorder = INVALID_DATA_FLOAT
        get() {
            if (field == INVALID_DATA_FLOAT) {
                field = getNavigationLeft().toFloat()
            }
            return field
        }

    /**
     * Right border of the screen: the screen width without the right navigation inset.
     */
    var rightBorder = INVALID_DATA_FLOAT
        get() {
            if (field == INVALID_DATA_FLOAT) {
                // device width - right area without slide bar
                field = (screenSize.x - getNavigationRight()).toFloat()
            }
            return field
        }

    /**
     * Top border of the screen without the status bar height.
     */
    var topBorderWithoutStatusBarHeight = INVALID_DATA_FLOAT
        get() {
            if (field == INVALID_DATA_FLOAT) {
                // The top edge ignoring the status bar is always 0.
                field = 0f
            }
            return field
        }

    /**
     * Top border of the screen: the status bar height.
     */
    var topBorder = INVALID_DATA_FLOAT
        get() {
            if (field == INVALID_DATA_FLOAT) {
                // For a status bar of 84 px the top border is 84.0.
                field = statusbarHeight.toFloat()
            }
            return field
        }

    /**
     * Bottom border of the screen: the screen height without the bottom navigation inset.
     */
    var bottomBorder = INVALID_DATA_FLOAT
        get() {
            if (field == INVALID_DATA_FLOAT) {
                // device height - bottom area without slide bar
                field = (screenSize.y - getNavigationHeight()).toFloat()
            }
            return field
        }

    var layoutDirection = INVALID_DATA_INT
        get() {
            if (field == INVALID_DATA_INT) {
                // Follows the default locale at first read only; a later locale change is not
                // picked up.
                field = if (TextUtils.getLayoutDirectionFromLocale(
                        Locale.getDefault()
                    ) == View.LAYOUT_DIRECTION_LTR
                ) View.LAYOUT_DIRECTION_LTR else View.LAYOUT_DIRECTION_RTL
            }
            return field
        }
}
