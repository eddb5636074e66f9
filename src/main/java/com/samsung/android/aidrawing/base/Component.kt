/*
 * Base for components that take their shared and state flows from FlowFactory and begin listening
 * for events as soon as they are built; subclasses supply setup, reset, teardown and handling of
 * each event.
 */
package com.samsung.android.aidrawing.base

import android.content.Context

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.flow.share.FlowEvent
import com.samsung.android.aidrawing.common.flow.share.SharedFlow
import com.samsung.android.aidrawing.common.flow.state.StateFlow

abstract class Component(val context: Context) {
    val sharedFlow: SharedFlow = FlowFactory.sharedFlow
    val stateFlow: StateFlow = FlowFactory.stateFlow

    /**
     * startEventFlow runs inside the base constructor, so a subclass's override executes before
     * that subclass's own properties are initialized.
     */
    init {
        startEventFlow()
    }

    abstract fun startEventFlow()
    abstract fun destroyComponent()
    abstract fun resetComponent()
    abstract fun initComponent()
    abstract fun handleEvent(flowEvent: FlowEvent)
}
