/*
 * Checks the local stores directly against the app context from the shared test base: notification
 * and question refresh, own-mosque and favourite rows, the single stored UUID and the
 * reference-counted database handle. Each test builds rows with the two factories here, or with
 * the inherited mosque helper, writes them through a store and reads them back. The assertions
 * therefore pin down what each store keeps from the stored row on refresh and what it takes from
 * the incoming one.
 */
package com.obvario.mymosque;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import com.obvario.mymosque.database.*;
import com.obvario.mymosque.models.*;

import java.util.*;

import org.junit.Test;

public class DataAccessRulesTest extends AppTestBase {

    /**
     * Created is set to id * 100 so a kept value can be told from a sent one: note(1, ...) stores
     * 100, and a refresh carrying 5 must leave 100.
     */
    static NotificationModel note(int id, String message) {
        NotificationModel n = new NotificationModel();
        n.NotificationId = id;
        n.Message = message;
        n.Created = id * 100;
        return n;
    }

    /**
     * Created follows the same id * 100 rule as notes, so question 1 is stored with 100 and a
     * later 7 must not replace it.
     */
    static QuestionModel question(int id, int mosqueId, String text, String answer) {
        QuestionModel q = new QuestionModel();
        q.QuestionId = id;
        q.MosqueId = mosqueId;
        q.Question = text;
        q.Answer = answer;
        q.Created = id * 100;
        return q;
    }

    // Notification refresh: an upsert keeps the local Read flag and Created; unread count follows.
    @Test
    public void notificationUpsertKeepsReadAndCountsUnread() {
        NotificationDataAccess data = new NotificationDataAccess(app);
        data.UpdateData(List.of(note(1, "a"), note(2, "b")));
        assertEquals(2, data.getNumUnread());
        data.setRead(1);
        NotificationModel changed = note(1, "new");
        changed.Created = 5;
        // Row 1 is already read, so after this refresh the unread count of 2 comes from row 2 and
        // the newly added row 3.
        data.UpdateData(List.of(changed, note(2, "b"), note(3, "c")));
        NotificationModel stored = data.get(1);
        assertTrue(stored.Read);
        assertEquals("new", stored.Message);
        assertEquals(100, stored.Created);
        assertEquals(3, data.getAll().size());
        assertEquals(2, data.getNumUnread());
    }

    // Question refresh: keeps Read, Created and Question, takes the new Answer; unread counts only answered ones.
    @Test
    public void questionUpsertKeepsReadCreatedQuestionAndCountsAnsweredUnread() {
        QuestionDataAccess data = new QuestionDataAccess(app);
        // Mosque 1 has one answered and one unanswered question, so its unread count is 1; the
        // null answer on question 2 keeps it out of the count.
        data.UpdateData(List.of(question(1, 1, "q1", "a1"), question(2, 1, "q2", null), question(3, 2, "q3", "a3")));
        assertEquals(1, data.getNumUnreadByMosqueId(1));
        data.setRead(1);
        assertEquals(0, data.getNumUnreadByMosqueId(1));
        QuestionModel changed = question(1, 1, "other", "a1b");
        changed.Created = 7;
        changed.LastModified = 9;
        // Question 3 is absent from this refresh, yet mosque 2 still counts it below, so a refresh
        // adds and updates rows but never removes missing ones.
        data.UpdateData(List.of(changed, question(2, 1, "q2", "a2")));
        QuestionModel stored = data.get(1);
        assertTrue(stored.Read);
        assertEquals("q1", stored.Question);
        assertEquals(100, stored.Created);
        assertEquals("a1b", stored.Answer);
        assertEquals(9, stored.LastModified);
        // Question 1 stays read and question 2 now has an answer, giving 1 for mosque 1; mosque 3
        // has no rows and gives 0.
        assertEquals(1, data.getNumUnreadByMosqueId(1));
        assertEquals(1, data.getNumUnreadByMosqueId(2));
        assertEquals(0, data.getNumUnreadByMosqueId(3));
    }

    // Own mosque: listed with the favourites; unsetting it keeps the row, as a favourite only, if it is also one.
    @Test
    public void deleteMyMosqueKeepsFavouriteAndFavouritesIncludeOwn() {
        MosqueDataAccess data = new MosqueDataAccess(app);
        // The third argument marks the own mosque and the fourth a favourite, as the assertions
        // below bear out.
        data.add(mosque(1, null, true, false));
        data.add(mosque(2, null, false, true));
        data.add(mosque(3, null, false, false));
        Set<Integer> ids = new HashSet<>();
        data.getAllFavourites().forEach(m -> ids.add(m.MosqueId));
        assertEquals(Set.of(1, 2), ids);
        data.deleteMyMosque();
        // Row 1 was the own mosque only, so unsetting it deletes the row outright.
        assertNull(data.get(1));
        assertNotNull(data.get(2));
        assertNotNull(data.get(3));
        // Row 4 is both own and favourite, so unsetting keeps it with MyMosque cleared and the
        // favourites become rows 2 and 4.
        data.add(mosque(4, null, true, true));
        data.deleteMyMosque();
        assertFalse(data.get(4).MyMosque);
        assertNull(data.getMyMosque());
        assertEquals(2, data.getAllFavourites().size());
    }

    // Registration: only the first UUID is stored; the handler reference-counts its one connection.
    @Test
    public void uuidKeepsFirstAndHandlerClosesOnLastClose() {
        UUIDDataAccess uuids = new UUIDDataAccess(app);
        // Two registrations are added in turn; only the first survives, so a second add never
        // overwrites the stored UUID and salt.
        for (String s : new String[]{"first", "second"}) {
            UUIDModel u = new UUIDModel();
            u.Data = s;
            u.Salt = s + "Salt";
            uuids.add(u);
        }
        assertEquals("first", uuids.get().Data);
        assertEquals("firstSalt", uuids.get().Salt);

        // Each openDatabase raises a count and each closeDatabase lowers it; the shared database
        // object is closed only when the count returns to zero.
        SQLiteHandler handler = SQLiteHandler.getInstance(app);
        SQLiteDatabase db = handler.openDatabase();
        assertSame(db, handler.openDatabase());
        handler.closeDatabase();
        assertTrue(db.isOpen());
        // A store read between the two closes leaves the handle open, so the store pairs its own
        // open and close.
        assertEquals("first", uuids.get().Data);
        assertTrue(db.isOpen());
        handler.closeDatabase();
        assertFalse(db.isOpen());
        // Opening after a full close gives an open handle again; the last close brings the count
        // back to zero.
        assertTrue(handler.openDatabase().isOpen());
        handler.closeDatabase();
    }
}
