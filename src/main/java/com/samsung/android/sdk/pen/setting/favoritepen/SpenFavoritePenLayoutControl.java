/*
 * Tracks edit mode and, when asked to animate, cross-fades the two views over 200ms using an
 * AnimatorSet; a non-null AnimatorSet means a fade is running. A request made during a fade is
 * stored, and only the latest one is kept. When the fade ends, SpenFavoritePenModeSwitch.finish
 * runs, the set is cleared, and the stored request is then replayed. A request without animation
 * calls finish right away. The edit view starts hidden.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Switches the favorite pen panel between showing its pens and editing them: the normal buttons
 * fade out as the edit buttons fade in (or back), and once the fade is over only the buttons of the
 * new mode are laid out. A switch asked for during a fade waits for it to end.
 */
public class SpenFavoritePenLayoutControl {
    private static final long DURATION = 200;

    final View mNormalView;
    final View mEditView;
    boolean mEditMode = false;
    AnimatorSet mAnimatorSet = null;
    /**
     * Null means no request is waiting; a later request during the same fade overwrites an earlier
     * one.
     */
    Boolean mPendingEditMode = null;
    boolean mPendingAnimate = false;

    public SpenFavoritePenLayoutControl(View normalView, View editView) {
        mNormalView = normalView;
        mEditView = editView;
        // The normal view is shown first; the edit view stays hidden until edit mode is entered.
        mEditView.setVisibility(View.GONE);
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public boolean isAnimating() {
        return mAnimatorSet != null;
    }

    public void setEditMode(boolean editMode, boolean animate) {
        // The request is queued even if it matches the mode the running fade is heading to, and is
        // checked only when it is replayed.
        if (isAnimating()) {
            mPendingEditMode = editMode;
            mPendingAnimate = animate;
            return;
        }
        // A request for the current mode does nothing. For example, asking for normal and then
        // edit again while a fade to edit runs leaves edit queued, and replaying it does nothing.
        if (editMode == mEditMode) {
            return;
        }
        // The mode flips before the fade starts, so isEditMode already reports the new mode during
        // the animation.
        mEditMode = editMode;
        if (!animate) {
            SpenFavoritePenModeSwitch.finish(this);
            return;
        }
        // Entering edit mode fades the normal view out and the edit view in; leaving it swaps
        // their roles.
        mAnimatorSet = createAnimatorSet(editMode ? mNormalView : mEditView, editMode ? mEditView : mNormalView);
        mAnimatorSet.start();
    }

    private AnimatorSet createAnimatorSet(View out, View in) {
        // The incoming view is made fully transparent before it becomes visible, so it fades in
        // instead of appearing all at once first.
        in.setAlpha(0f);
        in.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(out, View.ALPHA, 1f, 0f), ObjectAnimator.ofFloat(in, View.ALPHA, 0f, 1f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // finish runs while mAnimatorSet is still set, so isAnimating is still true during
                // that call.
                SpenFavoritePenModeSwitch.finish(SpenFavoritePenLayoutControl.this);
                // The set is cleared before the queued request is replayed, so setEditMode acts on
                // it instead of queueing it again.
                mAnimatorSet = null;
                if (mPendingEditMode != null) {
                    boolean pending = mPendingEditMode;
                    // The pending request is cleared before the replay, so a replay that starts
                    // another fade cannot run the same request twice.
                    mPendingEditMode = null;
                    setEditMode(pending, mPendingAnimate);
                }
            }
        });
        return set;
    }
}
