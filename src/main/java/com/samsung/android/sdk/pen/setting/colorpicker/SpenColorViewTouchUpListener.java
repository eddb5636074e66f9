/*
 * Interface through which the picker's color area reports that a touch has ended.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

/**
 * Told when a finger or pen is lifted from the picker's color area, once the color is chosen.
 */
public interface SpenColorViewTouchUpListener {
    void onTouchUp();
}
