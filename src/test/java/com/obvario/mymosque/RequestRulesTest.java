/*
 * Checks request URLs and the server's replies. url records the URI a call builds without sending
 * anything; answer runs a real task and blocks for its reply.
 */
package com.obvario.mymosque;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.obvario.mymosque.database.UUIDDataAccess;
import com.obvario.mymosque.parsers.*;
import com.obvario.mymosque.requests.*;

import java.util.function.Consumer;

import org.junit.Test;

public class RequestRulesTest extends AppTestBase {

    /**
     * Overriding doInBackground to return null sends nothing; the wait lets the call reach it
     * asynchronously, and the url_base prefix is cut off.
     */
    String url(Consumer<MosqueRequestTasks> call) {
        String[] sent = new String[1];
        call.accept(new MosqueRequestTasks(app) {
            @Override
            protected String doInBackground(String... uri) {
                sent[0] = uri[0];
                return null;
            }
        });
        waitFor(() -> sent[0] != null);
        return sent[0].substring(app.getString(R.string.url_base).length());
    }

    String answer(Consumer<MosqueRequestTasks> call) throws Exception {
        MosqueRequestTasks task = new MosqueRequestTasks(app);
        call.accept(task);
        // Blocks for up to 10 seconds and throws on timeout.
        return task.get(10, SECONDS);
    }

    // Mosque list, search and profile URLs: location only when both coordinates are known; search text encoded.
    @Test
    public void mosqueRequestUrls() {
        // LAT and LON print as 53.795 and -1.76.
        assertEquals("mosques?lat=53.795&lon=-1.76", url(t -> t.getAll(0, LAT, LON)));
        assertEquals("mosques", url(t -> t.getAll(0, null, null)));
        assertEquals("mosques", url(t -> t.getAll(0, LAT, null)));
        // Form-encoded: a space becomes + and & becomes %26, so the text can't split the query.
        assertEquals("mosques/search?search=a+b%26c&lat=53.795&lon=-1.76", url(t -> t.getAllBySearch("a b&c", LAT, LON)));
        assertEquals("mosques/search?search=a+b%26c", url(t -> t.getAllBySearch("a b&c", null, LON)));
        assertEquals("mosque/5", url(t -> t.get(5)));
    }

    // BaseRequestTask: the stored UUID goes out as a header, and a request with a body is a POST.
    @Test
    public void storedUuidIsSentAndBodyMakesPost() throws Exception {
        // Without a stored UUID the server answers Code -100; after registering and storing one,
        // the same call succeeds, so the order of the steps matters.
        assertEquals("{\"Code\":-100}", answer(t -> t.addToFavourites(2)));
        UserRequestTasks register = new UserRequestTasks(app);
        register.register();
        new UUIDDataAccess(app).add(UUIDParser.parseModel(register.get(10, SECONDS)));
        assertEquals("{\"Code\":100}", answer(t -> t.addToFavourites(2)));
        assertEquals(2, MosqueParser.parseList(answer(t -> t.getFavourites(0))).get(0).MosqueId);
        assertEquals("{\"Code\":100}", answer(t -> t.suggestMosque("New Masjid", "Leeds", "")));
    }
}
