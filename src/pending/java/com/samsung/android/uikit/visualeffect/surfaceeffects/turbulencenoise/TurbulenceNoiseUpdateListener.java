/*
 * Animator listener that fixes a view, a base value, an animation config and a min/max range at
 * construction, then on every frame passes them, along with the animator, to one of two static
 * TurbulenceNoiseView handlers. All its fields are final, so an instance always drives the same
 * view with the same bounds, and a different range needs a new listener.
 */
package com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise;

public final class TurbulenceNoiseUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

  public final com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise.TurbulenceNoiseView view;

  public final float baseValue;

  public final com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise.TurbulenceNoiseAnimationConfig animationConfig;

  public final float minValue;

  public final float maxValue;

  public final int mode;

  public TurbulenceNoiseUpdateListener(
      com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise.TurbulenceNoiseView view,
      float baseValue,
      com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise.TurbulenceNoiseAnimationConfig animationConfig,
      float minValue,
      float maxValue,
      int mode) {
    this.mode = mode;
    this.view = view;
    this.baseValue = baseValue;
    this.animationConfig = animationConfig;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  @Override
  public final void onAnimationUpdate(android.animation.ValueAnimator animator) {
    // Mode 0 sends frames to the turbulence animation handler; every other mode takes the default
    // branch to the scale handler.
    switch(this.mode) {
      case 0:
        TurbulenceNoiseView.onTurbulenceAnimationUpdate(this.view, this.baseValue, this.animationConfig, this.minValue, this.maxValue, animator);
        break;
      default:
        TurbulenceNoiseView.onTurbulenceScaleUpdate(this.view, this.baseValue, this.animationConfig, this.minValue, this.maxValue, animator);
        break;
    }
  }
}
