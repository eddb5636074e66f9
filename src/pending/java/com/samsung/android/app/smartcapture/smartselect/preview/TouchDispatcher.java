/*
 * Routes touch events from one listener class to either the GIF or the shape preview, chosen by
 * the integer type given at construction.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int type;
    public final PreviewActivity activity;

    public TouchDispatcher(PreviewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int type = this.type;
        PreviewActivity activity = this.activity;
        // Type 0 sends the event to the GIF result container handler; any other type goes to the
        // shape preview image handler. The handler's return value decides whether the event is
        // consumed.
        switch (type) {
            case 0:
                return GifPreviewActivity.onResultContainerTouch((GifPreviewActivity) activity, view, event);
            default:
                return ShapePreviewActivity.onPreviewImageTouch((ShapePreviewActivity) activity, view, event);
        }
    }
}
