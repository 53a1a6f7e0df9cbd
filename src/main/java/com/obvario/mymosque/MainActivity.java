/*
 * Hosts every main screen in R.id.container and does its start-up work on each creation. onCreate
 * registers the user when no UUID is stored, saves the last known location, asks DataPuller for
 * all data, schedules AlarmReceiver through BackgroundPoller, then builds the drawer.
 * setupNavigation produces the drawer labels and selectItem maps a tapped position back to a
 * screen, so both must keep the entries in the same order. Each drawer choice empties the back
 * stack before the new screen replaces the old one.
 */
package com.obvario.mymosque;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvario.mymosque.background.AlarmReceiver;
import com.obvario.mymosque.background.BackgroundPoller;
import com.obvario.mymosque.background.DataPuller;
import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.database.NotificationDataAccess;
import com.obvario.mymosque.database.UUIDDataAccess;
import com.obvario.mymosque.models.MosqueModel;
import com.obvario.mymosque.models.UUIDModel;
import com.obvario.mymosque.parsers.UUIDParser;
import com.obvario.mymosque.requests.UserRequestTasks;
import com.obvario.mymosque.util.SaveSharedPreference;

/**
 * The start: registers the user, saves the device location, starts the background sync and
 * shows the screens in R.id.container, chosen from the navigation drawer.
 */
public class MainActivity extends Activity {

    /**
     * Used by the screens that swap themselves in and out of R.id.container.
     */
    public FragmentManager fragmentManager;
    private DrawerLayout drawerLayout;
    private ListView navigationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before any screen is shown, so showFragment and the screens share the same
        // manager.
        fragmentManager = getFragmentManager();

        // The user registers once; from then on BaseRequestTask sends the stored UUID.
        if (new UUIDDataAccess(this).get() == null) {
            // RegisterRequest stores the UUID only when the reply parses; until then get() stays
            // null and the next onCreate registers again.
            new RegisterRequest(this).register();
        }
        saveLocation();

        new DataPuller(this).pullAllData();
        // Same request code and intent on every start, so the system hands back a matching
        // PendingIntent rather than a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, AlarmReceiver.class), 0);
        new BackgroundPoller(this, pendingIntent).startPoller();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationList = (ListView) findViewById(R.id.navigation_drawer);
        navigationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        // The unread count is read again each time the drawer opens.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                setupNavigation();
            }
        });
        // Called once now so the drawer has entries before it is first opened; onDrawerOpened
        // rebuilds it later with a fresh unread count.
        setupNavigation();

        // When the activity is rebuilt from saved state, the fragment manager restores the screen
        // already in the container, so only a first start adds the mosque list.
        if (savedInstanceState == null) {
            showFragment(MosqueListFragment.newInstance(false));
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Saves the last location any enabled provider knows, for the mosque list's distances.
     */
    private void saveLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers; the first with a non-null last fix
            // is saved and the rest are not asked. With no fix anywhere nothing is written, so any
            // location saved earlier stays.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    SaveSharedPreference.setLocation(this, location.getLatitude(),
                            location.getLongitude());
                    return;
                }
            }
        } catch (SecurityException e) {
            // Location refused: the mosque list comes without distances.
        }
    }

    private void setupNavigation() {
        String notifications = getString(R.string.title_mosque_notifications);
        int numUnread = new NotificationDataAccess(this).getNumUnread();
        // With 3 unread the entry reads "<title> (3)"; with none the bare title is shown.
        if (numUnread > 0) {
            notifications += " (" + numUnread + ")";
        }
        // The array index is the position selectItem switches on: 0 mosque list, 1 favourites, up
        // to 6 add mosque; index 4 is the notifications entry whose text changes.
        navigationList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new String[]{getString(R.string.title_mosque_list),
                        getString(R.string.title_favourites), getString(R.string.title_my_mosque),
                        getString(R.string.title_prayer_times), notifications,
                        getString(R.string.title_duas), getString(R.string.title_add_mosque)}));
    }

    /**
     * My Mosque and Prayer Times need a chosen mosque; until then they show the mosque list.
     */
    private void selectItem(int position) {
        // Read on every tap, before the switch, even for entries that do not use it.
        MosqueModel myMosque = new MosqueDataAccess(this).getMyMosque();
        Fragment fragment;
        switch (position) {
            case 1:
                // Position 1 builds the list with true; position 0 and any unknown position fall
                // to default with false.
                fragment = MosqueListFragment.newInstance(true);
                break;
            case 2:
                fragment = myMosque == null ? MosqueListFragment.newInstance(false)
                        : MosqueFragment.newInstance(myMosque.MosqueId);
                break;
            case 3:
                fragment = myMosque == null ? MosqueListFragment.newInstance(false)
                        : DailyPrayerTimesFragment.newInstance(myMosque.MosqueId);
                break;
            case 4:
                fragment = NotificationListFragment.newInstance();
                break;
            case 5:
                fragment = DuasListFragment.newInstance();
                break;
            case 6:
                fragment = AddMosqueFragment.newInstance();
                break;
            default:
                fragment = MosqueListFragment.newInstance(false);
        }
        // Popping with null and INCLUSIVE clears the whole back stack, so after a drawer choice
        // Back does not step through earlier screens.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(fragment);
        drawerLayout.closeDrawer(navigationList);
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds; the transaction is not added to
        // the back stack, so Back cannot undo it.
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Stores the UUID and Salt the server hands a new user.
     */
    private class RegisterRequest extends UserRequestTasks {
        public RegisterRequest(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onPostExecute(String result) {
            // The superclass handler runs first; a null from parseModel, for a reply that does not
            // parse, stores nothing.
            super.onPostExecute(result);
            UUIDModel uuid = UUIDParser.parseModel(result);
            if (uuid != null) {
                new UUIDDataAccess(myCtx).add(uuid);
            }
        }
    }
}
