package com.obvario.mymosque.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A single shared open helper for every table. Access goes through openDatabase/closeDatabase,
 * which reference-count one writable connection.
 */
public class SQLiteHandler extends SQLiteOpenHelper {

    /**
     * Created once by the first getInstance call, and that first caller's context is the one
     * retained.
     */
    private static SQLiteHandler handler = null;
    private SQLiteDatabase mDatabase;
    /**
     * Counts callers currently holding the database. The connection is closed only when the last
     * of them releases it.
     */
    private AtomicInteger mOpenCounter = new AtomicInteger();

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which runs no statements. Any schema
     * change needs matching statements there.
     */
    private static final int DATABASE_VERSION = 1; // Database version.
    private static final String DATABASE_NAME = "Database"; // Database name.

    public static final String UUID_TABLE_NAME = "UUID";
    /**
     * AUTOINCREMENT assigns Id, so rows are inserted without one.
     */
    private static final String UUID_TABLE_CREATE = "CREATE TABLE UUID (Id INTEGER PRIMARY KEY AUTOINCREMENT, Data TEXT, Salt TEXT);";
    public static final String UUID_ID = "Id";
    public static final String UUID_DATA = "Data";
    public static final String UUID_SALT = "Salt";

    public static final String MOSQUE_TABLE_NAME = "Mosque";
    private static final String MOSQUE_TABLE_CREATE = "CREATE TABLE Mosque (MosqueId INTEGER PRIMARY KEY, Name TEXT, MyMosque INTEGER, Favourite INTEGER, AddressLine1 TEXT, AddressLine2 TEXT, AddressLine3 TEXT, CountryCode TEXT, Postcode TEXT, Lon TEXT, Lat TEXT, Website TEXT, Phone TEXT, HasMosqueOwner INTEGER, AdhanNotificaitonsOn INTEGER);";
    /**
     * The same column name is used by the Mosque, PrayerTime, Question and Notification tables.
     */
    public static final String MOSQUE_ID = "MosqueId";
    public static final String MOSQUE_NAME = "Name";
    public static final String MOSQUE_MY_MOSQUE = "MyMosque";
    public static final String MOSQUE_FAVOURITE = "Favourite";
    public static final String MOSQUE_ADDRESS_1 = "AddressLine1";
    public static final String MOSQUE_ADDRESS_2 = "AddressLine2";
    public static final String MOSQUE_ADDRESS_3 = "AddressLine3";
    public static final String MOSQUE_COUNTRY_CODE = "CountryCode";
    public static final String MOSQUE_POSTCODE = "Postcode";
    public static final String MOSQUE_LON = "Lon";
    public static final String MOSQUE_LAT = "Lat";
    public static final String MOSQUE_WEBSITE = "Website";
    public static final String MOSQUE_PHONE = "Phone";
    public static final String MOSQUE_HAS_OWNER = "HasMosqueOwner";
    /**
     * The value must stay spelled exactly as the column in MOSQUE_TABLE_CREATE, or lookups by this
     * name will not find the column.
     */
    public static final String ADHAN_NOTIFICATIONS_ON = "AdhanNotificaitonsOn";

    public static final String PRAYER_TIME_TABLE_NAME = "PrayerTime";
    private static final String PRAYER_TIME_TABLE_CREATE = "CREATE TABLE PrayerTime (Id INTEGER PRIMARY KEY, MosqueId INTEGER, Sehri NUMERIC, Fajr NUMERIC, Sunrise NUMERIC, Zuhr NUMERIC, Asr NUMERIC, Maghrib NUMERIC, Isha NUMERIC, Jamaat1 NUMERIC, Jamaat2 NUMERIC, Jamaat3 NUMERIC, Jamaat4 NUMERIC, Jamaat5 NUMERIC);";
    public static final String PRAYER_TIME = "PrayerTime";
    public static final String PRAYER_TIME_ID = "Id";
    public static final String PRAYER_TIME_MOSQUE_ID = "MosqueId";
    public static final String PRAYER_TIME_SEHRI = "Sehri";
    public static final String PRAYER_TIME_FAJR = "Fajr";
    public static final String PRAYER_TIME_SUNRISE = "Sunrise";
    public static final String PRAYER_TIME_ZUHR = "Zuhr";
    public static final String PRAYER_TIME_ASR = "Asr";
    public static final String PRAYER_TIME_MAGHRIB = "Maghrib";
    public static final String PRAYER_TIME_ISHA = "Isha";
    public static final String PRAYER_TIME_JAMAAT_1 = "Jamaat1";
    public static final String PRAYER_TIME_JAMAAT_2 = "Jamaat2";
    public static final String PRAYER_TIME_JAMAAT_3 = "Jamaat3";
    public static final String PRAYER_TIME_JAMAAT_4 = "Jamaat4";
    public static final String PRAYER_TIME_JAMAAT_5 = "Jamaat5";

