/*
 * Lets one Runnable class stand for five ShapePreviewActivity actions, chosen by the integer type
 * given at construction and dispatched to a static method that takes the activity.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

public final class ShapePreviewRunnable implements Runnable {
    public final int type;
    public final ShapePreviewActivity activity;

    public ShapePreviewRunnable(ShapePreviewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int type = this.type;
        ShapePreviewActivity activity = this.activity;
        // Type 0 updates the extract-text layout bounds, 1 starts the move animation, 2 shows the
        // segmentation failure toast and 3 shows the text parsing button if needed; every other
        // value shows the original bitmap.
        switch (type) {
            case 0:
                ShapePreviewActivity.updateExtractTextLayoutBounds(activity);
                return;
            case 1:
                ShapePreviewActivity.startPreviewMoveAnimation(activity);
                return;
            case 2:
                ShapePreviewActivity.showSegmentFailToast(activity);
                return;
            case 3:
                ShapePreviewActivity.showTextParsingButtonIfNeeded(activity);
                return;
            default:
                ShapePreviewActivity.showOriginalBitmap(activity);
                return;
        }
    }
}
