/*
 * Stores bookmarks for several books (Quran, Mafatih, Sahife, Nahj, religious entries) and a Quran
 * khatm position as rows of one SQLite table, in a file under AppSetting's bookmark root. The
 * constructor creates the file and the table when they are missing. After that, each public
 * operation opens the database itself, runs its query or write, and closes it again. The add
 * methods first look for a row with the same category and objectId and update it, or else insert
 * one, so those paths keep one row per pair. Each book uses the generic num1 to num5 columns in
 * its own way.
 */
package com.obbetra.ganjine.AllBooksMethod.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Quran.quranObjects.AyeDataObject;
import com.obbetra.ganjine.Quran.quranObjects.Doa;

import java.io.File;
import java.util.ArrayList;

public class BookMarkForAllBooks {

    // columns
    public static final String COL_ID = "_id";
    public static final String COL_Type = "category";
    public static final String COL_SubType = "subCategory";
    public static final String COL_OBJECT_ID = "objectId";
    public static final String NUM1 = "num1";
    public static final String NUM2 = "num2";
    public static final String NUM3 = "num3";
    public static final String NUM4 = "num4";
    public static final String NUM5 = "num5";
    /**
     * Static and reassigned by every constructor, so all instances share the directory set last.
     * The file is this path plus File.separator plus DATABASE_NAME.
     */
    public static String DATABASE_FILE_PATH;

    // table name
    public static final String TABLE = "Bookmark";

    // database name
    public static final String DATABASE_NAME = "BookMarks";

    // tag for LogCat messages
    private static final String TAG = "DatabaseHelper";

    // app context
    private Context context;

    // database object
    private SQLiteDatabase database;

    /**
     * objectId is declared integer while the other data columns are text; num1 to num5 hold
     * per-book extras such as the Nahj row id, khatmAye or the religious question fields.
     */
    private static final String CREATE_TABLE = "create table " + TABLE + " ( "
            + COL_ID + " integer primary key autoincrement , "
            + COL_OBJECT_ID + " integer ,  "
            + COL_Type + " text , "
            + COL_SubType + " text ,  "
            + NUM1 + " text , "
            + NUM2 + " text , "
            + NUM3 + " text , "
            + NUM4 + " text , "
            + NUM5 + " text " + ");";


    /**
     * A missing file is created with openOrCreateDatabase and an existing one is opened
     * read-write; either way createTable then adds the Bookmark table if it is absent. When
     * opening is what failed, database is still null, so the catch's createTable opens through
     * open() and tries the table again.
     */
    public BookMarkForAllBooks(Context context) {
        this.context = context;
        DATABASE_FILE_PATH = AppSetting.getRootBookMarkAllBooks();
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
     * Needs database already open; exactly one sqlite_master row with this name means the table
     * exists.
     */
    private boolean existTable(String tableName) {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "'", null);
        cursor.moveToFirst();
        boolean bool = (cursor.getCount() == 1);
        cursor.close();
        return bool;
    }

    /**
     * Opens only when no database object exists yet, and closes the connection afterwards in both
     * cases.
     */
    private void createTable() {
        if (database == null) {
            open();
        }
        if (!existTable(TABLE))
            database.execSQL(CREATE_TABLE);
        close();
    }


    /**
     * Closes but keeps the reference; every operation reopens through open(), which replaces it.
     */
    public synchronized void close() {
        if (database != null)
            database.close();
    }

    /**
     * Opens the file read-write without creating it; only the constructor creates the file.
     */
    public void open() {
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * add bookmark for quran books and mafatih and sahifeh...
     */
    private void addBookMark(String type, String objectId) {
        // subCategory is stored as an empty string and num1 to num5 stay null.
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, type);
        cv.put(COL_OBJECT_ID, objectId);
        cv.put(COL_SubType, "");
        database.insert(TABLE, null, cv);
        close();
    }

    /**
     * add or Up date object for quran and sahifeh
     */
    public void addBookMarkForAll(String type, String objectId) {
        // ChekIsBookMark opens and closes the database on its own before the write reopens it.
        // upDate writes back the same category and objectId, so a repeat call changes nothing
        // except resetting subCategory to empty.
        if (ChekIsBookMark(type, objectId)) {
            upDate(type, objectId);
        } else
            addBookMark(type, objectId);
    }


