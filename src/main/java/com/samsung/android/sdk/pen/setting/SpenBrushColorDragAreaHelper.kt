/*
 * A drag-area helper that, when a drag starts, shows either its own guide or the partner guide.
 */
package com.samsung.android.sdk.pen.setting

import android.view.View

internal class SpenBrushColorDragAreaHelper(guide: View, hasTarget: Boolean, withYourPartner: Boolean) :
    SpenBrushDragAreaHelper(guide, hasTarget, withYourPartner) {

    override fun startDrag(partnerGuide: View) {
        // With a target, the guide is shown and the partner hidden through zero alpha; without
        // one, the guide is gone and the partner fully opaque.
        if (hasTarget()) {
            setGuideVisibility(View.VISIBLE)
            partnerGuide.alpha = 0f
        } else {
            setGuideVisibility(View.GONE)
            partnerGuide.alpha = 1f
        }
    }
}
