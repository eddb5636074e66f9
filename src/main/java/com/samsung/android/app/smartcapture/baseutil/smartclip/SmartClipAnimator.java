/*
 * Builds animations for the smart clip UI in two steps. The set and change methods only queue
 * animators in mCollectList, and startAnimation then hands the whole list to mAnimSet to run side
 * by side under one duration and interpolator. cleanAnimation cancels and replaces the set,
 * keeping its timing, so the next batch starts fresh. The resize animators write layout params on
 * each frame instead of animating view properties.
 */
package com.samsung.android.app.smartcapture.baseutil.smartclip;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.R;

import java.util.ArrayList;

/**
 * Collects property and value animators into one list and plays them together under a shared
 * AnimatorSet. Animators keep piling up across calls until cleanAnimation() clears the list.
 */
public class SmartClipAnimator {
    private static final String TAG = SmartClipAnimator.class.getSimpleName();

    private Context mContext;
    private AnimatorSet mAnimSet;
    private ArrayList<Animator> mCollectList;
    private boolean mIsBlocked;

    public SmartClipAnimator(Context context) {
        mContext = context;
        mAnimSet = new AnimatorSet();
        mCollectList = new ArrayList<>();
        // The duration comes from a resource integer; as an AnimatorSet duration it applies to
        // each child animator when the set plays.
        mAnimSet.setDuration(context.getResources().getInteger(R.integer.animation_effect_time));
    }

    public AnimatorSet getAnimSet() {
        return mAnimSet;
    }

    public void setX(View view, float targetXPosition) {
        // With a single target value, ObjectAnimator starts from the view's x at the moment the
        // set starts; setY and setXY work the same way.
        mCollectList.add(ObjectAnimator.ofFloat(view, "x", targetXPosition));
    }

    public void setY(View view, float targetYPosition) {
        mCollectList.add(ObjectAnimator.ofFloat(view, "y", targetYPosition));
    }

    public void setXY(View view, float targetXPosition, float targetYPosition) {
        mCollectList.add(ObjectAnimator.ofFloat(view, "x", targetXPosition));
        mCollectList.add(ObjectAnimator.ofFloat(view, "y", targetYPosition));
    }

    public void setDuration(long time) {
        // Applies to every child animator, whatever duration it was created with.
        mAnimSet.setDuration(time);
    }

    public void setInterpolator(Interpolator interpolator) {
        mAnimSet.setInterpolator(interpolator);
    }

    /**
     * A non-null listener stays attached until cleanAnimation(). Once blockAnimation() was called
     * nothing starts.
     */
    public void startAnimation(Animator.AnimatorListener animatorListener) {
        if (mIsBlocked) {
            Log.d(TAG, "startAnimation() blocked");
            return;
        }
        if (animatorListener != null) {
            mAnimSet.addListener(animatorListener);
        }
        // playTogether adds the queued animators to mAnimSet's children; cleanAnimation replaces
        // the set, so the next start holds only the next batch.
        mAnimSet.playTogether(mCollectList);
        mAnimSet.start();
    }

    /**
     * Stops the set without calling its listeners and keeps it from starting again.
     */
    public void blockAnimation() {
        // Nothing in this class resets the flag, cleanAnimation included, and mCollectList is left
        // as it is.
        mIsBlocked = true;
        mAnimSet.removeAllListeners();
        mAnimSet.cancel();
    }

    public void cleanAnimation(View view) {
        // Listeners are removed before cancel() so that cancelling does not call them.
        mAnimSet.removeAllListeners();
        mAnimSet.cancel();
        if (view != null) {
            // clearAnimation stops a view Animation, which cancelling Animators does not reach.
            view.clearAnimation();
        }
        mCollectList.clear();
        // A fresh set is used because the old one still holds the previous animators as children.
        // Duration and interpolator are copied so that values from setDuration and setInterpolator
        // carry over.
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(mAnimSet.getDuration());
        animSet.setInterpolator(mAnimSet.getInterpolator());
        mAnimSet = animSet;
    }

    /**
     * Animates the frame and image container to the target rect size, keeping the frame
     * horizontally centred on its old position and the bitmap centred in the container.
     */
    public void setCollapseChangeAnimator(View frameView, View imageContainerView, View imageView,
                                          Rect resizeScreenRect, Point resizedBitmapSize) {
        Log.d(TAG, "setCollapseChangeAnimator()");
        addResizeAnimators(frameView, imageContainerView, imageView, resizeScreenRect, resizedBitmapSize);
    }

