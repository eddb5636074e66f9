/*
 * Plays a short waveform vibration at a given strength through the device's default vibrator. It
 * adapts to what the motor supports and to the kind of attributes object the caller passes.
 */
package com.samsung.android.app.smartcapture.baseutil.device;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.SemVibrationEffect;
import android.os.SemVibrator;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.view.SemHapticFeedbackConstants;

import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;

public class HapticFeedbackUtils {
    private static final String TAG = HapticFeedbackUtils.class.getSimpleName();

    public static void playVibration(Context context, SemVibrationEffect.SemMagnitudeType touchType, int touchLevel, Object usageAttr) {
        VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
        Vibrator vibrator = vibratorManager.getDefaultVibrator();
        int vibrationTypeSupported = SemVibrator.semGetSupportedVibrationType(vibrator);
        // A supported type below 1 means there is nothing to play, so the method returns without
        // vibrating.
        if (vibrationTypeSupported < 1) {
            return;
        }
        // On a DC motor that reports only type 1, the caller's level and type are replaced by a
        // fixed level of 100 and TYPE_TOUCH.
        if (FeatureUtils.isDCMotorSupported() &&
                (vibrationTypeSupported == 1)) {
            touchLevel = 100;
            touchType = SemVibrationEffect.SemMagnitudeType.TYPE_TOUCH;
        }
        int vibrationIndex = SemHapticFeedbackConstants.semGetVibrationIndex(touchLevel);
        VibrationEffect vibrationEffect = SemVibrationEffect.semCreateWaveform(vibrationIndex, VibrationEffect.DEFAULT_AMPLITUDE, touchType);
        // The runtime type of usageAttr picks the vibrate overload. Null or any other type falls
        // through to the plain call without attributes.
        if (usageAttr instanceof AudioAttributes) {
            vibrator.vibrate(vibrationEffect, (AudioAttributes) usageAttr);
        } else if (usageAttr instanceof VibrationAttributes) {
            vibrator.vibrate(vibrationEffect, (VibrationAttributes) usageAttr);
        } else {
            vibrator.vibrate(vibrationEffect);
        }
    }

}
