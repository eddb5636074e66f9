/*
 * Variant of the resizable controller that always places the ratio label inside the bottom of the
 * crop rectangle, with no camera-cutout check. The inherited setAspectRatioViewPosition still
 * centres and clamps the x position, then calls this override for y.
 */
package com.samsung.android.app.smartcapture.smartselect.view.aspectratio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.samsung.android.app.smartcapture.smartselect.R;

public class GifResizableAspectRatioTextController extends ResizableAspectRatioTextController {
    public GifResizableAspectRatioTextController(Context context) {
        super(context);
    }

    @Override
    public void setAspectRatioTextViewPosY(
            Rect rect, Resources resources, int x, int width) {
        // The label's lower edge sits one top-margin dimension above rect.bottom; the x and width
        // arguments are ignored.
        this.mAspectRatioTextView.setY(
                (float)
                        ((rect.bottom - this.mAspectRatioTextView.getHeight())
                                - resources
                                        .getDimensionPixelSize(R.dimen.aspect_ratio_text_view_top_margin)));
    }
}
