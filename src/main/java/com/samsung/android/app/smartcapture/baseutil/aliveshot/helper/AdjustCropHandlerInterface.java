/*
 * Callbacks to hide the smart crop icon and update crop-layer bounds.
 */
package com.samsung.android.app.smartcapture.baseutil.aliveshot.helper;

import android.graphics.RectF;

public interface AdjustCropHandlerInterface {
    void hideSmartCropIcon();

    void updateCropLayerViewRect(RectF rectF);
}
