/*
 * Android View that forwards its pen settings, zoom and pan, listeners, capture, touch, hover,
 * layout, attach/detach and draw calls to a SpenSimpleInView. It creates that inner object once,
 * in its constructors, and stores it in mSpenInView. Every forwarding method checks that field
 * first and does nothing, or returns null, 0 or false, when it is null. Otherwise it returns
 * whatever the inner object returns. Lifecycle callbacks call the View superclass and the inner
 * object in a fixed order, and the four View background setters throw instead of forwarding.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenError;

public class SpenSimpleView extends View implements SpenSimpleViewInterface {
    private static final String TAG = "SpenSimpleView";

    /**
     * Inner object that does the drawing and input work; it is assigned only in construct and is
     * not reassigned anywhere in this class, so every public method below reaches the same
     * instance.
     */
    private SpenSimpleInViewInterface mSpenInView = null;

    /**
     * Each constructor lets View initialize first, as Java requires for super calls, then hands
     * the same context to construct.
     */
    public SpenSimpleView(Context context) {
        super(context);
        construct(context);
    }

    public SpenSimpleView (Context context, AttributeSet attrs) {
        super(context, attrs);
        construct(context);
    }

    public SpenSimpleView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        construct(context);
    }

    /**
     * Builds the inner view and passes this wrapper as its host View. Error code 9 is raised if
     * the field ends up null, and code 8 if the context is null; the context check runs only after
     * the inner view has been built with it.
     */
    private void construct(Context context) {
        mSpenInView = new SpenSimpleInView(context, this);
        if (mSpenInView == null) {
            SpenError.ThrowUncheckedException(9, "failed to create SpenGLInView");
        } else if (context == null) {
            SpenError.ThrowUncheckedException(8, " : context must not be null");
        }
    }

    @Override
    public void close() {
        // close only forwards: mSpenInView stays assigned afterwards, so later calls on this
        // wrapper still reach the closed inner object.
        Log.d(TAG, "close");
        if (mSpenInView != null) {
            mSpenInView.close();
        }
    }

    @Override
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        if (mSpenInView != null) {
            mSpenInView.setPenSettingInfo(info);
        }
    }

    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        return (mSpenInView == null) ? null : mSpenInView.getPenSettingInfo();
    }

    @Override
    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
        if (mSpenInView != null) {
            mSpenInView.setRemoverSettingInfo(info);
        }
    }

    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        return (mSpenInView == null) ? null : mSpenInView.getRemoverSettingInfo();
    }

    @Override
    public void setToolTypeAction(int toolType, int action) {
        if (mSpenInView != null) {
            mSpenInView.setToolTypeAction(toolType, action);
        }
    }

    /**
     * Returns 0 when there is no inner view, which a caller cannot tell apart from an action the
     * inner view itself reports as 0.
     */
    @Override
    public int getToolTypeAction(int toolType) {
        return (mSpenInView == null) ? 0 : mSpenInView.getToolTypeAction(toolType);
    }

    @Override
    public int getCanvasWidth() {
        return (mSpenInView == null) ? 0 : mSpenInView.getCanvasWidth();
    }

    @Override
    public int getCanvasHeight() {
        return (mSpenInView == null) ? 0 : mSpenInView.getCanvasHeight();
    }

    @Override
    public void closeControl() {
        if (mSpenInView != null) {
            mSpenInView.closeControl();
        }
    }

    @Override
    public void setBackgroundColorChangeListener(Object object, final SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setBackgroundColorChangeListener(object, listener);
        }
    }

    /**
     * flush is passed through unchanged; a false result means either that the inner view returned
     * false or that there is no inner view.
     */
    @Override
    public boolean setPageDoc(SpenPageDoc pageDoc, boolean flush) {
        return (mSpenInView == null) ? false : mSpenInView.setPageDoc(pageDoc, flush);
    }

    @Override
    public void setZoomable(boolean zoomable) {
        if (mSpenInView != null) {
            mSpenInView.setZoomable(zoomable);
        }
    }

    @Override
    public boolean isZoomable() {
        return (mSpenInView == null) ? false : mSpenInView.isZoomable();
    }

    @Override
    public void setZoom(float x, float y, float zoom) {
        if (mSpenInView != null) {
            mSpenInView.setZoom(x, y, zoom);
        }
    }

    /**
     * The zoom getters return 0 when there is no inner view, not a neutral ratio such as 1, so
     * callers dividing by the ratio must check for 0.
     */
    @Override
    public float getZoomRatio() {
        return (mSpenInView == null) ? 0 : mSpenInView.getZoomRatio();
    }

    @Override
    public boolean setMaxZoomRatio(float ratio) {
        return (mSpenInView == null) ? false : mSpenInView.setMaxZoomRatio(ratio);
    }

    @Override
    public float getMaxZoomRatio() {
        return (mSpenInView == null) ? 0 : mSpenInView.getMaxZoomRatio();
    }

    @Override
    public boolean setMinZoomRatio(float ratio) {
        return (mSpenInView == null) ? false : mSpenInView.setMinZoomRatio(ratio);
    }

    @Override
    public float getMinZoomRatio() {
        return (mSpenInView == null) ? 0 : mSpenInView.getMinZoomRatio();
    }

    @Override
    public void setPan(PointF point) {
        if (mSpenInView != null) {
            mSpenInView.setPan(point);
        }
    }

    /**
     * Returns whatever PointF the inner view returns; this wrapper neither copies nor caches it.
     */
    @Override
    public PointF getPan() {
        return (mSpenInView == null) ? null : mSpenInView.getPan();
    }

    @Override
    public void setBlankColor(int color) {
        if (mSpenInView != null) {
            mSpenInView.setBlankColor(color);
        }
    }

    @Override
    public int getBlankColor() {
        return (mSpenInView == null) ? 0 : mSpenInView.getBlankColor();
    }

    @Override
    public void setPenChangeListener (SpenPenChangeListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setPenChangeListener(listener);
        }
    }

    @Override
    public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setRemoverChangeListener(listener);
        }
    }

    /**
     * Returning false when there is no inner view tells Android the event was not consumed; if
     * that happens on a down event, the rest of that gesture is not delivered to this view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (mSpenInView == null) ? false : mSpenInView.onTouchEvent(event);
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The inner layout runs before View's own onLayout, and both are skipped when there is no
        // inner view.
        if (mSpenInView != null) {
            mSpenInView.onLayout(changed, left, top, right, bottom);
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onAttachedToWindow() {
        Log.d(TAG, " onAttachedToWindow()");
        // The superclass runs first, so the View is attached before the inner object is notified.
        super.onAttachedToWindow();
        if (mSpenInView != null) {
            mSpenInView.onAttachedToWindow();
        }
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDetachedFromWindow() {
        Log.d(TAG, " onDetachedFromWindow()");
        // The same order as attach: View detaches first, then the inner object is told.
        super.onDetachedFromWindow();
        if (mSpenInView != null) {
            mSpenInView.onDetachedFromWindow();
        }
    }

    @Override
    public void update() {
        if (mSpenInView != null) {
            mSpenInView.update();
        }
    }

    @Override
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] infoList) {
        if (mSpenInView != null) {
            mSpenInView.updateUndo(infoList);
        }
    }

    @Override
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] infoList) {
        if (mSpenInView != null) {
            mSpenInView.updateRedo(infoList);
        }
    }

    @Override
    public void setScrollBarEnabled(boolean enable) {
        if (mSpenInView != null) {
            mSpenInView.setScrollBarEnabled(enable);
        }
    }

    @Override
    public boolean isScrollBarEnabled() {
        return (mSpenInView == null) ? false : mSpenInView.isScrollBarEnabled();
    }

    /**
     * All four View background setters throw error 13 unconditionally, so no View background can
     * be applied to this view; only the transparent-background methods further down reach the
     * inner view.
     */
    @Deprecated
    @Override
    public void setBackground (Drawable background) {
        SpenError.ThrowUncheckedException(13, " : setBackground not supported");
    }

    @Deprecated
    @Override
    public void setBackgroundDrawable (Drawable background) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundDrawable not supported");
    }

    @Deprecated
    @Override
    public void setBackgroundColor (int color) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundColor not supported");
    }

    @Deprecated
    @Override
    public void setBackgroundResource (int resid) {
        SpenError.ThrowUncheckedException(13, " : setBackgroundResource not supported");
    }

    @Override
    public void setColorPickerListener (final SpenColorPickerListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setColorPickerListener(listener);
        }
    }

    @Override
    public void setPreTouchListener (final SpenTouchListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setPreTouchListener(listener);
        }
    }

    @Override
    public void setTouchListener (final SpenTouchListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setTouchListener(listener);
        }
    }

    /**
     * scale and option go to the inner view unchanged; null comes back when there is no inner
     * view.
     */
    @Override
    public Bitmap capturePage (float scale, int option) {
        return (mSpenInView == null) ? null : mSpenInView.capturePage(scale, option);
    }

    @Override
    public Bitmap captureCurrentView(boolean withBackground) {
        return (mSpenInView == null) ? null : mSpenInView.captureCurrentView(withBackground);
    }

    /**********************
     * ****** Background *****
     ***********************/
    private static final int CAPTURE_STROKE = 0x00000001;
    /**
     * Each foreground flag uses its own hex digit (0x1, 0x10, 0x100), so OR-ing them never makes
     * two flags overlap.
     */
    private static final int CAPTURE_TEXTBOX = 0x00000010;
    private static final int CAPTURE_IMAGE = 0x00000100;

    /**
     * The two background flags sit in the top two hex digits, clear of the foreground bits.
     */
    public final static int CAPTURE_BACKGROUND_COLOR = 0x10000000;
    public final static int CAPTURE_BACKGROUND_IMAGE = 0x01000000;

    /**
     * 0x1 | 0x10 | 0x100 = 0x111.
     */
    public static final int CAPTURE_FOREGROUND_ALL = CAPTURE_STROKE|CAPTURE_TEXTBOX|CAPTURE_IMAGE;
    /**
     * 0x111 | 0x10000000 | 0x01000000 = 0x11000111, which combines every flag defined in this
     * class.
     */
    public static final int CAPTURE_ALL = CAPTURE_FOREGROUND_ALL | CAPTURE_BACKGROUND_COLOR|CAPTURE_BACKGROUND_IMAGE;

    @Override
    public boolean setTransparentBackgroundImage(Bitmap image, int wrappingMode) {
        // image and wrappingMode go through unchanged; this wrapper does not check the bitmap.
        return (mSpenInView == null) ? false : mSpenInView.setTransparentBackgroundImage(image, wrappingMode);
    }

    @Override
    public boolean setTransparentBackgroundColor(boolean transparent, int color) {
        // color is forwarded even when transparent is false; it is the inner view that decides
        // what to do with it.
        return (mSpenInView == null) ? false : mSpenInView.setTransparentBackgroundColor(transparent, color);
    }

    /********************
     * ****** ToolTip ******
     ********************/
    @Override
    public void setToolTipEnabled (boolean enable) {
        if (mSpenInView != null) {
            mSpenInView.setToolTipEnabled(enable);
        }
    }

    @Override
    public boolean isToolTipEnabled () {
        return (mSpenInView == null) ? false : mSpenInView.isToolTipEnabled();
    }

    public void cancelStroke () {
        if (mSpenInView != null) {
            mSpenInView.cancelStroke();
        }
    }

    @SuppressLint("WrongCall")
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw runs before the inner draw, so the inner content is painted over whatever
        // View draws; with no inner view, neither step runs.
        if (mSpenInView != null) {
            super.onDraw(canvas);
            mSpenInView.onDraw(canvas);
        }
    }

    /**
     * toolType and pointerIcon are forwarded without checks.
     */
    public void semSetPointerIcon (int toolType, PointerIcon pointerIcon) {
        if (mSpenInView != null) {
            mSpenInView.semSetPointerIcon(toolType, pointerIcon);
        }
    }

    public void setSelectionChangeListener(SpenSelectionChangeListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setSelectionChangeListener(listener);
        }
    }

    public void setLongPressListener(SpenLongPressListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setLongPressListener(listener);
        }
    }

    public void setZoomListener(SpenZoomListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setZoomListener(listener);
        }
    }

    public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setPenDetachmentListener(listener);
        }
    }

    public void setSelectionSettingInfo (SpenSettingSelectionInfo info) {
        if (mSpenInView != null) {
            mSpenInView.setSelectionSettingInfo(info);
        }
    }

    public SpenSettingSelectionInfo getSelectionSettingInfo () {
        return (mSpenInView == null) ? null : mSpenInView.getSelectionSettingInfo();
    }

    /**
     * The control is held by the inner view, and getControl reads it back from there; this wrapper
     * keeps no copy of its own.
     */
    public void setControl (SpenControlBase control) {
        if (mSpenInView != null) {
            mSpenInView.setControl(control);
        }
    }

    public SpenControlBase getControl () {
        return (mSpenInView == null) ? null : mSpenInView.getControl();
    }

    public void setControlListener (SpenControlListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setControlListener(listener);
        }
    }

    /**
     * use, width and height are passed through; false means either that the inner view returned
     * false or that there is no inner view.
     */
    public boolean setForceStretchView(boolean use, int width, int height) {
        return (mSpenInView == null) ? false : mSpenInView.setForceStretchView(use, width, height);
    }

    @Override
    public boolean onHoverEvent(MotionEvent motionEvent) {
        // As with touch, false reports the hover event as not handled when there is no inner view.
        return (mSpenInView == null) ? false : mSpenInView.onHoverEvent(motionEvent);
    }

    /********************
     * ****** Eraser ******
     ********************/
    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        if (mSpenInView != null) {
            mSpenInView.setEraserSettingInfo(info);
        }
    }

    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        return (mSpenInView == null) ? null : mSpenInView.getEraserSettingInfo();
    }

    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setEraserChangeListener(listener);
        }
    }

    public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setZoomAnimationListener(listener);
        }
    }

    public void setDoubleTapZoomable(boolean enable) {
        if (mSpenInView != null) {
            mSpenInView.setDoubleTapZoomable(enable);
        }
    }

    /**
     * Returns null when there is no inner view, so callers must check for null before reading
     * coordinates.
     */
    public PointF getFrameStartPosition() {
        return (mSpenInView == null) ? null : mSpenInView.getFrameStartPosition();
    }

    public void setSetPageDocListener(SpenSetPageDocListener listener) {
        if (mSpenInView != null) {
            mSpenInView.setSetPageDocListener(listener);
        }
    }
}
