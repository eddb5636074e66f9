/*
 * Wraps a native pattern-pen engine so that it can be used as a SpenPenInterface pen. Every public
 * method forwards to a private Native_ helper, which calls either the int-handle or the
 * long-handle native overload depending on mIs64. The constructor creates one native handle, and
 * every later call shares it. Drawing only happens while a usable bitmap, supplied through
 * setBitmap, is held in mBitmap. The lifecycle runs constructor, construct, onLoad and setBitmap
 * before draw or redrawPen, and ends with onUnload, which unloads and then finalizes the native
 * pen. Most setters turn a false native result into an unchecked exception.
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

public class PatternPen implements SpenPenInterface {
    /**
     * Target canvas for draw and redrawPen. While it is null, or once it is found recycled, both
     * methods skip the native call entirely.
     */
    private Bitmap mBitmap;
    /**
     * The PROPERTY_ and DRAWING_ constants form one numbering from 0 to 14 with no value repeated,
     * so no two constants here share a number.
     */
    public static final int PROPERTY_SIZE = 0;
    public static final int PROPERTY_ROTATION = 1;
    public static final int PROPERTY_PATTERN_SPACING = 2;
    public static final int PROPERTY_HARDNESS = 3;
    public static final int PROPERTY_OPACITY = 4;
    public static final int PROPERTY_JITTER = 5;
    public static final int DRAWING_ROTATION_FOLLOW = 6;
    public static final int DRAWING_ROTATION_INTERVAL_RANDOM = 7;
    public static final int DRAWING_ROTATION_RANDOM = 8;
    public static final int DRAWING_SIZE_FIXED = 9;
    public static final int DRAWING_SIZE_RANDOM = 10;
    public static final int DRAWING_SIZE_PRESSURE_POSITIVE = 11;
    public static final int DRAWING_SIZE_PRESSURE_NEGATIVE = 12;
    public static final int DRAWING_COLOR_FIXED = 13;
    public static final int DRAWING_COLOR_RANDOM = 14;
    /**
     * Selects which native overload family receives the handle. The constructor sets it before the
     * handle is created, and it does not change afterwards.
     */
    private boolean mIs64 = false;
    /**
     * Opaque native pen handle returned by native_init or native_init_64. In 32-bit mode an int is
     * widened into this long, and casting it back with (int) restores the same value. For example,
     * -2147483648 widens to -2147483648L and casts back to -2147483648.
     */
    public final long nativePatternPen;

    public PatternPen() {
        // Any osType value other than exactly 32 selects the 64-bit path. This must run before
        // Native_init on the next line, which reads mIs64 to pick the initializer.
        mIs64 = Spen.osType() != 32;
        this.nativePatternPen = this.Native_init();
    }

    /**
     * Native_construct's boolean result is discarded here, so a failed native construct raises no
     * exception, unlike the setters below.
     */
    public void construct() {
        this.Native_construct(this.nativePatternPen);
    }

    /**
     * The Context argument is not passed on; only the handle reaches native onLoad.
     */
    public void onLoad(Context context) {
        this.Native_onLoad(this.nativePatternPen);
    }

    /**
     * Always returns null.
     */
    public String getPrivateKeyHint() {
        return null;
    }

    /**
     * Returns true for every key, including null, so the pen is never locked.
     */
    public boolean unlock(String key) {
        return !false;
    }

    public void onUnload() {
        // The bitmap reference is dropped before native unload, so any draw arriving afterwards
        // returns early instead of reaching the unloaded and freed native pen.
        this.mBitmap = null;
        // Native unload runs before native finalize. After both calls, nativePatternPen still
        // holds the same number, because the field is final.
        this.Native_onUnload(this.nativePatternPen);
        this.Native_finalize(this.nativePatternPen);
    }

    public void setProperty(Bundle propertyMap) {
        this.Native_setProperty(this.nativePatternPen, propertyMap);
    }

    public void getProperty(Bundle propertyMap) {
        this.Native_getProperty(this.nativePatternPen, propertyMap);
    }

    public long getNativeHandle() {
        return this.nativePatternPen;
    }

    /**
     * Draws one input event onto mBitmap. If mBitmap is null, nothing happens. If it has been
     * recycled, the reference is cleared and this event is dropped, and later calls return at the
     * null check until setBitmap supplies a new bitmap.
     */
    public void draw(MotionEvent event, RectF dirtyRect) {
        if (this.mBitmap != null) {
            if (this.mBitmap.isRecycled()) {
                this.mBitmap = null;
            } else {
                // Bitmap.setPixel throws IllegalStateException on an immutable bitmap, so mBitmap
                // must be mutable, or this line throws before the native draw runs.
                this.mBitmap.setPixel(0, 0, 0);
                // The tool type is read from pointer index 0 only. A false result becomes an
                // unchecked exception carrying the current SpenError code and this pen's toString
                // text.
                if (!this.Native_draw(this.nativePatternPen, event, dirtyRect, event.getToolType(0))) {
                    SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
                }
            }
        }
    }

    /**
     * Follows the same guard and pixel write as draw, but hands the event to native_redraw instead
     * of native_draw.
     */
    public void redrawPen(MotionEvent allEvent, RectF dirtyRect) {
        if (this.mBitmap != null) {
            if (this.mBitmap.isRecycled()) {
                this.mBitmap = null;
            } else {
                this.mBitmap.setPixel(0, 0, 0);
                if (!this.Native_redraw(this.nativePatternPen, allEvent, dirtyRect, allEvent.getToolType(0))) {
                    SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
                }
            }
        }
    }

    /**
     * The field is assigned before the native call. If native_setBitmap fails and the exception is
     * thrown, mBitmap still holds the new bitmap, so later draws will try to use it. Passing null
     * clears mBitmap without calling native code, so the native side is not told that the bitmap
     * was removed.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        if (this.mBitmap != null) {
            if (!this.Native_setBitmap(this.nativePatternPen, this.mBitmap)) {
                SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
            }
        }
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    /**
     * Does nothing; the bitmap argument is ignored.
     */
    public void setReferenceBitmap(Bitmap bitmap) {
    }

    /**
     * A false native result, for example when the native side rejects the size, surfaces as an
     * unchecked exception rather than a return value.
     */
    public void setSize(float size) {
        if (!this.Native_setSize(this.nativePatternPen, size)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        }
    }

    public float getSize() {
        return this.Native_getSize(this.nativePatternPen);
    }

    /**
     * The minimum and maximum setting values come straight from the native pen; no range is
     * applied in Java.
     */
    public float getMinSettingValue() {
        return this.Native_getMinSettingValue(this.nativePatternPen);
    }

    public float getMaxSettingValue() {
        return this.Native_getMaxSettingValue(this.nativePatternPen);
    }

    /**
     * The color int is passed through unchanged, and a native refusal throws through SpenError.
     */
    public void setColor(int color) {
        if (!this.Native_setColor(this.nativePatternPen, color)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        }
    }

    public int getColor() {
        return this.Native_getColor(this.nativePatternPen);
    }

    /**
     * Curve and eraser flags are stored natively; isCurveEnabled and isEraserEnabled read them
     * back from the native side, not from a Java field.
     */
    public void setCurveEnabled(boolean curve) {
        if (!this.Native_setCurveEnabled(this.nativePatternPen, curve)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        }
    }

    public boolean isCurveEnabled() {
        return this.Native_isCurveEnabled(this.nativePatternPen);
    }

    public void setEraserEnabled(boolean eraser) {
        if (!this.Native_setEraserEnabled(this.nativePatternPen, eraser)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        }
    }

    public boolean isEraserEnabled() {
        return this.Native_isEraserEnabled(this.nativePatternPen);
    }

    /**
     * Width and height are not validated here. Zero or negative values reach native code, and the
     * setter throws only if native code returns false.
     */
    public void setScreenResolution(int width, int height) {
        if (!this.Native_setScreenResolution(this.nativePatternPen, width, height)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        }
    }

    /**
     * The setting string is forwarded as is, and a native false result throws.
     */
    public void setAdvancedSetting(String advancedSetting) {
        if (!this.Native_setAdvancedSetting(this.nativePatternPen, advancedSetting)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), this.toString());
        }
    }

    public String getAdvancedSetting() {
        return this.Native_getAdvancedSetting(this.nativePatternPen);
    }

    /**
     * Adds no view to the container and never calls the listener.
     */
    public void showAdvancedSetting(Context context, ChangeListener listener, ViewGroup container) {
    }

    /**
     * Does nothing.
     */
    public void hideAdvancedSetting() {
    }

    /**
     * Forwards all three arrays and the saved setting string unchanged; their lengths are not
     * compared or checked in Java.
     */
    public RectF getStrokeRect(PointF[] pointArray, float[] pressureArray, int[] timeArray, float strokeWidth, boolean applyCurve, String savedPenSettingInfo) {
        return this.Native_getStrokeRect(this.nativePatternPen, pointArray, pressureArray, timeArray, strokeWidth, applyCurve, savedPenSettingInfo);
    }

    /**
     * attrId goes to native code unchanged, and the native boolean is returned directly.
     */
    public boolean getPenAttribute(int attrId) {
        return this.Native_getPenAttribute(this.nativePatternPen, attrId);
    }

    /**
     * In 32-bit mode the int handle is widened to long so that one field type serves both modes.
     */
    private long Native_init() {
        return this.mIs64 ? PatternPen.native_init_64() : (long) PatternPen.native_init();
    }

    private boolean Native_construct(long nativePointer) {
        // Java picks the overload from the static type of the first argument. The (int) cast is
        // what routes 32-bit calls to the int-taking native method, and the same pattern repeats
        // in every helper below.
        return this.mIs64 ? PatternPen.native_construct(nativePointer) : PatternPen.native_construct((int) nativePointer);
    }

    private void Native_onLoad(long nativePointer) {
        if (this.mIs64) {
            PatternPen.native_onLoad(nativePointer);
        } else {
            PatternPen.native_onLoad((int) nativePointer);
        }
    }

    /**
     * Unload and finalize are separate native calls, and onUnload issues them in that order.
     */
    private void Native_onUnload(long nativePointer) {
        if (this.mIs64) {
            PatternPen.native_onUnload(nativePointer);
        } else {
            PatternPen.native_onUnload((int) nativePointer);
        }
    }

    private void Native_finalize(long nativePointer) {
        if (this.mIs64) {
            PatternPen.native_finalize(nativePointer);
        } else {
            PatternPen.native_finalize((int) nativePointer);
        }
    }

    private boolean Native_setProperty(long nativePointer, Bundle propertyMap) {
        return this.mIs64 ? PatternPen.native_setProperty(nativePointer, propertyMap) : PatternPen.native_setProperty((int) nativePointer, propertyMap);
    }

    private boolean Native_getProperty(long nativePointer, Bundle propertyMap) {
        return this.mIs64 ? PatternPen.native_getProperty(nativePointer, propertyMap) : PatternPen.native_getProperty((int) nativePointer, propertyMap);
    }

    /**
     * The toolType comes from the caller, which reads it from pointer 0 of the event.
     */
    private boolean Native_draw(long nativePointer, MotionEvent event, RectF dirtyRect, int toolType) {
        return this.mIs64 ? PatternPen.native_draw(nativePointer, event, dirtyRect, toolType) : PatternPen.native_draw((int) nativePointer, event, dirtyRect, toolType);
    }

    private boolean Native_redraw(long nativePointer, MotionEvent allEvent, RectF dirtyRect, int toolType) {
        return this.mIs64 ? PatternPen.native_redraw(nativePointer, allEvent, dirtyRect, toolType) : PatternPen.native_redraw((int) nativePointer, allEvent, dirtyRect, toolType);
    }

    /**
     * The native side receives the same Bitmap object that is stored in mBitmap.
     */
    private boolean Native_setBitmap(long nativePointer, Bitmap bitmap) {
        return this.mIs64 ? PatternPen.native_setBitmap(nativePointer, bitmap) : PatternPen.native_setBitmap((int) nativePointer, bitmap);
    }

    private boolean Native_setSize(long nativePointer, float size) {
        return this.mIs64 ? PatternPen.native_setSize(nativePointer, size) : PatternPen.native_setSize((int) nativePointer, size);
    }

    private float Native_getSize(long nativePointer) {
        return this.mIs64 ? PatternPen.native_getSize(nativePointer) : PatternPen.native_getSize((int) nativePointer);
    }

    private float Native_getMinSettingValue(long nativePointer) {
        return this.mIs64 ? PatternPen.native_getMinSettingValue(nativePointer) : PatternPen.native_getMinSettingValue((int) nativePointer);
    }

    private float Native_getMaxSettingValue(long nativePointer) {
        return this.mIs64 ? PatternPen.native_getMaxSettingValue(nativePointer) : PatternPen.native_getMaxSettingValue((int) nativePointer);
    }

    private boolean Native_setColor(long nativePointer, int color) {
        return this.mIs64 ? PatternPen.native_setColor(nativePointer, color) : PatternPen.native_setColor((int) nativePointer, color);
    }

    private int Native_getColor(long nativePointer) {
        return this.mIs64 ? PatternPen.native_getColor(nativePointer) : PatternPen.native_getColor((int) nativePointer);
    }

    private boolean Native_setCurveEnabled(long nativePointer, boolean curve) {
        return this.mIs64 ? PatternPen.native_setCurveEnabled(nativePointer, curve) : PatternPen.native_setCurveEnabled((int) nativePointer, curve);
    }

    private boolean Native_isCurveEnabled(long nativePointer) {
        return this.mIs64 ? PatternPen.native_isCurveEnabled(nativePointer) : PatternPen.native_isCurveEnabled((int) nativePointer);
    }

    private boolean Native_setEraserEnabled(long nativePointer, boolean eraser) {
        return this.mIs64 ? PatternPen.native_setEraserEnabled(nativePointer, eraser) : PatternPen.native_setEraserEnabled((int) nativePointer, eraser);
    }

    private boolean Native_isEraserEnabled(long nativePointer) {
        return this.mIs64 ? PatternPen.native_isEraserEnabled(nativePointer) : PatternPen.native_isEraserEnabled((int) nativePointer);
    }

    private boolean Native_setScreenResolution(long nativePointer, int width, int height) {
        return this.mIs64 ? PatternPen.native_setScreenResolution(nativePointer, width, height) : PatternPen.native_setScreenResolution((int) nativePointer, width, height);
    }

    private boolean Native_setAdvancedSetting(long nativePointer, String advancedSetting) {
        return this.mIs64 ? PatternPen.native_setAdvancedSetting(nativePointer, advancedSetting) : PatternPen.native_setAdvancedSetting((int) nativePointer, advancedSetting);
    }

    private String Native_getAdvancedSetting(long nativePointer) {
        return this.mIs64 ? PatternPen.native_getAdvancedSetting(nativePointer) : PatternPen.native_getAdvancedSetting((int) nativePointer);
    }

    /**
     * The six stroke arguments pass through unchanged; only the handle width depends on mIs64.
     */
    private RectF Native_getStrokeRect(long nativePointer, PointF[] pointArray, float[] pressureArray, int[] timeArray, float strokeWidth, boolean applyCurve, String savedPenSettingInfo) {
        return this.mIs64 ? PatternPen.native_getStrokeRect(nativePointer, pointArray, pressureArray, timeArray, strokeWidth, applyCurve, savedPenSettingInfo) : PatternPen.native_getStrokeRect((int) nativePointer, pointArray, pressureArray, timeArray, strokeWidth, applyCurve, savedPenSettingInfo);
    }

    private boolean Native_getPenAttribute(long nativePointer, int attribute) {
        return this.mIs64 ? PatternPen.native_getPenAttribute(nativePointer, attribute) : PatternPen.native_getPenAttribute((int) nativePointer, attribute);
    }

    /**
     * Each native entry point is declared twice, once taking an int handle for 32-bit mode and
     * once taking a long handle for 64-bit mode.
     */
    private static native ArrayList<Object> native_command(int arg0, int arg1, ArrayList<Object> arg2);

    private static native ArrayList<Object> native_command(long arg0, int arg1, ArrayList<Object> arg2);

    private static native boolean native_construct(int arg0);

    private static native boolean native_construct(long arg0);

    private static native boolean native_draw(int arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native boolean native_draw(long arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native boolean native_end(int arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native boolean native_end(long arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native void native_finalize(int arg0);

    private static native void native_finalize(long arg0);

    private static native String native_getAdvancedSetting(int arg0);

    private static native String native_getAdvancedSetting(long arg0);

    private static native int native_getColor(int arg0);

    private static native int native_getColor(long arg0);

    private static native float native_getMaxSettingValue(int arg0);

    private static native float native_getMaxSettingValue(long arg0);

    private static native float native_getMinSettingValue(int arg0);

    private static native float native_getMinSettingValue(long arg0);

    private static native boolean native_getPenAttribute(int arg0, int arg1);

    private static native boolean native_getPenAttribute(long arg0, int arg1);

    private static native boolean native_getProperty(int arg0, Bundle arg1);

    private static native boolean native_getProperty(long arg0, Bundle arg1);

    private static native float native_getSize(int arg0);

    private static native float native_getSize(long arg0);

    private static native RectF native_getStrokeRect(int arg0, PointF[] arg1, float[] arg2, int[] arg3, float arg4, boolean arg5, String arg6);

    private static native RectF native_getStrokeRect(long arg0, PointF[] arg1, float[] arg2, int[] arg3, float arg4, boolean arg5, String arg6);

    private static native int native_init();

    /**
     * This initializer needs its own name because Java overloads cannot differ only by return
     * type, and native_init takes no handle that could tell the two apart.
     */
    private static native long native_init_64();

    private static native boolean native_isCurveEnabled(int arg0);

    private static native boolean native_isCurveEnabled(long arg0);

    private static native boolean native_isEraserEnabled(int arg0);

    private static native boolean native_isEraserEnabled(long arg0);

    private static native boolean native_move(int arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native boolean native_move(long arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native void native_onLoad(int arg0);

    private static native void native_onLoad(long arg0);

    private static native void native_onUnload(int arg0);

    private static native void native_onUnload(long arg0);

    private static native boolean native_redraw(int arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native boolean native_redraw(long arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native boolean native_setAdvancedSetting(int arg0, String arg1);

    private static native boolean native_setAdvancedSetting(long arg0, String arg1);

    private static native boolean native_setBitmap(int arg0, Bitmap arg1);

    private static native boolean native_setBitmap(long arg0, Bitmap arg1);

    private static native boolean native_setColor(int arg0, int arg1);

    private static native boolean native_setColor(long arg0, int arg1);

    private static native boolean native_setCurveEnabled(int arg0, boolean arg1);

    private static native boolean native_setCurveEnabled(long arg0, boolean arg1);

    private static native boolean native_setEraserEnabled(int arg0, boolean arg1);

    private static native boolean native_setEraserEnabled(long arg0, boolean arg1);

    private static native boolean native_setProperty(int arg0, Bundle arg1);

    private static native boolean native_setProperty(long arg0, Bundle arg1);

    private static native boolean native_setReferenceBitmap(int arg0, Bitmap arg1);

    private static native boolean native_setReferenceBitmap(long arg0, Bitmap arg1);

    private static native boolean native_setScreenResolution(int arg0, int arg1, int arg2);

    private static native boolean native_setScreenResolution(long arg0, int arg1, int arg2);

    private static native boolean native_setSize(int arg0, float arg1);

    private static native boolean native_setSize(long arg0, float arg1);

    /**
     * The start, move and end entry points take the same event, rectangle and tool-type arguments
     * as native_draw.
     */
    private static native boolean native_start(int arg0, MotionEvent arg1, RectF arg2, int arg3);

    private static native boolean native_start(long arg0, MotionEvent arg1, RectF arg2, int arg3);

}
