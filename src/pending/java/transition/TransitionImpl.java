package transition;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.g0_2;
import androidx.fragment.app.h0_2;

import cancel.CancelSignal;

import java.util.ArrayList;

/**
 * Adapts the g0_2 overrides to Transition and AnimatedValueUpdater. Each Object argument is cast
 * to one of those types, so any other type throws ClassCastException.
 */
public class TransitionImpl extends g0_2 {
    @Override
    public final void a(View view, Object transitionObj) {
        Transition transition = (Transition)transitionObj;
        transition.addTarget(view);
    }

    @Override
    public final void b(Object transitionObj, ArrayList views) {
        Transition transition = (Transition)transitionObj;
        if(transition == null) {
            return;
        }
        // A set never gets targets itself. Each child is visited recursively, so views land only
        // on leaf transitions.
        boolean isTransitionSet = transition instanceof AnimatedValueUpdater;
        int i = 0;
        if(isTransitionSet) {
            AnimatedValueUpdater transitionSet = (AnimatedValueUpdater) transition;
            int transitionCount = transitionSet.transitions.size();
            while(i < transitionCount) {
                // The count is read once. If the list shrinks during recursion, the bounds check
                // yields null, and the null return above makes that a no-op.
                b((i < 0 || i >= transitionSet.transitions.size()) ? null : (Transition)transitionSet.transitions.get(i), views);
                ++i;
            }
        } else if(g0_2.h(transition.targetIds)) {
            // Views are added only when g0_2.h returns true for targetIds, for null twice and for
            // targets.
            boolean targetsEmpty = g0_2.h(null);
            if(targetsEmpty) {
                boolean hasTransitionListener = g0_2.h(null);
                if(hasTransitionListener) {
                    boolean hasTargetType = g0_2.h(transition.targets);
                    if(hasTargetType) {
                        // Views are added in list order, and a duplicate in views is passed to
                        // addTarget each time.
                        int viewCount = views.size();
                        while(i < viewCount) {
                            transition.addTarget((View)views.get(i));
                            ++i;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void c(ViewGroup sceneRoot, Object transitionObj) {
        Transition transition = (Transition)transitionObj;
        TransitionStarter.beginDelayedTransition(sceneRoot, transition);
    }

    @Override
    public final boolean e(Object transitionObj) {
        return transitionObj instanceof Transition;
    }

    @Override
    public final Object f(Object transitionObj) {
        Transition transition = (Transition)transitionObj;
        // A null transition gives null instead of throwing.
        Object transitionClone = transition != null? transition.clone() : null;
        return transitionClone;
    }

    @Override
    public final Object i(Object firstTransition, Object secondTransition, Object thirdTransition) {
        AnimatedValueUpdater transitionSet;
        Transition transitionSet2;
        Transition first = (Transition)firstTransition;
        Transition second = (Transition)secondTransition;
        Transition third = (Transition)thirdTransition;
        // First and second together become a sequential set (playTogether false), so second starts
        // after first ends.
        if(first != null && second != null) {
            AnimatedValueUpdater sequence = new AnimatedValueUpdater();
            sequence.addTransition(first);
            sequence.addTransition(second);
            sequence.playTogether = false;
            transitionSet2 = sequence;
        }
        else if(first != null) {
            transitionSet2 = first;
        }
        else {
            transitionSet2 = second != null? second : null;
        }

        // Third is wrapped with the earlier result in a new set whose playTogether keeps its
        // default. Example: (A, B, C) gives set(set(A then B), C); (null, B, null) gives B; all
        // null gives null.
        if(third != null) {
            transitionSet = new AnimatedValueUpdater();
            if(transitionSet2 != null) {
                transitionSet.addTransition(transitionSet2);
            }
            transitionSet.addTransition(third);
            return transitionSet;
        }
        return transitionSet2;
    }

    @Override
    public final Object j(Object transitionObj1, Object transitionObj2) {
        // Always returns a new set, even when transitionObj1 is null; transition2 is always added.
        AnimatedValueUpdater transitionSet = new AnimatedValueUpdater();
        Transition transition1 = (Transition)transitionObj1;
        if(transition1 != null) {
            transitionSet.addTransition(transition1);
        }
        Transition transition2 = (Transition)transitionObj2;
        transitionSet.addTransition(transition2);
        return transitionSet;
    }

    @Override
    public final void k(Object transitionObj, View nonExistentView, ArrayList sharedViews) {
        Transition transition = (Transition)transitionObj;
        transition.addListener(new TargetViewsListener(nonExistentView, sharedViews));
    }

    @Override
    public final void l(Object transitionObj, Object exitingObj, ArrayList exitingViews, Object enteringObj, ArrayList enteringViews) {
        Transition transition = (Transition)transitionObj;
        transition.addListener(new TransitionStartListener(this, exitingObj, exitingViews, enteringObj, enteringViews));
    }

    @Override
    public final void m(View view, Object transitionObj) {
        // A null view leaves the epicenter callback unchanged.
        if(view != null) {
            Transition transition = (Transition)transitionObj;
            Rect epicenter = new Rect();
            g0_2.g(view, epicenter);
            transition.setEpicenterCallback(new DefaultEpicenterCallback());
        }
    }

    @Override
    public final void n(Object transitionObj, Rect rect) {
        Transition transition = (Transition)transitionObj;
        transition.setEpicenterCallback(new DefaultEpicenterCallback());
    }

    @Override
    public final void o(Object transitionObj, CancelSignal cancellationSignalObj, h0_2 transitionInfo) {
        Transition transition = (Transition)transitionObj;
        // Cancelling through the signal reaches the transition via TransitionCancelListener;
        // completion is reported to transitionInfo.
        cancellationSignalObj.setOnCancelListener(new TransitionCancelListener(transition));
        transition.addListener(new TransitionCompleteListener(transitionInfo));
    }

    @Override
    public final void p(Object transitionObj, View view, ArrayList views) {
        // The cast requires an AnimatedValueUpdater. Clearing first leaves targets as whatever
        // g0_2.d adds per view, plus view.
        AnimatedValueUpdater transition = (AnimatedValueUpdater)transitionObj;
        ArrayList targets = transition.targets;
        targets.clear();
        int viewsSize = views.size();
        int i = 0;
        while(i < viewsSize) {
            g0_2.d((View)views.get(i), targets);
            ++i;
        }
        targets.add(view);
        // The caller's views list grows by one, so b also targets view on the leaves.
        views.add(view);
        this.b((Object)transition, views);
    }

    @Override
    public final void q(Object enterTransition, ArrayList sharedElementsOut, ArrayList sharedElementsIn) {
        AnimatedValueUpdater transition = (AnimatedValueUpdater)enterTransition;
        // A null set is ignored. Targets are replaced by sharedElementsIn before the leaves swap
        // out sharedElementsOut.
        if(transition != null) {
            ArrayList targets = transition.targets;
            targets.clear();
            targets.addAll(sharedElementsIn);
            this.updateTargets((Object)transition, sharedElementsOut, sharedElementsIn);
        }
    }

    @Override
    public final Object r(Object transitionObj) {
        // Null stays null; otherwise the result is a fresh set with one child.
        if(transitionObj == null) {
            return null;
        }
        AnimatedValueUpdater transitionSet = new AnimatedValueUpdater();
        transitionSet.addTransition(((Transition)transitionObj));
        return transitionSet;
    }

    // Recurses into transition sets; on a leaf whose targets match oldTargets, adds newTargets and removes oldTargets.
    public final void updateTargets(Object transitionObj, ArrayList oldTargets, ArrayList newTargets) {
        Transition transition = (Transition)transitionObj;
        boolean isTransitionSet = transition instanceof AnimatedValueUpdater;
        int i = 0;
        if(isTransitionSet) {
            AnimatedValueUpdater transitionSet = (AnimatedValueUpdater) transition;
            int transitionCount = transitionSet.transitions.size();
            while(i < transitionCount) {
                updateTargets((i < 0 || i >= transitionSet.transitions.size()) ? null : (Transition)transitionSet.transitions.get(i), oldTargets, newTargets);
                ++i;
            }
        }
        else if(g0_2.h(transition.targetIds)) {
            boolean pathTargetEmpty = g0_2.h(null);
            if(pathTargetEmpty) {
                boolean typeTargetsEmpty = g0_2.h(null);
                if(typeTargetsEmpty) {
                    ArrayList targets = transition.targets;
                    // Swap only when size and membership both match. For example, targets [a,b]
                    // match old [b,a], but [a,b,c] do not.
                    if(targets.size() == oldTargets.size()) {
                        boolean hasAllTargets = targets.containsAll(oldTargets);
                        if(hasAllTargets) {
                            // A null newTargets counts as zero, so the old targets are only
                            // removed.
                            int referenceTargetCount = newTargets == null ? 0 : newTargets.size();
                            while(i < referenceTargetCount) {
                                transition.addTarget((View)newTargets.get(i));
                                ++i;
                            }
                            // New targets are added before old ones are removed, and removal runs
                            // from the back.
                            int j = oldTargets.size() - 1;
                            while(j >= 0) {
                                transition.removeTarget((View)oldTargets.get(j));
                                --j;
                            }
                            return;
                        }
                    }
                }
            }
        }
    }
}
