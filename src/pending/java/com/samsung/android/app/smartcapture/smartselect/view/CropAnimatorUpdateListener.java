/*
 * Forwards each animation frame to a static crop-view handler chosen by kind. Kind 0 passes the
 * view and the animator to GifResizableCropView.updateCropRectAlpha, and any other kind casts the
 * view to ResizableCropView for onDimAnimationUpdate.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.animation.ValueAnimator;
import android.view.View;

public final class CropAnimatorUpdateListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public CropAnimatorUpdateListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                GifResizableCropView.updateCropRectAlpha(this.view, valueAnimator);
                return;
            default:
                // A stored view that is not a ResizableCropView throws ClassCastException on the
                // first frame.
                ResizableCropView.onDimAnimationUpdate(
                        (ResizableCropView) this.view, valueAnimator);
                return;
        }
    }
}
