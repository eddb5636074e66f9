/*
 * Names six integer key codes, from 1009 to 1042, as public constants; the class has no behavior.
 */
package com.samsung.android.spen.libse;

public class SeKeyEvent {
	final static public int KEYCODE_WPS_BUTTON 	= 1042;
	final static public int KEYCODE_SPEAKER 	= 1012;
	final static public int KEYCODE_TEXT 		= 1013;
	final static public int KEYCODE_USER 		= 1015;
	final static public int KEYCODE_QUESTION 	= 1014;
	final static public int KEYCODE_CLIPBOARD 	= 1009;
}
