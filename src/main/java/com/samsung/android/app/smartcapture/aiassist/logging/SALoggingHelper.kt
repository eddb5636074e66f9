/*
 * Keeps one session's analytics state in the singleton's fields, shared by every caller in the
 * process. init() clears the state, the setters and boundarySelected() fill it while the session
 * runs, and sendLogAndClear() reads it to send the end-of-session events, then calls init() so the
 * next session starts clean. The per-action events read only the hero-rect flag, so
 * setSelectedByHeroRect() must come before them to pick the right event.
 */
package com.samsung.android.app.smartcapture.aiassist.logging

import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils

/**
 * Samsung Analytics events of one AI select session. Suggested and executed actions go out at
 * once, on the hero-rect events when the selection was made by auto selection; the close reason
 * and the number of selections go out when the session ends.
 */
object SALoggingHelper {

    /**
     * While true, the suggested and executed action events go out as their hero-rect variants.
     */
    private var isSelectedByHeroRect = false

    private var selectedCount = 0

    /**
     * Null means no close event is sent when the session ends.
     */
    private var closeReason: String? = null

    fun init() {
        isSelectedByHeroRect = false
        selectedCount = 0
        closeReason = null
    }

    fun setSelectedByHeroRect(selectedByHeroRect: Boolean) {
        isSelectedByHeroRect = selectedByHeroRect
    }

    fun setCloseReason(reason: String) {
        closeReason = reason
    }

    fun boundarySelected() {
        selectedCount++
    }

    fun sendHeroRectExecutionStatus(isFound: Boolean) {
        SamsungAnalyticsUtils.sendHeroRectExecutionStatusOnSmartSelectLaunched(if (isFound) "1" else "0")
    }

    fun sendActionSuggested(capsuleAction: CapsuleAction) {
        if (isSelectedByHeroRect) {
            SamsungAnalyticsUtils.sendHeroRectSuggestedActionOnSmartSelectSelected(capsuleAction.loggingDetail)
        } else {
            SamsungAnalyticsUtils.sendSuggestedActionOnSmartSelectSelected(capsuleAction.loggingDetail)
        }
    }

    fun sendActionExecution(capsuleAction: CapsuleAction) {
        if (isSelectedByHeroRect) {
            SamsungAnalyticsUtils.sendHeroRectActionExecuteOnSmartSelectSelected(capsuleAction.loggingDetail)
        } else {
            SamsungAnalyticsUtils.sendActionExecuteOnSmartSelectSelected(capsuleAction.loggingDetail)
        }
    }

    /**
     * The close reason is logged on the launch screen while nothing was selected, on the selected
     * screen afterwards; a session closed by an action has no reason and sends none.
     */
    fun sendLogAndClear() {
        closeReason?.let {
            if (selectedCount == 0) {
                SamsungAnalyticsUtils.sendCloseEventOnSmartSelectLaunched(it)
            } else {
                SamsungAnalyticsUtils.sendCloseEventOnSmartSelectSelected(it)
            }
        }
        // With three selections and a reason set, the selected-screen close event goes out first
        // and then a total of 3; with no selection, no total is sent and any reason goes to the
        // launch screen.
        if (selectedCount > 0) {
            SamsungAnalyticsUtils.sendTotalSelectedCountOnSmartSelectSelected(selectedCount)
        }
        init()
    }
}
