/*
 * Keeps a local catalog of translations in a SQLite file named translateDownloadDb, in the folder
 * from QuranSetting.getDataTransaltePath. Each row holds names, language, url, a text
 * translation_id and an isSelect flag. The constructor creates the file and table on first run and
 * opens the file otherwise. Most methods call open(), which always assigns a fresh read-write
 * handle, and several close the database again. insetData and isSelect use the current handle
 * without opening it, so they rely on an earlier open from the constructor, forceOpenDb or another
 * method.
 */
package com.obbetra.ganjine.Quran.quranDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranObjects.TransalteDownloadObject;

import java.io.File;
import java.util.ArrayList;

public class TranslateDownloadDb {
    public static final String COL_ID = "_id";
    public static final String COL_Translation_Id = "translation_id";
    public static final String COL_Language = "language";
    public static final String COL_ISSELECT = "isSelect";
    public static final String COL_NAME = "name";
    public static final String COL_NAME_EN = "name_en";
    public static final String COL_URL = "url";
    public static final String DATABASE_NAME = "translateDownloadDb";
    /**
     * Static, so each constructor overwrites it and every instance shares it.
     */
    public static  String DATABASE_FILE_PATH;
    private static final String TAG = "DatabaseHelper";


    public static final String TABLE = "translateDownload";

    private Context context;
    private SQLiteDatabase database;

    /**
     * isSelect defaults to 0, so newly inserted rows start unselected.
     */
    private static final String TABLE_CREATE =
            "create table "
                    + TABLE + " ( "
                    + COL_ID + " integer primary key autoincrement , "
                    + COL_NAME + " text , "
                    + COL_NAME_EN + " text , "
                    + COL_Translation_Id + " text , "
                    + COL_Language + " text , "
                    + COL_ISSELECT + " integer DEFAULT (0) , "
                    + COL_URL + " text " +
                    ");";


    /**
     * The file's existence decides between creating the file and table or opening the file. On
     * SQLiteException the table is created only if a handle was obtained; otherwise the error is
     * just logged.
     */
    public TranslateDownloadDb(Context con) {
        this.context = con;
        DATABASE_FILE_PATH=QuranSetting.getDataTransaltePath(con);




        try {
            if (!isExistFile()) {

                database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null);

                createTable();
                Log.d("creat Db TafsirQuran", DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
            } else {
                open();
                Log.d("creat Db Quran", "open");

            }


        } catch (SQLiteException ex) {

            Log.e(TAG, "error -- " + ex.getMessage(), ex);
            if (database != null) {
                createTable();
            }
        }




    }




    /**
     * Checks the same path that the constructor and open() use.
     */
    private boolean isExistFile() {
        File database;
        database = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        Log.e("isdbExist", "" + database.exists());
        return database.exists();

    }

    private void createTable() {

        database.execSQL(TABLE_CREATE);

    }

    /**
     * Uses the current handle without opening it and leaves it open. Duplicates are not checked
     * here; checkDbIsExist or isExistTranslate can test for an existing row first.
     */
    public void insetData(String name, String name_en, String url, String translation_id, String language) {
        ContentValues values = new ContentValues();
        values.put(COL_NAME, name);
        values.put(COL_NAME_EN, name_en);
        values.put(COL_URL, url);
        values.put(COL_Translation_Id, translation_id);
        values.put(COL_Language, language);

        database.insert(TABLE, null, values);


    }

    /**
     * Works in two steps. An update with an empty where clause clears the flag on every row, then
     * the flag is set to 1 on rows with the given translation_id. Example: if A is selected and B
     * is chosen, A becomes 0 and B becomes 1. An id with no rows leaves no row selected.
     */
    public void setSelect(String Id) {
        open();
        ContentValues values = new ContentValues();
        values.put(COL_ISSELECT, 0);
        int result = database.update(TABLE, values, "", null);



        if (result > 0) {

        }
        // Reuses the same ContentValues; put replaces the 0 set above.
        values.put(COL_ISSELECT, 1);
        int result2 = database.update(TABLE, values,
                COL_Translation_Id + "=?", new String[]{String.valueOf(Id)});
        if (result2 > 0) {

        }

        close();

    }

