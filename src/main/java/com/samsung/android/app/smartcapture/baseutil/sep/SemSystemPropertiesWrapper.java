/*
 * Forwards system property reads and writes unchanged to SemSystemProperties. This keeps the
 * platform class behind one local type. The overloads taking a default return that default as
 * SemSystemProperties defines it.
 */
package com.samsung.android.app.smartcapture.baseutil.sep;

import android.os.SemSystemProperties;

public class SemSystemPropertiesWrapper {

    public static String get(String key) {
        return SemSystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SemSystemProperties.get(key, def);
    }

    public static void set(String key, String val) {
        SemSystemProperties.set(key, val);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SemSystemProperties.getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return SemSystemProperties.getInt(key, def);
    }
}
