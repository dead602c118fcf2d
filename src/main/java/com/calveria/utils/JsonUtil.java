package com.calveria.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /** The text as a JSON object; an empty one if it is not one. */
    public static JSONObject convertJsonObj(String json) {
        try {
            // Malformed text or text that is not an object gives an empty object, so callers need
            // no catch.
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The value of key as text ("" if absent). */
    public static String getStr(JSONObject object, String key) {
        // Other types come back as their text, for example 5 as "5".
        return object.optString(key);
    }
}
