/*
 * Keeps at most one popup at a time. showSeekBar first dismisses any open popup, then inflates a
 * new layout, places it with SeekBarParamsFactory and animates it in. The bar starts from the
 * shared transparency state and writes back through FlowFactory's emitters. Other parts read the
 * value from the state flow and redraw on the UpdateRootView event.
 */
package com.samsung.android.aidrawing.view.rootview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.databinding.ActivityDrawingBinding
import com.samsung.android.aidrawing.databinding.AiDrawingTransparencyPopupLayoutBinding
import com.samsung.android.aidrawing.view.anim.SeekBarAnimator
import com.samsung.android.aidrawing.view.size.SeekBarParamsFactory

/**
 * Shows the panel's transparency seek bar in a popup under the toolbar's transparency button.
 * Moving it publishes the transparency value and refreshes the root view's background; the popup
 * closes on an outside touch.
 */
class SeekBarDelegate(
    private val context: Context,
    private val binding: ActivityDrawingBinding,
) {
    /**
     * Null while no popup is shown. hideSeekBar resets it, so a second hide does nothing.
     */
    private var popupWindow: PopupWindow? = null

    private fun createPopupWindow(popupBinding: AiDrawingTransparencyPopupLayoutBinding): PopupWindow {
        popupBinding.blurSeekBar.apply {
            max = MAX_TRANSPARENCY
            // Progress is set before the listener is attached, so this initial value is not sent
            // back out.
            progress = FlowFactory.stateFlow.transparencyValue.value
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Changes made in code are ignored, so only user drags publish values.
                    if (!fromUser) return
                    // The value is emitted before UpdateRootView, so handlers of that event can
                    // already read it from the state flow.
                    FlowFactory.stateEmitter.emitTransparencyValue(progress)
                    FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateRootView)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        return PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Touches outside the popup dismiss it. Being focusable also lets it take the back
            // key.
            isOutsideTouchable = true
            isFocusable = true
            isTouchable = true
        }
    }

    fun hideSeekBar() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    fun showSeekBar() {
        hideSeekBar()
        val popupBinding = AiDrawingTransparencyPopupLayoutBinding.inflate(LayoutInflater.from(context))
        val params = SeekBarParamsFactory.getSeekBarParams(context, binding)
        popupWindow = createPopupWindow(popupBinding)
        popupWindow?.showAsDropDown(params.anchorView, params.offsetX, params.offsetY)
        SeekBarAnimator(popupBinding.blurSeekBarWrapper).startSeekBarAppearAnimation()
    }

    companion object {
        /**
         * The root background's alpha is 250 less the transparency, so 250 is fully clear.
         */
        private const val MAX_TRANSPARENCY = 250
    }
}
