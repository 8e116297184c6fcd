package com.sysalin.sysalin.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads top-level values of the config JSON.
 */
public class JsonParser {

    // Returns the value as a string, or null when the key is absent or the JSON cannot be read
    public String getString(String json, String key) {
        try {
            return new JSONObject(json).optString(key, null);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONArray getArray(String json, String key) throws JSONException {
        return new JSONObject(json).getJSONArray(key);
    }
}
