/*
 * A one-method callback interface whose implementers receive the SpenSettingUIPenInfo of the pen
 * newly chosen in a panel.
 */
package com.samsung.android.sdk.pen.setting.pencommon;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;

/**
 * Told when the pen chosen in a pen setting panel changes.
 */
public interface PenInfoChangedListener {
    void onPenInfoChanged(SpenSettingUIPenInfo info);
}
