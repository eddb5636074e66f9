/*
 * An ImageView that draws segmentation strokes and result outlines over its image and builds move
 * animations for the segmented item. Callers set the mode and the stroke through setSegmentMode,
 * setDrawPath, startSegment and finishSegment, and add outline Paths through setDrawResultPath.
 * setDrawResult switches onDraw to drawing the outlines only. While the window has focus, onDraw
 * and mOnDrawHandler keep re-posting an invalidate every EDGE_EFFECT_TIME ms and advance
 * mStrokeShiftPosition, so the outlines cycle through four dash phases and appear to march. The
 * outline list is guarded by synchronized methods; the other flags are plain fields read at draw
 * time.
 */
package com.samsung.android.app.smartselect.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.media.vision.SemSegmentation;

import java.util.ArrayList;

public class SegmentImageView extends ImageView {
    private static final String TAG = "SegmentImageView";
    private static final int MSG_CALL_INVALIDATE = 103;

    private static final int LINE_DASH_COUNT = 4;
    private static final int LINE_DASH_WIDTH = 8;
    /**
     * Dash and gap are equal, so with a phase step of 4 the four effects shift the pattern by 0,
     * 4, 8 and 12 across its 16-unit period, which is one full cycle.
     */
    private static final int LINE_DASH_SPACE = LINE_DASH_WIDTH;
    private static final int LINE_DASH_PHASE = 4;
    private static final int ANIMATION_DEFAULT_TIME = 330;
    /**
     * Delay in milliseconds between frames of the marching-outline animation.
     */
    private static final int EDGE_EFFECT_TIME = 50;

    /**
     * Outline paths added by setDrawResultPath; they are read and changed only inside synchronized
     * methods.
     */
    private ArrayList<Path> mPathResultList;
    private Path mPathEditForSegment;
    /**
     * Assigned in onDraw just before drawResultPath so that method can draw; it is only meaningful
     * during that draw pass.
     */
    private Canvas mCanvas;
    private boolean mIsResultDraw;
    private boolean mStopDrawStroke;
    private boolean mIsWorkingForSegment;
    private Point mStartPoint;
    private Point mEndPoint;
    private DashPathEffect[] mDashPath;
    /**
     * Index into mDashPath. The handler increments it without bound, and drawResultPath wraps it
     * back to 0.
     */
    private int mStrokeShiftPosition;
    private SemSegmentation.Mode mSegmentMode;
    private boolean mDashedLineAnimationEnabled;

    /**
     * The two BGFG paints draw the edit stroke: black, 2 units wider, underneath, and white on
     * top, both with the same dash, giving white dashes with black edges.
     */
    private Paint mPathPaintWhiteBGFG;
    private Paint mPathPaintBlackBGFG;
    private Paint mCirclePaintWhite;
    private Paint mCirclePaintBlackWithoutStroke;
    private Paint mPathPaintWhite;
    private Paint mPathPaintBlack;

    /**
     * Both constructors set the same initial state before init(), so any change to the defaults
     * must be made in both.
     */
    public SegmentImageView(Context context) {
        super(context);
        mPathResultList = new ArrayList<>();
        mPathEditForSegment = new Path();
        mIsResultDraw = false;
        mStopDrawStroke = false;
        mIsWorkingForSegment = false;
        mStartPoint = new Point(0, 0);
        mEndPoint = new Point(0, 0);
        mDashPath = null;
        mStrokeShiftPosition = 0;
        mDashedLineAnimationEnabled = true;
        init();
    }

