/*
 * Controller that turns the ratio label off: every lifecycle and positioning hook is overridden as
 * a no-op. No view is inflated and no handler is created, so callers can run the usual call
 * sequence with no visible effect.
 */
package com.samsung.android.app.smartcapture.smartselect.view.aspectratio;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

public class PreventAspectRatioTextController extends AspectRatioTextController {
    public PreventAspectRatioTextController(Context context) {
        super(context);
    }

    @Override
    public void initAspectRatioTextView(ViewGroup viewGroup) {}

    @Override
    public void setAspectRatioViewPosition(Point point, Point point2) {}

    @Override
    public void setAspectRatioViewPosition(Rect rect, Rect rect2) {}

    @Override
    public void setPartialBlurForWindow() {}

    @Override
    public void showTextView(int width, int height) {}

    @Override
    public void startAspectRatioView() {}

    @Override
    public void stopAspectRatioView() {}
}
