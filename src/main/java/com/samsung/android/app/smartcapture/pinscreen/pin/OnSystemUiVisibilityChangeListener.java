/*
 * Notifies listeners whether the system UI became visible or hidden.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

interface OnSystemUiVisibilityChangeListener {
    void onSystemUiVisibilityChange(boolean visible);
}
