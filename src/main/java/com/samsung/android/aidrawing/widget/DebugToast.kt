/*
 * Shows a short toast with the given text only while the shared state flow's debugMode value is
 * true, and otherwise does nothing.
 */
package com.samsung.android.aidrawing.widget

import android.content.Context
import android.widget.Toast

import com.samsung.android.aidrawing.common.flow.FlowFactory

object DebugToast {

    fun show(context: Context, msg: String) {
        if (FlowFactory.stateFlow.debugMode.value) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

}
