/*
 * Passes each animation frame to a static LightingOutlineRenderer handler together with the
 * renderer and two float holders, so a single listener class can drive either handler.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.animation.ValueAnimator

import kotlin.jvm.internal.Ref

class LightingOutlineUpdateListener(
    val firstRef: Ref.FloatRef,
    val renderer: LightingOutlineRenderer,
    val secondRef: Ref.FloatRef,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Only 0 is tested, so any other mode, negatives included, goes to
        // onStartYAnimationUpdate.
        when (mode) {
            0 -> LightingOutlineRenderer.onStartXAnimationUpdate(
                firstRef,
                renderer,
                secondRef,
                animation
            )

            else -> LightingOutlineRenderer.onStartYAnimationUpdate(
                firstRef,
                renderer,
                secondRef,
                animation
            )
        }
    }
}
