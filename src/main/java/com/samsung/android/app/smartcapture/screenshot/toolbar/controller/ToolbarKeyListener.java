/*
 * Routes key events either to the screenshot toolbar controller or to an SpenSeekBarButtonControl,
 * depending on kind. The target is stored untyped and cast on each event.
 */
package com.samsung.android.app.smartcapture.screenshot.toolbar.controller;

import android.view.KeyEvent;
import android.view.View;

import com.samsung.android.sdk.pen.setting.common.SpenSeekBarButtonControl;

public final class ToolbarKeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object target;

    public ToolbarKeyListener(int kindId, Object target) {
        this.kind = kindId;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.kind) {
            case 0:
                return ScreenshotToolbarContainerController.accessOnToolbarKeyUp((ScreenshotToolbarContainerController) this.target, view, keyCode, event);
            // Any kind but 0 casts target to SpenSeekBarButtonControl. A mismatched kind and
            // target therefore fails with ClassCastException at the first key event, not at
            // construction.
            default:
                return SpenSeekBarButtonControl.onButtonKey((SpenSeekBarButtonControl) this.target, view, keyCode, event);
        }
    }
}
