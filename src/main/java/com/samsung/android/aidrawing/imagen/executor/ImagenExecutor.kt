/*
 * Open base for executors that switches the UI between idle and loading by emitting view events
 * through FlowFactory.sharedEmitter. startLoading and finishLoading form a pair. The first shows
 * the loading overlay, hides the generate view and style spinner, and emits an event to hide the
 * toolbar buttons. The second hides the overlay and shows the two views again.
 */
package com.samsung.android.aidrawing.imagen.executor

import android.view.View
import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.ViewEvent
import com.samsung.android.aidrawing.common.flow.share.Views
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.view.rootview.LoadingViewDelegate

open class ImagenExecutor {

    /**
     * Open so a subclass can log under its own class; the subclasses shown here use it as
     * inherited.
     */
    open val log = Logger.getLogger(ImagenExecutor::class.java)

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

    /**
     * The toolbar buttons hidden by startLoading are not restored here, because no toolbar event
     * is emitted.
     */
    fun finishLoading() {
        LoadingViewDelegate.hide()
        setVisibility(Views.GenerateView, View.VISIBLE)
        setVisibility(Views.StyleSpinner, View.VISIBLE)
    }
}
