package com.obvario.mymosque.database;

import static com.obvario.mymosque.database.SQLiteHandler.ANSWER;
import static com.obvario.mymosque.database.SQLiteHandler.CREATED;
import static com.obvario.mymosque.database.SQLiteHandler.LAST_MODIFIED;
import static com.obvario.mymosque.database.SQLiteHandler.MOSQUE_ID;
import static com.obvario.mymosque.database.SQLiteHandler.QUESTION;
import static com.obvario.mymosque.database.SQLiteHandler.QUESTION_ID;
import static com.obvario.mymosque.database.SQLiteHandler.QUESTION_TABLE_NAME;
import static com.obvario.mymosque.database.SQLiteHandler.READ;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obvario.mymosque.models.QuestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access class for retrieving/storing mosque question data
 * @see SQLiteHandler
 */
public class QuestionDataAccess {

    /**
     * Create a new question data access class, passing in the context in order to have access
     * to the database resource
     * @param context The current application context in which this class is being used
     */
    public QuestionDataAccess(Context context) {
        dbHandler = SQLiteHandler.getInstance(context);
    }

    /**
     * Add or update the stored questions from the given list of question models
     * @param models The list of question models to be stored
     */
    public void UpdateData(List<QuestionModel> models) {
        // Each model is matched on QuestionId. A new ID is inserted with every column, and an
        // existing one is updated. Every get, add and update opens and closes the shared database
        // on its own.
        for(QuestionModel model: models) {
            QuestionModel existingModel = get(model.QuestionId);
            if (existingModel == null)
                add(model);
            else
                update(model);
        }
    }

    /**
     * Add a new question model to the SQL table
     * @param model The question model to store
     */
    public void add(QuestionModel model){
        SQLiteDatabase db = dbHandler.openDatabase();
        // Passing false writes every column, including QuestionId and the initial Read flag.
        ContentValues values = addValues(model, false);

        // QuestionId is the table's INTEGER PRIMARY KEY, so inserting an ID that already exists
        // throws SQLException. UpdateData looks the ID up first to avoid this.
        db.insertOrThrow(QUESTION_TABLE_NAME, null, values);
        dbHandler.closeDatabase();
    }

    /**
     * Update an existing question model in the SQL table
     * @param model The question model to store
     */
    public void update(QuestionModel model){
        SQLiteDatabase db = dbHandler.openDatabase();
        // Passing true writes only Answer and LastModified. Question, MosqueId, Created and a
        // locally set Read flag keep their stored values.
        ContentValues values = addValues(model, true);

        String where = QUESTION_ID + " = ?";
        String[] whereArgs = {String.valueOf(model.QuestionId)};
        // If no row has this QuestionId, nothing changes. The affected-row count is ignored.
        db.update(QUESTION_TABLE_NAME, values, where, whereArgs);
        dbHandler.closeDatabase();
    }

    /**
     * Mark a specific question as read by ID
     * @param questionId The ID of the question to mark as read
     */
    public void setRead(int questionId){
        SQLiteDatabase db = dbHandler.openDatabase();
        ContentValues values = new ContentValues();
        // Stored as 1; readData treats any value above 0 as read.
        values.put(READ, 1);

        String where = QUESTION_ID + " = ?";
        String[] whereArgs = {String.valueOf(questionId)};
        db.update(QUESTION_TABLE_NAME, values, where, whereArgs);
        dbHandler.closeDatabase();
    }

    /**
     * Delete a question by ID
     * @param id The ID of the question to delete
     */
    public void delete(int id) {
        Log.d("QuestionDataAccess", "Deleting Question");
        SQLiteDatabase db = dbHandler.openDatabase();
        db.delete(QUESTION_TABLE_NAME, QUESTION_ID + " = ?", new String[]{String.valueOf(id)});
        dbHandler.closeDatabase();
    }

