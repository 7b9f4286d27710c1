/*
 * Records tafsir downloads (name, English name, commentator id, language, url, path and status) in
 * an SQLite file under the tafsir data folder that QuranSetting supplies. The constructor creates
 * the file and table on first run or opens the existing file, and leaves that connection open.
 * getAllDownloads, insetData, updateDate, deleteData and checkDbIsExist each open a new connection
 * and close it when done. getAllData uses whatever connection is current. checkDbIsExist reports
 * whether an entry for an English name and commentator has a status other than 'Success'.
 */
package com.obbetra.ganjine.Quran.quranDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.WebServices.Response.TafsirQuranDownload;

import java.io.File;
import java.util.ArrayList;

/**
 * this class stores the state of tafsir downloads
 */
public class TafsirDownloadDb {

    public static final String DATABASE_NAME = "tafsirDownloadDb";
    public static final String TABLE = "tafsirDownload";
    public static final String COL_ID = "_id";
    public static final String COL_NAME = "name";
    public static final String COL_NAME_EN = "name_en";
    public static final String COL_Language = "language";
    public static final String COL_commentator_id = "commentator_id";
    /**
     * updateDate writes the status followed by one space, so "Success" is stored as "Success ".
     */
    public static final String Col_Statuse = "status";
    public static final String COL_URL = "url";
    public static final String COL_PATH = "path";




    /**
     * Static and overwritten by each constructor, so all instances use the latest tafsir data
     * path.
     */
    public static String DATABASE_FILE_PATH ;

    private static final String TAG = "DatabaseHelper";




    // create table query
    private static final String TABLE_CREATE = "create table "
            + TABLE + " ( "
            + COL_ID + " integer primary key autoincrement , "
            + COL_NAME + " text , "
            + COL_NAME_EN + " text , "
            + COL_commentator_id + " text , "
            + COL_Language + " text , "
            + Col_Statuse + " text , "
            + COL_URL + " text , "
            + COL_PATH + " text );";





    // database fields
    private SQLiteDatabase database;
    private Context context;


    /**
     * construct
     * @param context
     */
    public TafsirDownloadDb(Context context) {
        this.context = context;

        // Must be set before isExistFile and open, which both build the file path from it.
        DATABASE_FILE_PATH = QuranSetting.getDataTafsirPath(context);

        try{

            // create the tafsir download database file if missing, otherwise open it
            if(!isExistFile()){

                // Only a newly created file gets the table; an existing file is opened as it is.
                database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME ,null);
                createTable();
                Log.d("creat Db TafsirQuran" , DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
            }else{
                open();
                Log.d("creat Db Quran" , "open");
            }


        }catch(SQLiteException ex ){
            Log.e(TAG , "error -- "+ ex.getMessage() , ex);
            // The table is created only if a connection was assigned before the exception.
            if(database != null){
                createTable();
            }
        }


    }

    /**
     * check exist database file
     * @return boolean
     */
    private boolean isExistFile(){
        File file = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        Log.e("isdbExist" ,file.exists() + "");
        return file.exists();
    }

    /**
     * create table
     */
    private void createTable(){

        // Plain "create table" with no existence check, so it throws SQLiteException when the
        // table is already there.
        database.execSQL(TABLE_CREATE);

    }


    /**
     * close database connection
     */
    public synchronized void close(){
        if(database != null ){
            database.close();
        }
    }

