/*
 * One boolean callback given both the view and its MotionEvent; both the touch and pre-touch
 * setters take this type.
 */
package com.samsung.android.sdk.pen.engine;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives the touches of a pen view; returning true from a pre-touch listener keeps the view
 * from drawing with that touch.
 */
public interface SpenTouchListener {
    boolean onTouch(View view, MotionEvent event);
}
