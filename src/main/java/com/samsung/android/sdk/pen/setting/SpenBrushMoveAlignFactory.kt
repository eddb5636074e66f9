package com.samsung.android.sdk.pen.setting

object SpenBrushMoveAlignFactory {
    // Align values: 1 = end, 2 = start, 3 = top; anything else has no move behaviour.
    @JvmStatic
    fun createBrushMoveAlign(align: Int): SpenBrushMoveAlign {
        // Unknown align values fall back to a no-op instance, so callers never receive null.
        return when (align) {
            2 -> SpenBrushMoveAlignStart()
            3 -> SpenBrushMoveAlignTop()
            1 -> SpenBrushMoveAlignEnd()
            else -> SpenBrushMoveAlignNull()
        }
    }
}
