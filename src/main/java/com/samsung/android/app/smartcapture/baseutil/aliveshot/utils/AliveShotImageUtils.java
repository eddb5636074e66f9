/*
 * Static helpers for alive shot: taking a screenshot, outlining rectangles on a canvas, and
 * reading the maximum window size. captureScreen sets the edge panel transparency to 100 around
 * the HDR capture when the panel is active, then restores the earlier value. drawRect takes its
 * stroke style from getPaint by draw type and adds a gradient shader only for image rects.
 */
package com.samsung.android.app.smartcapture.baseutil.aliveshot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.samsung.android.app.smartcapture.baseutil.aliveshot.logHelper.AliveShotDebugLog;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.CaptureUtils;

public class AliveShotImageUtils {
    private static final String TAG = "AliveShotImageUtils";
    /**
     * These are the draw type codes read by drawRect and getPaint. Any other value produces a
     * default filled black paint.
     */
    public static final int DRAW_RECT_TEXT = 0;
    public static final int DRAW_RECT_IMAGE = 1;
    public static final int DRAW_OUTER_RECT = 11;

    public static Bitmap captureScreen(Context context) {
        boolean isEdgeActive = false;
        int curEdgeValue = 0;
        if (DeviceUtils.isEdgeDevice() && DeviceUtils.isEdgePanelActivated(context)) {
            isEdgeActive = true;
        }

        if (isEdgeActive) {
            Log.d(TAG, "Edge Device and Edge is Activated");
            curEdgeValue = DeviceUtils.getEdgeTransparencyValue(context);
            // The previous value was read just above, so it can be restored after the capture.
            DeviceUtils.resetEdgeTransparency(context, 100);
            try {
                Thread.sleep(10);
            } catch (InterruptedException interruptedException) {
                Log.e(TAG, "InterruptedException occurred");
            }
        }

        // The restore below runs only if this call returns normally. If it throws, the
        // transparency stays at 100.
        Bitmap resultBitmap = CaptureUtils.captureHdrScreen(TAG, context, 1f, 1);

        if (isEdgeActive) {
            Log.d(TAG, "Reset edge to previous value : " + curEdgeValue);
            DeviceUtils.resetEdgeTransparency(context, curEdgeValue);
        }

        return resultBitmap;
    }

    public static void drawRect(Canvas canvas, Rect rect, int drawType) {
        Paint mPaint = getPaint(drawType);
        // For image rects the gradient shader supplies the stroke colors in place of the paint's
        // blue.
        if (drawType == DRAW_RECT_IMAGE) {
            RectF rectF = new RectF(rect);
            Path path = new Path();
            path.addRect(rectF, Path.Direction.CW);
            int[] colors = new int[]{
                    Color.parseColor("#7f9fff"),
                    Color.parseColor("#a2ddf0"),
                    Color.parseColor("#d86cc9")
            };

            Shader rectShader = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, colors, null, Shader.TileMode.MIRROR);
            mPaint.setShader(rectShader);
        }
        // Every draw type uses a corner radius of 12 in canvas units.
        canvas.drawRoundRect(new RectF(rect), 12, 12, mPaint);
    }

    /**
     * A new Paint is created on each call, so drawRect can attach a shader without affecting other
     * calls.
     */
    private static Paint getPaint(int drawType) {
        Paint paint = new Paint();
        switch (drawType) {
            case DRAW_RECT_TEXT:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.CYAN);
                paint.setStrokeWidth(10);
                break;
            case DRAW_RECT_IMAGE:
                paint.setStyle(Paint.Style.STROKE);
                paint.setAlpha(20);
                paint.setColor(Color.BLUE);
                paint.setStrokeWidth(4);
                break;
            case DRAW_OUTER_RECT:
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(10);
                break;
            default:
                // The message is logged only when the debug marker file exists. The paint is
                // returned unconfigured.
                AliveShotDebugLog.d(TAG, "onDraw: Invalid Draw Type");
        }
        return paint;
    }


    /**
     * Example: window bounds (0,0)-(1080,2340) give Point(1080,2340).
     */
    public static Point getScreenSize(Context context) {
        if (context == null) {
            Log.e(TAG, "getScreenSize : context is NULL!!!");
            // A null context yields (0,0) instead of throwing.
            return new Point();
        }

        Rect windowBounds = DeviceUtils.getMaximumWindowBounds(context);
        Point screenSize = new Point();
        screenSize.x = windowBounds.width();
        screenSize.y = windowBounds.height();
        Log.d(TAG, "getScreenSize : " + screenSize);
        return screenSize;
    }

}
