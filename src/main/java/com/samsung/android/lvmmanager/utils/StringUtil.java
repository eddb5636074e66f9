/*
 * Null-or-empty checks for plain strings and for protobuf ByteString values, so either kind can be
 * tested in one call.
 */
package com.samsung.android.lvmmanager.utils;

import com.google.protobuf.ByteString;

public class StringUtil {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(ByteString value) {
        return value == null || value.isEmpty();
    }
}
