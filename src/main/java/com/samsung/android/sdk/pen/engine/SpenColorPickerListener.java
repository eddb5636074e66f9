package com.samsung.android.sdk.pen.engine;

/**
 * Told the color picked on a view and where, in view coordinates.
 */
public interface SpenColorPickerListener {
    void onChanged(int color, int x, int y);
}
