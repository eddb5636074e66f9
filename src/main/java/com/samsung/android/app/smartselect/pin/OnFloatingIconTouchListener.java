/*
 * Touch callback that takes a view and motion event and returns whether it handled them.
 */
package com.samsung.android.app.smartselect.pin;

import android.view.MotionEvent;
import android.view.View;

interface OnFloatingIconTouchListener {
	boolean onTouchFloatingIcon(View v, MotionEvent event);
}
