/*
 * Plays slide-and-fade view animations for a top settings bar, a bottom settings bar with its
 * separate background view, and an optional crop view, then sets each view's final visibility. The
 * constructor builds the show and hide AnimationSets for the three settings views once, and
 * initCropAnimation builds the crop sets on demand. startAnimation chooses which views animate
 * from a mode constant and stores that mode in animationMode. It then posts a runnable that sets
 * VISIBLE or INVISIBLE on the same views after ANIMATION_DURATION milliseconds and resets the mode
 * to INVALID.
 */
package com.samsung.android.app.flashannotate.widget;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.samsung.android.view.animation.SineInOut80;

public class FlashAnnotateAnimation {

    /**
     * Mode constants passed to startAnimation; any other value, INVALID included, starts no
     * animation and leaves every visibility as it is.
     */
    public static final int INVALID = -1;
    public static final int SETTING2_SHOW = 1;
    public static final int SETTING2_HIDE = 2;
    public static final int SETTING2_SHOW_BOTTOM_ONLY = 3;
    public static final int SETTING2_HIDE_BOTTOM_ONLY = 4;
    public static final int SETTING2_SHOW_TOP_ONLY = 5;
    public static final int SETTING2_HIDE_TOP_ONLY = 6;

    public static final int CROP_SHOW = 7;
    public static final int CROP_HIDE = 8;

    /**
     * Length in milliseconds of every set, and also the delay before startAnimation applies the
     * final visibility.
     */
    private static final int ANIMATION_DURATION = 330;

    private View mSettingTopView;
    private View mSettingBottomView;
    private View mSettingBottomViewBG;
    private View mCropView;

    private AnimationSet mTopShowAnimationSet;
    private AnimationSet mBottomShowAnimationSet;
    private AnimationSet mBottomBGShowAnimationSet;
    private AnimationSet mTopHideAnimationSet;
    private AnimationSet mBottomHideAnimationSet;
    private AnimationSet mBottomBGHideAnimationSet;

    private AnimationSet mCropShowAnimationSet;
    private AnimationSet mCropHideAnimationSet;

    /**
     * Mode of the latest startAnimation call, shared with the delayed runnable; its starting value
     * equals INVALID.
     */
    private int animationMode = -1;

    /**
     * mCropView starts null, so CROP_SHOW and CROP_HIDE need initCropAnimation first, or
     * mCropView.startAnimation throws a NullPointerException.
     */
    public FlashAnnotateAnimation(View top, View bottom, View bottombg) {
        mSettingTopView = top;
        mSettingBottomView = bottom;
        mSettingBottomViewBG = bottombg;
        mCropView = null;

        initShowAnimation();
        initHideAnimation();
    }

    /**
     * Stores the crop view and builds its two sets, which move it like the bottom bar: on show it
     * rises from one own-height below into place while fading in, and on hide it does the reverse.
     */
    public void initCropAnimation(View cropView) {
        mCropView = cropView;

        // false lets each child keep its own interpolator instead of sharing one set on the
        // AnimationSet.
        mCropShowAnimationSet = new AnimationSet(false);
        // Arguments are x type/from, x type/to, y type/from, y type/to. x stays at 0, and y runs
        // from 1.0 to 0.0 of the view's own height, so a 300-pixel-tall view starts 300 pixels
        // below its layout position and slides up into it.
        TranslateAnimation trShow = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaShow = new AlphaAnimation(0.0f, 1.0f);
        trShow.setInterpolator(new SineInOut80());
        alphaShow.setInterpolator(new SineInOut80());
        mCropShowAnimationSet.addAnimation(trShow);
        mCropShowAnimationSet.addAnimation(alphaShow);
        // The set's duration is applied to both children, so the move and the fade end together.
        mCropShowAnimationSet.setDuration(ANIMATION_DURATION);


        mCropHideAnimationSet = new AnimationSet(false);
        // Reverse of the show move: y goes from 0 to one own-height down while alpha goes from 1
        // to 0.
        TranslateAnimation trHide = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation alphaHide = new AlphaAnimation(1.0f, 0.0f);
        trHide.setInterpolator(new SineInOut80());
        alphaHide.setInterpolator(new SineInOut80());
        mCropHideAnimationSet.addAnimation(trHide);
        mCropHideAnimationSet.addAnimation(alphaHide);
        mCropHideAnimationSet.setDuration(ANIMATION_DURATION);
    }

