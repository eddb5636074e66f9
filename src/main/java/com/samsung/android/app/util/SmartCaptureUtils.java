package com.samsung.android.app.util;

import android.content.Context;

import com.samsung.android.emergencymode.SemEmergencyManager;

/**
 * Device checks shared by the older smart capture packages.
 */
public class SmartCaptureUtils {
    public static boolean isEmergencyMode(Context context) {
        return SemEmergencyManager.isEmergencyMode(context);
    }
}
