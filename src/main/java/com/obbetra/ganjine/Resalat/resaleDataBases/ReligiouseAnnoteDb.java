/*
 * Stores the user's notes and favorites on religious content in a private SQLite file under
 * ResaleSetting.getDataPath. The constructor creates the file and the annotateReligiouse table if
 * needed, then closes the handle. After that, each public method reopens the file and usually
 * closes it again. Rows are keyed in practice by content_id, peopleId and a type string, and the
 * queries here look for the values 'NOTE' and 'FAVORITE'. Rows are read back as AjvabeContent
 * objects through cursorToArray.
 */
package com.obbetra.ganjine.Resalat.resaleDataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;
import com.obbetra.ganjine.Resalat.resaleSetting.ResaleSetting;

import java.io.File;
import java.util.ArrayList;

public class ReligiouseAnnoteDb {
    private Context context;
    private SQLiteDatabase database;
    private static final String TAG = "DatabaseHelper";
    /**
     * Static, and reassigned by every constructor call, so all instances share the last directory
     * computed.
     */
    public static String DATABASE_FILE_PATH;

    public static final String DATABASE_NAME = "ReligiouseAnnotateDb";
    public static final String TABLE = "annotateReligiouse";
    public static final String COL_ID = "_id";
    public static final String COL_Note = "note";
    public static final String COL_Content_ID = "content_id";
    public static final String COL_PEOPLEID = "peopleId";
    public static final String COL_CatId = "cat_id";
    public static final String COL_Question = "question";
    public static final String COL_Type = "type";
    public static final String COL_Category = "category";
    public static final String COL_Answer = "answer";
    public static final String COL_CatName = "cat_name";
    public static final String COL_ReligiouseNAme = "religiouseName";

    /**
     * _id autoincrements. content_id is stored as text, so lookups compare it as a quoted string.
     */
    private static final String CREATE_TABLE = "create table "
            + TABLE + " ( " + COL_ID + " integer primary key autoincrement , "
            + COL_Type + " text , " + COL_Category + " integer , " + COL_CatId + " integer , "
            + COL_Question + " text , "
            + COL_PEOPLEID + " text , " + COL_Answer + " text , " + COL_Note + " text , "
            + COL_ReligiouseNAme + " text , " + COL_CatName + " text , " + COL_Content_ID + " text "
            + ");";


