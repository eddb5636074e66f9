/*
 * Forwards a click and its view: code 0 goes to ScreenWriterActivity.onPreviewViewClick and any
 * other code to ToolbarController.onViewClick. target must be of the matching type, or the cast in
 * onClick throws.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ToolbarClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (which) {
            case 0: ScreenWriterActivity.onPreviewViewClick((ScreenWriterActivity) target, v); break;
            default: ToolbarController.onViewClick((ToolbarController) target, v);             break;
        }
    }
}
