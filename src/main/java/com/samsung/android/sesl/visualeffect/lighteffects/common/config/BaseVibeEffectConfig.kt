package com.samsung.android.sesl.visualeffect.lighteffects.common.config

/**
 * Settings every light effect config shares.
 */
open class BaseVibeEffectConfig {
    /**
     * Highest frame rate the effect redraws at; null redraws on every display frame.
     */
    var frameRate: Float? = null
}
