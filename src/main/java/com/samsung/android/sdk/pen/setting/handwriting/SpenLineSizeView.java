/*
 * Builds a vertical panel from a title, a drawn line preview and a size seek bar capped at
 * MAX_LEVEL. When the user moves the seek bar, the level goes straight to the listener. setLine
 * works the other way: it pushes a level, a size and a color into the bar and the preview's
 * fields, then posts a redraw. The preview's stroke width is the pixel size, clamped between 1 px
 * and 80% of the preview's height.
 */
package com.samsung.android.sdk.pen.setting.handwriting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.common.SpenSeekBarSizeView;
import com.samsung.android.spen.ResourceIds;

/**
 * The size part of a pen setting panel: its title, a wavy line drawn as the pen would draw it (its
 * size in pixels and its color) and the size seek bar, whose level (0 to 100) the user sets.
 */
public class SpenLineSizeView extends LinearLayout {
    public interface OnLineSizeChangedListener {
        void onLineSizeChanged(int level);
    }

    public static final int MAX_LEVEL = 100;

    private final LinePreview mPreview;
    private final SpenSeekBarSizeView mSeekBar;
    private OnLineSizeChangedListener mListener = null;

    public SpenLineSizeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(ResourceIds.string.pen_string_size);
        title.setTextColor(0xFF252525);
        addView(title);
        mPreview = new LinePreview(context);
        // The preview is 40 dp tall, converted to pixels with the screen density, so it is 80 px
        // at density 2.
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(40 * getResources().getDisplayMetrics().density)));
        mSeekBar = new SpenSeekBarSizeView(context);
        mSeekBar.setMax(MAX_LEVEL);
        // The listener is read when the seek bar reports a change, so a listener set later still
        // receives levels; with none set, the level is dropped.
        mSeekBar.setOnSizeChangeListener(level -> {
            if (mListener != null) {
                mListener.onLineSizeChanged(level);
            }
        });
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Redraws the line for the pen's size and color.
     */
    public static void redrawLine(SpenLineSizeView view) {
        view.mPreview.invalidate();
    }

    public void setOnLineSizeChangedListener(OnLineSizeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Shows the pen: its level on the seek bar, and its size (pixels) and color on the line.
     */
    public void setLine(int level, float size, int color) {
        // The seek bar takes the level and color at once, while the preview's new size and color
        // only show after the posted redraw runs on the UI thread.
        mSeekBar.setProgress(level);
        mSeekBar.setColor(color);
        mPreview.mSize = size;
        mPreview.mPaint.setColor(color);
        post(() -> redrawLine(this));
    }

    public int getLevel() {
        return mSeekBar.getProgress();
    }

    public SpenSeekBarSizeView getSeekBar() {
        return mSeekBar;
    }

    /**
     * Draws an S-shaped cubic curve from 10% to 90% of the width, starting and ending at
     * mid-height, in the paint's color with mSize as the stroke width.
     */
    private static class LinePreview extends View {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float mSize = 1f;

        LinePreview(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // Size 50 in a 40 px view gives a stroke of 32 px, and size 0 gives 1 px.
            mPaint.setStrokeWidth(Math.max(1f, Math.min(mSize, h * 0.8f)));
            Path path = new Path();
            path.moveTo(w * 0.1f, h / 2f);
            // The control points sit on the top edge at 35% of the width and on the bottom edge at
            // 65%, so the curve rises, then falls, then returns to mid-height.
            path.cubicTo(w * 0.35f, 0f, w * 0.65f, h, w * 0.9f, h / 2f);
            canvas.drawPath(path, mPaint);
        }
    }
}
