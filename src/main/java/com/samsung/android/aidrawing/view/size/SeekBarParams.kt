/*
 * Positions the transparency seek-bar popup relative to its anchor view, reading dimensions and
 * the anchor's width on each access.
 */
package com.samsung.android.aidrawing.view.size

import android.content.Context
import android.view.View
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.utils.RtlUtils

class SeekBarParams(
    private val context: Context,
    val anchorView: View
) {
    private val popupWidth: Int
        get() {
            val popupWidth = context.resources.getDimensionPixelSize(R.dimen.transparency_seek_bar_layout_width)
            val popupMargin = context.resources.getDimensionPixelSize(R.dimen.transparency_seek_bar_layout_margin)

            return popupWidth + (popupMargin * 2)
        }

    val offsetX: Int
        get() {
            // Centers the popup over the anchor. A 300 px anchor and a 220 px popup give (300 −
            // 220) / 2 = 40. In RTL, 300 is then subtracted, giving −260.
            var offset = (anchorView.width - popupWidth) / 2
            if (RtlUtils.isRTL(context)) {
                offset -= anchorView.width
            }
            return offset
        }

    val offsetY: Int
        get() = context.resources.getDimensionPixelSize(R.dimen.transparency_seek_bar_layout_offset_y) * -1
}
