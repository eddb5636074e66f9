/*
 * Ends a mode switch of the favorite pen panel by resetting the state it shares with
 * SpenFavoritePenLayoutControl. The running animator set is dropped, both button views get full
 * alpha back, and only the view that matches mEditMode stays laid out.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.view.View;

/**
 * The end of a switch of the favorite pen panel's mode: only the buttons of the new mode stay laid
 * out, fully shown.
 */
public final class SpenFavoritePenModeSwitch {
    private SpenFavoritePenModeSwitch() {
    }

    public static void finish(SpenFavoritePenLayoutControl control) {
        control.mAnimatorSet = null;
        control.mNormalView.setAlpha(1f);
        control.mEditView.setAlpha(1f);
        control.mNormalView.setVisibility(control.mEditMode ? View.GONE : View.VISIBLE);
        control.mEditView.setVisibility(control.mEditMode ? View.VISIBLE : View.GONE);
    }
}
