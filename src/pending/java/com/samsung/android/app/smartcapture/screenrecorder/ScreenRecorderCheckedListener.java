/*
 * Dispatches a checked-state change to one of two static handlers on ScreenRecorderController,
 * chosen by the type fixed at construction and given the button and its new state.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import android.widget.CompoundButton;

public final class ScreenRecorderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final ScreenRecorderController controller;

    public ScreenRecorderCheckedListener(ScreenRecorderController screenRecorderController, int type) {
        this.type = type;
        this.controller = screenRecorderController;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int type = this.type;
        ScreenRecorderController screenRecorderController = this.controller;
        // Type 0 goes to the show-taps handler; every other value, not only 1, goes to the
        // flex-mode handler.
        switch (type) {
            case 0:
                ScreenRecorderController.onShowTapsChecked(screenRecorderController, compoundButton, isChecked);
                return;
            default:
                ScreenRecorderController.onFlexModeChecked(screenRecorderController, compoundButton, isChecked);
                return;
        }
    }
}
