/*
 * Extends the seek bar with a round dot placed before the minus button; the dot's radius follows
 * the slider value and it is drawn in the color set through setColor. On every value change the
 * dot is redrawn on a later frame. Only changes made by the user are passed to the size listener,
 * so setProgress called from code does not reach it.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The size seek bar of a pen: the seek bar with a dot before it that grows with the level, drawn
 * in the pen's color. Changes by the user go to the size listener.
 */
public class SpenSeekBarSizeView extends SPenSeekBarView {
    public interface OnSizeChangeListener {
        void onSizeChanged(int level);
    }

    private final SizeDot mDot;
    private OnSizeChangeListener mListener = null;

    public SpenSeekBarSizeView(Context context) {
        super(context);
        mDot = new SizeDot(context);
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        // Index 0 puts the dot ahead of the minus button the parent constructor already added; it
        // is 32dp square.
        addView(mDot, 0, new LayoutParams(size, size));
    }

    /**
     * Redraws the dot for the current level.
     */
    public static void redrawDot(SpenSeekBarSizeView view) {
        view.mDot.invalidate();
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        mListener = listener;
    }

    public void setColor(int color) {
        // The dot is always drawn opaque, whatever alpha the given color carries.
        mDot.mPaint.setColor(color | 0xFF000000);
        // The redraw is posted rather than done directly, so it happens on the view's thread after
        // the current work finishes.
        post(() -> redrawDot(this));
    }

    @Override
    protected void onSeekBarChanged(int progress, boolean fromUser) {
        post(() -> redrawDot(this));
        // Changes from code redraw the dot but are not reported back to the listener.
        if (fromUser && mListener != null) {
            mListener.onSizeChanged(progress);
        }
    }

    private class SizeDot extends View {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SizeDot(Context context) {
            super(context);
            mPaint.setColor(0xFF000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float max = Math.min(getWidth(), getHeight()) / 2f;
            // The radius runs from 15% to 100% of half the dot's smaller side, and is never below
            // 1px. For a 64px dot at progress 5 of 10, the radius is 32 × (0.15 + 0.85 × 0.5) =
            // 18.4px.
            float radius = Math.max(1f, max * (0.15f + 0.85f * getProgress() / mSlider.getMax()));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
    }
}
