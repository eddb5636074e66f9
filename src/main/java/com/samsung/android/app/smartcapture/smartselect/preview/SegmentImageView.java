/*
 * An ImageView that paints segmentation feedback over its image: the stroke being drawn, start and
 * end markers, and finished outlines with a moving dashed border. Callers pass the current stroke
 * and SemSegmentation mode to setDrawPath and add finished outlines with setDrawResultPath. onDraw
 * then picks what to paint from the mode and the flags. While the window has focus, a Handler
 * re-invalidates 50 ms after each animated draw and advances a dash phase. It also builds move
 * animations that centre the view in the window, leaving room for a cutout and a pinned edge.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.media.vision.SemSegmentation;
import com.samsung.android.media.vision.SemSegmentation.Mode;

import java.util.ArrayList;

public class SegmentImageView extends ImageView {


    /**
     * Cutout sides understood by startMoveCenterAnimation; any other position value applies no
     * cutout offset.
     */
    protected static final int CUTOUT_LEFT = 0;
    protected static final int CUTOUT_RIGHT = 2;

    private static final String TAG = "SegmentImageView";

    /**
     * Move animation length in full-screen mode; outside full screen the duration is 0.
     */
    private static final int ANIMATION_DEFAULT_TIME = 330;
    /**
     * Delay in milliseconds between frames of the dashed-outline animation.
     */
    private static final int EDGE_EFFECT_TIME = 50;

    /**
     * Result outlines dash 8 on and 8 off, a 16-unit period, and the four effects start at phases
     * 0, 4, 8 and 12, so cycling through them walks the dashes through exactly one period.
     */
    private static final int LINE_DASH_WIDTH = 8;
    private static final int LINE_DASH_SPACE = 8;
    private static final int LINE_DASH_PHASE = 4;
    private static final int LINE_DASH_COUNT = 4;

    private static final int MSG_CALL_INVALIDATE = 103;

    /**
     * Finished outlines, touched only from synchronized methods and scaled in place when the view
     * is resized.
     */
    private ArrayList<Path> mPathResultList = new ArrayList<>();
    /**
     * Stroke currently being drawn; setDrawPath rebuilds it from scratch on every call.
     */
    private Path mPathEditForSegment = new Path();
    /**
     * When true, onDraw draws the animated result outlines instead of the manual-mode stroke.
     */
    private boolean mIsResultDraw = false;
    private boolean mStopDrawStroke = false;
    /**
     * True between startSegment and finishSegment; only then are the marker circles drawn.
     */
    private boolean mIsWorkingForSegment = false;
    private boolean mIsFullScreenActivity = true;
    private Point mStartPoint = new Point(0, 0);
    private Point mEndPoint = new Point(0, 0);

    private Paint mPathPaintWhiteBGFG;

    private Paint mPathPaintWhite;
    private Paint mPathPaintBlack;

    private Paint mPathPaintBlackBGFG;
    private Paint mCirclePaintWhite;
    private Paint mCirclePaintBlackWithoutStroke;

    private DashPathEffect[] mDashPath = null;

    private boolean mDashedLineAnimationEnabled = true;
    private boolean mHasWindowFocus = false;
    /**
     * Index into mDashPath; the handler increments it and drawResultPath wraps it back to 0 once
     * it reaches LINE_DASH_COUNT.
     */
    private int mStrokeShiftPosition = 0;
    /**
     * Canvas of the draw in progress, kept because drawResultPath paints through this field rather
     * than a parameter.
     */
    private Canvas mCanvas;
    private SemSegmentation.Mode mSegmentMode;
    /**
     * Each MSG_CALL_INVALIDATE triggers a redraw and advances the dash phase, so the next frame
     * uses the next shifted effect.
     */
    private Handler mOnDrawHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CALL_INVALIDATE) {
                invalidate();
                mStrokeShiftPosition++;
            }
        }
    };

    public SegmentImageView(Context context) {
        super(context);
        init();
    }

    public SegmentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Removing any pending message before posting keeps at most one frame queued, so several draws
     * in a row do not speed up the animation.
     */
    private void animateLinePath() {
        if (mDashedLineAnimationEnabled && mHasWindowFocus) {
            mOnDrawHandler.removeMessages(MSG_CALL_INVALIDATE);
            mOnDrawHandler.sendEmptyMessageDelayed(MSG_CALL_INVALIDATE, EDGE_EFFECT_TIME);
        }
    }

    /**
     * Each outline is drawn twice, a wider solid black stroke under white dashes, so it stays
     * visible on light and dark images. Every outline shares the same phase. For example, once the
     * handler pushes the index to 4, it resets to 0 before indexing. Only isTypeShape schedules
     * the next frame, so static manual-mode outlines do not keep the loop running.
     */
    private synchronized void drawResultPath(boolean isTypeShape) {
        if (mPathPaintWhite != null) {
            for (Path path : mPathResultList) {
                if (mStrokeShiftPosition >= LINE_DASH_COUNT) {
                    mStrokeShiftPosition = 0;
                }
                mPathPaintWhite.setPathEffect(mDashPath[mStrokeShiftPosition]);
                mCanvas.drawPath(path, mPathPaintBlack);
                mCanvas.drawPath(path, mPathPaintWhite);
            }
        }

        if (isTypeShape) {
            animateLinePath();
        }
    }

    private synchronized void init() {
        mPathResultList.clear();
        initPaint();
    }

    private void initPaint() {
        // The dimension is truncated to int. With a width of 3, the stroke dashes are 12 on and 6
        // off, since LINE_DASH_PHASE / 2 is integer 2.
        int estimatedLineWidth = (int) getResources().getDimension(R.dimen.estimate_stroke_width);
        DashPathEffect dashPathBGFG = new DashPathEffect(new float[]{estimatedLineWidth * LINE_DASH_PHASE,
                estimatedLineWidth * (LINE_DASH_PHASE / 2)}, 0);

        mPathPaintWhiteBGFG = new Paint(); // white dashes of the FG/BG stroke line while segmenting
        mPathPaintWhiteBGFG.setAntiAlias(true);
        mPathPaintWhiteBGFG.setColor(Color.WHITE);
        mPathPaintWhiteBGFG.setStyle(Paint.Style.STROKE);
        mPathPaintWhiteBGFG.setStrokeWidth(estimatedLineWidth);
        mPathPaintWhiteBGFG.setPathEffect(dashPathBGFG);

        mPathPaintBlackBGFG = new Paint(); // black outline of the FG/BG stroke line while segmenting
        mPathPaintBlackBGFG.setAntiAlias(true);
        mPathPaintBlackBGFG.setColor(Color.BLACK);
        mPathPaintBlackBGFG.setStyle(Paint.Style.STROKE);
        // Two pixels wider than the white dashes, leaving a 1 px black border on each side.
        mPathPaintBlackBGFG.setStrokeWidth(estimatedLineWidth + 2);
        mPathPaintBlackBGFG.setPathEffect(dashPathBGFG);

        mCirclePaintWhite = new Paint(); // marker at the start point
        mCirclePaintWhite.setAntiAlias(true);
        mCirclePaintWhite.setColor(Color.WHITE);
        mCirclePaintWhite.setStyle(Paint.Style.STROKE);
        mCirclePaintWhite.setStrokeWidth(3);
        mCirclePaintWhite.setShadowLayer(1, 0, 1, Color.BLACK);

        mCirclePaintBlackWithoutStroke = new Paint(); // marker at the end point
        mCirclePaintBlackWithoutStroke.setAntiAlias(true);
        mCirclePaintBlackWithoutStroke.setColor(Color.BLACK);

        // Four copies of the same dash pattern, each offset by a further LINE_DASH_PHASE.
        mDashPath = new DashPathEffect[LINE_DASH_COUNT];
        for (int i = 0; i < LINE_DASH_COUNT; ++i) {
            mDashPath[i] = new DashPathEffect(new float[]{LINE_DASH_WIDTH, LINE_DASH_SPACE},
                    LINE_DASH_PHASE * i);
        }

        // No path effect is set here; drawResultPath assigns one before every outline.
        mPathPaintWhite = new Paint();
        mPathPaintWhite.setAntiAlias(true);
        mPathPaintWhite.setColor(Color.WHITE);
        mPathPaintWhite.setStyle(Paint.Style.STROKE);
        mPathPaintWhite.setStrokeWidth(estimatedLineWidth);

        mPathPaintBlack = new Paint();
        mPathPaintBlack.setAntiAlias(true);
        mPathPaintBlack.setColor(Color.BLACK);
        mPathPaintBlack.setStyle(Paint.Style.STROKE);
        mPathPaintBlack.setStrokeWidth(estimatedLineWidth + 2);
    }

    public synchronized void clearPathResult() {
        mPathResultList.clear();
    }

    /**
     * Outside full screen the duration is 0, so the view jumps straight to (x, y).
     */
    public MoveAnimationSet createMoveAnimation(Context context, int x, int y) {
        MoveAnimationSet animationSet = new MoveAnimationSet(context);
        animationSet.cleanAnimation(this);
        animationSet.setXY(this, x, y);
        animationSet.setDuration(mIsFullScreenActivity ? ANIMATION_DEFAULT_TIME : 0);
        return animationSet;
    }

    public void enableAnimation(boolean enable) {
        mDashedLineAnimationEnabled = enable;
    }

    /**
     * Resets both markers to the origin and hides them until the next startSegment.
     */
    public void finishSegment() {
        mIsWorkingForSegment = false;
        mStartPoint.x = mStartPoint.y = 0;
        mEndPoint.x = mEndPoint.y = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;

        // Until a mode is set, only the image itself is drawn.
        if (mSegmentMode == null) {
            return;
        }

        if (mSegmentMode != Mode.NONE) {
            // Auto mode, or a call to setDrawResult, shows the animated outlines. The manual modes
            // show the stroke plus outlines whose dash phase does not advance.
            if (mSegmentMode == Mode.AUTO_WITH_FG_LOOP_MARKER || mIsResultDraw) {
                mCanvas = canvas;
                drawResultPath(true);
            } else if (mSegmentMode == Mode.MANUAL_WITH_FG_STROKE_MARKER) {
                if (!mStopDrawStroke) {
                    canvas.drawPath(mPathEditForSegment, mPathPaintBlackBGFG);
                    canvas.drawPath(mPathEditForSegment, mPathPaintWhiteBGFG);
                    drawResultPath(false);
                }
            } else if (mSegmentMode == Mode.MANUAL_WITH_BG_STROKE_MARKER) {
                if (!mStopDrawStroke) {
                    if (mIsWorkingForSegment) {
                        // The start circle is drawn before the stroke and the end circle after it,
                        // so the end marker sits on top of the line.
                        canvas.drawCircle(mStartPoint.x, mStartPoint.y, 4, mCirclePaintWhite);
                    }
                    canvas.drawPath(mPathEditForSegment, mPathPaintBlackBGFG);
                    canvas.drawPath(mPathEditForSegment, mPathPaintWhiteBGFG);
                    if (mIsWorkingForSegment) {
                        canvas.drawCircle(mEndPoint.x, mEndPoint.y, 4, mCirclePaintBlackWithoutStroke);
                    }
                    drawResultPath(false);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Ratio of new to old size. For example, shrinking from 1000 to 500 pixels wide gives 0.5,
        // which moves every stored outline point to half its x.
        float scaleFactorW = (float) w / oldw;
        float scaleFactorH = (float) h / oldh;
        scaleDrawResultPath(scaleFactorW, scaleFactorH);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        mHasWindowFocus = hasWindowFocus;
    }

    public synchronized void scaleDrawResultPath(float scaleW, float scaleH) {
        // An identity scale is skipped, so no matrix is built when only one axis would be
        // unchanged.
        if (!(scaleW == 1) || !(scaleH == 1)) {
            Matrix m = new Matrix();
            m.setScale(scaleW, scaleH);
            for (Path path : mPathResultList) {
                path.transform(m);
            }
        }
    }

    /**
     * pointsList holds flat x,y pairs and needs an even size of at least 2. The path moves to the
     * first pair, then draws a line to every pair, the first one included. This also clears the
     * result flag so the manual stroke branch is drawn.
     */
    public void setDrawPath(ArrayList<Integer> pointsList, SemSegmentation.Mode mode, float x, float y) {
        mSegmentMode = mode;
        mPathEditForSegment.reset();
        mPathEditForSegment.moveTo(pointsList.get(0), pointsList.get(1));
        int size = pointsList.size();
        int[] tmpArr = new int[size];
        for (int i = 0; i < size; ++i) {
            if (i % 2 == 0) {
                mPathEditForSegment.lineTo(pointsList.get(i), pointsList.get(i + 1));
            }
        }
        mIsResultDraw = false;
        mEndPoint.x = (int) x;
        mEndPoint.y = (int) y;
    }

    /**
     * Does not invalidate; the change appears on the next draw.
     */
    public void setDrawResult() {
        mIsResultDraw = true;
    }

    /**
     * The Path object itself is stored, so a later resize transforms the caller's instance in
     * place.
     */
    public synchronized void setDrawResultPath(Path path) {
        mPathResultList.add(path);
        invalidate();
    }

    /**
     * True hides both the stroke and the manual-mode outlines.
     */
    public void setDrawStroke(boolean stopDrawStroke) {
        this.mStopDrawStroke = stopDrawStroke;
    }

    public void setIsFullScreenActivity(boolean isFullScreenActivity) {
        this.mIsFullScreenActivity = isFullScreenActivity;
    }

    public void setSegmentMode(SemSegmentation.Mode mode) {
        mSegmentMode = mode;
    }

    /**
     * Returns a move to the top-left position that centres the view in the window, minus any
     * pinned edge. For example, with a panel 1080 wide, a view 680 wide and CUTOUT_LEFT with
     * cutoutRect.left 80, startX is (1080 - 680 + 80) / 2 = 240. An axis where the view is not
     * smaller than the panel stays at 0.
     */
    public MoveAnimationSet startMoveCenterAnimation(Context context, int width, int height, int position, Rect cutoutRect) {
        Rect desktopRect = DeviceUtils.getWindowRect(context, mIsFullScreenActivity);
        int panelWidth = desktopRect.width();
        int panelHeight = desktopRect.height();
        int startX = 0;
        int startY = 0;
        int margin = 0;

        if (mIsFullScreenActivity) {
            margin = DeviceUtils.isAppsEdgePinMode(context) ? DeviceUtils.getPinnedEdgeWidth(context) : 0;
        }

        int x = 0;
        int pinnedMode = 0;
        int rectRight = 0;

        panelWidth -= margin;

        if (position == CUTOUT_LEFT) {
            pinnedMode = cutoutRect.left;
        } else if (position == CUTOUT_RIGHT) {
            rectRight = cutoutRect.right;
            x = cutoutRect.left;
        }

        if (width < panelWidth) {
            startX = x + (panelWidth - width + pinnedMode - rectRight) / 2;
        }

        if (height < panelHeight) {
            startY = (panelHeight - height) / 2;
        }

        return createMoveAnimation(context, startX, startY);
    }

    /**
     * heightTv is held back from the window height. If the view still fits, it is centred in the
     * rest: with a window 2000 high, heightTv 400 and a view 1000 high, startY is 1600 / 2 - 500 =
     * 300. Otherwise it is placed near the top plus a fixed margin. The width argument is passed
     * through unchanged as the x coordinate.
     */
    public MoveAnimationSet startMoveUpAnimation(Context context, int heightTv, int width, int height) {
        Rect rect = DeviceUtils.getWindowRect(context, mIsFullScreenActivity);
        int startY;
        if (height > rect.height() - heightTv) {
            startY = (rect.height() / 2 - height / 2) - (rect.height() - height) / 2;
            startY += getResources().getDimensionPixelSize(R.dimen.smart_select_meta_text_card_move_image_top_margin);
        } else {
            startY = (rect.height() - heightTv) / 2 - height / 2;
        }

        return createMoveAnimation(context, width, startY);
    }

    /**
     * Both markers begin at the touch point; setDrawPath later moves the end marker.
     */
    public void startSegment(float x, float y) {
        mEndPoint.x = mStartPoint.x = (int) x;
        mEndPoint.y = mStartPoint.y = (int) y;
        mIsWorkingForSegment = true;
    }
}
