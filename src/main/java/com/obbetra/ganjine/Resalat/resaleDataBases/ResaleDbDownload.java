/*
 * Keeps a single-table SQLite record of downloaded resale items on external storage, looked up by
 * a people id string. The constructor gets the data folder from ResaleSetting, then either creates
 * the database file and its table or opens the existing file. Every query method uses the shared
 * database field, so an instance must be built, or open() called, before any lookup. addResale
 * inserts only when findByPepoleId finds no matching row. isDownloadedResale checks that the
 * stored path is still on disk and removes the row and its directory when it is not; rows come
 * back as Cursors and become ObjectResale through convertCursorToObject.
 */
package com.obbetra.ganjine.Resalat.resaleDataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.Resalat.resaleSetting.ResaleSetting;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class ResaleDbDownload {

    /**
     * Tag for the log messages
     */
    private static final String TAG = "DatabaseHelper";

    /**
     * Static and set by every constructor, so all instances share the folder resolved last; the
     * database file is this folder plus File.separator plus DATABASE_NAME.
     */
    public static String DATABASE_FILE_PATH;
    public static final String TABLE = "resaleDownload";
    public static final String DATABASE_NAME = "resaleDownloadDb";
    public static final String COL_ID = "_id";
    public static final String COL_NAME_FA = "nameFa";
    public static final String COL_NAME_AR = "nameAr";
    public static final String COL_NAME_EN = "nameEn";
    public static final String COL_TYPE = "type";
    public static final String COL_TEXT = "text";
    public static final String COL_URL = "url";
    public static final String COL_PEOPLE_ID = "peopleId";
    public static final String COL_PATH = "path";

    /**
     * Every column is text except the autoincrement integer id, so the people id is stored as text
     * and matched by string equality in findByPepoleId.
     */
    private static final String TABLE_CREATE = "create table "
            + TABLE + " ( " +
            COL_ID + " integer primary key autoincrement , " +
            COL_NAME_FA + " text , " +
            COL_NAME_AR + " text , " +
            COL_NAME_EN + " text , " +
            COL_TEXT + " text , " +
            COL_TYPE + " text , " +
            COL_URL + " text , " +
            COL_PEOPLE_ID + " text , " +
            COL_PATH + " text );";

    /**
     * Shared handle used by every query; open() replaces it, and close() or the cleanup branch of
     * isDownloadedResale closes it.
     */
    private SQLiteDatabase database;
    private Context context;


    /**
     * Constructor
     */
    public ResaleDbDownload(Context context) {
        this.context = context;
        DATABASE_FILE_PATH = ResaleSetting.getDataPath(this.context);
        try {
            // Whether the file exists decides the path: a new file needs its table created, while
            // an existing file is taken to hold it already, since running create table a second
            // time would throw.
            if (!isExistFile()) {
                database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null);
                createTable();

                Log.d("creat Db Quran", DATABASE_FILE_PATH + File.separator + DATABASE_NAME);

            } else {
                open();
                Log.d("creat Db Quran", "open");
            }


        } catch (SQLiteException ex) {
            Log.e(TAG, "error -- " + ex.getMessage(), ex);
            createTable();
        }
    }


    /**
     * Checks only the file on disk, not whether the table is inside it.
     */
    private boolean isExistFile() {
        File db = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        return db.exists();
    }

    // Method is called during creation of the database
    private void createTable() {
        database.execSQL(TABLE_CREATE);
    }

    public synchronized void close() {
        if (database != null)
            database.close();
    }


    // open database
    public void open() {
        // Opens read-write without the create flag, so the file must already exist; the
        // constructor calls this only after isExistFile returned true.
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * Convert Cursor to object
     */
    public ObjectResale convertCursorToObject(Cursor cursor) {
        // Reads the cursor's current row, so the caller must already have moved onto a row; the
        // type column is not read, and the object keeps its default type.
        ObjectResale item = new ObjectResale();
        item.setCOL_ID(cursor.getInt(cursor.getColumnIndex(COL_ID)));
        item.setCOL_NAME_EN(cursor.getString(cursor.getColumnIndex(COL_NAME_EN)));
        item.setCOL_NAME_AR(cursor.getString(cursor.getColumnIndex(COL_NAME_AR)));
        item.setCOL_NAME_FA(cursor.getString(cursor.getColumnIndex(COL_NAME_FA)));
        item.setCOL_PEOPLE_ID(cursor.getString(cursor.getColumnIndex(COL_PEOPLE_ID)));
        item.setCOL_PATH(cursor.getString(cursor.getColumnIndex(COL_PATH)));
        item.setCOL_URL(cursor.getString(cursor.getColumnIndex(COL_URL)));
        return item;
    }

    /**
     * Convert cursor to array ArrayList object
     */
    public ArrayList<ObjectResale> convertCursorToArray(Cursor cursor) {
        // Returns an empty list, never null, for a null or empty cursor; otherwise it walks from
        // the first row to the end and adds one object per row.
        ArrayList<ObjectResale> items = new ArrayList<ObjectResale>();
        if (cursor == null || cursor.getCount() == 0)
            return items;

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            items.add(convertCursorToObject(cursor));
            cursor.moveToNext();
        }
        return items;
    }


    public Cursor findByPepoleId(String peopleId) {
        // The id is bound as an argument rather than joined into the SQL text; the returned cursor
        // stays open, and the caller closes it.
        return database.rawQuery("select * from " + TABLE + " where " + COL_PEOPLE_ID + "=?", new String[]{String.valueOf(peopleId)});
    }

    public ContentValues dataToContentValue(String url, String name_fa, String name_ar, String name_en, String peopleId, String path) {
        // Fills every column except the id, which SQLite assigns, and the text and type columns.
        ContentValues initialValues = new ContentValues();
        initialValues.put(COL_NAME_FA, name_fa);
        initialValues.put(COL_NAME_EN, name_en);
        initialValues.put(COL_NAME_AR, name_ar);
        initialValues.put(COL_PEOPLE_ID, peopleId);
        initialValues.put(COL_PATH, path);
        initialValues.put(COL_URL, url);
        return initialValues;
    }

    public boolean addResale(String url, String name_fa, String name_ar, String name_en, String peopleId, String path) {
        // Returns true only when a new row was inserted and false when a row with this people id
        // already exists; calling it twice with the same id inserts once and returns true, then
        // false.
        Cursor cursor = findByPepoleId(peopleId);
        boolean exist;
        if (cursor != null && cursor.getCount() > 0) {
            exist = false;
        } else {
            ContentValues initialValues = dataToContentValue(url, name_fa, name_ar, name_en, peopleId, path);
            database.insert(TABLE, null, initialValues);
            exist = true;
        }
        return exist;
    }


    public boolean isExistResale(String PepoleId) {
        Cursor data = findByPepoleId(PepoleId);
        boolean isExist = false;
        // True when at least one row matches the people id.
        if (data != null && data.getCount() != 0) {
            data.close();
            isExist = true;
        }
        return isExist;
    }

    /**
     * Reopens the database, then returns the stored record only if a row exists and its path is
     * still on disk. Otherwise it deletes every row with this id, deletes the directory if a path
     * was read, closes the cursor and the database, and returns null. After that branch, further
     * queries need open() again. Example: a row whose folder was removed from storage yields null
     * and leaves no row behind.
     */
    public ObjectResale isDownloadedResale(String PepoleId) {
        File dir = null;
        ObjectResale resale = null;
        open();
        Cursor data = findByPepoleId(PepoleId);
        boolean isExist = false;
        if (data != null) {
            if (data.getCount() != 0) {
                data.moveToFirst();
                resale = convertCursorToObject(data);
                dir = new File(resale.getCOL_PATH());
                // The count is already known to be above zero here, so only the directory test
                // decides.
                if (data.getCount() > 0 && dir.exists()) {
                    isExist = true;
                }
            }
            if (!isExist)
                try {
                    deleteResale(PepoleId);
                    // no directory is known when the record is missing
                    if (dir != null)
                        FileUtils.deleteDirectory(dir);
                } catch (IOException e) {
                    // A failed directory delete is only printed; the row is already gone, and the
                    // finally block still makes the method return null.
                    e.printStackTrace();
                } finally {
                    data.close();
                    database.close();
                    resale = null;
                }
        }
        return resale;
    }


    public boolean deleteResale(String peopleId) {
        // Removes all rows for the id and reports whether any was deleted.
        return database.delete(TABLE, COL_PEOPLE_ID + "=?", new String[]{String.valueOf(peopleId)}) > 0;
    }

    public Cursor getAllData() {
        // Unfiltered cursor over every row, suited to convertCursorToArray; the caller closes it.
        return database.rawQuery("select * from " + TABLE, null);
    }


    /**
     * Stored record of a downloaded resale
     */
    public static class ObjectResale implements Serializable {
        /**
         * Fields mirror the column constants, and each setter returns this so calls chain as in
         * convertCursorToObject.
         */
        public int COL_ID;
        /**
         * Fixed tag for the kind of download, never read from the table.
         */
        public String type = DownloadType.RESALE_DATA.toString();
        /**
         * Strings start empty, but a NULL column read through a setter replaces them with null.
         */
        public String COL_NAME_FA = "";
        public String COL_NAME_AR = "";
        public String COL_NAME_EN = "";
        public String COL_PEOPLE_ID = "";
        public String COL_PATH = "";
        public String COL_URL = "";


        public int getCOL_ID() {
            return COL_ID;
        }

        public ObjectResale setCOL_ID(int COL_ID) {
            this.COL_ID = COL_ID;
            return this;
        }

        public String getCOL_URL() {
            return COL_URL;
        }

        public ObjectResale setCOL_URL(String COL_URL) {
            this.COL_URL = COL_URL;
            return this;
        }


        public String getCOL_NAME_FA() {
            return COL_NAME_FA;
        }

        public ObjectResale setCOL_NAME_FA(String COL_NAME_FA) {
            this.COL_NAME_FA = COL_NAME_FA;
            return this;
        }

        public String getCOL_NAME_AR() {
            return COL_NAME_AR;
        }

        public ObjectResale setCOL_NAME_AR(String COL_NAME_AR) {
            this.COL_NAME_AR = COL_NAME_AR;
            return this;
        }

        public String getCOL_NAME_EN() {
            return COL_NAME_EN;
        }

        public ObjectResale setCOL_NAME_EN(String COL_NAME_EN) {
            this.COL_NAME_EN = COL_NAME_EN;
            return this;
        }

        public String getCOL_PEOPLE_ID() {
            return COL_PEOPLE_ID;
        }

        public ObjectResale setCOL_PEOPLE_ID(String COL_PEOPLE_ID) {
            this.COL_PEOPLE_ID = COL_PEOPLE_ID;
            return this;
        }

        public String getCOL_PATH() {
            return COL_PATH;
        }

        public ObjectResale setCOL_PATH(String COL_PATH) {
            this.COL_PATH = COL_PATH;
            return this;
        }

    }

}
