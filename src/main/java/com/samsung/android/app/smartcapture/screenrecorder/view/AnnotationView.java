package com.samsung.android.app.smartcapture.screenrecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer the user draws on while recording: an overlay window over the recorded area (the top
 * half in top-only recording) that keeps each stroke with its colour and size, with undo and redo.
 * The listener hears whether undo and redo are possible after each change.
 */
public class AnnotationView {
    private final Context mContext;
    private final WindowManager mWindowManager;
    private final DrawingView mDrawingView;
    private AnnotationViewListener mListener;
    private boolean mShown;
    private boolean mRecordTopOnly;
    private boolean mUserUsedDrawing;
    private int mPenColor = Color.RED;
    private float mPenSize = 50.0f;
    private final List<Stroke> mStrokes = new ArrayList<>();
    private final List<Stroke> mRedoStrokes = new ArrayList<>();

    private static final class Stroke {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public AnnotationView(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDrawingView = new DrawingView(context);
    }

    public void setAnnotationViewListener(AnnotationViewListener listener) {
        mListener = listener;
    }

    public void setRecordTopOnly(boolean recordTopOnly) {
        mRecordTopOnly = recordTopOnly;
    }

    /** true while the drawing layer is shown. */
    public boolean getVisibility() {
        return mShown;
    }

    public void show() {
        if (mShown) {
            return;
        }
        Point size = DeviceUtils.getRealScreenSize(mContext);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                mRecordTopOnly ? size.y / 2 : WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = android.view.Gravity.TOP;
        params.setTitle("ScreenRecorderAnnotation");
        mWindowManager.addView(mDrawingView, params);
        mShown = true;
    }

    public void hide() {
        if (!mShown) {
            return;
        }
        mWindowManager.removeView(mDrawingView);
        mShown = false;
    }

    /** Hides the layer and forgets every stroke. */
    public void removeAnnotationView() {
        hide();
        mStrokes.clear();
        mRedoStrokes.clear();
        notifyUndoRedo();
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    public void setPenSize(int penSize) {
        mPenSize = penSize;
    }

    /** Applies the current colour and size to the strokes drawn from now on. */
    public void setPenSetting() {
        mDrawingView.invalidate();
    }

    public boolean isUserUsedDrawing() {
        return mUserUsedDrawing;
    }

    public void setUndo() {
        if (!mStrokes.isEmpty()) {
            mRedoStrokes.add(mStrokes.remove(mStrokes.size() - 1));
            mDrawingView.invalidate();
            notifyUndoRedo();
        }
    }

    public void setRedo() {
        if (!mRedoStrokes.isEmpty()) {
            mStrokes.add(mRedoStrokes.remove(mRedoStrokes.size() - 1));
            mDrawingView.invalidate();
            notifyUndoRedo();
        }
    }

    private void notifyUndoRedo() {
        if (mListener != null) {
            mListener.onUndoable(!mStrokes.isEmpty());
            mListener.onRedoable(!mRedoStrokes.isEmpty());
        }
    }

    private final class DrawingView extends View {
        private Stroke mCurrent;

        DrawingView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mCurrent = new Stroke();
                    mCurrent.paint.setStyle(Paint.Style.STROKE);
                    mCurrent.paint.setStrokeCap(Paint.Cap.ROUND);
                    mCurrent.paint.setStrokeJoin(Paint.Join.ROUND);
                    mCurrent.paint.setColor(mPenColor);
                    mCurrent.paint.setStrokeWidth(Math.max(1.0f, mPenSize / 5.0f));
                    mCurrent.path.moveTo(event.getX(), event.getY());
                    mStrokes.add(mCurrent);
                    mRedoStrokes.clear();
                    mUserUsedDrawing = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mCurrent != null) {
                        mCurrent.path.lineTo(event.getX(), event.getY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mCurrent != null) {
                        mCurrent.path.lineTo(event.getX(), event.getY());
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    mCurrent = null;
                    notifyUndoRedo();
                    break;
                default:
                    break;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Stroke stroke : mStrokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }
        }
    }
}
