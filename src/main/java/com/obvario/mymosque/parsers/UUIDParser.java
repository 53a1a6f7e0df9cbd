/*
 * Reads a UUIDModel from a JSON object holding the "UUID" and "Salt" strings. Null, empty or
 * malformed input, or a missing key, yields null after the exception is printed.
 */
package com.obvario.mymosque.parsers;

import com.obvario.mymosque.models.UUIDModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UUIDParser {

    public static UUIDModel parseModel(String jsonStr) {
        UUIDModel model = null;

        if (jsonStr != null && !jsonStr.isEmpty()) {
            try {
                JSONObject o = new JSONObject(jsonStr);
                model = parseModel(o);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return model;
    }

    private static UUIDModel parseModel(JSONObject o) throws JSONException {
        UUIDModel model;

        model = new UUIDModel();
        // Id is not in the JSON and stays 0.
        model.Data = o.getString("UUID");
        model.Salt = o.getString("Salt");

        return model;
    }
}
