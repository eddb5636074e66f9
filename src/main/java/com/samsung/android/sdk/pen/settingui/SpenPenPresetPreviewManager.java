/*
 * Renders a small preview bitmap of a pen stroke by feeding a pen plugin a made-up touch sequence
 * of down, move and up. The constructor gathers the pen plugin list through the plugin managers.
 * getPresetPreview finds the plugin by name and loads it if needed. It then points the plugin at a
 * fresh transparent bitmap, sets size and colour, and draws a line across the bitmap's vertical
 * middle. For the Beautify pen, the plugin's advanced setting is replaced with the requested style
 * during drawing and restored afterwards, because plugin objects stay in the list across calls.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.samsung.android.sdk.pen.plugin.framework.SpenPluginManager;
import com.samsung.android.sdk.pen.util.SPenUtilImage;

import java.util.ArrayList;

public class SpenPenPresetPreviewManager {
    protected ArrayList<SpenPenPluginInfo> mPenPluginInfoList;

    private final Paint mBitmapPaint;
    private final SPenUtilImage mDrawableImg;
    private final SpenPluginManager mPluginManager;
    private Context mContext;
    private SpenPenPluginManager mPenPluginManager;
    private final RectF mRect;
    private DisplayMetrics mLocalDisplayMetrics;

    /**
     * Passed through getIntValueAppliedDensity to give the preview bitmap's width.
     */
    private static final float DENSITY = 44.0f;
    private static final float SCALE = 1.0f;

    public SpenPenPresetPreviewManager(Context context) {
        mContext = context;
        mDrawableImg = new SPenUtilImage(mContext, "", SCALE);
        mPluginManager = SpenPluginManager.getInstance(context);
        if (mPluginManager != null) {
            initPenPlugin(context);
        }
        // Built whether or not getInstance returned null, so the plugin manager and the list
        // always exist after construction.
        mPenPluginManager = new SpenPenPluginManager(mPluginManager);
        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        mRect = new RectF();
        mLocalDisplayMetrics = mContext.getResources().getDisplayMetrics();
    }

    private void initPenPlugin(Context context) {
        mPenPluginManager = new SpenPenPluginManager(mPluginManager);
        mPenPluginInfoList = mPenPluginManager.getPenPluginInfoList();

    }

    /**
     * dpiSize is both the stroke size and, after scaling, the bitmap height.
     */
    public Bitmap getPresetPreview(String penName, int penColor, float dpiSize, String beautifyName) {
        float size = dpiSize;
        // Exact density match: 1.0 halves the size, 2.0 scales it by 0.6, and other densities
        // leave it unchanged. For example, dpiSize 20 at density 2.0 gives 12.0.
        if (mLocalDisplayMetrics.density == SCALE) {
            size *= 0.5f;
        } else if (mLocalDisplayMetrics.density == 2.0f) {
            size *= 0.6f;
        }
        // Height is the size rounded up, so 12.5 gives 13 rows. A size of 0 gives height 0, which
        // createBitmap rejects with an exception.
        Bitmap mBitmap = Bitmap.createBitmap(mDrawableImg.getIntValueAppliedDensity(DENSITY), (int) Math.ceil(size),
                Bitmap.Config.ARGB_8888);
        mBitmap.eraseColor(Color.TRANSPARENT);

        final Canvas localCanvas = new Canvas(mBitmap);

        int plgIdx = mPenPluginManager.getPenPluginIndexByPenName(penName);
        String mTempAdvancedSetting = null;
        if (plgIdx != -1) {
            // Loads the plugin on first use. If loading still leaves no object, there is nothing
            // to draw with, so no preview is returned.
            if (mPenPluginInfoList.get(plgIdx).getPenPluginObject() == null) {
                mPenPluginManager.loadPenPlugin(mContext, penName);
                if (mPenPluginInfoList.get(plgIdx).getPenPluginObject() == null) {
                    return null;
                }
            }
            mPenPluginInfoList.get(plgIdx).getPenPluginObject().setBitmap(mBitmap);
            // Kept so the Beautify style set below can be restored after drawing.
            mTempAdvancedSetting = mPenPluginInfoList.get(plgIdx).getPenPluginObject().getAdvancedSetting();

            mPenPluginInfoList.get(plgIdx).getPenPluginObject().setSize(size);
            mPenPluginInfoList.get(plgIdx).getPenPluginObject().setColor(penColor);
            float mPosY = mBitmap.getHeight() / 2.0f;

            if (penName.equals("com.samsung.android.sdk.pen.pen.preload.Beautify")) {
                mPenPluginInfoList.get(plgIdx).getPenPluginObject().setAdvancedSetting(beautifyName);
                mPosY = mBitmap.getHeight() / 2.0f;
            }

            mBitmap.eraseColor(Color.TRANSPARENT);

            // The stroke starts and ends half the size in from the edges. For example, with a 132
            // px width and size 12, start is 6, end is 126 and the move point is 63.
            float start = size / 2;
            float end = mBitmap.getWidth() - start;

            // Marker pens start at the left edge instead.
            if (penName.contains("Marker")) {
                start = 0;
            }

            long time = System.currentTimeMillis();
            // All three events share one down time and are 5 ms apart, with pressure 0.5 and the
            // touch size set to the stroke size.
            MotionEvent mMotionEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, start, mPosY, 0.5f,
                    size, 0, 0, 0, 0, 0);
            mPenPluginInfoList.get(plgIdx).getPenPluginObject().draw(mMotionEvent, mRect);
            mMotionEvent.recycle();

            long time_mid = time + 5;
            mMotionEvent = MotionEvent.obtain(time, time_mid, MotionEvent.ACTION_MOVE, (end / 2), mPosY, 0.5f, size, 0,
                    0, 0, 0, 0);
            mPenPluginInfoList.get(plgIdx).getPenPluginObject().draw(mMotionEvent, mRect);
            mMotionEvent.recycle();

            time_mid = time + 10;
            mMotionEvent = MotionEvent.obtain(time, time_mid, MotionEvent.ACTION_UP, end, mPosY, 0.5f, size, 0, 0, 0,
                    0, 0);
            mPenPluginInfoList.get(plgIdx).getPenPluginObject().draw(mMotionEvent, mRect);
            mMotionEvent.recycle();

            localCanvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

            if (penName.equals("com.samsung.android.sdk.pen.pen.preload.Beautify")) {
                // Puts back the setting saved earlier, so later users of this shared plugin object
                // see their own style.
                mPenPluginInfoList.get(plgIdx).getPenPluginObject().setAdvancedSetting(mTempAdvancedSetting);
            }
        } else {
            return null;
        }

        return mBitmap;
    }

}
