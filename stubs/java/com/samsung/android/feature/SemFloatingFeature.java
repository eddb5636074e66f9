/*
 * Stand-in for the device framework's floating-feature table (com.samsung.android.feature.SemFloatingFeature),
 * which android-all lacks. This host has no feature table, so every feature reads as unset.
 */
package com.samsung.android.feature;

public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public String getString(String tag) {
        return "";
    }
}
