package com.samsung.android.app.smartcapture.pinscreen.util

import com.samsung.android.app.smartcapture.baseutil.analytics.SmartCaptureSamsungAnalyticsUtils

object PinScreenSamsungAnalyticsUtil {
    const val PIN_POPUP_MENU_SCREEN_ID = "326" // SCREEN_LOG SAUID
    const val PIN_POPUP_MENU_SAVE_EVENT_ID = "3261"
    const val PIN_POPUP_MENU_MINIMIZE_EVENT_ID = "3262"
    const val PIN_POPUP_MENU_CLOSE_EVENT_ID = "3263"
    const val PIN_POPUP_MENU_EXTRACT_TEXT_EVENT_ID = "3264"

    const val PIN_MINI_SCREEN_ID = "327" // SCREEN_LOG SAUID
    const val PIN_MINI_MOVE_UP_EVENT_ID = "3272"
    const val PIN_MINI_REMOVE_EVENT_ID = "3273"

    /**
     * Sources from which a pin may be opened.
     */
    const val FROM_SMARTSELECT_EDGE_PIN = "select_edge_pin"
    const val FROM_SMARTSELECT_AIRCOMMAND_PIN = "select_air_pin"

    /**
     * Corner values that may be sent as the detail of the move-up event.
     */
    const val PIN_POSITION_RIGHT_TOP = "righttop"
    const val PIN_POSITION_RIGHT_BOTTOM = "rightbottom"
    const val PIN_POSITION_LEFT_TOP = "lefttop"
    const val PIN_POSITION_LEFT_BOTTOM = "leftbottom"

    /**
     * Send Event Log [PIN_POPUP_MENU_SAVE_EVENT_ID] in Pin menu screen.
     */
    @JvmStatic
    fun sendSaveEventLogInPinMenuScreen() {
        // Event ids start with their screen id, for example 3261 under screen 326; every event
        // here is sent with that matching screen id.
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(
            PIN_POPUP_MENU_SCREEN_ID, PIN_POPUP_MENU_SAVE_EVENT_ID
        )
    }

    /**
     * Send Event Log [PIN_POPUP_MENU_MINIMIZE_EVENT_ID] in Pin menu screen.
     */
    @JvmStatic
    fun sendMinimizeLogInPinMenuScreen() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(
            PIN_POPUP_MENU_SCREEN_ID, PIN_POPUP_MENU_MINIMIZE_EVENT_ID
        )
    }

    /**
     * Send Event Log [PIN_POPUP_MENU_CLOSE_EVENT_ID] in Pin menu screen.
     */
    @JvmStatic
    fun sendCloseEventLogInPinMenuScreen() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(
            PIN_POPUP_MENU_SCREEN_ID, PIN_POPUP_MENU_CLOSE_EVENT_ID
        )
    }

    /**
     * Send Event Log [PIN_POPUP_MENU_EXTRACT_TEXT_EVENT_ID] in Pin menu screen.
     */
    @JvmStatic
    fun sendExtractTextEventLogInPinMenuScreen() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(
            PIN_POPUP_MENU_SCREEN_ID, PIN_POPUP_MENU_EXTRACT_TEXT_EVENT_ID
        )
    }

    /**
     * Send Event Log [PIN_MINI_MOVE_UP_EVENT_ID] in Pin mini screen.
     * @param [position] contain verticalLocation and horizontalLocation
     */
    @JvmStatic
    fun sendMoveUpEventLogInPinMiniScreen(position: String) {
        SmartCaptureSamsungAnalyticsUtils.insertEventLogWithDetail(
            PIN_MINI_SCREEN_ID, PIN_MINI_MOVE_UP_EVENT_ID, position
        )
    }

    /**
     * Send Event Log [PIN_MINI_REMOVE_EVENT_ID] in Pin mini screen.
     */
    @JvmStatic
    fun sendRemoveEventLogInPinMiniScreen() {
        SmartCaptureSamsungAnalyticsUtils.insertEventLog(
            PIN_MINI_SCREEN_ID, PIN_MINI_REMOVE_EVENT_ID
        )
    }

    /**
     * Send Screen Log [PIN_POPUP_MENU_SCREEN_ID] in Pin Menu Screen.
     */
    @JvmStatic
    fun sendPinMenuScreenLog() {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(PIN_POPUP_MENU_SCREEN_ID)
    }

    /**
     * Send Screen Log [PIN_MINI_SCREEN_ID] in Pin Mini Screen.
     */
    @JvmStatic
    fun sendPinMiniScreenLog(from: String) {
        SmartCaptureSamsungAnalyticsUtils.insertScreenLog(PIN_MINI_SCREEN_ID)
    }
}
