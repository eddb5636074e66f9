/*
 * Receives screen saver broadcasts and keeps its context, so that it can later unregister itself
 * from that same context.
 */
package com.samsung.android.aidrawing.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The drawing panel's receiver for the screen saver; the panel unregisters it when destroyed.
 */
class ScreenSaverBroadcastReceiver(private val context: Context) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
    }

    fun unregisterReceiver() {
        // The platform throws IllegalArgumentException if this instance is not registered on that
        // context.
        context.unregisterReceiver(this)
    }
}
