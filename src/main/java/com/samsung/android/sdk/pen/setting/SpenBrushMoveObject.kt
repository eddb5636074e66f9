/*
 * Lets the code that moves a brush part treat pens and colors alike. Each kind of part gives its
 * own movement, guide view, view type and tag, and its own way to report position changes and long
 * presses to the action listener. attach and detach add and remove the long-press hook on view.
 * alignment can be set from outside, so whoever moves the part keeps it current.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View
import com.samsung.android.sdk.pen.setting.common.SettingViewLongClickListener

/**
 * A part of a brush setting (its pens or its colors) that the user can move to another place by
 * pressing it long and dragging it onto a guide. The part keeps its place (alignment, see
 * SpenBrushMoveAlign); after a move or a long press the action listener is told.
 */
abstract class SpenBrushMoveObject(
    val view: View,
    var alignment: Int,
    private val longClickListener: LongClickListener?
) {
    interface LongClickListener {
        fun onLongClicked(moveObject: SpenBrushMoveObject)
    }

    interface ActionListener {
        fun onPenPositionChanged(alignment: Int, needUpdatePartner: Boolean)

        fun onPenLongClicked()
    }

    var actionListener: ActionListener? = null

    abstract fun getNextMovement(): SpenBrushNextMovement

    abstract fun getCurrentGuideView(guideControl: SpenBrushGuideControl): View?

    internal abstract fun getViewType(): SpenBrushViewType

    abstract fun getTagName(): String

    abstract fun setViewLongClickListener(view: View?, listener: SettingViewLongClickListener?)

    abstract fun notifyActionPositionChanged(needUpdatePartner: Boolean)

    abstract fun notifyActionLongClicked()

    /** From now on a long press on the part starts its move. */
    fun attach() {
        // The action listener hears of the press before the LongClickListener receives the part.
        setViewLongClickListener(view, SettingViewLongClickListener {
            notifyActionLongClicked()
            longClickListener?.onLongClicked(this)
        })
    }

    fun detach() {
        // Null takes the listener off, so a long press no longer starts a move.
        setViewLongClickListener(view, null)
    }

    fun isPen(): Boolean = getViewType() == SpenBrushViewType.PEN
}
