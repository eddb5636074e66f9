/*
 * Runs one of two activity steps chosen by kind, casting the stored data to the type that step
 * takes.
 */
package com.samsung.android.app.smartcapture.aiassist.controller;

import android.view.MotionEvent;

import java.util.ArrayList;

 public final class EventRunnable implements Runnable {
  public final int kind;
  public final AiAssistSmartSelectActivity activity;
  public final Object data;

  public EventRunnable(AiAssistSmartSelectActivity activity, Object data, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.data = data;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      default:
        AiAssistSmartSelectActivity.extractTextDataFromScreenshot2(this.activity, (ArrayList)this.data);
        return;
      // Kind 0 leaves the switch for the capsule-touch call and needs a MotionEvent; any other
      // kind needs an ArrayList, or the cast throws.
      case 0:
        break;
    } 
    AiAssistSmartSelectActivity$parseClipDataFromModules$3.handleDelayedCapsuleTouch(this.activity, (MotionEvent)this.data);
  }

}
