package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import collection.CapacityArrayMap;

/**
 * Keeps transition.currentAnimators in step with running animators. On end the animator leaves
 * both that list and the shared map.
 */
public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final CapacityArrayMap animators;
    public final Transition transition;
    public AnimatorCleanupListener(Transition transition, CapacityArrayMap runningAnimators) {
        this.transition = transition;
        this.animators = runningAnimators;
    }
    @Override
    public final void onAnimationStart(Animator animator) {
        this.transition.currentAnimators.add(animator);
    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.animators.remove((Object)animator);
        this.transition.currentAnimators.remove((Object)animator);
    }
}
