/*
 * Callback with two rectangles when an effect animation ends, returning a boolean.
 */
package com.samsung.android.app.smartselect.pin;

import android.graphics.Rect;

interface OnEffectAnimationEndListener {
	boolean onEffectAnimationEnd(Rect startRect, Rect rectPinorUnpin);
}
