/*
 * Requests a mosque's prayer times for the month or for today by appending the mosque id to the
 * matching path; both are GETs.
 */
package com.obvario.mymosque.requests;

import android.content.Context;

import com.obvario.mymosque.R;

public class PrayerTimeRequestTasks extends BaseRequestTask {

    public PrayerTimeRequestTasks(Context ctx) {
        super(ctx);
    }

    public void getMonthPrayerTimes(int mosqueId)
    {
        execute(new String[] {myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_prayer_month_times) + mosqueId});
    }

    public void getTodaysPrayerTimes(int mosqueId){
        execute(new String[] {myCtx.getString(R.string.url_base) + myCtx.getString(R.string.url_prayer_todays_times) + mosqueId});
    }
}
