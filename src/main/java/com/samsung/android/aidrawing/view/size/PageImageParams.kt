/*
 * Supplies the pixel sizes and margins used to lay out result images and the drawing view, with
 * one subclass per device form chosen by PageImageParamsFactory. Each value is a getter that is
 * recomputed on every read. The inputs are resource fractions scaled by the current display width
 * or height, the multi-window and orientation state, and the AreaSizeProvider built at
 * construction. Because of this, a held instance follows display changes without being rebuilt.
 * Upper bounds are clamped with minOf to an area the provider reports, while lower bounds and
 * margins come from resources alone.
 */
package com.samsung.android.aidrawing.view.size

import android.content.Context
import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.common.utils.DisplayUtils

sealed class PageImageParams(private val context: Context) {
    /**
     * Built once per instance from the same context. Its getContentArea and getDrawingOriginalArea
     * results are read fresh on each access: they cap maxSize and maxSizeSge, and they supply
     * maxDrawingViewHeight.
     */
    val sizeProvider = AreaSizeProvider(context)
    /**
     * Both drawing-view limits are the same in every subclass. Height comes from the provider's
     * drawing original area. Width comes from the real display width rather than the display width
     * that most other values use.
     */
    abstract val maxDrawingViewHeight: Int
    abstract val maxDrawingViewWidth: Int

    /**
     * All values are pixel ints truncated by toInt, not rounded. For example, a 5% fraction of a
     * 1083 px width gives 54.15, which becomes 54.
     */
    abstract val marginHorizontal: Int
    abstract val maxSize: Int
    abstract val minSize: Int
    /**
     * This pair scales by the real display width and switches resources on portrait versus
     * landscape. maxSize and minSize instead scale by the display width and, for maxSize, switch
     * on multi-window mode.
     */
    abstract val maxSizeSge: Int
    abstract val minSizeSge: Int

    /**
     * Both top margins drop to 0 in multi-window mode in every subclass.
     */
    abstract val sgeMarginTop: Int
    abstract val sketchToImageMarginTop: Int

    /**
     * Uses the full-size result_image resources, the same as FoldPageImageParams. The two differ
     * only in sgeMarginTop, which here is the clam_shell fraction of the display height.
     */
    class TabletPageImageParams(private val context: Context) : PageImageParams(context) {
        override val maxDrawingViewHeight: Int
            get() = sizeProvider.getDrawingOriginalArea()

        override val maxDrawingViewWidth: Int
            get() = DisplayUtils.getRealDisplayWidth(context)

        /**
         * getFraction receives the display width as both base and pbase, so the resource scales by
         * that width whether it is written as a plain or a parent percentage.
         */
        override val marginHorizontal: Int
            get() = context.resources.getFraction(R.fraction.ai_drawing_result_image_margin_horizontal, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)).toInt()

