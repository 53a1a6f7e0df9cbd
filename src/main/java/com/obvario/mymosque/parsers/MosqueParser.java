/*
 * Turns JSON text into MosqueModel objects, either a single object or an array of them. Both
 * public entry points share the private parseModel(JSONObject), which throws on any missing or
 * mistyped key. The public methods catch that exception, print the stack trace and return null, so
 * callers must check for null rather than catch.
 */
package com.obvario.mymosque.parsers;

import com.obvario.mymosque.models.MosqueModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MosqueParser {

    public static ArrayList<MosqueModel> parseList(String jsonStr) {
        ArrayList<MosqueModel> models;

        // Null or empty input yields null, not an empty list, while the text "[]" yields an empty
        // list.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            models = new ArrayList<MosqueModel>();

            try {
                JSONArray jsonMainArr = new JSONArray(jsonStr);

                // looping through All mosques
                for (int i = 0; i < jsonMainArr.length(); i++) {
                    JSONObject o = jsonMainArr.getJSONObject(i);
                    models.add(parseModel(o));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // One bad element discards the whole list rather than keeping the mosques parsed
                // before it.
                models = null;
            }
        } else {
            models = null;
        }

        return models;
    }

    public static MosqueModel parseModel(String jsonStr) {
        MosqueModel model = null;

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

    private static MosqueModel parseModel(JSONObject o) throws JSONException {
        MosqueModel model;

        model = new MosqueModel();

        model.MosqueId = o.getInt("Id");
        model.Name = o.getString("Name");
        model.AddressLine1 = o.getString("AddressLine1");
        model.AddressLine2 = o.getString("AddressLine2");
        model.AddressLine3 = o.getString("AddressLine3");
        model.CountryCode = o.getString("CountryCode");
        model.Postcode = o.getString("Postcode");
        model.Lon = o.getDouble("Longitude");
        model.Lat = o.getDouble("Latitude");
        // The literal text "null" becomes a Java null, so callers can test Phone and Website for
        // absence.
        model.Phone = o.getString("Phone").equals("null") ? null : o.getString("Phone");
        model.Website = o.getString("Website").equals("null") ? null : o.getString("Website");
        model.MyMosque = o.getBoolean("MyMosque");
        // Favourite comes from the "Subscribed" key. AdhanNotificationsOn is not read here and
        // stays false.
        model.Favourite = o.getBoolean("Subscribed");
        model.Distance = o.getDouble("Distance");
        model.HasMosqueOwner = o.getBoolean("HasMosqueOwner");

        return model;
    }
}
