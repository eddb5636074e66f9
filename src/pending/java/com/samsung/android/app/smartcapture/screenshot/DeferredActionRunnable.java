/*
 * Holds a deferred call whose kind picks one of four static handlers, each taking the receiver,
 * the boolean flag and the payload in its own order. Kinds 0 to 2 target MainUiViewForStandAlone
 * and GifPreviewActivity; any other kind ends a hold gesture on a SpenHoldMotionDetector with the
 * payload as its MotionEvent.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.samsung.android.app.smartcapture.smartselect.preview.GifPreviewActivity;
import com.samsung.android.sdk.pen.view.gesture.detector.SpenHoldMotionDetector;

public final class DeferredActionRunnable implements Runnable {
    public final Object receiver;
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public DeferredActionRunnable(int i_arg, Object r_arg, Object p_arg, boolean flag_arg) {
        kind = i_arg;
        receiver = r_arg;
        flag = flag_arg;
        payload = p_arg;
    }

    /**
     * Fixes kind 1, so run applies this crop rectangle to the activity together with the given
     * flag.
     */
    public DeferredActionRunnable(GifPreviewActivity owner, Rect cropping, boolean isFirstRun){
        kind = 1;
        receiver = owner;
        payload = cropping;
        flag = isFirstRun;
    }

    @Override
    public final void run() {
        switch (kind){
            case 0:
                MainUiViewForStandAlone.runDeferredAction((MainUiViewForStandAlone)receiver, flag, (Runnable)payload);
                break;
            case 1:
                GifPreviewActivity.applyCropRect((GifPreviewActivity)receiver, (Rect)payload, flag);
                break;
            case 2:
                GifPreviewActivity.handleDeferredResult((GifPreviewActivity)receiver, flag, (String)payload);
                break;
            default:
                SpenHoldMotionDetector.endHold((SpenHoldMotionDetector)receiver, flag, (MotionEvent)payload);
                break;
        }
    }
}
