package com.samsung.android.sdk.pen.setting.favoritepen;

import android.view.View;

/**
 * The end of a switch of the favorite pen panel's mode: only the buttons of the new mode stay laid
 * out, fully shown. (Named as the app's shared runnable calls it.)
 */
public final class SpenFavoritePenLayoutControl$createAnimatorSet$2 {
    private SpenFavoritePenLayoutControl$createAnimatorSet$2() {
    }

    public static void a(SpenFavoritePenLayoutControl control) {
        control.mAnimatorSet = null;
        control.mNormalView.setAlpha(1f);
        control.mEditView.setAlpha(1f);
        control.mNormalView.setVisibility(control.mEditMode ? View.GONE : View.VISIBLE);
        control.mEditView.setVisibility(control.mEditMode ? View.VISIBLE : View.GONE);
    }
}
