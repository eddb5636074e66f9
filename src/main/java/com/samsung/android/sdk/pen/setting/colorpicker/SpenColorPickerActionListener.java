/*
 * Callbacks from SpenColorPickerView, one for each input route, each called after the picker's
 * color has been updated.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

/**
 * Told which part of the picker the user changed the color with: the color area (with the view
 * mode it shows), the brightness bar or a recent color.
 */
public interface SpenColorPickerActionListener {
    void onColorPickerChanged(int mode);

    void onColorSeekBarChanged();

    void onRecentColorSelected();
}
