package com.samsung.android.sesl.visualeffect

import android.graphics.Path

/**
 * Implemented by effect views whose drawing can be clipped to a path; null means no clipping.
 */
interface MaskingSupportedEffectView {

    /**
     * To set an area of effect view, use maskPath property.
     * Area of effect view will be limited, so effect will be applied at the inner area of this path.
     *
     * ## WARNING
     * ### You must use this property correctly. (see below descriptions)
     *
     * If you give out of bounds path, overlapped path, etc..., it may cause unexpected behaviour.
     * Make sure that given path is fully contained in parent of effect view.
     * Also, avoid to use line-shaped-only path like simple Path([addLine()]), otherwise masking feature may not work as you expected.
     *
     */
    var maskPath: Path?
}
