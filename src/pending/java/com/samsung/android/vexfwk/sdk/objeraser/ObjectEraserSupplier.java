/*
 * Packs one object-removal call as a Supplier: mode 0 runs the image remover and every other mode
 * the video remover, each given the stored flag, mask, request id, file path and engine.
 */
package com.samsung.android.vexfwk.sdk.objeraser;

import java.util.function.Supplier;

public final class ObjectEraserSupplier implements Supplier {

   public final com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase engine;

   public final boolean id;

    public final Object mask;

    public final String requestId;

    public final String filePath;

    public final int mode;

    /**
     * Fields are filled by position, not by parameter name: the second argument becomes mask, the
     * third requestId and the fourth filePath.
     */
    public ObjectEraserSupplier(
          boolean id,
          Object srcImage,
          String mask,
          String requestId,
          com.samsung.android.vexfwk.sdk.common.VexFwkSdkBase engine,
          int mode) {
     this.mode = mode;
     this.id = id;
      this.mask = srcImage;
      this.requestId = mask;
     this.filePath = requestId;
     this.engine = engine;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                // mask and engine are cast to the image remover's types here, so video objects
                // passed with mode 0 throw ClassCastException.
                return com.samsung.android.vexfwk.sdk.objeraser.VexFwkImageObjectRemover.processImageObjectRemoval(id, (VexFwkImageObjectRemover.ObjectMask) mask, requestId, filePath, (VexFwkImageObjectRemover) engine);
            default:
                return com.samsung.android.vexfwk.sdk.objeraser.VexFwkVideoObjectRemover.processVideoObjectRemoval(id, (VexFwkVideoObjectRemover.ObjectMask) mask, requestId, filePath, (VexFwkVideoObjectRemover) engine);
        }
    }
}
