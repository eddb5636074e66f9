/*
 * Interface through which the picker reports a change of its view mode.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

/**
 * Told when the picker shows the other way of choosing (VIEW_MODE_SWATCH or VIEW_MODE_SPECTRUM).
 */
public interface SpenColorPickerViewModeChangedListener {
    void onViewModeChanged(int viewMode);
}
