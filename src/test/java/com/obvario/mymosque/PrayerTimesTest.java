/*
 * Runs the app's prayer-time screens and background jobs through AppTestBase's helpers and checks
 * them against mosque 4's fixed timetable. Screen tests move between the daily, beginning and
 * jamaat screens with the side buttons and compare each id array with M4 from an offset. Other
 * tests fire stored AlarmManager PendingIntents by hand, then read the results from the
 * data-access classes, the shadows and SaveSharedPreference.
 */
package com.obvario.mymosque;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import com.obvario.mymosque.background.LocalNotificationReceiver;
import com.obvario.mymosque.background.PrayerTimeScheduler;
import com.obvario.mymosque.database.*;
import com.obvario.mymosque.models.MosqueModel;
import com.obvario.mymosque.models.PrayerTimeModel;
import com.obvario.mymosque.util.SaveSharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.*;
import java.util.stream.Collectors;

public class PrayerTimesTest extends AppTestBase {
    // Mosque 4's timetable in stubs/server/data.txt: Sehri Fajr Sunrise Zhuhr Asr Maghrib Isha Jamaat1-5.
    static final String[] M4 = "05:50 06:05 07:50 12:00 13:35 15:55 17:35 06:30 12:30 14:00 16:00 18:45".split(" ");
    /**
     * Same order as M4, so DAILY[i] shows M4[i].
     */
    static final int[] DAILY = {R.id.sehri, R.id.fajr, R.id.sunrise, R.id.zuhr, R.id.asr, R.id.magrhib,
            R.id.isha, R.id.jamaat1, R.id.jamaat2, R.id.jamaat3, R.id.jamaat4, R.id.jamaat5};
    /**
     * These start at M4[1] (Fajr) and M4[7] (Jamaat1), the offsets passed to table.
     */
    static final int[] BEGINNING = {R.id.fajr, R.id.sunrise, R.id.zuhr, R.id.asr, R.id.magrhib, R.id.isha},
            JAMAAT = {R.id.jamaat1, R.id.jamaat2, R.id.jamaat3, R.id.jamaat4, R.id.jamaat5};
    /**
     * Read once per test, for the month's length and today's row.
     */
    final LocalDate today = LocalDate.now();

    private void daily(int id) {
        openMosque(id);
        click(R.id.button_mosque_prayer_times);
        // The wait also needs the Fajr text, because the times arrive after the screen shows.
        waitFor(() -> screen() instanceof DailyPrayerTimesFragment && text(R.id.fajr).length() > 0);
    }

    /**
     * Every day has the same times: with BEGINNING and from 1, fajr must read "06:05" and isha
     * "17:35".
     */
    private static void shown(View view, int[] ids, int from) {
        for (int i = 0; i < ids.length; i++)
            assertEquals(M4[from + i], ((TextView) view.findViewById(ids[i])).getText().toString());
    }

