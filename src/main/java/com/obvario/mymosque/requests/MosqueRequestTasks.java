/*
 * Starts mosque requests: listing, searching, fetching one mosque, setting or unsetting it as the
 * user's mosque, favourites and suggestions. Each method joins the base URL, a path from string
 * resources and sometimes a query string or mosque id, then calls execute. Because execute runs
 * once per instance, each instance serves one of these calls. Only suggestMosque sets a JSON body,
 * so it alone is sent as a POST. Coordinates are added only when both are present; otherwise each
 * method falls back to its overload without them.
 */
package com.obvario.mymosque.requests;

import android.content.Context;

import com.obvario.mymosque.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class MosqueRequestTasks extends BaseRequestTask {

    public MosqueRequestTasks(Context ctx) {
        super(ctx);
    }

    public void getAll(int offset, Double latitude, Double longitude)
    {
        if(latitude!=null && longitude!=null)
        {
            // Doubles are concatenated via their string form, so latitude 51.5 and longitude -0.1
            // give "?lat=51.5&lon=-0.1".
            execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_mosque_list) + "?lat=" + latitude + "&lon=" + longitude});
        }
        else
        {
            // If either coordinate is null, both are dropped.
            getAll(offset);
        }
    }

    public void getAll(int offset)
    {
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_mosque_list)});
    }

    public void getAllBySearch(String query, Double latitude, Double longitude)
    {
        if(latitude!=null && longitude!=null)
        {
            try {
                // Spaces become "+", so "east london" turns into "east+london"; if encoding
                // throws, the raw query is used.
                query = URLEncoder.encode(query, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_mosque_list_search) + "?search=" + query + "&lat=" + latitude + "&lon=" + longitude});
        }
        else
        {
            // The query is still unencoded on this branch, and the overload encodes it once.
            getAllBySearch(query);
        }
    }

    public void getAllBySearch(String query)
    {
        try {
            query = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_mosque_list_search) +"?search=" + query });
    }

    public void getFavourites(int page)
    {
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_favourite_list) });
    }

    public void get(int mosqueId)
    {
        // The id is appended directly with no separator, so the resource path must end where the
        // id begins.
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_mosque) + mosqueId});
    }

    public void setAsMosque(int mosqueId){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_set_as_mosque) + mosqueId});
    }

    public void unsetAsMosque(int mosqueId){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_unset_as_mosque) + mosqueId});
    }

    public void addToFavourites(int mosqueId){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_mosque_add_favourite) + mosqueId});
    }

    public void removeFromFavourites(int mosqueId){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_mosque_remove_favourite) + mosqueId});
    }

    public void suggestMosque(String mosqueName, String mosqueLocation, String otherInfo){
        JSONObject json = new JSONObject();

        try {
            json.put("MosqueName", mosqueName);
            json.put("MosqueLocation", mosqueLocation);
            json.put("OtherInfo", otherInfo);
            // Assigned before execute so the background step sees a body and switches to POST; if
            // a put throws, nothing is sent.
            this.json = json;
            execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_mosque_suggest)});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
