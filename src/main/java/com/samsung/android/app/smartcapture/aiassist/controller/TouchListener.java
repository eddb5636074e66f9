package com.samsung.android.app.smartcapture.aiassist.controller;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands overlay touches to the activity's touch handling; both kinds were the same handler under
 * two names. The handler's result is returned as the consumed flag.
 */
public final class TouchListener implements View.OnTouchListener {
  public final int kind;
  public final AiAssistSmartSelectActivity activity;

  public TouchListener(AiAssistSmartSelectActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return AiAssistSmartSelectActivity.dispatchOverlayTouch(this.activity, view, event);
  }

}
