/*
 * Plays a short touch haptic on a dedicated thread. The first doVibrate lazily creates the
 * vibrator and a handler thread at urgent-audio priority. Each call then builds a waveform on the
 * caller's thread, stores it in vibrationEffect and posts vibrate to that thread, which reads the
 * field only when it runs, so a newer effect can replace a pending one. doVibrate does not consult
 * isVibrationOff, so callers must check it themselves.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.os.SemVibrationEffect
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.SemHapticFeedbackConstants

class VibrationHelper(private val context: Context) {

    private var vibrator: Vibrator? = null
    private var vibrationEffect: VibrationEffect? = null
    private var vibratorHandler: Handler? = null

    private fun vibratorInit() {
        // Guarded on vibrator, so the handler thread is started only once per helper.
        if (vibrator == null) {
            val hThread = HandlerThread("Vibration thread", Process.THREAD_PRIORITY_URGENT_AUDIO)
            hThread.start()
            vibratorHandler = Handler(hThread.looper)
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    fun doVibrate(hitFromLongClick: Boolean) {
        vibratorInit()
        // vibration pattern indices for a long click and for a regular touch
        val effectId =
            if (hitFromLongClick) {
                // Pattern index 1 is used for a long click and 41 for other touches, and
                // SemHapticFeedbackConstants maps each index to a waveform.
                1
            } else {
                41
            }
        vibrationEffect = SemVibrationEffect
            .semCreateWaveform(
                SemHapticFeedbackConstants.semGetVibrationIndex(effectId),
                -1,
                SemVibrationEffect.SemMagnitudeType.TYPE_TOUCH
            )
        vibratorHandler?.post {
            vibrate(this)
        }
    }

    fun isVibrationOff(): Boolean {
        // A missing setting defaults to 1, so only an explicit 0 counts as off.
        return Settings.System.getInt(context.contentResolver,
            Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 0
    }

    companion object {
        @JvmStatic
        fun vibrate(helper: VibrationHelper) {
            helper.vibrator?.vibrate(helper.vibrationEffect)
        }
    }
}
