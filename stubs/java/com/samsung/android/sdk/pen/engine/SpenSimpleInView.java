package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

import java.util.ArrayList;

/**
 * Stands in for the pen SDK's in-view, which draws through the pen's native engine. This plain
 * stand-in keeps the view's settings, zoom and pan, and the page it shows; it paints the page's
 * background and its strokes as plain lines of the stroke's color and size, adds a stroke to the
 * page for each touch of a tool type whose action is the pen (2), removes the strokes an eraser or
 * remover touch (actions 3, 4, 7, 8) crosses, and commits each change to the page's history.
 * As the native engine, which shares the page, it paints the view again when the page's objects
 * change (an undo, redo or clear of the page): it hears the page's history, and before each frame
 * it checks them against the ones it last painted.
 */
public class SpenSimpleInView implements SpenSimpleInViewInterface {
    private static final int ACTION_PEN = 2;

    private final Context mContext;
    private final View mHost;
    private SpenPageDoc mPageDoc = null;
    private SpenSettingPenInfo mPenInfo = new SpenSettingPenInfo();
    private SpenSettingEraserInfo mEraserInfo = new SpenSettingEraserInfo();
    private SpenSettingRemoverInfo mRemoverInfo = new SpenSettingRemoverInfo();
    private SpenSettingSelectionInfo mSelectionInfo = new SpenSettingSelectionInfo();
    private final SparseIntArray mToolTypeActions = new SparseIntArray();
    private float mZoom = 1;
    private float mMinZoom = 1;
    private float mMaxZoom = 3;
    private boolean mZoomable = true;
    private final PointF mPan = new PointF();
    private int mBlankColor = Color.LTGRAY;
    private boolean mScrollBarEnabled = true;
    private boolean mToolTipEnabled = false;
    private Bitmap mTransparentImage = null;
    private boolean mTransparentColorSet = false;
    private int mTransparentColor = 0;
    private SpenControlBase mControl = null;
    private SpenControlListener mControlListener = null;
    private SpenPenChangeListener mPenChangeListener = null;
    private SpenEraserChangeListener mEraserChangeListener = null;
    private SpenRemoverChangeListener mRemoverChangeListener = null;
    private SpenSelectionChangeListener mSelectionChangeListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenZoomListener mZoomListener = null;
    private SpenSetPageDocListener mSetPageDocListener = null;
    private final ArrayList<PointF> mStrokePoints = new ArrayList<PointF>();
    private ArrayList<SpenObjectBase> mPaintedObjects = null;
    // A step committed to the page from outside (an erase-all) shows at once, frame or not.
    private final SpenPageDoc.HistoryListener mPageChanges = new SpenPageDoc.HistoryListener() {
        @Override
        public void onCommit(SpenPageDoc page) {
            redraw();
        }

        @Override
        public void onUndoable(SpenPageDoc page, boolean undoable) {
            redraw();
        }

        @Override
        public void onRedoable(SpenPageDoc page, boolean redoable) {
            redraw();
        }
    };

