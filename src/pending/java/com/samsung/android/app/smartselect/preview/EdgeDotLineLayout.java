/*
 * Wraps one child view in a frame with a moving dashed border: a solid black stroke with a dashed
 * white stroke drawn on top. addEdgeView sizes the frame to the child's rect plus a black-stroke
 * margin on each side, and records the border size that onDraw uses. Each onDraw posts a delayed
 * message to the handler. The handler invalidates the view and advances the dash phase index, so
 * draws and messages keep each other going until hideDotLine clears the paints.
 */
package com.samsung.android.app.smartselect.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.util.SmartClipUtils;

public class EdgeDotLineLayout extends FrameLayout {

    private static final int LINE_DASH_PHASE = 4;
    private static final int LINE_DASH_SPACE = 8;
    private static final int ANIMATION_DEFAULT_TIME = 330;
    private static final int LINE_DASH_COUNT = 4;
    private static final int LINE_DASH_WIDTH = 8;
    private static final String TAG = "EdgeDotLineLayout";
    private Paint mPathPaintWhite;
    private Paint mPathPaintBlack;
    private int mBlackStrokeWidth;
    private int mWhiteStrokeWidth;
    private DashPathEffect[] mDashPath = null;
    private int mCalculateWidth;
    private int mCalculateHeight;
    /**
     * Index into mDashPath for the next draw; the handler keeps it within 0..LINE_DASH_COUNT-1.
     */
    private int mStrokeShiftPosition = 0;
    protected static final int MSG_CALL_INVALIDATE = 1001;
    private final int DASH_ANIMATION_DELAY = 80;
    private static final int OBJECT_PADDING = 10;
    private int offsetMargin;

    public EdgeDotLineLayout(Context context) {
        super(context);
        initView();
    }

    public EdgeDotLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        initPaint();
    }

    /**
     * Adds view at the size of rect and grows this layout to rect plus mBlackStrokeWidth on every
     * side. For example, a 100x50 rect with a 6 px black stroke gives a 112x62 frame, a 106x56
     * border and a child placed at (6, 6). The cast needs getLayoutParams to already return
     * FrameLayout params, so this layout must have params before the call.
     */
    public void addEdgeView(View view, Rect rect) {
        Log.d(TAG, "mCropRect.getWidth() :" + rect.width() + "mBlackStrokeWidth :" +
                mBlackStrokeWidth);
        Log.d(TAG, "mCropRect.getHeight() :" + rect.height() + "mBlackStrokeWidth " +
                mBlackStrokeWidth);
        mCalculateWidth = rect.width() + mBlackStrokeWidth;
        mCalculateHeight = rect.height() + mBlackStrokeWidth;
        addView(view, rect.width(), rect.height());
        FrameLayout.LayoutParams frameLayoutLp = (LayoutParams) getLayoutParams();
        frameLayoutLp.width = rect.width() + mBlackStrokeWidth * 2;
        frameLayoutLp.height = rect.height() + mBlackStrokeWidth * 2;
        // In right-to-left layouts the child sits further left than the black-stroke inset, by
        // OBJECT_PADDING plus offsetMargin.
        if (SmartClipUtils.isLayoutRtl(view.getContext())) {
            view.setX(mBlackStrokeWidth - OBJECT_PADDING - offsetMargin);
        } else {
            view.setX(mBlackStrokeWidth);
        }
        view.setY(mBlackStrokeWidth);
        setLayoutParams(frameLayoutLp);
    }

    /**
     * With the paints null, onDraw skips the border and posts no new redraw message, which ends
     * the dash animation; only initPaint sets them again.
     */
    public void hideDotLine() {
        mPathPaintWhite = null;
        mPathPaintBlack = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPathPaintWhite != null) {
            mPathPaintWhite.setPathEffect(mDashPath[mStrokeShiftPosition]);
            // Both strokes trace the same rectangle, solid black first and dashed white on top, so
            // the gaps between white dashes show black.
            canvas.drawRect(mWhiteStrokeWidth, mWhiteStrokeWidth, mCalculateWidth +
                    mWhiteStrokeWidth, mCalculateHeight + mWhiteStrokeWidth, mPathPaintBlack);
            canvas.drawRect(mWhiteStrokeWidth, mWhiteStrokeWidth, mCalculateWidth +
                    mWhiteStrokeWidth, mCalculateHeight + mWhiteStrokeWidth, mPathPaintWhite);
            // Removing before sending keeps at most one pending redraw, so repeated draws do not
            // stack timers; the 80 ms delay sets the animation speed.
            mOnDrawHandler.removeMessages(MSG_CALL_INVALIDATE);
            mOnDrawHandler.sendEmptyMessageDelayed(MSG_CALL_INVALIDATE, DASH_ANIMATION_DELAY);
        }
        super.onDraw(canvas);
    }

    private void initPaint() {
        mBlackStrokeWidth = (int) getResources().getDimension(R.dimen.black_stroke_width);
        mWhiteStrokeWidth = (int) getResources().getDimension(R.dimen.white_stroke_width);
        offsetMargin = getResources().getDimensionPixelSize(R.dimen.dash_line_offset);
        // Dashes are 8 px on and 8 px off, a 16 px period. The four phases 0, 4, 8 and 12 step
        // through that period, so each frame moves the dashes by a quarter period.
        mDashPath = new DashPathEffect[LINE_DASH_COUNT];
        for (int index = 0; index < LINE_DASH_COUNT; ++index) {
            mDashPath[index] = new DashPathEffect(new float[]{LINE_DASH_WIDTH, LINE_DASH_SPACE},
                    index * LINE_DASH_PHASE);
        }
        mPathPaintWhite = new Paint();
        mPathPaintWhite.setAntiAlias(true);
        mPathPaintWhite.setColor(Color.WHITE);
        mPathPaintWhite.setStyle(Paint.Style.STROKE);
        mPathPaintWhite.setStrokeWidth(mWhiteStrokeWidth);
        mPathPaintBlack = new Paint();
        mPathPaintBlack.setAntiAlias(true);
        mPathPaintBlack.setColor(Color.BLACK);
        mPathPaintBlack.setStyle(Paint.Style.STROKE);
        mPathPaintBlack.setStrokeWidth(mBlackStrokeWidth);
    }

    /**
     * Builds a move of this layout to (x, y) lasting ANIMATION_DEFAULT_TIME ms, clearing earlier
     * animation on it through the set first, and returns the set.
     */
    public MoveAnimationSet createMoveAnimation(Context context, int x, int y) {
        MoveAnimationSet moveAnimationSet = new MoveAnimationSet(context);
        moveAnimationSet.cleanAnimation(this);
        moveAnimationSet.setXY(this, x, y, true);
        moveAnimationSet.setDuration(ANIMATION_DEFAULT_TIME);
        return moveAnimationSet;
    }

    private Handler mOnDrawHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALL_INVALIDATE:
                    // Redraw and shift the dash phase so the border appears to move
                    EdgeDotLineLayout.this.invalidate();
                    // Wraps after the last phase so the index cycles 0, 1, 2, 3, 0.
                    mStrokeShiftPosition++;
                    if (mStrokeShiftPosition >= LINE_DASH_COUNT) {
                        mStrokeShiftPosition = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
