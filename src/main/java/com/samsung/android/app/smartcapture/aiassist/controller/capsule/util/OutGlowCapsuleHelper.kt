/*
 * Adds animated glow effects around capsule and toolbar views and keeps every glow it starts so
 * they can be torn down later. Each setter posts its work to the target view, then builds a
 * GuidingLightEffect colored from a bitmap supplied by CapsuleResourceManager and shows it at
 * raised luminance. A ValueAnimator then eases the luminance down after a 600 ms delay over 350
 * ms. Each animator is stored with its effect in effectMap, the only state the methods share.
 * clearPreviousGlowEffects cancels those animators, releases their effects and empties the map;
 * without it, entries from earlier calls stay in the map and their effects are never released.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.util

import android.animation.ValueAnimator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.CapsuleResourceManager
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.toolbar.ToolbarBackground
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightConfig
import com.samsung.android.sesl.visualeffect.lighteffects.guidinglight.GuidingLightEffect
import com.samsung.android.sesl.visualeffect.lighteffects.radialgrad.PresetEffectColor
import com.samsung.android.sesl.visualeffect.utils.DisplayUtils

object OutGlowCapsuleHelper {
    /**
     * Corner radii in dp, converted per view with DisplayUtils.dpToPx; for example, at density 3
     * the value 15 becomes 45 px.
     */
    private const val CORNER_RADIUS_VALUE = 15f
    private const val TOOLBAR_CORNER_RADIUS_VALUE = 22f
    /**
     * Keyed by animator so that clearing can stop each animation before releasing the effect it
     * drives; entries are only removed all at once by clearPreviousGlowEffects.
     */
    private val effectMap = mutableMapOf<ValueAnimator, GuidingLightEffect>()
    /**
     * Shared easing curve for all luminance fade-downs; one instance is reused by every animator.
     */
    private val PATH_INTERPOLATOR = PathInterpolator(0.17f, 0.17f, 0.67f, 1f)
    private val log = Logger.getLogger("OutGlowCapsuleHelper")

    /**
     * Sets the outGlow of the view
     */
    @Synchronized
    fun setOutGlow(
        view: FrameLayout, order: Int, size: Int,
        isToolbarInsideSelectionArea: Boolean
    ) {
        view.apply {
            // Posting defers the work until the view has been attached and laid out; @Synchronized
            // covers only scheduling, not this block, which runs later on the view's thread.
            post {
                val cornerRadius = DisplayUtils.dpToPx(context, CORNER_RADIUS_VALUE).toFloat()
                val guidingLightEffect = GuidingLightEffect(
                    context, this,
                    GuidingLightConfig.VI_CONFIG_DEFAULT_LIGHT, true
                )
                // The bitmap lookup may return null, in which case the effect keeps its default
                // coloring instead of a capsule-specific shader.
                CapsuleResourceManager.getInstance()
                    .getCapsuleBitmap(view, order, size, isToolbarInsideSelectionArea)
                    ?.let { guidingLightEffect.setColorShader(it) }
                // Starts brighter than the settled value so the glow flashes, then the animator
                // below dims it from 2.5 to 1.5, finishing about 950 ms after the post runs.
                guidingLightEffect.setGlobalLuminance(2.5f)
                guidingLightEffect.setDitherVariation(0.0f)
                guidingLightEffect.setCornerRadiusPixel(cornerRadius)
                guidingLightEffect.setDefaultTouchInteraction(false)
                guidingLightEffect.show()
                val valueAnimator = ValueAnimator.ofFloat(2.5f, 1.5f)
                valueAnimator.startDelay = 600
                valueAnimator.duration = 350
                valueAnimator.interpolator = PATH_INTERPOLATOR
                // Each frame pushes the interpolated value into the effect; these listeners are
                // removed in clearPreviousGlowEffects so a released effect is not updated.
                valueAnimator.addUpdateListener { animation: ValueAnimator ->
                    guidingLightEffect.setGlobalLuminance(animation.animatedValue as Float)
                }
                // Registered before start so clearPreviousGlowEffects can reach it even while it
                // is still in its start delay.
                effectMap[valueAnimator] = guidingLightEffect
                valueAnimator.start()
            }
        }
    }

    /**
     * Apply OutGlowEffect for Circle Capsule
     */
    @Synchronized
    fun setCircleOutGlow(
        view: FrameLayout, order: Int, size: Int,
        isToolbarInsideSelectionArea: Boolean
    ) {
        view.apply {
            post {
                // A fresh circle-shaped config is used here, unlike the rectangular default config
                // shared by the other two setters.
                val mCircleOutGlowConfig = GuidingLightConfig()
                mCircleOutGlowConfig.setShape(GuidingLightConfig.Shape.Circle)

                val mCircleOutGlowEffect = GuidingLightEffect(
                    context, this,
                    mCircleOutGlowConfig, false
                )
                CapsuleResourceManager.getInstance()
                    .getCapsuleBitmap(view, order, size, isToolbarInsideSelectionArea)
                    ?.let { mCircleOutGlowEffect.setColorShader(it) }
                mCircleOutGlowEffect.setGlobalLuminance(2.0f)
                mCircleOutGlowEffect.setDitherVariation(0.0f)
                // Radius is half the laid-out height, so a 120 px tall view gets a 60 px circle;
                // this relies on the post having run after layout.
                mCircleOutGlowEffect.setCircleRadius(height * 0.5f)
                mCircleOutGlowEffect.setColorState(PresetEffectColor.State.Processing)
                mCircleOutGlowEffect.setDefaultTouchInteraction(false)
                mCircleOutGlowEffect.show()

                // Circle glow fades from 2.0 to 1.25 with the same 600 ms delay and 350 ms
                // duration as the other glows.
                val valueAnimator = ValueAnimator.ofFloat(2.0f, 1.25f)
                valueAnimator.startDelay = 600
                valueAnimator.duration = 350
                valueAnimator.interpolator = PATH_INTERPOLATOR
                valueAnimator.addUpdateListener { animation: ValueAnimator ->
                    mCircleOutGlowEffect.setGlobalLuminance(animation.animatedValue as Float)
                }
                effectMap[valueAnimator] = mCircleOutGlowEffect
                valueAnimator.start()
            }
        }
    }

    /**
     * Set Tool bar View Out Glow
     *
     * @param view view to apply out glow
     * @param colorView toolbar background whose color is animated
     * @param isNightMode night mode flag
     */
    @Synchronized
    fun setToolbarOutGlow(
        view: FrameLayout, colorView: ToolbarBackground,
        isNightMode: Boolean
    ) {
        view.apply {
            post {
                // Puts the toolbar background back to its start color before the glow begins, so
                // changeColor below animates from a known state.
                colorView.resetColor()
                val radius =
                    DisplayUtils.dpToPx(context, TOOLBAR_CORNER_RADIUS_VALUE).toFloat()
                val guidingLightEffect = GuidingLightEffect(
                    context, this,
                    GuidingLightConfig.VI_CONFIG_DEFAULT_LIGHT, true
                )
                // Night mode settles the glow much dimmer: it goes from 2.5 to 0.5 at night and
                // from 2.5 to 1.5 by day.
                val globalLuminanceValue = if (isNightMode) 0.5f else 1.5f
                guidingLightEffect.setColorShader(
                    CapsuleResourceManager.getInstance().getToolBarBitMap(view)
                )
                guidingLightEffect.setGlobalLuminance(2.5f)
                guidingLightEffect.setDitherVariation(0.0f)
                guidingLightEffect.setCornerRadiusPixel(radius)
                guidingLightEffect.setDefaultTouchInteraction(false)
                guidingLightEffect.show()
                val valueAnimator =
                    ValueAnimator.ofFloat(2.5f, globalLuminanceValue)
                valueAnimator.startDelay = 600
                valueAnimator.duration = 350
                valueAnimator.interpolator = PATH_INTERPOLATOR
                valueAnimator.addUpdateListener { animation: ValueAnimator ->
                    guidingLightEffect.setGlobalLuminance(animation.animatedValue as Float)
                }
                valueAnimator.start()
                effectMap[valueAnimator] = guidingLightEffect
                // Runs after the glow animator starts; the toolbar color change is triggered
                // alongside the fade.
                colorView.changeColor()
            }
        }
    }

    /**
     * Remove OutGlow effect for all views
     */
    @Synchronized
    fun clearPreviousGlowEffects() {
        // Logs how many animator and effect pairs are about to be cleared.
        log.debug("clearPreviousGlows " + effectMap.size)
        val iterator: MutableIterator<Map.Entry<ValueAnimator, GuidingLightEffect>> =
            effectMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry: Map.Entry<ValueAnimator, GuidingLightEffect> =
                iterator.next()
            val animValue: ValueAnimator = entry.key
            val effectValue: GuidingLightEffect = entry.value
            // Listeners are dropped before cancel so cancelling fires no callbacks and no frame
            // touches an effect after it is released.
            animValue.removeAllListeners()
            animValue.removeAllUpdateListeners()
            if (animValue.isStarted) {
                animValue.cancel()
            }
            effectValue.release()
        }
        // Cleared after the loop rather than via the iterator, so the map is empty once every pair
        // has been handled.
        effectMap.clear()
    }
}
