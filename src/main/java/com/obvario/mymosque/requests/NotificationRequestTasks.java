/*
 * Makes notification requests. Registering a device token is sent as a POST with a JSON body.
 * Listing all notifications and deleting one by id are sent as GETs, since no body is set.
 */
package com.obvario.mymosque.requests;

import android.content.Context;

import com.obvario.mymosque.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRequestTasks extends BaseRequestTask {

    public NotificationRequestTasks(Context ctx) {
        super(ctx);
    }

    public void register(String deviceToken){
        JSONObject json = new JSONObject();

        try {
            json.put("DeviceToken", deviceToken);
            // Set before execute so the request goes out as a POST; a JSONException skips the
            // request entirely.
            this.json = json;
            execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_notifications_register)});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getAll(){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_notifications_get_all)});
    }

    public void delete(int id){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_notifications_delete) + id});
    }
}
