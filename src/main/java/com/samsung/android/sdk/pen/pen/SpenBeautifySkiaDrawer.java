/*
 * Turns a flat integer contour array into a filled Android Path and renders it into a bitmap with
 * a configurable paint. jFillPath rebuilds resultPath from the array as closed cubic contours.
 * jBeautifyPaint_setLineStyle adds a gradient, emboss or blur effect to beautifyPaint, and
 * jDrawPath paints resultPath onto a new bitmap. The gradient is sized from resultPath's bounds,
 * so it belongs after jFillPath.
 */
package com.samsung.android.sdk.pen.pen;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;

/** @hide */
public class SpenBeautifySkiaDrawer
{
    private static final String LOG_TAG  = "SpenBeautifySkiaDrawer";

    public static final int ADVANCEDSETTING_LINETYPE_GRADIENT = 1;
    public static final int ADVANCEDSETTING_LINETYPE_EMBOSS = 2;
    public static final int ADVANCEDSETTING_LINETYPE_BLUR = 3;

    public static final int[] GRADIENT_COLORS = new int[] {
            0xFFFF0000,
            0xFFFFA500,
            0xFFFFFF00,
            0xFF00FF00,
            0xFF00FFFF,
            0xFF0000FF,
            0xFFA020F0 };

    Path resultPath = null;
    Paint beautifyPaint = null;

    public SpenBeautifySkiaDrawer ()
    {
        resultPath = new Path();
        beautifyPaint = new Paint();
        beautifyPaint.setDither(true);
        beautifyPaint.setAntiAlias(true);
        // With FILL style the path interior is painted, and the stroke join, cap and width are not
        // used for it.
        beautifyPaint.setStyle(Paint.Style.FILL);
        beautifyPaint.setStrokeJoin(Paint.Join.ROUND);
        beautifyPaint.setStrokeCap(Paint.Cap.ROUND);
        beautifyPaint.setStrokeWidth(1);
        beautifyPaint.setColor(0xFF000000);
        beautifyPaint.setAlpha(255);
    }

    /**
     * src holds x,y pairs from index start, and the first pair is the moveTo point. Each pass
     * reads points i, i+1 and i+2 as one cubic, then advances i by 4, so the point at i+3 is not
     * read. A (0,0) point or reaching length ends the contour, which is then closed.
     */
    protected void setBezierContour(Path dest, int[] src, int start, int length) {
        dest.moveTo(src[start], src[start+1]);

        int i = 1;

        while(i < length) {

            // a (0, 0) point ends the contour
            if (src[start+i*2] == 0 && src[start+i*2+1] == 0)
                break;

            dest.cubicTo(src[start+i*2], src[start+i*2+1],
                         src[start+(i+1)*2], src[start+(i+1)*2+1],
                         src[start+(i+2)*2], src[start+(i+2)*2+1]);
            i = i+4;
        }

        dest.close();
    }

    /**
     * contourResult is a run of x,y pairs, and contourNum bounds the integer index. A (65535,0)
     * pair closes one contour, (65535,65535) or (65535,7) ends the data, and pairs after the last
     * (65535,0) are not added. For example, {10,10, 20,20, 30,30, 40,40, 65535,0, 65535,65535}
     * with contourNum 12 gives moveTo(10,10) and a cubicTo through (20,20) and (30,30) to (40,40),
     * closed.
     */
    public void jFillPath(int[] contourResult, int contourNum)
    {
        boolean go_on = true;
        int pointnum = 0;
        int pointindex = 0;
        int startOffset = 0;

        Path bezierPath = new Path();
        // Clearing resultPath means each call replaces the previous shapes rather than adding to
        // them.
        resultPath.rewind();

        while (go_on){
            pointnum = 0;
            while (true)
            {
                if (pointindex+1 >= contourNum)
                {
                    go_on = false;
                    break;
                }

                if (contourResult[pointindex] == 65535 && contourResult[pointindex+1] == 65535 ||
                    contourResult[pointindex] == 65535 && contourResult[pointindex+1] == 7 )
                {
                    go_on = false;
                    break;
                }
                else if (contourResult[pointindex] == 65535 &&  contourResult[pointindex+1] == 0)
                {
                    if (contourNum >= pointnum)
                    {
                        bezierPath.rewind();
                        setBezierContour(bezierPath, contourResult, startOffset, pointnum);

                        resultPath.addPath(bezierPath);
                    }
                    pointindex += 2;
                    startOffset = pointindex;
                    break;
                }

                pointnum++;
                pointindex += 2;

            }
        }
    }

    public Bitmap jDrawPath(int w, int h) {
        // A new bitmap is allocated on every call, and anything outside w by h is cut off.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(resultPath, beautifyPaint);

        return bitmap;
    }

    public void jBeautifyPaint_setLineStyle(int lineType) {
        // Both effects are cleared first, so styles never stack; an unknown type leaves a plain
        // paint.
        beautifyPaint.setShader(null);
        beautifyPaint.setMaskFilter(null);

        switch(lineType)
        {
            case ADVANCEDSETTING_LINETYPE_GRADIENT:
            {
                RectF bound = new RectF();
                resultPath.computeBounds(bound, false);
                // Seven evenly spaced colours run from the top-left to the bottom-right corner of
                // the bounds and repeat beyond them.
                LinearGradient shader = new LinearGradient(
                        bound.left,
                        bound.top,
                        bound.right,
                        bound.bottom,
                        GRADIENT_COLORS,
                        null,
                        Shader.TileMode.REPEAT);
                beautifyPaint.setShader(shader);
            }
            break;

            case ADVANCEDSETTING_LINETYPE_EMBOSS:
            {
                float[] direction = new float[] {1, 1, 1};
                // Light comes from direction (1,1,1), with ambient 0.4, specular 6 and blur radius
                // 3.5.
                EmbossMaskFilter filter = new EmbossMaskFilter(direction, 0.4f, 6, 3.5f);
                beautifyPaint.setMaskFilter(filter);
            }
            break;

            case ADVANCEDSETTING_LINETYPE_BLUR:
            {
                BlurMaskFilter filter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);
                beautifyPaint.setMaskFilter(filter);
            }
            break;

            default:
                Log.e(LOG_TAG, "setLineStyle does not support lineType = " + lineType);
                break;

        }
    }

    public void jBeautifyPaint_setStrokeWidth(float width) {
        beautifyPaint.setStrokeWidth(width);
    }

    public float jBeautifyPaint_getStrokeWidth() {
        return beautifyPaint.getStrokeWidth();
    }

    public void jBeautifyPaint_setColor(int color) {
        beautifyPaint.setColor(color);
    }

    public int jBeautifyPaint_getColor() {
        return beautifyPaint.getColor();
    }

    public RectF jResultPath_getBounds() {
        RectF bounds = new RectF();
        // The box covers the control points too, so it can be larger than the drawn curve.
        resultPath.computeBounds(bounds, false);

        return bounds;
    }
}