    /**
     * A missing file is created with openOrCreateDatabase, and an existing one is opened
     * read-write. On an SQLiteException the table creation is attempted once more. The finally
     * block always leaves the handle closed.
     */
    public ReligiouseAnnoteDb(Context context) {
        this.context = context;
        DATABASE_FILE_PATH = ResaleSetting.getDataPath(context);
        try {
            if (!isExistFile()) {
                database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH
                        + File.separator + DATABASE_NAME, null);
                Log.d("creat Db", DATABASE_FILE_PATH
                        + File.separator + DATABASE_NAME);
            } else {
                open();
                Log.d("creat Db", "open");
            }
            createTable();
        } catch (SQLiteException ex) {
            Log.e(TAG, "error -- " + ex.getMessage(), ex);
            createTable();
        } finally {
            close();
        }
    }

    private boolean isExistFile() {
        File file = new File(DATABASE_FILE_PATH
                + File.separator + DATABASE_NAME);
        return file.exists();

    }

    /**
     * Checks sqlite_master for a table with this exact name. One row means it exists.
     */
    private boolean existTable(String tableName) {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND " +
                "name='" + tableName + "'", null);
        cursor.moveToFirst();
        boolean exist = (cursor.getCount() == 1);
        cursor.close();
        return exist;
    }

    /**
     * Opens the file only when no handle has been assigned yet. The handle is closed again
     * afterwards.
     */
    private void createTable() {
        if (database == null) {
            open();
        }
        if (!existTable(TABLE)) {
            database.execSQL(CREATE_TABLE);
        }
        close();

    }

    public synchronized void close() {
        if (database != null)
            database.close();
    }

    /**
     * Must precede every query, because the constructor and most methods leave the handle closed.
     */
    public void open() {
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH
                + File.separator + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Works as an upsert. An existing row with the same content id, peopleId and type only gets
     * its note replaced. A new row is inserted only when the update matched nothing, so repeated
     * calls do not duplicate annotations.
     */
    public void addNoteOrBookMark(String note,
                                  String peopleId, String id, String cat_id, String question, String resaleAnnoteType,
                                  String catName, String religiouseName) {
        open();

        if (!editNoteOrBookMarj(note, peopleId, id, resaleAnnoteType)) {
            ContentValues values = new ContentValues();
            values.put(COL_Note, note);
            values.put(COL_Content_ID, id);
            values.put(COL_PEOPLEID, peopleId);
            values.put(COL_CatId, cat_id);
            values.put(COL_Question, question);
            values.put(COL_Type, resaleAnnoteType);
            values.put(COL_CatName, catName);
            values.put(COL_ReligiouseNAme, religiouseName);
            database.insert(TABLE, null, values);
        }

        close();

    }

    /**
     * Requires an open handle, which addNoteOrBookMark provides. It changes only the note column
     * and returns true when at least one row matched.
     */
    public boolean editNoteOrBookMarj(String note,
                                      String peopleId, String id, String resaleAnnoteType) {

        ContentValues values = new ContentValues();
        values.put(COL_Note, note);
        return database.update(TABLE, values, COL_Content_ID + "='" + id + "' and " +
                COL_PEOPLEID + " ='" + peopleId + "' and " + COL_Type + " ='" + resaleAnnoteType + "'", null) > 0;

    }

    /**
     * Opens the database and returns a live cursor. The caller must close the cursor and call
     * close().
     */
    public Cursor isExistAnnote(String contentId, String peopleId, String type) {
        String[] cols = colsContentByPeopleId(peopleId);
        String table = cols[0];
        open();
        return database.rawQuery("select * from " + table + " where [" + COL_Type + "] = '" + type + "' and " +
                COL_PEOPLEID + " = '" + peopleId + "' and " + COL_Content_ID + " = '" + contentId + "'", null);
    }

    /**
     * Closes its cursor but not the database handle it opened.
     */
    public boolean isExistAnnotefavoreOrNote(String contentId, String peopleId, String type) {
        boolean isExistNote = false;
        String[] cols = colsContentByPeopleId(peopleId);
        String table = cols[0];
        open();
        Cursor cursor = database.rawQuery("select * from " + table + " where [" + COL_Type + "] = '" + type + "' and " +
                COL_PEOPLEID + " = '" + peopleId + "' and " + COL_Content_ID + " = '" + contentId + "'", null);
        try {
            if (cursor.getCount() > 0)
                isExistNote = true;
        } finally {
            cursor.close();
        }

        return isExistNote;
    }

    /**
     * Returns only annotations of one type for one peopleId within category catId.
     */
    public ArrayList<AjvabeContent> getAllAnnote(int catId, String peopleId, String type) {
        ArrayList<AjvabeContent> arrFavorites = new ArrayList<AjvabeContent>();
        open();
        Cursor cursor = database.rawQuery("select * from " + TABLE + " where " + COL_Type + " = '" + type + "' and " +
                                COL_PEOPLEID + " = '" + peopleId + "' and " + COL_CatId + "=" + catId,
                        null);
        arrFavorites = cursorToArray(cursor);
        cursor.close();
        close();
        return arrFavorites;
    }

    /**
     * Returns true when at least one row was deleted. The handle stays open after the call.
     */
    public boolean deleteByData(String contentId, String peopleId, String type) {
        open();
        return database.delete(TABLE, COL_Content_ID +
                        " = " + contentId + " and " + COL_PEOPLEID + " = "
                        + peopleId + " and " + COL_Type + " = " + "'" + type + "'",
                null) > 0;
    }

    /**
     * Returns the note of the first matching row, or "" when no annotation matches.
     */
    public String getNote(String contentId, String peopleId, String type) {
        String[] cols = colsContentByPeopleId(peopleId);
        String table = cols[0];
        open();
        Cursor cursor = database.rawQuery("select * from " + table + " where [" + COL_Type + "] = '" + type + "' and " +
                        COL_PEOPLEID + " = '" + peopleId + "' and " + COL_Content_ID + " = '" + contentId + "'",
                null);
        String note = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            note = cursor.getString(cursor.getColumnIndex(COL_Note));
        }
        cursor.close();
        close();
        return note;
    }

    /**
     * Here the table is always annotateReligiouse, and only the first element is read by this
     * class. The other three elements mirror the content-column layout used in AjvabeDB.
     */
    private String[] colsContentByPeopleId(String peopelId) {
        String colContent;
        String colId;
        String colIssue;
        String table = TABLE;
        if (peopelId.equals("0")) {
            colContent = COL_Answer;
            colId = "ajvabe_cat_id";
            colIssue = COL_Question;
        } else {
            colContent = "content";
            colId = COL_CatId;
            colIssue = "issue";
        }
        return new String[]{table, colContent, colId, colIssue};

    }

    /**
     * Returns every 'FAVORITE' row regardless of peopleId or category.
     */
    public ArrayList<AjvabeContent> getAllFAvorites() {
        ArrayList<AjvabeContent> arrFavorites = new ArrayList<AjvabeContent>();
        open();
        Cursor cursor = database.rawQuery("select * from [" + TABLE + "] " +
                        "where [" + TABLE + "].[" + COL_Type + "] = 'FAVORITE' ",
                null);
        arrFavorites = cursorToArray(cursor);
        cursor.close();
        close();
        return arrFavorites;
    }

    /**
     * Returns every 'NOTE' row regardless of peopleId or category.
     */
    public ArrayList<AjvabeContent> getAllNotes() {
        ArrayList<AjvabeContent> arrFavorites = new ArrayList<AjvabeContent>();
        open();
        Cursor cursor = database.rawQuery("select * from [" + TABLE + "] where [" + TABLE + "].[" + COL_Type + "] = 'NOTE' ",
                null);
        arrFavorites = cursorToArray(cursor);
        cursor.close();
        close();
        return arrFavorites;
    }

    /**
     * Matches notes whose text contains the input. For example, "dua" becomes the pattern "%dua%".
     * The value is bound as a parameter rather than concatenated into the SQL.
     */
    public ArrayList<AjvabeContent> SearchAllNotes(String text) {
        ArrayList<AjvabeContent> arrFavorites = new ArrayList<AjvabeContent>();
        open();
        Cursor cursor = database.rawQuery("select * from [" + TABLE + "] where [" + TABLE + "].[" + COL_Type + "] = 'NOTE' AND [" + COL_Note + "] LIKE ?",
                new String[]{"%" + text + "%"});
        arrFavorites = cursorToArray(cursor);
        cursor.close();
        close();
        return arrFavorites;
    }


    /**
     * Does not close the cursor, so callers close it themselves. The content field is filled from
     * the cat_name column, not from the answer column, and id comes from the table's own _id.
     */
    public ArrayList<AjvabeContent> cursorToArray(Cursor cursor) {

        ArrayList<AjvabeContent> ajvabeContents = new ArrayList<AjvabeContent>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AjvabeContent obj = new AjvabeContent();
            obj.setContent_Id(cursor.getString(cursor.getColumnIndex(COL_Content_ID)));
            obj.setPeopleId(cursor.getString(cursor.getColumnIndex(COL_PEOPLEID)));
            obj.setQuestion(cursor.getString(cursor.getColumnIndex(COL_Question)));
            obj.setCatId(cursor.getInt(cursor.getColumnIndex(COL_CatId)));
            obj.setType(cursor.getString(cursor.getColumnIndex(COL_Type)));
            obj.setContent(cursor.getString(cursor.getColumnIndex(COL_CatName)));
            obj.setNote(cursor.getString(cursor.getColumnIndex(COL_Note)));
            obj.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));
            obj.setReligiouseName(cursor.getString(cursor.getColumnIndex(COL_ReligiouseNAme)));

            ajvabeContents.add(obj);
            cursor.moveToNext();
        }

        return ajvabeContents;
    }
}
