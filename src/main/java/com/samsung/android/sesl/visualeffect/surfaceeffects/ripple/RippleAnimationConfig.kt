package com.samsung.android.sesl.visualeffect.surfaceeffects.ripple

import android.view.animation.Interpolator

/**
 * One ripple's settings. The centre starts offset by ([startOffsetX], [startOffsetY]) and
 * settles on ([centerX], [centerY]) while the size grows to [maxWidth] x [maxHeight] times
 * [sizeScale]. Colour, sparkle colour and strength can change while it plays (see
 * [RippleAnimation.updateConfigs]).
 */
class RippleAnimationConfig(
    /** Frame rate asked for; null leaves the rate to the display. */
    val frameRate: Float?,
    val duration: Long,
    val centerX: Float,
    val centerY: Float,
    val startOffsetX: Float,
    val startOffsetY: Float,
    val sizeScale: Float,
    val maxWidth: Float,
    val maxHeight: Float,
    /** Grain of the sparkles in pixels. */
    val pixelDensity: Float,
    var color: Int,
    var sparkleColor: Int,
    /** Alpha of the ring and fill, 0 to 255. */
    val opacity: Int,
    var sparkleStrength: Float,
    val baseRingFadeParams: RippleShader.FadeParams?,
    val sparkleRingFadeParams: RippleShader.FadeParams?,
    val centerFillFadeParams: RippleShader.FadeParams?,
    /** Starts at full size instead of growing from the centre. */
    val skipInitialPulse: Boolean,
    /** Repeats until the view stops it, as a standing base layer. */
    val baseAnimation: Boolean,
    val interpolator: Interpolator,
    /** Spreads the sparkles over the whole inside instead of the ring alone. */
    val sparkleFill: Boolean = false
)
