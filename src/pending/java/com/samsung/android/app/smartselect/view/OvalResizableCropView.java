/*
 * Resizable crop screen that draws an oval inside the crop rectangle. The constructor records a
 * screen log. initView runs the base setup, builds the stroke paints, inflates the layout and
 * wires the confirm button. The button sends the rectangle, its outline points and a resource
 * downscale rate to the listener, plays the capture sound and logs analytics. onDraw strokes the
 * oval, dims everything outside it and then draws the rectangle outline and thirds grid. onDraw
 * and setCropHandlePosition both depend on initView having run first.
 */
package com.samsung.android.app.smartselect.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class OvalResizableCropView extends ResizableCropView {

    private static final String TAG = OvalResizableCropView.class.getSimpleName();

    /**
     * The same listener given to the base constructor; the confirm button reports through it.
     */
    CropViewSelectListener mCropViewSelectListener;

    private View mCropButton;

    /**
     * White paint strokes the oval, outline and grid; black paint strokes the shifted copies. Both
     * are null until initView calls initOvalLinePaint.
     */
    private Paint mLineWhitePaint;

    private Paint mLineBlackPaint;


    public OvalResizableCropView(Context context, CropViewSelectListener listener) {
        super(context, listener);
        mCropViewSelectListener = listener;
        Log.d(TAG, "OvalResizableCropView()");
        SamsungAnalyticsUtil.insertScreenLog("100");
    }

    @Override
    public void initView() {
        super.initView();
        initOvalLinePaint();
        // Inflated without a parent and then added filling this view, so the confirm button lies
        // over the drawing.
        View rootView = LayoutInflater.from(getContext()).inflate(
            R.layout.rectangle_resizable_crop_view, null, false);
        addView(rootView, FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

        mCropButton = rootView.findViewById(R.id.crop_confirm_button);
        mCropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The point list traces the rectangle's outline, not the oval. The last argument
                // is the resource downscale rate passed as the capture type.
                mCropViewSelectListener
                    .onSelectComplete(
                        mCropRect,
                        convertCropAreaToPointList(mCropRect),
                        getResources().getInteger(R.integer.gif_down_scale_high_rate));
                // Plays slot 0, the slot that initCaptureSound preloads.
                mCaptureSound.playCaptureSound(0);

                SamsungAnalyticsUtil.insertEventLog("100", "1080");
                SamsungAnalyticsUtil.insertEventLogWithDetail("100", "1003",
                    SmartClipUtils.getTopMostActivity(getContext())
                        .getPackageName());
            }
        });
    }

    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        // Preloads slot 0, the slot the confirm click plays.
        mCaptureSound.load(0);
    }


    private void initOvalLinePaint() {
        Log.d(TAG, "initOvalLinePaint()");
        @SuppressWarnings("unused")
        int dashedLineSize = getResources().getDimensionPixelSize(R.dimen.dashed_line_thickness);
        mLineWhitePaint = new Paint();
        mLineWhitePaint.setColor(getResources().getColor(R.color.resizable_crop_view_line_white_color));
        mLineWhitePaint.setStyle(Paint.Style.STROKE);
        mLineWhitePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_white_stroke_size));

        mLineBlackPaint = new Paint();
        mLineBlackPaint.setColor(getResources().getColor(R.color.resizable_crop_view_line_black_color));
        mLineBlackPaint.setStyle(Paint.Style.STROKE);
        mLineBlackPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_black_stroke_size));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inscribed in the crop rectangle. The dim and the rectangle lines use the
        // same bounds.
        RectF oval = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
        drawOval(canvas, oval);
        drawBackgroundOvalDim(canvas, oval);

        // Lines are drawn after drawBackgroundOvalDim has reset the clip to the whole canvas, so
        // they sit on top of the dim.
        drawOutLine(canvas);
        drawInnerLine(canvas);
    }


    private void drawOval(Canvas canvas, RectF rectf) {
        canvas.drawOval(rectf, mLineWhitePaint);
    }

    /**
     * Strokes the rectangle in white, then strokes it again in black shifted down by the black
     * stroke width, giving a two-tone edge.
     */
    public void drawOutLine(Canvas canvas) {
        RectF rectf = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
        canvas.drawRect(rectf, mLineWhitePaint);
        rectf.offset(0, getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_black_stroke_size));
        canvas.drawRect(rectf, mLineBlackPaint);
    }

    /**
     * Draws the thirds grid as two rectangles whose edges form the grid lines. The first spans the
     * full width between 1/3 and 2/3 of the height; the second spans the full height between 1/3
     * and 2/3 of the width. Integer division applies: for a height of 100 the horizontal lines
     * fall at top+33 and top+66.
     */
    public void drawInnerLine(Canvas canvas) {
        RectF rectf, rectf2;
        rectf = new RectF(mCropRect.left, mCropRect.top + (mCropRect.height() / 3),
            mCropRect.right, mCropRect.top + ((mCropRect.height() / 3) * 2));
        canvas.drawRect(rectf, mLineWhitePaint);

        rectf2 = new RectF(mCropRect.left + (mCropRect.width() / 3), mCropRect.top,
            mCropRect.left + ((mCropRect.width() / 3) * 2), mCropRect.bottom);
        canvas.drawRect(rectf2, mLineWhitePaint);

        int whilteStrokSize = getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_white_stroke_size);
        int blackStrokSize = getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_black_stroke_size);

        // reverse color
        rectf.offset(0, whilteStrokSize + blackStrokSize);
        canvas.drawRect(rectf, mLineBlackPaint);
        rectf.offset(0, whilteStrokSize + blackStrokSize);
        canvas.drawRect(rectf2, mLineBlackPaint);
    }

    /**
     * Fills everything outside the oval with the dim color, then resets the clip to the full
     * canvas so later drawing is not restricted.
     */
    private void drawBackgroundOvalDim(Canvas canvas, RectF cropArea) {
        Log.d(TAG, "drawBackgroundOvalDim()");
        Path path = new Path();
        path.reset();
        path.addOval(cropArea, Path.Direction.CW);

        // DIFFERENCE removes the oval from the clip, so drawColor only covers the area outside it.
        canvas.clipPath(path, Region.Op.DIFFERENCE);

        canvas.drawColor(getResources().getColor(R.color.resizable_crop_view_background_dim_color));

        canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), Region.Op.REPLACE);
    }

    /**
     * Centres the confirm button under the rectangle and clamps it to the screen. With a 1080 px
     * screen and a 200 px button: centre 50 gives a start of -50, so x is 0; centre 1050 gives an
     * end of 1150, so x is 880. Vertically the button sits one margin below the rectangle, but
     * never lower than screen height minus button height minus margin. mCropButton must already be
     * set by initView.
     */
    @Override
    public void setCropHandlePosition() {
        super.setCropHandlePosition();
        Resources rsrc = getResources();

        Point point = SmartClipUtils.getScreenSize(getContext());

        int btnWidth = mCropButton.getWidth();
        int btnStartPositionX = mCropRect.centerX() - (btnWidth / 2);
        int btnEndPositionX = mCropRect.centerX() + (btnWidth / 2);
        if (btnStartPositionX <= 0) {
            mCropButton.setX(0);
        } else if (btnEndPositionX >= point.x) {
            mCropButton.setX(point.x - btnWidth);
        } else {
            mCropButton.setX(btnStartPositionX);
        }

        int toolbarTopMargin = rsrc.getDimensionPixelSize(R.dimen.crop_done_button_top_margin);
        int toolbarMaxposY = point.y - rsrc.getDimensionPixelSize(R.dimen.crop_done_button_height) - toolbarTopMargin;
        if (mCropRect.bottom > toolbarMaxposY) {
            mCropButton.setY(toolbarMaxposY);
        } else {
            mCropButton.setY(mCropRect.bottom + toolbarTopMargin);
        }
    }
}
