package com.samsung.android.sdk.pen.setting;

import android.view.View;

import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;

/**
 * The step the remover panel posts after the user cleared all: the panel hides. (Named as the
 * app's shared runnable calls it; the remover panel is settingui.SpenSettingRemoverLayout.)
 */
public final class SpenSettingRemoverLayout$hideByCloseAll$1 {
    private SpenSettingRemoverLayout$hideByCloseAll$1() {
    }

    public static void a(SpenSettingRemoverLayout layout) {
        layout.setVisibility(View.GONE);
    }
}
