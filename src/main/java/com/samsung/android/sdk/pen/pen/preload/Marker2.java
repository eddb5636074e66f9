/*
 * Wraps a native marker pen engine behind SpenPenInterface. The constructor creates the native
 * object and keeps its handle in nativeMarker2. Most public methods pass that handle to a private
 * Native_ wrapper, which calls the int-handle or long-handle native overload depending on mIs64.
 * Setters turn a false native result into an unchecked exception through SpenError, while getters
 * return native values unchecked. The drawing calls also depend on mBitmap: they only reach native
 * code while a bitmap is set and not recycled, and onUnload releases the native object.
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

public class Marker2 implements SpenPenInterface {
    /**
     * Target bitmap given to the native side by setBitmap. It is nulled by onUnload, or by draw
     * and redrawPen when they find it recycled, and null makes both drawing calls return without
     * doing anything.
     */
    private Bitmap mBitmap;
    /**
     * Chosen once in the constructor and read by every Native_ wrapper to pick the long overload
     * (true) or the int overload (false).
     */
    private boolean mIs64 = false;
    /**
     * Native object handle, always held as a long. On the 32-bit path it holds a widened int,
     * which the wrappers narrow back with an (int) cast.
     */
    public final long nativeMarker2;

    /**
     * Each native entry point is declared twice, once taking an int handle and once taking a long
     * handle. Only the matching Native_ wrapper below should call them, so the handle width
     * matches the one chosen at construction.
     */
    private static native boolean native_construct(int handle);

    private static native boolean native_construct(long handle);

    private static native boolean native_draw(int handle, MotionEvent event, RectF updateRect, int toolType);

    private static native boolean native_draw(long handle, MotionEvent event, RectF updateRect, int toolType);

    private static native boolean native_end(int handle, MotionEvent event, RectF updateRect, int toolType);

    private static native boolean native_end(long handle, MotionEvent event, RectF updateRect, int toolType);

    private static native void native_finalize(int handle);

    private static native void native_finalize(long handle);

    private static native String native_getAdvancedSetting(int handle);

    private static native String native_getAdvancedSetting(long handle);

    private static native int native_getColor(int handle);

    private static native int native_getColor(long handle);

    private static native float native_getMaxSettingValue(int handle);

    private static native float native_getMaxSettingValue(long handle);

    private static native float native_getMinSettingValue(int handle);

    private static native float native_getMinSettingValue(long handle);

    private static native boolean native_getPenAttribute(int handle, int attInfo);

    private static native boolean native_getPenAttribute(long handle, int attInfo);

    private static native boolean native_getProperty(int handle, Bundle props);

    private static native boolean native_getProperty(long handle, Bundle props);

    private static native float native_getSize(int handle);

    private static native float native_getSize(long handle);

    /**
     * Computes a rectangle from caller-supplied point, pressure and event-type buffers plus width,
     * real-time flag and setting string, rather than from any Java-side state.
     */
    private static native RectF native_getStrokeRect(int handle, PointF[] pointsBuffer, float[] pressuresBuffer, int[] eventtypesBuffer, float strokeWidth, boolean isRealTime, String advancedSetting);

    private static native RectF native_getStrokeRect(long handle, PointF[] pointsBuffer, float[] pressuresBuffer, int[] eventtypesBuffer, float strokeWidth, boolean isRealTime, String advancedSetting);

    /**
     * Returns the handle as an int for the 32-bit path, while native_init_64 below returns a long
     * for the 64-bit path.
     */
    private static native int native_init();

    private static native long native_init_64();

    private static native boolean native_isCurveEnabled(int handle);

    private static native boolean native_isCurveEnabled(long handle);

    private static native boolean native_isEraserEnabled(int handle);

    private static native boolean native_isEraserEnabled(long handle);

    private static native boolean native_move(int handle, MotionEvent event, RectF updateRect, int toolType);

    private static native boolean native_move(long handle, MotionEvent event, RectF updateRect, int toolType);

    private static native void native_onLoad(int handle);

    private static native void native_onLoad(long handle);

    private static native void native_onUnload(int handle);

    private static native void native_onUnload(long handle);

    private static native boolean native_redraw(int handle, MotionEvent event, RectF updateRect, int toolType);

    private static native boolean native_redraw(long handle, MotionEvent event, RectF updateRect, int toolType);

    private static native boolean native_setAdvancedSetting(int handle, String advancedSetting);

    private static native boolean native_setAdvancedSetting(long handle, String advancedSetting);

    private static native boolean native_setBitmap(int handle, Bitmap bitmap);

    private static native boolean native_setBitmap(long handle, Bitmap bitmap);

    private static native boolean native_setColor(int handle, int color);

    private static native boolean native_setColor(long handle, int color);

    private static native boolean native_setCurveEnabled(int handle, boolean isCurve);

    private static native boolean native_setCurveEnabled(long handle, boolean isCurve);

    private static native boolean native_setEraserEnabled(int handle, boolean isUsed);

    private static native boolean native_setEraserEnabled(long handle, boolean isUsed);

    private static native boolean native_setProperty(int handle, Bundle props);

    private static native boolean native_setProperty(long handle, Bundle props);

    private static native boolean native_setReferenceBitmap(int handle, Bitmap bitmap);

    private static native boolean native_setReferenceBitmap(long handle, Bitmap bitmap);

    private static native boolean native_setScreenResolution(int handle, int width, int height);

    private static native boolean native_setScreenResolution(long handle, int width, int height);

    private static native boolean native_setSize(int handle, float size);

    private static native boolean native_setSize(long handle, float size);

    private static native boolean native_start(int handle, MotionEvent event, RectF updateRect, int toolType);

    private static native boolean native_start(long handle, MotionEvent event, RectF updateRect, int toolType);

    private static native ArrayList<Object> native_command(int handle, int command, ArrayList<Object> args);

    private static native ArrayList<Object> native_command(long handle, int command, ArrayList<Object> args);

    /**
     * mIs64 must be assigned before Native_init runs, because Native_init reads it to choose which
     * native init to call. Any osType other than 32 selects the long overloads: a return of 32
     * takes the int path, and 64 or any other value takes the long path.
     */
    public Marker2() {
        boolean is64 = false;
        if (Spen.osType() != 32) {
            is64 = true;
        }
        this.mIs64 = is64;
        this.nativeMarker2 = Native_init();
    }

    /**
     * Runs native construction on the handle made by the constructor. The boolean from
     * Native_construct is not checked here, so no exception is raised from this call.
     */
    public void construct() {
        Native_construct(this.nativeMarker2);
    }

    /**
     * On the 32-bit path the int handle is widened to long with sign extension. For example, int
     * 0x80001000 becomes long 0xFFFFFFFF80001000, and the later (int) casts truncate it back to
     * exactly 0x80001000.
     */
    private long Native_init() {
        if (this.mIs64) {
            return native_init_64();
        }
        return (long) native_init();
    }

    /**
     * The (int) cast keeps only the low 32 bits, which exactly restores the value returned by
     * native_init on this path. The same holds for every wrapper below.
     */
    private boolean Native_construct(long handle) {
        if (this.mIs64) {
            return native_construct(handle);
        }
        return native_construct((int) handle);
    }

    private void Native_onLoad(long handle) {
        if (this.mIs64) {
            native_onLoad(handle);
        } else {
            native_onLoad((int) handle);
        }
    }

    private void Native_onUnload(long handle) {
        if (this.mIs64) {
            native_onUnload(handle);
        } else {
            native_onUnload((int) handle);
        }
    }

    /**
     * Called only from onUnload, after Native_onUnload, on the same handle.
     */
    private void Native_finalize(long handle) {
        if (this.mIs64) {
            native_finalize(handle);
        } else {
            native_finalize((int) handle);
        }
    }

    private boolean Native_setProperty(long handle, Bundle props) {
        if (this.mIs64) {
            return native_setProperty(handle, props);
        }
        return native_setProperty((int) handle, props);
    }

    private boolean Native_getProperty(long handle, Bundle props) {
        if (this.mIs64) {
            return native_getProperty(handle, props);
        }
        return native_getProperty((int) handle, props);
    }

    private boolean Native_draw(long handle, MotionEvent event, RectF updateRect, int eventType) {
        if (this.mIs64) {
            return native_draw(handle, event, updateRect, eventType);
        }
        return native_draw((int) handle, event, updateRect, eventType);
    }

    private boolean Native_redraw(long handle, MotionEvent event, RectF updateRect, int eventType) {
        if (this.mIs64) {
            return native_redraw(handle, event, updateRect, eventType);
        }
        return native_redraw((int) handle, event, updateRect, eventType);
    }

    private boolean Native_setBitmap(long handle, Bitmap bitmap) {
        if (this.mIs64) {
            return native_setBitmap(handle, bitmap);
        }
        return native_setBitmap((int) handle, bitmap);
    }

    private boolean Native_setSize(long handle, float size) {
        if (this.mIs64) {
            return native_setSize(handle, size);
        }
        return native_setSize((int) handle, size);
    }

    private float Native_getSize(long handle) {
        if (this.mIs64) {
            return native_getSize(handle);
        }
        return native_getSize((int) handle);
    }

    private float Native_getMinSettingValue(long handle) {
        if (this.mIs64) {
            return native_getMinSettingValue(handle);
        }
        return native_getMinSettingValue((int) handle);
    }

    private float Native_getMaxSettingValue(long handle) {
        if (this.mIs64) {
            return native_getMaxSettingValue(handle);
        }
        return native_getMaxSettingValue((int) handle);
    }

    private boolean Native_setColor(long handle, int color) {
        if (this.mIs64) {
            return native_setColor(handle, color);
        }
        return native_setColor((int) handle, color);
    }

    private int Native_getColor(long handle) {
        if (this.mIs64) {
            return native_getColor(handle);
        }
        return native_getColor((int) handle);
    }

    private boolean Native_setCurveEnabled(long handle, boolean isCurve) {
        if (this.mIs64) {
            return native_setCurveEnabled(handle, isCurve);
        }
        return native_setCurveEnabled((int) handle, isCurve);
    }

    private boolean Native_isCurveEnabled(long handle) {
        if (this.mIs64) {
            return native_isCurveEnabled(handle);
        }
        return native_isCurveEnabled((int) handle);
    }

    private boolean Native_setEraserEnabled(long handle, boolean isUsed) {
        if (this.mIs64) {
            return native_setEraserEnabled(handle, isUsed);
        }
        return native_setEraserEnabled((int) handle, isUsed);
    }

    private boolean Native_isEraserEnabled(long handle) {
        if (this.mIs64) {
            return native_isEraserEnabled(handle);
        }
        return native_isEraserEnabled((int) handle);
    }

    private boolean Native_setScreenResolution(long handle, int width, int height) {
        if (this.mIs64) {
            return native_setScreenResolution(handle, width, height);
        }
        return native_setScreenResolution((int) handle, width, height);
    }

    private boolean Native_setAdvancedSetting(long handle, String advancedSetting) {
        if (this.mIs64) {
            return native_setAdvancedSetting(handle, advancedSetting);
        }
        return native_setAdvancedSetting((int) handle, advancedSetting);
    }

    private String Native_getAdvancedSetting(long handle) {
        if (this.mIs64) {
            return native_getAdvancedSetting(handle);
        }
        return native_getAdvancedSetting((int) handle);
    }

    /**
     * All buffers and flags are forwarded unchanged. Only the handle is narrowed on the 32-bit
     * path.
     */
    private RectF Native_getStrokeRect(long handle, PointF[] pointsBuffer, float[] pressuresBuffer, int[] eventtypesBuffer, float strokeWidth, boolean isRealTime, String advancedSetting) {
        if (this.mIs64) {
            return native_getStrokeRect(handle, pointsBuffer, pressuresBuffer, eventtypesBuffer, strokeWidth, isRealTime, advancedSetting);
        }
        return native_getStrokeRect((int) handle, pointsBuffer, pressuresBuffer, eventtypesBuffer, strokeWidth, isRealTime, advancedSetting);
    }

    private boolean Native_getPenAttribute(long handle, int attInfo) {
        if (this.mIs64) {
            return native_getPenAttribute(handle, attInfo);
        }
        return native_getPenAttribute((int) handle, attInfo);
    }

    /**
     * The context argument is not used. Only the native load hook is invoked.
     */
    public void onLoad(Context context) {
        Native_onLoad(this.nativeMarker2);
    }

    public String getPrivateKeyHint() {
        return null;
    }

    public boolean unlock(String privateKey) {
        return true;
    }

    public void onUnload() {
        // Clearing the bitmap first makes draw and redrawPen no-ops after unload, even though the
        // native handle stays in the final field after its native object is freed here.
        this.mBitmap = null;
        // Unload runs before finalize, so the native unload step still sees a live object before
        // finalize runs on the same handle.
        Native_onUnload(this.nativeMarker2);
        Native_finalize(this.nativeMarker2);
    }

    public void setProperty(Bundle property) {
        Native_setProperty(this.nativeMarker2, property);
    }

    public void getProperty(Bundle property) {
        Native_getProperty(this.nativeMarker2, property);
    }

    /**
     * Returns the handle in its stored long form on both paths, so a 32-bit handle comes back
     * sign-extended.
     */
    public long getNativeHandle() {
        return this.nativeMarker2;
    }

    /**
     * Draws only while a bitmap is set. A recycled bitmap is dropped and the event is skipped
     * without error, and later draw and redrawPen calls keep skipping until setBitmap supplies a
     * new bitmap. The tool type of pointer index 0 is passed as the last native argument.
     */
    public void draw(MotionEvent event, RectF updateRect) {
        if (this.mBitmap != null) {
            if (this.mBitmap.isRecycled()) {
                this.mBitmap = null;
                return;
            }
            // Writes a zero pixel at the origin before native drawing. Android's setPixel throws
            // IllegalStateException on an immutable bitmap, so this call requires a mutable one.
            this.mBitmap.setPixel(0, 0, 0);
            if (!Native_draw(this.nativeMarker2, event, updateRect, event.getToolType(0))) {
                // A false native result is turned into an unchecked exception carrying the last
                // SpenError code and this object's toString text.
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            }
        }
    }

    /**
     * Follows the same bitmap checks and error handling as draw, but calls the native redraw entry
     * instead of the native draw entry.
     */
    public void redrawPen(MotionEvent event, RectF updateRect) {
        if (this.mBitmap != null) {
            if (this.mBitmap.isRecycled()) {
                this.mBitmap = null;
                return;
            }
            this.mBitmap.setPixel(0, 0, 0);
            if (!Native_redraw(this.nativeMarker2, event, updateRect, event.getToolType(0))) {
                SpenError.ThrowUncheckedException(SpenError.getError(), toString());
            }
        }
    }

    /**
     * The field is assigned before the native call. When the native side rejects the bitmap,
     * mBitmap already holds it by the time the exception is thrown. Passing null skips the native
     * call entirely, and draw and redrawPen then do nothing.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        if (this.mBitmap != null && !Native_setBitmap(this.nativeMarker2, this.mBitmap)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * Returns the stored field, which may be null after onUnload or after draw or redrawPen
     * dropped a recycled bitmap.
     */
    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public void setReferenceBitmap(Bitmap bitmap) {
    }

    /**
     * No range check is made in Java. The native side alone decides whether the size is accepted,
     * and a rejection throws through SpenError.
     */
    public void setSize(float size) {
        if (!Native_setSize(this.nativeMarker2, size)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * Reads the value back from native state rather than caching the last value passed to setSize.
     */
    public float getSize() {
        return Native_getSize(this.nativeMarker2);
    }

    /**
     * This value and the maximum below come straight from the native object on each call.
     */
    public float getMinSettingValue() {
        return Native_getMinSettingValue(this.nativeMarker2);
    }

    public float getMaxSettingValue() {
        return Native_getMaxSettingValue(this.nativeMarker2);
    }

    /**
     * The color int is passed through unchanged, and a false native result throws through
     * SpenError.
     */
    public void setColor(int color) {
        if (!Native_setColor(this.nativeMarker2, color)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * Returns the native side's current color, so a setColor that threw leaves whatever value the
     * native object kept.
     */
    public int getColor() {
        return Native_getColor(this.nativeMarker2);
    }

    /**
     * A false native result throws through SpenError, like the other setters.
     */
    public void setCurveEnabled(boolean isCurve) {
        if (!Native_setCurveEnabled(this.nativeMarker2, isCurve)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    public boolean isCurveEnabled() {
        return Native_isCurveEnabled(this.nativeMarker2);
    }

    /**
     * A false native result throws through SpenError, like the other setters.
     */
    public void setEraserEnabled(boolean isUsed) {
        if (!Native_setEraserEnabled(this.nativeMarker2, isUsed)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * Reads the flag back from native state on each call.
     */
    public boolean isEraserEnabled() {
        return Native_isEraserEnabled(this.nativeMarker2);
    }

    /**
     * dpiX and dpiY are forwarded, in that order, as the native width and height arguments.
     */
    public void setScreenResolution(int dpiX, int dpiY) {
        if (!Native_setScreenResolution(this.nativeMarker2, dpiX, dpiY)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * The string is handed to native code as-is, with no null or format check here, and native
     * rejection throws through SpenError.
     */
    public void setAdvancedSetting(String advancedSetting) {
        if (!Native_setAdvancedSetting(this.nativeMarker2, advancedSetting)) {
            SpenError.ThrowUncheckedException(SpenError.getError(), toString());
        }
    }

    /**
     * Returns the native side's stored setting string.
     */
    public String getAdvancedSetting() {
        return Native_getAdvancedSetting(this.nativeMarker2);
    }

    public void showAdvancedSetting(Context context, ChangeListener changeListener, ViewGroup view) {
    }

    public void hideAdvancedSetting() {
    }

    /**
     * Does not consult mBitmap, so it can be called whether or not a bitmap is set.
     */
    public RectF getStrokeRect(PointF[] pointsBuffer, float[] pressuresBuffer, int[] eventtypesBuffer, float strokeWidth, boolean isRealTime, String advancedSetting) {
        return Native_getStrokeRect(this.nativeMarker2, pointsBuffer, pressuresBuffer, eventtypesBuffer, strokeWidth, isRealTime, advancedSetting);
    }

    /**
     * The attribute code is passed straight to native code, and the boolean answer is returned
     * unchecked.
     */
    public boolean getPenAttribute(int attInfo) {
        return Native_getPenAttribute(this.nativeMarker2, attInfo);
    }
}
