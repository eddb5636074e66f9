/*
 * Fades a single view in or out with an AnimationSet and syncs its visibility with the animation.
 * The shared listener makes the view VISIBLE when a fade-in starts and INVISIBLE when a fade-out
 * ends, leaving GONE views untouched. An optional caller handler is not driven by that listener;
 * it is fired by a timer set to the animation duration plus a small margin.
 */
package com.samsung.android.app.scrollcapture;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;

import java.util.List;

/**
 * Controls the visibility of the given view using animations.
 */
class ViewAnimationController {
    private static final String TAG = ScrollCaptureUiAnimation.TAG;

    private View mView;
    private ScrollCaptureUiAnimation.AnimationHandler mUserAnimHandler;
    /**
     * The listener only receives sets built in startAnimation, which is why the casts to
     * AnimationSet hold. It inspects their children to tell fade-in from fade-out.
     */
    private Animation.AnimationListener mAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            Log.d(TAG, "onAnimationStart : View=" + ScrollCaptureUtils.getResourceNameById(mView.getContext(), mView.getId()));
            List<Animation> subAnimations = ((AnimationSet)animation).getAnimations();
            for (Animation curAnim : subAnimations) {
                if (curAnim instanceof FadeInAnimation) {
                    // A GONE view keeps that state, so an animation never brings back a view that
                    // was removed from layout.
                    if (mView.getVisibility() != View.GONE) {
                        Log.d(TAG, "onAnimationStart : Set to visible");
                        mView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            Log.d(TAG, "onAnimationEnd : View=" + ScrollCaptureUtils.getResourceNameById(mView.getContext(), mView.getId()));
            List<Animation> subAnimations = ((AnimationSet)animation).getAnimations();
            for (Animation curAnim : subAnimations) {
                if (curAnim instanceof FadeOutAnimation) {
                    if (mView.getVisibility() != View.GONE) {
                        Log.d(TAG, "onAnimationEnd : Set to invisible");
                        mView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    public ViewAnimationController(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }

    /**
     * Replaces any running animation on the view. Here reverse=true means fade out and false means
     * fade in, and the set's duration is applied to its child.
     */
    public void startAnimation(int durationMsec, boolean reverse, ScrollCaptureUiAnimation.AnimationHandler userAnimHandler) {
        mUserAnimHandler = userAnimHandler;
        AnimationSet animSet = new AnimationSet(false);
        animSet.setDuration(durationMsec);
        animSet.setAnimationListener(mAnimListener);
        if (reverse) {
            animSet.addAnimation(new FadeOutAnimation(mView));
        } else {
            animSet.addAnimation(new FadeInAnimation(mView));
        }
        // Clearing first stops any earlier set before the new one starts.
        mView.clearAnimation();
        mView.startAnimation(animSet);
        if (mUserAnimHandler != null) {
            Log.d(TAG, "startAnimation : Custom animation finish handler is present");
            // The handler is copied to a local so a later startAnimation call, which overwrites
            // mUserAnimHandler, does not change which handler this timer calls.
            final ScrollCaptureUiAnimation.AnimationHandler handler = mUserAnimHandler;
            final int marginMsec = 50;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the UI thread. Example: a 300 ms fade calls the handler after
            // about 350 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "startAnimation : Animation time expired. Invoking custom animation finish handler");
                    handler.onAnimationEnd(mView);
                }
            }, durationMsec + marginMsec);
        }
    }

    public void finishAnimation() {
        mView.clearAnimation();
    }
}
