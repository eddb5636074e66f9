/*
 * Callbacks for recorder events: muxer started, timer started, and recording finished.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder

interface ScreenRecorderListener {
	fun onRecorderMuxerStarted(rc: ScreenRecorderContext)
	fun onRecorderTimerStarted()
	fun onRecorderFinished(rc: ScreenRecorderContext)
}
