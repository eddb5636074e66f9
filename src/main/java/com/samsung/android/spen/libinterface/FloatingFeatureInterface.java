/*
 * Lookups by key for int, boolean and string values; only one int form takes a caller default, and
 * each may throw.
 */
package com.samsung.android.spen.libinterface;

/**
 * Reads the device's floating feature table.
 */
public interface FloatingFeatureInterface {
    int getInt(String key, int defaultValue) throws Exception;

    int getInt(String key) throws Exception;

    boolean getBoolean(String key) throws Exception;

    String getString(String key) throws Exception;
}
