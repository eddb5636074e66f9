/*
 * Specializes the brush move object for the pen list. It supplies a pen next movement and the pen
 * guide view picked by alignment, and reports the PEN type and tag. Long-click listeners go to the
 * pen list layout, while position changes and long clicks reach the action listener's pen
 * callbacks.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View
import com.samsung.android.sdk.pen.setting.common.SettingViewLongClickListener
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenListLayout

internal class SpenBrushMovePenObject(
    view: View,
    alignment: Int,
    longClickListener: SpenBrushMoveObject.LongClickListener?
) :
    SpenBrushMoveObject(view, alignment, longClickListener) {
    override fun getNextMovement(): SpenBrushNextMovement {
        return SpenBrushPenNextMovement(view)
    }

    override fun getCurrentGuideView(guideControl: SpenBrushGuideControl): View? {
        return guideControl.getPenGuideView(alignment)
    }

    override fun getViewType(): SpenBrushViewType {
        return SpenBrushViewType.PEN
    }

    override fun getTagName(): String {
        return "PEN"
    }

    override fun setViewLongClickListener(view: View?, listener: SettingViewLongClickListener?) {
        // A null view yields a null layout and nothing is set, but a non-null view that is not a
        // SpenBrushPenListLayout throws ClassCastException.
        val layout = view as SpenBrushPenListLayout?
        layout?.setSettingViewLongClickListener(listener)
    }

    override fun notifyActionPositionChanged(needUpdatePartner: Boolean) {
        // Sends the alignment along with the partner flag; nothing happens when no action listener
        // is set.
        actionListener?.onPenPositionChanged(alignment, needUpdatePartner)
    }

    override fun notifyActionLongClicked() {
        actionListener?.onPenLongClicked()
    }
}
