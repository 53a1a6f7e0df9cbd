/*
 * Builds MosqueSponsorModel objects from a JSON object or an array of sponsor entries. The public
 * methods return null on null, empty or malformed input and print the JSONException. The private
 * parseModel(JSONObject) does the field mapping and lets exceptions rise to them.
 */
package com.obvario.mymosque.parsers;

import com.obvario.mymosque.models.MosqueSponsorModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MosqueSponsorParser {
    public static ArrayList<MosqueSponsorModel> parseList(String jsonStr) {
        ArrayList<MosqueSponsorModel> models;

        if (jsonStr != null && !jsonStr.isEmpty()) {
            models = new ArrayList<>();

            try {
                JSONArray jsonMainArr = new JSONArray(jsonStr);

                // looping through All sponsors
                for (int i = 0; i < jsonMainArr.length(); i++) {
                    JSONObject o = jsonMainArr.getJSONObject(i);
                    models.add(parseModel(o));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any failing entry nulls the whole list, including entries already parsed.
                models = null;
            }
        } else {
            models = null;
        }

        return models;
    }

    public static MosqueSponsorModel parseModel(String jsonStr) {
        MosqueSponsorModel model = null;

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

    private static MosqueSponsorModel parseModel(JSONObject o) throws JSONException {
        MosqueSponsorModel model = new MosqueSponsorModel();

        model.SponsorId = o.getInt("SponsorId");
        // Read with getInt and widened into the long field.
        model.MosqueId = o.getInt("MosqueId");
        model.SponsorName = o.getString("SponsorName");

        // SponsorUrl stays null when the key is absent, JSON null or only whitespace. Otherwise
        // the untrimmed text is stored, so " x " keeps its spaces.
        if (!(o.isNull("SponsorUrl")) && o.getString("SponsorUrl").trim().length() > 0) {
            model.SponsorUrl = o.getString("SponsorUrl");
        }

        return model;
    }
}
