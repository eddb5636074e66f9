/*
 * Callbacks for the pin UI becoming visible and for the close, minimize, save and throw-out
 * actions.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

interface OnUiActionListener {
    void onPinUiVisible();

    void onSelectedClose();

    void onSelectedMinimize();

    void onSelectedSave();

    void onThrowOut();
}
