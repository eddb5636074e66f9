/*
 * Draws one color chip with a neutral edge for very light colors and a ring when selected, and
 * announces its color name for accessibility when it becomes selected. The name given with
 * setColor becomes the content description that is announced.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One color chip of a palette: a circle (or rounded square) of its color, with a ring around it
 * while it is the selected color. A light color gets a grey edge so it shows on the panel.
 */
public class SpenColorView extends View {
    private static final int RING_COLOR = 0xFF1E88E5;
    private static final int EDGE_COLOR = 0xFFBDBDBD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mColor = Color.BLACK;
    private ColorChipShape mShape = ColorChipShape.CIRCLE;

    public SpenColorView(Context context) {
        super(context);
        // Read once; all drawing sizes scale by it.
        mDensity = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Says the chosen color aloud for accessibility once the selection has been drawn (named as
     * the app's shared runnable calls it).
     */
    public static void announceSelectedColor(SpenColorView view) {
        // Only a selected chip with a name set is announced.
        if (view.isSelected() && view.getContentDescription() != null) {
            view.announceForAccessibility(view.getContentDescription());
        }
    }

    public void setColor(int color, String name) {
        mColor = color;
        setContentDescription(name);
        invalidate();
    }

    public int getColor() {
        return mColor;
    }

    void setShape(ColorChipShape shape) {
        mShape = shape;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        // Announces only on a change from unselected to selected, posted so the new state is drawn
        // first.
        boolean changed = selected != isSelected();
        super.setSelected(selected);
        if (changed && selected) {
            post(() -> announceSelectedColor(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The chip is inset by two ring widths (6 dp) on each side, and the selection ring sits at
        // one ring width (3 dp).
        float ring = 3 * mDensity;
        RectF chip = new RectF(ring * 2, ring * 2, getWidth() - ring * 2, getHeight() - ring * 2);
        // Only a square view gives a true circle; otherwise the ends are rounded by half the
        // width.
        float radius = mShape == ColorChipShape.CIRCLE ? chip.width() / 2f : 4 * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColor);
        canvas.drawRoundRect(chip, radius, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        float[] hsv = new float[3];
        Color.colorToHSV(mColor, hsv);
        // Very light colors get the edge: white (value 1, saturation 0) does, while a pale color
        // with saturation 0.3 does not.
        if (hsv[2] > 0.9f && hsv[1] < 0.1f) {
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(EDGE_COLOR);
            canvas.drawRoundRect(chip, radius, radius, mPaint);
        }
        if (isSelected()) {
            mPaint.setStrokeWidth(ring * 0.8f);
            mPaint.setColor(RING_COLOR);
            RectF outer = new RectF(ring, ring, getWidth() - ring, getHeight() - ring);
            // The ring's radius follows the chip's, so a square chip gets a square ring one ring
            // width larger.
            float outerRadius = mShape == ColorChipShape.CIRCLE ? outer.width() / 2f : radius + ring;
            canvas.drawRoundRect(outer, outerRadius, outerRadius, mPaint);
        }
    }
}
