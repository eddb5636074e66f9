/*
 * Draws two translucent rounded bars inside a frame whose size and origin come from setScreenInfo.
 * Their length and position come from the pan, pan limit and zoomed canvas size given to
 * setDeltaValue. Touches passed to onTouch control visibility: only tool types mapped to action 1
 * show the bars, and a lift or cancel schedules mHide. Pointer icons are kept per tool type and
 * served from onResolvePointerIcon. Every setter invalidates, so the next onDraw uses the new
 * values.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

/**
 * The scroll bars a pen view shows over the canvas frame while the zoomed canvas is larger than
 * the view: a bar along the bottom and one along the right edge, each as long as the visible part
 * of the canvas and placed where the visible part lies. They show while a finger pans the canvas
 * and for a moment after.
 */
public class SpenScrollBar extends View {
    /**
     * Bar thickness in pixels; half of it is the corner radius.
     */
    private static final int BAR_WIDTH = 6;
    /**
     * Milliseconds the bars stay after a lift or cancel before mHide clears them.
     */
    private static final long SHOW_AFTER_TOUCH = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps tool type to action; a tool type never put here reads back as null.
     */
    private final SparseArray<Integer> mToolTypeActions = new SparseArray<Integer>();
    private final SparseArray<PointerIcon> mPointerIcons = new SparseArray<PointerIcon>();
    private float mPanX = 0;
    private float mPanY = 0;
    private float mLimitX = 0;
    private float mLimitY = 0;
    private int mCanvasWidth = 0;
    private int mCanvasHeight = 0;
    private int mFrameWidth = 0;
    private int mFrameHeight = 0;
    private int mFrameStartX = 0;
    private int mFrameStartY = 0;
    private boolean mShown = false;
    /**
     * Hides the bars and redraws. onTouch removes any pending copy before posting, so only the
     * last lift's timer counts.
     */
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            mShown = false;
            invalidate();
        }
    };

    public SpenScrollBar(Context context) {
        super(context);
        // Alpha 0x80 makes the bars half transparent over the canvas.
        mPaint.setColor(Color.argb(0x80, 0x60, 0x60, 0x60));
        setWillNotDraw(false);
    }

    public void setToolTypeAction(int toolType, int action) {
        mToolTypeActions.put(toolType, action);
    }

    public void setScreenSize(int width, int height) {
        invalidate();
    }

    /**
     * The pan (canvas point at the frame's top-left), how far it can go on each axis, and the size
     * of the canvas at the current zoom.
     */
    public void setDeltaValue(float panX, float panY, float limitX, float limitY, int canvasWidth, int canvasHeight) {
        mPanX = panX;
        mPanY = panY;
        mLimitX = limitX;
        mLimitY = limitY;
        mCanvasWidth = canvasWidth;
        mCanvasHeight = canvasHeight;
        invalidate();
    }

    public void setScreenInfo(int frameWidth, int frameHeight, int startX, int startY) {
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
        mFrameStartX = startX;
        mFrameStartY = startY;
        invalidate();
    }

    /**
     * A touch whose tool type pans (action 1) shows the bars; they hide a second after the last
     * one.
     */
    public void onTouch(MotionEvent event) {
        // Only pointer 0's tool type is looked up. An unmapped type (null) is ignored like any
        // action other than 1, and the null check comes first so the unboxing compare cannot
        // throw.
        Integer action = mToolTypeActions.get(event.getToolType(0));
        if (action == null || action != 1) {
            return;
        }
        // Every down or move from a panning tool cancels a pending hide, so the bars stay up for
        // the whole touch. Only up or cancel restart the one-second timer.
        mShown = true;
        removeCallbacks(mHide);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            postDelayed(mHide, SHOW_AFTER_TOUCH);
        }
        invalidate();
    }

    public void semSetPointerIcon(int toolType, PointerIcon pointerIcon) {
        mPointerIcons.put(toolType, pointerIcon);
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        PointerIcon icon = mPointerIcons.get(event.getToolType(pointerIndex));
        return icon != null ? icon : super.onResolvePointerIcon(event, pointerIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while hidden or before setScreenInfo gives a positive frame. Together
        // with the canvas-larger checks, this keeps every divisor below positive.
        if (!mShown || mFrameWidth <= 0 || mFrameHeight <= 0) {
            return;
        }
        // A bar is drawn only when the pan has room to move and the zoomed canvas is wider than
        // the frame.
        if (mLimitX > 0 && mCanvasWidth > mFrameWidth) {
            // The bar's share of the frame equals the frame's share of the canvas: a 1000 px frame
            // over a 4000 px canvas gives 1000*1000/4000 = 250.
            float length = (float) mFrameWidth * mFrameWidth / mCanvasWidth;
            // The pan fraction is clamped to 0..1 and spread over the free track. With pan 1500 of
            // limit 3000 the fraction is 0.5, so left = startX + (1000-250)*0.5 = startX + 375.
            float left = mFrameStartX + (mFrameWidth - length) * Math.min(Math.max(mPanX / mLimitX, 0), 1);
            // The bar sits inside the frame, flush with its bottom edge.
            float top = mFrameStartY + mFrameHeight - BAR_WIDTH;
            canvas.drawRoundRect(new RectF(left, top, left + length, top + BAR_WIDTH), BAR_WIDTH / 2f, BAR_WIDTH / 2f, mPaint);
        }
        if (mLimitY > 0 && mCanvasHeight > mFrameHeight) {
            // Same rule vertically: a 800 px frame over a 3200 px canvas gives a 200 px bar.
            float length = (float) mFrameHeight * mFrameHeight / mCanvasHeight;
            float top = mFrameStartY + (mFrameHeight - length) * Math.min(Math.max(mPanY / mLimitY, 0), 1);
            // The vertical bar sits inside the frame, flush with its right edge.
            float left = mFrameStartX + mFrameWidth - BAR_WIDTH;
            canvas.drawRoundRect(new RectF(left, top, left + BAR_WIDTH, top + length), BAR_WIDTH / 2f, BAR_WIDTH / 2f, mPaint);
        }
    }

    public void close() {
        // Cancels a pending hide and drops the icons; the tool type actions are kept.
        removeCallbacks(mHide);
        mPointerIcons.clear();
    }
}
