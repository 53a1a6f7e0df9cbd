/*
 * Exercises Ask the Imam questions and notifications through the UI, checking both the local
 * stores and what the server returns for this user. openAskImam reaches the question list through
 * a mosque set as own; rows and swipeDelete lay out the current list fragment before reading or
 * swiping its children; drawerEntry reads the notifications label with its unread count; get asks
 * the server directly with the stored UUID. Server-side deletes are checked with waitFor because
 * they finish after the local row is already gone.
 */
package com.obvario.mymosque;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvario.mymosque.database.NotificationDataAccess;
import com.obvario.mymosque.database.QuestionDataAccess;
import com.obvario.mymosque.database.UUIDDataAccess;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessagesTest extends AppTestBase {
    /**
     * Question and notification texts the tests type in or expect to receive for mosque 1 and the
     * notification list.
     */
    static final String PARKING = "Is there parking for Friday prayer?", ASK = "Is there a women's section?",
            WINTER = "Winter prayer timetables are now available for all mosques.",
            ZAKAT = "Read our short guide to calculating zakat.";

    // Job 11: Ask the Imam lists the questions, sends a typed one and swipe-deletes one.
    @Test
    public void askImamListsSendsAndDeletes() {
        openAskImam(1);
        assertEquals(List.of(PARKING), rows(R.id.question));
        EditText box = activity.findViewById(R.id.ask_imam_message);
        box.setText(ASK);
        click(R.id.question_send_button);
        waitFor(() -> rows(R.id.question).size() == 2);
        // The order of the two questions isn't fixed, so they are compared as a set.
        assertEquals(Set.of(PARKING, ASK), new HashSet<>(rows(R.id.question)));
        // A successful send clears the input box.
        assertEquals("", box.getText().toString());
        assertTrue(get("questions/mosque/1").contains(ASK));
        // The row is found by its text for the same reason; deleting it also removes question 1
        // from the store at once.
        swipeDelete(rows(R.id.question).indexOf(PARKING));
        assertEquals(List.of(ASK), rows(R.id.question));
        assertNull(new QuestionDataAccess(app).get(1));
        waitFor(() -> !get("questions/mosque/1").contains(PARKING));
    }

    // Job 11 rules: a blank question is never sent; a failed send shows the failure dialog and keeps the text.
    @Test
    public void askImamSkipsBlankAndReportsFailure() throws Exception {
        openAskImam(1);
        // With the server stopped, any send that is really attempted must fail and show the
        // failure dialog.
        server.stop();
        EditText box = activity.findViewById(R.id.ask_imam_message);
        box.setText("  ");
        click(R.id.question_send_button);
        // All queued requests finish and the main looper is drained before counting, so a zero
        // count means the blank text produced no failure.
        awaitQueuedRequests();
        shadowOf(getMainLooper()).idle();
        String failure = app.getString(R.string.ask_imam_failure);
        assertEquals(0, failures(failure));
        box.setText(ASK);
        click(R.id.question_send_button);
        // failures counts every dialog shown during the test, so exactly one proves the second
        // send failed once and the blank one not at all.
        waitFor(() -> failures(failure) == 1);
        assertEquals(ASK, box.getText().toString());
    }

    // Job 11 rule: Ask the Imam left before its replies arrive; they are still sent and stored.
    @Test
    public void askImamLeftBeforeItsReplies() {
        openAskImam(1);
        // AsyncTask work goes to a paused executor, so requests stay queued while the screen is
        // left.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        ((EditText) activity.findViewById(R.id.ask_imam_message)).setText(ASK);
        click(R.id.question_send_button);
        leaveBeforeReplies(requests);
        // After leaving the question list the mosque screen is shown again; Ask the Imam is opened
        // a second time so its load is also left unfinished.
        click(R.id.button_mosque_ask_imam);
        leaveBeforeReplies(requests);
        assertTrue(screen() instanceof MosqueFragment);
        // Both the sent question and the existing one end up stored even though their screens were
        // gone.
        assertEquals(2, new QuestionDataAccess(app).getAllByMosqueId(1).size());
    }

    // Job 11 rule: an own mosque without an owner offers no Ask the Imam.
    @Test
    public void askImamNeedsAnOwner() {
        // For mosque 2 the Ask button stays hidden after setting it as own, so openAskImam returns
        // early and no question list opens.
        openAskImam(2);
        assertEquals(View.GONE, activity.findViewById(R.id.button_mosque_ask_imam).getVisibility());
    }

    // Job 12: the list shows the stored notifications, the drawer counts unread ones, swipe delete removes one.
    @Test
    public void notificationsListCountAndSwipeDelete() {
        NotificationDataAccess store = launchWithNotifications();
        // The drawer shows the unread count in parentheses; both stored notifications start
        // unread.
        assertEquals("Notifications (2)", drawerEntry());
        navigate(4);
        // ZAKAT comes first; it is stored as id 2, which is why deleting row 0 empties
        // store.get(2).
        assertEquals(List.of(ZAKAT, WINTER), rows(R.id.notification_message));
        swipeDelete(0);
        assertEquals(List.of(WINTER), rows(R.id.notification_message));
        assertNull(store.get(2));
        assertEquals("Notifications (1)", drawerEntry());
        waitFor(() -> !get("notifications").contains(ZAKAT));
    }

    // Job 13: opening marks read (and the drawer count drops), the link opens the web view, delete returns to the list.
    @Test
    public void notificationReadLinkAndDelete() {
        NotificationDataAccess store = launchWithNotifications();
        navigate(4);
        // Row 1 is WINTER, id 1; opening it marks it read and, having no link, hides the link
        // view.
        openRow(1);
        assertEquals(WINTER, text(R.id.notification_message));
        assertTrue(store.get(1).Read);
        assertEquals(View.GONE, activity.findViewById(R.id.notification_url).getVisibility());
        assertEquals("Notifications (1)", drawerEntry());
        navigate(4);
        openRow(0);
        click(R.id.notification_url);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.org/zakat-guide", web.getStringExtra("url"));
        click(R.id.delete_notification);
        waitFor(() -> screen() instanceof NotificationListFragment);
        assertEquals(List.of(WINTER), rows(R.id.notification_message));
        assertNull(store.get(2));
        // Deleting the unread ZAKAT leaves only the read WINTER, so the count reaches zero and the
        // label loses its parentheses.
        assertEquals("Notifications", drawerEntry());
        // Back has nothing left to return to.
        assertFalse(activity.fragmentManager.popBackStackImmediate());
    }

    // Job 13: sharing an image notification sends its stored image as the stream.
    @Test
    public void shareSendsTheStoredImage() throws Exception {
        NotificationDataAccess store = launchWithNotifications();
        navigate(4);
        openRow(1);
        // The image is stored by a background download, so it is awaited before being decoded.
        waitFor(() -> store.getImage(1) != null);
        byte[] image = store.getImage(1);
        Bitmap stored = BitmapFactory.decodeByteArray(image, 0, image.length);
        click(R.id.share_notification);
        // Sharing goes through a chooser, whose EXTRA_INTENT carries the real send intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            // Width and height are compared rather than bytes, which holds even if the shared file
            // is a re-encoded copy.
            assertEquals(stored.getWidth(), shared.getWidth());
            assertEquals(stored.getHeight(), shared.getHeight());
        }
    }

    // Rule: the notification and Ask the Imam screens come back whole after the app is restored.
    @Test
    public void messageScreensComeBackAfterRestore() throws Exception {
        launchWithNotifications();
        navigate(4);
        // Each restore is checked on the screen then showing: the list, the opened notification,
        // then the question list.
        restore();
        assertEquals(List.of(ZAKAT, WINTER), rows(R.id.notification_message));
        openRow(1);
        restore();
        assertEquals(WINTER, text(R.id.notification_message));
        navigate(0);
        openAskImam(1);
        restore();
        assertEquals(List.of(PARKING), rows(R.id.question));
    }

    /**
     * Launch syncs notifications from the server; the store is awaited until both have arrived, so
     * callers start with two unread rows.
     */
    private NotificationDataAccess launchWithNotifications() {
        launch();
        NotificationDataAccess store = new NotificationDataAccess(app);
        waitFor(() -> store.getAll().size() == 2);
        return store;
    }

    /** Opens the mosque and sets it as own mosque; opens Ask the Imam if offered. */
    private void openAskImam(int mosqueId) {
        // The Ask button must be hidden before the mosque is own; afterwards the method waits for
        // the list holding exactly one question, so callers can only use a mosque with one.
        openMosque(mosqueId);
        View ask = activity.findViewById(R.id.button_mosque_ask_imam);
        assertEquals(View.GONE, ask.getVisibility());
        setAsMyMosque();
        if (ask.getVisibility() != View.VISIBLE) return;
        click(R.id.button_mosque_ask_imam);
        waitFor(() -> screen() instanceof QuestionListFragment && rows(R.id.question).size() == 1);
    }

    private void openRow(int position) {
        ListView list = ((ListFragment) screen()).getListView();
        // The adapter's id for the position is passed, so the click handler sees the same id a
        // real tap would.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        waitFor(() -> screen() instanceof NotificationFragment);
    }

    private String drawerEntry() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is closed and reopened without animation, then position 4, the notifications
        // entry, is read as its string label.
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        return ((ListView) activity.findViewById(R.id.navigation_drawer)).getItemAtPosition(4).toString();
    }

    private ListView laidOutList() {
        ListView list = ((ListFragment) screen()).getListView();
        // ListView children exist only after layout, so the list is forced through measure and
        // layout at 320 by 1000 pixels; rows beyond 1000 pixels are not created and are not seen
        // by callers.
        list.forceLayout();
        list.measure(makeMeasureSpec(320, EXACTLY), makeMeasureSpec(1000, EXACTLY));
        list.layout(0, 0, 320, 1000);
        return list;
    }

    /**
     * Reads the TextView with the given id from each laid-out child, top to bottom.
     */
    private List<String> rows(int id) {
        ListView list = laidOutList();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private void swipeDelete(int i) {
        ListView list = laidOutList();
        View row = list.getChildAt(i);
        // The touch goes at the row's vertical centre so the list routes it to row i.
        float y = row.getTop() + row.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP})
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == 0 ? 300 : 100, y, 0));
        ArrayList<View> out = new ArrayList<>();
        // The revealed menu item is found by its content description, and the looper is drained
        // afterwards so the delete's UI updates run before the caller checks.
        list.findViewsWithText(out, "swipe_menu_item_0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(out.get(0).performClick());
        shadowOf(getMainLooper()).idle();
    }

    private long failures(String message) {
        // Counts shown AlertDialogs whose message equals the given text; other dialogs and
        // messages are ignored.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog
                && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage()))).count();
    }

    /** What the server answers this user for a GET. */
    private String get(String path) {
        try {
            // The URL is the app's base URL resource plus the path, and the UUID header makes the
            // server answer for the registered user.
            HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.url_base) + path).openConnection();
            c.setRequestProperty("UUID", new UUIDDataAccess(app).get().Data);
            return new String(c.getInputStream().readAllBytes(), "UTF-8");
        } catch (Exception e) {
            // Any network or read failure fails the test, including when called inside waitFor.
            throw new AssertionError(e);
        }
    }
}
