/*
 * Inflates one row of the popup capsule menu per call, sets its title and click action, and
 * appends it to the given vertical layout. The caller passes the row's index and the last index so
 * the rows at either end get extra height and padding, which together form the list's top and
 * bottom inset.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.popupview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView

import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.PopupCapsuleListener

open class PopupWindowCapsuleMenuDrawHelper {

    /**
     * currentIndex is expected to run from 0 to maxIndexValue, and maxIndexValue is the list size
     * minus one, so 0 means a single-row list. With three actions, maxIndexValue is 2: row 0 gets
     * top padding, row 2 gets bottom padding, and row 1 keeps the default height with no padding
     * set here.
     */
    fun addCapsuleMenu(
        context: Context,
        layout: LinearLayout,
        popupCapsuleListener: PopupCapsuleListener,
        currentIndex: Int,
        maxIndexValue: Int,
    ) {
        val menuItem = View.inflate(
            context,
            R.layout.ai_select_capsule_popup_window_list_item_view, null
        )

        // This default height stays only for middle rows; the first, last or only row gets its
        // layout params replaced below.
        menuItem.layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.capsule_more_popup_entity_height)
            )

        val title = menuItem.findViewById<TextView>(R.id.popup_item_title)
        title.text = popupCapsuleListener.title
        title.setTextColor(context.getColor(R.color.ai_select_more_capsule_text_color))
        // A click runs the listener's runnable directly. The row itself does not close the popup.
        menuItem.setOnClickListener { popupCapsuleListener.capsuleListener.run() }
        val paddingTopBottom =
            context.resources.getDimensionPixelSize(R.dimen.ai_select_more_padding_top_bottom)
        val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.ai_select_more_padding_horizontal)

        // For a single row, the height grows by one paddingTopBottom while the padding is applied
        // both above and below.
        if (maxIndexValue == 0) {
            menuItem.layoutParams =
                LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.capsule_more_popup_entity_height) + paddingTopBottom
                )

            menuItem.setPadding(
                paddingHorizontal, paddingTopBottom,
                paddingHorizontal, paddingTopBottom
            )
        } else if (currentIndex == 0) {
            // First row of several: the extra height matches the top padding only, and the bottom
            // padding is zero.
            menuItem.layoutParams =
                LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.capsule_more_popup_entity_height) + paddingTopBottom
                )

            menuItem.setPadding(paddingHorizontal, paddingTopBottom, paddingHorizontal, 0)
        } else if (currentIndex == maxIndexValue) {
            // Last row of several: the extra height goes to bottom padding, and the top padding is
            // zero.
            menuItem.layoutParams =
                LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.capsule_more_popup_entity_height) + paddingTopBottom
                )

            menuItem.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingTopBottom)
        }

        // Rows are appended in call order, so calls must come in ascending index order for the end
        // padding to land at the top and bottom of the list.
        layout.addView(menuItem)
    }
}
