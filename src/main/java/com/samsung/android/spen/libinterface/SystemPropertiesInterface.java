/*
 * String lookups by key and for the sales code; both may throw.
 */
package com.samsung.android.spen.libinterface;

/**
 * Reads system properties.
 */
public interface SystemPropertiesInterface {
    String get(String key) throws Exception;

    String getSalesCode() throws Exception;
}
