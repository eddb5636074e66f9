/*
 * Builds and plays view animations for a pinned screenshot thumbnail. The setters create
 * ObjectAnimators for position, scale and alpha, or ValueAnimators that rewrite layout sizes on
 * every frame, and append them to one shared list. startAnimation hands the whole list to a single
 * AnimatorSet, so they all play together with the set's duration and interpolator. cleanAnimation
 * cancels the set and empties the list, so the next round of setters starts from nothing. A caller
 * queues animators with the setters, then calls startAnimation, and should call cleanAnimation
 * before building the next run.
 */
package com.samsung.android.app.smartselect.util;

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
import com.samsung.android.app.smartselect.pin.ThumbnailView;
import com.samsung.android.app.util.SmartCaptureUtils;

import java.util.ArrayList;

public class SmartClipAnimator {
    private static final String TAG = SmartClipAnimator.class.getSimpleName();

    private Context mContext;
    private AnimatorSet mAnimSet;
    /**
     * Every setter appends here and nothing removes entries except cleanAnimation, so calling a
     * setter twice queues two animators on the same property.
     */
    private ArrayList<Animator> mCollectList;

    /**
     * Each of these holds only the animator its setter built last; a later call replaces the
     * reference, but the earlier animator stays queued in mCollectList.
     */
    private ObjectAnimator mAnimAlpha;
    private ObjectAnimator mAnimSX;
    private ObjectAnimator mAnimSY;
    private ObjectAnimator mAnimX;
    private ObjectAnimator mAnimY;

    /**
     * Base size from the most recent measure() in either scale setter; the frame scale listener
     * reads these fields on every update, so a later call to either setter changes what an already
     * queued animator writes.
     */
    private float mImageViewWidth;
    private float mImageViewHeight;

    public SmartClipAnimator(Context context) {
        mContext = context;
        mAnimSet = new AnimatorSet();
        mCollectList = new ArrayList<>();
        // Default duration from resources; AnimatorSet.setDuration applies to every child
        // animator, so individual animators never keep their own durations.
        mAnimSet.setDuration(context.getResources().getInteger(R.integer.animation_effect_time));
    }

    public void setX(View view, float targetXPosition) {
        // ObjectAnimator capitalises the first letter of the property name to find the setter, so
        // "X" and "x" both drive View.setX; with one value the start is read from the view when
        // the animation starts.
        mAnimX = ObjectAnimator.ofFloat(view, "X", targetXPosition);
        mCollectList.add(mAnimX);
    }

    public void setY(View view, float targetYPosition) {
        mAnimY = ObjectAnimator.ofFloat(view, "y", targetYPosition);
        mCollectList.add(mAnimY);
    }

    /**
     * Overwrites both stored references; an earlier setX or setY call remains in the list as well.
     */
    public void setXY(View view, float targetXPosition, float targetYPosition) {
        mAnimX = ObjectAnimator.ofFloat(view, "x", targetXPosition);
        mAnimY = ObjectAnimator.ofFloat(view, "y", targetYPosition);
        mCollectList.add(mAnimX);
        mCollectList.add(mAnimY);
    }

    public void setScaleXY(View view, float targetScaleX, float targetScaleY) {
        mAnimSX = ObjectAnimator.ofFloat(view, "scaleX", targetScaleX);
        mAnimSY = ObjectAnimator.ofFloat(view, "scaleY", targetScaleY);
        mCollectList.add(mAnimSX);
        mCollectList.add(mAnimSY);
    }

    /**
     * Explicit start values make the animation jump to startScale first, instead of starting from
     * the view's current scale.
     */
    public void setScaleXY(View view, float startScaleX, float endScaleX, float startScaleY,
                           float endScaleY) {
        mAnimSX = ObjectAnimator.ofFloat(view, "scaleX", startScaleX, endScaleX);
        mAnimSY = ObjectAnimator.ofFloat(view, "scaleY", startScaleY, endScaleY);
        mCollectList.add(mAnimSX);
        mCollectList.add(mAnimSY);
    }

    public void setAlpha(View view, float end) {
        mAnimAlpha = ObjectAnimator.ofFloat(view, "alpha", end);
        mCollectList.add(mAnimAlpha);
    }

    public void setAlpha(View view, float start, float end) {
        mAnimAlpha = ObjectAnimator.ofFloat(view, "alpha", start, end);
        mCollectList.add(mAnimAlpha);
    }

    public void setDuration(long time) {
        mAnimSet.setDuration(time);
    }

    public void setInterpolator(Interpolator interpolator) {
        mAnimSet.setInterpolator(interpolator);
    }

    /**
     * A null listener is allowed. A non-null one is added on every call and is not replaced, so
     * listeners pile up unless cleanAnimation runs between starts.
     */
    public void startAnimation(Animator.AnimatorListener animatorListener) {
        if (animatorListener != null) {
            mAnimSet.addListener(animatorListener);
        }

        // Only animators queued before this call are played; any added afterwards wait for the
        // next start.
        mAnimSet.playTogether(mCollectList);
        mAnimSet.start();
    }