        /**
         * Takes the smaller of a width fraction and the content area. With a 1000 px width, an 80%
         * fraction gives 800, and a 700 px content area then yields 700. Multi-window mode swaps
         * in a separate fraction but keeps the same cap.
         */
        override val maxSize: Int
            get() = minOf(
                context.resources.getFraction(
                    if (DisplayUtils.isMultiWindowMode()) R.fraction.ai_drawing_result_image_max_width_multi_window
                    else R.fraction.ai_drawing_result_image_max_width, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)
                ).toInt(),
                sizeProvider.getContentArea()
            )

        /**
         * Only the upper bound is capped by the content area, so with a small content area maxSize
         * can come out below this value. This class leaves any ordering between the two to its
         * callers.
         */
        override val minSize: Int
            get() = context.resources.getFraction(R.fraction.ai_drawing_result_image_min_width, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)).toInt()

        /**
         * Orientation picks the fraction, which is applied to the real display width. The result
         * is capped by the drawing original area, not by the content area that maxSize uses.
         */
        override val maxSizeSge: Int
            get() = minOf(
                context.resources.getFraction(
                    if (DisplayUtils.isDisplayPortrait(context)) R.fraction.ai_drawing_result_image_max_width_sge_portrait
                    else R.fraction.ai_drawing_result_image_max_width_sge_landscape,
                    DisplayUtils.getRealDisplayWidth(context),
                    DisplayUtils.getRealDisplayWidth(context)
                ).toInt(),
                sizeProvider.getDrawingOriginalArea()
            )

        /**
         * Uses the same orientation switch and real-width base as maxSizeSge, but with no cap.
         */
        override val minSizeSge: Int
            get() = context.resources.getFraction(
                if (DisplayUtils.isDisplayPortrait(context)) R.fraction.ai_drawing_result_image_min_width_sge_portrait
                else R.fraction.ai_drawing_result_image_min_width_sge_landscape,
                DisplayUtils.getRealDisplayWidth(context),
                DisplayUtils.getRealDisplayWidth(context)
            ).toInt()

        /**
         * Scales by the display height rather than the width. The clam_shell fraction is shared
         * with ClamShell and FoldCover, whereas FoldPageImageParams uses a fixed dimension here.
         */
        override val sgeMarginTop: Int
            get() = if (DisplayUtils.isMultiWindowMode()) 0 else context.resources.getFraction(
                (R.fraction.ai_drawing_viewpager_top_margin_clam_shell),
                DisplayUtils.getDisplayHeight(context),
                DisplayUtils.getDisplayHeight(context)
            ).toInt()

        /**
         * A fixed size from getDimensionPixelSize, not scaled by the display, and identical in all
         * four subclasses.
         */
        override val sketchToImageMarginTop: Int
            get() = if (DisplayUtils.isMultiWindowMode()) 0 else context.resources.getDimensionPixelSize(R.dimen.ai_drawing_viewpager_top_margin)
    }

    /**
     * Uses the small_result_image resources for the horizontal margin and both size pairs. Every
     * getter matches FoldCoverPageImageParams, so the two give equal values for the same display
     * state.
     */
    class ClamShellPageImageParams(private val context: Context) : PageImageParams(context) {
        override val maxDrawingViewHeight: Int
            get() = sizeProvider.getDrawingOriginalArea()

        override val maxDrawingViewWidth: Int
            get() = DisplayUtils.getRealDisplayWidth(context)

        override val marginHorizontal: Int
            get() = context.resources.getFraction(
                R.fraction.ai_drawing_small_result_image_margin_horizontal, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)
            ).toInt()

        override val maxSize: Int
            get() = minOf(
                context.resources.getFraction(
                    if (DisplayUtils.isMultiWindowMode()) R.fraction.ai_drawing_small_result_image_max_width_multi_window
                    else R.fraction.ai_drawing_small_result_image_max_width,
                    DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)
                ).toInt(),
                sizeProvider.getContentArea()
            )

        override val minSize: Int
            get() = context.resources.getFraction(
                R.fraction.ai_drawing_small_result_image_min_width, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)
            ).toInt()

        override val maxSizeSge: Int
            get() = minOf(
                context.resources.getFraction(
                    if (DisplayUtils.isDisplayPortrait(context)) R.fraction.ai_drawing_small_result_image_max_width_sge_portrait
                    else R.fraction.ai_drawing_small_result_image_max_width_sge_landscape,
                    DisplayUtils.getRealDisplayWidth(context),
                    DisplayUtils.getRealDisplayWidth(context)
                ).toInt(),
                sizeProvider.getDrawingOriginalArea()
            )

        override val minSizeSge: Int
            get() = context.resources.getFraction(
                if (DisplayUtils.isDisplayPortrait(context)) R.fraction.ai_drawing_small_result_image_min_width_sge_portrait
                else R.fraction.ai_drawing_small_result_image_min_width_sge_landscape,
                DisplayUtils.getRealDisplayWidth(context),
                DisplayUtils.getRealDisplayWidth(context)
            ).toInt()

        override val sgeMarginTop: Int
            get() = if (DisplayUtils.isMultiWindowMode()) 0 else context.resources.getFraction(
                (R.fraction.ai_drawing_viewpager_top_margin_clam_shell),
                DisplayUtils.getDisplayHeight(context),
                DisplayUtils.getDisplayHeight(context)
            ).toInt()

        override val sketchToImageMarginTop: Int
            get() = if (DisplayUtils.isMultiWindowMode()) 0 else context.resources.getDimensionPixelSize(R.dimen.ai_drawing_viewpager_top_margin)
    }

    /**
     * Shares every resource choice with TabletPageImageParams except sgeMarginTop.
     */
    class FoldPageImageParams(private val context: Context) : PageImageParams(context) {
        override val maxDrawingViewHeight: Int
            get() = sizeProvider.getDrawingOriginalArea()

        override val maxDrawingViewWidth: Int
            get() = DisplayUtils.getRealDisplayWidth(context)

        override val marginHorizontal: Int
            get() = context.resources.getFraction(R.fraction.ai_drawing_result_image_margin_horizontal, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)).toInt()

        override val maxSize: Int
            get() = minOf(
                context.resources.getFraction(
                    if (DisplayUtils.isMultiWindowMode()) R.fraction.ai_drawing_result_image_max_width_multi_window
                    else R.fraction.ai_drawing_result_image_max_width,
                    DisplayUtils.getDisplayWidth(context),
                    DisplayUtils.getDisplayWidth(context)
                ).toInt(),
                sizeProvider.getContentArea()
            )

        override val minSize: Int
            get() = context.resources.getFraction(R.fraction.ai_drawing_result_image_min_width, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)).toInt()

        override val maxSizeSge: Int
            get() = minOf(
                context.resources.getFraction(
                    if (DisplayUtils.isDisplayPortrait(context)) R.fraction.ai_drawing_result_image_max_width_sge_portrait
                    else R.fraction.ai_drawing_result_image_max_width_sge_landscape,
                    DisplayUtils.getRealDisplayWidth(context),
                    DisplayUtils.getRealDisplayWidth(context)
                ).toInt(),
                sizeProvider.getDrawingOriginalArea()
            )

        override val minSizeSge: Int
            get() = context.resources.getFraction(
                if (DisplayUtils.isDisplayPortrait(context)) R.fraction.ai_drawing_result_image_min_width_sge_portrait
                else R.fraction.ai_drawing_result_image_min_width_sge_landscape,
                DisplayUtils.getRealDisplayWidth(context),
                DisplayUtils.getRealDisplayWidth(context)
            ).toInt()

        /**
         * Unlike the other subclasses, both top margins here resolve to the same fixed dimension,
         * so sgeMarginTop always equals sketchToImageMarginTop.
         */
        override val sgeMarginTop: Int
            get() = if (DisplayUtils.isMultiWindowMode()) 0 else context.resources.getDimensionPixelSize(R.dimen.ai_drawing_viewpager_top_margin)

        override val sketchToImageMarginTop: Int
            get() = if (DisplayUtils.isMultiWindowMode()) 0 else context.resources.getDimensionPixelSize(R.dimen.ai_drawing_viewpager_top_margin)
    }

    /**
     * Returned by PageImageParamsFactory when a fold-type device reports folded. Its getters
     * mirror ClamShellPageImageParams.
     */
    class FoldCoverPageImageParams(private val context: Context) : PageImageParams(context) {
        override val maxDrawingViewHeight: Int
            get() = sizeProvider.getDrawingOriginalArea()

        override val maxDrawingViewWidth: Int
            get() = DisplayUtils.getRealDisplayWidth(context)

        override val marginHorizontal: Int
            get() = context.resources.getFraction(R.fraction.ai_drawing_small_result_image_margin_horizontal, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)).toInt()

        override val maxSize: Int
            get() = minOf(
                context.resources.getFraction(
                    if (DisplayUtils.isMultiWindowMode()) R.fraction.ai_drawing_small_result_image_max_width_multi_window
                    else R.fraction.ai_drawing_small_result_image_max_width,
                    DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)
                ).toInt(),
                sizeProvider.getContentArea()
            )

        override val minSize: Int
            get() = context.resources.getFraction(
                R.fraction.ai_drawing_small_result_image_min_width, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayWidth(context)
            ).toInt()

        override val maxSizeSge: Int
            get() = minOf(
                context.resources.getFraction(
                    if (DisplayUtils.isDisplayPortrait(context)) R.fraction.ai_drawing_small_result_image_max_width_sge_portrait
                    else R.fraction.ai_drawing_small_result_image_max_width_sge_landscape,
                    DisplayUtils.getRealDisplayWidth(context),
                    DisplayUtils.getRealDisplayWidth(context)
                ).toInt(),
                sizeProvider.getDrawingOriginalArea()
            )

        override val minSizeSge: Int
            get() = context.resources.getFraction(
                if (DisplayUtils.isDisplayPortrait(context)) R.fraction.ai_drawing_small_result_image_min_width_sge_portrait
                else R.fraction.ai_drawing_small_result_image_min_width_sge_landscape,
                DisplayUtils.getRealDisplayWidth(context),
                DisplayUtils.getRealDisplayWidth(context)
            ).toInt()

        override val sgeMarginTop: Int
            get() = if (DisplayUtils.isMultiWindowMode()) 0 else context.resources.getFraction(
                (R.fraction.ai_drawing_viewpager_top_margin_clam_shell),
                DisplayUtils.getDisplayHeight(context),
                DisplayUtils.getDisplayHeight(context)
            ).toInt()

        override val sketchToImageMarginTop: Int
            get() = if (DisplayUtils.isMultiWindowMode()) 0 else context.resources.getDimensionPixelSize(R.dimen.ai_drawing_viewpager_top_margin)
    }
}
