/*
 * Reads the boolean "isRam" from a JSON object. False comes back both for a false flag and for
 * null, empty, malformed or incomplete input.
 */
package com.obvario.mymosque.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public class RamadhanParser {

    public static boolean parseModel(String jsonStr) {
        boolean result = false;

        if (jsonStr != null && !jsonStr.isEmpty()) {

            try {
                JSONObject o = new JSONObject(jsonStr);
                result = o.getBoolean("isRam");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
