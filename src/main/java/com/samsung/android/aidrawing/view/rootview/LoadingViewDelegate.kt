package com.samsung.android.aidrawing.view.rootview

import android.view.View
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views

/**
 * Shows or hides the loading view by emitting a visibility event, then mirrors the same state in
 * the shared isLoading flag. Each call updates both, the view event first.
 */
object LoadingViewDelegate {

    fun show() {
        FlowFactory.sharedEmitter.emitViewEventFlow(ViewEvent.SetVisibilityEvent(Views.LoadingView, View.VISIBLE))
        FlowFactory.stateEmitter.emitIsLoading(true)
    }

    fun hide()  {
        FlowFactory.sharedEmitter.emitViewEventFlow(ViewEvent.SetVisibilityEvent(Views.LoadingView, View.GONE))
        FlowFactory.stateEmitter.emitIsLoading(false)
    }
}
