/*
 * Holds prayer reminder messages in the "PrayerNotification" table, each row a PrayerTime long
 * paired with a Message. Rows can only be added one at a time or cleared all at once; no method
 * here updates or removes a single row. getAll reads the table back with readData, and addValues
 * builds the two columns for add.
 */
package com.obvario.mymosque.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvario.mymosque.models.PrayerNotificationModel;

import java.util.ArrayList;
import java.util.List;

public class PrayerNotificationDataAccess {


        SQLiteHandler dbHandler;


        public PrayerNotificationDataAccess(Context context) {
            this.dbHandler = SQLiteHandler.getInstance(context);
        }

        /**
         * One insert per call, each with its own open and close; insertOrThrow raises an
         * SQLException if SQLite rejects the row.
         */
        public void add(PrayerNotificationModel Notification) {
            SQLiteDatabase db = dbHandler.openDatabase();
            ContentValues values = addValues(Notification, false);
            db.insertOrThrow("PrayerNotification", null, values);
            dbHandler.closeDatabase();
        }

        /**
         * A null where clause deletes every row in the table.
         */
        public void deleteAll() {
            Log.d("PrayerNotificationDataAccess", "Deleting Prayer Notifications");
            SQLiteDatabase db = dbHandler.openDatabase();
            db.delete("PrayerNotification", null, null);
            dbHandler.closeDatabase();
        }

        /**
         * Has no ORDER BY, so rows come back in whatever order SQLite returns; the list is empty,
         * not null, when the table is empty.
         */
        public List<PrayerNotificationModel> getAll() {
            List<PrayerNotificationModel> list = new ArrayList<>();
            // Select All Query
            String selectQuery = "SELECT  * FROM PrayerNotification";

            SQLiteDatabase db = dbHandler.openDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all Rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    PrayerNotificationModel Notification = readData(cursor);
                    list.add(Notification);
                } while (cursor.moveToNext());
            }

            cursor.close();
            dbHandler.closeDatabase();

            if(list!=null)
                Log.d("PrayerNotificationDataAccess", "Pulled " + list.size() + " prayer notifications.");
            else
                Log.d("PrayerNotificationDataAccess", "Pulled 0 prayer notifications.");

            return list;
        }


        /**
         * Reads only PrayerTime and Message; any other column in the row is ignored.
         */
        private PrayerNotificationModel readData(Cursor cursor) {
            PrayerNotificationModel model = new PrayerNotificationModel();
            model.PrayerTime = cursor.getLong(cursor.getColumnIndex("PrayerTime"));
            model.Message = cursor.getString(cursor.getColumnIndex("Message"));

            return model;
        }

        /**
         * Produces the same two columns whatever Update is.
         */
        private ContentValues addValues(PrayerNotificationModel model, boolean Update) {
            ContentValues values = new ContentValues();

            values.put("PrayerTime", model.PrayerTime);
            values.put("Message", model.Message);

            return values;
        }
}
