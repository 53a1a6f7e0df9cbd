/*
 * Checks the JSON parsers and DateHandler against small fixtures. The fixtures are written with
 * single quotes, which j turns into JSON. A fixture is made bad by one text replacement, and LISTS
 * holds the list parsers in the order of the good and bad arrays, so one loop covers them all.
 * Date texts are expected in the default zone and built from local Calendar and HijrahDate values.
 */
package com.obvario.mymosque;

import static java.time.temporal.ChronoField.*;
import static org.junit.Assert.*;

import com.obvario.mymosque.models.*;
import com.obvario.mymosque.parsers.*;
import com.obvario.mymosque.util.DateHandler;

import java.time.chrono.HijrahDate;
import java.util.*;
import java.util.function.Function;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParserRulesTest {
    /**
     * Phone and Website are the text "null", which the parser maps to null; Subscribed is the only
     * false value, and a later blanket replace flips it.
     */
    static final String MOSQUE = j("{'Id':7,'Name':'N','AddressLine1':'a1','AddressLine2':'a2','AddressLine3':'a3',"
            + "'CountryCode':'GB','Postcode':'P','Latitude':53.5,'Longitude':-1.5,'Phone':'null','Website':'null',"
            + "'MyMosque':true,'Subscribed':false,'Distance':2.5,'HasMosqueOwner':true}");
    /**
     * The spaces in the URL are kept; only a null, missing or blank URL becomes null.
     */
    static final String SPONSOR = j("{'SponsorId':3,'MosqueId':4,'SponsorName':'S','SponsorUrl':' http://s '}");
    /**
     * The blank YoutubeId and the null Url both become null, and Created "/Date(1000)/" becomes
     * 1000.
     */
    static final String NOTE = j("{'Id':9,'GlobalNotificationId':null,'MosqueNotificationId':2,'MosqueId':4,"
            + "'Url':null,'YoutubeId':' ','Message':'m','Created':'/Date(1000)/','HasImage':true}");
    /**
     * The empty Answer reads as null and the null LastModified reads as 0.
     */
    static final String QUESTION = j("{'Id':5,'MosqueId':1,'Question':'q','Answer':'','Created':'/Date(10)/','LastModified':null}");
    /**
     * Key i gets /Date(i+1)/, so Sehri is 1 and Jamaat5 is 12.
     */
    static final String[] TIMES = {"Sehri", "Fajr", "Sunrise", "Zhuhr", "Asr", "Maghrib", "Isha",
            "Jamaat1", "Jamaat2", "Jamaat3", "Jamaat4", "Jamaat5"};

    /**
     * Every single quote becomes a double quote, so a fixture can't hold an apostrophe.
     */
    static String j(String s) { return s.replace('\'', '"'); }

    /**
     * "Zhuhr" is the key the parser reads; any other key, such as "Zuhr", leaves that required
     * field missing.
     */
    static String times(String zuhrKey) throws JSONException {
        JSONObject o = new JSONObject().put("Id", 1).put("MosqueId", 4);
        for (int i = 0; i < TIMES.length; i++)
            o.put(TIMES[i].equals("Zhuhr") ? zuhrKey : TIMES[i], "/Date(" + (i + 1) + ")/");
        return o.toString();
    }

    /**
     * Same order as the good and bad arrays in emptyArrayIsEmptyListAndOneBadElementDropsTheList.
     */
    static final List<Function<String, Object>> LISTS = List.of(MosqueParser::parseList, MosqueSponsorParser::parseList,
            NotificationParser::parseList, PrayerTimeParser::parseList, QuestionParser::parseList);

    // Every parser: null, empty or malformed input gives null (false for the Ramadhan flag); a prayer
    // screen keeps its list on a reply that is not a list.
    @Test
    public void badInputGivesNullForEveryParser() {
        // RamadhanParser gives a boolean rather than null, so it is checked apart inside the loop.
        List<Function<String, Object>> all = new ArrayList<>(LISTS);
        all.addAll(List.of(MosqueParser::parseModel, MosqueSponsorParser::parseModel, NotificationParser::parseModel,
                PrayerTimeParser::parseModel, QuestionParser::parseModel, UUIDParser::parseModel));
        for (String bad : new String[]{null, "", "{", "x", j("{'a':1")})
            for (Function<String, Object> parse : all) {
                assertNull(bad, parse.apply(bad));
                assertFalse(RamadhanParser.parseModel(bad));
            }
        // A missing isRam key gives false, not an error.
        assertTrue(RamadhanParser.parseModel(j("{'isRam':true}")));
        assertFalse(RamadhanParser.parseModel("{}"));
        // Without Salt the whole UUID model is null.
        assertNull(UUIDParser.parseModel(j("{'UUID':'u'}")));
        UUIDModel uuid = UUIDParser.parseModel(j("{'UUID':'u','Salt':'s'}"));
        assertEquals("u", uuid.Data);
        assertEquals("s", uuid.Salt);
        ArrayList<PrayerTimeModel> shown = new ArrayList<>();
        DailyPrayerTimesFragment screen = DailyPrayerTimesFragment.newInstance(4, shown);
        // An object where a list is expected fails to parse, and the screen must keep the very
        // list it was created with.
        screen.new PrayerTimeRequest(RuntimeEnvironment.getApplication()).onPostExecute(j("{'Code':-100}"));
        assertSame(shown, screen.prayerTimes);
    }

    // Lists: an empty array gives an empty list, one bad element (missing key, bad date) drops it all.
    @Test
    public void emptyArrayIsEmptyListAndOneBadElementDropsTheList() throws Exception {
        String[] good = {MOSQUE, SPONSOR, NOTE, times("Zhuhr"), QUESTION};
        // Index by index, each entry breaks differently: a renamed required key, no keys, a date
        // without /Date()/, the wrong noon key and a non-numeric date.
        String[] bad = {MOSQUE.replace("\"Distance\"", "\"D\""), "{}", NOTE.replace("/Date(1000)/", "1000"),
                times("Zuhr"), QUESTION.replace("/Date(10)/", "/Date(x)/")};
        for (int i = 0; i < good.length; i++) {
            assertEquals(List.of(), LISTS.get(i).apply("[]"));
            // Two good copies give two items, so the null on the next line comes from the bad
            // element alone.
            assertEquals(2, ((List<?>) LISTS.get(i).apply("[" + good[i] + "," + good[i] + "]")).size());
            assertNull(good[i], LISTS.get(i).apply("[" + good[i] + "," + bad[i] + "]"));
        }
    }

    // Field rules: "null" Phone/Website, empty Answer, null LastModified, blank URL/YoutubeId, optional ids, "Zhuhr".
    @Test
    public void parsersMapFieldsAndNullRules() throws Exception {
        MosqueModel m = MosqueParser.parseModel(MOSQUE);
        assertEquals(7, m.MosqueId);
        assertEquals(53.5, m.Lat, 0);
        assertEquals(-1.5, m.Lon, 0);
        assertEquals(2.5, m.Distance, 0);
        assertNull(m.Phone);
        assertNull(m.Website);
        assertTrue(m.MyMosque && !m.Favourite && m.HasMosqueOwner);
        // The blanket replace turns Subscribed true, which maps to Favourite.
        m = MosqueParser.parseList("[" + MOSQUE.replace("\"Phone\":\"null\"", "\"Phone\":\"01\"")
                .replace("\"Website\":\"null\"", "\"Website\":\"w\"").replace("false", "true") + "]").get(0);
        assertEquals("01", m.Phone);
        assertEquals("w", m.Website);
        assertTrue(m.Favourite);

        assertEquals(" http://s ", MosqueSponsorParser.parseModel(SPONSOR).SponsorUrl);
        // JSON null and a whitespace-only string both give null.
        for (String url : new String[]{"null", "\"  \""})
            assertNull(MosqueSponsorParser.parseModel(SPONSOR.replace("\" http://s \"", url)).SponsorUrl);
        assertNull(MosqueSponsorParser.parseModel(j("{'SponsorId':3,'MosqueId':4,'SponsorName':'S'}")).SponsorUrl);

        NotificationModel n = NotificationParser.parseModel(NOTE);
        assertEquals(9, n.NotificationId);
        assertNull(n.GlobalNotificationId);
        assertEquals(Integer.valueOf(2), n.MosqueNotificationId);
        assertEquals(Integer.valueOf(4), n.MosqueId);
        assertNull(n.Url);
        assertNull(n.YouTubeId);
        assertEquals(1000, n.Created);
        assertTrue(n.HasImage && !n.Read);
        // Message is absent, yet the object parses with Message null, so that key is optional.
        n = NotificationParser.parseModel(j("{'Id':1,'GlobalNotificationId':6,'MosqueNotificationId':null,'MosqueId':null,"
                + "'YoutubeId':'yt','Url':'u',"
                + "'Created':'/Date(5)/','HasImage':false}"));
        assertEquals(Integer.valueOf(6), n.GlobalNotificationId);
        assertNull(n.MosqueNotificationId);
        assertNull(n.MosqueId);
        assertNull(n.Message);
        assertEquals("yt", n.YouTubeId);
        assertEquals("u", n.Url);

        List<QuestionModel> qs = QuestionParser.parseList("[" + QUESTION + "," + j("{'Id':6,'MosqueId':1,'Question':'r',"
                + "'Answer':'a','Created':'/Date(10)/','LastModified':'/Date(20)/'}") + "]");
        assertEquals(5, qs.get(0).QuestionId);
        assertNull(qs.get(0).Answer);
        assertEquals(0, qs.get(0).LastModified);
        assertEquals(10, qs.get(0).Created);
        assertEquals("a", qs.get(1).Answer);
        assertEquals(20, qs.get(1).LastModified);
        // Quoting the fixture's only null makes LastModified the text "null", which also reads as
        // 0.
        assertEquals(0, QuestionParser.parseModel(QUESTION.replace("null", "\"null\"")).LastModified);

        PrayerTimeModel p = PrayerTimeParser.parseModel(times("Zhuhr"));
        // The "Zhuhr" value lands in Zuhr, fourth in the order, as 4.
        assertArrayEquals(new long[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, new long[]{p.Sehri, p.Fajr, p.Sunrise,
                p.Zuhr, p.Asr, p.Maghrib, p.Isha, p.Jamaat1, p.Jamaat2, p.Jamaat3, p.Jamaat4, p.Jamaat5});
        assertEquals(4, p.MosqueId);
    }

    // DateHandler.parseJsonDate: plain, zone suffix, negative; anything else throws JSONException.
    @Test
    public void parseJsonDateFormsAndMalformed() throws Exception {
        assertEquals(1765800000000L, DateHandler.parseJsonDate("/Date(1765800000000)/"));
        // The zone suffix is dropped without shifting the value.
        assertEquals(1765800000000L, DateHandler.parseJsonDate("/Date(1765800000000+0100)/"));
        assertEquals(-86400000L, DateHandler.parseJsonDate("/Date(-86400000)/"));
        // A negative number with a minus suffix still parses, and the suffix is dropped.
        assertEquals(-86400000L, DateHandler.parseJsonDate("/Date(-86400000-0500)/"));
        // String.valueOf lets the null case name itself in the failure message.
        for (String bad : new String[]{null, "", "1765800000000", "/Date(12)", "Date(12)/", "/Date()/", "/Date(x)/", "/Date(1.5)/"})
            assertThrows(String.valueOf(bad), JSONException.class, () -> DateHandler.parseJsonDate(bad));
    }

    // DateHandler's screen texts in the default zone, and the Hijri date.
    @Test
    public void dateTextsInDefaultZoneAndIslamicDate() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so t is 17:04:00.000 local time on Thursday 5
        // March 2026.
        c.clear();
        c.set(2026, Calendar.MARCH, 5, 17, 4);
        long t = c.getTimeInMillis();
        assertEquals("17:04", DateHandler.getTimeFromTimeStamp(t));
        // Day and month are zero-padded here, while the full date writes the day as 5.
        assertEquals("05/03/2026", DateHandler.getDateFromTimeStamp(t));
        assertEquals("Thursday 5 March 2026", DateHandler.getFullDateFromTimeStamp(t));
        String[] months = {"Muharram", "Safar", "Rabi al-Awwal", "Rabi al-Thani", "Jumada al-Awwal", "Jumada al-Thani",
                "Rajab", "Shaban", "Ramadhan", "Shawwal", "Dhul Qadah", "Dhul Hijjah"};
        // getIslamicDate takes no argument, so the expected text comes from today's HijrahDate;
        // MONTH_OF_YEAR is 1-based, hence the -1.
        HijrahDate h = HijrahDate.now();
        assertEquals(h.get(DAY_OF_MONTH) + " " + months[h.get(MONTH_OF_YEAR) - 1] + " " + h.get(YEAR),
                DateHandler.getIslamicDate());
    }
}
