/*
 * A single callback that receives the new pen settings as one SpenSettingPenInfo.
 */
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;

/**
 * Told when the pen of a view changes.
 */
public interface SpenPenChangeListener {
    void onChanged(SpenSettingPenInfo info);
}
