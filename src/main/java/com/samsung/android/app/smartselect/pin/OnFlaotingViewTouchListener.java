/*
 * Implemented by FloatingWindow to receive thumbnail touches and return whether they were
 * consumed.
 */
package com.samsung.android.app.smartselect.pin;

import android.view.MotionEvent;
import android.view.View;

interface OnFlaotingViewTouchListener {
	boolean OnFloatingViewTouch(View v, MotionEvent event);
}
