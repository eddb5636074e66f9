/*
 * Wraps a native marker pen behind the SpenPenInterface plugin contract, passing each call to a
 * native handle created in the constructor. At construction, the OS word size from Spen.osType()
 * picks either the int-handle or the long-handle set of native methods, and each private Native_
 * wrapper dispatches on that choice. The expected sequence is constructor, construct, onLoad,
 * setBitmap and the setters, then draw or redrawPen for strokes, and finally onUnload, which frees
 * the native pen. Drawing runs only while a non-null, non-recycled bitmap is held. The lock and
 * the advanced-setting UI are stubs.
 */
package com.samsung.android.sdk.pen.pen.preload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.plugin.interfaces.SpenPenInterface;
import com.samsung.android.sdk.pen.util.SpenError;

import java.util.ArrayList;

public class Marker implements SpenPenInterface {
    /**
     * Canvas bitmap the native pen draws into. While it is null, draw and redrawPen do nothing.
     * setBitmap sets it, and onUnload clears it; draw and redrawPen also clear it when they find
     * it recycled.
     */
    private Bitmap mBitmap;
    // Selects the 64-bit or 32-bit native handle variants.
    private boolean is64 = false;
    /**
     * Native pen handle returned by Native_init and passed as the first argument of every native
     * call. On 32-bit it holds an int widened to long, which the wrappers narrow back with an
     * (int) cast.
     */
    public final long nativeMarker;

    /**
     * Each native operation except init is declared twice: with an int handle for 32-bit and with
     * a long handle for 64-bit. The Native_ wrappers below choose between them by is64.
     */
    private static native ArrayList<Object> native_command(int nativePen, int command, ArrayList<Object> args);

    private static native ArrayList<Object> native_command(long nativePen, int command, ArrayList<Object> args);

    private static native boolean native_construct(int nativePen);

    private static native boolean native_construct(long nativePen);

