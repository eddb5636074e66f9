/*
 * A single callback that receives the new selection tool settings as one SpenSettingSelectionInfo.
 */
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;

/**
 * Told when the selection tool of a view changes.
 */
public interface SpenSelectionChangeListener {
    void onChanged(SpenSettingSelectionInfo info);
}
