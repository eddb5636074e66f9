package com.samsung.android.app.smartcapture.screenrecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;

/**
 * In top-only (flex mode) recording, outlines the recorded top half of the screen with a line in
 * an overlay window that takes no touches.
 */
public class RecordedAreaBoundary {
    private final Context mContext;
    private final WindowManager mWindowManager;
    private View mBoundaryView;

    public RecordedAreaBoundary(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void init() {
        if (mBoundaryView != null) {
            return;
        }
        Point size = DeviceUtils.getRealScreenSize(mContext);
        mBoundaryView = new BoundaryView(mContext);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                size.y / 2, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        params.setTitle("ScreenRecorderBoundary");
        mWindowManager.addView(mBoundaryView, params);
    }

    /** Draws the line again, with the colours of the current (day or night) theme. */
    public void reDrawBoundary() {
        if (mBoundaryView != null) {
            mBoundaryView.invalidate();
        }
    }

    public void remove() {
        if (mBoundaryView != null) {
            mWindowManager.removeView(mBoundaryView);
            mBoundaryView = null;
        }
    }

    private static final class BoundaryView extends View {
        private final Paint mPaint = new Paint();

        BoundaryView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(4.0f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPaint.setColor(DeviceUtils.isNightMode(getContext()) ? 0xFFFFFFFF : 0xFF3E91FF);
            canvas.drawRect(2.0f, 2.0f, getWidth() - 2.0f, getHeight() - 2.0f, mPaint);
        }
    }
}
