/*
 * A horizontal scroll container that hides both scroll bars and reports zero fading-edge strength
 * on each side.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class CapsuleScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    /**
     * Set in init so that every constructor path, including XML inflation, starts with the scroll
     * bars turned off.
     */
    init {
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    // Fading edges are disabled on both sides.
    override fun getLeftFadingEdgeStrength(): Float {
        return 0.0f
    }

    override fun getRightFadingEdgeStrength(): Float {
        return 0.0f
    }
}
