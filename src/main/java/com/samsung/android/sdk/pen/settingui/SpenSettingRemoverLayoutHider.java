/*
 * One static step that hides the remover panel by setting it GONE; if the panel was showing, this
 * fires its visibility listener.
 */
package com.samsung.android.sdk.pen.settingui;

import android.view.View;

/**
 * The step the remover panel posts after the user cleared all: the panel hides.
 */
public final class SpenSettingRemoverLayoutHider {
    private SpenSettingRemoverLayoutHider() {
    }

    public static void hide(SpenSettingRemoverLayout layout) {
        layout.setVisibility(View.GONE);
    }
}
