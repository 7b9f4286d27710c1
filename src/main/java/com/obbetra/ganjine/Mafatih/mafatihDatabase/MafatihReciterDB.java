/*
 * Keeps an SQLite table of downloaded reciters, one row per reciter per all-main id, and checks
 * those rows against the audio folders on disk. The file path is held in a static field set by
 * each constructor, which also creates the file and the reciter table when missing. Most methods
 * open the database, work, and close it in finally. getRecitersByAllMainId, findByReciterId,
 * deleteByAllMainId and isDownloadedDataByAllMainId leave opening to the caller. The download
 * checks count a reciter as present only when both its row and its folder under the audio root
 * exist, and the cleaning variants delete the folder and rows when either is missing.
 */
package com.obbetra.ganjine.Mafatih.mafatihDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatih;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Downloaded file database
 **/
public class MafatihReciterDB {

    public static final String TABLE = "reciter";
    public static final String COL_ID = "_id";
    public static final String COL_ALL_MAIN_ID = "all_main_id";
    public static final String COL_NAME = "name";
    public static final String COL_NAME_EN = "name_en";
    public static final String COL_RCITER_ID = "reciter_id";

    private static final String TAG = "DatabaseHelper";

    /**
     * Static, so the last constructed instance sets the path that every instance uses in open and
     * isExistFile.
     */
    public static String DATABASE_FILE_PATH;
    public static final String DATABASE_NAME = "ReciterMafatihDb";

    /**
     * close() does not reset this to null, so after a close it holds a closed handle until open()
     * replaces it.
     */
    private SQLiteDatabase database;

    private static final String CREATE_TABLE_DOWNLOAD_RECITER = "create table " + TABLE + " ( "
            + COL_ID + " integer primary key autoincrement , "
            + COL_NAME + " text ,  "
            + COL_NAME_EN + " text ,  "
            + COL_RCITER_ID + " text ,  "
            + COL_ALL_MAIN_ID + " text  "
            + ");";

    private Context context;

    /**
     * Uses openOrCreateDatabase for a missing file and open() for an existing one, then ensures
     * the table. If either step throws SQLiteException, createTable is tried once more; close runs
     * in every case.
     */
    public MafatihReciterDB(Context context) {
        this.context = context;
        DATABASE_FILE_PATH = MafatihSetting.getRootPathDataAudioMafatih(context);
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

    /**
     * @return true if exist db file in directory , else return false
     */
    private boolean isExistFile() {
        File file = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        return file.exists();
    }

    /**
     * @param tableName table name
     * @return true if exist table
     */
    private boolean existTable(String tableName) {

        /** check table is exist **/
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='"
                + tableName + "'", null);
        cursor.moveToFirst();
        // sqlite_master has one row per table name, so a count of exactly 1 means the table
        // exists.
        boolean exist = (cursor.getCount() == 1);

        cursor.close();

        return exist;
    }

    /**
     * create tables
     */
    private void createTable() {

        // Relies on the handle already being open, as it is in the constructor; open() is called
        // only when no handle was ever assigned.
        if (database == null)
            open();

        /** check table is exist **/
        if (!existTable(TABLE))
            database.execSQL(CREATE_TABLE_DOWNLOAD_RECITER);

        // Leaves the database closed for later methods, which open it themselves or expect their
        // caller to.
        close();
    }

    public synchronized void close() {
        if (database != null)
            database.close();

    }

    /**
     * open database
     */
    public void open() {
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Maps each row's name, English name, reciter id and all-main id into a ReciterMafatih,
     * skipping _id. An empty cursor gives an empty list, and the cursor is left open for the
     * caller to close.
     */
    public ArrayList<ReciterMafatih> convertCursorToArray(Cursor cursor) {

        ArrayList<ReciterMafatih> array = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            ReciterMafatih rm = new ReciterMafatih();
            rm.setAllMainId(cursor.getString(cursor.getColumnIndex(COL_ALL_MAIN_ID)));
            rm.setName(cursor.getString(cursor.getColumnIndex(COL_NAME)));
            rm.setNameEn(cursor.getString(cursor.getColumnIndex(COL_NAME_EN)));
            rm.setReciterId(cursor.getString(cursor.getColumnIndex(COL_RCITER_ID)));

            array.add(rm);
            cursor.moveToNext();
        }

        return array;
    }

    /**
     * Inserts without checking for an existing row, so adding the same reciter twice leaves two
     * rows.
     */
    public void addReciter(String name, String name_en, String allMainId, String reciter_id) {

        try {
            open();

            ContentValues values = new ContentValues();
            values.put(COL_NAME, name);
            values.put(COL_NAME_EN, name_en);
            values.put(COL_RCITER_ID, reciter_id);
            values.put(COL_ALL_MAIN_ID, allMainId);

            database.insert(TABLE, null, values);
            Log.d("add reciter", name + " " + name_en + " " + reciter_id + " " + allMainId);
            close();
        }finally {
            close();
        }
    }

    /**
     * @return cursor of the reciters stored for the given all main id
     */
    public Cursor getRecitersByAllMainId(String AllMainId) {

        // Needs an open database; the returned cursor belongs to the caller, who must close it.
        return database.rawQuery("select * from " + TABLE + " where " + COL_ALL_MAIN_ID + " = ? ", new String[]{String.valueOf(AllMainId)});
    }

