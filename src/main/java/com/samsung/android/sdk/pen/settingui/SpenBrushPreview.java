/*
 * Renders a sample stroke of the selected pen plugin into an offscreen bitmap and paints that
 * bitmap as the view's content. makePoints samples an S-shaped cubic curve across the view into
 * point and pressure arrays, inset by a padding that depends on the pen type. onDraw feeds those
 * points to the plugin as a synthetic down, move and up MotionEvent sequence, with timing and
 * point sets chosen per pen, then copies the bitmap to the canvas. setPenPlugin and setPenType
 * must be called before the view is laid out or drawn, because onLayout and onDraw read both.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.spen.R;

import java.util.ArrayList;

class SpenBrushPreview extends View {
    /**
     * These statics are shared by every instance, so setStrokePointNum, setStrokeEndMargin and
     * setScale on one preview change the values for all of them.
     */
    private static int NUM_POINTS = 20;
    /**
     * Buffers are sized from INIT_NUM_POINTS in construct, not from NUM_POINTS. The oil brush
     * buffer gets one extra point for the tail that makePoints appends past the curve end.
     */
    private static int INIT_NUM_POINTS = 20;
    private static int OILBRUSH2_NUM_POINTS = INIT_NUM_POINTS + 1;
    private static int CANVAS_WIDTH_VEINNA = 1600;
    private static int PREVIEW_STROKE_END_MARGIN = 0;
    /**
     * Inset in pixels from each side of the view. construct overwrites it from the
     * brush_pen_preview_padding dimension, and setScale can multiply it.
     */
    private static int PREVIEW_STROKE_PADDING = 35;

    private Context mContext;
    private float[] mPoints;
    private float[] mPressures;
    /**
     * Built lazily in onDraw for watercolor pens. Its length depends on curve length and stroke
     * width, so it is rebuilt only when mStrokeWidthChanged is set or it is still null.
     */
    private float[] mWaterColorPoints;
    private int mWaterColorPointCount = 20;
    private float[] mOilBrush2Points;
    private RectF mRect;
    private float mStrokeWidth = 20;
    private boolean mStrokeWidthChanged = false;
    private int mColor = 0xff000000;
    private String mPenType;
    private String mAdvancedSetting;
    private ArrayList<SpenPenPluginInfo> mPenPluginInfoList;
    private SpenPenPluginManager mPenPluginManager;
    private Paint mBitmapPaint;
    private boolean mIsEraserEnabled = false;
    private Bitmap mBitmap;
    private int mCanvasWidth = 1080;
    private int mleft = 0, mright = 0, mtop = 0, mbottom = 0;
    private float mMin = 0f, mMax = 0f;

    /**
     * SpenBrushPreview constructor
     * 
     * @param context
     */
    public SpenBrushPreview(Context context) {
        super(context);
        construct(context);
    }

    /**
     * SpenBrushPreview constructor
     * 
     * @param context
     * @param attrs
     */
    public SpenBrushPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    /**
     * SpenBrushPreview constructor
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SpenBrushPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        construct(context);
    }

    /**
     * Allocates the point buffers and reads the preview padding
     * @param context
     */
    public void construct(Context context) {
        // mContext also acts as the liveness flag: close nulls it, and onLayout skips its work
        // afterwards.
        mContext = context;
        
        mPoints = new float[INIT_NUM_POINTS * 2];
        mPressures = new float[INIT_NUM_POINTS];
        mOilBrush2Points = new float[OILBRUSH2_NUM_POINTS * 2];
        mRect = new RectF();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        if (displayMetrics.widthPixels < displayMetrics.heightPixels)
            mCanvasWidth = displayMetrics.widthPixels;
        else
            mCanvasWidth = displayMetrics.heightPixels;

        // Because PREVIEW_STROKE_PADDING is static, each construction resets any earlier setScale
        // multiplication for every instance.
        PREVIEW_STROKE_PADDING = Math.round(getDimensionPixelSize(R.dimen.brush_pen_preview_padding));
    }
    
    public void close() {
        if(mContext != null) {
            mPoints = null;
            mPressures = null;
            mWaterColorPoints = null;
            mOilBrush2Points = null;
            mPenType = null;
            
            if(mBitmap != null) {
                mBitmap.recycle();
                mBitmap = null;
            }
            
            mRect = null;
            mBitmapPaint = null;
            mContext = null;
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContext != null) {
            // Points are rebuilt here only when the bounds change; onDraw rebuilds them again on
            // each pass through checkResolution.
            if (changed) {
                mleft = left;
                mtop = top;
                mright = right;
                mbottom = bottom;
                makePoints();
            }
        }
    }

    private void checkResolution() {
        makePoints();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero-sized pass keeps the previous bitmap. Otherwise the old bitmap is recycled before
        // an ARGB_8888 bitmap of the new size replaces it.
        if (w > 0 && h > 0) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }

            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Looks up the plugin by the current pen name. An index of -1 leaves the canvas unpainted.
        int mPenPluingIndex = mPenPluginManager.getPenPluginIndexByPenName(mPenType);
        MotionEvent ev;
        long eventTime = 0;

        if (mPenPluingIndex != -1) {
            // Plugins load on first use; if loading still yields no object, the draw is abandoned.
            if (mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject() == null) {
                mPenPluginManager.loadPenPlugin(mContext, mPenType);
                if (mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject() == null) {
                    return;
                }
            }
            mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().setBitmap(mBitmap);
            // The advanced-setting string is passed only when getPenAttribute(4) is true and a
            // setting has been stored.
            if (mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject()
                    .getPenAttribute(4)) {
                if (mAdvancedSetting != null) {
                    mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().setAdvancedSetting(mAdvancedSetting);
                }
            }
            mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().setSize(mStrokeWidth);
            mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().setColor(mColor);
            // When eraser mode is on and the plugin currently has its eraser enabled, the eraser
            // is switched off while the sample stroke is drawn. It is set back to true at the end.
            if (mIsEraserEnabled) {
                if (mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().isEraserEnabled()) {
                    mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().setEraserEnabled(false);
                }
            }

            // Clears the previous preview to fully transparent before redrawing.
            mBitmap.eraseColor(0x00000000);

            // Recomputes points from the stored bounds on each draw, which picks up any pen-type
            // padding or NUM_POINTS change made since layout.
            checkResolution();

            // Both offsets are zero, so the first and last points are used exactly as sampled.
            int leftOffshift = 0;
            int rightOffset = 0;

            if (mPenType.contains("OilBrush2")) {
                int len = OILBRUSH2_NUM_POINTS;
                // With plugin size 20, 20*2.5=50 is under 250, so all 21 points are drawn,
                // including the tail point. From size 100 up, the tail is dropped and only 20
                // points are drawn.
                if (mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().getSize() * 2.5f < 250) {
                    len = OILBRUSH2_NUM_POINTS;
                } else {
                    len = OILBRUSH2_NUM_POINTS - 1;
                }
                for (int i = 0; i < len; i++) {
                    if (i == 0) {
                        eventTime = System.currentTimeMillis();
                        ev = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, mOilBrush2Points[(i * 2)]
                                + leftOffshift, mOilBrush2Points[i * 2 + 1], 1.0f, mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    } else if (i == len - 1) {
                        // Oil brush events are 5 ms apart: point i carries eventTime + 5i, so the
                        // last of 21 points lands at +100 ms.
                        long currentTime = eventTime + i * 5L;
                        ev = MotionEvent.obtain(eventTime, currentTime, MotionEvent.ACTION_UP, mOilBrush2Points[(i * 2)]
                                - rightOffset, mOilBrush2Points[i * 2 + 1], 1.0f, mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    } else {
                        long currentTime = eventTime + i * 5L;
                        ev = MotionEvent.obtain(eventTime, currentTime, MotionEvent.ACTION_MOVE, mOilBrush2Points[i * 2],
                                mOilBrush2Points[i * 2 + 1], 1.0f, mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    }
                }
            } else if (mPenType.contains("BrushPen")) {
                // Brush pen time gaps shrink along the stroke: i=1 adds 19 ms, i=2 adds 18 and so
                // on. The last of 20 points therefore lands at +190 ms, the sum of 1 through 19.
                long timeStep = 0;

                for (int i = 0; i < NUM_POINTS; i++) {
                    if (i == 0) {
                        eventTime = System.currentTimeMillis();
                        ev = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, mPoints[(i * 2)] + leftOffshift,
                                mPoints[i * 2 + 1], mPressures[i], mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);

                        // Only this brush pen branch passes each event through
                        // SpenSettingUtil.createEvent with -1.57 and 0. The returned event is the
                        // one that is drawn and recycled.
                        ev = SpenSettingUtil.createEvent(ev, -1.57f, 0); // create
                        // fake
                        // event

                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    } else if (i == NUM_POINTS - 1) {
                        timeStep += (NUM_POINTS - i);
                        long currentTime = eventTime + timeStep;

                        ev = MotionEvent.obtain(eventTime, currentTime, MotionEvent.ACTION_UP, mPoints[(i * 2)] - rightOffset,
                                mPoints[i * 2 + 1], mPressures[i], mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);

                        ev = SpenSettingUtil.createEvent(ev, -1.57f, 0); // create
                        // fake
                        // event

                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    } else {
                        timeStep += (NUM_POINTS - i);
                        long currentTime = eventTime + timeStep;

                        ev = MotionEvent.obtain(eventTime, currentTime, MotionEvent.ACTION_MOVE, mPoints[(i * 2)], mPoints[i * 2 + 1],
                                mPressures[i], mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);

                        ev = SpenSettingUtil.createEvent(ev, -1.57f, 0); // create
                        // fake
                        // event

                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    }
                }
            } else if (mPenType.contains("WaterColorBrush")) {
                // Sample points are recomputed only when the stroke size changed or none exist
                // yet; a change of bounds alone reuses the old array.
                if (mStrokeWidthChanged || mWaterColorPoints == null) {
                    // Uses the same curve as makePoints, with an inset of twice the base padding
                    // on each side. With padding 35 and a 600-pixel-wide view, the curve starts at
                    // x=70 and spans 600-140=460 pixels.
                    int padding = PREVIEW_STROKE_PADDING * 2;

                    int wcWidth = mright - mleft - padding * 2;
                    int wcHeight = mbottom - mtop;
                    float wcPrevStrokePadding = padding;

                    float p1x = wcPrevStrokePadding;
                    float p1y = wcHeight / 2.0f;
                    float p2x = p1x + wcWidth / 4.0f;
                    float p2y = 0;
                    float p3x = p1x + (wcWidth / 4.0f) * 3;
                    float p3y = wcHeight;
                    float p4x = p1x + wcWidth;
                    float p4y = wcHeight / 2.0f;

                    Path mPath = new Path();
                    mPath.moveTo(p1x, p1y);
                    mPath.cubicTo(p2x, p2y, p3x, p3y, p4x, p4y);
                    PathMeasure mPathMeasure = new PathMeasure(mPath, false);

                    // Point density follows stroke width at ten points per stroke-width of curve
                    // length. For example, an 800-pixel curve gives 400 points at width 20 and 80
                    // points at width 100.
                    mWaterColorPointCount = (int) ((mPathMeasure.getLength() / mStrokeWidth) * 10f);
                    mWaterColorPoints = new float[mWaterColorPointCount * 2];
                    // The final slot takes the exact curve end. The loop below samples the rest at
                    // i/count of the length, so the last sampled point sits at (count-2)/count.
                    mWaterColorPoints[(mWaterColorPointCount - 1) * 2] = p4x;
                    mWaterColorPoints[(mWaterColorPointCount - 1) * 2 + 1] = p4y;

                    for (int i = 0; i < mWaterColorPointCount - 1; i++) {
                        float diffX = (1.0f / mWaterColorPointCount) * i;
                        float[] aCoordinates = { 0.0f, 0.0f };
                        mPathMeasure.getPosTan(mPathMeasure.getLength() * diffX, aCoordinates, null);
                        mWaterColorPoints[i * 2] = aCoordinates[0];
                        mWaterColorPoints[i * 2 + 1] = aCoordinates[1];
                    }

                    mStrokeWidthChanged = false;
                }
                // Watercolor events use a constant pressure of 0.5 and 20 ms spacing.
                for (int i = 0; i < mWaterColorPointCount; i++) {
                    if (i == 0) {
                        eventTime = System.currentTimeMillis();
                        ev = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, mWaterColorPoints[(i * 2)]
                                + leftOffshift, mWaterColorPoints[i * 2 + 1], 0.5f, mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    } else if (i == mWaterColorPointCount - 1) {
                        long currentTime = eventTime + i * 20L;
                        ev = MotionEvent.obtain(eventTime, currentTime, MotionEvent.ACTION_UP, mWaterColorPoints[(i * 2)]
                                - rightOffset, mWaterColorPoints[i * 2 + 1], 0.5f, mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    } else {
                        long currentTime = eventTime + i * 20L;
                        ev = MotionEvent.obtain(eventTime, currentTime, MotionEvent.ACTION_MOVE, mWaterColorPoints[i * 2],
                                mWaterColorPoints[i * 2 + 1], 0.5f, mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        
                        ev.recycle();
                    }
                }
            } else {
                // Other pens use the shared curve, the falling pressure ramp from makePoints and
                // 20 ms spacing, so 20 points span 380 ms.
                for (int i = 0; i < NUM_POINTS; i++) {
                    if (i == 0) {
                        eventTime = System.currentTimeMillis();
                        ev = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, mPoints[(i * 2)] + leftOffshift,
                                mPoints[i * 2 + 1], mPressures[i], mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    } else if (i == NUM_POINTS - 1) {
                        long currentTime = eventTime + i * 20L;
                        ev = MotionEvent.obtain(eventTime, currentTime, MotionEvent.ACTION_UP, mPoints[(i * 2)] - rightOffset,
                                mPoints[i * 2 + 1], mPressures[i], mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    } else {
                        long currentTime = eventTime + i * 20L;
                        ev = MotionEvent.obtain(eventTime, currentTime, MotionEvent.ACTION_MOVE, mPoints[i * 2],
                                mPoints[i * 2 + 1], mPressures[i], mStrokeWidth, 0, 0.0f, 0.0f, 0, 0);
                        mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().draw(ev, mRect);
                        ev.recycle();
                    }
                }
            }

            // Detaches the bitmap from the plugin before it is painted here.
            mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().setBitmap(null);
            if (mIsEraserEnabled) {
                mPenPluginInfoList.get(mPenPluingIndex).getPenPluginObject().setEraserEnabled(true);
            }
            // The whole offscreen bitmap is copied at the view origin; its size was set to match
            // the view in onSizeChanged.
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        }

    }

    /**
     * Marks the watercolor points stale so onDraw rebuilds them at the new density.
     */
    public void setStrokeSize(float size) {
        mStrokeWidth = size;
        mStrokeWidthChanged = true;
    }

    public void setStrokeAlpha(int alpha) {
        // Replaces only the alpha byte: mColor 0xff112233 with alpha 0x80 gives 0x80112233. Alpha
        // is expected in 0 to 255, because higher bits shift out of the int.
        mColor = (mColor & 0x00ffffff) | (alpha << 24);
    }

    public void setStrokeColor(int color) {
        mColor = color;
    }

    public void setPenType(String penName) {
        mPenType = penName;
    }

    public void setStrokeAdvancedSetting(String adnvance) {
        mAdvancedSetting = adnvance;
    }

    public void setEraserEnabled(boolean isEraserEnabled) {
        mIsEraserEnabled = isEraserEnabled;
    }

    public void setPenPlugin(SpenPenPluginManager penPluginManager) {
        mPenPluginManager = penPluginManager;
        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
    }

    /**
     * The buffers were sized in construct for INIT_NUM_POINTS points, so ptnum must not exceed
     * that count. The new value applies to every instance.
     */
    public void setStrokePointNum(int ptnum) {
        NUM_POINTS = ptnum;
    }

    public void setStrokeEndMargin(int endmargin) {
        PREVIEW_STROKE_END_MARGIN = endmargin;
    }

    /**
     * Screens under 600 get 1.7 times the padding, so 35 becomes 59 after int truncation. Each
     * call multiplies again until construct resets the value.
     */
    public void setScale(float smallestWidth) {
        float scale = 1f;
        if (smallestWidth < 600)
            scale = 1.7f;
        PREVIEW_STROKE_PADDING *= scale;
    }

    private void makePoints() {
        // Inset per pen type: AirBrush triples the base padding, Marker and WaterColor double it,
        // OilBrush takes 1.5 times rounded, and all others use it as is. With a base of 35 these
        // give 105, 70, 53 and 35.
        int padding = PREVIEW_STROKE_PADDING;

        if (mPenType.contains("AirBrush")) {
            padding = PREVIEW_STROKE_PADDING * 3;
        } else if (mPenType.contains("Marker") || mPenType.contains("WaterColor")) {
            padding = PREVIEW_STROKE_PADDING * 2;
        } else if (mPenType.contains("OilBrush")) {
            padding = Math.round(PREVIEW_STROKE_PADDING * 1.5f);
        }

        int width = mright - mleft - padding * 2;

        int height = mbottom - mtop;
        float prevStrokePadding = padding;

        // The cubic starts and ends at mid-height, with one control point at the top a quarter of
        // the way across and one at the bottom three quarters across. This gives an S-shaped wave
        // over the inset width.
        float p1x = prevStrokePadding;
        float p1y = height / 2.0f;
        float p2x = p1x + width / 4.0f;
        float p2y = 0;
        float p3x = p1x + (width / 4.0f) * 3;
        float p3y = height;
        float p4x = p1x + width;
        float p4y = height / 2.0f;

        // The last slot gets the exact curve end, because the sampling loops below stop one short
        // of it.
        mPoints[(NUM_POINTS - 1) * 2] = p4x;
        mPoints[(NUM_POINTS - 1) * 2 + 1] = p4y;
        mOilBrush2Points[(NUM_POINTS - 1) * 2] = p4x;
        mOilBrush2Points[(NUM_POINTS - 1) * 2 + 1] = p4y;

        Path mPath = new Path();

        mPath.moveTo(p1x, p1y);
        mPath.cubicTo(p2x, p2y, p3x, p3y, p4x, p4y);

        PathMeasure mPathMeasure = new PathMeasure(mPath, false);

        // Samples at i/NUM_POINTS of the arc length. With 20 points, indexes 0 to 18 land at 0%,
        // 5% and so on up to 90%, leaving a wider gap to the end point at index 19.
        for (int i = 0; i < NUM_POINTS - 1; i++) {
            float diffX = (1.0f / NUM_POINTS) * i;
            float[] aCoordinates = { 0.0f, 0.0f };
            mPathMeasure.getPosTan(mPathMeasure.getLength() * diffX, aCoordinates, null);

            mPoints[i * 2] = aCoordinates[0];
            mPoints[i * 2 + 1] = aCoordinates[1];
        }

        for (int i = 0; i < NUM_POINTS - 1; i++) {
            float diffX = (1.0f / NUM_POINTS) * i;
            float[] aCoordinates = { 0.0f, 0.0f };
            mPathMeasure.getPosTan(mPathMeasure.getLength() * diffX, aCoordinates, null);
            mOilBrush2Points[i * 2] = aCoordinates[0];
            mOilBrush2Points[i * 2 + 1] = aCoordinates[1];
        }

        // Index NUM_POINTS holds the extra tail point, 12 pixels right of and 7 above the curve
        // end. It is drawn only by OilBrush2 pens whose size keeps all 21 points.
        mOilBrush2Points[NUM_POINTS * 2] = p4x + 12;
        mOilBrush2Points[NUM_POINTS * 2 + 1] = p4y - 7;

        // Pressure falls linearly from 0.7 by 0.3/NUM_POINTS per point. With 20 points the step is
        // 0.015, and the last pressure is 0.7-19*0.015=0.415.
        mPressures[0] = 0.7f;
        float step = 0.3f / NUM_POINTS;
        for (int i = 1; i < NUM_POINTS; i++) {
            mPressures[i] = (mPressures[i - 1] - step);
        }
    }

    /**
     * Returns the resource dimension in whole pixels; it requires mContext to be set.
     */
    private float getDimensionPixelSize(int resID) {
        Resources res = mContext.getResources();
        return res.getDimensionPixelSize(resID);
    }
}
