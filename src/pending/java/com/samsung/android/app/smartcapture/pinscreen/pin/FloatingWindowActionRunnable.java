/*
 * Turns one of seven FloatingWindow operations into a Runnable, chosen by the type given at
 * construction, so it can be posted or used as a deferred action. Types 0 to 5 select adding the
 * trash box, hiding the menu, applying menu blur, a delayed guide popup, adding content views and
 * toggling the menu. Any other value minimizes from text extraction.
 */
package com.samsung.android.app.smartcapture.pinscreen.pin;

public final class FloatingWindowActionRunnable implements Runnable {
   public final int type;
   public final FloatingWindow window;

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         FloatingWindow.addTrashBoxView(this.window);
         return;
      case 1:
         FloatingWindow.hideFloatingMenu(this.window);
         return;
      case 2:
         FloatingWindow.applyMenuBlurOn(this.window);
         return;
      case 3:
         FloatingWindow.showGuidePopUpDelayed(this.window);
         return;
      case 4:
         FloatingWindow.addContentViews(this.window);
         return;
      case 5:
         FloatingWindow.toggleMenuVisibilityInternal(this.window);
         return;
      default:
         FloatingWindow.minimizeFromTextExtraction(this.window);
         return;
      }
   }

   public FloatingWindowActionRunnable(FloatingWindow window, int type) {
      this.type = type;
      this.window = window;
   }
}
