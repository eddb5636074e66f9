/*
 * Dispatches a hover event by code: 0 to ToolbarController.onViewHover, 1 to
 * SpenColorSpoidLayout.consumeHover, and any other code to SpenConsumedListener.consumeEvent. The
 * boolean that tells the view whether the hover was consumed comes straight from that call.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout;
import com.samsung.android.sdk.pen.setting.common.SpenConsumedListener;

public final class HoverListener implements View.OnHoverListener {
    public final int which;

    public HoverListener(int which) {
        this.which = which;
    }

    @Override
    public final boolean onHover(View v, MotionEvent event) {
        switch (which) {
            case 0: return ToolbarController.onViewHover(v, event);
            case 1: return SpenColorSpoidLayout.consumeHover(v, event);
            default: return SpenConsumedListener.consumeEvent(v, event);
        }
    }
}
