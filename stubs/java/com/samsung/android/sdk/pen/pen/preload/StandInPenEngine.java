package com.samsung.android.sdk.pen.pen.preload;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.HashMap;

/**
 * Stands in for the pen SDK's native pen engine, which paints each pen plugin's strokes. It is a
 * plain painter: every pen paints round-capped straight segments between the touch points, in its
 * color and at its size (an erasing pen clears them instead), into the bitmap the plugin was given.
 * The native handles of the plugins index the engines here.
 */
public class StandInPenEngine {
    private static final HashMap<Long, StandInPenEngine> sEngines = new HashMap<Long, StandInPenEngine>();
    private static long sNextHandle = 1;

    final float minSize;
    final float maxSize;
    Bitmap bitmap = null;
    float size;
    int color = Color.BLACK;
    boolean curve = true;
    boolean eraser = false;
    String advancedSetting = "";
    private PointF mLast = null;

    public StandInPenEngine(float minSize, float maxSize, float size) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.size = size;
    }

    static synchronized long register(StandInPenEngine engine) {
        long handle = sNextHandle++;
        sEngines.put(handle, engine);
        return handle;
    }

    static synchronized StandInPenEngine get(long handle) {
        StandInPenEngine engine = sEngines.get(handle);
        return engine != null ? engine : new StandInPenEngine(1, 1, 1);
    }

    static synchronized void remove(long handle) {
        sEngines.remove(handle);
    }

    /**
     * Sizes outside the pen's range are refused.
     */
    boolean setSize(float value) {
        if (value < 0) {
            return false;
        }
        size = value;
        return true;
    }

    private Paint paint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(Math.max(size, 1));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setColor(color);
        }
        return paint;
    }

    /**
     * Paints the event's points, joined to the previous ones of the same stroke, and grows dirty
     * by the painted area. Without a bitmap nothing is painted and false is returned.
     */
    boolean draw(MotionEvent event, RectF dirty) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = paint();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || mLast == null) {
            mLast = new PointF(event.getX(), event.getY());
        }
        for (int i = 0; i <= event.getHistorySize(); i++) {
            float x = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
            float y = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
            canvas.drawLine(mLast.x, mLast.y, x, y, paint);
            if (dirty != null) {
                RectF segment = new RectF(Math.min(mLast.x, x), Math.min(mLast.y, y), Math.max(mLast.x, x), Math.max(mLast.y, y));
                segment.inset(-size / 2, -size / 2);
                if (dirty.isEmpty()) {
                    dirty.set(segment);
                } else {
                    dirty.union(segment);
                }
            }
            mLast.set(x, y);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLast = null;
        }
        return true;
    }

    /**
     * The area the points cover, grown by half the size.
     */
    static RectF strokeRect(PointF[] points, float size) {
        if (points == null || points.length == 0) {
            return new RectF();
        }
        RectF rect = new RectF(points[0].x, points[0].y, points[0].x, points[0].y);
        for (PointF point : points) {
            rect.union(point.x, point.y);
        }
        rect.inset(-size / 2, -size / 2);
        return rect;
    }
}
