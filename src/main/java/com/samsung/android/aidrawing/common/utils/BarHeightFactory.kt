/*
 * Picks the bar height parameters for the device form. Only the bar-type case uses the padding,
 * orientation, side and rotation arguments.
 */
package com.samsung.android.aidrawing.common.utils

import android.content.Context

object BarHeightFactory {
    fun getBarHeightParams(
        context: Context,
        isNeedTopPadding: Boolean = false,
        isLand: Boolean = false,
        isLeft: Boolean = false,
        rotation: Int? = null,
    ): BarHeightParams =
        when {
            // The order matters here: a device that reports both unfolded foldable and tablet gets
            // the fold parameters.
            DeviceUtils.isFoldDeviceUnfolded -> BarHeightParams.FoldTypeParams(context)
            DeviceUtils.isTablet -> BarHeightParams.TabletTypeParams(context)
            else -> BarHeightParams.BarTypeParams(context, isNeedTopPadding, isLand, isLeft,
                rotation
            )
        }

}
