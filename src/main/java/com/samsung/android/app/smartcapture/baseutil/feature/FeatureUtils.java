/*
 * Static feature checks used across the capture app. Most methods return a Rune flag unchanged.
 * Others decide at call time from a system setting, a system property, or a query to the text
 * extraction or OCR SDK, and one loads the app's label.
 */
package com.samsung.android.app.smartcapture.baseutil.feature;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SemSystemProperties;
import android.provider.Settings;

import com.samsung.android.app.sdk.deepsky.textextraction.TextExtractionProvider;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.sdk.ocr.OCRType;
import com.samsung.android.sdk.ocr.Recognizer;

import java.util.Objects;

public class FeatureUtils {
    private static final String TAG = "FeatureUtils";

    public static boolean isTaskBarSupported() {
        return Rune.SUPPORT_TASKBAR;
    }

    public static boolean isSPenSupported() {
        return Rune.SUPPORT_SPEN;
    }

    public static boolean isSupportBixby() {
        return Rune.SUPPORT_BIXBY;
    }

    public static boolean isDCMotorSupported() {
        return Rune.SUPPORT_DC_MOTOR_HAPTIC_FEEDBACK;
    }

    public static boolean isGraphicsSupport3DSurfaceTransitionFlag() {
        return Rune.SUPPORT_3D_SURFACE_TRANSITION;
    }

    public static boolean isLargeCoverDisplay() {
        // True when LARGESCREEN appears anywhere in the policy string.
        return Rune.SUBDISPLAY_POLICY.contains("LARGESCREEN");
    }

    /**
     * The sound is forced whenever Rune.SUPPORT_FORCE_SHUTTER_SOUND is set. Otherwise it is forced
     * only when csc_pref_camera_forced_shuttersound_key is exactly 1, and a missing setting reads
     * as 0.
     */
    public static boolean isForceShutterSoundFeatureEnabledOnCameraMode(Context context) {
        boolean isForceShutterSoundEnabled = true;
        if (!Rune.SUPPORT_FORCE_SHUTTER_SOUND) {
            ContentResolver contentResolver = context.getContentResolver();
            if (Settings.System.getInt(contentResolver, "csc_pref_camera_forced_shuttersound_key", 0) != 1) {
                isForceShutterSoundEnabled = false;
            }
        }

        if (isForceShutterSoundEnabled)
            Log.d(TAG, "shouldPlayCaptureSoundOnCameraMode : Force capture sound feature is enabled on camera mode.");

        return isForceShutterSoundEnabled;
    }

    public static boolean isScreenRecorderEnabled() {
        return Rune.SUPPORT_SCREEN_RECORDER;
    }

    public static boolean isUnpackFeatureEnabled() {
        return Rune.SUPPORT_UNPACK;
    }

    public static boolean isTextExtractionSupported(Context context) {
        // Both checks must pass: the provider must report support and also return a non-null
        // extraction instance. The second check is skipped when the first fails.
        return TextExtractionProvider.isTextExtractionSupported(context) && TextExtractionProvider.with(context).getTextExtraction() != null;
    }

    public static boolean isOCRSupported(Context context) {
        // Support is queried for OCRType.OCR_ALL on every call, and nothing is cached.
        return Recognizer.isSupported(context, OCRType.OCR_ALL);
    }

    public static boolean isStandardQualityGifEncodingFeatureEnabled() {
        return Rune.SUPPORT_STANDARD_QUALITY_GIF_ENCODING;
    }

    public static boolean isAiSelectOnDeviceTestEnabled() {
        // Only the exact value 1 enables the test. An unset property falls back to 0.
        return Objects.equals(SemSystemProperties.get("debug.ai_select_test", "0"), "1");
    }

    public static String getApplicationLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        PackageManager pm = context.getPackageManager();
        // loadLabel resolves the label through the package manager and falls back to the package
        // name when no label is set.
        CharSequence charSequence = applicationInfo.loadLabel(pm);
        return charSequence.toString();
    }
}
