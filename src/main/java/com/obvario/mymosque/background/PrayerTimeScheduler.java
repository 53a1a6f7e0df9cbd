/*
 * Turns a list of prayer times into one-shot alarms that fire LocalNotificationReceiver, and
 * records each alarm in PrayerNotificationDataAccess so cancelAll can find it later. A non-empty
 * call to schedulePrayers clears every recorded alarm first, then schedules nothing if there is no
 * chosen mosque or its adhan notifications are off. Both public methods are synchronized on the
 * instance.
 */
package com.obvario.mymosque.background;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvario.mymosque.R;
import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.database.PrayerNotificationDataAccess;
import com.obvario.mymosque.models.MosqueModel;
import com.obvario.mymosque.models.PrayerNotificationModel;
import com.obvario.mymosque.models.PrayerTimeModel;
import com.obvario.mymosque.util.SaveSharedPreference;

import java.util.Calendar;
import java.util.List;

public class PrayerTimeScheduler {

    private Context myCtx;
    private MosqueDataAccess mosqueDataAccess;

    public PrayerTimeScheduler(Context ctx) {
        myCtx = ctx;
    }

    public synchronized void schedulePrayers(List<PrayerTimeModel> prayerTimes) {
        // A null or empty list returns before cancelAll, so the alarms already set stay in place.
        if (prayerTimes == null || prayerTimes.size() < 1)
            return;

        mosqueDataAccess = new MosqueDataAccess(myCtx);
        MosqueModel myMosque = mosqueDataAccess.getMyMosque();

        if (myMosque == null || !myMosque.AdhanNotificationsOn) {
            cancelAll();
            return;
        }

        // Clearing first keeps records and alarms from piling up when the same times are scheduled
        // again.
        cancelAll();

        for (PrayerTimeModel pt : prayerTimes) {

            // The Sehri alarm and the Ramadhan form of the Maghrib message are used only while the
            // saved Ramadhan flag is set.
            if (SaveSharedPreference.getRamadhan(myCtx))
                addAlarm(pt.Sehri, myCtx.getString(R.string.prayer_times_sehri_ends));
            addAlarm(pt.Fajr, myCtx.getString(R.string.prayer_times_fajr));
            addAlarm(pt.Zuhr, myCtx.getString(R.string.prayer_times_zhur_jummah));
            addAlarm(pt.Asr, myCtx.getString(R.string.prayer_times_asr));
            if (SaveSharedPreference.getRamadhan(myCtx))
                addAlarm(pt.Maghrib, myCtx.getString(R.string.prayer_times_maghrib_ram));
            else
                addAlarm(pt.Maghrib, myCtx.getString(R.string.prayer_times_maghrib));
            addAlarm(pt.Isha, myCtx.getString(R.string.prayer_times_ish));
        }
        Log.d("PrayerTimeScheduler", "Scheduled Prayer Times");
    }

    private void addAlarm(long prayerTime, String prayer) {
        Calendar currentTime = Calendar.getInstance();
        // Times already past get no alarm and no record.
        if (currentTime.getTimeInMillis() >= prayerTime) {
            return;
        }
        // the prayer time in seconds serves as the request code
        AlarmManager alarmMgr = (AlarmManager) myCtx
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(myCtx, LocalNotificationReceiver.class);
        intent.putExtra(LocalNotificationReceiver.MESSAGE_KEY, prayer);
        // Two alarms in the same second share the code and intent, so with FLAG_UPDATE_CURRENT the
        // later call replaces the earlier alarm and its message: 90,000 ms and 90,999 ms both give
        // code 90.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(myCtx,
                (int) (prayerTime / 1000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.set(AlarmManager.RTC_WAKEUP, prayerTime, pendingIntent);

        PrayerNotificationDataAccess prayerNotificationDataAccess = new PrayerNotificationDataAccess(
                myCtx);
        PrayerNotificationModel prayerNotification = new PrayerNotificationModel();
        // Stored in seconds, the same value used as the request code.
        prayerNotification.PrayerTime = (int) (prayerTime / 1000);
        prayerNotification.Message = prayer;
        prayerNotificationDataAccess.add(prayerNotification);

    }

    private void cancelAlarm(long prayerTime, String prayer) {
        AlarmManager alarmMgr = (AlarmManager) myCtx
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(myCtx, LocalNotificationReceiver.class);
        // The extras differ from addAlarm's, but PendingIntent matching ignores extras, so this
        // still matches by receiver and request code.
        intent.putExtra(LocalNotificationReceiver.MESSAGE_KEY, "Time for prayer " + prayer);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(myCtx,
                (int) prayerTime, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmMgr.cancel(pendingIntent);
    }

    public synchronized void cancelAll() {
        PrayerNotificationDataAccess prayerNotificationDataAccess = new PrayerNotificationDataAccess(
                myCtx);
        List<PrayerNotificationModel> oldNotifications = prayerNotificationDataAccess
                .getAll();
        if (oldNotifications != null) {
            for (PrayerNotificationModel pN : oldNotifications) {
                cancelAlarm(pN.PrayerTime, pN.Message);
            }
        }
        // Records are deleted only after each alarm has been cancelled.
        prayerNotificationDataAccess.deleteAll();
    }
}
