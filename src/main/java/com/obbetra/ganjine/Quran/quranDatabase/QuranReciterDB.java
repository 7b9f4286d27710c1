/*
 * Keeps an SQLite table of reciter rows, each tied to a surah number and reciter id, in a database
 * file under the audio data folder that QuranSetting supplies, and matches those rows against
 * audio folders on disk. The constructor creates or opens that file, makes sure the table exists
 * and then closes the connection. After that, each method either opens its own connection
 * (addReciter, isDownloadedDataBySurahNumber), calls forceOpenDb, or expects a connection its
 * caller has already opened. A download counts as present only when a matching row exists and a
 * non-empty file or folder exists under the audio path. setRemoveData undoes a download: it
 * deletes the row, the matching DownloadManager entry and the reciter's folder.
 */
package com.obbetra.ganjine.Quran.quranDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.Gson;
import com.mozillaonline.providers.DownloadManager;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityReciterQuran;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class QuranReciterDB {

    // database fields
    private SQLiteDatabase database;
    private Context context;
    /**
     * Built from the app's content resolver and package name; setRemoveData looks up entries in it
     * by description and removes them by their _id.
     */
    private DownloadManager idm;

    // json serializer for download descriptions
    private Gson gson;


    public static final String DATABASE_NAME = "ReciterQuranDb";
    /**
     * Static and reassigned by every constructor, so all instances share the path set by the most
     * recent one.
     */
    public static String DATABASE_FILE_PATH ;
    private static final String TAG = "DatabaseHelper";
    public static final String TABLE = "reciter";

    public static final String COL_ID = "_id";
    /**
     * Declared integer, but addReciter puts a String here; SQLite's integer affinity stores
     * numeric text such as "2" as the integer 2, so the integer comparisons in the queries still
     * match it.
     */
    public static final String COL_SURAH_NUMBER = "surah";
    public static final String COL_NAME_FA = "nameFa";
    public static final String COL_NAME_AR = "nameAr";
    public static final String COL_NAME_EN = "nameEn";
    /**
     * Stored as text and compared through bound "?" arguments in findByReciterId,
     * deleteByReciterId and isDownloadedReciter.
     */
    public static final String COL_RECITER_ID = "reciterId";




    // create table query
    private static final String TABLE_CREATE = "create table "
            + TABLE + " ( "
            + COL_ID + " integer primary key autoincrement , "

            + COL_NAME_FA + " text , "
            + COL_NAME_AR + " text , "
            + COL_NAME_EN + " text , "

            + COL_RECITER_ID + " text , "
            + COL_SURAH_NUMBER + " integer  );";



    /**
     * construct
     * @param context
     */
    public QuranReciterDB(Context context) {
        // Kept for the QuranSetting audio-path lookups in the download checks and in
        // setRemoveData.
        this.context = context;

        // download manager used to remove downloaded audio
        idm = new DownloadManager(
                context.getContentResolver(),
                context.getPackageName()
        );

        // json constructor
        gson = new Gson();

        // get data folder path from quran setting class
        DATABASE_FILE_PATH = QuranSetting.getAudioDataQuranPath(context);

        // On first run the file does not exist, and open() would fail because it does not create
        // files, so openOrCreateDatabase is used instead; either branch leaves a connection for
        // createTable.
        try{

            // create the reciter database file if missing, otherwise open it
            if(!isExistFile()){
                database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME ,null);
                Log.d("creat Db Quran" , DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
            }else{
                open();
                Log.d("creat Db Quran" , "open");
            }
            // create table if not exist
            createTable();

        }catch(SQLiteException ex ){
            Log.e(TAG , "error -- "+ ex.getMessage() , ex);
            // If the exception came before any connection was assigned, createTable opens one
            // itself because database is still null.
            createTable();
        }
        finally {
            // Runs on every path, so an instance leaves the constructor with its connection
            // closed; getRecitersBySurahNum, findByReciterId and deleteBySurahNum need open() or
            // forceOpenDb() first.
            close();
        }

    }

    /**
     * check exists table on database file
     * @param tableName
     * @return
     */
    private boolean existTable(String tableName){

        // Table names in sqlite_master are unique, so the count is 1 when the table exists and 0
        // otherwise.
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='"+tableName+"'" , null);
        cursor.moveToFirst();
        boolean  isExist = cursor.getCount() == 1; //  if exist will return 1
        cursor.close();
        return isExist;

    }


    /**
     * check exist database file
     * @return boolean
     */
    private boolean isExistFile(){
        File file = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        return file.exists();
    }

    /**
     * create table if it does not exist
     */
    private void createTable(){
        if(database == null ){
            open();
        }

        // The existence check keeps the plain "create table" statement from failing when the file
        // already holds the table.
        if(!existTable(TABLE)){
            // execute create table query
            database.execSQL(TABLE_CREATE);

        }
        // Closes the shared connection, including one the caller opened.
        close();

    }


    /**
     * close database connection
     */
    public synchronized void close(){
        // The field keeps pointing at the closed object, which is why forceOpenDb also checks
        // isOpen().
        if(database != null ){
            database.close();
        }
    }

    /**
     * open database connection
     */
    public void open(){
        // Replaces the field with a new read-write connection on every call; it fails with an
        // SQLiteException when the file is missing.
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME ,null,SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * open database connection if it is not open
     */
    public synchronized void forceOpenDb(){
        // Reuses the current connection when it is still open, so repeated calls do not stack up
        // connections.
        if(database == null || !database.isOpen()){
            open();
        }

    }




    /**
     * convert cursor to array list of reciter
     * @param cursor
     * @return ArrayList<Reciter>
     */
    public ArrayList<Reciter> convertCursorToArray(Cursor cursor){
        // Copies only the reciter id and the three names, not _id or surah; the cursor is left
        // open for the caller to close. An empty cursor gives an empty list, because isAfterLast
        // is already true after moveToFirst.
        ArrayList<Reciter> reciterArrayList = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Reciter rm = new Reciter();
            rm.setId(cursor.getString(cursor.getColumnIndex(COL_RECITER_ID)));
            rm.setArabicName(cursor.getString(cursor.getColumnIndex(COL_NAME_AR)));
            rm.setEnglishName(cursor.getString(cursor.getColumnIndex(COL_NAME_EN)));
            rm.setPersianName(cursor.getString(cursor.getColumnIndex(COL_NAME_FA)));

            reciterArrayList.add(rm);
            cursor.moveToNext();
        }

        return reciterArrayList;


    }




    /**
     * add reciter
     * @param surahNumber
     * @param nameFa
     * @param nameEn
     * @param nameAr
     * @param reciter_id
     */
    public synchronized void addReciter(
            String surahNumber ,
            String nameFa ,
            String nameEn,
            String nameAr,
            String reciter_id
    ){


        try {
            // Opens a fresh connection for this insert, whatever state the shared field was in
            // before.
            open();

            ContentValues values = new ContentValues();

            values.put(COL_SURAH_NUMBER, surahNumber);
            values.put(COL_NAME_FA, nameFa);
            values.put(COL_NAME_AR, nameAr);
            values.put(COL_NAME_EN, nameEn);
            values.put(COL_RECITER_ID, reciter_id);

            // Inserts one row per call without checking for an existing surah and reciter pair, so
            // calling it twice stores duplicate rows.
            database.insert(TABLE, null, values);

            close();
            Log.d("add reciter" ,reciter_id + " "+ nameFa +" "+nameEn+" " + nameAr + " "+ surahNumber);

        }finally {
            close();
        }
    }

    /**
     * get reciter list by surah number
     * @param surahNum
     * @return
     */
    public Cursor getRecitersBySurahNum(int surahNum){
        // Needs an open connection; the caller owns the returned cursor and can pass it to
        // convertCursorToArray.
        Cursor cursor = database.rawQuery("select * from " + TABLE + " where " + COL_SURAH_NUMBER + " = " + surahNum,null);
        return cursor;

    }




    /**
     * find reciter rows by reciter id
     * @param id
     * @return
     */
    public Cursor findByReciterId(String id)
    {
        Cursor cursor = database.rawQuery("select * from " + TABLE + " where " + COL_RECITER_ID +  " = ? ", new String[]{String.valueOf(id)});
        return cursor;
    }

    /**
     * delete reciter
     * @param surahnumber
     * @param id
     * @return
     */
    public boolean deleteByReciterId(int surahnumber ,String  id)
    {
        // force open connection
        forceOpenDb();
        // The surah number is written into the clause and the id is bound; for example (2, "abc")
        // removes only rows for surah 2 and reciter "abc", and the result is true when at least
        // one row went.
        String query = COL_SURAH_NUMBER + "=" + surahnumber + " and " + COL_RECITER_ID +" = ? ";
        return database.delete(TABLE, query , new String[]{String.valueOf(id)}) > 0;
    }


    /**
     * delete all reciter data by surah num
     * @param surahNum
     * @return
     */
    public boolean deleteBySurahNum(int surahNum){
        // Needs an open connection; returns true when any row for that surah was removed.
        return database.delete(TABLE, COL_SURAH_NUMBER + " = '" + surahNum +"' " , null) > 0;
    }


    /**
     * check downloaded data by surah number
     * @param surahNumber
     * @return boolean
     */
    public synchronized boolean isDownloadedDataBySurahNumber(int surahNumber){
        Cursor cursor = null ;

        try{

            // Opens its own connection; the finally block closes the cursor and this connection on
            // every return.
            open();
            boolean isDownload = false;
            String query = "select * from " + TABLE + " where " + COL_SURAH_NUMBER + " = " + surahNumber;
            cursor = database.rawQuery(query ,null);

            if(cursor.getCount() == 0){
                isDownload = false;
                return isDownload;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // The file path depends only on surahNumber, so every row gives the same answer:
                // true exactly when rows exist for the surah and the audio path plus the surah
                // number exists with non-zero length.
                File file = new File(QuranSetting.getAudioQuranPath(context) + File.separator + surahNumber );
                Log.d("file", file.exists() + "");
                Log.d("count", cursor.getCount() + "");

                isDownload = file.exists() && file.length() > 0  && cursor.getCount() > 0;
                if(isDownload){
                    return isDownload;
                }
                cursor.moveToNext();
            }


            return isDownload;


        }finally {
            if(cursor != null){
                cursor.close();
            }
            close();

        }

    }




    /**
     * remove data from download manager
     * @param surahNumber
     * @param reciter
     */
    public synchronized void  setRemoveData(int surahNumber , Reciter reciter){

        forceOpenDb();

        // The filter matches only download entries whose description equals this Gson JSON of the
        // reciter and surah number, so both the reciter fields and the number must serialize to
        // the same string.
        ActivityReciterQuran.ReciterWithSurahObject data = new ActivityReciterQuran.ReciterWithSurahObject();
        data.setReciter(reciter);
        data.setSurahNumber(surahNumber);

        String description = gson.toJson(data);
        DownloadManager.Query baseQuery = new DownloadManager
                .Query()
                .setOnlyIncludeVisibleInDownloadsUi(
                true
        );
        Cursor cur= idm.query(baseQuery.setFilterByDescription(description));
        // delete from database
        deleteByReciterId(surahNumber ,reciter.getId());

        // remove the matching download manager entry
        if(cur.getCount() > 0){
            cur.moveToFirst();
            idm.remove(cur.getLong(cur.getColumnIndexOrThrow("_id")));
        }
        // delete downloaded files
        File folderRoot = new File(QuranSetting.getAudioQuranPath(context) + surahNumber );
        // folderId is the reciter's subfolder inside the surah folder; it is removed with its
        // contents when present.
        File folderId = new File(folderRoot.getAbsolutePath() + "/" + reciter.getId());
        try {

            if(folderId.exists()){
                FileUtils.deleteDirectory(folderId);
            }
            // The surah folder itself is removed only when File.length() reports 0 for it.
            if(folderRoot.length() == 0){
                FileUtils.deleteDirectory(folderRoot);

            }

        } catch (IOException e) {
            // A failed deletion is only printed; the row and the download entry are already gone
            // at this point.
            e.printStackTrace();
        }


    }

    /**
     * check exist downloaded reciter
     * @param surahNumber
     * @param reciterId
     * @return boolean
     */
    public synchronized boolean isDownloadedReciter(int surahNumber ,String reciterId){
        boolean isExist = false ;
        try {
            // Needs both a row for this surah and reciter and a non-empty file at audio path /
            // surah / reciter id.
            File file = new File(QuranSetting.getAudioQuranPath(context) + File.separator + surahNumber + File.separator+reciterId);
            forceOpenDb();
            String query = "select * from " + TABLE + " where " + COL_SURAH_NUMBER + " = " + surahNumber + " and " + COL_RECITER_ID + " = ? ";
            Cursor cursor = database.rawQuery(query , new String[]{String.valueOf(reciterId)});
            if(cursor != null && cursor.getCount() > 0){
                isExist = file.exists() && (file.length() > 0)  && (cursor.getCount() > 0);
                cursor.close();
            }

        }
        catch (Exception ex) {}
        Log.e("download reciter exist" , isExist + "");
        return isExist;
    }
}
