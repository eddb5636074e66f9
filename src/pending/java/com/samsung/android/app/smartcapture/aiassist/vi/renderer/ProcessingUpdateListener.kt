/*
 * Passes each animation update to a static ProcessingRenderer handler together with the renderer
 * and two float holders, so a single listener class can drive either pair handler.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.animation.ValueAnimator

import kotlin.jvm.internal.Ref

class ProcessingUpdateListener(
    val firstRef: Ref.FloatRef,
    val renderer: ProcessingRenderer,
    val secondRef: Ref.FloatRef,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 goes to onPrimaryPairAnimationUpdate; every other value, not only 1, goes to
        // onSecondaryPairAnimationUpdate.
        when (mode) {
            0 -> ProcessingRenderer.onPrimaryPairAnimationUpdate(
                firstRef,
                renderer,
                secondRef,
                animation
            )

            else -> ProcessingRenderer.onSecondaryPairAnimationUpdate(
                firstRef,
                renderer,
                secondRef,
                animation
            )
        }

    }
}
