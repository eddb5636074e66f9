/*
 * Mutable box whose edges start inverted (left and top at Int.MAX_VALUE, right and bottom at
 * Int.MIN_VALUE), with a label that defaults to 0.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor

data class InstanceObject (
    var left :Int = Int.MAX_VALUE,
    var top :Int = Int.MAX_VALUE,
    var right :Int = Int.MIN_VALUE,
    var bottom :Int = Int.MIN_VALUE,
    var label :Int = 0,
)
