/*
 * Stores and reads mosque rows in the local SQLite "Mosque" table through the shared
 * SQLiteHandler. Every public method opens the database, runs one insert, update, delete or query,
 * and then closes it, so each call stands alone. readData and addValues map between MosqueModel
 * fields and columns, writing booleans as 1/0 and reading any value above 0 as true. Each row
 * carries two flags, MyMosque and Favourite, and the own-mosque lookup, the favourites list and
 * deleteMyMosque all select on them.
 */
package com.obvario.mymosque.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvario.mymosque.models.MosqueModel;

import java.util.ArrayList;
import java.util.List;

public class MosqueDataAccess {

    /**
     * Obtained once from SQLiteHandler.getInstance; every method pairs an openDatabase call on it
     * with a closeDatabase call.
     */
    SQLiteHandler dbHandler;

    public MosqueDataAccess(Context context) {
        dbHandler = SQLiteHandler.getInstance(context);
    }

    /**
     * Inserts every column, MosqueId included, from addValues; insertOrThrow raises an
     * SQLException instead of returning -1 when SQLite rejects the row.
     */
    public void add(MosqueModel Mosque){
        SQLiteDatabase db = dbHandler.openDatabase();
        ContentValues values = addValues(Mosque, false);
        db.insertOrThrow("Mosque", null, values);
        dbHandler.closeDatabase();
    }

    /**
     * Only the notification flag changes, stored as 1 or 0; if no row has this MosqueId the update
     * touches zero rows and nothing happens.
     */
    public void setAdhanNotifications(int MosqueId, boolean Data)
    {
        Log.d("MosqueDataAccess", "Setting Adhan Notifications to " + Data);
        SQLiteDatabase db = dbHandler.openDatabase();

        ContentValues values = new ContentValues();
        values.put("AdhanNotificaitonsOn", Data?1:0);
        String whereClause = "MosqueId = ?";
        String[] whereArgs = new String[] { String.valueOf(MosqueId) };
        db.update("Mosque", values, whereClause, whereArgs);
        dbHandler.closeDatabase();
    }

    /**
     * Removes the row whatever its flags, so a mosque that is both own mosque and favourite
     * disappears entirely.
     */
    public void delete(int MosqueId)
    {
        Log.d("MosqueDataAccess", "Deleting Mosque");
        SQLiteDatabase db = dbHandler.openDatabase();
        db.delete("Mosque", "MosqueId = ?", new String[]{String.valueOf(MosqueId)});
        dbHandler.closeDatabase();
    }


    public void deleteMyMosque()
    {
        Log.d("MosqueDataAccess", "Deleting MyMosque");
        SQLiteDatabase db = dbHandler.openDatabase();
        // Removes the own-mosque row only when it is not also a favourite. A row flagged both ways
        // stays as a favourite, with MyMosque cleared.
        db.delete("Mosque", "MyMosque = ? AND Favourite = ?", new String[]{"1","0"});
        // The order of the two steps matters: if the flag were cleared first, the delete above
        // would have run on nothing, and an own-mosque-only row would stay behind with both flags
        // at 0.
        ContentValues values = new ContentValues();
        values.put("MyMosque", 0);
        db.update("Mosque", values, "MyMosque = ?", new String[]{"1"});
        dbHandler.closeDatabase();
    }

    /**
     * Returns the first matching row, or null when no row has this MosqueId.
     */
    public MosqueModel get(int MosqueId)
    {
        MosqueModel mosque = null;
        SQLiteDatabase db = dbHandler.openDatabase();
        String selectQuery = "SELECT  * FROM Mosque WHERE MosqueId = " + MosqueId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            mosque = readData(cursor);
            dbHandler.closeDatabase();
            Log.d("MosqueDataAccess", "Retrieved Mosque: " + mosque.MosqueId );
        }
        else
        {
            dbHandler.closeDatabase();
        }
        cursor.close();

