package com.samsung.android.sdk.pen.engine.writingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenSimpleInView;
import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener;
import com.samsung.android.sdk.pen.engine.writingview.document.SpenWritingDocument;
import com.samsung.android.sdk.pen.engine.writingview.document.SpenWritingPageDocDocument;

/**
 * Stands in for the pen SDK's writing view, which draws its document through the pen's native
 * engine. This plain stand-in draws and takes strokes with SpenSimpleInView (the page's background
 * and its strokes as plain lines), keeps the settings the screens give it, and zooms about a point
 * within its limits, telling the zoom listener. The delta is the view point where the page's
 * top-left corner stands; on an axis where the zoomed page is smaller than the view, the page
 * stands centred, whatever delta was asked, as the engine places it. Effects the engine adds (front-buffer rendering, haptic sound, prediction, hover scroll,
 * turning strokes into shapes, ink windows) are kept as flags and change nothing.
 */
public class SpenWritingView extends View {
    private final SpenSimpleInView mEngine;
    private SpenWritingDocument mDocument = null;
    private SpenZoomListener mZoomListener = null;
    private float mMinZoomScale = 0.05f;
    private float mMaxZoomScale = 3.0f;
    private int mColorTheme = 0;
    private boolean mHapticSoundEnabled = false;
    private boolean mFrontBufferRenderingEnabled = false;
    private boolean mInputMethodServiceInkWindowMode = false;
    private boolean mScrollable = true;
    private final Rect mMargin = new Rect();
    private Bitmap mContentBackground = null;

    public SpenWritingView(Context context) {
        this(context, null);
    }