    public void setExpandChangeAnimator(View frameView, View imageContainerView, View imageView,
                                        Rect resizeScreenRect, Point resizedBitmapSize) {
        Log.d(TAG, "setExpandChangeAnimator()");
        addResizeAnimators(frameView, imageContainerView, imageView, resizeScreenRect, resizedBitmapSize);
    }

    private void addResizeAnimators(final View frameView, final View imageContainerView, final View imageView,
                                    Rect resizeScreenRect, final Point resizedBitmapSize) {
        // The width runs from the frame's current width to the rect's width, and the height
        // animator below does the same for height; both play together in the set.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(frameView.getWidth(), resizeScreenRect.width());
        widthAnimator.addUpdateListener(animation -> {
            int imageContainerPadding = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.pin_ui_thumbnail_frame_padding);
            int newWidth = (Integer) animation.getAnimatedValue();
            // Moves x by half the width change, so the frame stays centred where it was.
            float newX = frameView.getX() + (frameView.getLayoutParams().width - newWidth) / 2.0F;

            // newX reads the layout width from the previous frame, so it must be worked out before
            // that width is overwritten below. Going from 400 to 360 adds (400 − 360) / 2 = 20 to
            // x, which keeps the centre fixed.
            FrameLayout.LayoutParams frameLayoutParam = (FrameLayout.LayoutParams) frameView.getLayoutParams();
            frameLayoutParam.width = newWidth;
            frameView.setLayoutParams(frameLayoutParam);
            frameView.setX(newX);

            FrameLayout.LayoutParams imageContainerLayoutParam =
                    (FrameLayout.LayoutParams) imageContainerView.getLayoutParams();
            imageContainerLayoutParam.width = newWidth;
            // CENTER gravity keeps the container centred in the frame as both change size.
            imageContainerLayoutParam.gravity = Gravity.CENTER;
            imageContainerView.setLayoutParams(imageContainerLayoutParam);

            // Shift the bitmap so it stays horizontally centred in the padded container.
            float imageViewX = (resizedBitmapSize.x - (newWidth - imageContainerPadding * 2)) * -1 / 2;
            ((ImageView) imageView).setScaleType(ImageView.ScaleType.MATRIX);
            // Example: a 600-pixel bitmap in a 500-wide container with padding 10 leaves 480
            // inside, so the shift is (600 − 480) × −1 / 2 = −60. The sum is integer arithmetic,
            // so an odd difference truncates toward zero: 121 gives −60.
            Matrix matrix = new Matrix();
            matrix.postTranslate(imageViewX, 0);
            ((ImageView) imageView).setImageMatrix(matrix);
        });

        ValueAnimator heightAnimator = ValueAnimator.ofInt(frameView.getHeight(), resizeScreenRect.height());
        heightAnimator.addUpdateListener(animation -> {
            int newHeight = (Integer) animation.getAnimatedValue();

            FrameLayout.LayoutParams frameLayoutParam = (FrameLayout.LayoutParams) frameView.getLayoutParams();
            frameLayoutParam.height = newHeight;
            frameView.setLayoutParams(frameLayoutParam);

            FrameLayout.LayoutParams imageContainerLayoutParam =
                    (FrameLayout.LayoutParams) imageContainerView.getLayoutParams();
            imageContainerLayoutParam.height = newHeight;
            imageContainerLayoutParam.gravity = Gravity.CENTER;
            imageContainerView.setLayoutParams(imageContainerLayoutParam);
        });

        mCollectList.add(widthAnimator);
        mCollectList.add(heightAnimator);
    }

    /**
     * Scales the view's measured size from 1 up to the given rate; each frame's size is truncated
     * to whole pixels.
     */
    public void setImageScaleChangeAnimator(final View imageView, float resizeScaleRate) {
        // UNSPECIFIED specs give the view's unconstrained size.
        imageView.measure(0, 0);
        // The base size is measured once, when the animator is queued, and every frame scales that
        // fixed size.
        final float imageViewWidth = imageView.getMeasuredWidth();
        final float imageViewHeight = imageView.getMeasuredHeight();

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, resizeScaleRate);
        scaleAnimator.addUpdateListener(animation -> {
            float currentScale = (Float) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Example: 200 × 100 at scale 1.25 gives 250 × 125, and at 1.333 gives 266 × 133 after
            // truncation.
            layoutParams.width = (int) (imageViewWidth * currentScale);
            layoutParams.height = (int) (imageViewHeight * currentScale);
            imageView.setLayoutParams(layoutParams);
        });
        mCollectList.add(scaleAnimator);
    }
}
