/*
 * Forwards an image-prepared callback, with the encoder result, path and bitmap, to one of two
 * screens chosen by kind, passing along two stored values.
 */
package com.samsung.android.app.smartcapture.aiassist.controller;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.samsung.android.app.smartcapture.baseutil.image.BitmapEncoder;
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager;
import com.samsung.android.app.smartcapture.screenshot.MainUiViewForStandAlone;

 public final class PrepareReadyListener implements ImageFileManager.PrepareListener {
  public final int kind;
  public final KeyEvent.Callback target;
  public final Object first;
  public final Object second;

  public PrepareReadyListener(KeyEvent.Callback target, Object first, Object second, int kind) {
    this.kind = kind;
    this.target = target;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onReady(BitmapEncoder.Result result, String path, Bitmap bitmap) {
    // Kind 0 expects target to be an AiAssistSmartSelectActivity, first a String and second a
    // Message, and calls the activity's image-URI update. Any other kind expects a
    // MainUiViewForStandAlone, a Rect and a View, and starts the screen writer. A mismatched type
    // throws ClassCastException.
    switch (this.kind) {
      default:
        MainUiViewForStandAlone.startScreenWriter((MainUiViewForStandAlone)this.target, (Rect)this.first, (View)this.second, result, path, bitmap);
        return;
      case 0:
        break;
    }
  AiAssistSmartSelectActivity.updateImageUriToBixbyService2((AiAssistSmartSelectActivity)this.target, (String)this.first, (Message)this.second, result, path, bitmap);
  }

}
