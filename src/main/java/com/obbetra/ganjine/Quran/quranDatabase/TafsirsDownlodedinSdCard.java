/*
 * Reads tafsir text from a downloaded per-interpreter SQLite file. The constructor builds the file
 * path from the tafsir folder and the "interpreterId" stored in the default SharedPreferences,
 * writes it into QuranSetting.path and copies it into the static DATABASE_FILE_PATH. getAllData
 * joins the info and content tables on tafsir_id for one surah and aye, and turns each row into a
 * TafsirObject.
 */
package com.obbetra.ganjine.Quran.quranDatabase;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranObjects.TafsirObject;

import java.util.ArrayList;

public class TafsirsDownlodedinSdCard {
    public static String DATABASE_FILE_PATH ;
    public static String DbName ;
    private SQLiteDatabase database;
    private Context context;
    private SharedPreferences sharedPreferences;

    public TafsirsDownlodedinSdCard(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // With id "12" the path becomes tafsir folder + "12/12.sqlite"; with no stored id the
        // default "" gives tafsir folder + "/.sqlite".
        String tempId = sharedPreferences.getString("interpreterId" ,"");
        QuranSetting.path = QuranSetting.getTafsirQuranPath(context) + tempId + "/"+tempId+".sqlite";
        DATABASE_FILE_PATH =QuranSetting.path;
        DbName = QuranSetting.DbName;
    }
    /**
     * Needs an open connection; returns the first table in sqlite_master other than
     * android_metadata and also stores it in the static DbName. It throws
     * IndexOutOfBoundsException when there is no other table.
     */
    private String getTableName() {
        ArrayList<String> arrTblNames = new ArrayList<String>();
        Cursor c = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table'",null);

        if (c.moveToFirst()) {
            while ( !c.isAfterLast() ) {
               String  name = c.getString(c.getColumnIndex("name"));

                if (!name.equalsIgnoreCase("android_metadata")) {
                    arrTblNames.add(name);
                }

                c.moveToNext();
            }
        }

        DbName =arrTblNames.get(0).toString();
        return DbName;
    }
    public synchronized void close(){
        if(database != null ){
            database.close();
        }
    }

    /**
     * open database connection
     */
    public void open(){
        // Opens the path fixed in the constructor, read-write and without creating it, so the
        // downloaded file must already exist.
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH ,null,SQLiteDatabase.OPEN_READWRITE);
    }
    public ArrayList<TafsirObject> getAllData(String  surahNumber , String ayeNumber){
        ArrayList<TafsirObject> temp = new ArrayList<>();

        open();

        // getAllDataCursore opens a second connection that replaces the one just opened; the
        // close() below closes that second one.
        Cursor cursor = getAllDataCursore(surahNumber , ayeNumber);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            TafsirObject tfs = new TafsirObject();
            tfs.setId_content(
                    cursor.getInt(
                            cursor.getColumnIndex("id")
                    )
            );
            tfs.setTafsir_id_content(
                    cursor.getInt(
                            cursor.getColumnIndex("tafsir_id")
                    )
            );
            tfs.setContent(
                    cursor.getString(
                            cursor.getColumnIndex("content")
                    )
            );

            temp.add(tfs);

            cursor.moveToNext();
        }
        cursor.close();

        close();

        return temp;

    }

    private Cursor getAllDataCursore(String  surahNumber , String ayeNumber){
        open();

        // The surah and aye values are written straight into the SQL, and the join keeps only
        // content rows whose tafsir_id has a matching info row.
        Cursor cursor = database.rawQuery("select [content].[id],[content].[content],[content].[tafsir_id] from [info],[content]  where [surah_id] = "+surahNumber+" and [aye_id]= "+ayeNumber+" and [content].[tafsir_id] = [info].[tafsir_id]", null);
        return cursor ;
    }


}
