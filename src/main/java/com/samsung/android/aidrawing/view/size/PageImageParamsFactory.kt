/*
 * Picks the PageImageParams subclass for the device's current form and returns a new instance on
 * each call.
 */
package com.samsung.android.aidrawing.view.size

import android.content.Context
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.view.SemWindowManager

object PageImageParamsFactory {

    fun getPageImageParams(context: Context): PageImageParams {
        return when {
            // Fold type is checked before tablet, so a fold-type device that is also a tablet
            // still gets fold parameters.
            DeviceUtils.foldTypeDevice -> {
                // The fold state is read only at call time, so after folding or unfolding the
                // caller needs a new instance.
                if (SemWindowManager.getInstance().isFolded) {
                    PageImageParams.FoldCoverPageImageParams(context)
                } else {
                    PageImageParams.FoldPageImageParams(context)
                }
            }
            DeviceUtils.isTablet -> {
                PageImageParams.TabletPageImageParams(context)
            }
            else -> {
                PageImageParams.ClamShellPageImageParams(context)
            }
        }
    }
}
