/*
 * Builds analytics event payloads as string maps and passes each one to the shared
 * AnalyticsLogSender instance. Every public send method picks an Event entry and takes its event
 * id. It either uses that entry's fixed screen id or works one out from the current mode and page
 * state through getScreenID. The payload comes from one of three builders: a bare event and screen
 * pair, one that adds an "ev" value, or one that adds a "status" custom dimension. ftuStatus is
 * shared state, so updateFtuStatus must run before sendFtuOkLog or sendFtuCancelLog if those logs
 * are to carry the launch source.
 */
package com.samsung.android.aidrawing.base.sa

import com.samsung.android.aidrawing.common.flow.FlowFactory
import com.samsung.android.aidrawing.common.logging.Logger
import com.samsung.android.aidrawing.common.state.ModeStateManager
import logbuilder.EventLogBuilder
import logdimension.CustomDimensions
import logformat.LogValueFormatter
import logsender.AnalyticsLogSender

object AiDrawingSamsungAnalyticsUtils {

    private val log = Logger.getLogger(AiDrawingSamsungAnalyticsUtils::class.java)

    /**
     * Status value that both FTU logs send. It starts at 0 and changes only through
     * updateFtuStatus, so it keeps the last source set for the life of the process.
     */
    private var ftuStatus = 0L

    /**
     * Logs the general style event with no particular style attached. The overload that takes an
     * index logs one specific style instead.
     */
    fun sendStyleLog() {
        sendLog(getEventLog(Event.STYLE.eventId, Event.STYLE.screenId))
    }

    /**
     * Indexes 1 to 5 select watercolor, illustration, sketch, pop art and 3D cartoon in that
     * order. Any other index, including 0 or a negative value, matches no branch, so nothing is
     * sent.
     */
    fun sendStyleLog(index: Int) {
        when (index) {
            1 -> {
                sendWatercolorLog()
            }

            2 -> {
                sendIllustrationLog()
            }

            3 -> {
                sendSketchLog()
            }

            4 -> {
                sendPopArtLog()
            }

            5 -> {
                send3DCartoonLog()
            }
        }
    }

    /**
     * Wraps the value in a one-entry map under "status". For example, 3 becomes "status" to "3".
     */
    private fun getCustomDimension(eventValue: Long): Map<String, String> = hashMapOf(
        "status" to eventValue.toString()
    )

    /**
     * Used for events whose number must travel as a custom dimension rather than as the event
     * value. The long therefore ends up inside the "cd" entry, and no "ev" entry is set.
     */
    private fun getCustomDimensionLog(
        eventId: String, screenId: String, eventValue: Long
    ): Map<String, String> {

        log.info("makeCustomDimensionLog - { eventId : $eventId, screenId : $screenId, eventValue : $eventValue }")

        val builder = EventLogBuilder(3)
        builder.setEventId(eventId)
        builder.setScreenId(screenId)
        // The custom dimension map is sent as a two-level delimited string
        builder.put("cd", LogValueFormatter.toDelimitedString(2, CustomDimensions.prepareDimension(getCustomDimension(eventValue))))
        return builder.build()
    }

    /**
     * Smallest payload: only the event id and the screen id, with no value field.
     */
    private fun getEventLog(eventId: String, screenId: String): Map<String, String> {
        log.info("makeEventLog - { eventId : $eventId, screenId : $screenId }")

        val builder = EventLogBuilder(3)
        builder.setEventId(eventId)
        builder.setScreenId(screenId)
        return builder.build()
    }

    /**
     * Unlike getCustomDimensionLog, this puts the number directly under "ev" as its decimal
     * string. Only sendDrawingAssistOnOffStatusLog uses it.
     */
    private fun getEventLogWithValue(
        eventId: String, screenId: String, eventValue: Long
    ): Map<String, String> {

        log.info("makeEventLogWithValue - { eventId : $eventId, screenId : $screenId, eventValue : $eventValue }")

        val builder = EventLogBuilder(3)
        builder.setEventId(eventId)
        builder.setScreenId(screenId)
        builder.put("ev", eventValue.toString())
        return builder.build()
    }

    // Screen id depends on the current mode and the page shown
    private fun getScreenID(): String {
        // isGenerated is true whenever the shared state holds a preload image. It picks between
        // the generated and non-generated form of each screen id.
        val stateFlow = FlowFactory.stateFlow
        val isGenerated = (stateFlow.preloadImage.value != null)
        // Drawing mode is checked first, so the page index is ignored while drawing. Outside
        // drawing mode, any page index other than 0 gives the result screen and page 0 gives the
        // original pad screen.
        if (ModeStateManager.isDrawingMode()) {
            return ScreenId.getDrawingPadScreenID(isGenerated)
        } else if (stateFlow.currentPageIndex.value != 0) {
            return ScreenId.getResultScreenID(isGenerated)
        } else {
            return ScreenId.getOriginalPadScreenID(isGenerated)
        }
    }

