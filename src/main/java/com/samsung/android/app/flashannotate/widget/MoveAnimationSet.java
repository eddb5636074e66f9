/*
 * Collects ObjectAnimators for a view's position, scale and alpha, and plays the queued ones
 * together in one AnimatorSet with a shared duration and the SineInOut90 curve. Each setter builds
 * an animator but queues it only when autoApply is true. startAnimation plays the queue, and
 * cleanAnimation cancels the set and empties the queue so the object can be reused.
 */
package com.samsung.android.app.flashannotate.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class MoveAnimationSet {

    private AnimatorSet mAnimSet;
    private ObjectAnimator mAnimX, mAnimY, mAnimSX, mAnimSY, mAnimAlpha;
    private ArrayList<Animator> mCollectList = new ArrayList<Animator>();

    public MoveAnimationSet(Context context) {
        mAnimSet = new AnimatorSet();
    }

    /**
     * With a single value, the animator runs from the property's current value to this one. With
     * autoApply false, the animator is kept in the field but never played.
     */
    public void setX(View v, float start, boolean autoApply) {
        mAnimX = ObjectAnimator.ofFloat(v, "X", new float[] { start });
        if (autoApply == true) {
            mCollectList.add(mAnimX);
        }
    }

    public void setY(View v, float start, boolean autoApply) {
        mAnimY = ObjectAnimator.ofFloat(v, "y", new float[] { start });
        if (autoApply == true) {
            mCollectList.add(mAnimY);
        }
    }

    public void setXY(View v, float startX, float startY, boolean autoApply) {
        mAnimX = ObjectAnimator.ofFloat(v, "x", new float[] { startX });
        mAnimY = ObjectAnimator.ofFloat(v, "y", new float[] { startY });
        if (autoApply == true) {
            mCollectList.add(mAnimX);
            mCollectList.add(mAnimY);
        }
    }

    public void setScaleXY(View v, float startX, float startY, boolean autoApply) {
        mAnimSX = ObjectAnimator.ofFloat(v, "scaleX", new float[] { startX });
        mAnimSY = ObjectAnimator.ofFloat(v, "scaleY", new float[] { startY });
        if (autoApply == true) {
            mCollectList.add(mAnimSX);
            mCollectList.add(mAnimSY);
        }
    }

    public void setAlpha(View v, float start, boolean autoApply) {
        mAnimAlpha = ObjectAnimator.ofFloat(v, "alpha", start);
        if (autoApply == true) {
            mCollectList.add(mAnimAlpha);
        }
    }

    public void setDuration(long msec) {
        mAnimSet.setDuration(msec);
    }

    /**
     * Listeners added here stay on the set until cleanAnimation, so repeated calls accumulate
     * them.
     */
    public void startAnimation(Animator.AnimatorListener l) {
        if (l != null) {
            mAnimSet.addListener(l);
        }
        mAnimSet.setInterpolator(new SineInOut90());
        mAnimSet.playTogether(mCollectList);
        mAnimSet.start();
    }

    /**
     * Listeners are removed before cancel so they receive no cancel or end callbacks. Clearing the
     * queue keeps old animators from replaying on the next start.
     */
    public void cleanAnimation(View v) {
        mAnimSet.removeAllListeners();	// Remove all action listener(s)
        mAnimSet.cancel();	// Stop the running animation
        if (v != null) {
            v.clearAnimation();		// Remove the view's current animation
        }
        mCollectList.clear();	// Remove collected data
    }

    public boolean isStarted() {
        boolean ret = false;

        ret = mAnimSet.isStarted();

        return ret;
    }
}
