/*
 * Reports whether wine search is offered: never on Chinese models, otherwise whatever the
 * SUPPORT_WINE_SEARCH_CAPSULE feature flag says.
 */
package com.samsung.android.app.smartcapture.solution.vivino

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.feature.Rune

object WineUtils {
    fun isSupportWineSearch(): Boolean {
        return if (DeviceUtils.isChineseModel()) {
            false
        } else Rune.SUPPORT_WINE_SEARCH_CAPSULE
    }
}
