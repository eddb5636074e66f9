/*
 * A single callback from the eyedropper button click; it carries no color.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

/**
 * Told when the picker's eyedropper button is tapped.
 */
public interface SpenColorPickerEyedropperListener {
    void onEyedropperButtonClicked();
}
