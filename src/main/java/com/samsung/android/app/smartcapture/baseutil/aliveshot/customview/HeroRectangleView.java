/*
 * Draws a rounded rectangle outline, stroked with a three-color diagonal gradient, inset from the
 * edges of the view. Every constructor runs init, which reads stroke width, corner radius and
 * padding from dimension resources. onDraw rebuilds the rectangle and gradient from the current
 * view size on each pass. The inset is the padding unless padding has been cleared to zero, in
 * which case it is the stroke width.
 */
package com.samsung.android.app.smartcapture.baseutil.aliveshot.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.baseutil.R;

public class HeroRectangleView extends FrameLayout {
    private RectF mRect;
    private Paint mPaint;
    private float mStrokeWidth;
    private int mRadius;
    private int[] mColors = new int[]{
            Color.parseColor("#0074D4"),
            Color.parseColor("#dc35da"),
            Color.parseColor("#25cde7")
    };
    private int mPadding;

    public HeroRectangleView(Context context) {
        super(context);
        init();
    }

    public HeroRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeroRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mStrokeWidth = getResources().getDimensionPixelSize(R.dimen.smart_crop_round_rect_stroke_width);
        mRadius = getResources().getDimensionPixelSize(R.dimen.smart_crop_round_rect_radius);
        mPadding = getResources().getDimensionPixelSize(R.dimen.smart_crop_round_rect_padding);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);

        mRect = new RectF();
        // A FrameLayout skips onDraw by default, so without this line the outline would never
        // appear.
        setWillNotDraw(false);
    }

    public int getViewInset() {
        return mPadding;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mRect != null) {
            // Example: with padding 0 and stroke 4, the rect runs from (4,4) to (width-4,
            // height-4).
            final float stroke = mPadding > 0 ? mPadding : mStrokeWidth;
            mRect.left = stroke;
            mRect.top = stroke;
            mRect.right = getWidth() - stroke;
            mRect.bottom = getHeight() - stroke;

            // The gradient runs from the top-left to the bottom-right of the inset rect. It is
            // rebuilt on every draw, so it follows size changes.
            Shader rectShader = new LinearGradient(mRect.left, mRect.top, mRect.right, mRect.bottom, mColors, null, Shader.TileMode.MIRROR);
            mPaint.setShader(rectShader);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }
    }

    /**
     * After this call, onDraw insets by the stroke width and getViewInset returns 0.
     */
    public void setPaddingForSingleHeroRect() {
        mPadding = 0;
    }

    /**
     * Passing null turns drawing off. A non-null rect has its coordinates overwritten in onDraw,
     * so the passed object itself is mutated.
     */
    public void setRect(RectF rect) {
        this.mRect = rect;
    }
}