    /**
     * Retrieve a single question model from the database by ID
     * @param id The ID of the question to retrieve
     * @return A question model, if found, or NULL if not found
     */
    public QuestionModel get(int id) {
        QuestionModel model = null;
        SQLiteDatabase db = dbHandler.openDatabase();
        // The ID is an int, so the concatenated text is always a plain number.
        String selectQuery = "SELECT  * FROM " + QUESTION_TABLE_NAME + " WHERE " + QUESTION_ID + " = " + id;

        Cursor cursor = db.rawQuery(selectQuery, null);

        // If we haven't got anything then return null
        if (cursor != null && cursor.moveToFirst()) {
            model = readData(cursor);
            // Both branches close, so each openDatabase call here is matched by exactly one
            // closeDatabase call.
            dbHandler.closeDatabase();
            Log.d("QuestionDataAccess", "Retrieved Question: " + model.QuestionId);
        } else {
            dbHandler.closeDatabase();
        }
        cursor.close();

        return model;
    }

    /**
     * Get all the questions for a specific mosque
     * @param mosqueId The ID of the mosque whose questions we wish to retrieve
     * @return A List of question models for this mosque (Empty list if empty result set)
     */
    public List<QuestionModel> getAllByMosqueId(int mosqueId) {
        List<QuestionModel> models = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + QUESTION_TABLE_NAME + " WHERE "
                + MOSQUE_ID + " = " + mosqueId
                + " ORDER BY created ASC";

        SQLiteDatabase db = dbHandler.openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                models.add(readData(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHandler.closeDatabase();

        return models;
    }

    /**
     * Get the number of unread answered questions for a specific mosque
     * @param mosqueId The ID of the mosque whose questions we wish to retrieve
     * @return The number of unread questions
     */
    public int getNumUnreadByMosqueId(int mosqueId) {
        List<QuestionModel> models = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + QUESTION_TABLE_NAME + " WHERE "
                + MOSQUE_ID + " = " + mosqueId
                + " AND " + READ + " < 1"
                + " AND " + ANSWER + " IS NOT NULL";

        SQLiteDatabase db = dbHandler.openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                models.add(readData(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        dbHandler.closeDatabase();

        // The result is the number of matching rows, and every row is still parsed on the way.
        return models.size();
    }

    /**
     * Parse a row from the result cursor object to a question model object
     * @param cursor The cursor to retrieve data from
     * @return A question model object containing the data
     */
    private QuestionModel readData(Cursor cursor) {
        QuestionModel model = new QuestionModel();

        // The ID, Created and LastModified columns are read as text and parsed. A NULL in any of
        // them makes the parse throw NumberFormatException.
        model.QuestionId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(QUESTION_ID)));
        model.MosqueId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(MOSQUE_ID)));
        model.Question = cursor.getString(cursor.getColumnIndex(QUESTION));
        model.Answer = cursor.getString(cursor.getColumnIndex(ANSWER));
        model.Created = Long.parseLong(cursor.getString(cursor.getColumnIndex(CREATED)));
        model.LastModified = Long.parseLong(cursor.getString(cursor.getColumnIndex(LAST_MODIFIED)));
        model.Read = cursor.getInt(cursor.getColumnIndex(READ)) > 0;

        return model;
    }

    /**
     * Add details from a question model object to a new content values object so it can be stored
     * in the database
     * @param model The question model object whose data we want to store
     * @param update Whether the values are being added for update or not
     * @return A content values object with the necessary data
     */
    private ContentValues addValues(QuestionModel model, boolean update) {
        ContentValues values = new ContentValues();

        // Identity, question text, creation time and Read are written only on first insert. This
        // lets a later refresh overwrite the answer without resetting whether the user has read
        // it.
        if (!update) {
            Log.d("QuestionDataAccess", "Adding question: " + model.QuestionId);
            values.put(QUESTION_ID, model.QuestionId);
            values.put(MOSQUE_ID, model.MosqueId);
            values.put(QUESTION, model.Question);
            values.put(CREATED, model.Created);
            values.put(READ, model.Read?1:0);
        } else {
            Log.d("QuestionDataAccess", "Updating question: " + model.QuestionId);
        }

        // A null Answer is stored as NULL, which keeps the question out of the unread count.
        values.put(ANSWER, model.Answer);
        values.put(LAST_MODIFIED, model.LastModified);

        return values;
    }

    // SQL handler
    SQLiteHandler dbHandler;
}
