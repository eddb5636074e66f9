/*
 * Declares the simple pen view's operations: page-document binding, zoom and pan, capture,
 * listener registration, custom controls, tooltips, scroll bars and history refresh. These come on
 * top of the base, pen, remover, selection and eraser setting-view interfaces it extends.
 * SpenSimpleView implements it by forwarding each call to its inner object.
 */
package com.samsung.android.sdk.pen.engine;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

/**
 * Members here are written as abstract, public or bare, but in a Java interface all three forms
 * declare the same public abstract method.
 */
public interface SpenSimpleViewInterface extends SpenSettingViewInterface, SpenSettingViewPenInterface, SpenSettingViewRemoverInterface,
        SpenSettingViewSelectionInterface, SpenSettingViewEraserInterface {
    abstract void close ();
    abstract boolean setPageDoc (SpenPageDoc pageDoc, boolean flush);
    abstract void setZoomable (boolean zoomable);
    abstract boolean isZoomable ();
    abstract void setZoom (float x, float y, float zoom);
    abstract float getZoomRatio ();
    abstract boolean setMaxZoomRatio (float ratio);
    abstract float getMaxZoomRatio ();
    abstract boolean setMinZoomRatio (float ratio);
    abstract float getMinZoomRatio ();
    abstract void setPan (PointF point);
    abstract PointF getPan ();
    abstract void setBlankColor (int color);
    abstract int getBlankColor ();
    abstract void setPenChangeListener (SpenPenChangeListener listener);
    abstract void setRemoverChangeListener (SpenRemoverChangeListener listener);
    abstract void setColorPickerListener (SpenColorPickerListener listener);
    abstract void setPreTouchListener (SpenTouchListener listener);
    abstract void setTouchListener (SpenTouchListener listener);
    abstract void setLongPressListener (SpenLongPressListener listener);
    abstract void setZoomListener (SpenZoomListener listener);
    /**
     * SpenSimpleView passes scaleRatio and option to its inner object unchanged.
     */
    abstract Bitmap capturePage (float scaleRatio, int option);
    abstract Bitmap captureCurrentView (boolean withBackground);
    abstract void setPenDetachmentListener (SpenPenDetachmentListener listener);
    abstract void setControl (SpenControlBase control);
    abstract SpenControlBase getControl ();
    abstract void setControlListener (SpenControlListener listener);
    abstract boolean setForceStretchView(boolean use, int width, int height);

    void setScrollBarEnabled (boolean enable);
    boolean isScrollBarEnabled ();

    /**
     * SpenSimpleView names these parameters wrappingMode and color instead; Java binds arguments
     * by position, so only the order matters.
     */
    public boolean setTransparentBackgroundImage(Bitmap bitmap, int drawingMode);
    public boolean setTransparentBackgroundColor(boolean enabled, int opacity);
    abstract void setToolTipEnabled (boolean enable);
    abstract boolean isToolTipEnabled ();

    void update ();
    /**
     * The implementation in SpenSimpleView hands the array straight to its inner object without
     * reading it.
     */
    void updateUndo (SpenPageDoc.HistoryUpdateInfo [] updateInfo);
    void updateRedo (SpenPageDoc.HistoryUpdateInfo [] updateInfo);
    abstract void cancelStroke ();

    void setSelectionChangeListener(SpenSelectionChangeListener listener);

    void setSetPageDocListener(SpenSetPageDocListener listener);
}
