/*
 * Screen ids as constant strings, with three helpers that choose between a sketch-guided-edit
 * screen and its plain counterpart.
 */
package com.samsung.android.aidrawing.base.sa

object ScreenId {
    const val DRAWING_PAD = "001"
    const val SKETCH_TO_IMAGE_RESULT = "002"
    const val ORIGINAL_DRAWING = "003"
    const val SKETCH_GUIDED_EDIT = "004"
    const val SKETCH_GUIDED_EDIT_RESULT = "005"
    const val ORIGINAL_DRAWING_SGE = "006"

    const val CLOSE_APP_DIALOG = "008"
    const val START_OVER_DIALOG = "009"
    const val EDIT_DIALOG = "010"
    const val MORE_DIALOG = "011"
    const val STYLE_DIALOG = "012"
    const val TRANSPARENCY_DIALOG = "013"

    const val DRAWING_ASSIST_SETTINGS = "014"
    const val DRAWING_ASSIST_FTU_POPUP = "015"

    /**
     * The helpers return literals equal to the constants above, e.g. true gives "004"
     * (SKETCH_GUIDED_EDIT); changing a constant does not change these results.
     */
    fun getDrawingPadScreenID(isSGE: Boolean): String {
        return if (isSGE) "004" else "001"
    }

    fun getOriginalPadScreenID(isSGE: Boolean): String {
        return if (isSGE) "006" else "003"
    }

    fun getResultScreenID(isSGE: Boolean): String {
        return if (isSGE) "005" else "002"
    }
}
