/*
 * Returns the fold watermark ids only on an unfolded fold device, otherwise the bar-type ids,
 * checking again on every read.
 */
package com.samsung.android.aidrawing.view.size

import com.samsung.android.aidrawing.common.utils.DeviceUtils

object WaterMarkParamsFactory {

    val waterMarkParams: WaterMarkParams
        get() {
            return when {
                DeviceUtils.isFoldDevice && !DeviceUtils.isFolded -> WaterMarkParams.FoldWaterMarkParams
                else -> WaterMarkParams.BarTypeWaterMarkParams
            }
        }
}
