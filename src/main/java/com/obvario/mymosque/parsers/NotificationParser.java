/*
 * Maps notification JSON into NotificationModel objects, either singly or as an array. The private
 * parseModel(JSONObject) treats Id, Created and HasImage as required and every other key as
 * optional. The public wrappers print any JSONException and return null. Created is turned into a
 * long through DateHandler.parseJsonDate.
 */
package com.obvario.mymosque.parsers;

import com.obvario.mymosque.models.NotificationModel;
import com.obvario.mymosque.util.DateHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationParser {

    public static ArrayList<NotificationModel> parseList(String jsonStr) {
        ArrayList<NotificationModel> models;

        if (jsonStr != null && !jsonStr.isEmpty()) {
            models = new ArrayList<NotificationModel>();

            try {
                JSONArray jsonMainArr = new JSONArray(jsonStr);

                // looping through All notifications
                for (int i = 0; i < jsonMainArr.length(); i++) {
                    JSONObject o = jsonMainArr.getJSONObject(i);
                    models.add(parseModel(o));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A single malformed notification drops the whole list.
                models = null;
            }
        } else {
            models = null;
        }

        return models;
    }

    public static NotificationModel parseModel(String jsonStr) {
        NotificationModel model = null;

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

    private static NotificationModel parseModel(JSONObject o) throws JSONException {
        NotificationModel model = new NotificationModel();

        model.NotificationId = o.getInt("Id");

        // isNull is true for both an absent key and a JSON null, so the boxed ids stay null in
        // either case. For example, {"MosqueId":null} leaves model.MosqueId null rather than 0.
        if (!o.isNull("GlobalNotificationId"))
            model.GlobalNotificationId = o.getInt("GlobalNotificationId");

        if (!o.isNull("MosqueNotificationId"))
            model.MosqueNotificationId = o.getInt("MosqueNotificationId");

        if (!o.isNull("MosqueId"))
            model.MosqueId = o.getInt("MosqueId");

        if (!(o.isNull("Url")))
            model.Url = o.getString("Url");

        // The JSON key is spelled "YoutubeId". A blank value is treated like a missing one, so
        // YouTubeId is set only when it has non-space text.
        if (!(o.isNull("YoutubeId"))) {
            if (o.getString("YoutubeId").trim().length() > 0) {
                model.YouTubeId = o.getString("YoutubeId");
            }
        }

        if (!(o.isNull("Message")))
            model.Message = o.getString("Message");

        model.Created = DateHandler.parseJsonDate(o.getString("Created"));
        // Read is not in the JSON and stays false.
        model.HasImage = o.getBoolean("HasImage");

        return model;
    }
}