    public void addBookMarkForNahj(String type, String number, String objectId, String NahjRowId) {
        // Existence is judged by category and objectId only, so a second Nahj bookmark with the
        // same objectId but a different number or row id overwrites the first rather than adding a
        // row.
        if (ChekIsBookMark(type, objectId)) {
            upDateNahj(type, number, objectId, NahjRowId);
        } else {
            addBookMarkNahj(type, number, objectId, NahjRowId);
        }
    }

    public void addKhatmQuran(String siteKhatm, String khatmPage, String khatmAye) {
        // The khatm entry is keyed by category alone: siteKhatm goes in category, khatmPage in
        // objectId and khatmAye in num1. getKhatmQuran reads rows stored under the category
        // 'khatm'.
        if (chekKhatmIsExist(siteKhatm)) {
            upDateKhatm(siteKhatm, khatmPage, khatmAye);
        } else
            addKhatm(siteKhatm, khatmPage, khatmAye);
    }

    public void upDateKhatm(String siteKhatm, String khatmPage, String khatmAye) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, siteKhatm);
        cv.put(COL_OBJECT_ID, khatmPage);
        cv.put(NUM1, khatmAye);
        // Every row whose category equals siteKhatm is rewritten, not just one.
        database.update(TABLE, cv, COL_Type + "='" + siteKhatm + "'", null);
        close();
    }

    private void addKhatm(String siteKhatm, String khatmPage, String khatmAye) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, siteKhatm);
        cv.put(COL_OBJECT_ID, khatmPage);
        cv.put(NUM1, khatmAye);
        database.insert(TABLE, null, cv);
        close();
    }

    private boolean chekKhatmIsExist(String siteKhatm) {
        open();
        // True when at least one row has this category; the cursor and the database are closed in
        // finally after the count is read.
        Cursor cursor = database.rawQuery("select * from " + TABLE
                + " where " + BookMarkForAllBooks.COL_Type + " = '" + siteKhatm + "'", null);
        try {
            cursor.moveToFirst();
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
            close();
        }
    }


    public void addBookMarkForReligiouse(String type, String categoryName, String IdContent, String IdCat, String question, String categoryTypeNote, String catName, String COL_IDrefrenceName) {
        // Matched on category and IdContent. subCategory takes categoryName, and num1 to num5 take
        // IdCat, question, categoryTypeNote, catName and COL_IDrefrenceName in that order.
        if (ChekIsBookMark(type, IdContent)) {
            upDateReligiouse(type, categoryName, IdContent, IdCat, question, categoryTypeNote, catName, COL_IDrefrenceName);
        } else {
            addbookReligiouse(type, categoryName, IdContent, IdCat, question, categoryTypeNote, catName, COL_IDrefrenceName);
        }
    }

    private void upDateReligiouse(String type, String categoryType, String IdContent, String IdCat, String question, String categoryTypeNote, String catName, String COL_IDrefrenceName) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, type);
        cv.put(COL_OBJECT_ID, IdContent);
        cv.put(COL_SubType, categoryType);
        cv.put(NUM1, IdCat);
        cv.put(NUM2, question);
        cv.put(NUM3, categoryTypeNote);
        cv.put(NUM4, catName);
        cv.put(NUM5, COL_IDrefrenceName);
        // The row is found by objectId and category, the same pair ChekIsBookMark tested, so the
        // update hits the row that check saw.
        database.update(TABLE, cv, COL_OBJECT_ID + "='" + IdContent + "' and " + COL_Type + "='" + type + "'", null);
        close();
    }


    private void addbookReligiouse(String type, String categoryType, String IdContent, String IdCat, String question, String categoryTypeNote, String catName, String COL_IDrefrenceName) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, type);
        cv.put(COL_OBJECT_ID, IdContent);
        cv.put(COL_SubType, categoryType);
        cv.put(NUM1, IdCat);
        cv.put(NUM2, question);
        cv.put(NUM3, categoryTypeNote);
        cv.put(NUM4, catName);
        cv.put(NUM5, COL_IDrefrenceName);
        database.insert(TABLE, null, cv);
        close();
    }


    private void upDateNahj(String type, String number, String objectId, String NahjRowId) {
        // this update BookMark For Nahj
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, type);
        cv.put(COL_SubType, number);
        cv.put(COL_OBJECT_ID, objectId);
        cv.put(NUM1, NahjRowId);
        // Rewrites number and row id on the row found by objectId and category, so afterwards
        // deleteBookmarkNahj can match it by all four values.
        database.update(TABLE, cv, COL_OBJECT_ID + "='" + objectId + "' and " + COL_Type + "='" + type + "'", null);
        close();

    }

    private void addBookMarkNahj(String type, String number, String objectId, String NahjRowId) {
        // this add BookMark For Nahj
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, type);
        cv.put(COL_SubType, number);
        cv.put(COL_OBJECT_ID, objectId);
        cv.put(NUM1, NahjRowId);
        database.insert(TABLE, null, cv);
        close();
    }


    /**
     * Up date bookmarked object of the given type
     */
    private void upDate(String type, String objectId) {
        open();
        ContentValues cv = new ContentValues();
        cv.put(COL_Type, type);
        cv.put(COL_OBJECT_ID, objectId);
        cv.put(COL_SubType, "");
        database.update(TABLE, cv, COL_OBJECT_ID + "='" + objectId + "' and " + COL_Type + "='" + type + "'", null);
        close();
    }

    /**
     * Both values are spliced into the SQL as quoted text, and any row matching category and
     * objectId gives true. The database is closed in finally, so callers can open it again right
     * after.
     */
    public boolean ChekIsBookMark(String type, String objectId) {
        open();
        Cursor cursor = database.rawQuery("select * from " + TABLE
                + " where " + BookMarkForAllBooks.COL_Type + " = '" + type + "' and " + "[" + BookMarkForAllBooks.COL_OBJECT_ID + "]" + " = '" + objectId + "'", null);
        try {
            cursor.moveToFirst();
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
            close();
        }
    }

    /**
     * objectId goes into the condition unquoted, so it must be numeric text; for example '12'
     * yields objectId = 12. The result is true when at least one row was removed.
     */
    public boolean deleteBookmark(String type, String objectId) {
        open();
        boolean b = database.delete(TABLE,
                COL_Type + " = '" + type + "'" + " and "
                        + COL_OBJECT_ID + " = " + objectId, null) > 0;
        close();
        return b;
    }

    /**
     * Deletes the Nahj bookmark of this one row, keyed as addBookMarkForNahj writes it.
     */
    public boolean deleteBookmarkNahj(String type, String number, String objectId, String NahjRowId) {
        open();
        // Values are bound as arguments here, so a row is removed only when category, subCategory,
        // objectId and num1 all match.
        boolean b = database.delete(TABLE, COL_Type + " = ? and " + COL_SubType + " = ? and " + COL_OBJECT_ID + " = ? and " + NUM1 + " = ?",
                new String[]{type, number, objectId, NahjRowId}) > 0;
        close();
        return b;
    }


    /**
     * Copies each Doa id in as a 'sahife' bookmark through addBookMarkForAll, so ids already
     * present are updated rather than duplicated. Each id opens and closes the database twice.
     */
    public void setNewVersionNotesFromOldVersionSahife(ArrayList<Doa> doaArrayList) {
        for (int i = 0; i < doaArrayList.size(); i++) {
            addBookMarkForAll("sahife", doaArrayList.get(i).getId() + "");
        }
    }

    /**
     * Same migration for Mafatih ids under the category 'mafatih'.
     */
    public void setNewVersionNotesFromOldVersionMafatih(ArrayList<Mafatih> doaArrayList) {
        for (int i = 0; i < doaArrayList.size(); i++) {
            addBookMarkForAll("mafatih", doaArrayList.get(i).getId() + "");
        }
    }

    /**
     * Same migration for AyeDataObject ids under the category 'quran'.
     */
    public void setNewVersionNotesFromOldVersionQuran(ArrayList<AyeDataObject> doaArrayList) {
        for (int i = 0; i < doaArrayList.size(); i++) {
            addBookMarkForAll("quran", doaArrayList.get(i).getId() + "");
        }
    }


    /**
     * Builds one Doa per 'sahife' row, taking the id from objectId and the book name from
     * category. On an empty result moveToFirst leaves the cursor after the last row, so the loop
     * is skipped and an empty list comes back.
     */
    public ArrayList<Doa> getNewVersionBookMarkFromOldVersionSahife() {
        open();
        Cursor cursor = database.rawQuery("select * from " + "["
                + BookMarkForAllBooks.TABLE + "]"
                + " where " + BookMarkForAllBooks.COL_Type
                + " = 'sahife'", null);
        ArrayList<Doa> storedBookMarks = new ArrayList<Doa>();
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                    .moveToNext()) {

                Doa storedBookMark = new Doa();
                storedBookMark.setId(cursor.getInt(cursor
                        .getColumnIndex(BookMarkForAllBooks.COL_OBJECT_ID)));

                storedBookMark.setBookName(cursor.getString(cursor
                        .getColumnIndex(BookMarkForAllBooks.COL_Type)));

                storedBookMarks.add(storedBookMark);
            }

        } finally {
            cursor.close();
            close();
        }
        return storedBookMarks;
    }

    /**
     * Same as the Sahife reader but for 'mafatih' rows, still returned as Doa objects.
     */
    public ArrayList<Doa> getNewVersionBookMarkFromOldVersionMafatih() {
        open();
        Cursor cursor = database.rawQuery("select * from " + "["
                + BookMarkForAllBooks.TABLE + "]"
                + " where " + BookMarkForAllBooks.COL_Type
                + " = 'mafatih'", null);
        ArrayList<Doa> storedBookMarks = new ArrayList<Doa>();
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                    .moveToNext()) {

                Doa storedBookMark = new Doa();
                storedBookMark.setId(cursor.getInt(cursor
                        .getColumnIndex(BookMarkForAllBooks.COL_OBJECT_ID)));

                storedBookMark.setBookName(cursor.getString(cursor
                        .getColumnIndex(BookMarkForAllBooks.COL_Type)));

                storedBookMarks.add(storedBookMark);
            }

        } finally {
            cursor.close();
            close();
        }
        return storedBookMarks;
    }

    /**
     * Same as the Sahife reader but for 'quran' rows.
     */
    public ArrayList<Doa> getNewVersionBookMarkFromOldVersionQuran() {
        open();
        Cursor cursor = database.rawQuery("select * from " + "["
                + BookMarkForAllBooks.TABLE + "]"
                + " where " + BookMarkForAllBooks.COL_Type
                + " = 'quran'", null);
        ArrayList<Doa> storedBookMarks = new ArrayList<Doa>();
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                    .moveToNext()) {

                Doa storedBookMark = new Doa();
                storedBookMark.setId(cursor.getInt(cursor
                        .getColumnIndex(BookMarkForAllBooks.COL_OBJECT_ID)));

                storedBookMark.setBookName(cursor.getString(cursor
                        .getColumnIndex(BookMarkForAllBooks.COL_Type)));

                storedBookMarks.add(storedBookMark);
            }

        } finally {
            cursor.close();
            close();
        }
        return storedBookMarks;
    }

    /**
     * Each 'khatm' row overwrites the fields of the same Doa, so the last row read wins; with no
     * row the Doa is returned as constructed. The page comes from objectId and the num1 value goes
     * into the note.
     */
    public Doa getKhatmQuran() {
        open();
        Cursor cursor = database.rawQuery("select * from " + "["
                + BookMarkForAllBooks.TABLE + "]"
                + " where " + BookMarkForAllBooks.COL_Type
                + " = 'khatm'", null);
        Doa Khatm = new Doa();
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                    .moveToNext()) {
                Khatm.setId(cursor.getInt(cursor
                        .getColumnIndex(BookMarkForAllBooks.COL_OBJECT_ID)));

                Khatm.setBookName(cursor.getString(cursor
                        .getColumnIndex(BookMarkForAllBooks.COL_Type)));

                Khatm.setNote(cursor.getString(cursor
                        .getColumnIndex(BookMarkForAllBooks.NUM1)));

            }

        } finally {
            cursor.close();
            close();
        }
        return Khatm;
    }
}
