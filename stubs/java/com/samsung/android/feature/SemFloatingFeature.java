package com.samsung.android.feature;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the device framework's floating feature table. This device declares two floating
 * features, the screen recorder and Bixby, and those the host declares with their values (the
 * start's feature.KEY=VALUE words); every other lookup gives the caller's default, false, 0 or an
 * empty string.
 */
public class SemFloatingFeature {
    private static final SemFloatingFeature sInstance = new SemFloatingFeature();

    private static final Set<String> DECLARED = new HashSet<>(Arrays.asList(
            "SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_SCREEN_RECORDER",
            "SEC_FLOATING_FEATURE_COMMON_SUPPORT_BIXBY"));

    private static final Map<String, String> VALUES = new HashMap<>();

    /** The device declares this floating feature with that value. */
    public static void declare(String key, String value) {
        VALUES.put(key, value);
    }

    public static SemFloatingFeature getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return DECLARED.contains(key) || Boolean.parseBoolean(VALUES.get(key));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return DECLARED.contains(key) || Boolean.parseBoolean(VALUES.get(key)) || defaultValue;
    }

    public int getInt(String key) {
        return 0;
    }

    public int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public String getString(String key) {
        return VALUES.getOrDefault(key, "");
    }

    public String getString(String key, String defaultValue) {
        return VALUES.getOrDefault(key, defaultValue);
    }
}
