/*
 * Catalogue of analytics events as shared singletons: each val pairs a string event id with the
 * ScreenId constant of the screen it belongs to, and callers pass these SaEvent values on rather
 * than building ids themselves. The block comments group entries by area, but the screen id, not
 * the group, decides where an event is filed; for example NO_NETWORK sits with the conditions yet
 * is filed under DRAWING_PAD. Every event id here is distinct, and the ids do not follow
 * declaration order, so a new entry must be checked against all existing ids.
 */
package com.samsung.android.aidrawing.base.sa

object Event {
    /**
     * Common
     */
    val PEN = SaEvent("001", ScreenId.DRAWING_PAD)
    val ERASER = SaEvent("002", ScreenId.DRAWING_PAD)
    val UNDO = SaEvent("003", ScreenId.DRAWING_PAD)
    val REDO = SaEvent("004", ScreenId.DRAWING_PAD)

    val SAVE = SaEvent("005", ScreenId.DRAWING_PAD)
    val SHARE = SaEvent("006", ScreenId.DRAWING_PAD)
    /**
     * Filed under DRAWING_PAD, unlike TRANSPARENCY_CONTROL below, which belongs to
     * TRANSPARENCY_DIALOG.
     */
    val TRANSPARENCY = SaEvent("007", ScreenId.DRAWING_PAD)
    val MORE = SaEvent("008", ScreenId.DRAWING_PAD)
    val CLOSE = SaEvent("009", ScreenId.DRAWING_PAD)
    val STYLE = SaEvent("010", ScreenId.DRAWING_PAD)

    val GENERATE = SaEvent("011", ScreenId.DRAWING_PAD)

    val COPY = SaEvent("012", ScreenId.MORE_DIALOG)
    val SETTINGS = SaEvent("015", ScreenId.MORE_DIALOG)

    val WATERCOLOR = SaEvent("016", ScreenId.STYLE_DIALOG)
    val ILLUSTRATION = SaEvent("017", ScreenId.STYLE_DIALOG)
    val SKETCH = SaEvent("018", ScreenId.STYLE_DIALOG)
    val POP_ART = SaEvent("019", ScreenId.STYLE_DIALOG)
    val THREE_D_CARTOON =
        SaEvent("020", ScreenId.STYLE_DIALOG)

    val TRANSPARENCY_CONTROL =
        SaEvent("021", ScreenId.TRANSPARENCY_DIALOG)

    /**
     * Result Page
     */
    val EDIT_DRAWING = SaEvent("023", ScreenId.ORIGINAL_DRAWING)
    val CHANGE_STYLE = SaEvent("024", ScreenId.ORIGINAL_DRAWING)
    val REGENERATE = SaEvent("025", ScreenId.ORIGINAL_DRAWING)

    /**
     * Sketch Guided Edit
     */
    val GENERATE_SGE = SaEvent("031", ScreenId.SKETCH_GUIDED_EDIT)

    val EDIT_DRAWING_SGE = SaEvent("033", ScreenId.ORIGINAL_DRAWING_SGE)
    val REGENERATE_SGE = SaEvent("034", ScreenId.ORIGINAL_DRAWING_SGE)

    /**
     * Condition
     */
    /**
     * Drawing Pad
     */
    val START_OVER = SaEvent("038", ScreenId.DRAWING_PAD)
    val CLOSE_APP_CANCEL = SaEvent("039", ScreenId.CLOSE_APP_DIALOG)
    val CLOSE_APP_OK = SaEvent("040", ScreenId.CLOSE_APP_DIALOG)

    val START_OVER_DIALOG_CANCEL =
        SaEvent("041", ScreenId.START_OVER_DIALOG)
    val START_OVER_DIALOG_OK = SaEvent("042", ScreenId.START_OVER_DIALOG)

    val EDIT_DIALOG_CANCEL = SaEvent("043", ScreenId.EDIT_DIALOG)
    val EDIT_DIALOG_OK = SaEvent("044", ScreenId.EDIT_DIALOG)

    val NO_NETWORK = SaEvent("045", ScreenId.DRAWING_PAD)

    /**
     * Result Page
     */
    val SERVER_ERROR = SaEvent("046", ScreenId.SKETCH_TO_IMAGE_RESULT)

    val SAFETY_FILTER = SaEvent("047", ScreenId.SKETCH_TO_IMAGE_RESULT)

    /**
     * Sketch Guided Edit
     */
    val BIG_MASKING_BOX_DRAW =
        SaEvent("048", ScreenId.EDIT_DIALOG)
    val BIG_MASKING_BOK_GENERATE =
        SaEvent("049", ScreenId.EDIT_DIALOG)
    /**
     * Id 056 is declared before 050 to keep the masking-box events together; it belongs to
     * SKETCH_GUIDED_EDIT while the two above belong to EDIT_DIALOG.
     */
    val FACE_MASKING_BOX_GENERATE =
        SaEvent("056", ScreenId.SKETCH_GUIDED_EDIT)

    /**
     * Drawing Assist Settings
     */
    val DRAWING_ASSIST = SaEvent("050", ScreenId.DRAWING_ASSIST_SETTINGS)

    /**
     * Drawing Assist FTU popup
     */
    val ABOUT_SKETCH_TO_IMAGE =
        SaEvent("051", ScreenId.DRAWING_ASSIST_FTU_POPUP)
    val MORE_GALAXY_AI_FEATURES =
        SaEvent("052", ScreenId.DRAWING_ASSIST_FTU_POPUP)
    val FTU_CANCEL = SaEvent("053", ScreenId.DRAWING_ASSIST_FTU_POPUP)
    val FTU_OK = SaEvent("054", ScreenId.DRAWING_ASSIST_FTU_POPUP)

    val DRAG_AND_DROP = SaEvent("055", ScreenId.SKETCH_TO_IMAGE_RESULT)

    /**
     * Drawing Assist on/off
     */
    val DRAWING_ASSIST_ON_OFF = SaEvent("100", ScreenId.DRAWING_ASSIST_SETTINGS)
}
