/*
 * Deferred task that, when run, expires one scanning-effect element for the AnimationToken given
 * at construction, choosing which element by mode.
 */
package com.samsung.android.uikit.visualeffect;

public final class ScanningAnimationRunnable implements Runnable {

  public final int mode;

  public final com.samsung.android.uikit.visualeffect.ScanningEffectView.AnimationToken token;

  public ScanningAnimationRunnable(com.samsung.android.uikit.visualeffect.ScanningEffectView.AnimationToken token, int mode) {
    this.mode = mode;
    this.token = token;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    // Mode 0 is the outer ripple and mode 1 the sparkle; any other value falls through to the
    // center ripple.
    if (mode == 0) {
      ScanningEffectView.expireOuterRipple(this.token);
    } else if(mode == 1) {
      ScanningEffectView.expireSparkle(this.token);
    } else {
      ScanningEffectView.expireCenterRipple(this.token);
    }
  }
}
