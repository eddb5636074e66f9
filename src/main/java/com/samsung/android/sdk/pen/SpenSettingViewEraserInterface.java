/*
 * Implemented by a canvas view; a layout writes an eraser with the setter and reads it back.
 */
package com.samsung.android.sdk.pen;

/**
 * A canvas view whose eraser a setting layout reads and changes.
 */
public interface SpenSettingViewEraserInterface {
    void setEraserSettingInfo(SpenSettingEraserInfo info);

    SpenSettingEraserInfo getEraserSettingInfo();
}
