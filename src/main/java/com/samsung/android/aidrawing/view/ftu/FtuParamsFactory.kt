/*
 * Picks the fold layout for unfolded foldables and tablets, and the bar-type layout for any other
 * device, including a folded foldable.
 */
package com.samsung.android.aidrawing.view.ftu

import android.content.Context
import com.samsung.android.aidrawing.common.utils.DeviceUtils

internal class FtuParamsFactory {
    fun getFtuParams(context: Context): FtuParams {
        return if ((DeviceUtils.isFoldDevice && DeviceUtils.isFolded.not()) || DeviceUtils.isTablet) {
            FoldFtuParams(context)
        } else {
            BarTypeFtuParams(context)
        }
    }
}
