package transition;

import animation.ViewAnimationListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimationController;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.picker.eyeDropper.SeslEyeDropperActivity;
import androidx.recyclerview.widget.SeslRecyclerViewFastScroller;

import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.SeslChipGroup;
import com.google.android.material.sidesheet.SideSheetBehavior;

import drawable.AnimatedIconDrawable;
import graphics.DrawableTint;
import icon.IconAnimationCallback;
import icon.IconHelper;
import loop.LoopingAnimation;
import scroll.ScrollContainer;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * One listener serves many targets. Type picks both the cast of target and the action, so a
 * mismatched pair throws ClassCastException.
 */
public final class AnimatorActionListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    public AnimatorActionListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Always type 4; the view argument is not kept.
     */
    public AnimatorActionListener(ViewAnimationListener hideMotionSpec, View view) {
        this.type = 4;
        this.target = hideMotionSpec;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 1: {
                AnimatedIconDrawable iconDrawable = (AnimatedIconDrawable)this.target;
                // Iterates over a copy, so changes to animationCallbacks during the loop do not
                // disturb it.
                ArrayList arrayList2 = new ArrayList<>(iconDrawable.animationCallbacks);
                int n2 = arrayList2.size();
                for (int i2 = 0; i2 < n2; ++i2) {
                    IconHelper iconHelper = ((IconAnimationCallback)arrayList2.get(i2)).helper;
                    ColorStateList iconTintList = iconHelper.tintList;
                    if (iconTintList == null) continue;
                    // Start applies the color for the helper's current drawableState, falling back
                    // to the default color. End restores the whole tint list. Callbacks without a
                    // tint list are skipped.
                    DrawableTint.setTint(iconDrawable, iconTintList.getColorForState(iconHelper.drawableState, iconTintList.getDefaultColor()));
                }
                break;
            }
            case 4: {
                ((ViewAnimationListener)this.target).onAnimationStart();
                break;
            }
            default: {
                super.onAnimationStart(animator);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.type) {
            case 5: {
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)this.target;
                // Cancel and end clear the same two fields, so the state resets however the
                // animation stops.
                actionBarOverlayLayout.A = null;
                actionBarOverlayLayout.o = false;
                break;
            }
            case 4: {
                ((ViewAnimationListener)this.target).onAnimationCancel();
                break;
            }
            default: {
                super.onAnimationCancel(animator);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0: {
                ((Transition)this.target).end();
                // Detaches itself, so a later run of this animator does not end the transition
                // again.
                animator.removeListener((Animator.AnimatorListener)this);
                break;
            }
            case 1: {
                AnimatedIconDrawable iconDrawable = (AnimatedIconDrawable)this.target;
                ArrayList arrayList2 = new ArrayList<>(iconDrawable.animationCallbacks);
                int n2 = arrayList2.size();
                for (int i2 = 0; i2 < n2; ++i2) {
                    ColorStateList iconTintList;
                    IconHelper iconHelper = ((IconAnimationCallback)arrayList2.get(i2)).helper;
                    if ((iconTintList = iconHelper.tintList) == null) continue;
                    DrawableTint.setTintList(iconDrawable, iconTintList);
                }
                break;
            }
            case 2: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)this.target;
                sideSheetBehavior.f(5);
                Reference reference = sideSheetBehavior.p;
                // requestLayout runs only while the referenced view is still reachable.
                if (reference == null || reference.get() == null) break;
                ((View)sideSheetBehavior.p.get()).requestLayout();
                break;
            }
            case 3: {
                LoopingAnimation loopingAnimation = (LoopingAnimation)this.target;
                loopingAnimation.reset();
                // Restarts on every end, so the animation repeats.
                loopingAnimation.animator.start();
                break;
            }
            case 4: {
                ((ViewAnimationListener)this.target).onAnimationEnd();
                break;
            }
            case 5: {
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)this.target;
                actionBarOverlayLayout.A = null;
                actionBarOverlayLayout.o = false;
                break;
            }
            case 6: {
                SeslRecyclerViewFastScroller fastScroller = (SeslRecyclerViewFastScroller)this.target;
                // Toggles on every end; two completed runs restore the original value.
                fastScroller.z = !fastScroller.z;
                break;
            }
            case 7: {
                super.onAnimationEnd(animator);
                SeslImmersiveScrollBehavior immersiveScrollBehavior = (SeslImmersiveScrollBehavior)this.target;
                View view = immersiveScrollBehavior.h;
                if (view != null) {
                    view.setTranslationY(0.0f);
                }
                WindowInsetsAnimationController windowInsetsAnimationController = immersiveScrollBehavior.q;
                if (windowInsetsAnimationController == null) break;
                // Finishes the inset animation in the shown state.
                windowInsetsAnimationController.finish(true);
                break;
            }
            case 8: {
                SeslEyeDropperActivity seslEyeDropperActivity = (SeslEyeDropperActivity)this.target;
                seslEyeDropperActivity.g.setClickable(true);
                seslEyeDropperActivity.g.setEnabled(true);
                break;
            }
            case 9: {
                ((HideBottomViewOnScrollBehavior)this.target).h = null;
                break;
            }
            case 10: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)this.target;
                bottomSheetBehavior.t(5);
                Reference reference = bottomSheetBehavior.U;
                if (reference == null || reference.get() == null) break;
                ((View)bottomSheetBehavior.U.get()).requestLayout();
                break;
            }
            case 11: {
                super.onAnimationEnd(animator);
                SeslChipGroup seslChipGroup = (SeslChipGroup)this.target;
                ViewGroup.LayoutParams layoutParams = seslChipGroup.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which returns the group to wrapping
                // its content.
                layoutParams.height = -2;
                seslChipGroup.r = 0;
                seslChipGroup.setLayoutParams(layoutParams);
                break;
            }
            default: {
                // Any type not listed above is treated as a ScrollContainer.
                ScrollContainer bothScrollContainer = (ScrollContainer)this.target;
                bothScrollContainer.targetView.setTranslationY(0.0f);
                bothScrollContainer.updateTranslation(0.0f);
            }
        }
    }
}
