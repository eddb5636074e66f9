/*
 * Static helper that makes a view swallow every hover and touch event, without any handling of its
 * own.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every hover and touch event of the view it is set on, so that nothing under a setting
 * panel (the canvas) gets them.
 */
public final class SpenConsumedListener {
    private SpenConsumedListener() {
    }

    /**
     * The hover and touch handler.
     */
    public static boolean consumeEvent(View view, MotionEvent event) {
        return true;
    }

    /**
     * Sets both the hover and the touch listener, replacing any listeners already set on the view.
     */
    public static void consume(View view) {
        view.setOnHoverListener(SpenConsumedListener::consumeEvent);
        view.setOnTouchListener(SpenConsumedListener::consumeEvent);
    }
}