    /**
     * Builds the show sets: the top bar slides down from one own-height above, the bottom bar
     * slides up from one own-height below, and the bottom background only fades in.
     */
    private void initShowAnimation() {
        // Show animation initialize
        mTopShowAnimationSet = new AnimationSet(false);
        // y from -1.0 to 0.0 of own height: a 120-pixel bar starts fully above its place and ends
        // in it.
        TranslateAnimation trShow = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaShow = new AlphaAnimation(0.0f, 1.0f);
        trShow.setInterpolator(new SineInOut80());
        alphaShow.setInterpolator(new SineInOut80());
        mTopShowAnimationSet.addAnimation(trShow);
        mTopShowAnimationSet.addAnimation(alphaShow);
        mTopShowAnimationSet.setDuration(ANIMATION_DURATION);

        mBottomShowAnimationSet = new AnimationSet(false);
        TranslateAnimation trShow2 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaShow2 = new AlphaAnimation(0.0f, 1.0f);
        trShow2.setInterpolator(new SineInOut80());
        alphaShow2.setInterpolator(new SineInOut80());
        mBottomShowAnimationSet.addAnimation(trShow2);
        mBottomShowAnimationSet.addAnimation(alphaShow2);
        mBottomShowAnimationSet.setDuration(ANIMATION_DURATION);

        // The background gets no translation and no explicit interpolator, so it fades in place
        // while the bar in front of it moves.
        mBottomBGShowAnimationSet = new AnimationSet(false);
        AlphaAnimation alphaBGShow = new AlphaAnimation(0.0f, 1.0f);
        mBottomBGShowAnimationSet.addAnimation(alphaBGShow);
        mBottomBGShowAnimationSet.setDuration(ANIMATION_DURATION);
    }

    /**
     * Mirror of initShowAnimation: each translation runs from 0 to its off-screen offset, and each
     * alpha runs from 1 to 0.
     */
    private void initHideAnimation() {
        // Hide animation initialize
        mTopHideAnimationSet = new AnimationSet(false);
        TranslateAnimation trHide = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        AlphaAnimation alphaHide = new AlphaAnimation(1.0f, 0.0f);
        trHide.setInterpolator(new SineInOut80());
        alphaHide.setInterpolator(new SineInOut80());
        mTopHideAnimationSet.addAnimation(trHide);
        mTopHideAnimationSet.addAnimation(alphaHide);
        mTopHideAnimationSet.setDuration(ANIMATION_DURATION);

        mBottomHideAnimationSet = new AnimationSet(false);
        TranslateAnimation trHide2 = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        AlphaAnimation alphaHide2 = new AlphaAnimation(1.0f, 0.0f);
        trHide2.setInterpolator(new SineInOut80());
        alphaHide2.setInterpolator(new SineInOut80());
        mBottomHideAnimationSet.addAnimation(trHide2);
        mBottomHideAnimationSet.addAnimation(alphaHide2);
        mBottomHideAnimationSet.setDuration(ANIMATION_DURATION);

        mBottomBGHideAnimationSet = new AnimationSet(false);
        AlphaAnimation alphaBGHide = new AlphaAnimation(1.0f, 0.0f);
        mBottomBGHideAnimationSet.addAnimation(alphaBGHide);
        mBottomBGHideAnimationSet.setDuration(ANIMATION_DURATION);
    }

