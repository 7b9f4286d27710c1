/*
 * Keeps rows of per-book numbers in its own SQLite table, in a file under AppSetting's ChubeAlef
 * root. category names the book; Sahife rows use num1 and num2, while Nahj rows are found by
 * objectId. As in the bookmark store, the constructor creates the file and the table when they are
 * missing, and each operation opens the database, runs one statement and closes it. Adding never
 * checks for an existing row; chekChubeAlefIsExist and updateChubeAlef are a separate check and a
 * separate rewrite.
 */
package com.obbetra.ganjine.AllBooksMethod.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;

import java.io.File;

public class ChubeAlefForAllBooks {

    // columns
    public static final String COL_ID = "_id";
    public static final String COL_Type = "category";
    public static final String COL_SubType = "subCategory";
    public static final String COL_OBJECT_ID = "objectId";
    public static final String NUM1 = "num1";
    public static final String NUM2 = "num2";
    public static final String NUM3 = "num3";
    /**
     * Static and set again by each constructor from AppSetting.getRootPathChubeAlef(context), so
     * all instances share the latest directory.
     */
    public static String DATABASE_FILE_PATH;

    // table name
    public static final String TABLE = "CubeAlef";

    // database name
    public static final String DATABASE_NAME = "ChubeAlefs";

    // tag for LogCat messages
    private static final String TAG = "DatabaseHelper";

    // app context
    private Context context;

    // database object
    private SQLiteDatabase database;

    /**
     * Same layout as the bookmark table but with only num1 to num3; addChubeAlef puts
     * LastDoaNumber in num1 and LastFarazNumber in num2.
     */
    private static final String CREATE_TABLE = "create table " + TABLE + " ( "
            + COL_ID + " integer primary key autoincrement , "
            + COL_OBJECT_ID + " integer ,  "
            + COL_Type + " text , "
            + COL_SubType + " text ,  "
            + NUM1 + " text , "
            + NUM2 + " text , "
            + NUM3 + " text  " + ");";

    /**
     * When opening is what failed, database is still null, so the catch's createTable opens
     * through open() and tries the table again.
     */
    public ChubeAlefForAllBooks(Context context) {
        this.context = context;
        DATABASE_FILE_PATH = AppSetting.getRootPathChubeAlef(context);
        try {
            if (!isExistFile()) {
                database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null);
                Log.d("creat Db", DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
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
        File f = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        return f.exists();
    }

    /**
     * Needs database already open; one sqlite_master row with this name means the table exists.
     */
    private boolean existTable(String tableName) {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "'", null);
        cursor.moveToFirst();
        boolean bool = (cursor.getCount() == 1);
        cursor.close();
        return bool;
    }

    /**
     * Opens only when no database object exists yet, and closes afterwards in both cases.
     */
    private void createTable() {
        if (database == null) {
            open();
        }
        if (!existTable(TABLE))
            database.execSQL(CREATE_TABLE);
        close();
    }


    public synchronized void close() {
        if (database != null)
            database.close();
    }

    /**
     * Opens the file read-write and replaces the database field; only the constructor can create
     * the file.
     */
    public void open() {
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * add Chube Alef for quran books and mafatih and sahifeh...
     */
    public void addChubeAlef(String type, String LastDoaNumber, String LastFarazNumber, String objectId) {
        // Always inserts, so two calls with the same values leave two rows, and getSahifeDoaNumber
        // then reads only the first.
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, type);
        cv.put(COL_SubType, "");
        cv.put(COL_OBJECT_ID, objectId);
        cv.put(NUM1, LastDoaNumber);
        cv.put(NUM2, LastFarazNumber);
        database.insert(TABLE, null, cv);
        close();
    }

    public boolean deleteChubeAlef(String type, String lastDoaNumber, String lastFarazNumber) {
        open();
        // Removes every row of this category whose num1 and num2 equal the given numbers as quoted
        // text; objectId plays no part in the match.
        boolean b = database.delete(TABLE,
                COL_Type + " = '" + type + "'" + " and "
                        + NUM1 + " = '" + lastDoaNumber + "'" + " and "
                        + NUM2 + " = '" + lastFarazNumber + "'", null) > 0;
        close();
        return b;
    }

    public int getSahifeDoaNumber() {
        open();
        // Reads num1 of the Sahife row; with none stored yet the number is 0.
        Cursor cursor = database.rawQuery("select " + NUM1 + " from "
                + ChubeAlefForAllBooks.TABLE + " where " + COL_Type + " = ?", new String[]{AppSetting.SahifeForNewVersion});

        int DoaNumber = 0;
        try {
            if (cursor.moveToFirst())
                DoaNumber = cursor.getInt(cursor
                        .getColumnIndex(ChubeAlefForAllBooks.NUM1));

        } finally {
            cursor.close();
            close();
        }
        return DoaNumber;
    }

    public int getSahifeFarazNumber() {
        open();
        // Reads num2 of the first Sahife row found, or 0 when there is none.
        Cursor cursor = database.rawQuery("select " + NUM2 + " from "
                + ChubeAlefForAllBooks.TABLE + " where " + COL_Type + " = ?", new String[]{AppSetting.SahifeForNewVersion});

        int FarazNumber = 0;

        try {
            if (cursor.moveToFirst())
                FarazNumber = cursor.getInt(cursor
                        .getColumnIndex(ChubeAlefForAllBooks.NUM2));

        } finally {
            cursor.close();
            close();
        }
        return FarazNumber;
    }

    public boolean chekChubeAlefIsExist(String type, String lastDoaNumber, String lastFarazNumber) {
        open();
        // Looks rows up by category, num1 and num2, the same key that deleteChubeAlef and
        // updateChubeAlef use.
        Cursor cursor = getChubeAlefByData(type, lastDoaNumber, lastFarazNumber);
        try {
            cursor.moveToFirst();
            cursor.close();
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
            close();
        }
    }

    /**
     * update number Doa And Faraz Doa
     */
    public boolean updateChubeAlef(String type, String newLastDoaNumber, String newLastFarazNumber, String oldLastDoaNumber, String oldLastFarazNumber, String objectId) {
        Boolean chek = false;
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, type);
        cv.put(COL_OBJECT_ID, objectId);
        cv.put(COL_SubType, "");
        cv.put(NUM1, newLastDoaNumber);
        cv.put(NUM2, newLastFarazNumber);
        // The condition uses BookMarkForAllBooks' column constants, which hold the same names:
        // category, num1 and num2. The row is found by the old numbers and given the new ones, so
        // old 3 and 7 with new 4 and 1 turns a 3/7 row into 4/1. Returns true when a row changed.
        chek = database.update(TABLE, cv,
                BookMarkForAllBooks.COL_Type + " = '" + type + "'" + " and "
                        + BookMarkForAllBooks.NUM1 + " = '" + oldLastDoaNumber + "'" + " and "
                        + BookMarkForAllBooks.NUM2 + " = '" + oldLastFarazNumber + "'", null) > 0;
        close();
        return chek;
    }

