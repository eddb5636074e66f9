/*
 * Positions the ratio label for a resizable crop, given the crop rectangle and a bounding
 * rectangle. setAspectRatioViewPosition centres the label on the crop horizontally and clamps it
 * inside the bounds. It then calls setAspectRatioTextViewPosY, which puts the label near the crop
 * top, or inside the crop bottom when the top spot would overlap the camera cutout.
 */
package com.samsung.android.app.smartcapture.smartselect.view.aspectratio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.smartselect.R;

public class ResizableAspectRatioTextController extends AspectRatioTextController {
    /**
     * Shadows the inherited mContext and holds the same context.
     */
    private Context mContext;

    public ResizableAspectRatioTextController(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setAspectRatioTextViewPosY(
            Rect rect, Resources resources, int x, int width) {
        Rect cameraCutOutRect = DeviceUtils.getCameraCutOutRect(this.mContext);
        // The label counts as clear of the cutout when there is no cutout, when the crop top is at
        // or below the cutout bottom, or when the span x..x+width misses it horizontally; e.g.
        // with cutout left 500, right 580 and width 200, x <= 300 or x >= 580 is clear.
        if (cameraCutOutRect == null
                || rect.top >= cameraCutOutRect.bottom
                || x <= cameraCutOutRect.left - width
                || x >= cameraCutOutRect.right) {
            // The default placement is one margin below the crop top.
            this.mAspectRatioTextView.setY(
                    (float)
                            (rect.top
                                    + resources.getDimensionPixelSize(R.dimen.aspect_ratio_text_view_top_margin)));
        } else {
            // Move the text below the crop top edge when it would overlap the camera cutout.
            this.mAspectRatioTextView.setY(
                    (float)
                            ((rect.bottom - this.mAspectRatioTextView.getHeight())
                                    - resources
                                            .getDimensionPixelSize(R.dimen.aspect_ratio_text_view_top_margin)));
        }
    }

    /**
     * rect is the crop and rect2 the allowed bounds; nothing happens before the label view exists.
     */
    @Override
    public void setAspectRatioViewPosition(Rect rect, Rect rect2) {
        Resources resources = this.mContext.getResources();
        View view = this.mAspectRatioTextView;
        if (view != null) {
            int width = view.getWidth();
            // centerX and centerX2 are the left and right edges of a label centred on the crop;
            // e.g. crop centre 100 and width 300 give a left edge of -50, which is clamped to a
            // bounds left of 0.
            int centerX = rect.centerX() - (width / 2);
            int centerX2 = (width / 2) + rect.centerX();
            int left = rect2.left;
            // Only one side is clamped, the left side first, so a label wider than the bounds
            // stays aligned to the left bound.
            if (centerX <= left) {
                centerX = left;
            } else {
                int right = rect2.right;
                if (centerX2 >= right) {
                    centerX = right - width;
                }
            }
            this.mAspectRatioTextView.setX((float) centerX);
            // The clamped x is passed on, so the cutout test uses the label's final horizontal
            // span.
            setAspectRatioTextViewPosY(rect, resources, centerX, width);
        }
    }
}