    /**
     * Day d is child d-1, so any extra child follows the day rows and goes unchecked; only today's
     * row may carry a ColorDrawable of row_highlight_colour.
     */
    private void table(int tableId, int rows, int[] ids, int from) {
        TableLayout table = activity.findViewById(tableId);
        assertEquals(rows, table.getChildCount());
        int highlight = Color.parseColor(app.getString(R.string.row_highlight_colour));
        for (int d = 1; d <= today.lengthOfMonth(); d++) {
            View row = table.getChildAt(d - 1);
            assertEquals("" + d, ((TextView) row.findViewById(R.id.month_day)).getText().toString());
            shown(row, ids, from);
            assertEquals(d == today.getDayOfMonth(), row.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) row.getBackground()).getColor() == highlight);
        }
    }

    private Switch adhan() {
        return activity.findViewById(R.id.adhan_notifications_switch);
    }

    // Job 8: today's times of a mosque; the adhan switch only for the own mosque, its state stored.
    @Test
    public void dailyTimesAndAdhanSwitch() {
        openMosque(4);
        setAsMyMosque();
        MosqueDataAccess mosques = new MosqueDataAccess(app);
        // navigate(3) leads to the own mosque's daily times, as the wait requires.
        navigate(3);
        waitFor(() -> screen() instanceof DailyPrayerTimesFragment && text(R.id.fajr).length() > 0);
        shown(screen().getView(), DAILY, 0);
        assertEquals(View.VISIBLE, adhan().getVisibility());
        assertFalse(adhan().isChecked());
        // Each click toggles the stored flag at once, and it is read back without waiting.
        adhan().performClick();
        assertTrue(mosques.getMyMosque().AdhanNotificationsOn);
        adhan().performClick();
        assertFalse(mosques.getMyMosque().AdhanNotificationsOn);
        navigate(0);
        daily(1);
        // Mosque 1 isn't the own mosque; INVISIBLE, not GONE, keeps the switch's space.
        assertEquals(View.INVISIBLE, adhan().getVisibility());
    }

    // Job 9: the month's beginning times, a row a day, today's highlighted.
    @Test
    public void beginningTimesTable() {
        daily(4);
        click(R.id.prayer_times_right_button);
        waitFor(() -> screen() instanceof BeginningPrayerTimesFragment);
        // One child more than the days of the month.
        table(R.id.beginng_prayer_times_table, today.lengthOfMonth() + 1, BEGINNING, 1);
    }

    // Job 10: the month's jamaat times from the beginning times; left goes back.
    @Test
    public void jamaatTimesTable() {
        daily(4);
        click(R.id.prayer_times_right_button);
        waitFor(() -> screen() instanceof BeginningPrayerTimesFragment);
        click(R.id.prayer_times_right_button);
        waitFor(() -> screen() instanceof JammatPrayerTimesFragment);
        table(R.id.jamaat_prayer_times_table, today.lengthOfMonth(), JAMAAT, 7);
        click(R.id.prayer_times_left_button);
        waitFor(() -> screen() instanceof BeginningPrayerTimesFragment);
    }

    // Rule: each prayer screen comes back with its mosque's times after the app is restored.
    @Test
    public void prayerScreensComeBackAfterRestore() throws Exception {
        daily(4);
        restore();
        waitFor(() -> text(R.id.fajr).length() > 0);
        shown(screen().getView(), DAILY, 0);
        click(R.id.prayer_times_right_button);
        // The table screens are checked with no wait after their restore.
        restore();
        table(R.id.beginng_prayer_times_table, today.lengthOfMonth() + 1, BEGINNING, 1);
        click(R.id.prayer_times_right_button);
        restore();
        table(R.id.jamaat_prayer_times_table, today.lengthOfMonth(), JAMAAT, 7);
    }

    // Job 16: the poller's alarm stores questions, notifications, the Ramadhan flag and the month's times.
    @Test
    public void backgroundSyncStoresServerData() throws Exception {
        openMosque(1);
        setAsMyMosque();
        // Hijri month 9 is Ramadhan; storing the opposite means the last check holds only if the
        // sync wrote the flag.
        boolean ramadhan = HijrahDate.now().get(ChronoField.MONTH_OF_YEAR) == 9;
        SaveSharedPreference.setRamadhan(app, !ramadhan);
        // Fires the poller's PendingIntent now instead of after its interval.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        ZoneId zone = ZoneId.systemDefault();
        // The window runs from midnight on the 1st to midnight on the next 1st, in the default
        // zone; the wait ends at one row per day, for example 31 rows in a 31-day month.
        long start = today.withDayOfMonth(1).atStartOfDay(zone).toInstant().toEpochMilli();
        long end = today.withDayOfMonth(1).plusMonths(1).atStartOfDay(zone).toInstant().toEpochMilli();
        PrayerTimeDataAccess times = new PrayerTimeDataAccess(app);
        waitFor(() -> times.getByMosqueBetweenTimes(1, start, end).size() == today.lengthOfMonth());
        assertEquals("Is there parking for Friday prayer?",
                new QuestionDataAccess(app).getAllByMosqueId(1).get(0).Question);
        assertTrue(new NotificationDataAccess(app).getAll().stream().anyMatch(n -> Objects.equals(n.MosqueId, 1)));
        assertEquals(ramadhan, SaveSharedPreference.getRamadhan(app));
    }

    // Job 17: an alarm per coming prayer only with adhan on; the notification's sound by prayer.
    @Test
    public void prayerAlarmsAndNotifications() throws Exception {
        MosqueModel mine = mosque(4, null, true, false);
        // schedulePrayers reads this flag from the stored mosque, as the off and on steps below
        // show.
        mine.AdhanNotificationsOn = true;
        MosqueDataAccess mosques = new MosqueDataAccess(app);
        mosques.add(mine);
        // With Ramadhan on, Maghrib gets its Ramadhan message and the iftar sound.
        SaveSharedPreference.setRamadhan(app, true);
        long now = System.currentTimeMillis(), h = 3600000;
        PrayerTimeModel p = new PrayerTimeModel();
        p.Sehri = now + h;
        // Fajr an hour ago and Sunrise left at 0 are past and get no alarm, which leaves five.
        p.Fajr = now - h;
        p.Zuhr = now + 2 * h;
        p.Asr = now + 3 * h;
        p.Maghrib = now + 4 * h;
        p.Isha = now + 5 * h;
        // The times are an hour apart, so these map keys are distinct.
        Map<Long, Integer> expected = Map.of(p.Sehri, R.string.prayer_times_sehri_ends,
                p.Zuhr, R.string.prayer_times_zhur_jummah, p.Asr, R.string.prayer_times_asr,
                p.Maghrib, R.string.prayer_times_maghrib_ram, p.Isha, R.string.prayer_times_ish);
        PrayerTimeScheduler scheduler = new PrayerTimeScheduler(app);
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        PrayerNotificationDataAccess records = new PrayerNotificationDataAccess(app);
        scheduler.schedulePrayers(List.of(p));
        List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // Compared as sets, since only which times fire is checked, not their order.
        assertEquals(expected.keySet(), alarms.stream().map(a -> a.triggerAtTime).collect(Collectors.toSet()));
        assertEquals(5, alarms.size());
        // One stored PrayerNotification record per alarm.
        assertEquals(5, records.getAll().size());
        for (ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(new ComponentName(app, LocalNotificationReceiver.class), intent.getComponent());
            int message = expected.get(alarm.triggerAtTime);
            assertEquals(app.getString(message), intent.getStringExtra(LocalNotificationReceiver.MESSAGE_KEY));
            // Idling the main looper lets LocalNotificationReceiver post under one fixed id, so
            // each pass reads the notification just posted.
            alarm.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            // Sehri uses sahurdua, Ramadhan Maghrib uses iftardua, and the rest use adahan.
            int sound = message == R.string.prayer_times_sehri_ends ? R.raw.sahurdua
                    : message == R.string.prayer_times_maghrib_ram ? R.raw.iftardua : R.raw.adahan;
            assertEquals(Uri.parse("android.resource://com.obvario.mymosque/" + sound),
                    shadowOf(app.getSystemService(NotificationManager.class))
                            .getNotification(LocalNotificationReceiver.NOTIFICATION_ID).sound);
        }
        // With adhan off, rescheduling removes the earlier alarms and records rather than only
        // adding none.
        mosques.setAdhanNotifications(4, false);
        scheduler.schedulePrayers(List.of(p));
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertTrue(records.getAll().isEmpty());
        mosques.setAdhanNotifications(4, true);
        scheduler.schedulePrayers(List.of(p));
        assertEquals(5, shadowOf(alarmManager).getScheduledAlarms().size());
        // cancelAll clears alarms and records whatever the flag.
        scheduler.cancelAll();
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertTrue(records.getAll().isEmpty());
    }

    /**
     * Every Jamaat is 150, inside the 100 to 200 window of ids, so a match through Jamaat would
     * show.
     */
    private static PrayerTimeModel time(int id, int mosque, long fajr, long isha) {
        PrayerTimeModel m = new PrayerTimeModel();
        m.Id = id;
        m.MosqueId = mosque;
        m.Fajr = fajr;
        m.Isha = isha;
        m.Jamaat1 = m.Jamaat2 = m.Jamaat3 = m.Jamaat4 = m.Jamaat5 = 150;
        return m;
    }

    private List<Integer> ids(int mosque) {
        return new PrayerTimeDataAccess(app).getByMosqueBetweenTimes(mosque, 100, 200).stream()
                .map(m -> m.Id).sorted().collect(Collectors.toList());
    }

    // Rules: between-times bounds are inclusive and ignore Jamaat; refreshAll replaces the first model's mosque only.
    @Test
    public void prayerTimeStoreRules() {
        PrayerTimeDataAccess store = new PrayerTimeDataAccess(app);
        // Row 1 (Fajr 100) and row 2 (Isha 200) sit on the bounds and are in; rows 3 and 4 (Fajr
        // 99, Isha 201) are out; row 5 belongs to mosque 8.
        store.refreshAll(new ArrayList<>(List.of(time(1, 7, 100, 0), time(2, 7, 0, 200), time(3, 7, 0, 0),
                time(4, 7, 99, 201), time(5, 8, 150, 0))));
        assertEquals(List.of(1, 2), ids(7));
        // The first model belongs to mosque 7, so rows 1 and 2 go, while mosque 8 keeps row 5 and
        // gains row 7.
        store.refreshAll(new ArrayList<>(List.of(time(6, 7, 150, 0), time(7, 8, 150, 0))));
        assertEquals(List.of(6), ids(7));
        assertEquals(List.of(5, 7), ids(8));
    }
}
