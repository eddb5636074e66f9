/*
 * Reads floating-feature values through SemFloatingFeature.getInstance(), fetched fresh on every
 * call. Each getter checks that instance for null before use. When the instance is missing, the
 * one-argument getters return false, 0 or null, and the two-argument boolean getter returns false.
 */
package com.samsung.android.app.smartcapture.baseutil.sep;

import com.samsung.android.feature.SemFloatingFeature;

public class SemFloatingFeatureWrapper {
    public static boolean getBoolean(String tag) {
        SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();
        return semFloatingFeature != null && semFloatingFeature.getBoolean(tag);
    }

    public static int getInt(String tag) {
        SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();
        return semFloatingFeature != null ? semFloatingFeature.getInt(tag) : 0;
    }

    public static String getString(String tag) {
        SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();
        return semFloatingFeature != null ? semFloatingFeature.getString(tag) : null;
    }

    public static boolean getBoolean(String tag, boolean _default) {
        SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();
        return semFloatingFeature != null && semFloatingFeature.getBoolean(tag, _default);
    }
}