    public Cursor findByReciterId(String reciterId) {

        // Same precondition and cursor ownership as getRecitersByAllMainId, matching on reciter id
        // alone across all main ids.
        return database.rawQuery("select * from " + TABLE + " where " + COL_RCITER_ID + " = ? ", new String[]{String.valueOf(reciterId)});
    }


    /**
     * @param prAllMainId   AllMainId
     * @param prReciterId reciter id
     */
    public void removeReciter(String prAllMainId, String prReciterId) {

        // Deleting the row first means the check below finds no row, so it counts as not
        // downloaded and also removes the reciter's audio folder under allMainId/reciterId.
        deleteByReciterId(prAllMainId, prReciterId);
        isDownloadedData(prAllMainId, prReciterId);
    }

    /**
     * @param prAllMainId all main id
     * @param prReciterId reciter id
     * @return true if success
     */
    public boolean deleteByReciterId(String prAllMainId, String prReciterId) {
        try {
            open();
            // True when at least one row matched both ids.
            return database.delete(TABLE, COL_ALL_MAIN_ID + " = ? and " + COL_RCITER_ID + " = ? ",
                    new String[]{String.valueOf(prAllMainId), String.valueOf(prReciterId)}) > 0;
        } finally {
            close();
        }

    }

    /**
     * @param prAllMainId all main id
     * @return true if success
     */
    public boolean deleteByAllMainId(String prAllMainId) {
        // Unlike deleteByReciterId this neither opens nor closes, so the database must already be
        // open.
        return database.delete(TABLE, COL_ALL_MAIN_ID + " = ? ", new String[]{String.valueOf(prAllMainId)}) > 0;
    }

    /**
     * delete data if not exist file in phone
     * @param prAllMainId   all main id
     * @return return true if exist data else return false
     */
    public boolean isDownloadedDataByAllMainId(String prAllMainId) {

        boolean isDownloaded;

        File file = new File(MafatihSetting.getRootPathAudioMafatih(context) + File.separator + prAllMainId);
        Cursor cursor = database.rawQuery("select * from " + TABLE + " where " + COL_ALL_MAIN_ID + " = ? ", new String[]{String.valueOf(prAllMainId)});
        cursor.moveToFirst();

        // Example: a folder with files plus two rows gives true; no folder, an empty folder, or no
        // rows gives false.
        if (file.exists() && cursor.getCount() > 0)
            isDownloaded = true;
        else
            isDownloaded = false;

        // listFiles returns null when the path is not a directory, which also counts as not
        // downloaded.
        if (file.exists()) {
            File[] fileReciters = file.listFiles();
            if (fileReciters == null || fileReciters.length == 0)
                isDownloaded = false;
        }

        if (!isDownloaded) {
            try {
                // Rows are deleted only after the folder is removed; an IOException from
                // deleteDirectory is swallowed and leaves the rows in place.
                FileUtils.deleteDirectory(file);
                deleteByAllMainId(prAllMainId);
            } catch (IOException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();

        return isDownloaded;
    }

    /**
     * @param prAllMainId       all main id
     * @param prReciterId reciter id
     * @return true if downloaded db audio and exist file in phone
     */
    public boolean isExistReciter(String prAllMainId, String prReciterId) {

        // Same test as isDownloadedData but read-only: nothing is deleted when the row or the
        // reciter folder is missing, and the folder's contents are not checked.
        Cursor cursor = null;
        try {
            boolean isDownloaded;

            File file = new File(MafatihSetting.getRootPathAudioMafatih(context) + File.separator + prAllMainId + File.separator + prReciterId);
            open();
            cursor = database.rawQuery("select * from " + TABLE + " where " + COL_ALL_MAIN_ID + " = ? and " + COL_RCITER_ID + " = ?",
                    new String[]{String.valueOf(prAllMainId), String.valueOf(prReciterId)});
            cursor.moveToFirst();

            if (file.exists() && cursor.getCount() > 0)
                isDownloaded = true;
            else
                isDownloaded = false;

            return isDownloaded;

        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
    }

    /**
     * delete data if not exist file in phone
     * @param prAllMainId   all main id
     * @param prReciterId reciter id
     * @return true if downloaded db audio and exist file in phone
     */
    public boolean isDownloadedData(String prAllMainId, String prReciterId) {

        Cursor cursor = null;
        try {
            boolean isDownloaded;

            File file = new File(MafatihSetting.getRootPathAudioMafatih(context) + File.separator + prAllMainId + File.separator + prReciterId);
            open();
            cursor = database.rawQuery("select * from " + TABLE + " where " + COL_ALL_MAIN_ID + " = ? and " + COL_RCITER_ID + " = ?",
                    new String[]{String.valueOf(prAllMainId), String.valueOf(prReciterId)});
            cursor.moveToFirst();

            if (file.exists() && cursor.getCount() > 0)
                isDownloaded = true;
            else
                isDownloaded = false;

            // When either half is missing, removes the reciter folder and then its rows on the
            // same open handle before finally closes it; a failed folder delete skips the row
            // delete.
            if (!isDownloaded) {
                try {
                    FileUtils.deleteDirectory(file);
                    database.delete(TABLE, COL_ALL_MAIN_ID + " = ? and " + COL_RCITER_ID + " = ? ",
                            new String[]{String.valueOf(prAllMainId), String.valueOf(prReciterId)});
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return isDownloaded;

        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
    }


}
