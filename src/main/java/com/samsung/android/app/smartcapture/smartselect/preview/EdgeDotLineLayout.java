/*
 * Frames a child image view with a border sized to a crop rectangle, shrinking both to fit a drag
 * area while keeping the crop's aspect ratio. addEdgeView must run first to attach the child;
 * invalidateEdgeView then resizes the child and this layout in place. Under the newer layout flag,
 * onDraw paints a solid white rectangle in night mode only. Otherwise it draws a black line
 * overlaid with white dashes whose phase a Handler advances every 80 ms, which makes the outline
 * move. hideDotLine stops all border drawing by dropping both paints.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.R;

public class EdgeDotLineLayout extends FrameLayout {

    private static final String TAG = "EdgeDotLineLayout";

    /**
     * Four dash effects are prebuilt with phases 0, 4, 8 and 12; one dash plus its gap is 16
     * pixels, so each step moves the pattern a quarter period.
     */
    private static final int LINE_DASH_COUNT = 4;
    private static final int LINE_DASH_PHASE = 4;
    private static final int LINE_DASH_WIDTH = 8;
    private static final int LINE_DASH_SPACE = 8;

    protected static final int MSG_CALL_INVALIDATE = 1001;

    /**
     * Child size plus one black stroke width; onDraw adds mWhiteStrokeWidth to get the border's
     * right and bottom edges.
     */
    private int mCalculateWidth;
    private int mCalculateHeight;
    private DashPathEffect[] mDashPath = null;
    private Paint mPathPaintWhite;
    private Paint mPathPaintBlack;
    /**
     * Index into mDashPath for the next draw, kept from 0 to LINE_DASH_COUNT - 1 by the handler.
     */
    private int mStrokeShiftPosition = 0;
    private int mBlackStrokeWidth;
    private int mWhiteStrokeWidth;
    private static final int DASH_ANIMATION_DELAY = 80;
    private static final int ANIMATION_DEFAULT_TIME = 330;

    private View mGifImageView;

    public EdgeDotLineLayout(Context context) {
        super(context);
        initView();
    }

    public EdgeDotLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initPaint() {

        // Dimensions are truncated to whole pixels; the black width also sets the child's offset
        // and the frame margin in both sizing methods.
        mBlackStrokeWidth = (int) getResources().getDimension(R.dimen.black_stroke_width);
        mWhiteStrokeWidth = (int) getResources().getDimension(R.dimen.white_stroke_width);

        mDashPath = new DashPathEffect[LINE_DASH_COUNT];
        for (int i = 0; i < LINE_DASH_COUNT; i++) {
            mDashPath[i] = new DashPathEffect(new float[]{LINE_DASH_WIDTH, LINE_DASH_SPACE}, i * LINE_DASH_PHASE);
        }

        mPathPaintWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaintWhite.setColor(Color.WHITE);
        mPathPaintWhite.setStyle(Paint.Style.STROKE);
        mPathPaintWhite.setStrokeWidth(mWhiteStrokeWidth);

        mPathPaintBlack = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathPaintBlack.setColor(Color.BLACK);
        mPathPaintBlack.setStyle(Paint.Style.STROKE);
        mPathPaintBlack.setStrokeWidth(mBlackStrokeWidth);
    }

    private void initView() {
        initPaint();
    }

    public void addEdgeView(View gifImageView, Rect cropRect, Rect dragArea) {
        Log.d(TAG, "mCropRect.getWidth() :" + cropRect.width() + " mCropRect.getHeight() :" + cropRect.height() + " mBlackStrokeWidth :" + mBlackStrokeWidth);
        mGifImageView = gifImageView;
        int width = cropRect.width();
        int height = cropRect.height();
        int frameLayoutWidth = width + 2 * mBlackStrokeWidth;
        int frameLayoutHeight = height + 2 * mBlackStrokeWidth;

        // Width is clamped first and height scaled by the same ratio; the height check below then
        // uses that scaled height, so both limits can apply in turn. Example with a 4 px stroke: a
        // 1000x500 crop in an 800x1000 area gives a frame 800 wide, a 792x396 child and a frame
        // height of 404.
        if (frameLayoutWidth > dragArea.width()) {
            frameLayoutWidth = dragArea.width();
            width = dragArea.width() - 2 * mBlackStrokeWidth;
            float rate = ((float) width / cropRect.width());
            height = (int) (cropRect.height() * rate);
            frameLayoutHeight = height + 2 * mBlackStrokeWidth;
        }

        if (frameLayoutHeight > dragArea.height()) {
            frameLayoutHeight = dragArea.height();
            height = dragArea.height() - 2 * mBlackStrokeWidth;
            float rate = ((float) height / cropRect.height());
            width = (int) (cropRect.width() * rate);
            frameLayoutWidth = width + 2 * mBlackStrokeWidth;
        }

        // The child is added at the scaled size and offset by one black stroke, so the border is
        // drawn around it.
        addView(mGifImageView, width, height);
        mCalculateWidth = width + mBlackStrokeWidth;
        mCalculateHeight = height + mBlackStrokeWidth;

        mGifImageView.setX(mBlackStrokeWidth);
        mGifImageView.setY(mBlackStrokeWidth);
        setLayoutParams(new LayoutParams(frameLayoutWidth, frameLayoutHeight));
    }

    public MoveAnimationSet createMoveAnimation(Context context, int x, int y) {
        MoveAnimationSet animationSet = new MoveAnimationSet(context);
        animationSet.cleanAnimation(this);
        animationSet.setXY(this, x, y);
        animationSet.setDuration(ANIMATION_DEFAULT_TIME);
        return animationSet;
    }

    /**
     * Only affects the dashed mode in onDraw; turning it off stops new steps from being scheduled
     * after any already queued one, so the dashes freeze.
     */
    public void enableAnimation(boolean enableAnimation) {
        mDashedLineAnimationEnabled = enableAnimation;
    }

    public int getEdgeDotLineWidth() {
        return mBlackStrokeWidth;
    }

    public int getStrokeWidth() {
        return mBlackStrokeWidth;
    }

    /**
     * With the white paint null, onDraw skips all border drawing; only initPaint sets the paints,
     * so they stay null afterwards.
     */
    public void hideDotLine() {
        mPathPaintWhite = null;
        mPathPaintBlack = null;
    }

    public void invalidateEdgeView(Rect cropRect, Rect dragArea) {
        // Requires a prior addEdgeView; without a child there is nothing to resize.
        if (mGifImageView == null) {
            Log.e(TAG, "gif view is null!");
            return;
        }
        int width = cropRect.width();
        int height = cropRect.height();
        int frameLayoutWidth = width + 2 * mBlackStrokeWidth;
        int frameLayoutHeight = height + 2 * mBlackStrokeWidth;

        // Here the axis that overflows first is clamped first, and the other axis is rechecked
        // only inside that branch.
        if (frameLayoutWidth > dragArea.width()) {
            frameLayoutWidth = dragArea.width();
            width = dragArea.width() - 2 * mBlackStrokeWidth;
            float rate = ((float) width / cropRect.width());
            height = (int) (cropRect.height() * rate);
            frameLayoutHeight = height + 2 * mBlackStrokeWidth;

            if (frameLayoutHeight > dragArea.height()) {
                frameLayoutHeight = dragArea.height();
                height = dragArea.height() - 2 * mBlackStrokeWidth;
                rate = ((float) height / cropRect.height());
                width = (int) (cropRect.width() * rate);
                frameLayoutWidth = width + 2 * mBlackStrokeWidth;
            }
        } else {
            if (frameLayoutHeight > dragArea.height()) {
                frameLayoutHeight = dragArea.height();
                height = dragArea.height() - 2 * mBlackStrokeWidth;
                float rate = ((float) height / cropRect.height());
                width = (int) (cropRect.width() * rate);
                frameLayoutWidth = width + 2 * mBlackStrokeWidth;

                if (frameLayoutWidth > dragArea.width()) {
                    frameLayoutWidth = dragArea.width();
                    width = dragArea.width() - 2 * mBlackStrokeWidth;
                    rate = ((float) width / cropRect.width());
                    height = (int) (cropRect.height() * rate);
                    frameLayoutHeight = height + 2 * mBlackStrokeWidth;
                }
            }
        }

        // GifImageView
        ViewGroup.LayoutParams layoutParams = mGifImageView.getLayoutParams();
        // Updates the params object the child already holds, so the new size applies when
        // setLayoutParams requests layout.
        layoutParams.width = width;
        layoutParams.height = height;
        mGifImageView.setLayoutParams(layoutParams);
        // dot line layout
        mCalculateWidth = width + mBlackStrokeWidth;
        mCalculateHeight = height + mBlackStrokeWidth;
        // Assumes this layout's params are FrameLayout.LayoutParams, as addEdgeView sets them.
        LayoutParams frameLayoutParams = (LayoutParams) getLayoutParams();
        frameLayoutParams.width = frameLayoutWidth;
        frameLayoutParams.height = frameLayoutHeight;
        setLayoutParams(frameLayoutParams);
    }

    private boolean mDashedLineAnimationEnabled = true;

    @Override
    public void onDraw(Canvas canvas) {
        if (mPathPaintWhite != null) {
            // Under this flag the border is solid and drawn only in night mode, and no redraw is
            // scheduled.
            if (Rune.SUPPORT_AI_SELECT_NEW_ONEUI_7_0_LAYOUT) {
                if (DeviceUtils.isNightMode(getContext())) {
                    canvas.drawRect(mWhiteStrokeWidth, mWhiteStrokeWidth, mCalculateWidth + mWhiteStrokeWidth, mCalculateHeight + mWhiteStrokeWidth, mPathPaintWhite);
                }
            } else {
                // The dash effect is set only on the white paint, so the black stroke drawn first
                // shows solid through the gaps.
                mPathPaintWhite.setPathEffect(mDashPath[mStrokeShiftPosition]);
                canvas.drawRect(mWhiteStrokeWidth, mWhiteStrokeWidth, mCalculateWidth + mWhiteStrokeWidth, mCalculateHeight + mWhiteStrokeWidth, mPathPaintBlack);
                canvas.drawRect(mWhiteStrokeWidth, mWhiteStrokeWidth, mCalculateWidth + mWhiteStrokeWidth, mCalculateHeight + mWhiteStrokeWidth, mPathPaintWhite);

                if (mDashedLineAnimationEnabled) {
                    // Dropping any queued message first keeps at most one step pending, however
                    // often onDraw runs.
                    mOnDrawHandler.removeMessages(MSG_CALL_INVALIDATE);
                    mOnDrawHandler.sendEmptyMessageDelayed(MSG_CALL_INVALIDATE, DASH_ANIMATION_DELAY);
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this view. Each message redraws and advances the phase, and that redraw queues
     * the next message.
     */
    private Handler mOnDrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CALL_INVALIDATE) {
                invalidate();
                mStrokeShiftPosition++;
                if (mStrokeShiftPosition >= LINE_DASH_COUNT) {
                    mStrokeShiftPosition = 0;
                }
            }
        }
    };

}
