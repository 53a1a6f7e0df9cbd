/*
 * On each broadcast it starts every DataPuller fetch with the given context and returns without
 * waiting for any reply.
 */
package com.obvario.mymosque.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "Received Background Message");
        DataPuller dataPuller = new DataPuller(context);
        dataPuller.pullAllData();
    }
}
