package com.samsung.android.app.sdk.deepsky.objectcapture.ui

/**
 * Effects drawn around a selected object: a glow along its outline, and sparks around its bounds.
 */
enum class LayerType {
    OUT_GLOW_LAYER,
    PARTICLE_LAYER,
}
