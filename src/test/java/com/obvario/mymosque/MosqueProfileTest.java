/*
 * Drives the mosque profile screen: its details, sponsor and website links, setting and unsetting
 * the own mosque, adding and removing a favourite, and leaving before replies arrive. A fresh
 * store object is made for every check so each one reads the current stored rows.
 */
package com.obvario.mymosque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.obvario.mymosque.database.MosqueDataAccess;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MosqueProfileTest extends AppTestBase {

    private MosqueDataAccess mosques() {
        return new MosqueDataAccess(app);
    }

    private Button button(int id) {
        return activity.findViewById(id);
    }

    // Job: a mosque opens from the list with its details and sponsor; its links open in the web view.
    @Test
    public void profileShowsDetailsSponsorAndWebsite() {
        openMosque(4);
        assertEquals("Leicester Islamic Centre", text(R.id.mosque_name));
        assertEquals("88 Belgrave Gate", text(R.id.address_1));
        assertEquals("LE1 3GQ", text(R.id.address_4));
        assertEquals("441164960211", text(R.id.mosque_phone));
        View sponsor = activity.findViewById(R.id.mosque_sponsor_image);
        // The sponsor image gets its click listener only after the sponsor reply arrives, so the
        // test waits for it before clicking.
        waitFor(sponsor::hasOnClickListeners);
        sponsor.performClick();
        assertEquals("http://belgravehalalfoods.example.com",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        click(R.id.mosque_website);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // WebViewActivity is built from the captured intent to check which URL its web view loads.
        WebView webView = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get()
                .findViewById(R.id.webview);
        assertEquals("http://leicesterislamiccentre.example.org", shadowOf(webView).getLastLoadedUrl());
    }

    // Job: set as my mosque and unset again; the buttons and the stored own mosque follow.
    @Test
    public void setAndUnsetAsMyMosque() {
        openMosque(1);
        assertEquals(View.GONE, activity.findViewById(R.id.button_mosque_ask_imam).getVisibility());
        setAsMyMosque();
        assertEquals(1, mosques().getMyMosque().MosqueId);
        assertEquals("Unset as my mosque", button(R.id.button_mosque_set_as_mosque).getText().toString());
        // While a mosque is own the favourite button is hidden.
        assertEquals(View.GONE, button(R.id.button_mosque_favourite).getVisibility());
        assertEquals(View.VISIBLE, button(R.id.button_mosque_ask_imam).getVisibility());

        click(R.id.button_mosque_set_as_mosque);
        waitFor(() -> mosques().getMyMosque() == null);
        // Unsetting keeps row 1 stored as a favourite, so the favourite button reappears as
        // Remove.
        assertTrue(mosques().get(1).Favourite);
        assertEquals("Set as my mosque", button(R.id.button_mosque_set_as_mosque).getText().toString());
        assertEquals("Remove from favourites", button(R.id.button_mosque_favourite).getText().toString());
    }

    // Job: add to favourites and remove again; the stored favourite and the button follow.
    @Test
    public void addAndRemoveFavourite() {
        openMosque(2);
        click(R.id.button_mosque_favourite);
        // Adding a favourite stores the row, which is awaited because the store write happens
        // after the click.
        waitFor(() -> mosques().get(2) != null);
        assertTrue(mosques().get(2).Favourite);
        assertEquals("Remove from favourites", button(R.id.button_mosque_favourite).getText().toString());
        // The server still counts it a favourite when the stored row is gone, as after a reinstall.
        mosques().delete(2);
        activity.fragmentManager.popBackStackImmediate();
        openMosque(2);
        // The reopened profile stores the row again, as a favourite, from the server's reply.
        waitFor(() -> mosques().get(2) != null);
        assertTrue(mosques().get(2).Favourite);
        click(R.id.button_mosque_favourite);
        // Removing the favourite deletes the row, since the mosque is not the own mosque.
        waitFor(() -> mosques().get(2) == null);
        assertEquals("Add to favourites", button(R.id.button_mosque_favourite).getText().toString());
        assertNull(mosques().getMyMosque());
    }

    // Rule: a profile left before its mosque and sponsor replies arrive doesn't stop the app.
    @Test
    public void profileLeftBeforeItsReplies() {
        launch();
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        // The tap shows the profile at once, while its mosque and sponsor requests stay queued in
        // the paused executor.
        tapMosque(4);
        assertTrue(screen() instanceof MosqueFragment);
        leaveBeforeReplies(requests);
        assertTrue(screen() instanceof MosqueListFragment);
    }
}
