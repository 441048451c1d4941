/*
 * Puts one entry into a JSONObject and rethrows any checked JSONException wrapped in a
 * RuntimeException.
 */
package ru.telvolin.remoteplay.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    public static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