    /**
     * Runs on the current handle without calling open(). Returns true when at least one row has
     * isSelect=1.
     */
    public boolean isSelect() {
        boolean query = false;
        Cursor cursor =
                database.rawQuery("select * from " + TABLE + " where " + COL_ISSELECT + "=1", null);

        if (cursor == null || cursor.getCount() == 0) {

            return false;

        } else {
            cursor.moveToFirst();
            if (cursor.getInt(cursor.getColumnIndex(COL_ISSELECT)) == 1) {
                query = true;

            }

            cursor.close();

        }

        return query;
    }

    /**
     * Returns true when any row has this translation_id; the database is left open.
     */
    public boolean isExistTranslate(String Id) {
        boolean query = false;
        open();
        Cursor cursor =
                database.rawQuery("select * from " + TABLE + " where " + COL_Translation_Id + "=?", new String[]{String.valueOf(Id)});

        if (cursor == null || cursor.getCount() == 0) {

            return query;

        } else {
            query = true;

            cursor.close();

        }

        return query;
    }


    public synchronized void close() {
        if (database != null)
            database.close();
    }


    /**
     * Opens only when the handle is null or closed, whereas open() opens on every call.
     */
    public void forceOpenDb() {
        if (database == null || !database.isOpen()) {
            open();
        }
    }

    /**
     * Assigns a new handle on every call, whatever the state of the current one.
     */
    public void open() {
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);


    }




    public ArrayList<TransalteDownloadObject> getAllDownloads() {
        ArrayList<TransalteDownloadObject> temp = new ArrayList<>();

        open();
        // getAllData calls open() again, after the open() just above.
        Cursor cursor = getAllData();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TransalteDownloadObject tfs = new TransalteDownloadObject();
            tfs.setName(cursor.getString(cursor.getColumnIndex(COL_NAME)));
            tfs.setName_en(cursor.getString(cursor.getColumnIndex(COL_NAME_EN)));
            tfs.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));
            tfs.setLanguage(cursor.getString(cursor.getColumnIndex(COL_Language)));
            tfs.setUrl(cursor.getString(cursor.getColumnIndex(COL_URL)));
            tfs.setTranslation_Id(cursor.getString(cursor.getColumnIndex(COL_Translation_Id)));


            temp.add(tfs);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return temp;
    }


    /**
     * Returns a live cursor that the caller must close; the database stays open.
     */
    public Cursor getAllData() {
        open();
        return database.rawQuery("select * from " + TABLE, null);
    }


    // returns whether a row with the given name_en and translation_id (passed as commentator_id) exists
    public boolean checkDbIsExist(String name_en, String commentator_id) {
        open();
        Cursor cursor =
                database.rawQuery("select * from " + TABLE + " where "
                        + "[" + COL_NAME_EN + "] = ? AND "
                        + "[" + COL_Translation_Id + "] = ?", new String[]{String.valueOf(name_en), String.valueOf(commentator_id)});

        // The false path leaves the database open; the true path closes both the cursor and the
        // database.
        if (cursor == null || cursor.getCount() == 0) {

            return false;
        } else {
            cursor.close();
            close();
            return true;


        }

    }

    /**
     * Returns true whenever execSQL does not throw, even if no row matched; the finally block
     * closes the database in every case.
     */
    public boolean delete(String Id) {
        boolean del = false;
        try {
            open();
            database.execSQL("DELETE from [" + TABLE + "] where [" + COL_Translation_Id + "]= ?", new Object[]{Id});
            del = true;

        }catch (Exception e){
            e.printStackTrace();
            System.out.print(e.toString());

        }finally {
            close();

        }


        return del;

    }






}
