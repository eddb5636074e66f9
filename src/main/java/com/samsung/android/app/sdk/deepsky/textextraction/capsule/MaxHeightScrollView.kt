/*
 * Caps a ScrollView's height: the attribute constructors read a pixel maximum from XML, and each
 * measure pass swaps the parent's height constraint for an at-most bound of that value.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

import com.samsung.android.app.sdk.deepsky.textextraction.R

/**
 * ScrollView whose height is limited to a maximum read from XML attributes
 */
class MaxHeightScrollView : ScrollView {

    private var maxHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        // Falls back to 200 pixels when the layout sets no maxHeight attribute.
        maxHeight = array.getDimensionPixelSize(
            R.styleable.MaxHeightScrollView_maxHeight,
            200
        )
        array.recycle()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is dropped, so with maxHeight 200, content of 120 px measures
        // 120 and content of 500 px stops at 200 and scrolls.
        val newHeightSpec = View.MeasureSpec.makeMeasureSpec(
            maxHeight, View.MeasureSpec.AT_MOST
        )
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }
}
