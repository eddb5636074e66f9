/*
 * Callback receiving a view and touch event on the floating window, returning a boolean.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.view.MotionEvent;
import android.view.View;

interface OnFloatingWindowTouchListener {
    boolean onFloatingWindowTouch(View view, MotionEvent motionEvent);
}
