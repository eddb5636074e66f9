/*
 * Reads customer-specific feature values through SemCscFeature.getInstance(), fetched fresh on
 * every call. Each getter checks that instance for null before use, so a device without it gets a
 * fallback instead of a crash. That fallback is false, 0 or null for the one-argument forms, and
 * the caller's default for the two-argument forms.
 */
package com.samsung.android.app.smartcapture.baseutil.sep;

import com.samsung.android.feature.SemCscFeature;

public class SemCscFeatureWrapper {
    public static boolean getBoolean(String tag) {
        SemCscFeature semCscFeature = SemCscFeature.getInstance();
        return semCscFeature != null && semCscFeature.getBoolean(tag);
    }

    public static int getInt(String tag) {
        SemCscFeature semCscFeature = SemCscFeature.getInstance();
        return semCscFeature != null ? semCscFeature.getInt(tag) : 0;
    }

    public static String getString(String tag) {
        SemCscFeature semCscFeature = SemCscFeature.getInstance();
        return semCscFeature != null ? semCscFeature.getString(tag) : null;
    }

    public static boolean getBoolean(String tag, boolean _default) {
        SemCscFeature semCscFeature = SemCscFeature.getInstance();
        return semCscFeature != null ? semCscFeature.getBoolean(tag, _default) : _default;
    }

    public static int getInt(String tag, int _default) {
        SemCscFeature semCscFeature = SemCscFeature.getInstance();
        return semCscFeature != null ? semCscFeature.getInt(tag, _default) : _default;
    }

    public static String getString(String tag, String _default) {
        SemCscFeature semCscFeature = SemCscFeature.getInstance();
        return semCscFeature != null ? semCscFeature.getString(tag, _default) : _default;
    }
}
