/*
 * Keeps notifications in the local "Notification" table and merges incoming lists into it.
 * UpdateData checks each incoming model with get, then calls add for unknown ids and update for
 * known ones. addValues decides which columns each path writes: an insert sets ids, Created and
 * Read, while an update rewrites only YoutubeId, Url, Message and HasImage. As a result, a Read
 * flag set by setRead and an image stored by setImage survive later merges. Each method opens and
 * closes the database on its own.
 */
package com.obvario.mymosque.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvario.mymosque.models.NotificationModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationDataAccess
{
    /**
     * Shared handler from SQLiteHandler.getInstance; each method opens and closes through it.
     */
    SQLiteHandler dbHandler;


    public NotificationDataAccess(Context context) {
        this.dbHandler = SQLiteHandler.getInstance(context);
    }


    /**
     * Each model costs one lookup plus one write, each with its own open and close. Example:
     * stored id 5 has Read=1; an incoming id 5 with Read=0 goes to update, which does not write
     * Read, so it stays read.
     */
    public void UpdateData(List<NotificationModel> models)
    {
        NotificationModel existingModel;
        for(NotificationModel model:models) {

            existingModel = get(model.NotificationId);
            if(existingModel == null){
                add(model);
            }
            else
            {
                update(model);
            }
        }

    }

    /**
     * First-time insert that also sets ids, Created and Read; insertOrThrow raises an SQLException
     * if SQLite rejects the row.
     */
    public void add(NotificationModel Notification){
        SQLiteDatabase db = dbHandler.openDatabase();
        ContentValues values = addValues(Notification,false);
        db.insertOrThrow("Notification", null, values);
        dbHandler.closeDatabase();
    }

    /**
     * Writes only the content columns chosen by addValues; an id with no row updates nothing.
     */
    public void update(NotificationModel Notification){
        SQLiteDatabase db = dbHandler.openDatabase();
        ContentValues values = addValues(Notification,true);
        String whereClause = "NotificationId = ?";
        String[] whereArgs = new String[] { String.valueOf(Notification.NotificationId) };
        db.update("Notification", values, whereClause, whereArgs);
        dbHandler.closeDatabase();
    }

    /**
     * Marks one row read by writing 1 to Read; getNumUnread stops counting it afterwards.
     */
    public void setRead(int Id)
    {
        SQLiteDatabase db = dbHandler.openDatabase();

        ContentValues values = new ContentValues();
        values.put("Read", 1);

        String whereClause = "NotificationId = ?";
        String[] whereArgs = new String[] { String.valueOf(Id) };
        db.update("Notification", values, whereClause, whereArgs);
        dbHandler.closeDatabase();
    }

    /**
     * Stores the bytes in the Image column only; HasImage is left as it is.
     */
    public void setImage(int Id, byte[] image)
    {
        SQLiteDatabase db = dbHandler.openDatabase();

        ContentValues values = new ContentValues();
        values.put("Image", image);

        String whereClause = "NotificationId = ?";
        String[] whereArgs = new String[] { String.valueOf(Id) };
        db.update("Notification", values, whereClause, whereArgs);
        dbHandler.closeDatabase();
    }

    /**
     * Returns the Image column of the first matching row, or null when no row has this id.
     */
    public byte[] getImage(int NotificationId){
        byte[] image = null;
        SQLiteDatabase db = dbHandler.openDatabase();
        String selectQuery = "SELECT * FROM Notification WHERE NotificationId = " + NotificationId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null && cursor.moveToFirst()) {
            image = cursor.getBlob(cursor.getColumnIndex("Image"));
            dbHandler.closeDatabase();
        }
        else
        {
            dbHandler.closeDatabase();
        }
        cursor.close();
        return image;
    }

    public void delete(int NotificationId)
    {
        Log.d("NotificationDataAccess", "Deleting Notification");
        SQLiteDatabase db = dbHandler.openDatabase();
        db.delete("Notification", "NotificationId = ?", new String[]{String.valueOf(NotificationId)});
        dbHandler.closeDatabase();
    }

    /**
     * Returns null when no row matches; UpdateData relies on that null to choose between insert
     * and update.
     */
    public NotificationModel get(int NotificationId)
    {
        NotificationModel Notification = null;
        SQLiteDatabase db = dbHandler.openDatabase();

        String selectQuery = "SELECT * FROM Notification WHERE NotificationId = " + NotificationId;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor!= null && cursor.moveToFirst()) {
            Notification = readData(cursor);
            dbHandler.closeDatabase();
            Log.d("NotificationDataAccess", "Retrieved Notification: " + Notification.NotificationId );
        }
        else
        {
            dbHandler.closeDatabase();
        }
        cursor.close();

        return Notification;
    }

    /**
     * Newest first by the Created column (SQLite matches column names regardless of case); empty
     * list when the table is empty.
     */
    public List<NotificationModel> getAll() {
        List<NotificationModel> list = new ArrayList<NotificationModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM Notification ORDER BY created DESC";

        SQLiteDatabase db = dbHandler.openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NotificationModel Notification = readData(cursor);
                list.add(Notification);
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHandler.closeDatabase();

        return list;
    }

    /**
     * Counts rows whose Read is below 1 by reading each one into a model and returning the list
     * size; 0 when all are read.
     */
    public int getNumUnread() {
        List<NotificationModel> list = new ArrayList<NotificationModel>();
        String selectQuery = "SELECT  * FROM Notification WHERE Read < 1";

        SQLiteDatabase db = dbHandler.openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                NotificationModel Notification = readData(cursor);
                list.add(Notification);
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHandler.closeDatabase();

        return list.size();
    }

    /**
     * Maps one cursor row to a model; NotificationId and Created are parsed from text and must not
     * be NULL.
     */
    private NotificationModel readData(Cursor cursor)
    {
        NotificationModel model = new NotificationModel();
        model.NotificationId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("NotificationId")));

        // The three linked ids are optional: a NULL column is skipped, and the model field keeps
        // its default.
        String value = cursor.getString(cursor.getColumnIndex("MosqueId"));
        if(value!=null)
            model.MosqueId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("MosqueId")));
        value = cursor.getString(cursor.getColumnIndex("GlobalNotificationId"));
        if(value!=null)
            model.GlobalNotificationId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("GlobalNotificationId")));
        value = cursor.getString(cursor.getColumnIndex("MosqueNotificationId"));
        if(value!=null)
            model.MosqueNotificationId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("MosqueNotificationId")));
        model.YouTubeId = cursor.getString(cursor.getColumnIndex("YoutubeId"));
        model.Url = cursor.getString(cursor.getColumnIndex("Url"));
        model.Message = cursor.getString(cursor.getColumnIndex("Message"));
        model.Created = Long.parseLong(cursor.getString(cursor.getColumnIndex("Created")));
        model.Read = cursor.getInt(cursor.getColumnIndex("Read")) > 0;
        model.HasImage = cursor.getInt(cursor.getColumnIndex("HasImage")) > 0;

        return model;
    }

    /**
     * Builds the column set for add (Update false) or update (Update true).
     */
    private ContentValues addValues(NotificationModel model, boolean Update)
    {
        ContentValues values = new ContentValues();

        // Identity, creation time and read state are written only on insert, so an update never
        // resets them.
        if(!Update)
        {
            Log.d("NotificationDataAccess", "Adding notification: " + model.NotificationId);
            values.put("NotificationId", model.NotificationId);
            values.put("MosqueId", model.MosqueId);
            values.put("GlobalNotificationId", model.GlobalNotificationId);
            values.put("MosqueNotificationId", model.MosqueNotificationId);
            values.put("Created", model.Created);
            values.put("Read", model.Read?1:0);
        }
        else
            Log.d("NotificationDataAccess", "Updating notification: " + model.NotificationId);

        // Written on both paths, so an update replaces the content with the incoming values.
        values.put("YoutubeId", model.YouTubeId);
        values.put("Url", model.Url);
        values.put("Message", model.Message);
        values.put("HasImage", model.HasImage?1:0);

        return values;
    }
}
