/*
 * Routes long clicks to one of two ScreenshotToolbarContainerController handlers or to
 * SPenSeekBarView.startRepeating, chosen by kind. Each returned boolean is passed back as the
 * long-click result.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar.controller;

import android.view.View;

import com.samsung.android.sdk.pen.setting.common.SPenSeekBarView;

public final class ToolbarLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public ToolbarLongClickListener(int kindId, Object target) {
        this.kind = kindId;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                return ScreenshotToolbarContainerController.accessPlayButtonPressAnimation((ScreenshotToolbarContainerController) this.target, view);
            case 1:
                return ScreenshotToolbarContainerController.accessOnScrollButtonLongClick((ScreenshotToolbarContainerController) this.target, view);
            // Every kind other than 0 and 1 casts target to SPenSeekBarView. Pairing such a kind
            // with a controller target throws ClassCastException on the first long click.
            default:
                return SPenSeekBarView.startRepeating((SPenSeekBarView) this.target, view);
        }
    }
}
