/*
 * Reports a finished floating animation's Rect and whether a menu animation ended open.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.graphics.Rect;

interface OnFloatingAnimationEndListener {
    void onFloatingAnimationEnd(Rect rect);
    void onFloatingMenuAnimationEnd(boolean opened);
}
