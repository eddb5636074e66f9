/*
 * Runs fade-in or fade-out animations on a single view and reports completion to an optional
 * handler. startAnimation wraps one fade in an AnimationSet, attaches a shared listener, and posts
 * a timeout that calls the handler 50 ms after the set's duration. The listener makes the view
 * visible when a fade-in starts and invisible when a fade-out ends, leaving GONE views untouched,
 * and then calls the handler. Because the handler is kept in a field, each start replaces it for
 * both the listener and any timeout still queued.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

class ViewAnimationController {
    private static final String TAG = ScrollCaptureUiAnimation.TAG;
    private View mView;

    /**
     * Replaced on every startAnimation and never cleared, so an end event or timeout from an
     * earlier animation calls the newest handler.
     */
    private ScrollCaptureUiAnimation.AnimationHandler mUserAnimHandler;

    private Animation.AnimationListener mAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            Log.d(TAG, "onAnimationEnd : View=" + DeviceUtils.getResourceNameById(mView.getContext(),
                    mView.getId()));
            // The cast holds because this listener is attached only to AnimationSets built in
            // startAnimation.
            for (Animation anim : ((AnimationSet) animation).getAnimations()) {
                if (anim instanceof FadeOutAnimation) {
                    // A GONE view stays GONE. Other views become INVISIBLE, which keeps their
                    // layout space.
                    if (mView.getVisibility() != View.GONE) {
                        Log.d(TAG, "onAnimationEnd : Set to invisible");
                        mView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // With a handler set, it runs here and again from the timeout, so it can be called
            // twice for one animation.
            if (mUserAnimHandler != null) {
                mUserAnimHandler.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            Log.d(TAG, "onAnimationStart : View=" + DeviceUtils.getResourceNameById(mView.getContext(),
                    mView.getId()));
            for (Animation anim : ((AnimationSet) animation).getAnimations()) {
                if (anim instanceof FadeInAnimation) {
                    // As at the end of a fade-out, a GONE view is left GONE.
                    if (mView.getVisibility() != View.GONE) {
                        Log.d(TAG, "onAnimationStart : Set to visible");
                        mView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    public ViewAnimationController(View view) {
        mView = view;
    }

    /**
     * Runs from the delayed post in startAnimation. With a null handler nothing is reported.
     */
    private void handleAnimationTimeout() {
        if (mUserAnimHandler != null) {
            Log.d(TAG, "startAnimation : Animation time expired. Invoking custom animation finish handler");
            mUserAnimHandler.onAnimationEnd();
        }
    }

    public void finishAnimation() {
        // Stops the view's current animation. The timeout posted by startAnimation is not removed
        // and still fires.
        mView.clearAnimation();
    }

    public View getView() {
        return mView;
    }

    public void startAnimation(int durationMs, boolean isFadeOut, ScrollCaptureUiAnimation.AnimationHandler animHandler) {

        mUserAnimHandler = animHandler;

        // false means the child fades keep their own interpolators. setDuration on the set applies
        // the duration to every child.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(durationMs);
        animationSet.setAnimationListener(mAnimListener);

        if (isFadeOut) {
            animationSet.addAnimation(new FadeOutAnimation(mView));
        } else {
            animationSet.addAnimation(new FadeInAnimation(mView));
        }
        // Clearing first stops any animation already running on the view before the new set
        // starts.
        mView.clearAnimation();
        mView.startAnimation(animationSet);

        // This log line runs even when animHandler is null. The timeout below fires at durationMs
        // + 50 (350 ms for 300) on the calling thread's looper and reads the handler field when it
        // fires, not when it is posted.
        Log.d(TAG, "startAnimation : Custom animation finish handler is present");
        // Invoke the finish handler once the animation duration has passed
        new Handler().postDelayed(() -> handleAnimationTimeout(), durationMs + 50);
    }
}