    private fun send3DCartoonLog() {
        sendLog(getEventLog(Event.THREE_D_CARTOON.eventId, Event.THREE_D_CARTOON.screenId))
    }

    private fun sendIllustrationLog() {
        sendLog(getEventLog(Event.ILLUSTRATION.eventId, Event.ILLUSTRATION.screenId))
    }

    /**
     * The parameter shadows the object's logger, so inside this method log is the payload map, not
     * the Logger.
     */
    private fun sendLog(log: Map<String, String>) {
        AnalyticsLogSender.getInstance().sendLog(log)
    }

    private fun sendPopArtLog() {
        sendLog(getEventLog(Event.POP_ART.eventId, Event.POP_ART.screenId))
    }

    private fun sendSketchLog() {
        sendLog(getEventLog(Event.SKETCH.eventId, Event.SKETCH.screenId))
    }

    private fun sendWatercolorLog() {
        sendLog(getEventLog(Event.WATERCOLOR.eventId, Event.WATERCOLOR.screenId))
    }

    fun sendBigMaskingBoxWhenDraw() {
        sendLog(getEventLog(Event.BIG_MASKING_BOX_DRAW.eventId, Event.BIG_MASKING_BOX_DRAW.screenId))
    }

    fun sendBigMaskingBoxWhenGenerate() {
        sendLog(getEventLog(Event.BIG_MASKING_BOK_GENERATE.eventId, Event.BIG_MASKING_BOK_GENERATE.screenId))
    }

    fun sendChangeStyleLog() {
        sendLog(getEventLog(Event.CHANGE_STYLE.eventId, Event.CHANGE_STYLE.screenId))
    }

    fun sendCloseAppCancelLog() {
        sendLog(getEventLog(Event.CLOSE_APP_CANCEL.eventId, Event.CLOSE_APP_CANCEL.screenId))
    }

    fun sendCloseAppOKLog(eventValue: Long) {
        sendLog(getCustomDimensionLog(Event.CLOSE_APP_OK.eventId, Event.CLOSE_APP_OK.screenId, eventValue))
    }

    /**
     * The screen id is worked out at call time. The same close event is therefore filed under
     * whichever of the drawing pad, result or original pad screens the state shows at that moment.
     */
    fun sendCloseLog() {
        sendLog(getEventLog(Event.CLOSE.eventId, getScreenID()))
    }

    fun sendCopyLog() {
        sendLog(getEventLog(Event.COPY.eventId, Event.COPY.screenId))
    }

    fun sendDragAndDropLog() {
        sendLog(getEventLog(Event.DRAG_AND_DROP.eventId, getScreenID()))
    }

    /**
     * The on/off value goes out as "ev", whereas sendTapDrawingAssistLog sends its value as a
     * status custom dimension.
     */
    fun sendDrawingAssistOnOffStatusLog(eventValue: Long) {
        sendLog(getEventLogWithValue(Event.DRAWING_ASSIST_ON_OFF.eventId, Event.DRAWING_ASSIST_ON_OFF.screenId, eventValue))
    }

    fun sendEditDialogCancelLog() {
        sendLog(getEventLog(Event.EDIT_DIALOG_CANCEL.eventId, Event.EDIT_DIALOG_CANCEL.screenId))
    }

    fun sendEditDialogOKLog() {
        sendLog(getEventLog(Event.EDIT_DIALOG_OK.eventId, Event.EDIT_DIALOG_OK.screenId))
    }

    fun sendEditDrawingLog() {
        sendLog(getEventLog(Event.EDIT_DRAWING.eventId, Event.EDIT_DRAWING.screenId))
    }

    fun sendEditDrawingSgeLog() {
        sendLog(getEventLog(Event.EDIT_DRAWING_SGE.eventId, Event.EDIT_DRAWING_SGE.screenId))
    }

    fun sendEraserLog() {
        sendLog(getEventLog(Event.ERASER.eventId, getScreenID()))
    }

    fun sendFaceMaskingBoxWhenGenerate() {
        sendLog(getEventLog(Event.FACE_MASKING_BOX_GENERATE.eventId, Event.FACE_MASKING_BOX_GENERATE.screenId))
    }

    /**
     * Sends whatever ftuStatus holds when called. If updateFtuStatus has never run, that value is
     * 0.
     */
    fun sendFtuCancelLog() {
        sendLog(getCustomDimensionLog(Event.FTU_CANCEL.eventId, Event.FTU_CANCEL.screenId, ftuStatus))
    }

    fun sendFtuOkLog() {
        sendLog(getCustomDimensionLog(Event.FTU_OK.eventId, Event.FTU_OK.screenId, ftuStatus))
    }

    /**
     * The value goes out as the status custom dimension, and the screen id follows the current
     * state, as in sendCloseLog.
     */
    fun sendGenerateLog(eventValue: Long) {
        sendLog(getCustomDimensionLog(Event.GENERATE.eventId, getScreenID(), eventValue))
    }

