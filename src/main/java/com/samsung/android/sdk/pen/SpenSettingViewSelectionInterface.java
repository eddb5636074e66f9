/*
 * Implemented by a canvas view; the layout sets the selection type and reads it back.
 */
package com.samsung.android.sdk.pen;

/**
 * A canvas view whose selection tool a setting layout reads and changes.
 */
public interface SpenSettingViewSelectionInterface {
    void setSelectionSettingInfo(SpenSettingSelectionInfo info);

    SpenSettingSelectionInfo getSelectionSettingInfo();
}
