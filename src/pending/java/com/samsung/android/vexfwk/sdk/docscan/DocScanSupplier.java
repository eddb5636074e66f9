/*
 * Packs one engine call as a Supplier to run later: the constructors store the arguments in
 * untyped fields, and get() casts them and runs dewarp, refine or object removal according to
 * mode. Wrong argument types show up as ClassCastException only when get() runs.
 */
package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjRemover;

import java.util.function.Supplier;

public final class DocScanSupplier implements Supplier {

  public final Object input;

  public final java.io.Serializable options;

  public final Object extra;

  public final com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase engine;

  public final int mode;

  public DocScanSupplier(
      Object input,
      Object options,
      Object extra,
      com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase engine,
      int mode) {
    this.mode = mode;
    this.input = input;
    // This cast runs at construction, so an options value that is not Serializable fails here;
    // int[] passes, since Java arrays are Serializable.
    this.options = (java.io.Serializable) options;
    this.extra = extra;
    this.engine = engine;
  }

  /**
   * Fixes mode 1 and stores the refine arguments in reordered fields, which get() unpacks back
   * into processRefine's parameter order.
   */
  public DocScanSupplier(com.samsung.android.vexfwk.docscan.VexFwkDocRefineModes.Companion.EnhancementMode enhanceType, com.samsung.android.vexfwk.docscan.VexFwkDocRefineModes.Companion.ColorFilterType colorFilterType, Object vexfwkData, VexFwkDocRefiner engine) {
    this.mode = 1;
    this.options = enhanceType;
    this.extra = colorFilterType;
    this.input = vexfwkData;
    this.engine = engine;
  }

  @Override
  public final Object get() {
    switch(this.mode) {
      case 0:
        return VexFwkDocDewarper.processDewarp(this.input, (com.samsung.android.vexfwk.metadata.type.VexFwkDocumentCorners) this.options, (com.samsung.android.vexfwk.docscan.VexFwkDocDewarpModes.Companion.DewarpMode) this.extra, (VexFwkDocDewarper) this.engine);
      case 1:
        return VexFwkDocRefiner.processRefine((com.samsung.android.vexfwk.docscan.VexFwkDocRefineModes.Companion.EnhancementMode) this.options, (com.samsung.android.vexfwk.docscan.VexFwkDocRefineModes.Companion.ColorFilterType) this.extra, this.input, (VexFwkDocRefiner) this.engine);
      // Any mode other than 0 or 1 runs object removal, reading input as a Rect, options as int[]
      // and extra as a Bitmap.
      default:
        return VexFwkObjRemover.processObjectRemoval((android.graphics.Rect) this.input, (int[]) this.options, (android.graphics.Bitmap) this.extra, (VexFwkObjRemover) this.engine);
    }
  }
}
