/*
 * Routes each ValueAnimator frame to one of RevealImageEffectView's static update handlers,
 * together with the view captured at construction.
 */
package com.samsung.android.uikit.visualeffect;

public final class RevealUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

  public final int mode;

  public final RevealImageEffectView view;

  public RevealUpdateListener(RevealImageEffectView view, int mode) {
    this.mode = mode;
    this.view = view;
  }

  @Override
  public final void onAnimationUpdate(android.animation.ValueAnimator animator) {
    int mode = this.mode;
    // Only mode 0 selects the main-image handler; every other value, not just 1, goes to the
    // sub-image handler.
    if (mode == 0) {
      RevealImageEffectView.onMainImageAnimationUpdate(view, animator);
    } else {
      RevealImageEffectView.onSubImageAnimationUpdate(view, animator);
    }
  }
}
