/*
 * Sends a click to a FloatingWindow handler chosen by type: 0 saves, 1 minimizes, and any other
 * value goes to the general click handler. Each handler receives the window fixed at construction
 * and the clicked view.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

import android.view.View;

public final class FloatingWindowClickListener implements View.OnClickListener {
   public final int type;
   public final FloatingWindow window;

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         FloatingWindow.onClickSaveOf(this.window, view);
         return;
      case 1:
         FloatingWindow.onClickMinimizeOf(this.window, view);
         return;
      default:
         FloatingWindow.handleClickOf(this.window, view);
         return;
      }
   }

   public FloatingWindowClickListener(FloatingWindow window, int type) {
      this.type = type;
      this.window = window;
   }
}
