/*
 * Makes question requests: listing a mosque's questions, deleting one by id, and sending a new
 * one. The first two append an id to their path and go as GETs. Sending builds a JSON body, which
 * turns that request into a POST.
 */
package com.obvario.mymosque.requests;

import android.content.Context;

import com.obvario.mymosque.R;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionRequestTasks extends BaseRequestTask {
    public QuestionRequestTasks(Context ctx) {
        super(ctx);
    }

    public void getAll(int mosqueId){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_questions_get_all) + mosqueId});
    }

    public void delete(int id){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_questions_delete) + id});
    }

    public void sendQuestion(String question, int mosqueId)
    {
        JSONObject json = new JSONObject();

        try {
            json.put("MosqueId", mosqueId);
            json.put("Question", question);
            // The body holds MosqueId and Question and is assigned before execute so it is posted;
            // a JSONException sends nothing.
            this.json = json;
            execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_questions_send)});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
