/*
 * Resizable rectangular crop screen with a pin button. The constructor takes the main service from
 * the context's base context and records a screen log. initView inflates the layout, wires the pin
 * button and creates the stroke paints. The button first checks that the rectangle can be
 * captured: if not, it shows a security-policy toast and stops the UI service. Otherwise it plays
 * the capture sound, reports the rectangle and its outline points, and logs analytics. onDraw dims
 * outside the rectangle and then draws a two-tone outline and thirds grid. getSelectionMinSize
 * supplies pin-specific minimum dimensions.
 */
package com.samsung.android.app.smartselect.view;

import android.content.Context;
import android.content.ContextWrapper;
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
import android.widget.FrameLayout;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class PinResizableCropView extends ResizableCropView {

    private static final String TAG = PinResizableCropView.class.getSimpleName();

    CropViewSelectListener mCropViewSelectListener;

    private View mPinButton;

    private Paint mLineWhitePaint;

    private Paint mLineBlackPaint;

    private SmartClipMainService mSmartClipMainService;




    public PinResizableCropView(Context context, CropViewSelectListener listener) {
        super(context, listener);
        mCropViewSelectListener = listener;
        Log.d(TAG, "PinResizableCropView()");
        // context must be a ContextWrapper whose base context is a SmartClipMainService; any other
        // context throws ClassCastException here.
        mSmartClipMainService = (SmartClipMainService) ((ContextWrapper) context).getBaseContext();
        SamsungAnalyticsUtil.insertScreenLog("101");
    }

    /**
     * Dims first so the lines drawn afterwards sit on top. The paints come from createPaint, so
     * initView must have run before the first draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw()");
        drawBackgroundDim(canvas);
        drawOutLine(canvas);
        drawInnerLine(canvas);

    }

    /**
     * White stroke, then a black stroke shifted down by the black stroke width.
     */
    public void drawOutLine(Canvas canvas) {
        RectF rectf = new RectF(mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.bottom);
        canvas.drawRect(rectf, mLineWhitePaint);
        rectf.offset(0, getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_black_stroke_size));
        canvas.drawRect(rectf, mLineBlackPaint);

    }

    /**
     * Thirds grid drawn as two rectangles. For a width of 300, the vertical lines fall at left+100
     * and left+200; the black copies are shifted down by both stroke widths.
     */
    public void drawInnerLine(Canvas canvas) {
        RectF rectf, rectf2;
        rectf = new RectF(mCropRect.left, mCropRect.top + (mCropRect.height() / 3), mCropRect.right, mCropRect.top + ((mCropRect.height() / 3) * 2));
        canvas.drawRect(rectf, mLineWhitePaint);

        rectf2 = new RectF(mCropRect.left + (mCropRect.width() / 3), mCropRect.top, mCropRect.left + ((mCropRect.width() / 3) * 2), mCropRect.bottom);
        canvas.drawRect(rectf2, mLineWhitePaint);

        int whilteStrokSize = getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_white_stroke_size);
        int blackStrokSize = getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_black_stroke_size);

        // reverse color
        rectf.offset(0, whilteStrokSize + blackStrokSize);
        canvas.drawRect(rectf, mLineBlackPaint);
        rectf.offset(0, whilteStrokSize + blackStrokSize);
        canvas.drawRect(rectf2, mLineBlackPaint);
    }

    @Override
    public void initCaptureSound(Context context) {
        super.initCaptureSound(context);
        // Preloads slot 0, the slot the pin click plays.
        mCaptureSound.load(0);
    }

    @Override
    public void initView() {
        super.initView();
        View rootView = LayoutInflater.from(getContext()).inflate(
            R.layout.pin_resizable_crop_view, null, false);
        addView(rootView, FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

        mPinButton = rootView.findViewById(R.id.pin_confirm_button);
        mPinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // If capture is refused, the whole UI service is stopped, not just this view.
                if (!isPossibleScreenCapture()) {
                    Toast.makeText(getContext(),
                        R.string.unable_to_capture_screen_by_security_policy,
                        Toast.LENGTH_SHORT).show();
                    mSmartClipMainService.stopUiSupportService();
                } else {
                    // Here the sound plays before the listener is notified.
                    mCaptureSound
                        .playCaptureSound(0);

                    mCropViewSelectListener
                        .onSelectComplete(
                            mCropRect,
                            convertCropAreaToPointList(mCropRect),
                            getResources()
                                .getInteger(R.integer.gif_down_scale_high_rate));

                    SamsungAnalyticsUtil.insertEventLog("101", "1090");
                    SamsungAnalyticsUtil.insertEventLogWithDetail("101", "1091",
                        SmartClipUtils.getTopMostActivity(getContext())
                            .getPackageName());
                }
            }
        });

        // Paints are created last in initView; onDraw relies on them.
        createPaint();
    }

    /**
     * Returns true only when SmartClipUtils.isPossibleScreenCapture accepts the rectangle at its
     * current width and height.
     */
    private boolean isPossibleScreenCapture() {
        boolean result = false;
        if (SmartClipUtils.isPossibleScreenCapture(getContext(), mCropRect, mCropRect.width(), mCropRect.height())) {
            Log.i(TAG, "inPossibleScreenCapture : bitmap is not null, return true");
            result = true;
        }

        return result;
    }

    public void createPaint() {
        mLineWhitePaint = new Paint();
        mLineWhitePaint.setColor(getResources().getColor(R.color.resizable_crop_view_line_white_color));
        mLineWhitePaint.setStyle(Paint.Style.STROKE);
        mLineWhitePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_white_stroke_size));

        mLineBlackPaint = new Paint();
        mLineBlackPaint.setColor(getResources().getColor(R.color.resizable_crop_view_line_black_color));
        mLineBlackPaint.setStyle(Paint.Style.STROKE);
        mLineBlackPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.resizable_crop_view_line_black_stroke_size));
    }

    /**
     * Same clamping as the oval view. With a 720 px screen and a 100 px button, centre 700 gives
     * an end of 750, so x is 620. Vertically the button sits one margin below the rectangle,
     * capped at screen height minus button height minus margin. mPinButton must already be set by
     * initView.
     */
    @Override
    public void setCropHandlePosition() {
        super.setCropHandlePosition();
        Resources rsrc = getResources();

        Point point = SmartClipUtils.getScreenSize(getContext());

        int btnWidth = mPinButton.getWidth();
        int btnStartPositionX = mCropRect.centerX() - (btnWidth / 2);
        int btnEndPositionX = mCropRect.centerX() + (btnWidth / 2);
        if (btnStartPositionX <= 0) {
            mPinButton.setX(0);
        } else if (btnEndPositionX >= point.x) {
            mPinButton.setX(point.x - btnWidth);
        } else {
            mPinButton.setX(btnStartPositionX);
        }

        int toolbarTopMargin = rsrc.getDimensionPixelSize(R.dimen.crop_done_button_top_margin);
        int toolbarMaxposY = point.y - rsrc.getDimensionPixelSize(R.dimen.crop_done_button_height) - toolbarTopMargin;
        if (mCropRect.bottom > toolbarMaxposY) {
            mPinButton.setY(toolbarMaxposY);
        } else {
            mPinButton.setY(mCropRect.bottom + toolbarTopMargin);
        }
    }

    /**
     * Clips out the rectangle, fills the rest of the canvas with the dim color, then resets the
     * clip to the full canvas.
     */
    public void drawBackgroundDim(Canvas canvas) {
        Log.d(TAG, "drawBackgroundDim()");
        canvas.clipRect(mCropRect, Region.Op.DIFFERENCE);
        canvas.drawColor(getResources().getColor(R.color.resizable_crop_view_background_dim_color));

        canvas.clipRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), Region.Op.REPLACE);
    }

    /**
     * Returns a new Point on each call: x is the pin minimum width and y is the pin minimum
     * height, both read from dimension resources.
     */
    @Override
    public Point getSelectionMinSize() {
        Point clipSize = new Point();
        clipSize.x = getResources().getDimensionPixelSize(R.dimen.pin_min_crop_size_width);
        clipSize.y = getResources().getDimensionPixelSize(R.dimen.pin_min_crop_size_height);
        return clipSize;
    }
}
