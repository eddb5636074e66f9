package com.samsung.android.app.smartcapture.aiassist.controller;

/**
 * Runs one of several initialisation steps on the activity, chosen by kind.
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
    // Kind 0 disables fast selection, 1 parses clip data, 2 and 3 initialise controllers, and any
    // other value initialises text extraction.
    switch (this.kind) {
      default:
        AiAssistSmartSelectActivity.initTextExtractionModule2(this.activity);
        return;
      case 3:
        AiAssistSmartSelectActivity.initObjectCaptureModule2(this.activity);
        return;
      case 2:
        AiAssistSmartSelectActivity.initCapsuleController2(this.activity);
        return;
      case 1:
        AiAssistSmartSelectActivity.parseClipDataFromModules2(this.activity);
        return;
      case 0:
        break;
    } 
    AiAssistSmartSelectActivity$parseClipDataFromModules$3.disableFastSelection(this.activity);
  }
}
