/*
 * Wraps org.json's opt accessors so callers get fixed fallbacks instead of exceptions or the
 * library's own defaults. optString and optDouble both read through optStringOrNull, which first
 * screens out a null object, a missing key and JSON null.
 */
package com.lemon.dsexport.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Readers of a JSONObject's fields that never throw: a missing key or a JSON null gives the
 * empty or absent value named by each method.
 */
public class JSONData {

    /** The field as text, or "" when the key is missing or null. */
    public static String optString(JSONObject jsonObject, String key) {
        String value = optStringOrNull(jsonObject, key);
        return value == null ? "" : value;
    }

    /** The field as text, or null when the key is missing or null. */
    public static String optStringOrNull(JSONObject jsonObject, String key) {
        // The isNull check matters: without it, a JSON null could come back as the text "null"
        // instead of null.
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optString(key);
    }

    /** The field as a number (a number or numeric text), or 0.0 when missing, null or not numeric. */
    public static Double optDouble(JSONObject jsonObject, String key) {
        String value = optStringOrNull(jsonObject, key);
        if (value == null) {
            return 0.0;
        }
        try {
            // The text is trimmed so that " 12.5 " parses as 12.5; text such as "abc" falls to
            // 0.0.
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** The field as a boolean (true or "true"), false otherwise. */
    public static boolean optBoolean(JSONObject jsonObject, String key) {
        // A null object gives false without calling into org.json.
        return jsonObject != null && jsonObject.optBoolean(key, false);
    }

    /** The field as an array, or null when it is missing or not an array. */
    public static JSONArray optJSONArray(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONArray(key);
    }
}
