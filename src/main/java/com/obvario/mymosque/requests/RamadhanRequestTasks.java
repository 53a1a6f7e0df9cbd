/*
 * Requests Ramadhan data from one fixed path with no parameters, as a GET.
 */
package com.obvario.mymosque.requests;

import android.content.Context;

import com.obvario.mymosque.R;

public class RamadhanRequestTasks extends BaseRequestTask {
    public RamadhanRequestTasks(Context ctx) {
        super(ctx);
    }

    public void getRamadhan(){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_ramadhan)});
    }
}
