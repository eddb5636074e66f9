/*
 * Keeps the capsule's binding, given by setView, and acts on it. It reads the two debug text
 * fields and publishes them as style and negative commands, shows or hides the capsule, and copies
 * the shared description into the caption. Each method reaches the views through the nullable
 * binding, so before setView the view updates are skipped.
 */
package com.samsung.android.aidrawing.debug

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.databinding.AiDrawingDebugCapsuleLayoutBinding

class DebugCapsuleViewModel : ViewModel() {
    private val log: Logger = Logger.getLogger("DebugCapsuleViewModel")
    private var binding: AiDrawingDebugCapsuleLayoutBinding? = null

    // 1. DebugCapsule Visibility
    private var _capsuleVisibility: MutableLiveData<Int> = MutableLiveData(View.VISIBLE)
    private val capsuleVisibility: LiveData<Int>
        get() { return _capsuleVisibility }

    // 2. DebugCapsule SetStyle
    fun setDebugCommand() {
        // Text is read once, when the SetDebugCommand event arrives, not kept in sync as the user
        // types.
        val style: String = binding?.debugStyleView?.text.toString()
        val negative: String = binding?.debugNegativeView?.text.toString()

        log.info("setDebugCommand style=$style, negative=$negative")

        FlowFactory.stateEmitter.emitStyleCommand(style)
        FlowFactory.stateEmitter.emitNegativeCommand(negative)
    }

    fun setView(binding: AiDrawingDebugCapsuleLayoutBinding) {
        log.info("set bindingView")
        this.binding = binding
    }

    fun setVisibilityDebugCapsule(debugMode: Boolean) {
        if (debugMode) {
            log.info("Debug View Visible.")
            // Assigning a LiveData value must happen on the main thread, which is where the
            // component collects its events.
            _capsuleVisibility.value = View.VISIBLE
            binding?.debugTextCapsule?.let {
                log.info("Set to VISIBLE with binding")
                it.setVisibility(View.VISIBLE)
            }
        } else {
            log.info("Debug View Hide.")
            _capsuleVisibility.value = View.GONE
            binding?.debugTextCapsule?.let {
                log.info("Set to GONE with binding")
                it.setVisibility(View.GONE)
            }
        }
    }

    fun updateDescription() {
        // Reads the latest description state once per UpdateDescription event.
        val description: String = FlowFactory.stateFlow.description.value
        binding?.debugCaptionView?.setText(description)
    }
}
