/*
 * Both callbacks have empty default bodies, so an implementation overrides only the form its view
 * reports.
 */
package com.samsung.android.sdk.pen.engine;

/**
 * Told the color picked on a view and where, in view coordinates: the painting and simple views
 * report whole pixels, the writing view the exact point. A listener takes the form it needs.
 */
public interface SpenColorPickerListener {
    default void onChanged(int color, int x, int y) {
    }

    default void onColorPicked(int color, float x, float y) {
    }
}
