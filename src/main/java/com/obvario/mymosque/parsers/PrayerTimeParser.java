/*
 * Converts prayer time JSON into PrayerTimeModel objects, either one at a time or a whole array.
 * Each time string goes through DateHandler.parseJsonDate into a long, and every key read here is
 * required. The private parseModel(JSONObject) throws on any missing value, and the public methods
 * catch that, print it and return null. Null or empty text also returns null.
 */
package com.obvario.mymosque.parsers;

import com.obvario.mymosque.models.PrayerTimeModel;
import com.obvario.mymosque.util.DateHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrayerTimeParser {

    public static ArrayList<PrayerTimeModel> parseList(String jsonStr) {
        ArrayList<PrayerTimeModel> models;
        // An empty JSON array gives an empty list, whereas empty text gives null, so callers see
        // these two cases differently.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            models = new ArrayList<PrayerTimeModel>();

            try {
                JSONArray jsonMainArr = new JSONArray(jsonStr);

                // looping through All prayer times
                for (int i = 0; i < jsonMainArr.length(); i++) {
                    JSONObject o = jsonMainArr.getJSONObject(i);
                    models.add(parseModel(o));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Partial results are dropped: one entry that is missing any time nulls the whole
                // list.
                models = null;
            }
        } else {
            models = null;
        }

        return models;
    }

    public static PrayerTimeModel parseModel(String jsonStr) {
        PrayerTimeModel model = null;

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

    private static PrayerTimeModel parseModel(JSONObject o) throws JSONException {
        PrayerTimeModel model = new PrayerTimeModel();

        model.Id = o.getInt("Id");
        model.MosqueId = o.getInt("MosqueId");
        // Each of the twelve time keys must be present. A missing one throws here and aborts the
        // whole model.
        model.Sunrise = DateHandler.parseJsonDate(o.getString("Sunrise"));
        model.Sehri = DateHandler.parseJsonDate(o.getString("Sehri"));
        model.Maghrib = DateHandler.parseJsonDate(o.getString("Maghrib"));
        model.Asr = DateHandler.parseJsonDate(o.getString("Asr"));
        model.Fajr = DateHandler.parseJsonDate(o.getString("Fajr"));
        model.Isha = DateHandler.parseJsonDate(o.getString("Isha"));
        model.Jamaat1 = DateHandler.parseJsonDate(o.getString("Jamaat1"));
        model.Jamaat2 = DateHandler.parseJsonDate(o.getString("Jamaat2"));
        model.Jamaat3 = DateHandler.parseJsonDate(o.getString("Jamaat3"));
        model.Jamaat4 = DateHandler.parseJsonDate(o.getString("Jamaat4"));
        model.Jamaat5 = DateHandler.parseJsonDate(o.getString("Jamaat5"));
        model.Zuhr = DateHandler.parseJsonDate(o.getString("Zhuhr"));

        return model;
    }
}
