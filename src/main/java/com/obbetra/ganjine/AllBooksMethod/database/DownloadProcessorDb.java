/*
 * Keeps a SQLite table of download entries and a separate status table of surah/reciter pairs,
 * both in one file under the download data path. The constructor creates the file and tables once.
 * After that, each data method calls forceOpenDb, which reopens the shared static connection if an
 * earlier close shut it. Entries are added with addProcessor, read one per type with
 * reciterProcessor, and removed by surah and reciter with deleteProcessor. addStatus,
 * isReciterStatus and deleteStatus do the same job for the status table.
 */
package com.obbetra.ganjine.AllBooksMethod.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;

import java.io.File;

public class DownloadProcessorDb {
    private static final String TAG = "DatabaseHelper";
    /**
     * One row per insert; nothing stops two rows with the same surah and reciter, and
     * deleteProcessor removes them together.
     */
    public static final String TABLE = "downloadProceesor";
    /**
     * Holds only surah/reciter pairs; whether a pair has a row is all that isReciterStatus
     * reports.
     */
    public static final String TABLE_Status_Download = "downloadState";
    public static final String DATABASE_NAME ="downloadProceesorDb";
    /**
     * Static and reassigned by every constructor call, so all instances use the folder computed by
     * the most recently created one.
     */
    public static String DATABASE_FILE_PATH;
    public static final String COL_ID = "_id";
    public static final String COL_URL = "url";
    public static final String COL_SURAH_NUMBER  = "surah";
    public static final String COL_RECITER_ID  = "reciterId";
    public static final String COL_Type  = "type";
   public static final String COL_BESM  = "hasBesm";
   public static final String COL_NAME_FA  = "nameFa";
   public static final String COL_NAME_EN  = "nameEn";
   public static final String COL_NAME_AR  = "nameAr";


    /**
     * hasBesm defaults to 0, so rows added through the shorter addProcessor overloads read back as
     * false in reciterProcessor, and their unset name columns stay null.
     */
    private static final String TABLE_CREATE = "create table " +
            TABLE + " ( " +
            COL_ID +" integer primary key autoincrement , " +
            COL_URL +" text , " +
            COL_BESM +" integer DEFAULT (0) , " +
            COL_RECITER_ID +" text , " +
            COL_Type +" text , " +
            COL_NAME_FA +" text , " +
            COL_NAME_EN +" text , " +
            COL_NAME_AR +" text , " +
            COL_SURAH_NUMBER  +" text  " +
            ");";

    private static final String TABLE_CREATE_Status = "create table " +
            TABLE_Status_Download + " ( " +
            COL_ID +" integer primary key autoincrement , " +
            COL_SURAH_NUMBER  +" text  , " +
            COL_RECITER_ID +" text  " +
            ");";

    /**
     * Shared by all instances, so a close from one instance shuts the connection for the others;
     * this is why every data method goes through forceOpenDb first.
     */
    private static SQLiteDatabase database;
    private Context context;

    /**
     * The constructor only makes sure the file and both tables exist. When it opens the
     * connection it ends with it closed, so each data method must open it again.
     */
    public DownloadProcessorDb(Context c) {
        context = c;
        DATABASE_FILE_PATH = QuranSetting.getDownloadDataPath(c);
        // An open shared connection means the file and tables exist and another instance may be
        // using it (the download receiver runs while a download-all loop adds rows).
        if (database != null && database.isOpen())
            return;
        try {
            if (!isExistFile()) {
                // openOrCreateDatabase creates the missing file, and createTable then adds the
                // tables to it.
                database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null);
                Log.d("creat Db Quran", DownloadProcessorDb.DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
            } else {
                this.open();
                Log.d("creat Db Quran", "open");
            }
            createTable();
        } catch (SQLiteException ex) {
            Log.e(TAG, "error -- " + ex.getMessage(), ex);
            // Retries table creation after an open or create failure; if it throws again, the
            // finally block still runs and the exception leaves the constructor.
            createTable();
        } finally {
            // close skips a connection that is not open. After createTable's own close, this call
            // does nothing in the normal path, but it still shuts the connection if createTable
            // threw part way.
            close();
        }
    }

