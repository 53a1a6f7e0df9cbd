package com.obvario.mymosque.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

public class BackgroundPoller {

    private PendingIntent pendingIntent;
    private Context context;

    public BackgroundPoller(Context context, PendingIntent pIntent){
        this.context = context;
        pendingIntent = pIntent;
    }

    /**
     * The first fire comes one interval from now, not at once: 10*60*1000 = 600,000 ms.
     */
    public void startPoller(){
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        // Setup periodic alarm every ten minutes from this point onwards
        int interval = 10*60*1000;

        // Set the alarm to fire every interval
        mgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
        Log.d("BackgroundPoller", "Background Poller Alarm Set");
    }
}
