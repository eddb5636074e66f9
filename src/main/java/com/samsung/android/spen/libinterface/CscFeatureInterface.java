/*
 * Boolean lookup by tag with a caller default; failures surface as checked exceptions.
 */
package com.samsung.android.spen.libinterface;

/**
 * Reads the carrier (CSC) feature table of the device.
 */
public interface CscFeatureInterface {
    boolean getBoolean(String tag, boolean defaultValue) throws Exception;
}