    /**
     * Needs the connection already open; exactly one row in sqlite_master with this name and type
     * 'table' means the table exists.
     */
    private boolean existTable(String tn){
        String s = "SELECT name FROM sqlite_master WHERE type='table' AND name='"+tn+"'";
        Cursor cu = database.rawQuery(s, null);
        cu.moveToFirst();
        boolean t = (cu.getCount() == 1);
        cu.close();
        return t;
    }

    private boolean isExistFile(){

        File file = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        return file.exists();
    }

    /**
     * Opens only when no connection object exists yet, so it otherwise relies on the caller having
     * opened it; it closes the connection at the end even when both tables were already present.
     */
    private void createTable() {

        if (database == null) {
            this.open();
        }
        if (!existTable(TABLE)) {
            database.execSQL(TABLE_CREATE);
        }
        if (!existTable(TABLE_Status_Download)) {
            database.execSQL(TABLE_CREATE_Status);
        }
        this.close();
    }
    //---closes the database---
    public synchronized void close()
    {

        if (database!=null && database.isOpen())
            database.close();
    }

    /**
     * Flag 0 opens read-write without the create flag, so this throws if the file is missing; it
     * replaces the shared reference seen by every instance.
     */
    public void open() {
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null, 0);

    }
    /**
     * Reopens only when the shared connection is missing or closed, so repeated calls reuse one
     * open connection and leave it open afterwards.
     */
    public void forceOpenDb()
    {
        if(database== null || !database.isOpen())
            open();
    }

    /**
     * Removes every entry row for this surah and reciter, duplicates included, and returns true
     * when at least one row went.
     */
    public boolean deleteProcessor(String surahNumber,String reciter_id)
    {
        forceOpenDb();
        ContentValues contentValues;
        contentValues = new ContentValues();
        contentValues.put(COL_SURAH_NUMBER ,surahNumber);
        contentValues.put(COL_RECITER_ID ,reciter_id);

        return  database.delete(TABLE, COL_SURAH_NUMBER+"=? and "+COL_RECITER_ID +" = ?", new String[]{String.valueOf(surahNumber), String.valueOf(reciter_id)}) > 0;
    }
/**
 * Returns the new row id, or -1 when the insert fails; the name columns stay null and hasBesm
 * takes its default 0.
 */
