/*
 * Defines integer codes for device fold state and layout direction; in each group, -1 marks an
 * unsupported or invalid value.
 */
package com.samsung.android.app.smartcapture.aiassist.constant

object StatusConstants {

    /**
     * Device Foldable States
     */
    const val DEVICE_STATE_LID_UNSUPPORTED = -1 // for non-foldable
    const val DEVICE_STATE_LID_UNFOLDING = 0
    const val DEVICE_STATE_LID_FOLDING = 1

    /**
     * Device Layout Directions
     */
    const val DEVICE_LAYOUT_DIRECTION_INVALID = -1
    const val DEVICE_LAYOUT_DIRECTION_IS_LTR = 0
    const val DEVICE_LAYOUT_DIRECTION_IS_RTL = 1
}
