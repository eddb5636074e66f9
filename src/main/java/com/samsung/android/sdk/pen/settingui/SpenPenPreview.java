/*
 * A view whose stroke settings are changed through setters that don't redraw, and are read only in
 * onDraw, so callers invalidate after changing them. onDraw finds the pen's plugin through the
 * shared SpenPenPluginManager and loads it if needed. It then points the plugin at an offscreen
 * bitmap sized to the view, sets size, color and advanced setting, and feeds it a synthetic down,
 * move and up touch sequence. Finally it copies the bitmap to the canvas. close frees the bitmap
 * and drops the manager.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

/**
 * Shows one sample stroke of a pen at one size, as the size buttons of the pen setting show it.
 * The stroke is painted by the pen's own plugin: a gentle wave of the given number of points
 * across the view, stopping the end margin short of its right edge.
 */
public class SpenPenPreview extends View {
    private SpenPenPluginManager mPenPluginManager = null;
    private String mPenType = null;
    private int mStrokeColor = Color.BLACK;
    private int mStrokeAlpha = 0xFF;
    private String mAdvancedSetting = null;
    private float mOriginalStrokeSize = 0;
    private float mStrokeSize = 1;
    private int mStrokePointNum = 10;
    private int mStrokeEndMargin = 0;
    private Bitmap mBitmap = null;

    public SpenPenPreview(Context context) {
        super(context);
    }

    public SpenPenPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPenPlugin(SpenPenPluginManager penPluginManager) {
        mPenPluginManager = penPluginManager;
    }

    public void setPenType(String penType) {
        mPenType = penType;
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    /**
     * alpha is the color's top byte, 0 to 255, or its sign-extended value.
     */
    public void setStrokeAlpha(int alpha) {
        // Masking keeps the low byte, so -1 and 255 both give 255.
        mStrokeAlpha = alpha & 0xFF;
    }

    public void setStrokeAdvancedSetting(String advancedSetting) {
        mAdvancedSetting = advancedSetting;
    }

    /**
     * The size the pen has now, kept beside the sample size for the callers.
     */
    public void setOriginalStrokeSize(float size) {
        mOriginalStrokeSize = size;
    }

    public void setStrokeSize(float size) {
        mStrokeSize = size;
    }

    public void setStrokePointNum(int pointNum) {
        // At least two points are kept, so the stroke always has both a down and an up event and
        // the spacing divisor (point count minus one) is never zero.
        mStrokePointNum = Math.max(pointNum, 2);
    }

    public void setStrokeEndMargin(int margin) {
        mStrokeEndMargin = margin;
    }

    /**
     * Returns the plugin for mPenType, loading it through the manager on first use. It returns
     * null when no manager or type is set, when the type isn't listed, or when loading fails.
     */
    private SpenPenInterface plugin() {
        if (mPenPluginManager == null || mPenType == null) {
            return null;
        }
        int index = mPenPluginManager.getPenPluginIndexByPenName(mPenType);
        if (index < 0) {
            return null;
        }
        SpenPenPluginInfo info = mPenPluginManager.getPenPluginInfoList().get(index);
        if (info.getPenPluginObject() == null) {
            mPenPluginManager.loadPenPlugin(getContext(), mPenType);
        }
        return info.getPenPluginObject();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        SpenPenInterface pen = plugin();
        if (pen == null || width <= 0 || height <= 0) {
            return;
        }
        // The bitmap is reused across draws and is recreated only when the view's size changes,
        // with the old one recycled first.
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The bitmap is cleared on every draw, so no earlier stroke stays under the new one.
        mBitmap.eraseColor(Color.TRANSPARENT);
        pen.setBitmap(mBitmap);
        pen.setSize(mStrokeSize);
        // The color's alpha byte is replaced by mStrokeAlpha: color 0xFF102030 with alpha 0x80
        // gives 0x80102030.
        pen.setColor((mStrokeColor & 0x00FFFFFF) | (mStrokeAlpha << 24));
        if (mAdvancedSetting != null) {
            pen.setAdvancedSetting(mAdvancedSetting);
        }
        // Both ends are inset by half the stroke size; with width 200, end margin 20 and size 10,
        // x runs from 5 to 175.
        float left = mStrokeSize / 2;
        float right = width - mStrokeEndMargin - mStrokeSize / 2;
        float middle = height / 2f;
        // The amplitude is half the room left above the middle once half the stroke is taken off:
        // height 60 and size 10 give (30 - 5) / 2 = 12.5. It is 0 once the stroke fills the
        // height.
        float wave = Math.max(height / 2f - mStrokeSize / 2, 0) / 2;
        long time = SystemClock.uptimeMillis();
        RectF dirty = new RectF();
        for (int i = 0; i < mStrokePointNum; i++) {
            float x = left + (right - left) * i / (mStrokePointNum - 1);
            // The points span one full sine period: the stroke rises above the middle, comes back,
            // dips below and ends at the middle.
            float y = middle - wave * (float) Math.sin(Math.PI * 2 * i / (mStrokePointNum - 1));
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : (i == mStrokePointNum - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
            // All events share one down time and are spaced 10 ms apart with meta state 0; each is
            // recycled once the plugin has drawn it.
            MotionEvent event = MotionEvent.obtain(time, time + i * 10L, action, x, y, 0);
            pen.draw(event, dirty);
            event.recycle();
        }
        // The bitmap is unset on the plugin once the stroke is done, and the finished bitmap is
        // then copied onto the view.
        pen.setBitmap(null);
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    public void close() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mPenPluginManager = null;
    }
}
