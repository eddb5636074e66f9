/*
 * Implemented by a canvas view; the layout sets a remover and reads it back.
 */
package com.samsung.android.sdk.pen;

/**
 * A canvas view whose remover a setting layout reads and changes.
 */
public interface SpenSettingViewRemoverInterface {
    void setRemoverSettingInfo(SpenSettingRemoverInfo info);

    SpenSettingRemoverInfo getRemoverSettingInfo();
}