    /**
     * Starts the sets for the given mode on the views that mode covers. The BOTTOM_ONLY modes move
     * the bottom bar and its background together, and the TOP_ONLY modes move only the top bar.
     * Must run on a thread with a Looper, because the no-argument Handler binds to the calling
     * thread's Looper.
     */
    public void startAnimation(int whichAnimation) {
        switch (whichAnimation) {
            case SETTING2_SHOW:
                animationMode = SETTING2_SHOW;
                mSettingTopView.startAnimation(mTopShowAnimationSet);
                mSettingBottomView.startAnimation(mBottomShowAnimationSet);
                mSettingBottomViewBG.startAnimation(mBottomBGShowAnimationSet);
                break;

            case SETTING2_HIDE:
                animationMode = SETTING2_HIDE;
                mSettingTopView.startAnimation(mTopHideAnimationSet);
                mSettingBottomView.startAnimation(mBottomHideAnimationSet);
                mSettingBottomViewBG.startAnimation(mBottomBGHideAnimationSet);
                break;

            case SETTING2_SHOW_BOTTOM_ONLY:
                animationMode = SETTING2_SHOW_BOTTOM_ONLY;
                mSettingBottomView.startAnimation(mBottomShowAnimationSet);
                mSettingBottomViewBG.startAnimation(mBottomBGShowAnimationSet);
                break;

            case SETTING2_HIDE_BOTTOM_ONLY:
                animationMode = SETTING2_HIDE_BOTTOM_ONLY;
                mSettingBottomView.startAnimation(mBottomHideAnimationSet);
                mSettingBottomViewBG.startAnimation(mBottomBGHideAnimationSet);
                break;

            case SETTING2_SHOW_TOP_ONLY:
                animationMode = SETTING2_SHOW_TOP_ONLY;
                mSettingTopView.startAnimation(mTopShowAnimationSet);
                break;

            case SETTING2_HIDE_TOP_ONLY:
                animationMode = SETTING2_HIDE_TOP_ONLY;
                mSettingTopView.startAnimation(mTopHideAnimationSet);
                break;

            case CROP_SHOW:
                animationMode = CROP_SHOW;
                mCropView.startAnimation(mCropShowAnimationSet);
                break;

            case CROP_HIDE:
                animationMode = CROP_HIDE;
                mCropView.startAnimation(mCropHideAnimationSet);
                break;

            default:
                animationMode = INVALID;
                break;
        }

        // Apply the final visibility once the animation has finished
        Handler handler = new Handler();
        // View animations only change how a view is drawn, not its visibility, so this runnable
        // sets the end state once the animation time has passed. It reads animationMode when it
        // fires, not when it is posted, and each case touches the same views that the first switch
        // animated.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                switch (animationMode) {
                    case SETTING2_SHOW:
                        mSettingTopView.setVisibility(View.VISIBLE);
                        mSettingBottomView.setVisibility(View.VISIBLE);
                        mSettingBottomViewBG.setVisibility(View.VISIBLE);
                        break;

                    case SETTING2_HIDE:
                        mSettingTopView.setVisibility(View.INVISIBLE);
                        mSettingBottomView.setVisibility(View.INVISIBLE);
                        mSettingBottomViewBG.setVisibility(View.INVISIBLE);
                        break;

                    case SETTING2_SHOW_BOTTOM_ONLY:
                        mSettingBottomView.setVisibility(View.VISIBLE);
                        mSettingBottomViewBG.setVisibility(View.VISIBLE);
                        break;

                    case SETTING2_HIDE_BOTTOM_ONLY:
                        mSettingBottomView.setVisibility(View.INVISIBLE);
                        mSettingBottomViewBG.setVisibility(View.INVISIBLE);
                        break;

                    case SETTING2_SHOW_TOP_ONLY:
                        mSettingTopView.setVisibility(View.VISIBLE);
                        break;

                    case SETTING2_HIDE_TOP_ONLY:
                        mSettingTopView.setVisibility(View.INVISIBLE);
                        break;

                    case CROP_SHOW:
                        mCropView.setVisibility(View.VISIBLE);
                        break;

                    case CROP_HIDE:
                        mCropView.setVisibility(View.INVISIBLE);
                        break;

                    default:
                        break;
                }

                // After this reset, any runnable still pending from an overlapping call finds
                // INVALID and changes nothing.
                animationMode = INVALID;
            }
        };
        // The delay equals the sets' duration, so visibility flips as the animations end only
        // while both use ANIMATION_DURATION.
        handler.postDelayed(r, ANIMATION_DURATION);
    }
}
