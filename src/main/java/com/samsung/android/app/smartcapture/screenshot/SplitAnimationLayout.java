package com.samsung.android.app.smartcapture.screenshot;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out each window of a multi-window screenshot as its own child image, scaled to the toolbar
 * thumbnail and kept at its place in the split, with a border that fades in after the images.
 */
public class SplitAnimationLayout extends MultiWindowAnimationLayout {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplitAnimationLayout(Context context) {
        this(context, null);
    }

    public SplitAnimationLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setAlpha(0);
        setWillNotDraw(false);
    }

    public static void startImageAnimator(AnimatorSet animatorSet) {
        animatorSet.start();
    }

    public static void startBorderAnimator(AnimatorSet animatorSet) {
        animatorSet.start();
    }

    @Override
    public Bitmap getImageBitmap(View view) {
        Rect rect = getImageRect(view);
        return ImageUtils.createWindowCueBitmap(mScreenshotBitmap, rect,
                new Rect(0, 0, rect.width(), rect.height()));
    }

    @Override
    public Rect getImageRect(View view) {
        return mMultiWindowRectList.get(indexOfChild(view));
    }

    @Override
    public void setMultiWindowInfo(Bitmap bitmap, List<Rect> list) {
        super.setMultiWindowInfo(bitmap, list);
        removeAllViews();
        mScaledRectList.clear();
        for (Rect rect : list) {
            Rect scaled = new Rect((int) ((rect.left - mGroupRect.left) * getMScaleRatio()),
                    (int) ((rect.top - mGroupRect.top) * getMScaleRatio()),
                    (int) ((rect.right - mGroupRect.left) * getMScaleRatio()),
                    (int) ((rect.bottom - mGroupRect.top) * getMScaleRatio()));
            mScaledRectList.add(scaled);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(ImageUtils.createWindowCueBitmap(bitmap, rect,
                    new Rect(0, 0, scaled.width(), scaled.height())));
            addView(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect group = createGroupRect(mScaledRectList);
        setMeasuredDimension(group.right, group.bottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = mScaledRectList.get(i);
            getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Rect rect : mScaledRectList) {
            canvas.drawRect(rect, mBorderPaint);
        }
    }

    @Override
    public void setOnCueClickListener(View.OnClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener);
        }
    }

    @Override
    public void setOnCueLongClickListener(View.OnLongClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnLongClickListener(listener);
        }
    }

    @Override
    public void startAnimation(boolean isShow) {
        setAlpha(isShow ? 1.0f : 0.0f);
    }

    /**
     * The window images grow from 80% and fade in after startDelay over duration; the border then
     * fades in, borderDelay after the images end.
     */
    public void startAnimation(long startDelay, long duration, long borderDelay,
            Interpolator interpolator, Interpolator borderInterpolator) {
        List<android.animation.Animator> imageAnimators = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            imageAnimators.add(ObjectAnimator.ofFloat(child, View.ALPHA, 0.0f, 1.0f));
            imageAnimators.add(ObjectAnimator.ofFloat(child, View.SCALE_X, 0.8f, 1.0f));
            imageAnimators.add(ObjectAnimator.ofFloat(child, View.SCALE_Y, 0.8f, 1.0f));
        }
        AnimatorSet imageAnimator = new AnimatorSet();
        imageAnimator.playTogether(imageAnimators);
        imageAnimator.setStartDelay(startDelay);
        imageAnimator.setDuration(duration);
        imageAnimator.setInterpolator(interpolator);

        ValueAnimator borderAlpha = ValueAnimator.ofInt(0, 255);
        borderAlpha.addUpdateListener(animation -> {
            mBorderPaint.setAlpha((Integer) animation.getAnimatedValue());
            invalidate();
        });
        AnimatorSet borderAnimator = new AnimatorSet();
        borderAnimator.play(borderAlpha);
        borderAnimator.setStartDelay(startDelay + duration + borderDelay);
        borderAnimator.setDuration(duration);
        borderAnimator.setInterpolator(borderInterpolator);

        startImageAnimator(imageAnimator);
        startBorderAnimator(borderAnimator);
    }
}
