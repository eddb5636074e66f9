/*
 * Forwards each ValueAnimator frame to a static GifResizableCropView method chosen by the action
 * code fixed at construction. Action 0 updates the dim background; any other value updates the
 * crop rectangle's corner radius, each receiving the view and the animator.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.animation.ValueAnimator;

public final class GifCropAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int action;
    public final GifResizableCropView cropView;

    public GifCropAnimatorListener(GifResizableCropView view, int action) {
        this.action = action;
        this.cropView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (action) {
            case 0:
                GifResizableCropView.updateDimBackground(cropView, animator);
                return;
            default:
                GifResizableCropView.updateCropRectRadius(cropView, animator);
                return;
        }
    }
}
