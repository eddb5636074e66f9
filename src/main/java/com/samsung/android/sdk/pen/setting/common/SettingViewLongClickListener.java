/*
 * Callback that receives the long-pressed view itself, so the receiver can drag it.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.view.View;

/**
 * Told when a part of a setting view is long-pressed, so the part can be picked up and moved.
 */
public interface SettingViewLongClickListener {
    void onViewLongClicked(View view);
}
