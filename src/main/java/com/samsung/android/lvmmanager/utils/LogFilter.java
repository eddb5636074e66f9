/*
 * Wraps Android logging and rewrites the tag and message first, replacing each case-insensitive
 * occurrence of four fixed words with short codes. Null text passes through unchanged.
 */
package com.samsung.android.lvmmanager.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LogFilter {
    private static final Map<String, String> mFilterRules = new HashMap<>();

    static {
        mFilterRules.put("lvm", "L00");
        mFilterRules.put("llm", "L01");
        mFilterRules.put("ai", "L02");
        mFilterRules.put("gen", "L03");
    }

    private static String applyFilters(String input) {
        if (input == null) {
            return null;
        }

        String filteredInput = input;
        // Matching is on literal substrings, not whole words, so a message containing "failed" is
        // logged as "fL02led" and "LVM" becomes "L00".
        for (Map.Entry<String, String> entry : mFilterRules.entrySet()) {
            Pattern pattern = Pattern.compile(Pattern.quote(entry.getKey()), Pattern.CASE_INSENSITIVE);
            filteredInput = pattern.matcher(filteredInput).replaceAll(entry.getValue());
        }
        return filteredInput;
    }

    public static void d(String tag, String message) {
        Log.d(applyFilters(tag), applyFilters(message));
    }

    public static void e(String tag, String message) {
        Log.e(applyFilters(tag), applyFilters(message));
    }

    public static void i(String tag, String message) {
        Log.i(applyFilters(tag), applyFilters(message));
    }

    public static void w(String tag, String message) {
        Log.w(applyFilters(tag), applyFilters(message));
    }
}
