/*
 * Posts the notification for a prayer alarm set by PrayerTimeScheduler: the message extra is the
 * body, its exact text picks the sound, and tapping it opens MainActivity.
 */
package com.obvario.mymosque.background;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obvario.mymosque.MainActivity;
import com.obvario.mymosque.R;

public class LocalNotificationReceiver extends BroadcastReceiver {

    /**
     * One fixed id, so each new notification replaces the one still showing.
     */
    public static final int NOTIFICATION_ID = 2;
    /**
     * Extra key that PrayerTimeScheduler fills with the message text.
     */
    public static final String MESSAGE_KEY = "message";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("LocalNotificationReceiver", "Received Local Notification");

        Bundle bundle = intent.getExtras();
        // Expects the intent to carry extras with this key.
        String msg = bundle.getString(MESSAGE_KEY);

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), 0);

        NotificationCompat.Builder mBuilder;

        // Case-sensitive whole-string matches: "Sehri Ends" gets the sahurdua sound,
        // "Iftar/Maghrib" the iftardua sound, and every other message the adahan sound; the
        // scheduler sends string resources, so their text decides the sound.
        if (msg.equals("Sehri Ends"))
            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("My Mosque")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setContentText(msg)
                    .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.sahurdua));
        else if (msg.equals("Iftar/Maghrib"))
            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("My Mosque")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setContentText(msg)
                    .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.iftardua));
        else
            mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle("My Mosque")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setContentText(msg)
                    .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+R.raw.adahan));

        // Tapping the notification launches MainActivity through the intent built above.
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
