/*
 * Registers with the server by a bodyless GET to the register path; the UUID header is added only
 * if one is already stored.
 */
package com.obvario.mymosque.requests;

import android.content.Context;

import com.obvario.mymosque.R;

public class UserRequestTasks extends BaseRequestTask {

    public UserRequestTasks(Context ctx) {
        super(ctx);
    }

    public void register()
    {
        execute(new String[] {myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_register)});
    }
}