    public SpenSimpleInView(Context context, View host) {
        mContext = context;
        mHost = host;
        mToolTypeActions.put(MotionEvent.TOOL_TYPE_FINGER, ACTION_PEN);
        mToolTypeActions.put(MotionEvent.TOOL_TYPE_STYLUS, ACTION_PEN);
        mToolTypeActions.put(MotionEvent.TOOL_TYPE_ERASER, 3);
        mToolTypeActions.put(MotionEvent.TOOL_TYPE_MOUSE, ACTION_PEN);
        host.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (mPageDoc != null && !mPageDoc.getObjectList().equals(mPaintedObjects)) {
                redraw();
            }
            return true;
        });
    }

    private void redraw() {
        if (mHost != null) {
            mHost.invalidate();
        }
    }

    private PointF toPage(float x, float y) {
        return new PointF(x / mZoom + mPan.x, y / mZoom + mPan.y);
    }

    @Override
    public void setPenSettingInfo(SpenSettingPenInfo info) {
        if (info != null) {
            mPenInfo = new SpenSettingPenInfo(info);
            if (mPenChangeListener != null) {
                mPenChangeListener.onChanged(info);
            }
        }
    }

    @Override
    public SpenSettingPenInfo getPenSettingInfo() {
        return new SpenSettingPenInfo(mPenInfo);
    }

    @Override
    public void setBackgroundColorChangeListener(Object object, SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
    }

    @Override
    public void setEraserSettingInfo(SpenSettingEraserInfo info) {
        if (info != null) {
            mEraserInfo = info;
            if (mEraserChangeListener != null) {
                mEraserChangeListener.onChanged(info);
            }
        }
    }

    @Override
    public SpenSettingEraserInfo getEraserSettingInfo() {
        return mEraserInfo;
    }

    @Override
    public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
        if (info != null) {
            mRemoverInfo = info;
            if (mRemoverChangeListener != null) {
                mRemoverChangeListener.onChanged(info);
            }
        }
    }

    @Override
    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        return mRemoverInfo;
    }

    @Override
    public void setSelectionSettingInfo(SpenSettingSelectionInfo info) {
        if (info != null) {
            mSelectionInfo = info;
            if (mSelectionChangeListener != null) {
                mSelectionChangeListener.onChanged(info);
            }
        }
    }

    @Override
    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        return mSelectionInfo;
    }

    @Override
    public void setToolTypeAction(int toolType, int action) {
        mToolTypeActions.put(toolType, action);
    }

    @Override
    public int getToolTypeAction(int toolType) {
        return mToolTypeActions.get(toolType, 0);
    }

    @Override
    public int getCanvasWidth() {
        return mPageDoc == null ? 0 : mPageDoc.getWidth();
    }

    @Override
    public int getCanvasHeight() {
        return mPageDoc == null ? 0 : mPageDoc.getHeight();
    }

    @Override
    public void closeControl() {
        if (mControl != null) {
            SpenControlBase control = mControl;
            mControl = null;
            control.close();
        }
    }

    @Override
    public boolean setPageDoc(SpenPageDoc pageDoc, boolean flush) {
        if (mPageDoc != null) {
            mPageDoc.deregisterHistoryListener(mPageChanges);
        }
        mPageDoc = pageDoc;
        if (pageDoc != null) {
            pageDoc.registerHistoryListener(mPageChanges);
        }
        redraw();
        if (pageDoc != null && mSetPageDocListener != null) {
            mSetPageDocListener.onCompleted(pageDoc);
        }
        return pageDoc != null;
    }

    @Override
    public int getBlankColor() {
        return mBlankColor;
    }

    @Override
    public void setBlankColor(int color) {
        mBlankColor = color;
        redraw();
    }

    @Override
    public PointF getFrameStartPosition() {
        return new PointF(0, 0);
    }

    @Override
    public float getMaxZoomRatio() {
        return mMaxZoom;
    }

    @Override
    public float getMinZoomRatio() {
        return mMinZoom;
    }

    @Override
    public boolean setMaxZoomRatio(float max) {
        if (max < mMinZoom) {
            return false;
        }
        mMaxZoom = max;
        return true;
    }

    @Override
    public boolean setMinZoomRatio(float min) {
        if (min <= 0 || min > mMaxZoom) {
            return false;
        }
        mMinZoom = min;
        return true;
    }

    @Override
    public PointF getPan() {
        return new PointF(mPan.x, mPan.y);
    }

    @Override
    public void setPan(PointF pan) {
        mPan.set(pan.x, pan.y);
        redraw();
        if (mZoomListener != null) {
            mZoomListener.onZoom(mPan.x, mPan.y, mZoom);
        }
    }

    @Override
    public float getZoomRatio() {
        return mZoom;
    }

    /**
     * The zoom is kept within the limits, and the page point under (pointX, pointY) stays put.
     */
    @Override
    public void setZoom(float pointX, float pointY, float zoom) {
        if (!mZoomable) {
            return;
        }
        float ratio = Math.max(mMinZoom, Math.min(zoom, mMaxZoom));
        PointF fixed = toPage(pointX, pointY);
        mZoom = ratio;
        mPan.set(fixed.x - pointX / ratio, fixed.y - pointY / ratio);
        redraw();
        if (mZoomListener != null) {
            mZoomListener.onZoom(mPan.x, mPan.y, mZoom);
        }
    }

    @Override
    public boolean isZoomable() {
        return mZoomable;
    }

    @Override
    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
    }

    @Override
    public void setDoubleTapZoomable(boolean enable) {
    }

    @Override
    public boolean isScrollBarEnabled() {
        return mScrollBarEnabled;
    }

    @Override
    public void setScrollBarEnabled(boolean enabled) {
        mScrollBarEnabled = enabled;
    }

    @Override
    public boolean isToolTipEnabled() {
        return mToolTipEnabled;
    }

    @Override
    public void setToolTipEnabled(boolean enabled) {
        mToolTipEnabled = enabled;
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPreTouchListener != null && mPreTouchListener.onTouch(mHost, event)) {
            return true;
        }
        int action = getToolTypeAction(event.getToolType(0));
        if (mPageDoc != null) {
            if (action == ACTION_PEN) {
                drawStroke(event);
            } else if (action == 3 || action == 4 || action == 7 || action == 8) {
                erase(event);
            }
        }
        if (mTouchListener != null) {
            mTouchListener.onTouch(mHost, event);
        }
        return true;
    }

    private void drawStroke(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                closeControl();
                mStrokePoints.clear();
                mStrokePoints.add(toPage(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    mStrokePoints.add(toPage(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                mStrokePoints.add(toPage(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                mStrokePoints.add(toPage(event.getX(), event.getY()));
                SpenObjectStroke stroke = new SpenObjectStroke(mPenInfo.name,
                        mStrokePoints.toArray(new PointF[0]), null, null);
                stroke.setColor(mPenInfo.color);
                stroke.setPenSize(mPenInfo.size);
                stroke.setCurveEnabled(mPenInfo.isCurvable);
                stroke.setAdvancedPenSetting(mPenInfo.advancedSetting);
                mPageDoc.appendObject(stroke);
                mPageDoc.commitHistory(null);
                mStrokePoints.clear();
                break;
            case MotionEvent.ACTION_CANCEL:
                mStrokePoints.clear();
                break;
            default:
                break;
        }
        redraw();
    }

    private void erase(MotionEvent event) {
        PointF point = toPage(event.getX(), event.getY());
        float radius = Math.max(mEraserInfo.size, mRemoverInfo.size) / 2;
        RectF area = new RectF(point.x - radius, point.y - radius, point.x + radius, point.y + radius);
        ArrayList<SpenObjectBase> touched = mPageDoc.findObjectInRect(SpenObjectBase.TYPE_STROKE, area, true);
        for (SpenObjectBase object : touched) {
            mPageDoc.removeObject(object);
        }
        if (!touched.isEmpty()) {
            mPageDoc.commitHistory(null);
            redraw();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(mBlankColor);
        if (mPageDoc == null) {
            return;
        }
        canvas.save();
        canvas.scale(mZoom, mZoom);
        canvas.translate(-mPan.x, -mPan.y);
        drawPage(canvas, 0x11000111);
        canvas.restore();
        mPaintedObjects = mPageDoc.getObjectList();
        if (mStrokePoints.size() > 1) {
            canvas.save();
            canvas.scale(mZoom, mZoom);
            canvas.translate(-mPan.x, -mPan.y);
            canvas.drawPath(path(mStrokePoints.toArray(new PointF[0])), paint(mPenInfo.color, mPenInfo.size));
            canvas.restore();
        }
    }

    private static Paint paint(int color, float size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    private static Path path(PointF[] points) {
        Path path = new Path();
        if (points == null || points.length == 0) {
            return path;
        }
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
        return path;
    }

    /**
     * Paints the page in page coordinates: 0x10000000 its background color, 0x01000000 its
     * background image, the low bits its strokes.
     */
    private void drawPage(Canvas canvas, int option) {
        RectF page = new RectF(0, 0, mPageDoc.getWidth(), mPageDoc.getHeight());
        if ((option & 0x10000000) != 0) {
            Paint background = new Paint();
            background.setColor(mTransparentColorSet ? mTransparentColor : mPageDoc.getBackgroundColor());
            canvas.drawRect(page, background);
        }
        Bitmap image = mTransparentImage != null ? mTransparentImage : mPageDoc.getBackgroundImage();
        if ((option & 0x01000000) != 0 && image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, null, page, null);
        }
        if ((option & 0x00000111) != 0) {
            for (SpenObjectBase object : mPageDoc.getObjectList()) {
                if (object instanceof SpenObjectStroke && object.isVisible()) {
                    SpenObjectStroke stroke = (SpenObjectStroke) object;
                    canvas.drawPath(path(stroke.getPoints()), paint(stroke.getColor(), stroke.getPenSize()));
                }
            }
        }
    }

    @Override
    public Bitmap capturePage(float scaleRatio, int option) {
        if (mPageDoc == null) {
            return null;
        }
        int width = Math.max((int) (mPageDoc.getWidth() * scaleRatio), 1);
        int height = Math.max((int) (mPageDoc.getHeight() * scaleRatio), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scaleRatio, scaleRatio);
        drawPage(canvas, option);
        return bitmap;
    }

    /**
     * The page area bounds (page coordinates) drawn into a width x height bitmap with the capture
     * option bits; null without a page or with an empty area.
     */
    public Bitmap captureArea(android.graphics.Rect bounds, int width, int height, int option) {
        if (mPageDoc == null || bounds == null || bounds.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) width / bounds.width(), (float) height / bounds.height());
        canvas.translate(-bounds.left, -bounds.top);
        drawPage(canvas, option);
        return bitmap;
    }

    @Override
    public Bitmap captureCurrentView(boolean isIncludeBlank) {
        int width = Math.max(mHost.getWidth(), 1);
        int height = Math.max(mHost.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (!isIncludeBlank) {
            canvas.scale(mZoom, mZoom);
            canvas.translate(-mPan.x, -mPan.y);
            if (mPageDoc != null) {
                drawPage(canvas, 0x11000111);
            }
        } else {
            onDraw(canvas);
        }
        return bitmap;
    }

    @Override
    public ArrayList<SpenObjectBase> findObjectInRect(int type, RectF rect, boolean allAreas) {
        return mPageDoc == null ? new ArrayList<SpenObjectBase>() : mPageDoc.findObjectInRect(type, rect, allAreas);
    }

    @Override
    public boolean setTransparentBackgroundImage(Bitmap bitmap, int mode) {
        mTransparentImage = bitmap;
        redraw();
        return true;
    }

    @Override
    public boolean setTransparentBackgroundColor(boolean enable, int color) {
        mTransparentColorSet = enable;
        mTransparentColor = color;
        redraw();
        return true;
    }

    @Override
    public boolean setForceStretchView(boolean enable, int width, int height) {
        return false;
    }

    @Override
    public void semSetPointerIcon(int type, PointerIcon icon) {
        if (type == MotionEvent.TOOL_TYPE_MOUSE || type == MotionEvent.TOOL_TYPE_STYLUS) {
            mHost.setPointerIcon(icon);
        }
    }

    @Override
    public void update() {
        redraw();
    }

    @Override
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] infoArray) {
        redraw();
    }

    @Override
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] infoArray) {
        redraw();
    }

    @Override
    public void cancelStroke() {
        mStrokePoints.clear();
        redraw();
    }

    @Override
    public void setView(View view) {
    }

    @Override
    public void setControl(SpenControlBase control) {
        closeControl();
        mControl = control;
        if (control != null) {
            control.setListener(mControlListener);
            if (mHost.getParent() instanceof ViewGroup && control.getParent() == null) {
                ((ViewGroup) mHost.getParent()).addView(control);
            }
        }
    }

    @Override
    public SpenControlBase getControl() {
        return mControl;
    }

    @Override
    public void setControlListener(SpenControlListener listener) {
        mControlListener = listener;
        if (mControl != null) {
            mControl.setListener(listener);
        }
    }

    @Override
    public void setColorPickerListener(SpenColorPickerListener listener) {
    }

    @Override
    public void setEraserChangeListener(SpenEraserChangeListener listener) {
        mEraserChangeListener = listener;
    }

    @Override
    public void setLongPressListener(SpenLongPressListener listener) {
    }

    @Override
    public void setPenChangeListener(SpenPenChangeListener listener) {
        mPenChangeListener = listener;
    }

    @Override
    public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
    }

    @Override
    public void setPreTouchListener(SpenTouchListener listener) {
        mPreTouchListener = listener;
    }

    @Override
    public void setRemoverChangeListener(SpenRemoverChangeListener listener) {
        mRemoverChangeListener = listener;
    }

    @Override
    public void setSelectionChangeListener(SpenSelectionChangeListener listener) {
        mSelectionChangeListener = listener;
    }

    @Override
    public void setSetPageDocListener(SpenSetPageDocListener listener) {
        mSetPageDocListener = listener;
    }

    @Override
    public void setTouchListener(SpenTouchListener listener) {
        mTouchListener = listener;
    }

    @Override
    public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
    }

    @Override
    public void setZoomListener(SpenZoomListener listener) {
        mZoomListener = listener;
    }

    @Override
    public void close() {
        mPageDoc = null;
        mControl = null;
        mStrokePoints.clear();
    }
}