    fun sendGenerateSgeLog() {
        sendLog(getEventLog(Event.GENERATE_SGE.eventId, Event.GENERATE_SGE.screenId))
    }

    fun sendMoreLog() {
        sendLog(getEventLog(Event.MORE.eventId, getScreenID()))
    }

    fun sendNoNetworkLog() {
        sendLog(getEventLog(Event.NO_NETWORK.eventId, Event.NO_NETWORK.screenId))
    }

    fun sendPenLog() {
        sendLog(getEventLog(Event.PEN.eventId, getScreenID()))
    }

    fun sendRedoLog() {
        sendLog(getEventLog(Event.REDO.eventId, getScreenID()))
    }

    fun sendRegenerateLog(eventValue: Long) {
        sendLog(getCustomDimensionLog(Event.REGENERATE.eventId, getScreenID(), eventValue))
    }

    fun sendRegenerateSgeLog() {
        sendLog(getEventLog(Event.REGENERATE_SGE.eventId, Event.REGENERATE_SGE.screenId))
    }

    fun sendSafetyFilterLog() {
        sendLog(getEventLog(Event.SAFETY_FILTER.eventId, getScreenID()))
    }

    /**
     * A null value sends the bare event. Any non-null value, including 0, is sent as the status
     * custom dimension, so 0 and null produce different payloads.
     */
    fun sendSaveLog(eventValue: Long? = null) {
        if (eventValue != null) {
            sendLog(getCustomDimensionLog(Event.SAVE.eventId, getScreenID(), eventValue))
        } else {
            sendLog(getEventLog(Event.SAVE.eventId, getScreenID()))
        }
    }

    fun sendServerErrorLog() {
        sendLog(getEventLog(Event.SERVER_ERROR.eventId, getScreenID()))
    }

    fun sendSettingsLog() {
        sendLog(getEventLog(Event.SETTINGS.eventId, Event.SETTINGS.screenId))
    }

    /**
     * Follows the same null rule as sendSaveLog: null sends the bare event, and any other value
     * goes into the status dimension.
     */
    fun sendShareLog(eventValue: Long? = null) {
        if (eventValue != null) {
            sendLog(getCustomDimensionLog(Event.SHARE.eventId, getScreenID(), eventValue))
        } else {
            sendLog(getEventLog(Event.SHARE.eventId, getScreenID()))
        }
    }

    fun sendStartOverDialogCancelLog() {
        sendLog(getEventLog(Event.START_OVER_DIALOG_CANCEL.eventId, Event.START_OVER_DIALOG_CANCEL.screenId))
    }

    fun sendStartOverDialogOKLog() {
        sendLog(getEventLog(Event.START_OVER_DIALOG_OK.eventId, Event.START_OVER_DIALOG_OK.screenId))
    }

    fun sendStartOverLog() {
        sendLog(getEventLog(Event.START_OVER.eventId, getScreenID()))
    }

    fun sendTapAboutSketchToImageLog() {
        sendLog(getEventLog(Event.ABOUT_SKETCH_TO_IMAGE.eventId, Event.ABOUT_SKETCH_TO_IMAGE.screenId))
    }

    /**
     * Sends the value as a custom dimension under a fixed screen id, unlike the state-dependent
     * screen ids of the drawing actions.
     */
    fun sendTapDrawingAssistLog(eventValue: Long) {
        sendLog(getCustomDimensionLog(Event.DRAWING_ASSIST.eventId, Event.DRAWING_ASSIST.screenId, eventValue))
    }

    fun sendTapMoreGalaxyAiFeaturesLog() {
        sendLog(getEventLog(Event.MORE_GALAXY_AI_FEATURES.eventId, Event.MORE_GALAXY_AI_FEATURES.screenId))
    }

    fun sendTransparencyControlLog(eventValue: Long) {
        sendLog(getCustomDimensionLog(Event.TRANSPARENCY_CONTROL.eventId, Event.TRANSPARENCY_CONTROL.screenId, eventValue))
    }

    fun sendTransparencyLog() {
        sendLog(getEventLog(Event.TRANSPARENCY.eventId, getScreenID()))
    }

    fun sendUndoLog() {
        sendLog(getEventLog(Event.UNDO.eventId, getScreenID()))
    }

    // Maps the launch source to the status value sent with the FTU logs
    fun updateFtuStatus(packageName: String?) {
        // Matching is exact and case-sensitive. Null and unknown strings fall through to else and
        // give 0, the same result as "Settings", so these cases look identical in the log. For
        // example, "fromSmartSelect" sets 2 and "fromEdgePanel" sets 3.
        ftuStatus = when (packageName) {
            "fromEdgePanel" -> {
                3L
            }

            "fromAirCommand" -> {
                1L
            }

            "Settings" -> {
                0L
            }

            "fromSmartSelect" -> {
                2L
            }

            "com.samsung.android.app.notes" -> {
                5L
            }

            else -> {
                0L
            }
        }
    }
}
