/*
 * Called only when the hex field gains focus, never when it loses it.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

/**
 * Told when the picker's color code field takes the focus (the keyboard comes up).
 */
public interface SpenColorPickerFocusListener {
    void onFocused();
}
