/*
 * Lays out the windows of a multi-window screenshot as a group of rounded ImageView children and
 * animates them apart. setMultiWindowInfo must come first: it classifies each window rect by edge
 * position, scales the rects so the group is at least the toolbar size in both dimensions, offsets
 * them by the view spacing, adds one child per rect tagged with a WindowInfo, and builds the
 * background rect. onMeasure and onLayout then size the view to that background plus padding and
 * place each child at its scaled rect, in child-index order. startSpacingAnimation moves children
 * outward while fading the rounded background drawn in onDraw.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;

import java.util.List;

public class CueAnimationLayout extends MultiWindowAnimationLayout {
    /**
     * Bit flags; corner windows combine two, e.g. 3 is LEFT|TOP and 12 is RIGHT|BOTTOM.
     */
    private static final int POSITION_BOTTOM = 8;
    private static final int POSITION_LEFT = 1;
    private static final int POSITION_RIGHT = 4;
    private static final int POSITION_TOP = 2;
    private int mGroupBackgroundColor;
    private RectF mGroupBackgroundRect;
    private float mBoundaryStrokeWidth = 0.0f;
    private int mBoundaryStrokeColor = 0;
    private int mBoundaryRadius = 0;
    /**
     * Defaults to minus the stroke width when the attribute is absent; e.g. stroke 2.0 gives -2,
     * so a left window (gap -1) shifts right by 2 px and a right window (gap 1) shifts left by 2
     * px, moving their borders toward each other.
     */
    private int mViewSpacing = 0;
    private int mViewSpacingPadding = 0;
    /**
     * Set to mViewSpacingPadding in onMeasure and halved in onLayout to centre the content.
     */
    int mPaddingHorizontal = 0;
    int mPaddingVertical = 0;
    /**
     * Starts with the stroke colour; the first setBackgroundAlpha call switches it to the group
     * background colour.
     */
    Paint mGroupBackgroundPaint = new Paint();

    public CueAnimationLayout(Context context) {
        // This constructor skips init, so all attribute fields keep their zero defaults, including
        // a spacing of 0 rather than minus the stroke width.
        super(context);
    }

    public CueAnimationLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public CueAnimationLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private void addChildImageView(Bitmap bitmap, WindowInfo windowInfo) {
        ImageView imageView = new ImageView(getContext());
        addView(imageView);
        imageView.setImageBitmap(bitmap);
        // The tag is how getImageBitmap, getImageRect and the layout code map a child back to its
        // rect index and position flags.
        imageView.setTag(windowInfo);
    }

    private int getGapLeft(int windowPosition) {
        // Returns -1 for a left window and +1 for a right one, 0 when neither flag is set;
        // multiplied by the spacing this pushes windows outward.
        if ((windowPosition & 1) == 1) {
            return -1;
        }
        return (windowPosition & POSITION_RIGHT) == POSITION_RIGHT ? 1 : 0;
    }

    private int getGapTop(int windowPosition) {
        // Returns -1 for a top window and +1 for a bottom one, 0 otherwise.
        if ((windowPosition & POSITION_TOP) == POSITION_TOP) {
            return -1;
        }
        return (windowPosition & 8) == 8 ? 1 : 0;
    }

    // Returns the window's position in the group as a combination of the POSITION_ flags.
    private int getWindowInfoFromRect(Rect rect) {
        int windowPosition;
        // A window as tall as the group sits left or right, e.g. the left half of a side-by-side
        // split, whose right edge is not the group's, gives 1; one as wide sits top or bottom;
        // anything else is a corner.
        if (rect.height() == this.mGroupRect.height()) {
            windowPosition = rect.right == this.mGroupRect.right ? 4 : 1;
        } else if (rect.width() == this.mGroupRect.width()) {
            windowPosition = rect.top == this.mGroupRect.top ? 2 : 8;
        } else if (rect.left == this.mGroupRect.left) {
            windowPosition = rect.top == this.mGroupRect.top ? 3 : 9;
        } else {
            windowPosition = rect.top == this.mGroupRect.top ? 6 : 12;
        }
        return windowPosition;
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet,
                R.styleable.CueAnimationLayout);
        this.mBoundaryStrokeWidth = obtainStyledAttributes.getDimension(R.styleable.CueAnimationLayout_boundaryStrokeWidth,
                0.0f);
        this.mBoundaryStrokeColor = obtainStyledAttributes.getColor(
                R.styleable.CueAnimationLayout_boundaryStrokeColor, 0);
        this.mBoundaryRadius = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.CueAnimationLayout_boundaryRadius,
                0);
        // The default is read from the stroke width, so that attribute must be read first.
        this.mViewSpacing = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.CueAnimationLayout_viewSpacing,
                -((int) this.mBoundaryStrokeWidth));
        this.mViewSpacingPadding = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.CueAnimationLayout_viewSpacingPadding,
                0);
        this.mGroupBackgroundColor = obtainStyledAttributes.getColor(
                R.styleable.CueAnimationLayout_groupBackgroundColor,
                0);
        this.mGroupBackgroundPaint.setColor(this.mBoundaryStrokeColor);
        obtainStyledAttributes.recycle();
    }

    /**
     * Scales only the alpha byte of the group colour; e.g. alpha 0xFF with fraction 0.5 gives
     * 0x7F.
     */
    private void setBackgroundAlpha(float fraction) {
        int color = this.mGroupBackgroundColor;
        this.mGroupBackgroundPaint.setColor(
                (color & 16777215) | (((int) (fraction * ((color & -16777216) >>> 24))) << 24));
        invalidate();
    }

    private RectF setRectForLayout(List<Rect> list) {
        Rect rect = list.get(0);
        // Shifts every rect in the list in place so the first rect's top-left lands on the origin,
        // e.g. a first rect at (100, 50) moves all rects by (-100, -50).
        int dx = -rect.left;
        int dy = -rect.top;
        if (dx != 0 || dy != 0) {
            for (Rect rect2 : list) {
                rect2.offset(dx, dy);
            }
        }
        return new RectF(createGroupRect(list));
    }

    public Bitmap getImageBitmap(View view) {
        // Uses the unscaled window rect and a full-size target, unlike the scaled child bitmaps.
        Rect rect = this.mMultiWindowRectList.get(WindowInfo.getWindowIndex(view));
        return ImageUtils.createWindowCueBitmap(this.mScreenshotBitmap, rect,
                new Rect(0, 0, rect.width(), rect.height()));
    }

    public Rect getImageRect(View view) {
        return this.mMultiWindowRectList.get(WindowInfo.getWindowIndex(view));
    }

    public void onDraw(Canvas canvas) {
        // mGroupBackgroundRect is null until setMultiWindowInfo or onLayout has run.
        canvas.drawRoundRect(this.mGroupBackgroundRect, this.mBoundaryRadius, this.mBoundaryRadius, this.mGroupBackgroundPaint);
        super.onDraw(canvas);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        // Half the padding on each side centres the children in the size onMeasure added the full
        // padding to.
        int offsetX = this.mPaddingHorizontal / 2;
        int offsetY = this.mPaddingVertical / 2;
        // The background is rebuilt from the scaled rects on every layout pass, then offset once.
        this.mGroupBackgroundRect = new RectF(createGroupRect(this.mScaledRectList));
        this.mGroupBackgroundRect.offset(offsetX, offsetY);
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Child i is matched to scaled rect i, which holds because setMultiWindowInfo adds
            // children and rects in the same order.
            Rect rect = this.mScaledRectList.get(i);
            childAt.layout(rect.left + offsetX, rect.top + offsetY, rect.right + offsetX, rect.top + offsetY + rect.height());
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            int windowPosition = WindowInfo.getWindowPosition(getChildAt(i));
            // 5 is LEFT|RIGHT and 10 is TOP|BOTTOM, so padding is added only along axes where
            // windows sit side by side.
            if ((windowPosition & 5) > 0) {
                this.mPaddingHorizontal = this.mViewSpacingPadding;
            }
            if ((windowPosition & 10) > 0) {
                this.mPaddingVertical = this.mViewSpacingPadding;
            }
        }
        // The size is exactly the background plus padding.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(((int) this.mGroupBackgroundRect.width()) + this.mPaddingHorizontal,
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(((int) this.mGroupBackgroundRect.height()) + this.mPaddingVertical, View.MeasureSpec.EXACTLY));
    }

    public void setMultiWindowInfo(Bitmap bitmap, List<Rect> list) {
        super.setMultiWindowInfo(bitmap, list);
        this.mGroupRect = createGroupRect(list);
        // The larger ratio wins, e.g. a 1080x2340 group with a 540-wide, 600-high toolbar gives
        // max(600/2340, 540/1080) = 0.5, a 540x1170 group.
        float max = Math.max(((float) getScrollCaptureToolbarHeight()) / ((float) this.mGroupRect.height()),
                ((float) getScrollCaptureToolbarWidth()) / ((float) this.mGroupRect.width()));
        int i = 0;
        for (Rect rect : list) {
            int windowInfoFromRect = getWindowInfoFromRect(rect);
            int gapLeft = getGapLeft(windowInfoFromRect) * this.mViewSpacing;
            int gapTop = getGapTop(windowInfoFromRect) * this.mViewSpacing;
            // Each edge is scaled separately and truncated to int, then shifted by the window's
            // gap.
            Rect rect2 = new Rect(((int) (rect.left * max)) + gapLeft, ((int) (rect.top * max)) + gapTop,
                    ((int) (rect.right * max)) + gapLeft, ((int) (rect.bottom * max)) + gapTop);
            this.mScaledRectList.add(rect2);
            addChildImageView(ImageUtils.createRoundedCornerBitmap(ImageUtils.createWindowCueBitmap(bitmap, rect,
                    new Rect(0, 0, rect2.width(), rect2.height())), this.mBoundaryStrokeWidth,
                    this.mBoundaryStrokeColor, this.mBoundaryRadius),
                    new WindowInfo(i, windowInfoFromRect));
            i++;
        }
        // The scaled rects are moved to start at the origin before the background rect is built
        // from them.
        this.mGroupBackgroundRect = setRectForLayout(this.mScaledRectList);
        requestLayout();
    }

    @Override
    public void setOnCueClickListener(View.OnClickListener oc) {
        // Reaches only children that exist now, so this must be called after setMultiWindowInfo.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setOnClickListener(oc);
        }
    }

    @Override
    public void setOnCueLongClickListener(View.OnLongClickListener ol) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setOnLongClickListener(ol);
        }
    }

    @Override
    public void startAnimation(boolean isShow) {
    }

    /**
     * Moves each child from its spot up to distance pixels along its gap direction, while the
     * background alpha fades in or out.
     */
    public void startSpacingAnimation(int distance, int startDelay, int duration, Interpolator interpolator, boolean fadeIn) {
        final float[][] startPosition;
        // Animates from 0 to distance; e.g. with 30, a top-left window ends 30 px left and 30 px
        // up of its start.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, distance);
        ofFloat.setStartDelay(startDelay);
        ofFloat.setDuration(duration);
        ofFloat.setInterpolator(interpolator);
        int childCount = getChildCount();
        startPosition = new float[childCount][2];
        final int[][] gapPosition = new int[childCount][2];
        // Start positions are captured once so each frame sets an absolute position rather than
        // adding to the last one.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            int windowPosition = WindowInfo.getWindowPosition(childAt);
            startPosition[i][0] = childAt.getX();
            startPosition[i][1] = childAt.getY();
            gapPosition[i][0] = getGapLeft(windowPosition);
            gapPosition[i][1] = getGapTop(windowPosition);
        }
        final boolean fadeIn1 = fadeIn;
        ofFloat.addUpdateListener(valueAnimator -> {
            float floatValue = (Float) valueAnimator.getAnimatedValue();
            for (int i = 0; i < childCount; i++) {
                View childAt2 = getChildAt(i);
                childAt2.setX(startPosition[i][0] + (((float) gapPosition[i][0]) * floatValue));
                childAt2.setY(startPosition[i][1] + (((float) gapPosition[i][1]) * floatValue));
            }
            // Fading in raises the background alpha with the animated fraction; fading out lowers
            // it from full.
            setBackgroundAlpha(fadeIn1 ? valueAnimator.getAnimatedFraction() : 1.0f - valueAnimator.getAnimatedFraction());
        });
        ofFloat.start();
    }

    public static class WindowInfo {
        int windowIndex;
        int windowPosition;

        public WindowInfo(int windowIndex, int windowPosition) {
            this.windowIndex = windowIndex;
            this.windowPosition = windowPosition;
        }

        public static int getWindowIndex(View view) {
            // Throws if the view's tag is missing or not a WindowInfo.
            return ((WindowInfo) view.getTag()).windowIndex;
        }

        public static int getWindowPosition(View view) {
            return ((WindowInfo) view.getTag()).windowPosition;
        }
    }
}
