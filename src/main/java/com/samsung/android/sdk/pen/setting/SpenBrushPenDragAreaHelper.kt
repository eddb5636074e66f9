/*
 * Sets the guide's visibility and alpha when a pen drag starts, depending on whether a target
 * exists.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View

class SpenBrushPenDragAreaHelper(
    guide: View,
    hasTarget: Boolean,
    withYourPartner: Boolean
) : SpenBrushDragAreaHelper(guide, hasTarget, withYourPartner) {
    override fun startDrag(partnerGuide: View) {
        // With a target, the guide stays in layout but is transparent, while GONE also removes it
        // from layout.
        if (hasTarget()) {
            setGuideVisibility(View.VISIBLE)
            setGuideAlpha(0f)
        } else {
            setGuideVisibility(View.GONE)
            setGuideAlpha(1f)
        }
    }
}