    public SpenWritingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpenWritingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEngine = new SpenSimpleInView(context, this);
        mEngine.setMinZoomRatio(mMinZoomScale);
        mEngine.setMaxZoomRatio(mMaxZoomScale);
    }

    public void setDocument(SpenWritingDocument document) {
        mDocument = document;
        mEngine.setPageDoc(document instanceof SpenWritingPageDocDocument
                ? ((SpenWritingPageDocDocument) document).getPageDoc() : null, true);
        // A new page changes what the view lays out, so it is laid out again at the next frame.
        requestLayout();
    }

    public SpenWritingDocument getDocument() {
        return mDocument;
    }

    public void setToolTypeAction(int toolType, int action) {
        mEngine.setToolTypeAction(toolType, action);
    }

    public int getToolTypeAction(int toolType) {
        return mEngine.getToolTypeAction(toolType);
    }

    public void setPenSettingInfo(SpenSettingPenInfo info) {
        mEngine.setPenSettingInfo(info);
    }

    public SpenSettingPenInfo getPenSettingInfo() {
        return mEngine.getPenSettingInfo();
    }

    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
        mEngine.setRemoverSettingInfo(info);
    }

    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        return mEngine.getRemoverSettingInfo();
    }

    public void setColorPickerListener(SpenColorPickerListener listener) {
        mEngine.setColorPickerListener(listener);
    }

    public void setZoomListener(SpenZoomListener listener) {
        mZoomListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        mEngine.setZoomable(zoomable);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    public float getZoomScale() {
        return mEngine.getZoomRatio();
    }

    public float getMinZoomScale() {
        return mMinZoomScale;
    }

    public void setMinZoomScale(float scale) {
        mMinZoomScale = scale;
        mEngine.setMinZoomRatio(scale);
    }

    /**
     * Zooms about (pivotX, pivotY) in view coordinates, telling the listener of one step and its
     * end. A zoom's start is the user's gesture: the editors clear their own state before they
     * zoom from code.
     */
    public void setZoomScale(float scale, float pivotX, float pivotY) {
        mEngine.setZoom(pivotX, pivotY, scale);
        centrePage();
        if (mZoomListener != null) {
            PointF delta = getDelta();
            mZoomListener.onZoom(getZoomScale(), pivotX, pivotY);
            mZoomListener.onZoom(delta.x, delta.y, getZoomScale(), pivotX, pivotY);
            mZoomListener.onZoomFinished(getZoomScale(), pivotX, pivotY);
        }
    }

    public PointF getDelta() {
        PointF pan = mEngine.getPan();
        return new PointF(-pan.x * getZoomScale(), -pan.y * getZoomScale());
    }

    public void setDelta(PointF delta) {
        if (mScrollable) {
            mEngine.setPan(new PointF(-delta.x / getZoomScale(), -delta.y / getZoomScale()));
            centrePage();
        }
    }

    private void centrePage() {
        float zoom = getZoomScale();
        PointF pan = mEngine.getPan();
        float width = mEngine.getCanvasWidth() * zoom;
        float height = mEngine.getCanvasHeight() * zoom;
        if (width < getWidth()) {
            pan.x = -(getWidth() - width) / 2 / zoom;
        }
        if (height < getHeight()) {
            pan.y = -(getHeight() - height) / 2 / zoom;
        }
        mEngine.setPan(pan);
    }

    public void setMargin(float left, float top, float right, float bottom) {
        mMargin.set((int) left, (int) top, (int) right, (int) bottom);
        invalidate();
    }

    public void setContentScale(float scale) {
        mEngine.setZoom(0, 0, scale);
        centrePage();
    }

    public void setContentBackgroundBitmap(Bitmap bitmap, int mode, int offsetX, int offsetY, boolean update) {
        mContentBackground = bitmap;
        mEngine.setTransparentBackgroundImage(bitmap, mode);
    }

    /**
     * The image tiled under the content background, showing through its transparent pixels.
     */
    public void setContentTransparentBackgroundImage(Bitmap bitmap, int mode, int option) {
        Bitmap layered = Bitmap.createBitmap(mContentBackground.getWidth(), mContentBackground.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layered);
        Paint tiles = new Paint();
        tiles.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawPaint(tiles);
        canvas.drawBitmap(mContentBackground, 0, 0, null);
        mEngine.setTransparentBackgroundImage(layered, mode);
    }

    /**
     * The page area bounds drawn into a width x height bitmap with the capture option bits.
     */
    public Bitmap captureContent(Rect bounds, int width, int height, int option) {
        return mEngine.captureArea(bounds, width, height, option);
    }

    public void setToolTipEnabled(boolean enabled) {
        mEngine.setToolTipEnabled(enabled);
    }

    public boolean isToolTipEnabled() {
        return mEngine.isToolTipEnabled();
    }

    public void setHapticSoundEnabled(boolean enabled) {
        mHapticSoundEnabled = enabled;
    }

    public boolean isHapticSoundEnabled() {
        return mHapticSoundEnabled;
    }

    public void setFrontBufferRenderingEnabled(boolean enabled) {
        mFrontBufferRenderingEnabled = enabled;
    }

    public boolean isFrontBufferRenderingEnabled() {
        return mFrontBufferRenderingEnabled;
    }

    public void setInputMethodServiceInkWindowMode(boolean mode) {
        mInputMethodServiceInkWindowMode = mode;
    }

    public boolean isInputMethodServiceInkWindowMode() {
        return mInputMethodServiceInkWindowMode;
    }

    public void setColorTheme(int theme) {
        mColorTheme = theme;
        invalidate();
    }

    public int getColorTheme() {
        return mColorTheme;
    }

    public void setPredictionEnabled(boolean enabled) {
    }

    public void setHoverScrollEnabled(boolean enabled) {
    }

    public void setHoldLongPressEnabled(boolean enabled) {
    }

    public void setStrokeToShapeEnabled(boolean enabled) {
    }

    public void onTrimMemory(int level) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mEngine.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(mMargin.left, mMargin.top);
        mEngine.onDraw(canvas);
        canvas.restore();
    }

    public void close() {
        mEngine.close();
        mDocument = null;
    }
}
