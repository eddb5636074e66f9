/*
 * Receives the thumbnail touches FloatingWindow forwards; its result is returned as the touch
 * result.
 */
package com.samsung.android.app.smartselect.pin;

import android.view.MotionEvent;
import android.view.View;

interface OnFloatingWindowTouchListener {
	boolean OnFloatingWindowTouch(View v, MotionEvent event);
}
