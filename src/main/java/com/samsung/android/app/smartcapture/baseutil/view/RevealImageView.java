/*
 * Shows an image as a rounded rectangle that grows from a start rect to an end rect, with optional
 * glow outline, system-bar overlays and extra scale, translate and radius animations. Setting an
 * image flattens the drawable into mBitmap, and setupBitmap wraps it in a BitmapShader. Callers
 * then set geometry with setStartRect and setEndRect, and each animation method drives
 * ValueAnimators whose listeners write the shared mDrawableRect and mRoundVal, refit the shader
 * through updateShaderMatrix and invalidate. onDraw paints nothing until a bitmap exists and
 * revealAnimation has started. In RTL layouts, rects are stored mirrored, and the getters mirror
 * them back.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.DispatchRunnable;
import com.samsung.android.app.smartcapture.baseutil.R;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.view.animation.SineInOut80;

public class RevealImageView extends ImageView {
    private static final String TAG = RevealImageView.class.getSimpleName();
    /**
     * Extra dp that updateOutline adds above and below the drawable background rect.
     */
    private static final float EXTEND_OVERLAP = 2f;
    private final Paint mBitmapPaint;
    private final Paint mBackgroundAnimationBorderPaint;
    /**
     * Rect the bitmap is painted into right now; every animation writes it, and onDraw and
     * updateShaderMatrix read it.
     */
    private final RectF mDrawableRect = new RectF();
    /**
     * Start and end geometry of the reveal, stored already mirrored when the layout is RTL.
     */
    private final Rect mStartRect = new Rect();
    private final Rect mEndRect = new Rect();
    private final Matrix mShaderMatrix = new Matrix();
    private final Paint mBackgroundAnimationPaint;
    private final Paint mGrayBackgroundPaint;
    private final RectF mNavigationBarRect = new RectF();
    private final RectF mStatusBarRect = new RectF();
    private final Paint mSystemBarPaint = new Paint();
    private Bitmap mBitmap;
    private int mBitmapHeight;
    private int mBitmapWidth;
    /**
     * Factor the shader matrix scales the bitmap by, so that it covers mDrawableRect; updateReveal
     * also uses it to size the system-bar strips.
     */
    private float mRevealScale;
    private Paint mDrawableBackgroundPaint;
    private RectF mDrawableBackgroundRect;
    private int mDrawableBackgroundRadius;
    /**
     * Divisor for the system-bar scale; setSystemBarInfo sets it to 1.0, and it is only read when
     * that method has enabled mShouldAnimateSystemBar.
     */
    private float mScaleRatio;
    private Interpolator mAnimationInterpolator;
    private BitmapShader mBitmapShader;
    private int mRoundVal;
    private float mStatusBarHeight;
    private float mNavigationBarHeight;
    /**
     * Edge holding the navigation bar, as read by setNavigationBarRect: 0 bottom, 1 left, 2 right.
     */
    private int mNavigationBarLocation;
    private boolean mShouldAnimateSystemBar;
    private ColorFilter mColorFilter;
    /**
     * setupBitmap can be reached before init, for example from a superclass constructor calling an
     * overridden image setter; mReady is false until init, so mSetupPending records the deferred
     * setup.
     */
    private boolean mReady;
    private boolean mSetupPending;
    private final Paint mBackgroundPaint;
    private int mDefaultOutGlowColor;
    private int mGradientStartColor;
    private int mGradientEndColor;
    private final Paint mMaskPaint;
    /**
     * Fractions of the leftover space after scaling that offset the bitmap inside the rect; 0.5
     * centres it on both axes.
     */
    private float mPivotY = 0.5f;
    private float mPivotX = 0.5f;
    /**
     * Drawable border width.
     */
    private int mBorderWidth = 0;
    private boolean mIsLayoutRtl;
    private int mStartRoundRadius;
    private int mEndRoundRadius;
    /**
     * Cleared by revealAnimation when neither a fade-out nor an outline is asked for, so onDraw
     * skips the glow layers.
     */
    private boolean needToOutline = true;
    /**
     * When false and mBorderWidth is positive, setupBitmap insets mDrawableRect by the border.
     */
    private boolean mBorderOverlay;

    /**
     * Both constructors create the final paints before init, because init configures every one of
     * them.
     */
    public RevealImageView(Context context) {
        super(context);
        mBitmapPaint = new Paint();
        mBackgroundAnimationPaint = new Paint();
        mGrayBackgroundPaint = new Paint();
        mBackgroundAnimationBorderPaint = new Paint();
        mMaskPaint = new Paint();
        mBackgroundPaint = new Paint();
        init();
    }

    public RevealImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBitmapPaint = new Paint();
        mBackgroundAnimationPaint = new Paint();
        mGrayBackgroundPaint = new Paint();
        mBackgroundAnimationBorderPaint = new Paint();
        mMaskPaint = new Paint();
        mBackgroundPaint = new Paint();
        init();
    }

    /**
     * Replaces the shader matrix with a pure scale and drops the translation; it has no effect
     * before setupBitmap has built a shader, and the next updateShaderMatrix call overwrites it.
     */
    public void setScale(final float scale) {
        if (mBitmapShader != null) {
            this.mShaderMatrix.setScale(scale, scale);
            mBitmapShader.setLocalMatrix(this.mShaderMatrix);
        }
    }

    /**
     * These static forwarders let the animator lambdas reach the private update methods; each
     * passes the animator through unchanged.
     */
    public static void applyTranslateUpdate(RevealImageView revealImageView, ValueAnimator valueAnimator) {
        revealImageView.updateTranslate(valueAnimator);
    }

    public static void applyRadiusUpdate(RevealImageView revealImageView, ValueAnimator valueAnimator) {
        revealImageView.updateRoundRadius(valueAnimator);
    }

    public static void applyRevealUpdate(RevealImageView revealImageView, ValueAnimator valueAnimator) {
        revealImageView.updateReveal(valueAnimator);
    }

    public static void applyScaleUpdate(RevealImageView revealImageView, ValueAnimator valueAnimator) {
        revealImageView.updateScaleRect(valueAnimator);
    }

    public static void applyOutlineAlphaUpdate(RevealImageView revealImageView, ValueAnimator valueAnimator) {
        revealImageView.updateOutlineAlpha(valueAnimator);
    }

    public static void applyFadeOutUpdate(RevealImageView revealImageView, ValueAnimator valueAnimator) {
        revealImageView.updateFadeOut(valueAnimator);
    }

    public static void invalidateOnOutlineUpdate(RevealImageView revealImageView, ValueAnimator valueAnimator) {
        revealImageView.invalidateOnOutline(valueAnimator);
    }

    /**
     * Called from the reveal animator's start callback; once set, onDraw begins painting. No shown
     * code resets the flag.
     */
    public static void setStartAnimation(RevealImageView revealImageView) {
        revealImageView.mStartAnimation = true;
    }

    /**
     * Stores both radii, which later reveal animations also read, then animates mRoundVal between
     * them.
     */
    public void radiusAnimation(int startRoundRadius, int endRoundRadius, int startDelay, int duration, Runnable runnable, Interpolator
            interpolator) {
        this.mStartRoundRadius = startRoundRadius;
        this.mEndRoundRadius = endRoundRadius;
        radiusAnimation(startDelay, duration, runnable, interpolator);
    }

    public void revealAnimation(int startDelay, int duration, Runnable runnable, boolean needFadeOut) {
        revealAnimation(startDelay, duration, runnable, needFadeOut, false);
    }

    /**
     * Copies the rects as given, without RTL mirroring, then moves mDrawableRect from the start
     * rect to the end rect.
     */
    public void translateAnimation(Rect startRect, Rect endRect, int startDelay, int duration, Runnable runnable, Interpolator
            interpolator) {
        mStartRect.set(startRect.left, startRect.top, startRect.right, startRect.bottom);
        mEndRect.set(endRect.left, endRect.top, endRect.right, endRect.bottom);
        translateAnimation(startDelay, duration, runnable, interpolator);
    }

    /**
     * Animates mDrawableRect from mStartRect to mEndRect and mRoundVal between the stored radii in
     * one animator, with an optional outline glow. It reads the rects when called, so setStartRect
     * and setEndRect must come first.
     */
    public void revealAnimation(
            final int startDelay, final int duration, final Runnable onAnimationEndRunnable, final boolean needFadeOut, final boolean
            needOutline) {
        final PropertyValuesHolder propertyValuesHolderLeft = PropertyValuesHolder.ofInt("leftVal", mStartRect.left, mEndRect
                .left);
        final PropertyValuesHolder propertyValuesHolderTop = PropertyValuesHolder.ofInt("topVal", mStartRect.top, mEndRect
                .top);
        final PropertyValuesHolder propertyValuesHolderRight = PropertyValuesHolder.ofInt("rightVal", mStartRect.right,
                mEndRect.right);
        final PropertyValuesHolder propertyValuesHolderBottom = PropertyValuesHolder.ofInt("bottomVal", mStartRect.bottom,
                mEndRect.bottom);
        final PropertyValuesHolder propertyValuesHolderRoundVal = PropertyValuesHolder.ofInt("roundRadius", mStartRoundRadius,
                mEndRoundRadius);

        // When the system has animations removed and there is a callback, the final state is
        // handed straight to the callback and nothing animates; with a null callback the animation
        // runs anyway.
        if (DeviceUtils.isRemoveAnimationEnabled(getContext()) && onAnimationEndRunnable != null) {
            onAnimationEndRunnable.run();
            return;
        }

        // init leaves the bitmap and fill paints at alpha 0; without a fade-out they become opaque
        // at once, while the fade-out path raises them through outlineAlphaAnimator.
        if (!needFadeOut) {
            mBitmapPaint.setAlpha(CaptureUtils.convertToPaintAlpha(1.0f));
            mBackgroundPaint.setAlpha(CaptureUtils.convertToPaintAlpha(1.0f));
            invalidate();
        }
        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setValues(propertyValuesHolderLeft, propertyValuesHolderTop, propertyValuesHolderRight,
                propertyValuesHolderBottom, propertyValuesHolderRoundVal);
        valueAnimator.setDuration(duration);

        // A SineInOut80 curve is the default unless setAnimationInterpolator supplied one.
        if (mAnimationInterpolator == null) {
            valueAnimator.setInterpolator(new SineInOut80());
        } else {
            valueAnimator.setInterpolator(mAnimationInterpolator);
        }
        valueAnimator.addUpdateListener(
                valueAnimator1 -> applyRevealUpdate(RevealImageView.this, valueAnimator1)
        );
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Painting starts only once this animator actually starts, that is after
                // startDelay, so nothing shows during the delay.
                RevealImageView.setStartAnimation(RevealImageView.this);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (null != onAnimationEndRunnable) {
                    onAnimationEndRunnable.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Fade-out runs the glow animation set; needOutline only adjusts the background rect and
        // keeps the glow layers; otherwise the glow layers are turned off for good.
        if (needFadeOut) {
            startOutlineAnimation(startDelay);
        } else if (needOutline) {
            updateOutline();
        } else {
            needToOutline = false;
            invalidate();
        }
        // The outline animation set uses the same delay, so both start together.
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.start();
    }

    /**
     * Animates mRoundVal alone between mStartRoundRadius and mEndRoundRadius. The listener reads
     * the captured animator, which is the same object the callback receives.
     */
    public void radiusAnimation(int startDelay, int duration, final Runnable onAnimationEndRunnable, Interpolator interpolator) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(mStartRoundRadius, mEndRoundRadius);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(animation -> applyRadiusUpdate(RevealImageView.this, valueAnimator));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != onAnimationEndRunnable) {
                    onAnimationEndRunnable.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.start();
    }

    /**
     * Moves mDrawableRect between the stored start and end rects. updateTranslate reapplies
     * mScaleAnimatedVal on each frame, so a scale set by scaleAnimation is kept during the move.
     */
    public void translateAnimation(
            int startDelay, int duration, final Runnable onAnimationEndRunnable, Interpolator interpolator) {
        final PropertyValuesHolder propertyValuesHolderLeft = PropertyValuesHolder.ofInt("leftVal", mStartRect.left, mEndRect
                .left);
        final PropertyValuesHolder propertyValuesHolderTop = PropertyValuesHolder.ofInt("topVal", mStartRect.top, mEndRect
                .top);
        final PropertyValuesHolder propertyValuesHolderRight = PropertyValuesHolder.ofInt("rightVal", mStartRect.right,
                mEndRect.right);
        final PropertyValuesHolder propertyValuesHolderBottom = PropertyValuesHolder.ofInt("bottomVal", mStartRect.bottom,
                mEndRect.bottom);

        final ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setValues(propertyValuesHolderLeft, propertyValuesHolderTop, propertyValuesHolderRight,
                propertyValuesHolderBottom);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(animation -> applyTranslateUpdate(RevealImageView.this, valueAnimator));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != onAnimationEndRunnable) {
                    onAnimationEndRunnable.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.start();
    }

    /**
     * Builds a two-colour diagonal gradient from the canvas origin at 45 degrees, with a vector
     * length taken from height only: for height 200 the end point is about (141.4, 141.4). MIRROR
     * tiling makes it run back and forth beyond that point.
     */
    private LinearGradient getBackgroundGradient(final int width, final int height, final int startColor, final int endColor) {
        final double angle = Math.toRadians(45);
        float gradientWidth = (float) Math.cos(angle);
        gradientWidth *= height;
        float gradientHeight = (float) Math.sin(angle);
        gradientHeight *= height;
        return new LinearGradient(0, 0,
                gradientWidth,
                gradientHeight, // X1 and Y1
                new int[]{startColor, endColor}, // colour range to use.
                null, Shader.TileMode.MIRROR);
    }

    /**
     * Fades in the glow 200 ms after the animator set starts and runs for 200 ms. The holder names
     * must match those updateFadeIn reads: radius, alpha, strokeWidth, blurAlpha and borderAlpha.
     */
    private ValueAnimator getFadeInAnimator(PropertyValuesHolder[] fadeInPropertyValues, final boolean hasInitialValues) {
        final ValueAnimator fadeInAnimator = new ValueAnimator();
        fadeInAnimator.setValues(fadeInPropertyValues);
        fadeInAnimator.setStartDelay(200);
        fadeInAnimator.setDuration(200);
        fadeInAnimator.addUpdateListener(valueAnimator -> updateFadeIn(hasInitialValues, valueAnimator));
        fadeInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With a delayed start the stroke width is not animated; both border paints jump
                // to 4 dp when the fade-in ends.
                if (hasInitialValues) {
                    mGrayBackgroundPaint.setStrokeWidth(CaptureUtils.dpToPx(4));
                    mBackgroundAnimationBorderPaint.setStrokeWidth(CaptureUtils.dpToPx(4));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return fadeInAnimator;
    }

    /**
     * Shrinks the outline rect onto the end rect from 200 ms to 600 ms with a fast-out curve;
     * updateScaleRect reads the holders named left, top, right and bottom.
     */
    private ValueAnimator getScaleAnimator(PropertyValuesHolder[] propertyValuesHolders) {
        final ValueAnimator scaleAnimator = new ValueAnimator();
        scaleAnimator.setValues(propertyValuesHolders);
        scaleAnimator.setStartDelay(200);
        scaleAnimator.setDuration(400);
        scaleAnimator.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.00f, 1.00f));
        scaleAnimator.addUpdateListener(valueAnimator -> applyScaleUpdate(RevealImageView.this, valueAnimator));

        return scaleAnimator;
    }

    /**
     * Applies one fade-in frame: three paint alphas plus a glow shadow whose blur radius grows,
     * white on the gradient fill and the default outline colour on the gray layer.
     */
    private void updateFadeIn(boolean hasInitialValues, ValueAnimator valueAnimator) {
        float radius = (float) valueAnimator.getAnimatedValue("radius");
        float alpha = (float) valueAnimator.getAnimatedValue("alpha");
        float strokeWidth = (float) valueAnimator.getAnimatedValue("strokeWidth");
        float blurAlpha = (float) valueAnimator.getAnimatedValue("blurAlpha");
        float borderAlpha = (float) valueAnimator.getAnimatedValue("borderAlpha");

        mGrayBackgroundPaint.setAlpha(CaptureUtils.convertToPaintAlpha(alpha));
        mBackgroundAnimationPaint.setAlpha(CaptureUtils.convertToPaintAlpha(blurAlpha));
        mBackgroundAnimationBorderPaint.setAlpha(CaptureUtils.convertToPaintAlpha(borderAlpha));
        mBackgroundAnimationPaint.setShadowLayer(radius, 0, 0, Color.WHITE);
        mGrayBackgroundPaint.setShadowLayer(
                radius, 0, 0, mDefaultOutGlowColor);
        // Without a start delay, the stroke grows with the glow; otherwise it is left for the end
        // callback to set.
        if (!hasInitialValues) {
            mGrayBackgroundPaint.setStrokeWidth(strokeWidth);
            mBackgroundAnimationBorderPaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Fades the glow back out from 1000 ms to 1350 ms after the set starts. It has no strokeWidth
     * holder, and updateFadeOut does not read one.
     */
    private ValueAnimator getFadeOutAnimator(PropertyValuesHolder[] propertyValuesHolders) {
        final ValueAnimator fadeOutAnimator = new ValueAnimator();
        fadeOutAnimator.setValues(propertyValuesHolders);
        fadeOutAnimator.setStartDelay(1000);
        fadeOutAnimator.setDuration(350);
        fadeOutAnimator.addUpdateListener(valueAnimator -> applyFadeOutUpdate(RevealImageView.this, valueAnimator));

        return fadeOutAnimator;
    }

    /**
     * Reverses the fade-in values frame by frame; the stroke width stays where the fade-in left
     * it.
     */
    private void updateFadeOut(ValueAnimator valueAnimator) {
        float radius = (float) valueAnimator.getAnimatedValue("radius");
        float alpha = (float) valueAnimator.getAnimatedValue("alpha");
        float blurAlpha = (float) valueAnimator.getAnimatedValue("blurAlpha");
        float borderAlpha = (float) valueAnimator.getAnimatedValue("borderAlpha");

        mBackgroundAnimationBorderPaint.setAlpha(CaptureUtils.convertToPaintAlpha(borderAlpha));
        mBackgroundAnimationPaint.setAlpha(CaptureUtils.convertToPaintAlpha(blurAlpha));
        mBackgroundAnimationPaint.setShadowLayer(radius, 0, 0, Color.WHITE);
        mGrayBackgroundPaint.setAlpha(CaptureUtils.convertToPaintAlpha(alpha));
        mGrayBackgroundPaint.setShadowLayer(radius, 0, 0, mDefaultOutGlowColor);
    }

    /**
     * Writes the outline rect only: it neither refits the shader nor invalidates, and relies on
     * the separate invalidate animator to redraw.
     */
    private void updateScaleRect(ValueAnimator valueAnimator) {
        float left = (float) valueAnimator.getAnimatedValue("left");
        float top = (float) valueAnimator.getAnimatedValue("top");
        float right = (float) valueAnimator.getAnimatedValue("right");
        float bottom = (float) valueAnimator.getAnimatedValue("bottom");
        mDrawableRect.set(left, top, right, bottom);
    }

    /**
     * Each radius frame also refits the shader and redraws, keeping the bitmap and its corners in
     * step.
     */
    private void updateRoundRadius(ValueAnimator newRoundRadius) {
        mRoundVal = (Integer) newRoundRadius.getAnimatedValue();
        updateShaderMatrix();
        invalidate();
    }

    /**
     * One reveal frame: sets the rect and radius together, then refits the bitmap to the new rect.
     */
    private void updateReveal(ValueAnimator valueAnimator) {
        final int left = (int) valueAnimator.getAnimatedValue("leftVal");
        final int top = (int) valueAnimator.getAnimatedValue("topVal");
        final int right = (int) valueAnimator.getAnimatedValue("rightVal");
        final int bottom = (int) valueAnimator.getAnimatedValue("bottomVal");
        final int roundRadius = (int) valueAnimator.getAnimatedValue("roundRadius");
        mDrawableRect.set(left, top, right, bottom);
        mRoundVal = roundRadius;
        updateShaderMatrix();

        // The strip thickness grows with progress: with mScaleRatio 1, mRevealScale 0.4 and
        // fraction 0.5 the scale is 0.2, so a 100 px status bar is drawn 20 px tall.
        if (mShouldAnimateSystemBar) {
            float scale = (mRevealScale / mScaleRatio) * valueAnimator.getAnimatedFraction();
            setStatusBarRect(left, top, right, bottom, scale);
            setNavigationBarRect(left, top, right, bottom, scale);
        }
        invalidate();
    }

    /**
     * Last value produced by scaleAnimation; updateTranslate applies it to every translated rect.
     */
    private float mScaleAnimatedVal = 1.0f;
    private boolean mStartAnimation = false;

    /**
     * Animates the rect's scale from the current mCurrentRectScale to endVal, keeping the rect's
     * centre fixed.
     */
    public void scaleAnimation(float endVal, int startDelay, int duration, Interpolator interpolator,
                               final boolean useDrawableRect, final Runnable onAnimationEnd) {
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentRectScale, endVal);
        valueAnimator.setDuration(duration);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setInterpolator(interpolator);

        // With useDrawableRect, the live mDrawableRect is shared and left alone here; otherwise a
        // snapshot is taken and brought back to scale one, so each frame scales from the same
        // unscaled rect and does not compound.
        final RectF originalRect = useDrawableRect ? mDrawableRect : new RectF(mDrawableRect);
        // For example, width 200 at scale 0.5 gives an inset of (200 - 400) / 2 = -100 per side,
        // which restores the unscaled width of 400.
        if (!useDrawableRect) {
            originalRect.inset((originalRect.width() - originalRect.width() / mCurrentRectScale) / 2.0f,
                    (originalRect.height() - originalRect.height() / mCurrentRectScale) / 2.0f);
        }

        valueAnimator.addUpdateListener(animation -> updateScaleValue(useDrawableRect, originalRect, valueAnimator));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != onAnimationEnd) {
                    onAnimationEnd.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The callback is attached to the animator's end event.
        valueAnimator.start();
    }

    /**
     * Scale of mDrawableRect relative to its unscaled size; only setScaledRect writes it, and the
     * next scaleAnimation starts from it.
     */
    private float mCurrentRectScale = 1.0f;

    /**
     * With useDrawableRect the value is only recorded, so the rect changes only when a running
     * translateAnimation applies it; otherwise the snapshot is rescaled and redrawn at once.
     */
    private void updateScaleValue(final boolean useDrawableRect, final RectF originalRect, final ValueAnimator valueAnimator) {
        mScaleAnimatedVal = (float) valueAnimator.getAnimatedValue();
        if (!useDrawableRect) {
            setScaledRect(originalRect, (float) valueAnimator.getAnimatedValue());
            updateShaderMatrix();
            invalidate();
        }
    }

    /**
     * Fades the bitmap and its fill from transparent to opaque over 200 ms; redraws come from the
     * invalidate animator.
     */
    private void updateOutlineAlpha(ValueAnimator valueAnimator) {
        float alpha = (float) valueAnimator.getAnimatedValue();
        mBitmapPaint.setAlpha(
                CaptureUtils.convertToPaintAlpha(alpha));
        mBackgroundPaint.setAlpha(CaptureUtils.convertToPaintAlpha(alpha));
    }

    /**
     * Forces a redraw on every frame of the 1350 ms outline window, because the outline update
     * methods change only paints and rects.
     */
    private void invalidateOnOutline(ValueAnimator valueAnimator) {
        invalidate();
    }

    /**
     * Sets the moved rect, then scales it about its own centre: rect (0, 0, 100, 200) at scale 0.5
     * becomes (25, 50, 75, 150). setScaledRect computes both deltas before writing, so passing
     * mDrawableRect as its own source works.
     */
    private void updateTranslate(ValueAnimator valueAnimator) {
        final int left = (int) valueAnimator.getAnimatedValue("leftVal");
        final int top = (int) valueAnimator.getAnimatedValue("topVal");
        final int right = (int) valueAnimator.getAnimatedValue("rightVal");
        final int bottom = (int) valueAnimator.getAnimatedValue("bottomVal");
        mDrawableRect.set(left, top, right, bottom);
        setScaledRect(mDrawableRect, mScaleAnimatedVal);
        updateShaderMatrix();
        invalidate();
    }

    /**
     * Places a strip of thickness height times scale along the edge given by
     * mNavigationBarLocation. A zero height, or a location other than 0, 1 or 2, leaves the rect
     * as it was.
     */
    private void setNavigationBarRect(float left, float top, float right, float bottom, float scale) {
        if (mNavigationBarHeight != 0) {
            switch (mNavigationBarLocation) {
                case 0:
                    mNavigationBarRect.set(left, bottom - mNavigationBarHeight * scale, right, bottom);
                    break;

                case 1:
                    mNavigationBarRect.set(left, top, left + mNavigationBarHeight * scale, bottom);
                    break;

                case 2:
                    mNavigationBarRect.set(right - mNavigationBarHeight * scale, top, right, bottom);
                    break;

            }
        }
    }

    /**
     * Strip across the top of the rect; it is skipped while the status bar height is zero.
     */
    private void setStatusBarRect(float left, float top, float right, float bottom, float scale) {
        if (mStatusBarHeight != 0) {
            mStatusBarRect.set(left, top, right, top + mStatusBarHeight * scale);
        }
    }

    /**
     * Largest square that fits inside the padding, centred: a 300 x 200 view with no padding gives
     * side 200 and left 50.
     */
    private RectF calculateBounds() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int sideLength = Math.min(availableWidth, availableHeight);

        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

        return new RectF(left, top, left + sideLength, top + sideLength);
    }

    /**
     * BitmapDrawable hands back its own bitmap. A ColorDrawable is painted into a 2 x 2 bitmap,
     * and any other drawable is painted at its intrinsic size.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A non-positive intrinsic size makes createBitmap throw; the exception is logged and null
        // is returned, which leaves onDraw drawing nothing.
        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "getBitmapFromDrawable, Exception occurred : " + e.toString());
        }
        return null;
    }

    /**
     * Forces CENTER_CROP through the superclass, configures every paint at alpha 0 so nothing
     * shows until an animation raises it, and loads the outline and gradient colours from
     * resources.
     */
    private void init() {
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mReady = true;

        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setAlpha(0);
        applyColorFilter();

        mDefaultOutGlowColor = getResources().getColor(R.color.outline_default_color, null);
        mGrayBackgroundPaint.setAntiAlias(true);
        mGrayBackgroundPaint.setAlpha(0);
        mGrayBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mGrayBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mGrayBackgroundPaint.setColor(mDefaultOutGlowColor);
        mGrayBackgroundPaint.setPathEffect(new CornerPathEffect(mRoundVal));

        mBackgroundAnimationPaint.setAntiAlias(true);
        mBackgroundAnimationPaint.setAlpha(0);
        mBackgroundAnimationPaint.setStyle(Paint.Style.FILL);
        mBackgroundAnimationPaint.setPathEffect(new CornerPathEffect(mRoundVal));

        mBackgroundAnimationBorderPaint.setAntiAlias(true);
        mBackgroundAnimationBorderPaint.setAlpha(0);
        mBackgroundAnimationBorderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mBackgroundAnimationBorderPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackgroundAnimationBorderPaint.setPathEffect(new CornerPathEffect(mRoundVal));

        mMaskPaint.setAntiAlias(true);
        mMaskPaint.setStyle(Paint.Style.FILL);
        mMaskPaint.setColor(Color.TRANSPARENT);
        // CLEAR erases whatever earlier layers painted inside the rect, leaving only the glow
        // outside its edge.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mMaskPaint.setPathEffect(new CornerPathEffect(mRoundVal));

        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setAlpha(0);
        mBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // With a border width of 0 the stroke is a hairline.
        mBackgroundPaint.setStrokeWidth(mBorderWidth);

        mGradientStartColor = getResources().getColor(R.color
                .thumbnail_start_gradient_color, null);
        mGradientEndColor = getResources().getColor(R.color
                .thumbnail_end_gradient_color, null);

        // Runs the setup that setupBitmap deferred while mReady was still false.
        if (mSetupPending) {
            setupBitmap();
            mSetupPending = false;
        }
    }

    private void applyColorFilter() {
        mBitmapPaint.setColorFilter(mColorFilter);
    }

    /**
     * true is rejected and false is ignored; the call never reaches the superclass.
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    /**
     * Layers in order: background fill, optional glow (gray, gradient, border, then mask erase),
     * the bitmap through its shader, and the translucent system-bar strips.
     */
    @Override
    public void onDraw(Canvas canvas) {

        if (mBitmap == null) {
            return;
        }

        if (!mStartAnimation) {
            return;
        }

        // The separate drawable background replaces the rect fill only while it is at least as
        // tall as the drawn rect.
        if (mDrawableBackgroundRect != null && mDrawableBackgroundRect.height() >= mDrawableRect.height()) {
            canvas.drawRoundRect(mDrawableBackgroundRect, mDrawableBackgroundRadius, mDrawableBackgroundRadius,
                    mDrawableBackgroundPaint);
        } else {
            canvas.drawRoundRect(mDrawableRect, mRoundVal, mRoundVal, mBackgroundPaint);
        }

        // The gradient is rebuilt on every frame from the current rect size, so it stays in step
        // with the animation.
        if (needToOutline) {
            LinearGradient linearGradient = getBackgroundGradient((int) mDrawableRect.width(), (int) mDrawableRect
                            .height(),
                    mGradientStartColor, mGradientEndColor);
            mBackgroundAnimationPaint.setShader(linearGradient);
            mBackgroundAnimationBorderPaint.setShader(linearGradient);

            if (mDrawableBackgroundRect != null && mDrawableBackgroundRect.height() >= mDrawableRect.height()) {
                canvas.drawRoundRect(mDrawableBackgroundRect, mDrawableBackgroundRadius, mDrawableBackgroundRadius,
                        mBackgroundAnimationPaint);
            } else {
                canvas.drawRoundRect(mDrawableRect, mRoundVal, mRoundVal, mGrayBackgroundPaint);
                canvas.drawRoundRect(mDrawableRect, mRoundVal, mRoundVal, mBackgroundAnimationPaint);
                canvas.drawRoundRect(mDrawableRect, mRoundVal, mRoundVal, mBackgroundAnimationBorderPaint);
                canvas.drawRoundRect(mDrawableRect, mRoundVal, mRoundVal, mMaskPaint);
            }
        }

        canvas.drawRoundRect(mDrawableRect, mRoundVal, mRoundVal, mBitmapPaint);

        if (mShouldAnimateSystemBar) {
            canvas.drawRect(mNavigationBarRect, mSystemBarPaint);
            canvas.drawRect(mStatusBarRect, mSystemBarPaint);
        }
    }

    /**
     * Hover events are never consumed here.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return false;
    }

    /**
     * Recolours only the paint behind the bitmap; the View background is not changed.
     */
    @Override
    public void setBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
    }

    @Override
    public ColorFilter getColorFilter() {
        return mColorFilter;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Reference or equals match skips the work, so repeated calls don't trigger redraws.
        if (cf == mColorFilter || (cf != null && cf.equals(mColorFilter))) {
            return;
        }
        mColorFilter = cf;
        applyColorFilter();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Each image setter lets ImageView store the drawable, then rebuilds mBitmap and the
        // shader from it.
        super.setImageBitmap(bm);
        initializeBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initializeBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initializeBitmap();
    }

    private void initializeBitmap() {
        mBitmap = getBitmapFromDrawable(getDrawable());
        setupBitmap();
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    /**
     * The drawable background rect, when set, defines the touch area in place of the drawn rect.
     */
    private boolean inTouchableArea(float x, float y) {
        if (mDrawableBackgroundRect != null) {
            return mDrawableBackgroundRect.contains(x, y);
        }
        return mDrawableRect.contains(x, y);
    }

    /**
     * Posted on ACTION_DOWN after the long-press timeout and removed on release or cancel.
     */
    private final Runnable mOnLongClickRunnable = new DispatchRunnable(1,this);

    /**
     * Inside the area every event is consumed: a down schedules the long-press runnable, and an up
     * before the timeout counts as a click. If the timeout were 500 ms, an up at 300 ms clicks,
     * while an up at 600 ms comes after the runnable has already run and does not. Moves are
     * ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = event.getX();
        float cy = event.getY();
        if (inTouchableArea(cx, cy)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(mOnLongClickRunnable);
                    // A release before the long-press timeout counts as a click
                    if (event.getAction() == MotionEvent.ACTION_UP && (event.getEventTime() - event.getDownTime()) <
                            ViewConfiguration.getLongPressTimeout()) {
                        performClick();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    postDelayed(mOnLongClickRunnable, ViewConfiguration.getLongPressTimeout());
                    break;
            }
            return true;
        }

        // A touch that began inside but ends outside still cancels the pending long press.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mOnLongClickRunnable);
        }
        return false;
    }

    /**
     * Rebuilds the shader for mBitmap. It is deferred before init, does nothing while both view
     * dimensions are 0, and only redraws when there is no bitmap.
     */
    private void setupBitmap() {
        if (!mReady) {
            mSetupPending = true;
            return;
        }

        if (getWidth() == 0 && getHeight() == 0) {
            return;
        }

        if (mBitmap == null) {
            invalidate();
            return;
        }

        // CLAMP repeats the edge pixels wherever the rect extends past the scaled bitmap.
        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setShader(mBitmapShader);

        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();

        // The rect is inset by one pixel less than the border: a 3 px border insets it by 2 px on
        // each side.
        if (!mBorderOverlay && mBorderWidth > 0) {

            mDrawableRect.inset(mBorderWidth - 1.0f, mBorderWidth - 1.0f);
        }

        updateShaderMatrix();
        invalidate();
    }

    /**
     * Plays the glow animations for revealAnimation's fade-out path: the rect shrinks onto the end
     * rect while the glow fades in, holds, then fades out.
     */
    private void startOutlineAnimation(final long startDelay) {
        // The outline starts outside the end rect and shrinks onto it
        final int relativeOutlineWidth = (mEndRect.width() / 100 * 15) / 2;

        // A non-zero delay switches the stroke width from animated to set-at-end; see
        // getFadeInAnimator.
        final boolean hasInitialValues = startDelay != 0;
        mBackgroundAnimationBorderPaint.setStrokeWidth(relativeOutlineWidth);
        RectF endRectF = new RectF(mEndRect);
        RectF initialRectF = new RectF(endRectF.left - relativeOutlineWidth, endRectF.top - relativeOutlineWidth,
                endRectF.right + relativeOutlineWidth, endRectF.bottom + relativeOutlineWidth);
        mDrawableRect.set(initialRectF);
        final PropertyValuesHolder propertyValuesHolderLeft = PropertyValuesHolder.ofFloat("left",
                initialRectF.left, endRectF.left);
        final PropertyValuesHolder propertyValuesHolderTop = PropertyValuesHolder.ofFloat("top", initialRectF.top,
                endRectF.top);
        final PropertyValuesHolder propertyValuesHolderRight = PropertyValuesHolder.ofFloat("right",
                initialRectF.right, endRectF.right);
        final PropertyValuesHolder propertyValuesHolderBottom = PropertyValuesHolder.ofFloat("bottom",
                initialRectF.bottom, endRectF.bottom);
        // Child delays count from the end of the set's own delay: invalidation runs 0–1350 ms,
        // fade-in 200–400, shrink 200–600, fade-out 1000–1350, and the bitmap fade starts after
        // its own extra startDelay.
        final AnimatorSet animatorSet = new AnimatorSet();

        final ValueAnimator scaleAnimator = getScaleAnimator(new PropertyValuesHolder[]{propertyValuesHolderLeft,
                propertyValuesHolderTop, propertyValuesHolderRight, propertyValuesHolderBottom});
        final ValueAnimator fadeInAnimator = getFadeInAnimator(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat
                ("radius", 0.0f, CaptureUtils.dpToPx(8)), PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("blurAlpha", 0.0f, 0.5f), PropertyValuesHolder.ofFloat("borderAlpha",
                        0.0f, 0.3f), PropertyValuesHolder.ofFloat("strokeWidth", 0.0f,
                        CaptureUtils.dpToPx(4))}, hasInitialValues);

        final ValueAnimator fadeOutAnimator = getFadeOutAnimator(new PropertyValuesHolder[]{PropertyValuesHolder
                .ofFloat("radius", CaptureUtils.dpToPx(8), 0.0f), PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("blurAlpha", 0.5f, 0.0f), PropertyValuesHolder.ofFloat("borderAlpha",
                        0.3f, 0.0f)});
        final ValueAnimator outlineAlphaAnimator = ValueAnimator.ofFloat(0, 1f);
        outlineAlphaAnimator.setStartDelay(startDelay);
        outlineAlphaAnimator.setDuration(200);
        outlineAlphaAnimator.addUpdateListener(valueAnimator -> applyOutlineAlphaUpdate(RevealImageView.this,
                valueAnimator));

        final ValueAnimator invalidateOnOutlineAnimator = ValueAnimator.ofFloat(0, 1f);
        invalidateOnOutlineAnimator.setDuration(1350);
        invalidateOnOutlineAnimator.addUpdateListener(valueAnimator -> invalidateOnOutlineUpdate(RevealImageView
                .this, valueAnimator));

        animatorSet.setStartDelay(startDelay);
        animatorSet.playTogether(scaleAnimator, fadeInAnimator, fadeOutAnimator, invalidateOnOutlineAnimator,
                outlineAlphaAnimator);
        animatorSet.start();
    }

    /**
     * When the drawable background rect is exactly as tall as the drawn rect, it grows 2 dp above
     * and below, so onDraw keeps drawing it, and the corner path effects on the glow paints are
     * dropped.
     */
    private void updateOutline() {
        if (mDrawableBackgroundRect != null && mDrawableBackgroundRect.height() == mDrawableRect.height()) {
            mDrawableBackgroundRect.top -= CaptureUtils.dpToPx(EXTEND_OVERLAP);
            mDrawableBackgroundRect.bottom += CaptureUtils.dpToPx(EXTEND_OVERLAP);
            mMaskPaint.setPathEffect(null);
            mGrayBackgroundPaint.setPathEffect(null);
            mBackgroundAnimationPaint.setPathEffect(null);
            mBackgroundAnimationBorderPaint.setPathEffect(null);
        }
    }

    /**
     * Centre-crop fit: picks the larger of the two scales so the bitmap covers the rect. Bitmap
     * 1000 x 2000 into rect 200 x 300 compares 300000 with 400000, so the scale is 200 / 1000 =
     * 0.2; the bitmap becomes 200 x 400, and dy = (300 - 400) * 0.5 = -50 crops 50 px at top and
     * bottom.
     */
    private void updateShaderMatrix() {
        if ((float) mBitmapWidth * mDrawableRect.height() > mDrawableRect.width() * (float) mBitmapHeight) {
            mRevealScale = mDrawableRect.height() / (float) mBitmapHeight;
        } else {
            mRevealScale = mDrawableRect.width() / (float) mBitmapWidth;
        }
        float dx = (mDrawableRect.width() - mBitmapWidth * mRevealScale) * mPivotX;
        float dy = (mDrawableRect.height() - mBitmapHeight * mRevealScale) * mPivotY;
        if (mBitmapShader != null) {
            mShaderMatrix.set(null);
            mShaderMatrix.setScale(mRevealScale, mRevealScale);
            // The offset is rounded to whole pixels and shifted by the rect's origin, because the
            // shader maps in canvas coordinates.
            mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left, (int) (dy + 0.5f) + mDrawableRect.top);

            mBitmapShader.setLocalMatrix(mShaderMatrix);
        }
    }

    public boolean isBorderOverlay() {
        return mBorderOverlay;
    }

    /**
     * Changing the flag reruns setup, so the border inset is applied again.
     */
    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == mBorderOverlay) {
            return;
        }

        mBorderOverlay = borderOverlay;
        setupBitmap();
    }

    /**
     * getLayoutDirection returning 1 means RTL. On the first switch into RTL the stored rects are
     * passed back through their setters so they are mirrored against the new width; this also
     * resets the drawn rect and radius to the start state.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        boolean isLayoutRtl = getLayoutDirection() == 1;

        if (isLayoutRtl && !mIsLayoutRtl) {
            mIsLayoutRtl = isLayoutRtl;
            setStartRect(mStartRect.left, mStartRect.top, mStartRect.right, mStartRect.bottom, mStartRoundRadius);
            setEndRect(mEndRect.left, mEndRect.top, mEndRect.right, mEndRect.bottom, mEndRoundRadius);
        }

        super.onSizeChanged(w, h, oldw, oldh);
        setupBitmap();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        setupBitmap();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        setupBitmap();
    }

    /**
     * Both pivots only place the bitmap inside the rect and are not passed to the View.
     */
    @Override
    public void setPivotX(float pivotX) {
        mPivotX = pivotX;
    }

    @Override
    public void setPivotY(float pivotY) {
        mPivotY = pivotY;
    }

    /**
     * Mirrors across the view width in RTL: width 1000 with left 100 and right 300 becomes left
     * 700 and right 900. It also sets the drawn rect and radius, so the view shows the start state
     * straight away.
     */
    public void setStartRect(int left, int top, int right, int bottom, int startRoundRadius) {
        if (mIsLayoutRtl) {
            int tempRight = right;
            right = getWidth() - left;
            left = getWidth() - tempRight;
        }
        mStartRect.set(left, top, right, bottom);
        mDrawableRect.set(mStartRect);
        mRoundVal = startRoundRadius;
        mStartRoundRadius = startRoundRadius;
    }

    /**
     * Mirrored like the start rect; it only stores the target and does not change what is drawn.
     */
    public void setEndRect(int left, int top, int right, int bottom, int endRoundRadius) {
        if (mIsLayoutRtl) {
            int tempRight = right;
            right = getWidth() - left;
            left = getWidth() - tempRight;
        }
        mEndRect.set(left, top, right, bottom);
        mEndRoundRadius = endRoundRadius;
    }

    /**
     * The paint is created on first use and recoloured on later calls.
     */
    public void setDrawableBackgroundColor(int color) {
        if (mDrawableBackgroundPaint == null) {
            mDrawableBackgroundPaint = new Paint();
            mDrawableBackgroundPaint.setStyle(Paint.Style.FILL);
            mDrawableBackgroundPaint.setAntiAlias(true);
        }
        mDrawableBackgroundPaint.setColor(color);
    }

    /**
     * Mirrored in RTL and stored as a new RectF; it takes part in drawing, touch hit-testing and
     * updateOutline.
     */
    public void setDrawableBackgroundRect(int left, int top, int right, int bottom, int radius) {
        if (mIsLayoutRtl) {
            int tempRight = right;
            right = getWidth() - left;
            left = getWidth() - tempRight;
        }

        mDrawableBackgroundRect = new RectF(left, top, right, bottom);
        mDrawableBackgroundRadius = radius;
    }

    /**
     * In RTL it returns an un-mirrored copy; otherwise it returns the stored object itself, so
     * changes to it reach the view.
     */
    public RectF getDrawableBackgroundRect() {
        if (mDrawableBackgroundRect == null) {
            return null;
        } else if (mIsLayoutRtl) {
            float tempRight = mDrawableBackgroundRect.left;
            float left = getWidth() - mDrawableBackgroundRect.right;
            float right = getWidth() - tempRight;
            return new RectF(left, mDrawableBackgroundRect.top, right, mDrawableBackgroundRect.bottom);
        }
        return mDrawableBackgroundRect;
    }

    /**
     * Enables the strips unless the device hides its status and navigation bars. The paint becomes
     * black at alpha 106 of 255, about 42% opacity, because setAlpha keeps the RGB of TRANSPARENT.
     */
    public void setSystemBarInfo(int statusBarHeight, int navigationBarHeight, int location) {
        mShouldAnimateSystemBar = !DeviceUtils.isHideStatusNavigationBarEnabled(getContext());
        mStatusBarHeight = statusBarHeight;
        mNavigationBarHeight = navigationBarHeight;
        mNavigationBarLocation = location;
        mScaleRatio = 1.0f;

        mSystemBarPaint.setAntiAlias(true);
        mSystemBarPaint.setColor(Color.TRANSPARENT);
        mSystemBarPaint.setAlpha(106);
        mSystemBarPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * In RTL it returns an un-mirrored copy; otherwise it returns the stored rect itself.
     */
    public Rect getEndRect() {
        if (mIsLayoutRtl) {
            int tempLeft = mEndRect.left;
            int left = getWidth() - mEndRect.right;
            int right = getWidth() - tempLeft;
            return new Rect(left, mEndRect.top, right, mEndRect.bottom);
        }
        return mEndRect;
    }

    public int getEndRoundRadius() {
        return mEndRoundRadius;
    }

    /**
     * Only revealAnimation reads this interpolator; the other animations take theirs as a
     * parameter.
     */
    public void setAnimationInterpolator(Interpolator interpolator) {
        mAnimationInterpolator = interpolator;
    }

    /**
     * Returns the radius currently drawn, which changes while animations run.
     */
    public int getCornerRadius() {
        return mRoundVal;
    }

    /**
     * Scales about the rect's centre and records the scale: width 400 at scale 0.5 gives deltaX
     * 100, so each side moves in by 100 px.
     */
    private void setScaledRect(RectF originalRect, float currentScale) {
        mCurrentRectScale = currentScale;
        float deltaX = (originalRect.width() - (originalRect.width() * currentScale)) / 2.0f;
        float deltaY = (originalRect.height() - (originalRect.height() * currentScale)) / 2.0f;
        mDrawableRect.set(originalRect.left + deltaX, originalRect.top + deltaY, originalRect.right - deltaX,
                originalRect.bottom - deltaY);
    }
}
