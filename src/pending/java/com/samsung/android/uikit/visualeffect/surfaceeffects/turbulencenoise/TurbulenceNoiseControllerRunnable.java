/*
 * Deferred task that, when run, calls one of TurbulenceNoiseController's static animation steps on
 * the captured controller, chosen by mode.
 */
package com.samsung.android.uikit.visualeffect.surfaceeffects.turbulencenoise;

public final class TurbulenceNoiseControllerRunnable implements Runnable {

  public final int mode;

  public final TurbulenceNoiseController controller;

  public TurbulenceNoiseControllerRunnable(TurbulenceNoiseController controller, int mode) {
    this.mode = mode;
    this.controller = controller;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    // Mode 0 starts the pause animation and mode 1 restarts; any other value starts the finish
    // animation.
    if (mode == 0) {
      TurbulenceNoiseController.startPauseAnim(this.controller);
    } else if(mode == 1) {
      TurbulenceNoiseController.restartAnim(this.controller);
    } else {
      TurbulenceNoiseController.startFinishAnimation(this.controller);
    }
  }
}
