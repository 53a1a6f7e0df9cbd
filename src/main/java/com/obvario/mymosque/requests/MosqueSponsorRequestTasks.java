/*
 * Fetches the sponsor of one mosque by appending its id to the sponsor lookup path and running a
 * GET.
 */
package com.obvario.mymosque.requests;

import android.content.Context;

import com.obvario.mymosque.R;

public class MosqueSponsorRequestTasks extends BaseRequestTask {
    public MosqueSponsorRequestTasks(Context ctx) {
        super(ctx);
    }

    public void getSponsorForMosque(int mosqueId){
        execute(new String[]{myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_sponsor_get_by_mosque) + mosqueId});
    }
}
