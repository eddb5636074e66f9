/*
 * Runs one of many short deferred actions chosen by a number, so a single Runnable type can carry
 * many different callbacks. A caller pairs a kind with the object that action needs. run() reads
 * both fields, casts target to the type that kind expects and calls one method with it. The
 * pairing must match: a target of the wrong type throws ClassCastException inside run(), on
 * whatever thread runs it. Both fields are final, so one instance can be run again and does the
 * same thing each time.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor;

import com.samsung.android.app.smartcapture.baseutil.view.RevealImageView;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.core.MP4Recorder;
import com.samsung.android.app.smartcapture.screenshot.toolbar.controller.ScreenshotToolbarContainerController;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.AspectRatioTextController;
import com.samsung.android.app.smartcapture.smartselect.view.aspectratio.SelectableAspectRatioTextController;
import com.samsung.android.lvmmanager.LvmManager;
import com.samsung.android.sdk.pen.setting.SpenBrushDragAreaHelper;
import com.samsung.android.sdk.pen.setting.SpenBrushGuideControl;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingRemoverLayoutHider;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenBrushPaletteView;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorView;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenPalette;
import com.samsung.android.sdk.pen.setting.colorpalette.SpenPaletteView;
import com.samsung.android.sdk.pen.setting.common.SPenSeekBarView;
import com.samsung.android.sdk.pen.setting.common.SpenSeekBarSizeView;
import com.samsung.android.sdk.pen.setting.common.SpenSlider;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPensView;
import com.samsung.android.sdk.pen.setting.favoritepen.SpenFavoritePenLayoutControl;
import com.samsung.android.sdk.pen.setting.favoritepen.SpenFavoritePenModeSwitch;
import com.samsung.android.sdk.pen.setting.handwriting.SpenLineSizeView;
import com.samsung.android.sdk.pen.setting.handwriting.SpenUserLabelSlider;
import com.samsung.android.sdk.pen.setting.remover.SpenRemoverPreviewControl;

public final class DispatchRunnable implements Runnable {
   /**
    * Selects the action in run(); any kind without a case below, such as a negative value or 29,
    * makes run() do nothing and raises no error.
    */
   public final int kind;
   /**
    * The object the chosen action works on; its runtime type must match the cast for that kind,
    * for example an MP4Recorder for kind 5.
    */
   public final Object target;

   public DispatchRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      // Copied to locals before the switch; both fields are final, so this does not change the
      // result.
      int kind = this.kind;
      Object target = this.target;
      // Each kind maps to one action. The kinds whose work their classes now post as their own
      // lambdas (0, 2 to 4, 6, 8, 9, 12 and the processing light's default) are gone: nothing made
      // them, and they called members that exist nowhere.
      switch(kind) {
      // Kind 1 calls performLongClick on the view, the same entry point Android uses for a long
      // press, so its long-click listener runs as if the user had pressed.
      case 1:
         ((RevealImageView)target).performLongClick();
         break;
      case 5:
         ((MP4Recorder)target).stop();
         break;
      // Kind 7 and the kinds after it, except 13, call a static helper of the target's class and
      // pass the target in, rather than calling an instance method on it.
      case 7:
         ScreenshotToolbarContainerController.accessFadeInScrollButton((ScreenshotToolbarContainerController)target);
         break;
      case 10:
         AspectRatioTextController.runHideRatioText((AspectRatioTextController)target);
         break;
      case 11:
         SelectableAspectRatioTextController.markRunning((SelectableAspectRatioTextController)target);
         break;
      // Kind 13 calls release() on the LvmManager each time it runs, so running the same instance
      // twice releases twice.
      case 13:
         ((LvmManager)target).release();
         break;
      case 14:
         SpenBrushDragAreaHelper.hideGuide((SpenBrushDragAreaHelper)target);
         break;
      case 15:
         SpenBrushGuideControl.hideGuidesNow((SpenBrushGuideControl)target);
         break;
      // Kind 16 takes the SpenSettingRemoverLayout itself as target; the helper that acts on it
      // lives in SpenSettingRemoverLayoutHider.
      case 16:
         SpenSettingRemoverLayoutHider.hide((SpenSettingRemoverLayout)target);
         break;
      case 17:
         SpenBrushPaletteView.showSelectedColorPage((SpenBrushPaletteView)target);
         break;
      case 18:
         SpenColorView.announceSelectedColor((SpenColorView)target);
         break;
      case 19:
         SpenPalette.markSelectedChip((SpenPalette)target);
         break;
      case 20:
         SpenPaletteView.refreshCurrentPage((SpenPaletteView)target);
         break;
      case 21:
         SPenSeekBarView.repeatStep((SPenSeekBarView)target);
         break;
      case 22:
         SpenSeekBarSizeView.redrawDot((SpenSeekBarSizeView)target);
         break;
      case 23:
         SpenSlider.hideValue((SpenSlider)target);
         break;
      case 24:
         SpenBrushPensView.scrollToSelectedPen((SpenBrushPensView)target);
         break;
      // Kind 25 expects a SpenFavoritePenLayoutControl as target, not a SpenFavoritePenModeSwitch,
      // even though the static method called belongs to the mode switch class.
      case 25:
         SpenFavoritePenModeSwitch.finish((SpenFavoritePenLayoutControl)target);
         break;
      case 26:
         SpenLineSizeView.redrawLine((SpenLineSizeView)target);
         break;
      case 27:
         SpenUserLabelSlider.relayoutForLabels((SpenUserLabelSlider)target);
         break;
      case 28:
         SpenRemoverPreviewControl.hidePreview((SpenRemoverPreviewControl)target);
         break;
      }

   }
}
