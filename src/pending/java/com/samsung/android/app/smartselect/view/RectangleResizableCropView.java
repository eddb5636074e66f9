/*
 * Draws a resizable rectangular crop frame over a dimmed screen and places a confirm button
 * beneath it. Each onDraw pass dims everything outside mCropRect, then draws a white outline over
 * a black copy shifted down, plus white third lines with black shadow lines. initView inflates the
 * layout, wires the confirm button and builds both paints, which onDraw reads, so initView must
 * run before the first draw. Tapping the button hands mCropRect and its point list to the
 * listener, plays the capture sound and logs analytics events. setCropHandlePosition keeps the
 * button on screen as the rectangle moves.
 */
package com.samsung.android.app.smartselect.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class RectangleResizableCropView extends ResizableCropView
{
    private final static String TAG = RectangleResizableCropView.class.getSimpleName();

    private View mCropButton;
    private Paint mLineBlackPaint;
    private Paint mLineWhitePaint;

    /**
     * Kept here as well as passed to the superclass; the confirm button's click handler reports
     * through this copy.
     */
    CropViewSelectListener mCropViewSelectListener;


    public RectangleResizableCropView(Context context, CropViewSelectListener cropViewSelectListener)
    {
        super(context, cropViewSelectListener);
        mCropViewSelectListener = cropViewSelectListener;
        Log.d(TAG, "RectangleResizableCropView()") ;
        SamsungAnalyticsUtil.insertScreenLog("099");
    }

    @Override
    public void initCaptureSound(Context context)
    {
        super.initCaptureSound(context);
        mCaptureSound.load(0);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw()") ;
        drawBackgroundDim(canvas);
        drawOutLine(canvas);
        drawInnerLine(canvas);
    }

    public void drawOutLine(Canvas canvas)
    {
        RectF rect = new RectF(mCropRect.left, mCropRect.top,
                mCropRect.right, mCropRect.bottom);
        canvas.drawRect(rect, mLineWhitePaint);

        // Shifting the copy down by the black stroke width puts the black rectangle just below the
        // white one, so the frame reads as a line with a shadow on light and dark content alike.
        rect.offset(0, getResources().getDimensionPixelSize
                (R.dimen.resizable_crop_view_line_black_stroke_size));
        canvas.drawRect(rect, mLineBlackPaint);
    }

    public void drawInnerLine(Canvas canvas)
    {
        // Integer division splits the rectangle into thirds: top 100 and height 300 give a band
        // from 200 to 300, so the band's stroked top and bottom edges are the two horizontal grid
        // lines, while its side edges fall on the outline. The vertical band works the same way
        // across the width.
        RectF horizontalRect = new RectF(mCropRect.left,
                mCropRect.top + mCropRect.height() / 3,
                mCropRect.right, mCropRect.top + mCropRect.height() / 3 * 2);
        canvas.drawRect(horizontalRect, mLineWhitePaint);

        RectF verticalRect = new RectF(mCropRect.left + mCropRect.width() / 3,
                mCropRect.top,
                mCropRect.left + mCropRect.width() / 3 * 2, mCropRect.bottom);
        canvas.drawRect(verticalRect, mLineWhitePaint);

        int whilteStrokSize = getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_white_stroke_size);
        int blackStrokSize = getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_black_stroke_size);

        // The black horizontal lines move down by both stroke widths so they sit clear of the
        // white lines instead of overlapping them.
        horizontalRect.offset(0,whilteStrokSize + blackStrokSize);
        canvas.drawRect(horizontalRect, mLineBlackPaint);

        horizontalRect.offset(0,whilteStrokSize + blackStrokSize);
        canvas.drawRect(verticalRect, mLineBlackPaint);
    }

    @Override
    public void initView()
    {
        super.initView();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rectangle_resizable_crop_view, null, false);
        addView(view, -1, -1);
        mCropButton = view.findViewById(R.id.crop_confirm_button);

        mCropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCropViewSelectListener.onSelectComplete(mCropRect,
                        convertCropAreaToPointList(mCropRect),
                        getResources().getInteger(R.integer.gif_down_scale_high_rate));
                mCaptureSound.playCaptureSound(0);
                SamsungAnalyticsUtil.insertEventLog("099", "1070");
                SamsungAnalyticsUtil.insertEventLogWithDetail("099", "1003", SmartClipUtils.getTopMostActivity(getContext()).getPackageName());
            }
        });

        // The paints are created last; drawOutLine and drawInnerLine use them, so they are null
        // until initView has run.
        createPaint();
    }

    public void createPaint()
    {
        mLineWhitePaint = new Paint();
        mLineWhitePaint.setColor(getResources().getColor(R.color.resizable_crop_view_line_white_color));
        mLineWhitePaint.setStyle(Paint.Style.STROKE);
        mLineWhitePaint.setStrokeWidth(getResources().
                getDimensionPixelSize(R.dimen.resizable_crop_view_line_white_stroke_size));


        mLineBlackPaint = new Paint();
        mLineBlackPaint.setColor(getResources().getColor(R.color.resizable_crop_view_line_black_color));
        mLineBlackPaint.setStyle(Paint.Style.STROKE);
        mLineBlackPaint.setStrokeWidth(getResources().
                getDimensionPixelSize(R.dimen.resizable_crop_view_line_black_stroke_size));
    }

    @Override
    public void setCropHandlePosition()
    {
        super.setCropHandlePosition();
        Resources rsrc = getResources();
        Point screnSizePoint = SmartClipUtils.getScreenSize(getContext());
        int cropButtonwidth = mCropButton.getWidth();
        // Centers the button under the rectangle, then clamps it to the screen. With screen width
        // 1080, button width 200 and centerX 1000, start is 900 and end is 1100, which passes
        // 1080, so X becomes 880 and the right edge meets the screen edge. Before layout
        // getWidth() is 0, so the button is placed at the center point.
        int cropButtonStartX = mCropRect.centerX() - cropButtonwidth / 2;
        int cropButtonEndX = mCropRect.centerX() + cropButtonwidth / 2;

        if(cropButtonStartX <= 0) // handle button position is left out side of screen
        {
            mCropButton.setX(0);
        }
        else if(cropButtonEndX >= screnSizePoint.x) // handle button position is right out side of screen
        {
            mCropButton.setX(screnSizePoint.x - cropButtonwidth);
        }
        else // normal case
        {
            mCropButton.setX(cropButtonStartX);
        }

        int toolBarPosYTop = rsrc.getDimensionPixelSize(R.dimen.crop_done_button_top_margin);
        // This is the lowest Y at which the button keeps its top margin and full height on screen.
        // When the rectangle's bottom is below it, the button is pinned there instead of following
        // the rectangle.
        int toolBarMaxposY = screnSizePoint.y -
                rsrc.getDimensionPixelSize(R.dimen.crop_done_button_height) - toolBarPosYTop;

        if(mCropRect.bottom > toolBarMaxposY)
            mCropButton.setY(toolBarMaxposY);
        else
            mCropButton.setY(mCropRect.bottom + toolBarPosYTop);
    }

    public void drawBackgroundDim(Canvas canvas)
    {
        Log.d(TAG, "drawBackgroundDim()") ;
        // DIFFERENCE removes the crop area from the clip, so the dim color covers only the
        // outside. Resetting the clip to the whole canvas afterwards keeps the outline and grid
        // lines, which straddle the crop edges, from being cut off.
        canvas.clipRect(mCropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(R.color.resizable_crop_view_background_dim_color));
        canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), Region.Op.REPLACE);
    }
}
