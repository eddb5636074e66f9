/*
 * Hosts the first-use dialog on its own Activity. It records the incoming ftu_status extra for
 * analytics and then shows the dialog with fromActivity set, so dismissing the dialog finishes
 * this Activity.
 */
package com.samsung.android.aidrawing.settings

import android.app.Activity
import android.os.Bundle

import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils

class AiDrawingFtuDialogActivity: Activity() {
    /**
     * The dialog gets this Activity as its context, so shouldLaunchPanel reads this Activity's
     * intent.
     */
    val dialog = AiDrawingFtuDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AiDrawingSamsungAnalyticsUtils.updateFtuStatus(intent.getStringExtra("ftu_status"))
        dialog.showDialog({}, true)
    }
}