    /**
     * open database connection
     */
    public void open(){
        // Each call replaces the field with a new read-write connection; it fails when the file is
        // missing.
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME ,null,SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * get all tafsir
     * @return ArrrayList<TafsirQuranDownload>
     */
    public ArrayList<TafsirQuranDownload> getAllDownloads(){
        // Reads every row into a new object; an empty table gives an empty list.
        ArrayList<TafsirQuranDownload> temp = new ArrayList<>();

        open();

        Cursor cursor = getAllData();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            TafsirQuranDownload tfs = new TafsirQuranDownload();
            tfs.setName(
                    cursor.getString(
                            cursor.getColumnIndex(COL_NAME)
                    )
            );
            tfs.setName_en(
                    cursor.getString(
                            cursor.getColumnIndex(COL_NAME_EN)
                    )
            );
            // The id is the autoincrement _id of the row, not the commentator id.
            tfs.setId(
                    cursor.getInt(
                            cursor.getColumnIndex(COL_ID)
                    )
            );
            tfs.setLanguage(
                    cursor.getString(
                            cursor.getColumnIndex(COL_Language)
                    )
            );
            tfs.setUrl(
                    cursor.getString(
                            cursor.getColumnIndex(COL_URL)
                    )
            );
            tfs.setCommentator_id(
                    cursor.getString(
                            cursor.getColumnIndex(COL_commentator_id)
                    )
            );

            tfs.setPath(
                    cursor.getString(
                            cursor.getColumnIndex(COL_PATH)
                    )
            );
            tfs.setStatuse(
                    cursor.getString(
                            cursor.getColumnIndex(Col_Statuse)
                    )
            );

            temp.add(tfs);

            cursor.moveToNext();
        }
        cursor.close();

        close();

        return temp;

    }

    /**
     * insert new data
     * @param name
     * @param namEn
     * @param commom_id
     * @param language
     * @param url
     * @param path
     * @param status
     */
    public void insetData(String name ,String namEn,String commom_id,String language,String url,String path ,String status) {
        // No duplicate check, so each call adds a new row even for the same commentator.
        open();
        ContentValues values = new ContentValues();
        values.put(COL_NAME, name);
        values.put(COL_NAME_EN, namEn);
        values.put(COL_URL, url);
        values.put(COL_commentator_id, commom_id);
        values.put(COL_Language, language);
        values.put(COL_PATH, path);
        values.put(Col_Statuse, status);
        database.insert(TABLE, null, values);

        Log.e("data inserted" ,"okkk");
        close();
    }

    /**
     * update data
     * @param commom_id
     * @param statuse
     */
    public void updateDate(String commom_id , String statuse) {

        try {
            open();
            // Updates every row with this commentator id; if the update throws, close() is skipped
            // and the error is only printed.
            database.execSQL("update [" + TABLE + "] set " + Col_Statuse +" = ? where " + COL_commentator_id + " = ?", new Object[]{statuse + " ", commom_id});
            close();

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        }

    }
    public boolean deleteData(String name ,String commom_id) {
        open();
        // Both the name and the commentator id must match; returns true when at least one row was
        // removed.
        boolean isdel = database.delete(TABLE, COL_NAME + " = ? and "+COL_commentator_id+" = ?", new String[]{String.valueOf(name), String.valueOf(commom_id)}) > 0;
        close();
       return isdel;
    }

    /**
     * get all data cursor
     * @return cursor
     */
    public Cursor getAllData(){
        // Needs an open connection; the caller closes the returned cursor.
        Cursor cursor = database.rawQuery("select * from " + TABLE , null);
        return cursor ;
    }

    /**
     * check whether an unfinished download exists
     * @param nameEng
     * @param commentator_id
     * @return
     */
    public boolean checkDbIsExist(String nameEng , String commentator_id){

        boolean check = false;
        open();
        // Rows whose status is NULL do not match, because NULL != 'Success' is not true in SQL;
        // any other status, including "Success " with its trailing space, counts as unfinished.
        Cursor cursor = database.rawQuery("select * from ["+TABLE+"] where [name_en] = ? AND [commentator_id] = ? and status != 'Success'", new String[]{String.valueOf(nameEng), String.valueOf(commentator_id)});
        if(cursor == null || cursor.getCount() == 0) {
            check = false;
        }
        else if(cursor != null || cursor.getCount()>0)
        {
            check = true;
        }

        cursor.close();
        close();
        return check;
    }

}
