/*
 * Launches the app and checks what start-up leaves behind: a stored UUID, AppTestBase's location
 * in preferences, a repeating poller alarm aimed at AlarmReceiver, and the mosque list on screen.
 */
package com.obvario.mymosque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;

import com.obvario.mymosque.background.AlarmReceiver;
import com.obvario.mymosque.database.UUIDDataAccess;
import com.obvario.mymosque.util.SaveSharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class StartTest extends AppTestBase {

    @Test
    public void startRegistersSavesLocationAndSetsThePoller() {
        launch();
        // Registration happens during launch, so the UUID exists without a separate register call.
        String uuid = new UUIDDataAccess(app).get().Data;
        assertNotNull(uuid);
        assertEquals(LAT, SaveSharedPreference.getLatitude(app), 1e-9);
        assertEquals(LON, SaveSharedPreference.getLongitude(app), 1e-9);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm();
        // 10 × 60 × 1000 ms is a ten-minute repeat.
        assertEquals(10 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(new ComponentName(app, AlarmReceiver.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
        assertEquals(MosqueListFragment.class, screen().getClass());
    }
}
