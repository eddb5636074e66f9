/*
 * Responds to each zoom change of the pen view by re-reading its scale, then updating the zoom
 * buttons and, when allowed, the crop area. The five callback arguments are not used; every value
 * comes from the activity through its static accessors. The crop boundary is applied at once,
 * while the crop rect is set in a task posted to the crop view.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.graphics.RectF;

import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener;

/**
 * Zoom listener that keeps the zoom buttons and the crop boundary in step with the pen view's
 * current scale.
 */
class ScreenWriterActivitySpenZoomListener implements SpenZoomListener {
    final ScreenWriterActivity this$0;

    public ScreenWriterActivitySpenZoomListener(final ScreenWriterActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onZoom(final float x, final float y, final float n, final float n2, final float n3) {
        // The scale is read once and used for both the buttons and the boundary, so both reflect
        // the same value.
        final float zoomScale = ScreenWriterActivity.getSpenView(this.this$0).getZoomScale();
        // The zoom buttons are enabled or disabled against the manager's min and max zoom ratios.
        ScreenWriterActivity.getToolbarController(this.this$0).adjustZoomButtonEnabled(zoomScale, ScreenWriterActivity.getSpenManager(this.this$0).getMinZoomRatio(), ScreenWriterActivity.getSpenManager(this.this$0).getMaxZoomRatio());
        // The crop boundary is recomputed only while it is unlocked and the crop view exists and
        // is ready.
        if (!ScreenWriterActivity.isCropBoundaryLocked(this.this$0) && ScreenWriterActivity.getCropView(this.this$0) != null && ScreenWriterActivity.getCropView(this.this$0).isReady()) {
            // The same RectF is applied now and is captured by the posted task below.
            final RectF cropBoundary = ScreenWriterActivity.calculateCropBoundary(this.this$0, zoomScale);
            ScreenWriterActivity.getCropView(this.this$0).setCropBoundary(cropBoundary);
            // The crop rect is set on the crop view's next frame, after the new boundary has been
            // applied.
            ScreenWriterActivity.getCropView(this.this$0).post(() -> {
                // Crop mode is checked when the task runs, not when it was posted, so leaving crop
                // mode in between skips the update.
                if (ScreenWriterActivity.isCropMode(this.this$0)) {
                    // With a hero selection, the crop snaps to the hero rect and then zooms to it;
                    // otherwise it fills the new boundary.
                    if (ScreenWriterActivity.getHeroSelection(this.this$0) != null && ScreenWriterActivity.getHeroSelectionRect(this.this$0) != null) {
                        // In this branch initStartCropRect runs before setRect; in the other
                        // branch it runs after.
                        ScreenWriterActivity.getCropView(this.this$0).initStartCropRect(true, false);
                        final RectF heroRect = ScreenWriterActivity.getHeroCropRect(this.this$0);
                        ScreenWriterActivity.getCropView(this.this$0).setRect(true, heroRect.left, heroRect.top, heroRect.right, heroRect.bottom, -1);
                        ScreenWriterActivity.getCropView(this.this$0).translateAndZoomAfterHeroSelect();
                    } else {
                        ScreenWriterActivity.getCropView(this.this$0).setRect(true, cropBoundary.left, cropBoundary.top, cropBoundary.right, cropBoundary.bottom, -1);
                        // Here the start rect uses the activity's multi-window state and its
                        // crop-rect init flag.
                        ScreenWriterActivity.getCropView(this.this$0).initStartCropRect(this.this$0.isInMultiWindowMode(), ScreenWriterActivity.getCropRectInitFlag(this.this$0));
                    }
                }
            });
        }
    }
}
