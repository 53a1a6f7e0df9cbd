/*
 * Gives the app tests one lifecycle: before each test the static database helper is reset, a
 * MosqueServer is started from the data file on the port taken from url_base, and GPS gets a
 * granted permission and a fixed last fix. Tests then launch MainActivity, drive it with navigate,
 * tapMosque, click and restore, and poll with waitFor, which runs the main looper where replies
 * arrive. After each test awaitQueuedRequests drains the request executor before the server stops.
 */
package com.obvario.mymosque;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.database.SQLiteHandler;
import com.obvario.mymosque.database.UUIDDataAccess;
import com.obvario.mymosque.models.MosqueModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.MosqueServer;

/**
 * Each test gets the stand-in server, fresh, on the port that url_base names, and a device whose
 * last known location is in Bradford, near the data's first three mosques.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Given to the GPS provider as its last known location, so MainActivity.saveLocation stores
     * these coordinates.
     */
    static final double LAT = 53.7950, LON = -1.7600;

    protected Application app;
    protected MosqueServer server;
    protected MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUpDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test has a new data folder, so the shared database helper must start again.
        newProcess();
        // The port comes from the app's own url_base, so the app's requests reach this server with
        // no change to its configuration.
        server = MosqueServer.start(Uri.parse(app.getString(R.string.url_base)).getPort(),
                Paths.get("stubs/server/data.txt"));
        // Granted before launch so that saveLocation's call to getLastKnownLocation does not throw
        // SecurityException.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LON);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // Enabled because saveLocation only asks the providers returned by getProviders(true).
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Requests still queued would run in the next test and open this test's database as the shared
     * one there, so they finish first; their replies are left undelivered.
     */
    @After
    public void stopServer() throws Exception {
        awaitQueuedRequests();
        server.stop();
    }

    /** Waits until every request queued so far has run; their replies wait on the main looper. */
    protected static void awaitQueuedRequests() throws InterruptedException {
        CountDownLatch queued = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in submission order, so this countdown runs only
        // after every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        // Bounded at 10 s, so a request that hangs fails the test instead of blocking it.
        assertTrue("requests still running", queued.await(10, TimeUnit.SECONDS));
    }

    /**
     * Starts the app as its launcher does and waits until the server has registered the user.
     */
    protected MainActivity launch() {
        // setup() drives the activity through create, start and resume; onCreate queues the
        // registration request there, which is why launch waits below.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The UUID appears only after RegisterRequest's reply runs on the main looper, which
        // waitFor keeps idling.
        waitFor(() -> new UUIDDataAccess(app).get() != null);
        return activity;
    }

    /** Static state, the shared database helper, goes as with a new process. */
    private static void newProcess() throws Exception {
        // Reflection reaches the private static field "handler"; setting it to null drops the
        // helper opened on the previous test's data folder.
        Field handler = SQLiteHandler.class.getDeclaredField("handler");
        handler.setAccessible(true);
        handler.set(null, null);
    }

    /**
     * Rebuilds the activity and its screens from their saved state, as Android does after a
     * rotation or when the user comes back to an app whose process it ended.
     */
    protected void restore() throws Exception {
        // Cleared before recreate, so the rebuilt screens open the database as a fresh process
        // would.
        newProcess();
        controller.recreate();
        activity = controller.get();
        // Idling runs the restored screens' pending main-thread work before the test inspects
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where replies arrive, until the condition holds; 10 s at most.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass runs everything queued on the main looper, then checks; the 10 ms sleep
            // between passes gives worker threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            // Checked after the condition, so a condition that becomes true on the last pass still
            // passes.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Picks an entry of the navigation drawer: 0 Mosques, 1 Favourites, 2 My Mosque,
     * 3 Prayer Times, 4 Notifications, 5 Duas, 6 Add Mosque.
     */
    protected void navigate(int position) {
        ListView navigation = activity.findViewById(R.id.navigation_drawer);
        // The id argument repeats the position, matching what ArrayAdapter reports as item ids.
        navigation.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens a mosque's profile from the nearby list (launching the app first if need be).
     */
    protected void openMosque(int id) {
        tapMosque(id);
        waitFor(() -> screen() instanceof MosqueFragment && text(R.id.mosque_name).length() > 0);
    }

    /**
     * Taps a mosque in the nearby list (launching the app first if need be); its profile shows
     * before its replies arrive.
     */
    protected void tapMosque(int id) {
        if (activity == null)
            launch();
        ListView list = activity.findViewById(android.R.id.list);
        // Polls until the adapter holds more than six rows, so the search below runs on a filled
        // list.
        waitFor(() -> list.getAdapter().getCount() > 6);
        // The search starts at position 1, so the row at position 0 is never matched.
        int position = 1;
        while (list.getAdapter().getItemId(position) != id)
            position++;
        // The mosque id goes as the click's id, which the list's click handler receives.
        list.performItemClick(null, position, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes back as Back does (Robolectric's onBackPressed only finishes), then lets the requests
     * held by a paused executor reach the screen left.
     */
    protected void leaveBeforeReplies(PausedExecutorService requests) {
        // popBackStackImmediate pops at once, so the screen has already left before the held
        // requests run.
        activity.fragmentManager.popBackStackImmediate();
        // runAll executes every request the paused executor held; the idle that follows delivers
        // their replies.
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the open profile's "Set as my mosque" and waits until the own mosque is stored.
     */
    protected void setAsMyMosque() {
        click(R.id.button_mosque_set_as_mosque);
        waitFor(() -> new MosqueDataAccess(app).getMyMosque() != null);
    }

    /**
     * Only id, name and the two flags are set; every other field keeps its Java default.
     */
    static MosqueModel mosque(int id, String name, boolean myMosque, boolean favourite) {
        MosqueModel mosque = new MosqueModel();
        mosque.MosqueId = id;
        mosque.Name = name;
        mosque.MyMosque = myMosque;
        mosque.Favourite = favourite;
        return mosque;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T screen() {
        // Unchecked cast: asking for the wrong type fails with ClassCastException where the result
        // is assigned.
        return (T) activity.fragmentManager.findFragmentById(R.id.container);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        View view = activity.findViewById(id);
        // performClick returns true only when a click listener is attached, so a view without a
        // handler fails the test.
        assertTrue(view.performClick());
        // Idling afterwards runs whatever the click posted before the test looks at the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
