package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseIntArray;
import android.view.Surface;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Stands in for the pen SDK's native painting engine behind SpenPaintingSurfaceView (its Native_*
 * methods), which is not in the app. It is a Robolectric shadow: the engine's state lives here per
 * handle. It keeps the pen, eraser, tool actions, zoom, pan and blank color, shows the painting
 * fitted to the view, and tells the view each zoom or pan change through the view's onZoom, as the
 * engine does. It paints no strokes: touches are taken and dropped, and captures are the blank
 * color (background options) or transparent.
 */
@Implements(value = SpenPaintingSurfaceView.class, isInAndroidSdk = false)
public class ShadowSpenPaintingSurfaceView extends ShadowSurfaceView {
    private static final class Engine {
        SpenPaintingSurfaceView view;
        String penStyle = "com.samsung.android.sdk.pen.pen.preload.InkPen";
        int penColor = Color.BLACK;
        float penSize = 10;
        boolean penCurve = true;
        String advancedSetting = "";
        boolean eraserEnabled = false;
        int eraserType = 0;
        float eraserSize = 20;
        int blankColor = Color.LTGRAY;
        boolean zoomable = true;
        float zoom = 1;
        float minZoom = 0.5f;
        float maxZoom = 3;
        final PointF pan = new PointF();
        int screenWidth = 0;
        int screenHeight = 0;
        SpenPaintingDoc doc = null;
        final SparseIntArray toolTypeActions = new SparseIntArray();
    }

    private static final HashMap<Long, Engine> sEngines = new HashMap<Long, Engine>();
    private static long sNextHandle = 1;

    private static Engine engine(long handle) {
        Engine engine = sEngines.get(handle);
        return engine != null ? engine : new Engine();
    }

