/*
 * Builds the floating preview shown while selected text is dragged: a vertical LinearLayout with a
 * drawable background that holds one TextView. DragAndDropHelper calls setLayout on each add to
 * restyle it for the current text and zoom, then attaches getLayout() to teView's parent with the
 * returned params. The same layout and TextView are reused across drags, so padding, visibility,
 * width limit, text and size are set again on every call.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.app.sdk.deepsky.textextraction.R
import kotlin.math.max


class DragAndDropLayout(val context: Context) {
    private var tv: TextView = TextView(context)
    private var dragAndDropLayout: LinearLayout

    init {
        tv.setLayoutParams(
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        dragAndDropLayout = LinearLayout(context)
        dragAndDropLayout.orientation = LinearLayout.VERTICAL
        dragAndDropLayout.background = dragAndDropLayout.context.resources.getDrawable(
            R.drawable.drag_drop_background
        )
        dragAndDropLayout.addView(tv)
    }

    fun getLayout(): LinearLayout {
        return dragAndDropLayout
    }

    fun setLayout(teView: View, selectedText: String, scaleFactor: Float): LinearLayout.LayoutParams {
        var params: LinearLayout.LayoutParams

        dragAndDropLayout.apply {
            // Padding shrinks as zoom grows: 20 / 2.0 gives 10 px and 20 / 0.5 gives 40 px; above
            // 20 the integer cast yields 0.
            val padding = (PADDING_RATIO / scaleFactor).toInt()
            setPadding(padding, padding, padding, padding)
            // Starts hidden; DragAndDropHelper makes it visible on ACTION_DRAG_STARTED.
            visibility = View.INVISIBLE
            params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val location = IntArray(2)
        teView.getLocationOnScreen(location)

        tv?.apply {
            var textScale = context.resources.getDimension(
                R.dimen.drag_drop_text_size
            )
            // Set the maximum width to half the width of teView
            maxWidth = teView.width / MAX_WIDTH_RATIO
            // Enable multiline text and set the maximum number of lines
            maxLines = MAX_LINES
            // Align the text to the start
            gravity = Gravity.START
            // Text is limited to four lines, each at most half of teView's width by integer
            // division (a 1081 px view gives 540 px); longer text ends in an ellipsis.
            ellipsize = TextUtils.TruncateAt.END

            // Only one trailing newline is removed; earlier newlines stay and count toward the
            // line limit.
            text = selectedText.removeSuffix("\n")
            // Set the text color using resources
            setTextColor(context.resources.getColor(R.color.drag_and_drop_text_color))

            (context as Activity).isInMultiWindowMode
            // The dimension is in pixels and is applied as pixels below, so the floor of 16.5 sp
            // is converted to pixels before it is compared.
            textScale = max(
                textScale,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE, context.resources.displayMetrics
                )
            )
            // Size is in pixels: above a zoom of 3 it scales by scaleFactor / 3, so 6 turns 40 px
            // into 80 px; at or below 3 the factor is 1, so the floor always holds.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX, (if (scaleFactor > SCALE_FACTOR_ZOOM_THRESHOLD) {
                    textScale * (scaleFactor / 3)
                } else {
                    textScale * SCALE_TEXT_SIZE_FACTOR_DEFAULT
                })
            )
        }
        return params
    }

    companion object {
        private const val MAX_LINES: Int = 4
        private const val MIN_TEXT_SIZE: Float = 16.5f
        private const val MAX_TEXT_SIZE: Float = 37.5f
        private const val DRAG_TEXT_SCALE_DEFAULT: Float = 1.0f
        private const val SCALE_FACTOR_ZOOM_THRESHOLD: Float = 3.0f
        private const val MAX_WIDTH_RATIO: Int = 2
        private const val PADDING_RATIO: Int = 20
        private const val SCALE_TEXT_SIZE_FACTOR_DEFAULT: Float = 1.0f
    }
}
