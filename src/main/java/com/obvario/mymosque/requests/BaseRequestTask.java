/*
 * Runs one HTTP request off the UI thread and returns the first line of the response body, or null
 * on any failure. A subclass builds the full URL from string resources and passes it to execute.
 * If the subclass has set the json field first, the request becomes a POST carrying that object as
 * its body; otherwise it is a plain GET. Every request carries a UUID header when the local store
 * holds one. AsyncTask lets each instance execute only once, so each instance makes a single call.
 */
package com.obvario.mymosque.requests;

import android.content.Context;
import android.os.AsyncTask;

import com.obvario.mymosque.database.UUIDDataAccess;
import com.obvario.mymosque.models.UUIDModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

public class BaseRequestTask extends AsyncTask<String, String, String> {

    protected Context myCtx;
    /**
     * Left null for GET requests; subclasses assign it just before calling execute so
     * doInBackground sees it.
     */
    protected JSONObject json;

    public BaseRequestTask(Context ctx) {
        super();
        myCtx = ctx;
    }

    @Override
    protected String doInBackground(String... uri) {
        HttpURLConnection urlConnection;
        String response = null;

        try {
            URL url = new URL(uri[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setUseCaches(true);

            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-type", "application/json");

            // The stored UUID is read fresh for each request; with none stored, the header is
            // simply omitted.
            UUIDModel uuidModel = new UUIDDataAccess(myCtx).get();
            if(uuidModel!=null){
                urlConnection.setRequestProperty("UUID", uuidModel.Data);
            }

            // A request body turns the call into a POST
            if(json != null)
            {
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                OutputStreamWriter out = new OutputStreamWriter(
                        urlConnection.getOutputStream());
                out.write(json.toString());
                out.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            return response;
        }

        try {
            // Any status other than 200, including other 2xx codes, is thrown here and swallowed
            // below, so the result stays null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                try (BufferedReader in = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream(), "UTF-8"))) {
                    // Only the first line of the body is read; any later lines are dropped.
                    response = in.readLine();
                }
            } else {
                throw new IOException(urlConnection.getResponseMessage());
            }

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            // Runs on every path once the connection was opened, including after a non-200 status.
            urlConnection.disconnect();
        }

        return response;
    }
}
