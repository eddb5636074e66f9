/*
 * Builds six guide views in the constructor, a pen guide and a color guide for each alignment, and
 * adds them to the parent as hidden children. Each is a rounded frame 64 dp thick. Pen guides sit
 * flush on their edge, and color guides are inset by one thickness, so they lie just inside the
 * pen guides. Each guide is stored at index alignment minus one.
 */
package com.samsung.android.sdk.pen.setting;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The guides of a brush setting's move, laid over its parent: for the pens and for the colors, a
 * frame at each place a part can go (the end side, the start side, the top; the color frames lie
 * inside the pen frames). They are hidden until a drag shows them.
 */
public class SpenBrushGuideControl {
    /**
     * Fill colors that tell pen guides from color guides.
     */
    private static final int PEN_GUIDE_COLOR = 0x551E88E5;
    private static final int COLOR_GUIDE_COLOR = 0x55FFC107;

    private final FrameLayout mParent;
    private final View[] mPenGuides = new View[3];
    private final View[] mColorGuides = new View[3];

    public SpenBrushGuideControl(FrameLayout parent) {
        mParent = parent;
        Context context = parent.getContext();
        int thickness = dp(context, 64);
        // Relies on ALIGN_END, ALIGN_START and ALIGN_TOP being 1, 2 and 3 in sequence; align - 1
        // gives the array index 0 to 2.
        for (int align = SpenBrushMoveAlign.ALIGN_END; align <= SpenBrushMoveAlign.ALIGN_TOP; align++) {
            mPenGuides[align - 1] = makeGuide(context, align, thickness, 0, PEN_GUIDE_COLOR);
            mColorGuides[align - 1] = makeGuide(context, align, thickness, thickness, COLOR_GUIDE_COLOR);
        }
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels with the display density, rounded: 64 dp at density 2.0 is 128 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private View makeGuide(Context context, int align, int thickness, int inset, int color) {
        View guide = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(color);
        frame.setCornerRadius(dp(context, 12));
        guide.setBackground(frame);
        guide.setVisibility(View.GONE);
        FrameLayout.LayoutParams params;
        // A top guide spans the width and is pushed down by inset; a side guide spans the height,
        // and only the margin on its own edge gets the inset.
        if (align == SpenBrushMoveAlign.ALIGN_TOP) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, thickness, Gravity.TOP);
            params.topMargin = inset;
        } else {
            params = new FrameLayout.LayoutParams(thickness, FrameLayout.LayoutParams.MATCH_PARENT,
                    align == SpenBrushMoveAlign.ALIGN_END ? Gravity.END : Gravity.START);
            params.setMarginStart(align == SpenBrushMoveAlign.ALIGN_START ? inset : 0);
            params.setMarginEnd(align == SpenBrushMoveAlign.ALIGN_END ? inset : 0);
        }
        // Added after the children the parent already holds, so the guides draw above them until
        // another child is brought to the front.
        mParent.addView(guide, params);
        return guide;
    }

    /**
     * Hides every guide.
     */
    public static void hideGuidesNow(SpenBrushGuideControl control) {
        for (int i = 0; i < control.mPenGuides.length; i++) {
            control.mPenGuides[i].setVisibility(View.GONE);
            control.mColorGuides[i].setVisibility(View.GONE);
        }
    }

    public View getPenGuideView(int alignment) {
        // Alignments out of range, 0 included, give null instead of throwing.
        return alignment >= 1 && alignment <= mPenGuides.length ? mPenGuides[alignment - 1] : null;
    }

    public View getColorGuideView(int alignment) {
        return alignment >= 1 && alignment <= mColorGuides.length ? mColorGuides[alignment - 1] : null;
    }

    /**
     * Hides the guides once the current layout pass is over.
     */
    public void hideGuides() {
        // Posting defers the hiding until work already queued on the parent has run.
        mParent.post(() -> hideGuidesNow(this));
    }
}
