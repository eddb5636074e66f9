/*
 * A ScrollView whose height never exceeds maxHeight, which is the XML maxHeight attribute when
 * given and otherwise 168.dpToPx().
 */
package com.samsung.android.app.smartcapture.aiassist.view.capsule

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.smartcapture.aiassist.vi.util.dpToPx

class CustomMaxHeightScrollView : ScrollView {

    private var maxHeight: Int = 0
    private val DEFAULT_MAX_HEIGHT = 168.dpToPx()

    /**
     * This constructor skips init, so maxHeight takes the default height.
     */
    constructor(context: Context?) : super(context) {
        maxHeight = DEFAULT_MAX_HEIGHT
    }

    /**
     * When attrs is null, init reads nothing and maxHeight stays 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Get maxHeight from XML
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.MaxHeightScrollView)
            // Falls back to DEFAULT_MAX_HEIGHT when the styled attribute is absent. The pooled
            // TypedArray is recycled right after.
            maxHeight = typedArray.getDimensionPixelSize(
                R.styleable.MaxHeightScrollView_maxHeight, DEFAULT_MAX_HEIGHT,
            )
            typedArray.recycle()
        }
    }

    /**
     * The parent's height spec is replaced, not combined. AT_MOST maxHeight lets short content
     * wrap, while taller content is capped at maxHeight and scrolls inside it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val customHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, customHeightMeasureSpec)
    }

}
