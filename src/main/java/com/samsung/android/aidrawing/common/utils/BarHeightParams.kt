/*
 * Computes pixel heights of the system bars around the drawing window for three device layouts,
 * each a nested subclass overriding seven abstract height properties. The base class holds the
 * shared lookups: framework status and navigation bar dimensions read by name from the android
 * package, plus Settings.Global flags for gesture navigation and the taskbar, combined in
 * defaultNavigationBarHeight. BarTypeParams adjusts these for multi-window, split screen,
 * landscape rotation and the top/left pane mode, while FoldTypeParams and TabletTypeParams mostly
 * pass the defaults through and report zero side heights. Every height is a getter, so each read
 * queries resources and settings again.
 */
package com.samsung.android.aidrawing.common.utils

import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import android.view.Surface

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.flow.FlowFactory

sealed class BarHeightParams private constructor(
    private val context: Context
) {
    /**
     * Resource names are looked up in the android package (dimen or bool), and the task_bar and
     * gesture keys are Settings.Global names.
     */
    companion object {
        private const val STATUS_BAR_HEIGHT = "status_bar_height"
        private const val NAVIGATION_BAR_HEIGHT = "navigation_bar_height"
        private const val NAVIGATION_BAR_FRAME_HEIGHT = "navigation_bar_frame_height"
        private const val NAVIGATION_TASK_BAR_STATUS = "task_bar"
        private const val NAVIGATION_GESTURE_STATUS = "navigation_bar_gesture_while_hidden"
        private const val NAVIGATION_BAR_SHOW_STATUS = "config_showNavigationBar"
    }

    abstract val statusBarHeight: Int
    abstract val statusBarAreaHeight: Int
    abstract val statusBarOriginalHeight: Int
    abstract val navigationBarHeight: Int
    abstract val navigationBarOriginalHeight: Int
    abstract val leftHeight: Int
    abstract val rightHeight: Int

    /**
     * For ROTATION_90, top/left mode or full screen picks the status bar height and anything else
     * picks the navigation bar height. ROTATION_270 swaps them: with both flags false, 270 gives
     * the status bar and 90 gives the navigation bar. A null rotation, 0 or 180 gives 0.
     */
    fun barHeightForMultiWindowLandscape(
        rotation: Int?,
        isTopOrLeftMode: Boolean = false,
        isFullScreen: Boolean = false
    ): Int {
        return when (rotation) {
            Surface.ROTATION_90 -> {
                if (isTopOrLeftMode || isFullScreen) {
                    defaultStatusBarHeight
                } else {
                    defaultNavigationBarHeight
                }
            }
            Surface.ROTATION_270 -> {
                if (!isTopOrLeftMode && !isFullScreen) {
                    defaultStatusBarHeight
                } else {
                    defaultNavigationBarHeight
                }
            }
            else -> 0
        }
    }

    /**
     * Status bar plus the app's handler padding; e.g. a 80 px status bar with 24 px padding gives
     * 104.
     */
    val statusBarHeightWithHandler: Int
        get() {
            val statusBarHeight = defaultStatusBarHeight
            return statusBarHeight + context.resources.getDimensionPixelSize(R.dimen.ai_drawing_handler_top_padding)
        }

    private val navigationBarGestureHeight: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.navigation_bar_height_for_gesture_hint)

    /**
     * getIdentifier returns 0 for an unknown name, so a missing framework dimension yields 0
     * instead of a resource exception.
     */
    private val navigationBarHeightFromRes: Int
        get() {
            val resourceId =
                context.resources.getIdentifier(NAVIGATION_BAR_HEIGHT, "dimen", "android")
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }

    private val taskbarHeightFromRes: Int
        get() {
            val resourceId =
                context.resources.getIdentifier(NAVIGATION_BAR_FRAME_HEIGHT, "dimen", "android")
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }

    /**
     * Only the exact value 1 counts as enabled; an unset key reads as the default 0.
     */
    private fun hasTaskBar(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, NAVIGATION_TASK_BAR_STATUS, 0) == 1
    }

    /**
     * A missing config_showNavigationBar resource is treated as no navigation bar.
     */
    fun hasNavigationBar(context: Context): Boolean {
        val hasNavigationBarResourceId: Int =
            context.resources.getIdentifier(NAVIGATION_BAR_SHOW_STATUS, "bool", "android")
        return hasNavigationBarResourceId > 0 && context.resources.getBoolean(hasNavigationBarResourceId)
    }

    /**
     * Any nonzero value means gesture navigation; an unset key reads as 0, meaning buttons.
     */
    fun isNavigationBarGestureEnabled(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, NAVIGATION_GESTURE_STATUS, 0) != 0
    }

    /**
     * With no navigation bar this is 0; with buttons it is the framework navigation_bar_height;
     * with gestures it is the app's hint height, plus the framework frame height when the taskbar
     * is on.
     */
    val defaultNavigationBarHeight: Int
        get() {
            if (!hasNavigationBar(context))
                return 0

            return if (isNavigationBarGestureEnabled(context)) {
//           The hint area the Navigation Bar uses to detect the swipe gesture.
//           Not the size of the Navigation Bar, but the size of the invisible swipe button.
//           Adds the Taskbar height when the Taskbar is activated.
                if (hasTaskBar(context)) {
                    taskbarHeightFromRes + navigationBarGestureHeight
                } else {
                    navigationBarGestureHeight
                }
            } else {
                navigationBarHeightFromRes
            }
        }

    /**
     * The identifier comes from the system Resources, but the size is read through the context's
     * resources, so it follows the context's configuration.
     */
    val defaultStatusBarHeight: Int
        get() {
            val resourceId =
                Resources.getSystem().getIdentifier(STATUS_BAR_HEIGHT, "dimen", "android")
            return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        }

    /**
     * Bar-phone layout whose heights depend on the caller's flags and on the current multi-window
     * and split-screen state.
     */
    class BarTypeParams(
        private val context: Context,
        private val isNeedTopPadding: Boolean = false,
        private val isLand: Boolean = false,
        private val isLeft: Boolean = false,
        private val rotation: Int? = null
    ) : BarHeightParams(context) {
        /**
         * Read once at construction, so a later change of the shared top/left mode is not seen by
         * this instance.
         */
        private val isTopOrLeftMode: Boolean = FlowFactory.stateFlow.isTopOrLeftMode.value

        /**
         * In multi-window only the handler padding is used, doubled in split screen when
         * isNeedTopPadding is set; outside multi-window it is the status bar plus padding.
         */
        override val statusBarHeight: Int
            get() {
                return if (DisplayUtils.isMultiWindowMode()) {
                    if (DisplayUtils.isSplitScreenMode() && isNeedTopPadding)
                        context.resources.getDimensionPixelSize(R.dimen.ai_drawing_handler_top_padding) * 2
                    else
                        context.resources.getDimensionPixelSize(R.dimen.ai_drawing_handler_top_padding)
                } else
                    statusBarHeightWithHandler
            }

        /**
         * Like statusBarHeight, but the doubling depends on split screen in landscape on a device
         * that is not a folded foldable, not on isNeedTopPadding.
         */
        override val statusBarAreaHeight: Int
            get() = if (DisplayUtils.isMultiWindowMode()) {
                if (DisplayUtils.isSplitScreenMode() && !DisplayUtils.isDisplayPortrait(context) && !DeviceUtils.isFoldDeviceFolded)
                    context.resources.getDimensionPixelSize(R.dimen.ai_drawing_handler_top_padding) * 2
                else
                    context.resources.getDimensionPixelSize(R.dimen.ai_drawing_handler_top_padding)
            } else
                statusBarHeightWithHandler

        override val statusBarOriginalHeight: Int
            get() = defaultStatusBarHeight

        /**
         * Multi-window without split screen, or split screen on a folded foldable, gives 0.
         * Otherwise, in split screen, the bar is reported for the non-top pane in portrait, or in
         * landscape with gesture navigation. Outside multi-window it is reported only when the
         * display is portrait.
         */
        override val navigationBarHeight: Int
            get() = if (DisplayUtils.isMultiWindowMode()) {
                if (!DisplayUtils.isSplitScreenMode())
                    0
                else if (DeviceUtils.isFoldDeviceFolded && DisplayUtils.isSplitScreenMode())
                    0
                else {
                    val isNotTopOrLeftInPortrait = !isTopOrLeftMode && !isLand
                    val isLandscapeWithGesture =
                        isNavigationBarGestureEnabled(context) && isLand
                    if (isNotTopOrLeftInPortrait || isLandscapeWithGesture)
                        defaultNavigationBarHeight
                    else
                        0
                }
            } else {
                if (DisplayUtils.isDisplayPortrait(context))
                    defaultNavigationBarHeight
                else
                    0
            }

        /**
         * Ignores window mode: the full navigation bar height in portrait, 0 otherwise.
         */
        override val navigationBarOriginalHeight: Int
            get() = if (DisplayUtils.isDisplayPortrait(context))
                defaultNavigationBarHeight
            else
                0

        override val leftHeight: Int
            get() {
                return if (DisplayUtils.isSplitScreenMode() && DeviceUtils.isFoldDeviceFolded) {
                    0
                } else {
                    // True when this pane's isLeft matches the shared top/left mode.
                    val isLeftOrTopModeAndHeightsAreSame = isTopOrLeftMode == isLeft
                    // Landscape outside split screen is treated as full screen, so rotation 90
                    // gives the status bar and 270 the navigation bar. In split screen with
                    // matching sides, e.g. both true at rotation 90, the status bar height is
                    // returned.
                    when {
                        isLand && !DisplayUtils.isSplitScreenMode() -> barHeightForMultiWindowLandscape(
                            rotation,
                            isFullScreen = true
                        )

                        DisplayUtils.isSplitScreenMode() && isLeftOrTopModeAndHeightsAreSame -> barHeightForMultiWindowLandscape(
                            rotation,
                            isTopOrLeftMode = isTopOrLeftMode
                        )

                        else -> 0
                    }
                }
            }

        /**
         * Uses the same rules and inputs as leftHeight.
         */
        override val rightHeight: Int
            get() {
                return if (DisplayUtils.isSplitScreenMode() && DeviceUtils.isFoldDeviceFolded) {
                    0
                } else {
                    val isLeftOrTopModeAndHeightsAreSame = isTopOrLeftMode == isLeft
                    when {
                        isLand && !DisplayUtils.isSplitScreenMode() -> barHeightForMultiWindowLandscape(
                            rotation,
                            isFullScreen = true
                        )

                        DisplayUtils.isSplitScreenMode() && isLeftOrTopModeAndHeightsAreSame -> barHeightForMultiWindowLandscape(
                            rotation,
                            isTopOrLeftMode = isTopOrLeftMode
                        )

                        else -> 0
                    }
                }
            }
    }

    /**
     * Heights are the plain system values; the navigation bar is dropped in multi-window and side
     * heights are always 0.
     */
    class FoldTypeParams(private val context: Context) : BarHeightParams(context) {
        override val statusBarHeight: Int
            get() = defaultStatusBarHeight

        override val statusBarAreaHeight: Int
            get() = statusBarHeight

        override val statusBarOriginalHeight: Int
            get() = defaultStatusBarHeight

        override val navigationBarHeight: Int
            get() = if (DisplayUtils.isMultiWindowMode())
                0
            else
                defaultNavigationBarHeight

        override val navigationBarOriginalHeight: Int
            get() = defaultNavigationBarHeight

        override val leftHeight: Int
            get() = 0

        override val rightHeight: Int
            get() = 0
    }

    /**
     * As FoldTypeParams, except that the status bar grows by the new-dex caption height on a
     * tablet in new-dex mode outside multi-window.
     */
    class TabletTypeParams(private val context: Context) : BarHeightParams(context) {
        override val statusBarHeight: Int
            get() {
                return if (DeviceUtils.isTablet && DeviceUtils.isNewDex(context) &&
                    !DisplayUtils.isMultiWindowMode()
                )
                    defaultStatusBarHeight + context.resources.getDimensionPixelSize(R.dimen.new_dex_caption_height_fullscreen)
                else
                    defaultStatusBarHeight
            }

        override val statusBarAreaHeight: Int
            get() = statusBarHeight

        override val statusBarOriginalHeight: Int
            get() = defaultStatusBarHeight

        override val navigationBarHeight: Int
            get() = if (DisplayUtils.isMultiWindowMode())
                0
            else
                defaultNavigationBarHeight

        override val navigationBarOriginalHeight: Int
            get() = defaultNavigationBarHeight

        override val leftHeight: Int
            get() = 0

        override val rightHeight: Int
            get() = 0
    }

}
