/*
 * Callback that receives the SmartClipUtils.SelectMode the user chose.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import com.samsung.android.app.smartcapture.smartselect.util.SmartClipUtils;

public interface SelectableModeChangeListener {
    void onModeSelect(SmartClipUtils.SelectMode selectMode);
}
