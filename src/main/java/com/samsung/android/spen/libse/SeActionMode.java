/*
 * Re-exports the android.view.ActionMode type and hide-duration constants, plus SEM_TYPE_FLOATING,
 * a value of 99 that doesn't come from the platform class.
 */
package com.samsung.android.spen.libse;

public class SeActionMode {
	final static public int TYPE_PRIMARY = android.view.ActionMode.TYPE_PRIMARY;

	final static public int TYPE_FLOATING = android.view.ActionMode.TYPE_FLOATING;
	final static public int SEM_TYPE_FLOATING = 99;

	final static public int DEFAULT_HIDE_DURATION = android.view.ActionMode.DEFAULT_HIDE_DURATION;
}
