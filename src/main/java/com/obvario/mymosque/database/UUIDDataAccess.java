package com.obvario.mymosque.database;

import static com.obvario.mymosque.database.SQLiteHandler.UUID_DATA;
import static com.obvario.mymosque.database.SQLiteHandler.UUID_ID;
import static com.obvario.mymosque.database.SQLiteHandler.UUID_SALT;
import static com.obvario.mymosque.database.SQLiteHandler.UUID_TABLE_NAME;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvario.mymosque.models.UUIDModel;

/**
 * Data access class for retrieving/storing UUID data
 * @see SQLiteHandler
 */
public class UUIDDataAccess {

    /**
     * Create a new UUID data access class, passing in the context in order to have access
     * to the database resource
     * @param context The current application context in which this class is being used
     */
    public UUIDDataAccess(Context context) {
        dbHandler = SQLiteHandler.getInstance(context);
    }

    /**
     * Add a new UUID model to the SQL table, if none is stored yet
     * @param model The UUID model to store
     */
    public void add(UUIDModel model) {
        // The database is opened before calling get, so the count never drops to 0 inside get and
        // the same connection stays usable for the insert.
        SQLiteDatabase db = dbHandler.openDatabase();
        // Only one UUID row is kept. Once a row exists, later calls store nothing and the first
        // Data/Salt pair is kept.
        UUIDModel existingModel = get();
        if (existingModel == null) {
            Log.d("UUIDDataAccess", "Creating UUID");
            ContentValues values = new ContentValues();
            values.put(UUID_DATA, model.Data);
            values.put(UUID_SALT, model.Salt);

            // insert returns -1 on failure instead of throwing, and the result is ignored.
            db.insert(SQLiteHandler.UUID_TABLE_NAME, null, values);
        }

        dbHandler.closeDatabase();
    }

    /**
     * Retrieve the stored UUID model from the database
     * @return A UUID model, if found, or NULL if not found
     */
    public UUIDModel get() {
        UUIDModel model = null;
        SQLiteDatabase db = dbHandler.openDatabase();
        // There is no filter, so the first row returned is used.
        String selectQuery = "SELECT  * FROM " + UUID_TABLE_NAME;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // If we haven't got anything then return null
        if (cursor != null && cursor.moveToFirst()) {
            model = readData(cursor);
            dbHandler.closeDatabase();
        } else {
            dbHandler.closeDatabase();
        }
        cursor.close();

        return model;
    }

    /**
     * Parse a row from the result cursor object to a UUID model object
     * @param cursor The cursor to retrieve data from
     * @return A UUID model object containing the data
     */
    private UUIDModel readData(Cursor cursor) {
        UUIDModel model = new UUIDModel();

        // Id is the AUTOINCREMENT key assigned on insert.
        model.Id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(UUID_ID)));
        model.Data = cursor.getString(cursor.getColumnIndex(UUID_DATA));
        model.Salt = cursor.getString(cursor.getColumnIndex(UUID_SALT));

        return model;
    }

    // SQL handler
    SQLiteHandler dbHandler;
}
