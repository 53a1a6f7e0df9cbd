/*
 * Checks the mosque list screens: the nearby list loaded from the server, searching, the
 * favourites list built from stored rows, and which screen the My Mosque and Prayer Times entries
 * open. adapter and names read the current MosqueListFragment's own adapter, which holds only
 * mosques, while the ListView's adapter also has the search header at position 0.
 */
package com.obvario.mymosque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvario.mymosque.database.MosqueDataAccess;
import com.obvario.mymosque.models.MosqueModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MosqueListTest extends AppTestBase {

    /**
     * Casts the current screen, so callers must first make sure a MosqueListFragment is showing,
     * as the favourites wait does.
     */
    private ListAdapter adapter() {
        return ((MosqueListFragment) screen()).getListAdapter();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter().getCount(); i++)
            names.add(((MosqueModel) adapter().getItem(i)).Name);
        return names;
    }

    // Job: the list fills from the server, nearest to the device first, with the distance shown;
    // the search header can't be selected.
    @Test
    public void nearbyMosquesComeNearestFirstWithDistances() {
        launch();
        // The fragment adapter holds exactly the six mosques, with no header row.
        waitFor(() -> adapter().getCount() == 6);
        assertEquals(Arrays.asList("Central Mosque", "Masjid Al-Noor", "Jamia Masjid Bilal",
                "Savile Town Mosque", "Leicester Islamic Centre", "Masjid Ar-Rahma"), names());
        // A row view is built for position 0 to read the distance shown for the nearest mosque,
        // 0.6.
        TextView distance = adapter().getView(0, null, activity.findViewById(android.R.id.list))
                .findViewById(R.id.distance);
        assertEquals("0.6", distance.getText().toString());
        assertEquals(getTitle(), "Mosques");
        assertFalse(((ListView) activity.findViewById(android.R.id.list)).getAdapter().isEnabled(0));
    }

    private String getTitle() {
        return activity.getActionBar().getTitle().toString();
    }

    // Job: search by the button and by the keyboard's Done; empty text brings the whole list back.
    @Test
    public void searchFiltersTheListAndEmptyTextReloadsIt() {
        launch();
        waitFor(() -> adapter().getCount() == 6);
        EditText search = activity.findViewById(R.id.mosque_list_search_text);
        search.setText("bradford");
        click(R.id.mosque_list_search);
        // The three expected names are the mosques the server returns for this search.
        waitFor(() -> names().equals(Arrays.asList("Central Mosque", "Masjid Al-Noor",
                "Jamia Masjid Bilal")));
        search.setText("Leeds Road");
        // The keyboard's Done action runs the same search as the button.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> names().equals(Arrays.asList("Masjid Al-Noor")));
        search.setText("");
        click(R.id.mosque_list_search);
        // Empty search text brings back the full list of six.
        waitFor(() -> adapter().getCount() == 6);
    }

    // Job: the favourites screen lists what is stored as favourite or as the own mosque.
    @Test
    public void favouritesListsStoredFavouritesAndOwnMosque() throws Exception {
        MosqueDataAccess mosques = new MosqueDataAccess(app);
        launch();
        // Rows are stored after launch so the favourites screen reads them fresh; mosque 6 is own
        // only, yet it is listed too.
        mosques.add(mosque(2, "Masjid Al-Noor", false, true));
        mosques.add(mosque(6, "Savile Town Mosque", true, false));
        navigate(1);
        waitFor(() -> screen() instanceof MosqueListFragment && adapter() != null
                && adapter().getCount() == 2);
        assertEquals(Arrays.asList("Masjid Al-Noor", "Savile Town Mosque"), names());
        assertEquals("Favourites", getTitle());
        // After restore the screen keeps its favourites mode and title.
        restore();
        assertEquals("Favourites", getTitle());
        assertEquals(Arrays.asList("Masjid Al-Noor", "Savile Town Mosque"), names());
    }

    // Rule: My Mosque and Prayer Times open the mosque list until an own mosque is stored.
    @Test
    public void myMosqueEntriesFollowTheStoredOwnMosque() {
        launch();
        navigate(2);
        // Entry 2 opens the full mosque list, not the favourites one, while no own mosque is
        // stored.
        waitFor(() -> screen() instanceof MosqueListFragment && !((MosqueListFragment) screen()).favourites);
        navigate(3);
        waitFor(() -> screen() instanceof MosqueListFragment);
        // Once an own mosque is stored, entry 3 shows its daily prayer times with the fajr time
        // filled and entry 2 opens its profile.
        new MosqueDataAccess(app).add(mosque(6, "Savile Town Mosque", true, false));
        navigate(3);
        waitFor(() -> screen() instanceof DailyPrayerTimesFragment && !text(R.id.fajr).isEmpty());
        navigate(2);
        waitFor(() -> screen() instanceof MosqueFragment && text(R.id.mosque_name).equals("Savile Town Mosque"));
    }
}
