/*
 * Parses question JSON into QuestionModel objects, either singly or as an array. Null-on-failure
 * wrappers surround a private parseModel(JSONObject), which throws when the Id, MosqueId,
 * Question, Answer, Created or LastModified key is missing. Dates pass through
 * DateHandler.parseJsonDate.
 */
package com.obvario.mymosque.parsers;

import com.obvario.mymosque.models.QuestionModel;
import com.obvario.mymosque.util.DateHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionParser {

    public static ArrayList<QuestionModel> parseList(String jsonStr) {
        ArrayList<QuestionModel> models;

        // Null or empty text returns null. Any JSONException inside the loop also returns null
        // instead of the entries parsed so far.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            models = new ArrayList<QuestionModel>();

            try {
                JSONArray jsonMainArr = new JSONArray(jsonStr);

                // looping through All questions
                for (int i = 0; i < jsonMainArr.length(); i++) {
                    JSONObject o = jsonMainArr.getJSONObject(i);
                    QuestionModel model = parseModel(o);
                    models.add(model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                models = null;
            }
        } else {
            models = null;
        }

        return models;
    }

    public static QuestionModel parseModel(String jsonStr) {
        QuestionModel model = null;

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

    private static QuestionModel parseModel(JSONObject o) throws JSONException {
        QuestionModel model = new QuestionModel();

        model.QuestionId = o.getInt("Id");
        model.MosqueId = o.getInt("MosqueId");
        model.Question = o.getString("Question");
        // An empty answer string is stored as null, so "Answer":"" gives a null Answer. Read is
        // not in the JSON and stays false.
        model.Answer = o.getString("Answer").equals("") ? null : o.getString("Answer");
        model.Created = DateHandler.parseJsonDate(o.getString("Created"));
        // An unmodified question has no date; 0 marks it since the field is a primitive
        model.LastModified = o.getString("LastModified").equals("null") ? 0 : DateHandler.parseJsonDate(o.getString("LastModified"));

        return model;
    }
}
