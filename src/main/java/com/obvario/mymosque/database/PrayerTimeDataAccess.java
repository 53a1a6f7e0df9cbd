/*
 * Stores per-mosque prayer timetables in the "PrayerTime" table. Each row holds an Id, a MosqueId,
 * seven prayer times and five Jamaat times, all as longs. refreshAll replaces one mosque's rows
 * with a new batch by calling deleteByMosqueId and then add for each model.
 * getByMosqueBetweenTimes returns a mosque's rows where any of the seven prayer times falls in an
 * inclusive range; the Jamaat columns are stored and read back but play no part in that search.
 */
package com.obvario.mymosque.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvario.mymosque.models.PrayerTimeModel;

import java.util.ArrayList;

    public class PrayerTimeDataAccess {

        SQLiteHandler dbHandler;


        public PrayerTimeDataAccess(Context context) {
            this.dbHandler = SQLiteHandler.getInstance(context);
        }

        /**
         * The MosqueId of the first model decides which rows are deleted, so the batch is expected
         * to belong to one mosque. With models for mosques 3 and 4, only mosque 3's old rows go,
         * and mosque 4 keeps its old rows beside the new ones. A null or empty list changes
         * nothing. Each insert opens and closes separately, so rows added before a failing insert
         * remain.
         */
        public void refreshAll(ArrayList<PrayerTimeModel> models) {
            if (models != null && !models.isEmpty()) {
                // Clear the stored times of this mosque
                deleteByMosqueId(models.get(0).MosqueId);

                // Store the new times
                for (PrayerTimeModel model : models) {
                    add(model);
                }
            }
        }

        /**
         * Writes Id explicitly from the model along with every time column.
         */
        public void add(PrayerTimeModel Time) {
            SQLiteDatabase db = dbHandler.openDatabase();
            ContentValues values = addValues(Time, false);
            db.insertOrThrow("PrayerTime", null, values);
            dbHandler.closeDatabase();
        }

        public void delete(int Id) {
            Log.d("PrayerTimeDataAccess", "Deleting Prayer Time: " + Id);
            SQLiteDatabase db = dbHandler.openDatabase();
            // Removes one row by its Id column, whatever mosque it belongs to.
            db.delete("PrayerTime", "Id = ?", new String[]{String.valueOf(Id)});
            dbHandler.closeDatabase();
        }

        public void deleteByMosqueId(int MosqueId) {
            Log.d("PrayerTimeDataAccess", "Deleting Prayer Times for Mosque: " + MosqueId);
            SQLiteDatabase db = dbHandler.openDatabase();
            // Clears all rows of one mosque; refreshAll calls this before inserting a new batch.
            db.delete("PrayerTime", "MosqueId = ?", new String[]{String.valueOf(MosqueId)});
            dbHandler.closeDatabase();
        }

        /**
         * Clears every row of every mosque, despite the log text.
         */
        public void deleteAll() {
            Log.d("PrayerTimeDataAccess", "Deleting all Prayer Times for Mosque");
            SQLiteDatabase db = dbHandler.openDatabase();
            db.delete("PrayerTime", null, null);
            dbHandler.closeDatabase();
        }

        /**
         * Both bounds are inclusive and compared to the stored longs. Example: with StartTime 1000
         * and EndTime 2000, a row with Fajr 1500 matches even if its other times fall outside. A
         * row whose only time in range is Jamaat1 does not match. If StartTime is greater than
         * EndTime, nothing matches.
         */
        public ArrayList<PrayerTimeModel> getByMosqueBetweenTimes(int MosqueId, long StartTime, long EndTime) {
            ArrayList<PrayerTimeModel> times = new ArrayList<>();
            // Rows of the mosque with any prayer time inside the range
            String selectQuery = "SELECT  * FROM PrayerTime WHERE (MosqueId=" + MosqueId + ") AND (" +
                    "     ((Sehri>=" + StartTime + ") AND (Sehri<=" + EndTime + ")) " +
                    "    OR ((Isha>=" + StartTime + ") AND (Isha<=" + EndTime + ")) " +
                    "    OR ((Asr>=" + StartTime + ") AND (Asr<=" + EndTime + ")) " +
                    "    OR ((Fajr>=" + StartTime + ") AND (Fajr<=" + EndTime + ")) " +
                    "    OR ((Zuhr>=" + StartTime + ") AND (Zuhr<=" + EndTime + ")) " +
                    "    OR ((Maghrib>=" + StartTime + ") AND (Maghrib<=" + EndTime + ")) " +
                    "    OR ((Sunrise>=" + StartTime + ") AND (Sunrise<=" + EndTime + "))" +
                    ")";


            SQLiteDatabase db = dbHandler.openDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    PrayerTimeModel time = readData(cursor);
                    times.add(time);
                } while (cursor.moveToNext());
            }

            cursor.close();
            dbHandler.closeDatabase();

            return times;
        }

        /**
         * Maps one cursor row back into a model, reading all fourteen columns as stored numbers.
         */
        private PrayerTimeModel readData(Cursor cursor) {
            PrayerTimeModel model = new PrayerTimeModel();
            model.Id = cursor.getInt(cursor.getColumnIndex("Id"));
            model.MosqueId = cursor.getInt(cursor.getColumnIndex("MosqueId"));
            model.Asr = cursor.getLong(cursor.getColumnIndex("Asr"));
            model.Fajr = cursor.getLong(cursor.getColumnIndex("Fajr"));
            model.Isha = cursor.getLong(cursor.getColumnIndex("Isha"));
            model.Jamaat1 = cursor.getLong(cursor.getColumnIndex("Jamaat1"));
            model.Jamaat2 = cursor.getLong(cursor.getColumnIndex("Jamaat2"));
            model.Jamaat3 = cursor.getLong(cursor.getColumnIndex("Jamaat3"));
            model.Jamaat4 = cursor.getLong(cursor.getColumnIndex("Jamaat4"));
            model.Jamaat5 = cursor.getLong(cursor.getColumnIndex("Jamaat5"));
            model.Maghrib = cursor.getLong(cursor.getColumnIndex("Maghrib"));
            model.Sehri = cursor.getLong(cursor.getColumnIndex("Sehri"));
            model.Sunrise = cursor.getLong(cursor.getColumnIndex("Sunrise"));
            model.Zuhr = cursor.getLong(cursor.getColumnIndex("Zuhr"));

            return model;
        }

        /**
         * Update does not change the result; every column, Id included, is written.
         */
        private ContentValues addValues(PrayerTimeModel model, boolean Update) {
            ContentValues values = new ContentValues();
            values.put("Id", model.Id);
            values.put("MosqueId", model.MosqueId);
            values.put("Asr", model.Asr);
            values.put("Fajr", model.Fajr);
            values.put("Isha", model.Isha);
            values.put("Jamaat1", model.Jamaat1);
            values.put("Jamaat2", model.Jamaat2);
            values.put("Jamaat3", model.Jamaat3);
            values.put("Jamaat4", model.Jamaat4);
            values.put("Jamaat5", model.Jamaat5);
            values.put("Maghrib", model.Maghrib);
            values.put("Sehri", model.Sehri);
            values.put("Sunrise", model.Sunrise);
            values.put("Zuhr", model.Zuhr);

            return values;
        }

    }
