package com.samsung.android.feature;

/**
 * Stands in for the device framework's floating feature table. This device declares no floating
 * features, so every lookup gives the caller's default, false, 0 or an empty string.
 */
public class SemFloatingFeature {
    private static final SemFloatingFeature sInstance = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return false;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return defaultValue;
    }

    public int getInt(String key) {
        return 0;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public String getString(String key) {
        return "";
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
