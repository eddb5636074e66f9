/*
 * Runs the stored Function0 through one of three static helpers of the gesture listener, picked by
 * kind.
 */
package com.samsung.android.app.smartcapture.aiassist.controller;

import kotlin.jvm.functions.Function0;

public final class Function0Runnable implements Runnable {
  public final int kind;
  public final Function0 function;

  public Function0Runnable(Function0 function, int kind) {
    this.kind = kind;
    this.function = function;
  }

  @Override
  public final void run() {
    // Kind 0 runs the long-press text helper, 1 runs the indicator helper, and every other value
    // runs the long-press object helper.
    switch (this.kind) {
      default:
        AiAssistSmartSelectActivity$selectGestureListener$1.runLongPressObjectRunnable(this.function);
        return;
      case 1:
        AiAssistSmartSelectActivity$selectGestureListener$1.runIndicatorRunnable(this.function);
        return;
      case 0:
        break;
    }
  AiAssistSmartSelectActivity$selectGestureListener$1.runLongPressTextRunnable(this.function);
  }

}
