/*
 * Slides the toolbar in from below or out of view while fading it, and fades a separate background
 * view with it. startAnimation starts both animations and posts a task for when they finish, which
 * sets the two views to VISIBLE or GONE and clears mAnimationMode. isAnimationRunning reports true
 * from that call until the task runs.
 */
package com.samsung.android.app.scrollcapture.imagecropper;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.samsung.android.view.animation.SineInOut80;

public class CropUiAnimation {
    public static final int SHOW = 0;
    public static final int HIDE = 1;
    public static final int INVALID = -1;

    /**
     * Milliseconds shared by every animation set and by the delay before visibility is applied.
     */
    private static final int ANIMATION_DURATION = 330;
    public static final int ANIMATION_DELAY = 500;

    private static final String TAG = CropUiAnimation.class.getSimpleName();
    private View mToolbar;
    private View mToolbarBg;
    private AnimationSet mShowAnimationSet;
    private AnimationSet mHideAnimationSet;
    private AnimationSet mBGShowAnimationSet;
    private AnimationSet mBGHideAnimationSet;
    /**
     * Holds the mode of the latest startAnimation call until the posted task resets it. The task
     * reads it when it runs, not when it is posted.
     */
    private int mAnimationMode = INVALID;

    public CropUiAnimation(View toolbar, View toolbarBG) {
        mToolbar = toolbar;
        mToolbarBg = toolbarBG;
        initShowAnimation();
        initHideAnimation();
    }

    private void initShowAnimation() {
        // A false flag makes the set keep each child's own interpolator. The duration set on the
        // set applies to all children.
        mShowAnimationSet = new AnimationSet(false);
        // Y moves from one of the view's own heights below its place up to its place, so the
        // toolbar rises into view.
        TranslateAnimation bottomShowAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation bottomShowAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        bottomShowAnimation.setInterpolator(new SineInOut80());
        bottomShowAlphaAnimation.setInterpolator(new SineInOut80());
        mShowAnimationSet.addAnimation(bottomShowAnimation);
        mShowAnimationSet.addAnimation(bottomShowAlphaAnimation);
        mShowAnimationSet.setDuration(ANIMATION_DURATION);

        mBGShowAnimationSet = new AnimationSet(false);
        AlphaAnimation bottomBGShowAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        mBGShowAnimationSet.addAnimation(bottomBGShowAlphaAnimation);
        mBGShowAnimationSet.setDuration(ANIMATION_DURATION);
    }

    private void initHideAnimation() {
        mHideAnimationSet = new AnimationSet(false);
        // Reverse of the show slide: it ends one own height below, and the view turns GONE only
        // when the posted task runs.
        TranslateAnimation bottomHdieAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation bottomHideAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        bottomHdieAnimation.setInterpolator(new SineInOut80());
        bottomHideAlphaAnimation.setInterpolator(new SineInOut80());
        mHideAnimationSet.addAnimation(bottomHdieAnimation);
        mHideAnimationSet.addAnimation(bottomHideAlphaAnimation);
        mHideAnimationSet.setDuration(ANIMATION_DURATION);

        mBGHideAnimationSet = new AnimationSet(false);
        AlphaAnimation bottomBGHideAlphaAnimation = new AlphaAnimation(1.0f,0.0f);
        mBGHideAnimationSet.addAnimation(bottomBGHideAlphaAnimation);
        mBGHideAnimationSet.setDuration(ANIMATION_DURATION);
    }

    /**
     * Unknown modes start nothing but still post the task, which only clears the mode.
     */
    public void startAnimation(int mode) {
        switch (mode) {
            case SHOW:
                mAnimationMode = SHOW;
                mToolbar.startAnimation(mShowAnimationSet);
                mToolbarBg.startAnimation(mBGShowAnimationSet);
                break;
            case HIDE:
                mAnimationMode = HIDE;
                mToolbar.startAnimation(mHideAnimationSet);
                mToolbarBg.startAnimation(mBGHideAnimationSet);
                break;
            default:
                mAnimationMode = INVALID;
                break;
        }
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the UI thread. If a second call comes before the first task fires, the
        // first task applies and clears the second call's mode early.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (mAnimationMode) {
                    case SHOW:
                        mToolbar.setVisibility(View.VISIBLE);
                        mToolbarBg.setVisibility(View.VISIBLE);
                        break;
                    case HIDE:
                        mToolbar.setVisibility(View.GONE);
                        mToolbarBg.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                mAnimationMode = INVALID;
            }
        }, ANIMATION_DURATION);
    }

    /**
     * True only between a SHOW or HIDE call and its posted task, based on the fixed delay and not
     * on the animations' own state.
     */
    public boolean isAnimationRunning() {
        return mAnimationMode != INVALID;
    }
}