    public static final String QUESTION_TABLE_NAME = "Question";
    /**
     * QuestionId is supplied by the caller, not generated. Created and LastModified hold longs in
     * NUMERIC columns.
     */
    private static final String QUESTION_TABLE_CREATE = "CREATE TABLE Question (QuestionId INTEGER PRIMARY KEY, MosqueId INTEGER, Question TEXT, Answer TEXT, Created NUMERIC, LastModified NUMERIC, Read INTEGER);";
    public static final String QUESTION_ID = "QuestionId";
    public static final String QUESTION = "Question";
    public static final String ANSWER = "Answer";
    /**
     * CREATED and READ also name columns of the Notification table.
     */
    public static final String CREATED = "Created";
    public static final String LAST_MODIFIED = "LastModified";
    public static final String READ = "Read";

    public static final String NOTIFICATION_TABLE_NAME = "Notification";
    private static final String NOTIFICATION_TABLE_CREATE = "CREATE TABLE Notification (NotificationId INTEGER PRIMARY KEY, GlobalNotificationId INTEGER, MosqueNotificationId INTEGER, MosqueId INTEGER, YoutubeId TEXT, Url TEXT, Message TEXT, Image BLOB, Created NUMERIC, Read INTEGER, HasImage INTEGER);";
    public static final String NOTIFICATION_ID = "NotificationId";
    public static final String GLOBAL_NOTIFICATION_ID = "GlobalNotificationId";
    public static final String MOSQUE_NOTIFICATION_ID = "MosqueNotificationId";
    public static final String MESSAGE = "Message";
    public static final String IMAGE = "Image";
    public static final String YOUTUBE_ID = "YoutubeId";
    public static final String URL = "Url";
    public static final String HAS_IMAGE = "HasImage";

    public static final String PRAYER_NOTIFICATIONS_TABLE_NAME = "PrayerNotification";
    /**
     * This table has no primary key, so duplicate rows are possible.
     */
    private static final String PRAYER_NOTIFICATIONS_TABLE_CREATE = "CREATE TABLE PrayerNotification (PrayerTime NUMERIC, Message TEXT);";

    /**
     * Create a new SQL handler
     * @param context The current application context in which this class is used
     */
    public SQLiteHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Get the singleton instance for this class
     * @param context The current application context in which this class is used
     * @return The singleton instance for this class
     */
    public static synchronized SQLiteHandler getInstance(Context context) {
        // Synchronized so that concurrent first calls cannot create two helpers with separate
        // counters.
        if (handler == null) {
            handler = new SQLiteHandler(context);
        }
        return handler;
    }

    /**
     * Create all the database tables, called when the database is first created
     * @param db The database object in which to store the tables
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist.
        db.execSQL(UUID_TABLE_CREATE);
        db.execSQL(MOSQUE_TABLE_CREATE);
        db.execSQL(PRAYER_TIME_TABLE_CREATE);
        db.execSQL(QUESTION_TABLE_CREATE);
        db.execSQL(NOTIFICATION_TABLE_CREATE);
        db.execSQL(PRAYER_NOTIFICATIONS_TABLE_CREATE);
    }

    /**
     * Called when the database is updated to a newer version
     * @param db The database that needs to be updated
     * @param oldVersion The old version of the database
     * @param newVersion The new version of the database
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Open the database so that it can be read/written
     * @return The readable/writable database object
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first holder opens the connection; later holders share the same object. Each
        // openDatabase must be paired with exactly one closeDatabase. An unmatched close takes the
        // count below zero, after which the next open would not reach 1 and would not reopen.
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDatabase = getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * Close the database when it is no longer in use
     */
    public synchronized void closeDatabase() {
        // The connection closes only when the count returns to 0. For example, two opens followed
        // by one close leaves it open.
        if(mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            mDatabase.close();

        }
    }
}
