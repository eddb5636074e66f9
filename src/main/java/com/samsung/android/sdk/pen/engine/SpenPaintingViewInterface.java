/*
 * Declares the contract of a painting view: the inherited pen and eraser setting interfaces, plus
 * taking a SpenPaintingDoc, zoom, pan, capture, replay, ruler, smart scroll and the listeners
 * defined in this package. Undo and redo redraw from arrays of the painting's own history type.
 * The smart scroll setters take the same arguments as SpenSmartScaleGestureDetector's enable
 * methods. The replay listener is the layered one, so each progress report names a layer.
 */
package com.samsung.android.sdk.pen.engine;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;

/**
 * What a painting view offers: the pen and eraser setting interfaces, the painting it shows, zoom
 * and pan, capture, replay, the ruler and the listeners.
 */
public interface SpenPaintingViewInterface extends SpenSettingViewInterface, SpenSettingViewPenInterface,
        SpenSettingViewEraserInterface {
    void close();

    boolean setPaintingDoc(SpenPaintingDoc paintingDoc, boolean isUpdate);

    void setZoomable(boolean enable);

    boolean isZoomable();

    /**
     * setZoom returns nothing, while the min and max bound setters below return a boolean result.
     */
    void setZoom(float cx, float cy, float zoomRatio);

    float getZoomRatio();

    boolean setMaxZoomRatio(float maxZoomRatio);

    float getMaxZoomRatio();

    boolean setMinZoomRatio(float minZoomRatio);

    float getMinZoomRatio();

    /**
     * SpenScrollBar and SpenSmartScaleGestureDetector each keep their own copy of the pan, fed
     * through their own setters.
     */
    void setPan(PointF point);

    PointF getPan();

    void setBlankColor(int color);

    int getBlankColor();

    void setPenChangeListener(SpenPenChangeListener listener);

    /**
     * Both setters take SpenTouchListener, so one object can serve either role.
     */
    void setPreTouchListener(SpenTouchListener listener);

    void setTouchListener(SpenTouchListener listener);

    void setLongPressListener(SpenLongPressListener listener);

    void setZoomListener(SpenZoomListener listener);

    void setPenDetachmentListener(SpenPenDetachmentListener listener);

    void setColorPickerListener(SpenColorPickerListener listener);

    /**
     * Replay progress goes to SpenLayeredReplayListener, whose progress call includes the layer
     * id.
     */
    void setReplayListener(SpenLayeredReplayListener listener);

    void update();

    /**
     * Undo and redo each take an array of SpenPaintingDoc.HistoryUpdateInfo, one element per step.
     */
    void updateUndo(SpenPaintingDoc.HistoryUpdateInfo[] userDataList);

    void updateRedo(SpenPaintingDoc.HistoryUpdateInfo[] userDataList);

    /**
     * The four captures return a Bitmap of the page at a scale, the visible view with or without
     * blank area, one layer at a scale, or a rectangle.
     */
    Bitmap capturePage(float scaleRatio, int option);

    Bitmap captureCurrentView(boolean isContainBlank);

    Bitmap captureLayer(float scaleRatio, int layerId);

    Bitmap captureRect(RectF rect);

    boolean setTransparentBackgroundImage(Bitmap bitmap, int wrappingMode);

    boolean setTransparentBackgroundColor(boolean set, int color);

    /**
     * One overload takes a wrapping mode; the other takes a destination rect inside a canvas of
     * the given width and height.
     */
    boolean setLayerBackgroundBitmap(int layerId, Bitmap bitmap, int wrappingMode);

    boolean setLayerBackgroundBitmap(int layerId, Bitmap bitmap, RectF dstRect, int canvasWidth, int canvasHeight);

    void setToolTipEnabled(boolean enable);

    boolean isToolTipEnabled();

    void cancelStroke();

    void commitStroke();

    boolean setForceStretchView(boolean set, int screenWidth, int screenHeight);

    /**
     * Each replay control call returns a boolean, and the state and duration are read back as
     * ints.
     */
    boolean startReplay();

    boolean stopReplay();

    boolean pauseReplay();

    boolean resumeReplay();

    int getReplayState();

    boolean setReplaySpeed(int speed);

    boolean setReplayPosition(int position);

    int getReplayDuration();

    void setRulerEnabled(boolean enable);

    boolean isRulerEnabled();

    /**
     * Matches SpenSmartScaleGestureDetector.enableHorizontalSmartScroll, where the response time
     * delays and spaces the steps and the velocity is divided by the zoom ratio.
     */
    void setHorizontalSmartScrollEnabled(boolean enable, Rect leftRegion, Rect rightRegion, int responseTime, int velocity);

    boolean isHorizontalSmartScrollEnabled();

    void setVerticalSmartScrollEnabled(boolean enable, Rect topRegion, Rect bottomRegion, int responseTime, int velocity);

    boolean isVerticalSmartScrollEnabled();

    void setMouseWheelZoomEnabled(boolean enable);

    /**
     * The margins are whole pixels per side; the result is a RectF.
     */
    RectF getValidRect(int leftMargin, int topMargin, int rightMargin, int bottomMargin);
}