    public SegmentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathResultList = new ArrayList<>();
        mPathEditForSegment = new Path();
        mIsResultDraw = false;
        mStopDrawStroke = false;
        mIsWorkingForSegment = false;
        mStartPoint = new Point(0, 0);
        mEndPoint = new Point(0, 0);
        mDashPath = null;
        mStrokeShiftPosition = 0;
        mDashedLineAnimationEnabled = true;
        init();
    }

    private synchronized void init() {
        mPathResultList.clear();
        initPaint();
    }

    private void initPaint() {
        int strokeWidth = (int) getResources().getDimension(R.dimen.estimate_stroke_width);

        // The dash is four stroke widths and the gap two; for example, a stroke width of 3 gives
        // 12 on and 6 off. The int cast truncates the dimension.
        DashPathEffect dash = new DashPathEffect(new float[]{strokeWidth * 4,
                strokeWidth * 2}, 0);

        mPathPaintWhiteBGFG = new Paint();
        mPathPaintWhiteBGFG.setAntiAlias(true);
        mPathPaintWhiteBGFG.setColor(0xFFFFFFFF);
        mPathPaintWhiteBGFG.setStyle(Paint.Style.STROKE);
        mPathPaintWhiteBGFG.setStrokeWidth(strokeWidth);
        mPathPaintWhiteBGFG.setPathEffect(dash);

        mPathPaintBlackBGFG = new Paint();
        mPathPaintBlackBGFG.setAntiAlias(true);
        mPathPaintBlackBGFG.setColor(0xFF000000);
        mPathPaintBlackBGFG.setStyle(Paint.Style.STROKE);
        mPathPaintBlackBGFG.setStrokeWidth(strokeWidth + 2);
        mPathPaintBlackBGFG.setPathEffect(dash);

        mCirclePaintWhite = new Paint();
        mCirclePaintWhite.setAntiAlias(true);
        mCirclePaintWhite.setColor(0xFFFFFFFF);
        mCirclePaintWhite.setStyle(Paint.Style.STROKE);
        mCirclePaintWhite.setStrokeWidth(3);
        mCirclePaintWhite.setShadowLayer(1, 0, 1, 0xFF000000);

        mCirclePaintBlackWithoutStroke = new Paint();
        mCirclePaintBlackWithoutStroke.setAntiAlias(true);
        mCirclePaintBlackWithoutStroke.setColor(0xFF000000);

        // One effect per phase step; drawResultPath picks effect mStrokeShiftPosition for the
        // white outline paint.
        mDashPath = new DashPathEffect[LINE_DASH_COUNT];
        for (int i = 0; i < LINE_DASH_COUNT; i++) {
            mDashPath[i] = new DashPathEffect(new float[]{LINE_DASH_WIDTH, LINE_DASH_SPACE}, i * LINE_DASH_PHASE);
        }

        // The result paints have no dash of their own: the black one draws solid underneath, and
        // the white one gets a rotating dash effect at draw time.
        mPathPaintWhite = new Paint();
        mPathPaintWhite.setAntiAlias(true);
        mPathPaintWhite.setColor(0xFFFFFFFF);
        mPathPaintWhite.setStyle(Paint.Style.STROKE);
        mPathPaintWhite.setStrokeWidth(strokeWidth);

        mPathPaintBlack = new Paint();
        mPathPaintBlack.setAntiAlias(true);
        mPathPaintBlack.setColor(0xFF000000);
        mPathPaintBlack.setStyle(Paint.Style.STROKE);
        mPathPaintBlack.setStrokeWidth(strokeWidth + 2);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus removes pending frames so no invalidates are posted; regaining focus starts
        // them again at once.
        if (hasWindowFocus) {
            enableDashedLineAnimation(true);
        } else {
            enableDashedLineAnimation(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no mode set, or mode NONE, only the image is drawn.
        if (mSegmentMode == null || mSegmentMode == SemSegmentation.Mode.NONE) {
            return;
        }

        // The auto loop-marker mode, or any mode after setDrawResult, draws only the outlines and
        // schedules the next frame. Removing first keeps at most one frame message pending.
        if (mSegmentMode == SemSegmentation.Mode.AUTO_WITH_FG_LOOP_MARKER || (mIsResultDraw)) {
            mCanvas = canvas;
            drawResultPath();
            if (mDashedLineAnimationEnabled) {
                mOnDrawHandler.removeMessages(MSG_CALL_INVALIDATE);
                mOnDrawHandler.sendEmptyMessageDelayed(MSG_CALL_INVALIDATE, EDGE_EFFECT_TIME);
            }
        } else {
            mCanvas = canvas;
            switch (mSegmentMode) {
                case MANUAL_WITH_FG_STROKE_MARKER:
                    // In both manual modes, mStopDrawStroke set to true hides the stroke and the
                    // outlines together; other modes draw nothing extra.
                    if (!mStopDrawStroke) {
                        canvas.drawPath(mPathEditForSegment, mPathPaintBlackBGFG);
                        canvas.drawPath(mPathEditForSegment, mPathPaintWhiteBGFG);
                        drawResultPath();
                    }
                    break;
                case MANUAL_WITH_BG_STROKE_MARKER:
                    if (!mStopDrawStroke) {
                        // The markers appear only between startSegment and finishSegment: a white
                        // ring at the start point and a filled black dot at the current end point.
                        if (mIsWorkingForSegment) {
                            canvas.drawCircle(mStartPoint.x, mStartPoint.y, 4.0f, mCirclePaintWhite);
                        }
                        canvas.drawPath(mPathEditForSegment, mPathPaintBlackBGFG);
                        canvas.drawPath(mPathEditForSegment, mPathPaintWhiteBGFG);
                        if (mIsWorkingForSegment) {
                            canvas.drawCircle(mEndPoint.x, mEndPoint.y, 4.0f, mCirclePaintBlackWithoutStroke);
                        }
                        drawResultPath();
                    }
                    break;
            }
        }
    }

    private void enableDashedLineAnimation(boolean enable) {
        mDashedLineAnimationEnabled = enable;
        if (!mDashedLineAnimationEnabled) {
            mOnDrawHandler.removeMessages(MSG_CALL_INVALIDATE);
        } else {
            // Sends one frame immediately; onDraw then keeps rescheduling while the animation is
            // enabled.
            mOnDrawHandler.sendEmptyMessage(MSG_CALL_INVALIDATE);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Each message
     * invalidates and advances the dash phase, and the resulting onDraw posts the next one.
     */
    private Handler mOnDrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALL_INVALIDATE:
                    invalidate();
                    mStrokeShiftPosition++;
                    break;
            }
        }
    };

    private synchronized void drawResultPath() {
        for (Path result : mPathResultList) {
            if (mPathPaintWhite != null) {
                // Wrap-around: after four frames the index reaches 4 and returns to 0. While the
                // list is empty this check never runs, so the counter keeps climbing until the
                // next outline is drawn.
                if (mStrokeShiftPosition >= LINE_DASH_COUNT) {
                    mStrokeShiftPosition = 0;
                }
                mPathPaintWhite.setPathEffect(mDashPath[mStrokeShiftPosition]);
                // Solid black underneath and dashed white on top, so the outline shows alternating
                // white and black segments.
                mCanvas.drawPath(result, mPathPaintBlack);
                mCanvas.drawPath(result, mPathPaintWhite);
            }
        }
    }

    public void setSegmentMode(SemSegmentation.Mode mode) {
        mSegmentMode = mode;
    }

    /**
     * The list is flat x, y pairs. The first pair is used for moveTo, then lineTo runs through
     * every pair, the first included: [10, 20, 30, 40] gives moveTo(10, 20), lineTo(10, 20),
     * lineTo(30, 40). Clearing mIsResultDraw brings the stroke back, and (x, y) becomes the end
     * marker.
     */
    public void setDrawPath(ArrayList<Integer> path, SemSegmentation.Mode mode, float x, float y) {
        mSegmentMode = mode;
        mPathEditForSegment.reset();
        mPathEditForSegment.moveTo(path.get(0), path.get(1));

        // Only the length of this array is used, as the loop bound.
        int[] drawPath = new int[path.size()];

        // The list holds consecutive x, y coordinate pairs
        int i = 0;
        while (i < drawPath.length) {
            mPathEditForSegment.lineTo(path.get(i++), path.get(i++));
        }
        mIsResultDraw = false;

        mEndPoint.x = (int) x;
        mEndPoint.y = (int) y;
    }

    public synchronized void setDrawResultPath(Path path) {
        mPathResultList.add(path);
    }

    public synchronized void clearPathResult() {
        mPathResultList.clear();
    }

    /**
     * Stays in effect until the next setDrawPath clears it.
     */
    public void setDrawResult() {
        mIsResultDraw = true;
    }

    public void setDrawStroke(boolean stop) {
        mStopDrawStroke = stop;
    }

    /**
     * Start and end both sit at the touch point until setDrawPath moves the end.
     */
    public void startSegment(float x, float y) {
        mStartPoint.x = (int) x;
        mStartPoint.y = (int) y;
        mEndPoint.x = (int) x;
        mEndPoint.y = (int) y;
        mIsWorkingForSegment = true;
    }

    /**
     * Hides the start and end markers and resets both points to the origin.
     */
    public void finishSegment() {
        mIsWorkingForSegment = false;
        mStartPoint.x = 0;
        mStartPoint.y = 0;
        mEndPoint.x = 0;
        mEndPoint.y = 0;
    }

    /**
     * Builds a MoveAnimationSet for this view toward (toX, toY) with a duration of
     * ANIMATION_DEFAULT_TIME and returns it; this method does not start it.
     */
    public MoveAnimationSet createMoveAnimation(Context context, int toX, int toY) {
        MoveAnimationSet animationSet = new MoveAnimationSet(context);
        animationSet.cleanAnimation(this);
        animationSet.setXY(this, toX, toY, true);
        animationSet.setDuration(ANIMATION_DEFAULT_TIME);
        return animationSet;
    }

    public MoveAnimationSet startMoveCenterAnimation(Context context, int segItemWidth, int segItemHeight) {
        int toX, toY;
        Point screenSize = SmartClipUtils.getScreenSize(context);

        // Centers the item on the screen: a 1080x2220 screen and a 400x600 item give toX 340 and
        // toY 810.
        toX = (screenSize.x / 2) - (segItemWidth / 2);
        toY = (screenSize.y / 2) - (segItemHeight / 2);

        return createMoveAnimation(context, toX, toY);
    }

    public MoveAnimationSet startMoveUpAnimation(Context context, int cardViewHeight, int segItemX, int segItemHeight) {
        Point screenSize = SmartClipUtils.getScreenSize(context);
        int segItemY;

        // The screen height minus the card height is the space left for the item.
        int remainedScreen = screenSize.y - cardViewHeight;

        if (segItemHeight > remainedScreen) {
            // An item taller than that space goes close to the top: the first three terms reduce
            // to about 0 (2220 high, 1500 tall gives 1110 - 750 - 360 = 0), plus the top-margin
            // dimension.
            segItemY = (screenSize.y / 2) - (segItemHeight / 2) - ((screenSize.y - segItemHeight) / 2) + getResources().getDimensionPixelSize(R.dimen.smart_select_meta_text_card_move_image_top_margin);
        } else {
            // Otherwise the item is centered in the remaining space: a screen 2220 high, a card
            // 800 high and an item 600 tall give 710 - 300 = 410.
            segItemY = ((screenSize.y - cardViewHeight) / 2) - (segItemHeight / 2);
        }

        return createMoveAnimation(context, segItemX, segItemY);
    }
}
