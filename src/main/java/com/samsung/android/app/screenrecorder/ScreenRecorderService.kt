/*
 * Forwards each start request to the smartcapture screen recorder service by copying the intent
 * with a new target class, then stops itself at once.
 */
package com.samsung.android.app.screenrecorder

import android.app.Service
import android.content.Intent
import android.os.IBinder

class ScreenRecorderService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        startService(Intent(intent).apply {
            setClass(baseContext, com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService::class.java)
        })
        stopSelf()
        return START_STICKY
    }
}
