/*
 * Extends SpenSlider with optional start and end labels drawn along its bottom edge. setUserLabels
 * stores the words and posts a relayout. onMeasure adds one text size of height when either label
 * exists, and onDraw paints the labels in that added strip. The start label is left-aligned at the
 * left padding and the end label right-aligned at the right padding.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.samsung.android.sdk.pen.setting.common.SpenSlider;

/**
 * A slider with a word of the user's under each end of its track (for example "Thin" and
 * "Thick").
 */
public class SpenUserLabelSlider extends SpenSlider {
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mStartLabel = null;
    private String mEndLabel = null;

    public SpenUserLabelSlider(Context context) {
        super(context);
        mLabelPaint.setColor(0xFF6E6E6E);
        // The text size is 11 scaled by density, so 22 px at density 2, and the same value sets
        // the extra height in onMeasure.
        mLabelPaint.setTextSize(11 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Lays the slider out again for its labels.
     */
    public static void relayoutForLabels(SpenUserLabelSlider slider) {
        slider.requestLayout();
        slider.invalidate();
    }

    public void setUserLabels(String startLabel, String endLabel) {
        mStartLabel = startLabel;
        mEndLabel = endLabel;
        post(() -> relayoutForLabels(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mStartLabel != null || mEndLabel != null) {
            // The height grows by the rounded text size: a 22 px label adds 22 px below the
            // slider's own measured height.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + Math.round(mLabelPaint.getTextSize()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline sits one descent above the bottom edge, so letters with descenders stay
        // inside the view.
        float y = getHeight() - mLabelPaint.descent();
        if (mStartLabel != null) {
            mLabelPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mStartLabel, getPaddingLeft(), y, mLabelPaint);
        }
        if (mEndLabel != null) {
            mLabelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mEndLabel, getWidth() - getPaddingRight(), y, mLabelPaint);
        }
    }
}
