/*
 * Declares the operations of an in-view pen canvas. These cover assigning a page document, zoom
 * and pan limits and values, registering listeners, blank and transparent background colors,
 * capturing the view or a page as a Bitmap, undo and redo history updates, and control objects. It
 * joins five setting-view interfaces, so an implementer must provide their methods as well. Some
 * callbacks share names and signatures with View methods, so a hosting View can forward its own
 * lifecycle, layout, draw, touch and hover events to an implementation.
 */
package com.samsung.android.sdk.pen.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

import java.util.ArrayList;

public interface SpenSimpleInViewInterface extends SpenSettingViewInterface, SpenSettingViewPenInterface,
        SpenSettingViewRemoverInterface, SpenSettingViewSelectionInterface, SpenSettingViewEraserInterface {

    int getBlankColor();

    PointF getFrameStartPosition();

    float getMaxZoomRatio();

    float getMinZoomRatio();

    PointF getPan();

    float getZoomRatio();

    boolean isScrollBarEnabled();

    boolean isToolTipEnabled();

    boolean isZoomable();

    /**
     * onAttachedToWindow, onHoverEvent, onLayout, onTouchEvent, onDetachedFromWindow and onDraw
     * match View's signatures, so a View subclass can hand its callbacks on unchanged.
     */
    void onAttachedToWindow();

    boolean onHoverEvent(MotionEvent event);

    void onLayout(boolean arg1, int arg2, int arg3, int arg4, int arg5);

    boolean onTouchEvent(MotionEvent event);

    void setBlankColor(int color);

    void setColorPickerListener(SpenColorPickerListener listener);

    void setDoubleTapZoomable(boolean enable);

    void setEraserChangeListener(SpenEraserChangeListener listener);

    /**
     * Takes a size together with the enable flag and reports through its boolean result.
     */
    boolean setForceStretchView(boolean enable, int width, int height);

    void setLongPressListener(SpenLongPressListener listener);

    boolean setMaxZoomRatio(float max);

    boolean setMinZoomRatio(float min);

    boolean setPageDoc(SpenPageDoc pageDoc, boolean flush);

    void setPan(PointF pan);

    void setPenChangeListener(SpenPenChangeListener listener);

    void setPenDetachmentListener(SpenPenDetachmentListener listener);

    void setPreTouchListener(SpenTouchListener listener);

    void setRemoverChangeListener(SpenRemoverChangeListener listener);

    void setScrollBarEnabled(boolean enabled);

    void setSelectionChangeListener(SpenSelectionChangeListener listener);

    void setSetPageDocListener(SpenSetPageDocListener listener);

    void setToolTipEnabled(boolean enabled);

    void setTouchListener(SpenTouchListener listener);

    boolean setTransparentBackgroundImage(Bitmap bitmap, int color);

    void setZoomAnimationListener(SpenZoomAnimationListener listener);

    void setZoomListener(SpenZoomListener listener);

    void setZoomable(boolean zoomable);

    /**
     * Both undo and redo receive the page document's history update records as an array.
     */
    void updateRedo(SpenPageDoc.HistoryUpdateInfo[] infoArray);

    void updateUndo(SpenPageDoc.HistoryUpdateInfo[] infoArray);

    boolean setTransparentBackgroundColor(boolean enable, int color);

    void semSetPointerIcon(int type, PointerIcon icon);

    void onDetachedFromWindow();

    void onDraw(Canvas c);

    void cancelStroke();

    void close();
    
    /**
     * Returns the objects found in the given rectangle as a list.
     */
    ArrayList<SpenObjectBase> findObjectInRect(int arg1, RectF arg2, boolean b);
    
        void update();
        
        void setView(View view);
        
        void setControl(SpenControlBase control);
        
        SpenControlBase getControl();
        
        void setControlListener(SpenControlListener listener);
        
        void setZoom(float zoom, float pointX, float pointY);
        
        /**
         * captureCurrentView can include the pen setting, and capturePage renders the page at the
         * given index at a scale ratio.
         */
        Bitmap captureCurrentView(boolean isIncludePenSetting);
        
        Bitmap capturePage(float scaleRatio, int pageIndex);
}
