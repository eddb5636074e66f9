/*
 * Chooses the toolbar view that anchors the transparency seek bar from the fold state, device type
 * and orientation, then wraps it in a new SeekBarParams.
 */
package com.samsung.android.aidrawing.view.size

import android.content.Context
import android.view.View
import com.samsung.android.aidrawing.common.utils.DeviceUtils
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding

object SeekBarParamsFactory {

    private fun getAnchorView(context: Context, binding: ActivityDrawingBinding): View {
        // Fold devices are checked first: folded uses the task bar and unfolded uses the button
        // layout. Other devices use the button layout on tablets or in landscape, and the task bar
        // otherwise. Each !! throws NullPointerException if the binding lacks that view.
        return when {
            DeviceUtils.isFoldDevice -> {
                if (DeviceUtils.isFolded) {
                    binding.rootLayout.binding.toolBar.drawingTaskBar!!
                } else {
                    binding.rootLayout.binding.toolBar.transparencyButtonLayout!!
                }
            }
            DeviceUtils.isTablet -> {
                binding.rootLayout.binding.toolBar.transparencyButtonLayout!!
            }
            DeviceUtils.isLandScape(context) -> {
                binding.rootLayout.binding.toolBar.transparencyButtonLayout!!
            }
            else -> {
                binding.rootLayout.binding.toolBar.drawingTaskBar!!
            }
        }
    }

    fun getSeekBarParams(context: Context, binding: ActivityDrawingBinding): SeekBarParams {
        val anchorView = getAnchorView(context, binding)

        return SeekBarParams(context, anchorView)
    }
}
