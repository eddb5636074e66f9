/*
 * Draws a rounded band along the view's edges, as wide as the value last passed to
 * setEffectParams; a value of zero or below draws nothing. The corner radius equals that width.
 */
package com.samsung.android.app.smartcapture.screenwriter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.samsung.android.app.smartcapture.screenwriter.R;

/**
 * The edge effect of the screen-write capture: a band along the screen's edges whose width is the
 * size GlobalScreenshot animates (growing, then shrinking back to nothing).
 */
public class CaptureEffectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mEffectSize;

    public CaptureEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(context.getColor(R.color.global_screenshot_capture_effect));
    }

    public void setEffectParams(int roundedTopCornerSize) {
        // Takes effect at the next onDraw; this call does not invalidate, so the caller has to.
        mEffectSize = roundedTopCornerSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mEffectSize <= 0) {
            return;
        }
        // A stroke is centred on its path, so insetting the path by half the width keeps the band
        // inside the view. With a size of 40 the path runs 20 px in, and the band covers 0 to 40
        // px from each edge.
        float half = mEffectSize / 2f;
        mPaint.setStrokeWidth(mEffectSize);
        canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half, mEffectSize,
                mEffectSize, mPaint);
    }
}
