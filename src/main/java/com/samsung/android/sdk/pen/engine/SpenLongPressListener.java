/*
 * A single callback that receives the MotionEvent of the held touch.
 */
package com.samsung.android.sdk.pen.engine;

import android.view.MotionEvent;

/**
 * Told when a touch on a pen view is held.
 */
public interface SpenLongPressListener {
    void onLongPressed(MotionEvent event);
}
