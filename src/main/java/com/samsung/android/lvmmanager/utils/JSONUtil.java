/*
 * Parses JSON text without throwing: a null, empty or malformed string gives null, and a long read
 * from a null object or missing key gives 0.
 */
package com.samsung.android.lvmmanager.utils;

import org.json.JSONObject;

public class JSONUtil {
    public static JSONObject getJsonObject(String data) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public static long getLongFromJson(JSONObject jsonObject, String key) {
        return jsonObject != null ? jsonObject.optLong(key, 0)
                : 0;
    }
}
