/*
 * A single callback that receives the new eraser settings as one SpenSettingEraserInfo.
 */
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;

/**
 * Told when the eraser of a view changes.
 */
public interface SpenEraserChangeListener {
    void onChanged(SpenSettingEraserInfo info);
}
