/*
 * Long-click listener whose behaviour depends on an action id. Id 0 consumes the press; any other
 * id hands the view to PreviewToolbarController.handleMetaTextLongPress and returns its result.
 */
package com.samsung.android.app.settings;

import android.view.View;

import com.samsung.android.app.smartcapture.smartselect.preview.PreviewToolbarController;

public final class ViewLongClickListener implements View.OnLongClickListener {
    public final int actionId;

    public ViewLongClickListener(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (actionId) {
            case 0:
                // The license screen's web view consumes every long press.
                return true;
            default:
                // Android treats the returned value as whether the long press was consumed.
                return PreviewToolbarController.handleMetaTextLongPress(view);
        }
    }
}
