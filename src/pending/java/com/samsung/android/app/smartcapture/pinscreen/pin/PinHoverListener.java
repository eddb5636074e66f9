/*
 * Forwards hover events to one of three PinHoverController handlers chosen by type: 0 for the
 * menu, 1 for the preview and any other value for a button. The handler's boolean is returned
 * unchanged, and it tells the view system whether the hover was consumed.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.view.MotionEvent;
import android.view.View;

public final class PinHoverListener implements View.OnHoverListener {
   public final int type;
   public final PinHoverController controller;

   @Override
   public final boolean onHover(View view, MotionEvent event) {
      switch(this.type) {
      case 0:
         return PinHoverController.handleMenuHover(this.controller, view, event);
      case 1:
         return PinHoverController.handlePreviewHover(this.controller, view, event);
      default:
         return PinHoverController.handleButtonHover(this.controller, view, event);
      }
   }

   public PinHoverListener(PinHoverController controller, int type) {
      this.type = type;
      this.controller = controller;
   }
}