    /**
     * Listeners are removed before cancel, so cancelling does not fire onAnimationCancel or
     * onAnimationEnd on callers' listeners.
     */
    public void cleanAnimation(View view) {
        mAnimSet.removeAllListeners();
        mAnimSet.cancel();
        if (view != null) {
            // clearAnimation stops a legacy View Animation, which the AnimatorSet cancel does not
            // touch.
            view.clearAnimation();
        }
        mCollectList.clear();
    }

    public boolean isStarted() {
        return mAnimSet.isStarted();
    }

    /**
     * Adds two int animators that take the frame from its current laid-out size to the size of
     * resizeScreenRect, resizing the frame and the image container each frame while keeping the
     * frame's horizontal centre fixed.
     */
    public void setCollapseChangeAnimator(final ThumbnailView thumbData, final Rect resizeScreenRect,
                                          final Point resizedBitmapSize) {
        Log.d(TAG, "setCollapseChangeAnimator()");
        final View frameView = thumbData.getFrameView();
        final View imageContainerView = thumbData.getThumbImageContainerView();
        final View imageView = thumbData.getThumbImageView();

        ValueAnimator widthAnimator = ValueAnimator.ofInt(
                frameView.getWidth(), resizeScreenRect.width());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Looked up on every update so the current resource value is used; it is the inset
                // on each side of the container.
                int imageContainerPadding =
                        mContext.getResources().
                                getDimensionPixelSize(
                                        R.dimen.pin_ui_thumbnail_frame_padding);

                int newWidth = (Integer) animation.getAnimatedValue();
                // getWidth is the last laid-out width, so the frame shifts by half the change to
                // keep its centre fixed. For example, laid-out width 400 and newWidth 380 move x
                // right by 10.
                float newX = frameView.getX() + (frameView.getWidth() - newWidth) / 2.0F;

                FrameLayout.LayoutParams frameLayoutParam = (FrameLayout.LayoutParams)
                                frameView.getLayoutParams();
                frameLayoutParam.width = newWidth;
                frameView.setLayoutParams(frameLayoutParam);
                frameView.setX(newX);

                FrameLayout.LayoutParams imageContainerLayoutParam =
                                (FrameLayout.LayoutParams) imageContainerView.getLayoutParams();
                imageContainerLayoutParam.width = newWidth;
                // Centre gravity keeps the container centred inside its parent while its size
                // changes.
                imageContainerLayoutParam.gravity = Gravity.CENTER;
                imageContainerView.setLayoutParams(imageContainerLayoutParam);

                // Shift the bitmap so it stays horizontally centered in the padded container
                float imageViewX = (resizedBitmapSize.x - (newWidth - imageContainerPadding * 2))
                                                                        * -1 / 2;
                ((ImageView) imageView).setScaleType(ImageView.ScaleType.MATRIX);

                // The offset uses int arithmetic. With a bitmap width of 500, newWidth 340 and
                // padding 20, the inner width is 300 and the offset is (500 - 300) * -1 / 2 =
                // -100, which moves the bitmap left by 100. An odd difference such as 201
                // truncates toward zero, giving -100.
                Matrix matrix = new Matrix();
                matrix.postTranslate(imageViewX, 0);
                ((ImageView) imageView).setImageMatrix(matrix);
            }
        });

        // Height changes only the layout params; the frame's y is never moved, so vertical growth
        // follows the parent's layout rules.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(
                frameView.getHeight(), resizeScreenRect.height());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int newHeight = (Integer) animation.getAnimatedValue();

                FrameLayout.LayoutParams frameLayoutParam = (FrameLayout.LayoutParams)
                        frameView.getLayoutParams();
                frameLayoutParam.height = newHeight;
                frameView.setLayoutParams(frameLayoutParam);

                FrameLayout.LayoutParams imageContainerLayoutParam =
                        (FrameLayout.LayoutParams) imageContainerView.getLayoutParams();
                imageContainerLayoutParam.height = newHeight;
                imageContainerLayoutParam.gravity = Gravity.CENTER;
                imageContainerView.setLayoutParams(imageContainerLayoutParam);
            }
        });

        // Both go into the shared list, so they start together and use the set's common duration
        // and interpolator.
        mCollectList.add(widthAnimator);
        mCollectList.add(heightAnimator);
    }

    /**
     * Uses the same width and height logic as setCollapseChangeAnimator; whether the thumbnail
     * grows or shrinks depends only on resizeScreenRect compared with the current frame size.
     */
    public void setExpandChangeAnimator(final ThumbnailView thumbData, final Rect resizeScreenRect,
                                        final Point resizedBitmapSize) {
        Log.d(TAG, "setExpandChangeAnimator()");
        final View frameView = thumbData.getFrameView();
        final View imageContainerView = thumbData.getThumbImageContainerView();
        final View imageView = thumbData.getThumbImageView();

        ValueAnimator widthAnimator = ValueAnimator.ofInt(
                frameView.getWidth(), resizeScreenRect.width());
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int imageContainerPadding =
                        mContext.getResources().
                                getDimensionPixelSize(
                                        R.dimen.pin_ui_thumbnail_frame_padding);

                int newWidth = (Integer) animation.getAnimatedValue();
                float newX = frameView.getX() + (frameView.getWidth() - newWidth) / 2.0F;

                FrameLayout.LayoutParams frameLayoutParam = (FrameLayout.LayoutParams)
                                frameView.getLayoutParams();
                frameLayoutParam.width = newWidth;
                frameView.setLayoutParams(frameLayoutParam);
                frameView.setX(newX);

                FrameLayout.LayoutParams imageContainerLayoutParam =
                                (FrameLayout.LayoutParams) imageContainerView.getLayoutParams();
                imageContainerLayoutParam.width = newWidth;
                imageContainerLayoutParam.gravity = Gravity.CENTER;
                imageContainerView.setLayoutParams(imageContainerLayoutParam);

                // Shift the bitmap so it stays horizontally centered in the padded container
                float imageViewX = (resizedBitmapSize.x - (newWidth - imageContainerPadding * 2))
                                                                        * -1 / 2;
                ((ImageView) imageView).setScaleType(ImageView.ScaleType.MATRIX);

                Matrix matrix = new Matrix();
                matrix.postTranslate(imageViewX, 0);
                ((ImageView) imageView).setImageMatrix(matrix);
            }
        });

        ValueAnimator heightAnimator = ValueAnimator.ofInt(
                frameView.getHeight(), resizeScreenRect.height());
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int newHeight = (Integer) animation.getAnimatedValue();

                FrameLayout.LayoutParams frameLayoutParam = (FrameLayout.LayoutParams)
                        frameView.getLayoutParams();
                frameLayoutParam.height = newHeight;
                frameView.setLayoutParams(frameLayoutParam);

                FrameLayout.LayoutParams imageContainerLayoutParam =
                        (FrameLayout.LayoutParams) imageContainerView.getLayoutParams();
                imageContainerLayoutParam.height = newHeight;
                imageContainerLayoutParam.gravity = Gravity.CENTER;
                imageContainerView.setLayoutParams(imageContainerLayoutParam);
            }
        });

        mCollectList.add(widthAnimator);
        mCollectList.add(heightAnimator);
    }

    public void setImageScaleChangeAnimator(final View imageView, final Rect imageRect) {
            // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the size the view
            // itself asks for, not the size it was laid out at.
            imageView.measure(0, 0);
            mImageViewWidth = imageView.getMeasuredWidth();
            mImageViewHeight = imageView.getMeasuredHeight();

            if (SmartCaptureUtils.isOneHandOperationMode(mContext)) {
                float[] oneHandInfo = SmartCaptureUtils.getOneHandModeInfo(mContext);
                if (oneHandInfo != null && oneHandInfo.length == 3) {
                    float screenReduceRate = oneHandInfo[2];
                    // In one-hand mode the third element is used as the reduce rate and divides
                    // the size. For example, a measured width of 300 with a rate of 0.75 gives
                    // 400. If the info is missing or has another length, the measured size is
                    // kept.
                    mImageViewWidth /= screenReduceRate;
                    mImageViewHeight /= screenReduceRate;
                } else {
                    Log.d(TAG, "setFrameScaleChangeAnimator() "
                            + "Failed to get oneHandModeInformation.");
                }
            }

        // Final copies are needed for the listener, and they freeze the base size so later writes
        // to the fields do not affect this animator.
        final float frameViewWidth = mImageViewWidth;
        final float frameViewHeight = mImageViewHeight;

        float resizeScaleRate = SmartClipUtils.getPintoScreenScaleUpRate(mContext, imageRect);

        // Scales from the base size (scale 1) up to the rate from SmartClipUtils; each update
        // truncates base times scale to int and applies it to the image's layout params.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(
                1f, resizeScaleRate);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentScale = (Float) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = (int) (frameViewWidth * currentScale);
                layoutParams.height = (int) (frameViewHeight * currentScale);
                imageView.setLayoutParams(layoutParams);
            }

        });

        mCollectList.add(scaleAnimator);
    }

    /**
     * Queues an animator that sets the frame's layout size from the image's measured size.
     */
    public void setFrameScaleChangeAnimator(final View frameview, final View imageView) {

            imageView.measure(0, 0);
            mImageViewWidth = imageView.getMeasuredWidth();
            mImageViewHeight = imageView.getMeasuredHeight();

        final float frameViewWidth = mImageViewWidth;
        final float frameViewHeight = mImageViewHeight;

        // With start and end both 1, every update writes the measured size unchanged, times 1.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(
                1f, 1f);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentScale = (Float) animation.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = frameview.getLayoutParams();
                layoutParams.width = (int) (frameViewWidth * currentScale);
                layoutParams.height = (int) (frameViewHeight * currentScale);

                ViewGroup.LayoutParams lay = imageView.getLayoutParams();
                // These read the fields, not the final copies, so they follow any later measure
                // done by another setter call.
                lay.width = (int) (mImageViewWidth * currentScale);
                lay.height = (int) (mImageViewHeight * currentScale);

                // Only the frame's params are reapplied with setLayoutParams, which is the call
                // that requests a new layout pass.
                frameview.setLayoutParams(layoutParams);
            }

        });

        mCollectList.add(scaleAnimator);
    }
}
