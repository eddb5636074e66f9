/*
 * Single callback with no arguments, onThrowOut, for a trash event.
 */
package com.samsung.android.app.smartselect.pin;

interface OnTrashEventListener {
	void onThrowOut();
}
