package com.samsung.android.sdk.pen.pen.preload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;

/**
 * Stands in for the bundled pen plugins that the app names but whose classes (and native pen
 * engine) are not in the tree: each paints through a StandInPenEngine, with its own size range.
 */
public abstract class StandInPen implements SpenPenInterface {
    private final StandInPenEngine mEngine;
    private final long mHandle;

    protected StandInPen(float minSize, float maxSize, float size) {
        mEngine = new StandInPenEngine(minSize, maxSize, size);
        mHandle = StandInPenEngine.register(mEngine);
    }

    public void construct() {
    }

    public void onLoad(Context context) {
    }

    public void onUnload() {
        mEngine.bitmap = null;
    }

    public String getPrivateKeyHint() {
        return null;
    }

    public boolean unlock(String key) {
        return true;
    }

    public void setProperty(Bundle properties) {
    }

    public void getProperty(Bundle properties) {
    }

    public long getNativeHandle() {
        return mHandle;
    }

    public void draw(MotionEvent event, RectF dirtyRect) {
        mEngine.draw(event, dirtyRect);
    }

    public void redrawPen(MotionEvent event, RectF dirtyRect) {
        mEngine.draw(event, dirtyRect);
    }

    public void setBitmap(Bitmap bitmap) {
        mEngine.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mEngine.bitmap;
    }

    public void setReferenceBitmap(Bitmap bitmap) {
    }

    public void setSize(float size) {
        mEngine.setSize(size);
    }

    public float getSize() {
        return mEngine.size;
    }

    public float getMinSettingValue() {
        return mEngine.minSize;
    }

    public float getMaxSettingValue() {
        return mEngine.maxSize;
    }

    public void setColor(int color) {
        mEngine.color = color;
    }

    public int getColor() {
        return mEngine.color;
    }

    public void setCurveEnabled(boolean curve) {
        mEngine.curve = curve;
    }

    public boolean isCurveEnabled() {
        return mEngine.curve;
    }

    public void setEraserEnabled(boolean eraser) {
        mEngine.eraser = eraser;
    }

    public boolean isEraserEnabled() {
        return mEngine.eraser;
    }

    public void setScreenResolution(int width, int height) {
    }

    public void setAdvancedSetting(String advancedSetting) {
        mEngine.advancedSetting = advancedSetting;
    }

    public String getAdvancedSetting() {
        return mEngine.advancedSetting;
    }

    public void showAdvancedSetting(Context context, ChangeListener listener, ViewGroup layout) {
    }

    public void hideAdvancedSetting() {
    }

    public RectF getStrokeRect(PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable,
            String advancedSetting) {
        return StandInPenEngine.strokeRect(points, size);
    }

    public boolean getPenAttribute(int attribute) {
        return false;
    }
}
