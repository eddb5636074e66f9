/*
 * Holds fraction resource ids for the watermark margin, size and text start margin, with one
 * singleton per layout. Callers resolve these ids themselves, so the base they scale by is chosen
 * elsewhere.
 */
package com.samsung.android.aidrawing.view.size

import com.samsung.android.aidrawing.R

sealed class WaterMarkParams {
    abstract val waterMarkMarginId: Int
    abstract val waterMarkSizeId: Int
    abstract val waterMarkTextMarginStartId: Int

    /**
     * Default set, returned by WaterMarkParamsFactory in every case except an unfolded fold
     * device.
     */
    object BarTypeWaterMarkParams : WaterMarkParams() {
        override val waterMarkMarginId: Int get() = R.fraction.ai_drawing_bar_type_watermark_margin
        override val waterMarkSizeId: Int get() = R.fraction.ai_drawing_bar_type_watermark_size
        override val waterMarkTextMarginStartId: Int get() = R.fraction.ai_drawing_bar_type_watermark_text_margin_start
    }

    object FoldWaterMarkParams : WaterMarkParams() {
        override val waterMarkMarginId: Int get() = R.fraction.ai_drawing_fold_watermark_margin
        override val waterMarkSizeId: Int get() = R.fraction.ai_drawing_fold_watermark_size
        override val waterMarkTextMarginStartId: Int get() = R.fraction.ai_drawing_fold_watermark_text_margin_start
    }
}