    /**
     * Calls the view's onZoom as the engine reports a new zoom or pan.
     */
    private static void notifyZoom(Engine engine) {
        if (engine.view == null) {
            return;
        }
        try {
            Method onZoom = SpenPaintingSurfaceView.class.getDeclaredMethod("onZoom", float.class, float.class, float.class);
            onZoom.setAccessible(true);
            onZoom.invoke(engine.view, engine.pan.x, engine.pan.y, engine.zoom);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fit(Engine engine) {
        if (engine.doc == null || engine.screenWidth <= 0 || engine.screenHeight <= 0) {
            return;
        }
        engine.zoom = Math.min((float) engine.screenWidth / engine.doc.getWidth(), (float) engine.screenHeight / engine.doc.getHeight());
        engine.minZoom = Math.min(engine.minZoom, engine.zoom);
        engine.pan.set(0, 0);
        notifyZoom(engine);
    }

    @Implementation
    protected static long Native_init() {
        synchronized (sEngines) {
            long handle = sNextHandle++;
            sEngines.put(handle, new Engine());
            return handle;
        }
    }

    @Implementation
    protected static boolean Native_construct(long handle, Context context, SpenPaintingSurfaceView view) {
        engine(handle).view = view;
        return sEngines.containsKey(handle);
    }

    @Implementation
    protected static void Native_finalize(long handle) {
        synchronized (sEngines) {
            sEngines.remove(handle);
        }
    }

    @Implementation
    protected static boolean Native_setResolution(long handle, int width, int height) {
        return true;
    }

    @Implementation
    protected static void Native_setScreenSize(long handle, int width, int height) {
        Engine engine = engine(handle);
        boolean changed = engine.screenWidth != width || engine.screenHeight != height;
        engine.screenWidth = width;
        engine.screenHeight = height;
        if (changed) {
            fit(engine);
        }
    }

    @Implementation
    protected static boolean Native_surfaceCreated(long handle, Surface surface) {
        return true;
    }

    @Implementation
    protected static boolean Native_surfaceChanged(long handle, Surface surface, int width, int height) {
        return true;
    }

    @Implementation
    protected static boolean Native_setPaintingDoc(long handle, SpenPaintingDoc doc, boolean useAlpha) {
        Engine engine = engine(handle);
        engine.doc = doc;
        fit(engine);
        return true;
    }

    @Implementation
    protected static String Native_getPenStyle(long handle) {
        return engine(handle).penStyle;
    }

    @Implementation
    protected static boolean Native_setPenStyle(long handle, String name) {
        engine(handle).penStyle = name;
        return true;
    }

    @Implementation
    protected static int Native_getPenColor(long handle) {
        return engine(handle).penColor;
    }

    @Implementation
    protected static void Native_setPenColor(long handle, int color) {
        engine(handle).penColor = color;
    }

    @Implementation
    protected static float Native_getPenSize(long handle) {
        return engine(handle).penSize;
    }

    @Implementation
    protected static void Native_setPenSize(long handle, float size) {
        engine(handle).penSize = size;
    }

    @Implementation
    protected static boolean Native_isPenCurve(long handle) {
        return engine(handle).penCurve;
    }

    @Implementation
    protected static void Native_enablePenCurve(long handle, boolean curve) {
        engine(handle).penCurve = curve;
    }

    @Implementation
    protected static String Native_getAdvancedPenSetting(long handle) {
        return engine(handle).advancedSetting;
    }

    @Implementation
    protected static void Native_setAdvancedPenSetting(long handle, String setting) {
        engine(handle).advancedSetting = setting;
    }

    @Implementation
    protected static boolean Native_setEraserEnabled(long handle, String penName, boolean eraser) {
        engine(handle).eraserEnabled = eraser;
        return true;
    }

    @Implementation
    protected static boolean Native_isEraserEnabled(long handle) {
        return engine(handle).eraserEnabled;
    }

    @Implementation
    protected static int Native_getEraserType(long handle) {
        return engine(handle).eraserType;
    }

    @Implementation
    protected static void Native_setEraserType(long handle, int type) {
        engine(handle).eraserType = type;
    }

    @Implementation
    protected static float Native_getEraserSize(long handle) {
        return engine(handle).eraserSize;
    }

    @Implementation
    protected static void Native_setEraserSize(long handle, float size) {
        engine(handle).eraserSize = size;
    }

    @Implementation
    protected static int Native_getBlankColor(long handle) {
        return engine(handle).blankColor;
    }

    @Implementation
    protected static void Native_setBlankColor(long handle, int color) {
        engine(handle).blankColor = color;
    }

    @Implementation
    protected static void Native_setToolTypeAction(long handle, int toolType, int action) {
        engine(handle).toolTypeActions.put(toolType, action);
    }

    @Implementation
    protected static int Native_getToolTypeAction(long handle, int toolType) {
        return engine(handle).toolTypeActions.get(toolType, 0);
    }

    @Implementation
    protected static boolean Native_isZoomable(long handle) {
        return engine(handle).zoomable;
    }

    @Implementation
    protected static void Native_enableZoom(long handle, boolean zoomable) {
        engine(handle).zoomable = zoomable;
    }

    @Implementation
    protected static float Native_getZoomRatio(long handle) {
        return engine(handle).zoom;
    }

    @Implementation
    protected static boolean Native_setMaxZoomRatio(long handle, float ratio) {
        Engine engine = engine(handle);
        if (ratio < engine.minZoom) {
            return false;
        }
        engine.maxZoom = ratio;
        return true;
    }

    @Implementation
    protected static float Native_getMaxZoomRatio(long handle) {
        return engine(handle).maxZoom;
    }

    @Implementation
    protected static boolean Native_setMinZoomRatio(long handle, float ratio) {
        Engine engine = engine(handle);
        if (ratio <= 0 || ratio > engine.maxZoom) {
            return false;
        }
        engine.minZoom = ratio;
        return true;
    }

    @Implementation
    protected static float Native_getMinZoomRatio(long handle) {
        return engine(handle).minZoom;
    }

    /**
     * The zoom stays within the limits, and the canvas point under (cx, cy) stays where it is.
     */
    @Implementation
    protected static void Native_setZoom(long handle, float cx, float cy, float ratio) {
        Engine engine = engine(handle);
        if (!engine.zoomable) {
            return;
        }
        float zoom = Math.max(engine.minZoom, Math.min(ratio, engine.maxZoom));
        float pointX = engine.pan.x + cx / engine.zoom;
        float pointY = engine.pan.y + cy / engine.zoom;
        engine.zoom = zoom;
        engine.pan.set(Math.max(pointX - cx / zoom, 0), Math.max(pointY - cy / zoom, 0));
        notifyZoom(engine);
    }

    @Implementation
    protected static void Native_getPan(long handle, PointF point) {
        point.set(engine(handle).pan);
    }

    @Implementation
    protected static void Native_setPan(long handle, float x, float y, boolean moveTo) {
        Engine engine = engine(handle);
        engine.pan.set(Math.max(x, 0), Math.max(y, 0));
        notifyZoom(engine);
    }

    @Implementation
    protected static boolean Native_onTouch(long handle, android.view.MotionEvent event, int toolType) {
        return true;
    }

    private static boolean fill(Engine engine, Bitmap bitmap, boolean background) {
        if (bitmap == null) {
            return false;
        }
        new Canvas(bitmap).drawColor(background ? engine.blankColor : Color.TRANSPARENT);
        return true;
    }

    @Implementation
    protected static boolean Native_captureCurrentView(long handle, Bitmap bitmap, boolean isContainBlank) {
        return fill(engine(handle), bitmap, isContainBlank);
    }

    @Implementation
    protected static boolean Native_capturePage(long handle, Bitmap bitmap, int option) {
        return fill(engine(handle), bitmap, (option & SpenPaintingSurfaceView.CAPTURE_BACKGROUND_COLOR) != 0);
    }

    @Implementation
    protected static boolean Native_captureRect(long handle, Bitmap bitmap, RectF rect) {
        return fill(engine(handle), bitmap, false);
    }

    @Implementation
    protected static boolean Native_captureLayer(long handle, Bitmap bitmap, int layerId) {
        return fill(engine(handle), bitmap, false);
    }

    /**
     * Nothing is painted, so the valid area is the whole painting inside the margins.
     */
    @Implementation
    protected static RectF Native_GetValidRect(long handle, Bitmap bitmap, int left, int top, int right, int bottom) {
        return new RectF(left, top, bitmap.getWidth() - right, bitmap.getHeight() - bottom);
    }

    @Implementation
    protected static boolean Native_setTransparentBackgroundImage(long handle, Bitmap bitmap, int wrappingMode) {
        return true;
    }

    @Implementation
    protected static boolean Native_setTransparentBackgroundColor(long handle, boolean set, int color) {
        return true;
    }

    @Implementation
    protected static boolean Native_setLayerBackgroundBitmap(long handle, int layerId, Bitmap bitmap, int wrappingMode) {
        return true;
    }

    @Implementation
    protected static boolean Native_setLayerBackgroundBitmap(long handle, int layerId, Bitmap bitmap, RectF dstRect,
            int canvasWidth, int canvasHeight) {
        return true;
    }

    @Implementation
    protected static boolean Native_setForceStretchView(long handle, boolean set, int width, int height) {
        return true;
    }

    @Implementation
    protected static boolean Native_updateUndo(long handle, SpenPaintingDoc.HistoryUpdateInfo[] userData, int count) {
        return true;
    }

    @Implementation
    protected static boolean Native_updateRedo(long handle, SpenPaintingDoc.HistoryUpdateInfo[] userData, int count) {
        return true;
    }
}
