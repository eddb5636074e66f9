/*
 * Routes touch events on a ResizableCropView to one of two static handlers by kind and returns
 * that handler's result as the consumed flag. Kind 0 needs the view to be a GifResizableCropView
 * and calls onMoveHandleTouch, and every other kind calls onResizableAreaTouch.
 */
package com.samsung.android.app.smartcapture.smartselect.view;

import android.view.MotionEvent;
import android.view.View;

public final class CropTouchListener implements View.OnTouchListener {
    public final int kind;
    public final ResizableCropView view;

    public CropTouchListener(ResizableCropView resizableCropView, int kind) {
        this.kind = kind;
        this.view = resizableCropView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException on the first touch if the stored view is not
                // a GifResizableCropView.
                return GifResizableCropView.onMoveHandleTouch(
                        (GifResizableCropView) this.view, view, motionEvent);
            default:
                return ResizableCropView.onResizableAreaTouch(
                        this.view, view, motionEvent);
        }
    }
}
