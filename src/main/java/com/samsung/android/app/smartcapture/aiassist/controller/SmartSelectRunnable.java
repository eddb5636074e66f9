package com.samsung.android.app.smartcapture.aiassist.controller;

/**
 * Shows the overlay with the screenshot when clip parsing starts (kind 1). The other kinds are
 * gone: nothing made them, and the activity runs those steps itself.
 */
public final class SmartSelectRunnable implements Runnable {
  public final int kind;
  public final AiAssistSmartSelectActivity activity;

  public SmartSelectRunnable(AiAssistSmartSelectActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void run() {
    AiAssistSmartSelectActivity.showOverlayWithScreenshot(this.activity);
  }
}
