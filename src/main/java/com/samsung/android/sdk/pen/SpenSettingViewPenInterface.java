/*
 * Implemented by a canvas view: a layout writes and reads the pen through the setter and getter,
 * and registers a background color listener passed alongside an Object.
 */
package com.samsung.android.sdk.pen;

/**
 * A canvas view whose pen a setting layout reads and changes.
 */
public interface SpenSettingViewPenInterface {
    /**
     * Told whether the canvas still paints a background color behind the strokes.
     */
    interface SpenBackgroundColorChangeListener {
        void onChanged(boolean useBackgroundColor);
    }

    void setPenSettingInfo(SpenSettingPenInfo info);

    SpenSettingPenInfo getPenSettingInfo();

    void setBackgroundColorChangeListener(Object object, SpenBackgroundColorChangeListener listener);
}
