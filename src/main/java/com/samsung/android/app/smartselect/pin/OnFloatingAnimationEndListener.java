/*
 * Told by FloatingWindow when the menu show (true) or hide (false) animation ends.
 */
package com.samsung.android.app.smartselect.pin;

interface OnFloatingAnimationEndListener {
	void onFloatingAnimationEnd(boolean isMenuOn);
}