        return mosque;
    }

    /**
     * Any row with MyMosque above 0 qualifies; if several do, the one the cursor returns first
     * wins, and null means no own mosque is stored.
     */
    public MosqueModel getMyMosque()
    {
        MosqueModel mosque = null;
        SQLiteDatabase db = dbHandler.openDatabase();

        String selectQuery = "SELECT  * FROM Mosque WHERE MyMosque > 0";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            mosque = readData(cursor);
            dbHandler.closeDatabase();
            Log.d("MosqueDataAccess", "Retrieved MyMosque: " +mosque.MosqueId );
        }
        else
        {
            dbHandler.closeDatabase();
        }
        cursor.close();


        return mosque;
    }

    /**
     * The list is empty, never null, when nothing matches; a row flagged both ways appears once,
     * since it is a single row.
     */
    public List<MosqueModel> getAllFavourites() {
        List<MosqueModel> mosqueList = new ArrayList<MosqueModel>();
        // Favourites and the user's own mosque
        String selectQuery = "SELECT  * FROM Mosque WHERE Favourite > 0 OR MyMosque > 0";

        SQLiteDatabase db = dbHandler.openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MosqueModel mosque = readData(cursor);

                mosqueList.add(mosque);
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHandler.closeDatabase();

        return mosqueList;
    }

    /**
     * Maps one cursor row to a model; MosqueId, Lat and Lon are read as text and parsed, so these
     * columns must hold parseable values or the parse throws.
     */
    private MosqueModel readData(Cursor cursor)
    {
        MosqueModel model = new MosqueModel();
        model.MosqueId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("MosqueId")));
        model.Name = cursor.getString(cursor.getColumnIndex("Name"));
        // Any value above 0 counts as true, so 2 reads the same as 1.
        model.Favourite = cursor.getInt(cursor.getColumnIndex("Favourite")) > 0;
        model.MyMosque = cursor.getInt(cursor.getColumnIndex("MyMosque")) > 0;
        model.AddressLine1 = cursor.getString(cursor.getColumnIndex("AddressLine1"));
        model.AddressLine2 = cursor.getString(cursor.getColumnIndex("AddressLine2"));
        model.AddressLine3 = cursor.getString(cursor.getColumnIndex("AddressLine3"));
        model.Postcode = cursor.getString(cursor.getColumnIndex("Postcode"));
        model.CountryCode = cursor.getString(cursor.getColumnIndex("CountryCode"));
        model.Lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Lat")));
        model.Lon = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Lon")));
        model.Phone = cursor.getString(cursor.getColumnIndex("Phone"));
        model.Website = cursor.getString(cursor.getColumnIndex("Website"));
        model.HasMosqueOwner = cursor.getInt(cursor.getColumnIndex("HasMosqueOwner")) > 0;
        model.AdhanNotificationsOn = cursor.getInt(cursor.getColumnIndex("AdhanNotificaitonsOn")) > 0;

        return model;
    }

    /**
     * The Update flag only picks the log message; both paths write every column, the key included.
     */
    private ContentValues addValues(MosqueModel model, boolean Update)
    {
        if(!Update)
            Log.d("MosqueDataAccess", "Adding mosque: " + model.MosqueId);
        else
            Log.d("MosqueDataAccess", "Updating mosque: " + model.MosqueId);


        ContentValues values = new ContentValues();

        values.put("MosqueId", model.MosqueId);
        values.put("Name", model.Name);
        values.put("MyMosque", model.MyMosque?1:0);
        values.put("AddressLine1", model.AddressLine1);
        values.put("AddressLine2", model.AddressLine2);
        values.put("AddressLine3", model.AddressLine3);
        values.put("CountryCode", model.CountryCode);
        values.put("Postcode", model.Postcode);
        values.put("Lon", model.Lon);
        values.put("Lat", model.Lat);
        values.put("Website", model.Website);
        values.put("Phone", model.Phone);
        values.put("Favourite", model.Favourite?1:0);
        values.put("HasMosqueOwner", model.HasMosqueOwner?1:0);
        values.put("AdhanNotificaitonsOn", model.AdhanNotificationsOn?1:0);

        return values;
    }

}