    /**
     * get Cube Alef by type and DoaNumber and farazNumber
     */
    private Cursor getChubeAlefByData(String type, String lastDoaNumber, String lastFarazNumber) {
        return database.rawQuery("select * from " + TABLE
                + " where " + COL_Type + " = '" + type + "' and "
                + NUM1 + " ='" + lastDoaNumber + "' and "
                + NUM2 + " = '" + lastFarazNumber + "'", null);
    }

    /**
     * get Cube Alef for nahj by type and object id
     */
    private Cursor getChubeAlefByDataForNahj(String type, String id) {
        // Nahj rows are keyed by category and objectId instead of the num1 and num2 pair.
        return database.rawQuery("select * from " + TABLE
                + " where " + COL_Type + " = '" + type + "' and "
                + COL_OBJECT_ID + " ='" + id + "'", null);
    }

    /**
     * Nahj overload: checks for a row with this category and objectId.
     */
    public boolean chekChubeAlefIsExist(String type, String id) {
        open();
        Cursor cursor = getChubeAlefByDataForNahj(type, id);
        try {
            cursor.moveToFirst();
            cursor.close();
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
            close();
        }
    }

    public boolean updateAnnote(int objectId, int category, int id, String data, int type) {
        boolean x = false;
        return x;
    }

    public void addAnnote(int objectId, int category, int id, String data, int type) {
        Log.d("add reciter", objectId + " " + category + " " + data);
    }

    public void addAnnote(int objectId, int category, String data, int type) {
        Log.d("add reciter", objectId + " " + category + " " + data);
    }

    public boolean isExistAnnote(int objectId, int category, int id, int type) {
        boolean x = false;
        return x;
    }

    public boolean isExistAnnote(int objectId, int category, int type) {
        boolean x = false;
        return x;
    }

    public String getNote(int arabicInt, int farsiInt, int objectId, int fNoteType) {
        String x = "";
        return x;

    }

    public boolean deleteByData(int objectId, int category, int id, int type) {
        boolean x = false;
        return x;
    }

    public boolean deleteByType(String type) {
        // Clears every row of the category at once, for example all Sahife rows; true when any row
        // was removed.
        open();
        boolean b = database.delete(TABLE,
                COL_Type + " = '" + type + "'", null) > 0;
        close();
        return b;
    }


    /**
     * Returns null when no row has the Nahj category. Otherwise it fills a NahjMoreInfo from the
     * first such row, taking the id from objectId, the category from num1 and the Faraz id from
     * num2.
     */
    public NahjMoreInfo getChubALefNahj() {
        open();
        NahjMoreInfo nmi = new NahjMoreInfo();
        Cursor cursor = database.rawQuery("select * from " + TABLE
                + " where " + COL_Type + " = '" + AppSetting.NahjForNewVersion + "'", null);
        if (cursor == null || cursor.getCount() == 0) {
            nmi = null;
        } else {
            cursor.moveToFirst();
            nmi.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
            nmi.setType(cursor.getInt(cursor.getColumnIndex(COL_Type)));
            nmi.setCategory(cursor.getInt(cursor.getColumnIndex(NUM1)));
            nmi.setFarazId(cursor.getInt(cursor
                    .getColumnIndex(NUM2)));
        }
        if (cursor != null)
            cursor.close();
        close();
        return nmi;
    }
}
