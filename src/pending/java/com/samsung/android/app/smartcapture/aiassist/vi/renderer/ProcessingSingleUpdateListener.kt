/*
 * Passes each animation update to a static ProcessingRenderer handler with one float holder and
 * the renderer; mode 0 selects onPrimarySingleAnimationUpdate and any other value selects
 * onSecondarySingleAnimationUpdate.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer

import android.animation.ValueAnimator

import kotlin.jvm.internal.Ref

class ProcessingSingleUpdateListener(
    val ref: Ref.FloatRef,
    val renderer: ProcessingRenderer,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> ProcessingRenderer.onPrimarySingleAnimationUpdate(ref, renderer, animation)
            else -> ProcessingRenderer.onSecondarySingleAnimationUpdate(ref, renderer, animation)
        }
    }
}
