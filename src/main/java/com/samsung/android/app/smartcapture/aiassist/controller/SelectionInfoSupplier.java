package com.samsung.android.app.smartcapture.aiassist.controller;

import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData;

import java.util.function.Supplier;

 /**
  * Runs the lazy text detection of one selection off the main thread. (A second kind, animation
  * detection, is gone: nothing made it, and the activity detects animation in its own lambda.)
  */
 public final class SelectionInfoSupplier implements Supplier {
  public final AiAssistSmartSelectActivity activity;
  public final SelectionInfoData data;

  public SelectionInfoSupplier(AiAssistSmartSelectActivity activity, SelectionInfoData selectionInfo) {
    this.activity = activity;
    this.data = selectionInfo;
  }

  @Override
  public final Object get() {
    return AiAssistSmartSelectActivity.detectTextFromSelectionInfo(this.activity, this.data);
  }
}
