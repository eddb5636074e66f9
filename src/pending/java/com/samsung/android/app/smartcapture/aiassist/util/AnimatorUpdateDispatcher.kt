/*
 * Serves as one AnimatorUpdateListener that forwards each frame of a ValueAnimator to one of
 * several static update handlers, chosen by selector. The three constructor values are stored
 * untyped and cast per selector, so the caller must pass the types that selector expects, or the
 * cast throws ClassCastException on the first frame. Any selector other than 0 to 3 falls through
 * to the last branch.
 */
package com.samsung.android.app.smartcapture.aiassist.util

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout

import com.samsung.android.app.smartcapture.aiassist.vi.renderer.LightingOutlineRenderer
import com.samsung.android.app.smartcapture.smartselect.view.SelectableModeController
import com.samsung.android.sesl.visualeffect.lighteffects.common.config.AnimatableAttribute
import com.samsung.android.sesl.visualeffect.lighteffects.common.control.VibeEffectControl
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.RadialGradConfig

import java.util.HashMap

import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef

class AnimatorUpdateDispatcher(
    val target: Any,
    val attribute: Any,
    val extra: Any,
    val selector: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixes selector 2 and reorders the arguments: the View goes into attribute and the layout
     * params into extra, the slots branch 2 casts them from.
     */
    constructor(target: SelectableModeController, extra: FrameLayout.LayoutParams, attribute: View)
            : this(target, attribute, extra, 2)

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Each branch passes the three stored values first and the current valueAnimator last.
        when (selector) {
            0 -> CapsuleAnimator.onDelayedWidthAnimated(target as IntRef, attribute as View, extra as FrameLayout, valueAnimator)
            1 -> LightingOutlineRenderer.onDistanceAnimationUpdate(target as ValueAnimator, attribute as FloatRef, extra as LightingOutlineRenderer, valueAnimator)
            2 -> SelectableModeController.applyScaleAnimation(target as SelectableModeController, extra as FrameLayout.LayoutParams, attribute as View, valueAnimator)
            3 -> RadialGradConfig.SpotConfig.WiggleAnimationConfig.a(
                target as RadialGradConfig.SpotConfig.WiggleAnimationConfig,
                attribute as HashMap<*, *>,
                extra as ValueAnimator,
                valueAnimator
            )
            else -> AnimatableAttribute.a(target as ValueAnimator, attribute as AnimatableAttribute, extra as VibeEffectControl, valueAnimator)
        }
    }
}
