/*
 * A single callback that receives the new remover settings as one SpenSettingRemoverInfo.
 */
package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;

/**
 * Told when the remover of a view changes.
 */
public interface SpenRemoverChangeListener {
    void onChanged(SpenSettingRemoverInfo info);
}