    private static native boolean native_draw(int nativePen, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_draw(long nativePen, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_end(int nativePen, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_end(long nativePen, MotionEvent event, RectF rect, int toolType);

    private static native void native_finalize(int nativePen);

    private static native void native_finalize(long nativePen);

    private static native String native_getAdvancedSetting(int nativePen);

    private static native String native_getAdvancedSetting(long nativePen);

    private static native int native_getColor(int nativePen);

    private static native int native_getColor(long nativePen);

    private static native float native_getMaxSettingValue(int nativePen);

    private static native float native_getMaxSettingValue(long nativePen);

    private static native float native_getMinSettingValue(int nativePen);

    private static native float native_getMinSettingValue(long nativePen);

    private static native boolean native_getPenAttribute(int nativePen, int attribute);

    private static native boolean native_getPenAttribute(long nativePen, int attribute);

    private static native boolean native_getProperty(int nativePen, Bundle properties);

    private static native boolean native_getProperty(long nativePen, Bundle properties);

    private static native float native_getSize(int nativePen);

    private static native float native_getSize(long nativePen);

    private static native RectF native_getStrokeRect(int nativePen, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advanced);

    private static native RectF native_getStrokeRect(long nativePen, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advanced);

    /**
     * Init takes no handle, so the two variants cannot overload on the return type alone. The
     * 64-bit one therefore has its own name.
     */
    private static native int native_init();

    private static native long native_init_64();

    private static native boolean native_isCurveEnabled(int nativePen);

    private static native boolean native_isCurveEnabled(long nativePen);

    private static native boolean native_isEraserEnabled(int nativePen);

    private static native boolean native_isEraserEnabled(long nativePen);

    private static native boolean native_move(int nativePen, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_move(long nativePen, MotionEvent event, RectF rect, int toolType);

    private static native void native_onLoad(int nativePen);

    private static native void native_onLoad(long nativePen);

    private static native void native_onUnload(int nativePen);

    private static native void native_onUnload(long nativePen);

    private static native boolean native_redraw(int nativePen, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_redraw(long nativePen, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_setAdvancedSetting(int nativePen, String advancedSetting);

    private static native boolean native_setAdvancedSetting(long nativePen, String advancedSetting);

    private static native boolean native_setBitmap(int nativePen, Bitmap bitmap);

    private static native boolean native_setBitmap(long nativePen, Bitmap bitmap);

    private static native boolean native_setColor(int nativePen, int color);

    private static native boolean native_setColor(long nativePen, int color);

    private static native boolean native_setCurveEnabled(int nativePen, boolean curve);

    private static native boolean native_setCurveEnabled(long nativePen, boolean curve);

    private static native boolean native_setEraserEnabled(int nativePen, boolean eraser);

    private static native boolean native_setEraserEnabled(long nativePen, boolean eraser);

    private static native boolean native_setProperty(int nativePen, Bundle properties);

    private static native boolean native_setProperty(long nativePen, Bundle properties);

    private static native boolean native_setReferenceBitmap(int nativePen, Bitmap bitmap);

    private static native boolean native_setReferenceBitmap(long nativePen, Bitmap bitmap);

    private static native boolean native_setScreenResolution(int nativePen, int width, int height);

    private static native boolean native_setScreenResolution(long nativePen, int width, int height);

    private static native boolean native_setSize(int nativePen, float size);

    private static native boolean native_setSize(long nativePen, float size);

    private static native boolean native_start(int nativePen, MotionEvent event, RectF rect, int toolType);

    private static native boolean native_start(long nativePen, MotionEvent event, RectF rect, int toolType);

    /**
     * Creates the native pen but neither constructs nor loads it; callers invoke construct and
     * onLoad separately.
     */
    public Marker() {
        boolean is64Bit = false;
        // Any osType other than 32 counts as 64-bit. For example, 32 gives is64 false, while 64 or
        // any other value gives true.
        if (Spen.osType() != 32) {
            is64Bit = true;
        }
        // This must be assigned before Native_init runs on the next line, because Native_init
        // reads is64 to choose native_init or native_init_64.
        this.is64 = is64Bit;
        this.nativeMarker = Native_init();
    }

    public void construct() {
        // The boolean result of the native construct is dropped, so a failure here is not
        // reported.
        Native_construct(this.nativeMarker);
    }

    public void onLoad(Context context) {
        // The Context is not passed on; only the handle reaches native onLoad.
        Native_onLoad(this.nativeMarker);
    }

    /**
     * Returns no hint, and unlock accepts any key by returning true, so this pen has no lock.
     */
    public String getPrivateKeyHint() {
        return null;
    }

    public boolean unlock(String key) {
        return true;
    }

    /**
     * Clearing mBitmap first makes draw and redrawPen do nothing after unload; the native pen is
     * then freed.
     */
    public void onUnload() {
        this.mBitmap = null;
        Native_onUnload(this.nativeMarker);
        Native_finalize(this.nativeMarker);
    }

    public void setProperty(Bundle properties) {
        // The native result is ignored, unlike setSize, setColor and the other setters below,
        // which report a false result through SpenError.
        Native_setProperty(this.nativeMarker, properties);
    }

    public void getProperty(Bundle properties) {
        // Native code fills the caller's Bundle; the boolean result is dropped, as in setProperty.
        Native_getProperty(this.nativeMarker, properties);
    }

    public long getNativeHandle() {
        // Returns the raw handle. On 32-bit this is the int from native_init widened to long.
        return this.nativeMarker;
    }

    /**
     * Draws one event into the held bitmap. The native pen receives the event, the dirty rect and
     * the tool type of pointer 0. With no bitmap, nothing happens. A recycled bitmap is dropped so
     * that later calls also skip until setBitmap supplies a new one.
     */
    public void draw(MotionEvent event, RectF Dirtyrect) {
        if (this.mBitmap != null) {
            if (this.mBitmap.isRecycled()) {
                this.mBitmap = null;
                return;
            }
            // Writes color 0 to pixel (0,0) of the bitmap on the Java side before native drawing
            // starts. redrawPen does the same before native_redraw.
            this.mBitmap.setPixel(0, 0, 0);
            // A false native result is handed to SpenError.ThrowUncheckedException, together with
            // the current error from SpenError.getError() and this pen's toString.
            if (!Native_draw(this.nativeMarker, event, Dirtyrect, event.getToolType(0))) {
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            }
        }
    }

    /**
     * Uses the same bitmap guards, pixel write and error path as draw, but forwards eventAll to
     * native_redraw instead of native_draw.
     */
    public void redrawPen(MotionEvent eventAll, RectF Dirtyrect) {
        if (this.mBitmap != null) {
            if (this.mBitmap.isRecycled()) {
                this.mBitmap = null;
                return;
            }
            this.mBitmap.setPixel(0, 0, 0);
            if (!Native_redraw(this.nativeMarker, eventAll, Dirtyrect, eventAll.getToolType(0))) {
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            }
        }
    }

    /**
     * The reference is stored even when it is null, which turns drawing off. Only a non-null
     * bitmap is registered with native code, so native code is not told when the bitmap is
     * cleared.
     */
    public void setBitmap(Bitmap canvasBitmap) {
        this.mBitmap = canvasBitmap;
        // The short-circuit keeps a null bitmap from reaching native_setBitmap, so passing null
        // never raises an SpenError report.
        if (this.mBitmap != null && !Native_setBitmap(this.nativeMarker, this.mBitmap)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    /**
     * Does nothing: the reference bitmap is neither stored nor sent to native code.
     */
    public void setReferenceBitmap(Bitmap referenceBitmap) {
    }

    public void setSize(float width) {
        // Native code decides whether the width is accepted. A false result goes to SpenError in
        // the same way as in draw.
        if (!Native_setSize(this.nativeMarker, width)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public float getSize() {
        return Native_getSize(this.nativeMarker);
    }

    /**
     * Both bounds are read directly from native code on each call, with no caching on the Java
     * side.
     */
    public float getMinSettingValue() {
        return Native_getMinSettingValue(this.nativeMarker);
    }

    public float getMaxSettingValue() {
        return Native_getMaxSettingValue(this.nativeMarker);
    }

    public void setColor(int color) {
        // The color int is passed unchanged; any rejection comes from native code and is reported
        // through SpenError.
        if (!Native_setColor(this.nativeMarker, color)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public int getColor() {
        return Native_getColor(this.nativeMarker);
    }

    public void setCurveEnabled(boolean enable) {
        // A false native result is reported through SpenError. isCurveEnabled reads the flag back
        // from native code.
        if (!Native_setCurveEnabled(this.nativeMarker, enable)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public boolean isCurveEnabled() {
        return Native_isCurveEnabled(this.nativeMarker);
    }

    public void setEraserEnabled(boolean enabled) {
        // A false native result is reported through SpenError. isEraserEnabled reads the flag back
        // from native code.
        if (!Native_setEraserEnabled(this.nativeMarker, enabled)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public boolean isEraserEnabled() {
        return Native_isEraserEnabled(this.nativeMarker);
    }

    public void setScreenResolution(int width, int height) {
        // Width and height are forwarded unchecked; native code decides what values are valid.
        if (!Native_setScreenResolution(this.nativeMarker, width, height)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public void setAdvancedSetting(String advancedInfo) {
        // The string is forwarded as is, and a false result goes to SpenError. getAdvancedSetting
        // returns whatever string native code now holds.
        if (!Native_setAdvancedSetting(this.nativeMarker, advancedInfo)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public String getAdvancedSetting() {
        return Native_getAdvancedSetting(this.nativeMarker);
    }

    /**
     * Builds no UI: the context, listener and layout are unused, and hideAdvancedSetting is
     * likewise empty.
     */
    public void showAdvancedSetting(Context context, ChangeListener listener, ViewGroup layout) {
    }

    public void hideAdvancedSetting() {
    }

    /**
     * Computes stroke bounds in native code from the given points, pressures and timestamps. The
     * arrays are passed as given, with no length check on the Java side.
     */
    public RectF getStrokeRect(PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advanced) {
        return Native_getStrokeRect(this.nativeMarker, points, pressures, timestamps, size, isCurvable, advanced);
    }

    public boolean getPenAttribute(int attributeType) {
        // The attribute type is passed through, and the native boolean is returned directly.
        return Native_getPenAttribute(this.nativeMarker, attributeType);
    }

    private long Native_init() {
        // Called once, from the constructor. The 32-bit result is an int, which is widened to long
        // on return.
        return this.is64 ? native_init_64() : native_init();
    }

    private boolean Native_construct(long nativeBrush) {
        // Every wrapper below follows this pattern. On 32-bit the handle is narrowed with (int).
        // For example, if init returned -5, the field holds -5L, and (int) -5L gives -5 again, so
        // the handle round-trips exactly.
        return this.is64 ? native_construct(nativeBrush) : native_construct((int) nativeBrush);
    }

    private void Native_onLoad(long nativeBrush) {
        if (this.is64) {
            native_onLoad(nativeBrush);
        } else {
            native_onLoad((int) nativeBrush);
        }
    }

    /**
     * Called from onUnload before Native_finalize, so the native pen is unloaded before it is
     * freed.
     */
    private void Native_onUnload(long nativeBrush) {
        if (this.is64) {
            native_onUnload(nativeBrush);
        } else {
            native_onUnload((int) nativeBrush);
        }
    }

    /**
     * Frees the native pen. The nativeMarker field is final and keeps its value afterwards.
     */
    private void Native_finalize(long nativeBrush) {
        if (this.is64) {
            native_finalize(nativeBrush);
        } else {
            native_finalize((int) nativeBrush);
        }
    }

    private boolean Native_setProperty(long nativeBrush, Bundle properties) {
        return this.is64 ? native_setProperty(nativeBrush, properties) : native_setProperty((int) nativeBrush, properties);
    }

    private boolean Native_getProperty(long nativeBrush, Bundle properties) {
        return this.is64 ? native_getProperty(nativeBrush, properties) : native_getProperty((int) nativeBrush, properties);
    }

    /**
     * Forwards the tool type that draw read from pointer 0 of the event.
     */
    private boolean Native_draw(long nativeBrush, MotionEvent event, RectF dirtyRect, int mToolType) {
        return this.is64 ? native_draw(nativeBrush, event, dirtyRect, mToolType) : native_draw((int) nativeBrush, event, dirtyRect, mToolType);
    }

    private boolean Native_redraw(long nativeBrush, MotionEvent eventAll, RectF dirtyRect, int toolType) {
        return this.is64 ? native_redraw(nativeBrush, eventAll, dirtyRect, toolType) : native_redraw((int) nativeBrush, eventAll, dirtyRect, toolType);
    }

    /**
     * Called from setBitmap only for a non-null bitmap.
     */
    private boolean Native_setBitmap(long nativeBrush, Bitmap CanvasBitmap) {
        return this.is64 ? native_setBitmap(nativeBrush, CanvasBitmap) : native_setBitmap((int) nativeBrush, CanvasBitmap);
    }

    private boolean Native_setSize(long nativeBrush, float size) {
        return this.is64 ? native_setSize(nativeBrush, size) : native_setSize((int) nativeBrush, size);
    }

    private float Native_getSize(long nativeBrush) {
        return this.is64 ? native_getSize(nativeBrush) : native_getSize((int) nativeBrush);
    }

    private float Native_getMinSettingValue(long nativeBrush) {
        return this.is64 ? native_getMinSettingValue(nativeBrush) : native_getMinSettingValue((int) nativeBrush);
    }

    private float Native_getMaxSettingValue(long nativeBrush) {
        return this.is64 ? native_getMaxSettingValue(nativeBrush) : native_getMaxSettingValue((int) nativeBrush);
    }

    private boolean Native_setColor(long nativeBrush, int color) {
        return this.is64 ? native_setColor(nativeBrush, color) : native_setColor((int) nativeBrush, color);
    }

    private int Native_getColor(long nativeBrush) {
        return this.is64 ? native_getColor(nativeBrush) : native_getColor((int) nativeBrush);
    }

    private boolean Native_setCurveEnabled(long nativeBrush, boolean enable) {
        return this.is64 ? native_setCurveEnabled(nativeBrush, enable) : native_setCurveEnabled((int) nativeBrush, enable);
    }

    private boolean Native_isCurveEnabled(long nativeBrush) {
        return this.is64 ? native_isCurveEnabled(nativeBrush) : native_isCurveEnabled((int) nativeBrush);
    }

    private boolean Native_setEraserEnabled(long nativeBrush, boolean enabled) {
        return this.is64 ? native_setEraserEnabled(nativeBrush, enabled) : native_setEraserEnabled((int) nativeBrush, enabled);
    }

    private boolean Native_isEraserEnabled(long nativeBrush) {
        return this.is64 ? native_isEraserEnabled(nativeBrush) : native_isEraserEnabled((int) nativeBrush);
    }

    private boolean Native_setScreenResolution(long nativeBrush, int width, int height) {
        return this.is64 ? native_setScreenResolution(nativeBrush, width, height) : native_setScreenResolution((int) nativeBrush, width, height);
    }

    private boolean Native_setAdvancedSetting(long nativeBrush, String advancedInfo) {
        return this.is64 ? native_setAdvancedSetting(nativeBrush, advancedInfo) : native_setAdvancedSetting((int) nativeBrush, advancedInfo);
    }

    private String Native_getAdvancedSetting(long nativeBrush) {
        return this.is64 ? native_getAdvancedSetting(nativeBrush) : native_getAdvancedSetting((int) nativeBrush);
    }

    /**
     * Used by getStrokeRect. The returned RectF comes straight from native code.
     */
    private RectF Native_getStrokeRect(long nativeBrush, PointF[] points, float[] pressures, int[] timestamps, float size, boolean isCurvable, String advanced) {
        return this.is64 ? native_getStrokeRect(nativeBrush, points, pressures, timestamps, size, isCurvable, advanced) : native_getStrokeRect((int) nativeBrush, points, pressures, timestamps, size, isCurvable, advanced);
    }

    /**
     * Used by getPenAttribute, which returns the native boolean unchanged.
     */
    private boolean Native_getPenAttribute(long nativeBrush, int attributeType) {
        return this.is64 ? native_getPenAttribute(nativeBrush, attributeType) : native_getPenAttribute((int) nativeBrush, attributeType);
    }
}
