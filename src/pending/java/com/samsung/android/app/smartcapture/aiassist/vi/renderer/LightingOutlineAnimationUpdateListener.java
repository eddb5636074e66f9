/*
 * Dispatches each frame of the lighting outline's corner path animations to a static
 * LightingOutlineRenderer handler chosen by id: 0 bottom-left, 1 top-right, 2 bottom-right, and
 * any other value top-left. Every frame receives the same path measure, the two float arrays and
 * the renderer given at construction, along with the animator. Because the arrays are passed as
 * the same objects each time, whatever a handler leaves in them on one frame is still there on the
 * next, and any other holder of those arrays sees it too.
 */
package com.samsung.android.app.smartcapture.aiassist.vi.renderer;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

public final class LightingOutlineAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int id;
    /**
     * The same array object is handed to the handler on every frame; it is never replaced or
     * copied here.
     */
    public final float[] firstBuffer;
    public final float[] secondBuffer;
    public final LightingOutlineRenderer renderer;
    public final PathMeasure pathMeasure;

    public LightingOutlineAnimationUpdateListener(PathMeasure pathMeasure, float[] fArr, float[] fArr2, LightingOutlineRenderer lightingOutlineRenderer, int i) {
        this.id = i;
        this.pathMeasure = pathMeasure;
        this.firstBuffer = fArr;
        this.secondBuffer = fArr2;
        this.renderer = lightingOutlineRenderer;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.id) {
            case 0:
                LightingOutlineRenderer.onBottomLeftPathUpdate(this.pathMeasure, this.firstBuffer, this.secondBuffer, this.renderer, valueAnimator);
                return;
            case 1:
                LightingOutlineRenderer.onTopRightPathUpdate(this.pathMeasure, this.firstBuffer, this.secondBuffer, this.renderer, valueAnimator);
                return;
            case 2:
                LightingOutlineRenderer.onBottomRightPathUpdate(this.pathMeasure, this.firstBuffer, this.secondBuffer, this.renderer, valueAnimator);
                return;
            // Covers every id not matched above, negatives and values above 2 included.
            default:
                LightingOutlineRenderer.onTopLeftPathUpdate(this.pathMeasure, this.firstBuffer, this.secondBuffer, this.renderer, valueAnimator);
                return;
        }
    }
}
