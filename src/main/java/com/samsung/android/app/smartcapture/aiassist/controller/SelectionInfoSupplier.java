package com.samsung.android.app.smartcapture.aiassist.controller;

import com.samsung.android.app.smartcapture.aiassist.SelectionInfoData;

import java.util.function.Supplier;

 /**
  * The constructor used fixes kind, so data always holds the type matching its branch.
  */
 public final class SelectionInfoSupplier implements Supplier {
  public final int kind;
  public final AiAssistSmartSelectActivity activity;
  public final Object data;

  public SelectionInfoSupplier(AiAssistSmartSelectActivity activity, SelectionInfoData selectionInfo) {
    this.kind = 0;
    this.activity = activity;
    this.data = selectionInfo;
  }

  public SelectionInfoSupplier(AnimationDetector detector, AiAssistSmartSelectActivity activity) {
    this.kind = 1;
    this.data = detector;
    this.activity = activity;
  }

  @Override
  public final Object get() {
    // Kind 0 returns text detection from selection info; kind 1 returns animation detection.
    switch (this.kind) {
      default:
        return AiAssistSmartSelectActivity.detectAnimationOnScreen2((AnimationDetector)this.data, this.activity);
      case 0:
        break;
    }
  return AiAssistSmartSelectActivity.detectTextFromSelectionInfo(this.activity, (SelectionInfoData)this.data);
  }

}