public long addProcessor(String surahNumber,String reciter_id,String url,String type)
    {
        forceOpenDb();
        ContentValues contentValues;
        contentValues = new ContentValues();
        contentValues.put(COL_SURAH_NUMBER ,surahNumber);
        contentValues.put(COL_RECITER_ID ,reciter_id);
        contentValues.put(COL_URL ,url);
        contentValues.put(COL_Type ,type);

        return  database.insert(TABLE, null, contentValues);

    }
    public long addProcessor(String surahNumber,String reciter_id,String url,String type, String nameFa, String nameAr, String nameEn)
    {
        forceOpenDb();
        ContentValues contentValues;
        contentValues = new ContentValues();
        contentValues.put(COL_SURAH_NUMBER ,surahNumber);
        contentValues.put(COL_RECITER_ID ,reciter_id);
        contentValues.put(COL_URL ,url);
        contentValues.put(COL_Type ,type);
        contentValues.put(COL_NAME_FA ,nameFa);
        contentValues.put(COL_NAME_AR ,nameAr);
        contentValues.put(COL_NAME_EN ,nameEn);

        return  database.insert(TABLE, null, contentValues);

    }

    /**
     * Stores hasBesm as 1 or 0, matching the == 1 test in reciterProcessor.
     */
    public long addProcessor(String surahNumber,String reciter_id,String url,String type, String nameFa, String nameAr, String nameEn, boolean hasBesm)
    {
        forceOpenDb();
        ContentValues contentValues;
        contentValues = new ContentValues();
        contentValues.put(COL_SURAH_NUMBER ,surahNumber);
        contentValues.put(COL_RECITER_ID ,reciter_id);
        contentValues.put(COL_URL ,url);
        contentValues.put(COL_Type ,type);
        contentValues.put(COL_NAME_FA ,nameFa);
        contentValues.put(COL_NAME_AR ,nameAr);
        contentValues.put(COL_NAME_EN ,nameEn);
        contentValues.put(COL_BESM ,hasBesm ? 1 : 0);

        return  database.insert(TABLE, null, contentValues);

    }

    public boolean deleteStatus(String surahNumber,String reciter_id)
    {
        forceOpenDb();
        ContentValues contentValues;
        contentValues = new ContentValues();
        contentValues.put(COL_SURAH_NUMBER ,surahNumber);
        contentValues.put(COL_RECITER_ID ,reciter_id);
return  database.delete(TABLE_Status_Download, COL_SURAH_NUMBER+"=? and "+COL_RECITER_ID +" = ?", new String[]{String.valueOf(surahNumber), String.valueOf(reciter_id)}) > 0;
    }

    /**
     * Any exception thrown while opening or inserting is printed and not passed on, and the caller
     * gets no result either way.
     */
    public void addStatus(String surahNumber,String reciter_id)
    {
        try {
            forceOpenDb();
            ContentValues contentValues;
            contentValues = new ContentValues();
            contentValues.put(COL_SURAH_NUMBER ,surahNumber);
            contentValues.put(COL_RECITER_ID ,reciter_id);
                database.insert(TABLE_Status_Download, null, contentValues);
            }catch (Exception e){
e.printStackTrace();
        }
    }

    /**
     * True when at least one status row matches. The pair is compared as text, so surah "1" does
     * not match a row stored as "001".
     */
    public boolean isReciterStatus(String surahNum , String id)
    {
        forceOpenDb();
        Cursor cu = database.rawQuery(" select * from "+TABLE_Status_Download + " where "+COL_SURAH_NUMBER+"=? and "+ COL_RECITER_ID+" =?", new String[]{String.valueOf(surahNum), String.valueOf(id)});
        cu.moveToFirst();
        boolean found = cu.getCount()>0;
        cu.close();
        return found;
    }

    /**
     * Returns the first row stored under this type, or null when there is none. The row stays in
     * the table, so the same entry comes back until deleteProcessor removes it, and with no ORDER
     * BY the choice of first row is up to SQLite.
     */
    public IdmObject reciterProcessor(String type)
    {
        forceOpenDb();
        Cursor cu = database.rawQuery(" select * from "+TABLE + " where "+COL_Type+"=?", new String[]{String.valueOf(type)});
        IdmObject idmObject = null;
        if (cu!= null && cu.getCount()!= 0)
        {
            cu.moveToFirst();
            String resId = cu.getString(cu.getColumnIndex(COL_RECITER_ID));
            String surahNum = cu.getString(cu.getColumnIndex(COL_SURAH_NUMBER));
            String nameFa = cu.getString(cu.getColumnIndex(COL_NAME_FA));
            String nameAr = cu.getString(cu.getColumnIndex(COL_NAME_AR));
            String nameEn = cu.getString(cu.getColumnIndex(COL_NAME_EN));
            String url = cu.getString(cu.getColumnIndex(COL_URL));
            // Any stored value other than 1 gives false.
            boolean hasBesm = (cu.getInt(cu.getColumnIndex(COL_BESM)) == 1)   ;
            idmObject = new IdmObject(resId,surahNum,nameFa,nameAr,nameEn,type,url,hasBesm);
            cu.close();
        }

        return idmObject;
    }

    /**
     * Plain holder for one row read by reciterProcessor; id carries the reciter id, not the row's
     * _id.
     */
    public static class IdmObject {

        public String id;
        public String surahNum;
        public String nameFa;
        public String nameAr;
        public String nameEn;
        public String type;
        public String url;
        public boolean hasBesm;

        public IdmObject(String id, String surahNum, String nameFa, String nameAr, String nameEn, String type, String url, boolean hasBesm) {
            this.id = id;
            this.surahNum = surahNum;
            this.nameFa = nameFa;
            this.nameAr = nameAr;
            this.nameEn = nameEn;
            this.type = type;
            this.url = url;
            this.hasBesm = hasBesm;
        }
    }
}
