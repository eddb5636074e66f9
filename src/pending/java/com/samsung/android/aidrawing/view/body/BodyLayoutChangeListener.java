/*
 * Layout-change listener tied to a BodyLayout that passes each change, with new and old bounds, to
 * a BodyLayout static handler chosen by mode: 0 for the view pager, any other value for the
 * generate button.
 */
package com.samsung.android.aidrawing.view.body;

import android.view.View;

public final class BodyLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final BodyLayout layout;

    public BodyLayoutChangeListener(BodyLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both handlers receive every change unfiltered, including calls where the bounds did not
        // move.
        switch(mode) {
            case 0:
                BodyLayout.onViewPagerLayoutChanged(this.layout, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                BodyLayout.onGenerateButtonLayoutChanged(this.layout, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        }
    }
}
