/*
 * Abstract base whose helpers change the UI only by emitting events on FlowFactory.sharedEmitter,
 * never by touching views directly. startLoading shows the loading overlay, hides the generate
 * view and style spinner, and asks for the toolbar buttons to be hidden. No method here reverses
 * that state, so subclasses must restore it themselves.
 */
package com.samsung.android.aidrawing.imagen.delegate

import android.view.View
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate

abstract class ImageExecutor {

    fun updateViewContent(targetView: Views) {
        val sharedEmitter = FlowFactory.sharedEmitter
        val event = ViewEvent.UpdateViewContent(target = targetView)
        sharedEmitter.emitViewEventFlow(event)
    }

    fun setVisibility(targetView: Views, visibility: Int) {
        val sharedEmitter = FlowFactory.sharedEmitter
        val event = ViewEvent.SetVisibilityEvent(targetView, visibility)
        sharedEmitter.emitViewEventFlow(event)
    }

    fun startLoading() {
        LoadingViewDelegate.show()
        setVisibility(Views.GenerateView, View.GONE)
        setVisibility(Views.StyleSpinner, View.GONE)
        FlowFactory.sharedEmitter.emitEventFlow(FlowEvent.HideToolbarButtons)
    }
}
