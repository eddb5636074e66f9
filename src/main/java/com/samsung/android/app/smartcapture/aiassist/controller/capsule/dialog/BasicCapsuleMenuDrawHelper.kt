/*
 * Inflates one row of the "more" popup list for a capsule and appends it to the given
 * LinearLayout. The row is sized, labelled, tinted and wired to the capsule's click action.
 * Padding depends on where the row sits in the list, so the first and last rows leave space at the
 * popup's top and bottom edges. The title, content-description and click hooks are open, so
 * subclasses can change them while keeping the layout logic.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.AbstractCapsuleAdaptor
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.PopupActionCapsuleAdaptor
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.baseutil.log.Logger

open class BasicCapsuleMenuDrawHelper {
    val log: Logger = Logger.getLogger("BasicCapsuleMenuDrawHelper")

    open fun addCapsuleMenu(
        context: Context,
        layout: LinearLayout,
        capsule: Capsule,
        capsuleAdaptor: AbstractCapsuleAdaptor,
        index: Int,
        lastIndex: Int
    ) {
        // The row is inflated without a parent and given its height explicitly, because no parent
        // layout params exist until addView at the end.
        val itemView = View.inflate(context, R.layout.ai_select_capsule_more_list_item_view, null)
        val entityHeight = context.resources.getDimensionPixelSize(R.dimen.capsule_more_popup_entity_height)
        itemView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, entityHeight)
        setMainViewContentDescription(itemView, capsule)

        val title = itemView.findViewById<TextView>(R.id.entity_title)
        // The title is scrolled horizontally and marked selected so a long title can scroll within
        // the row.
        setMenuTitle(title, capsule)
        val textColor = context.getColor(R.color.ai_select_more_capsule_text_color)
        title.setTextColor(textColor)
        // Selected so that the title can scroll horizontally.
        title.setHorizontallyScrolling(true)
        title.isSelected = true

        val imageView = itemView.findViewById<ImageView>(R.id.entity_icon)
        // The icon is tinted with the text colour, so icon and title match.
        imageView.setImageURI(capsuleAdaptor.icon)
        imageView.imageTintList = ColorStateList.valueOf(textColor)

        itemView.setOnClickListener { view ->
            log.debug("click capsule in more button, title = ${capsule.title}")
            // A popup-action adaptor builds its listener from the clicked row view. Every other
            // adaptor goes through operateClickListener, which subclasses can override.
            if (capsuleAdaptor is PopupActionCapsuleAdaptor) {
                capsuleAdaptor.getCapsuleListener(itemView).run()
            } else {
                operateClickListener(capsule, capsuleAdaptor)
            }
        }
        // Set Padding
        val paddingTopBottom =
            context.resources.getDimensionPixelSize(R.dimen.ai_select_more_padding_top_bottom)
        val paddingHorizontal =
            context.resources.getDimensionPixelSize(R.dimen.ai_select_more_padding_horizontal)
        // lastIndex is the list size minus one. For a single row (lastIndex 0), the row gets top
        // and bottom padding. For the first of several rows, it gets top padding only; for the
        // last row, bottom padding only. For example, with three capsules (lastIndex 2), rows 0
        // and 2 are paddingTopBottom taller than normal and row 1 keeps its plain entityHeight
        // with no padding change. In each padded case the height grows by paddingTopBottom only
        // once.
        if (lastIndex == 0) {
            itemView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.capsule_more_popup_entity_height) + paddingTopBottom
            )
            itemView.setPadding(paddingHorizontal, paddingTopBottom, paddingHorizontal, paddingTopBottom)
        } else if (index == 0) {
            itemView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.capsule_more_popup_entity_height) + paddingTopBottom
            )
            itemView.setPadding(paddingHorizontal, paddingTopBottom, paddingHorizontal, 0)
        } else if (index == lastIndex) {
            itemView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.capsule_more_popup_entity_height) + paddingTopBottom
            )
            itemView.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingTopBottom)
        }
        layout.addView(itemView)
    }

    /**
     * The default click action runs the adaptor's own capsule listener.
     */
    open fun operateClickListener(capsule: Capsule, capsuleAdaptor: AbstractCapsuleAdaptor) {
        capsuleAdaptor.capsuleListener.run()
    }

    /**
     * The default title is the capsule title. Subclasses can render a different label.
     */
    open fun setMenuTitle(titleTextView: TextView, capsule: Capsule) {
        titleTextView.text = capsule.title
    }

    /**
     * The capsule title serves as both the accessibility description and the tooltip of the row.
     */
    open fun setMainViewContentDescription(view: View, capsule: Capsule) {
        view.contentDescription = capsule.title
        view.tooltipText = capsule.title
    }
}
