/*
 * Builds a batch of property animations on views and plays them together as one AnimatorSet with a
 * shared ease-out curve and duration. Each setter creates an ObjectAnimator toward a target value
 * and, when its flag is true, queues it in the collect list. startAnimation then plays every
 * queued animator at once. cleanAnimation cancels the running set and swaps in a fresh one with
 * the same interpolator and duration, so a new batch can be queued afterward.
 */
package com.samsung.android.app.smartselect.preview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import androidx.core.view.animation.PathInterpolatorCompat;
import android.view.View;

import java.util.ArrayList;

public class MoveAnimationSet {
    /**
     * Replaced rather than reused after each cleanAnimation, so its settings have to be copied
     * across there.
     */
    private AnimatorSet mAnimSet = new AnimatorSet();

    private ObjectAnimator mAnimAlpha;
    private ObjectAnimator mAnimX;
    private ObjectAnimator mAnimY;
    private ObjectAnimator mAnimSX;
    private ObjectAnimator mAnimSY;

    /**
     * Animators queued for the next startAnimation; entries build up until cleanAnimation clears
     * them.
     */
    private ArrayList<Animator> mCollectList;

    public MoveAnimationSet(Context context) {
        // Cubic Bezier with control points (0.33, 0) and (0.1, 1): a quick start that settles
        // slowly at the end.
        mAnimSet.setInterpolator(PathInterpolatorCompat.create(0.33f, 0f, 0.1f, 1f));
        mCollectList = new ArrayList<Animator>();
    }

    /**
     * The field keeps only the latest animator; with isAdded false it is created but never queued,
     * so it never plays.
     */
    public void setX(View v, float x, boolean isAdded) {
        mAnimX = ObjectAnimator.ofFloat(v, "X", x);
        if (isAdded) {
            mCollectList.add(mAnimX);
        }
    }

    public void setY(View v, float y, boolean isAdded) {
        mAnimY = ObjectAnimator.ofFloat(v, "y", y);
        if (isAdded) {
            mCollectList.add(mAnimY);
        }
    }

    public void setXY(View v, float x, float y, boolean isAdded) {
        mAnimX = ObjectAnimator.ofFloat(v, "x", x);
        mAnimY = ObjectAnimator.ofFloat(v, "y", y);
        if (isAdded) {
            mCollectList.add(mAnimX);
            mCollectList.add(mAnimY);
        }
    }

    public void setScaleXY(View v, float sx, float sy, boolean isAdded) {
        mAnimSX = ObjectAnimator.ofFloat(v, "scaleX", sx);
        mAnimSY = ObjectAnimator.ofFloat(v, "scaleY", sy);
        if (isAdded) {
            mCollectList.add(mAnimSX);
            mCollectList.add(mAnimSY);
        }
    }

    public void setAlpha(View v, float alpha, boolean isAdded) {
        mAnimAlpha = ObjectAnimator.ofFloat(v, "alpha", alpha);
        if (isAdded) {
            mCollectList.add(mAnimAlpha);
        }
    }

    /**
     * Applies to every child of the set when it starts, overriding each child's own duration.
     */
    public void setDuration(long time) {
        mAnimSet.setDuration(time);
    }

    public void startAnimation(Animator.AnimatorListener listener) {
        if (listener != null) {
            mAnimSet.addListener(listener);
        }
        mAnimSet.playTogether(mCollectList);
        mAnimSet.start();

    }

    /**
     * Listeners are removed before cancel, so a caller's listener does not get onAnimationCancel
     * or onAnimationEnd from this cancel.
     */
    public void cleanAnimation(View v) {
        mAnimSet.removeAllListeners();
        mAnimSet.cancel();
        if (v != null) {
            v.clearAnimation();
        }
        mCollectList.clear();
        // A new set starts with no children, whereas the old one still holds the animators given
        // to playTogether.
        AnimatorSet freshSet = new AnimatorSet();
        freshSet.setInterpolator(mAnimSet.getInterpolator());
        // getDuration is negative when no duration was set; copying only values of zero or more
        // leaves the fresh set on its default.
        if (mAnimSet.getDuration() >= 0) {
            freshSet.setDuration(mAnimSet.getDuration());
        }
        mAnimSet = freshSet;
    }

    public boolean isStarted() {
        return mAnimSet.isStarted();
    }

}
