/*
 * A LinearLayout that is its own LifecycleOwner: RESUMED while attached to a window and CREATED
 * once detached, so LiveData bound to it only updates the capsule while it is on screen.
 */
package com.samsung.android.aidrawing.debug

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class DebugCapsuleView : LinearLayout, LifecycleOwner {
    private val lifeCycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): Lifecycle = lifeCycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifeCycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        // Lowered before super so observers stop before the view leaves the window.
        lifeCycleRegistry.currentState = Lifecycle.State.CREATED
        super.onDetachedFromWindow()
    }

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):
            super(context, attrs, defStyleAttr)
}
