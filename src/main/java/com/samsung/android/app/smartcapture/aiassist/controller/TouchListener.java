package com.samsung.android.app.smartcapture.aiassist.controller;

import android.view.MotionEvent;
import android.view.View;

/**
 * Kind selects which of two overlay touch handlers receives the event; the handler's result is
 * returned as the consumed flag.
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
    switch (this.kind) {
      default:
        return AiAssistSmartSelectActivity.dispatchOverlayTouch(this.activity, view, event);
      case 0:
        break;
    }
  return AiAssistSmartSelectActivity$parseClipDataFromModules$3.dispatchOverlayTouch(this.activity, view, event);
  }

}
