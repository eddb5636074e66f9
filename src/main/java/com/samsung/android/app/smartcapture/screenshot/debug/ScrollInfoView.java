/*
 * Draws a debug overlay for scroll capture. The setters keep copies of the scroll area and target
 * view rectangles and the scroll bar width, and addLogText appends to a bounded line queue. Each
 * of these calls asks for a redraw through postInvalidate, so callers need not be on the UI
 * thread. onDraw then outlines the area and its right-hand scroll bar strip in red, the target in
 * blue, and prints the queued lines from top to bottom. Both the writer and onDraw lock on the
 * line queue itself.
 */
package com.samsung.android.app.smartcapture.screenshot.debug;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Debug overlay of scroll capture: outlines the detected scrollable area (with its scroll bar
 * strip) and the target view, and lists the latest log lines.
 */
public class ScrollInfoView extends View {
    /**
     * Once the queue grows past this count the oldest line is dropped, so at most 20 lines are
     * drawn.
     */
    private static final int MAX_LINES = 20;
    private final Paint mAreaPaint = new Paint();
    private final Paint mTargetPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayDeque<String> mLines = new ArrayDeque<>();
    private Rect mScrollAreaRect;
    private Rect mTargetViewRect;
    private int mScrollBarWidth;

    public ScrollInfoView(Context context) {
        super(context);
        mAreaPaint.setStyle(Paint.Style.STROKE);
        mAreaPaint.setStrokeWidth(4.0f);
        mAreaPaint.setColor(Color.RED);
        mTargetPaint.setStyle(Paint.Style.STROKE);
        mTargetPaint.setStrokeWidth(4.0f);
        mTargetPaint.setColor(Color.BLUE);
        mTextPaint.setColor(Color.MAGENTA);
        mTextPaint.setTextSize(28.0f);
    }

    public void setScrollAreaRect(Rect rect, int scrollBarWidth) {
        // The rect is copied so that later changes by the caller do not move the outline; null
        // hides the outline.
        mScrollAreaRect = rect == null ? null : new Rect(rect);
        mScrollBarWidth = scrollBarWidth;
        postInvalidate();
    }

    public void setScrollTargetViewRect(Rect rect) {
        mTargetViewRect = rect == null ? null : new Rect(rect);
        postInvalidate();
    }

    public void addLogText(String text) {
        synchronized (mLines) {
            mLines.addLast(text);
            // Each add grows the queue by one, so this loop removes at most one entry; for
            // example, the 21st line evicts the first.
            while (mLines.size() > MAX_LINES) {
                mLines.removeFirst();
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScrollAreaRect != null) {
            canvas.drawRect(mScrollAreaRect, mAreaPaint);
            // The strip is the rightmost mScrollBarWidth pixels of the area; with an area right
            // edge of 1080 and a width of 20 it spans x 1060 to 1080.
            canvas.drawRect(mScrollAreaRect.right - mScrollBarWidth, mScrollAreaRect.top, mScrollAreaRect.right,
                    mScrollAreaRect.bottom, mAreaPaint);
        }
        if (mTargetViewRect != null) {
            canvas.drawRect(mTargetViewRect, mTargetPaint);
        }
        // Text starts two text heights down (56 px at size 28) and moves down 1.2 heights (33.6
        // px) per line.
        float y = mTextPaint.getTextSize() * 2;
        synchronized (mLines) {
            for (String line : mLines) {
                canvas.drawText(line, 16.0f, y, mTextPaint);
                y += mTextPaint.getTextSize() * 1.2f;
            }
        }
    }
}
