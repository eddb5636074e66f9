/*
 * Takes over a preview view, gives it a translucent oval background and hides it. Each showPreview
 * resizes the view to a square, shows it and reschedules a single hide 700 ms later. A run of
 * quick calls therefore keeps the circle visible until 700 ms after the last one.
 */
package com.samsung.android.sdk.pen.setting.remover;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The preview of the remover's size: while the size is changed a circle of that size shows on the
 * preview view, and a moment after the last change it hides again.
 */
public class SpenRemoverPreviewControl {
    private static final long HIDE_DELAY = 700;

    private final View mPreview;
    private final GradientDrawable mCircle = new GradientDrawable();
    /**
     * One Runnable instance is kept so removeCallbacks can cancel the hide posted by the previous
     * call.
     */
    private final Runnable mHide = () -> hidePreview(this);

    public SpenRemoverPreviewControl(View preview) {
        mPreview = preview;
        mCircle.setShape(GradientDrawable.OVAL);
        mCircle.setColor(0x33000000);
        mCircle.setStroke(2, 0xFF6E6E6E);
        mPreview.setBackground(mCircle);
        mPreview.setVisibility(View.GONE);
    }

    /**
     * Hides the preview.
     */
    public static void hidePreview(SpenRemoverPreviewControl control) {
        control.mPreview.setVisibility(View.GONE);
    }

    /**
     * Shows a circle of that diameter (pixels) and hides it a moment later.
     */
    public void showPreview(int size) {
        mPreview.removeCallbacks(mHide);
        // The view must already have layout params from a parent, because they are changed in
        // place here.
        mPreview.getLayoutParams().width = size;
        mPreview.getLayoutParams().height = size;
        mPreview.requestLayout();
        mPreview.setVisibility(View.VISIBLE);
        mPreview.postDelayed(mHide, HIDE_DELAY);
    }
}
