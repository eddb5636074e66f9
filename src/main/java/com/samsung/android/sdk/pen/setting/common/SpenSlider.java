/*
 * Draws the slider and keeps its value clamped between 0 and mMax; mMax is never below 1.
 * setProgress(value, fromUser) is the single path for every change: it clamps, ignores a value
 * that did not change, redraws, notifies the listener, and then calls the onProgressChanged hook.
 * Touch down and move map x to a value through the inverse of progressX. Up or cancel posts
 * mHideValue, which hides the value text after 500ms unless a new touch cancels it first.
 */
package com.samsung.android.sdk.pen.setting.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from 0 to its maximum: a grey track, the part up to the value in the accent
 * color and a round thumb. Dragging or tapping the track sets the value and tells the listener;
 * while the thumb is held the value is shown above it, and shortly after it is let go the value
 * hides again.
 */
public class SpenSlider extends View {
    public interface OnChangeListener {
        void onProgressChanged(SpenSlider slider, int progress, boolean fromUser);
    }

    private static final int TRACK_COLOR = 0xFFC8C8C8;
    private static final int PROGRESS_COLOR = 0xFF1E88E5;
    /**
     * Milliseconds the value text stays visible after the finger lifts.
     */
    private static final long VALUE_HIDE_DELAY = 500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mMax = 100;
    private int mProgress = 0;
    /**
     * True while the value text is drawn above the thumb; set by touches and cleared by hideValue.
     */
    private boolean mValueShown = false;
    private OnChangeListener mListener = null;

    public SpenSlider(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        setFocusable(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * mDensity);
    }

    /**
     * Hides the value shown over the thumb.
     */
    public static void hideValue(SpenSlider slider) {
        slider.mValueShown = false;
        slider.invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    public void setMax(int max) {
        // A max of at least 1 keeps the divisions in progressX and onTouchEvent away from zero;
        // the current progress is then clamped to the new range.
        mMax = Math.max(1, max);
        setProgress(mProgress);
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    protected void setProgress(int progress, boolean fromUser) {
        // A value out of range is clamped rather than rejected, so setProgress(150) with max 100
        // stores 100.
        int value = Math.max(0, Math.min(mMax, progress));
        // No callback fires for an unchanged value, which also stops repeated drag events at the
        // same spot from notifying again.
        if (value == mProgress) {
            return;
        }
        mProgress = value;
        invalidate();
        // The listener is told before the subclass hook, and only after mProgress already holds
        // the new value.
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, fromUser);
        }
        onProgressChanged(mProgress);
    }

    /**
     * Called after the value changed, for a slider that shows more than the track.
     */
    protected void onProgressChanged(int progress) {
    }

    private float thumbRadius() {
        return 8 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 36dp of height and a preferred width of 200dp, both limited by the parent's
        // constraints.
        int height = Math.round(36 * mDensity);
        setMeasuredDimension(resolveSize(Math.round(200 * mDensity), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    protected float progressX(int progress) {
        // The track is inset by the thumb radius, so the thumb stays fully inside the view at both
        // ends.
        float start = getPaddingLeft() + thumbRadius();
        float end = getWidth() - getPaddingRight() - thumbRadius();
        // The value is mapped linearly onto the track. With a 200px width, no padding and an 8px
        // thumb, progress 50 of 100 gives x = 8 + 184 × 0.5 = 100.
        return start + (end - start) * progress / mMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits at 60% of the height, leaving room above the thumb for the value text.
        float y = getHeight() * 0.6f;
        float x = progressX(mProgress);
        mPaint.setStrokeWidth(4 * mDensity);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(TRACK_COLOR);
        canvas.drawLine(progressX(0), y, progressX(mMax), y, mPaint);
        // A disabled slider draws its filled part and thumb in the track grey.
        mPaint.setColor(isEnabled() ? PROGRESS_COLOR : TRACK_COLOR);
        canvas.drawLine(progressX(0), y, x, y, mPaint);
        canvas.drawCircle(x, y, thumbRadius(), mPaint);
        if (mValueShown) {
            canvas.drawText(String.valueOf(mProgress), x, y - thumbRadius() - 4 * mDensity, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float start = progressX(0);
        float end = progressX(mMax);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops parent views such as scroll containers from taking the gesture over while
                // the thumb is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Cancels a pending hide from an earlier touch, so the value stays shown during
                // the new one.
                removeCallbacks(mHideValue);
                mValueShown = true;
                // This inverts progressX: x=100 on the track above gives (100 − 8) / 184 × 100 =
                // 50. Touches before the track start come out negative and are clamped to 0.
                // Math.max guards against a track with no width.
                setProgress(Math.round((event.getX() - start) / Math.max(1f, end - start) * mMax), true);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The value stays visible for a short while after the finger lifts.
                postDelayed(mHideValue, VALUE_HIDE_DELAY);
                return true;
            default:
                return false;
        }
    }

    /**
     * A single instance, so removeCallbacks in onTouchEvent can cancel the hide that is already
     * pending.
     */
    private final Runnable mHideValue = () -> hideValue(this);
}
