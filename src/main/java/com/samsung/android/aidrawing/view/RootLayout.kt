/*
 * Serves as a top-level container that inflates its bound layout into itself on construction.
 * Rather than drawing an image itself, setImage hands the bitmap to the shared flows, publishing
 * it as result-image state and then emitting an event asking the footer to update its visibility.
 */
package com.samsung.android.aidrawing.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.SharedFlowDelegate
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.databinding.RootLayoutBinding
import com.samsung.android.aidrawing.view.anim.ButtonAnimator

class RootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: RootLayoutBinding
    val TAG = "RootLayout"
    private val log = Logger.getLogger(RootLayout::class.java)

    private val buttonAnimator = ButtonAnimator()
    private var imagePicker: ImagePicker? = null

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated children are added to this layout and binding is
        // ready before any method runs.
        binding = RootLayoutBinding.inflate(inflater, this, true)
    }

    fun setImage(bitmap: Bitmap?) {
        // A null bitmap is forwarded unchanged; the footer event is emitted only after this state
        // update.
        FlowFactory.stateEmitter.emitResultImageState(bitmap)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.UpdateFooterViewVisibility)
    }
}
