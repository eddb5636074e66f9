/*
 * Callback receiving a view and touch event on a floating view, returning a boolean.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.view.MotionEvent;
import android.view.View;

interface OnFloatingViewTouchListener {
    boolean onFloatingViewTouch(View view, MotionEvent motionEvent);
}
