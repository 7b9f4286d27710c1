/*
 * Reads one downloaded Quran translation from its own SQLite file, whose table has the same name
 * as the translation. The file sits in a folder of that name under the translation path from
 * QuranSetting. The constructor tries a read-only open. Each query method then calls open(), which
 * reopens the file read-write when the handle is null or closed, maps the rows to Aye or
 * TransalteQuranObject, and closes the database before returning. searchInAllTranslation(all,
 * value) builds on the one-argument search and keeps only those verses of the given list that also
 * match in the translation.
 */
package com.obbetra.ganjine.Quran.quranDatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.TransalteQuranObject;
import com.obbetra.ganjine.R;

import java.io.File;
import java.util.ArrayList;

public class TranslateDb {
    public static final String COL_ID = "id";
    public static final String COL_CONTENT = "content";
    public static final String COL_SURAH_NUMBERR = "surah_num";
    public static final String COL_Language = "language";
    public static final String COL_AYE_NUMBER = "aye_num";
    public static final String COL_Translation_Id = "people";
    public static final String COL_Translation_Id2 = "people_id";
    private static final String TAG = "DatabaseHelper";




    public String TABLE = "";
    private Context context;
    private SQLiteDatabase database;
    public String DATABASE_FILE_PATH;
    private String DATABASE_NAME = "";
    private String[] surahNames;

    /**
     * For translateName "x" the path is <translation path>/x/x.sqlite and the table is "x". An
     * open failure is only logged, which leaves database null until open() creates a handle.
     */
    public TranslateDb(Context context, String translateName) {
        this.context = context;
        surahNames = context.getResources().getStringArray(R.array.surahNames);
        TABLE = translateName;
        DATABASE_NAME = translateName + ".sqlite";

        DATABASE_FILE_PATH = QuranSetting.getTransaltePath(context) + File.separator+translateName+File.separator + DATABASE_NAME ;


        try {
            database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException ex) {

            Log.e(TAG, "error -- " + ex.getMessage(), ex);

        }

    }
    /**
     * Scans the list from the start and returns the index of the first entry whose surah and aye
     * numbers both match, or -1 when none does.
     */
    private int findTrans(int surah , int aye ,ArrayList<Aye> data){
        for (int i = 0; i < data.size(); i++) {
            int s = data.get(i).getSureNumber();
            int a = data.get(i).getAyeNumber();


            if (s == surah&&a ==aye){
                return i;
            }
        }
        return  -1;
    }

    /**
     * Keeps the order of all and drops verses that have no match. It sets the translation text on
     * the caller's own Aye objects. Example: if all holds (2,255) and (3,1) and only (2,255)
     * matches, the result holds just that verse, carrying the matched text.
     */
    public ArrayList<Aye> searchInAllTranslation(ArrayList<Aye> all, String value) {
        ArrayList<Aye> all2=searchInAllTranslation(value);
        ArrayList<Aye> temp = new ArrayList<>();
        Aye data;
        for(int i=0 ; i < all.size() ; i++)

        {
            data=all.get(i);
            int find=findTrans(data.getSureNumber(),data.getAyeNumber(),all2);


            if(find!=-1){
                data.setTranslateText(all2.get(find).getTranslateText());
                temp.add(data);

            }



        }

        return temp;


    }
    public ArrayList<Aye> searchInAllTranslation( String value) {
        ArrayList<Aye> temp = new ArrayList<>();

        open();
        // The search value is wrapped in % on both sides and bound as an argument, so LIKE matches
        // it anywhere in the content; the table name is concatenated inside quotes.
        Cursor cursor = database.rawQuery("select * from '" + TABLE + "' where content like ?", new String[]{"%" + value + "%"});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Aye aye = new Aye();
            int sn =cursor.getInt(cursor.getColumnIndex(COL_SURAH_NUMBERR));
            aye.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));
            aye.setTranslateText(cursor.getString(cursor.getColumnIndex(COL_CONTENT)));
            aye.setSureNumber(sn);
            aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex(COL_AYE_NUMBER)));
            aye.setSureName(cursor.getString(cursor.getColumnIndex(COL_AYE_NUMBER)));
            // Replaces the value set on the previous line. Surah numbers start at 1 while the
            // array is zero-based, so surah 1 reads index 0.
            aye.setSureName(surahNames[sn-1]);





            temp.add(aye);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return temp;
    }


    public ArrayList<TransalteQuranObject> getAllData(int surahNumber) {
        ArrayList<TransalteQuranObject> temp = new ArrayList<>();

        open();
        // Returns every row of one surah; the number is concatenated into the SQL.
        Cursor cursor = database.rawQuery("select * from '" + TABLE + "' where surah_num=" + surahNumber, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TransalteQuranObject tfs = new TransalteQuranObject();
            tfs.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));

            tfs.setContent(cursor.getString(cursor.getColumnIndex(COL_CONTENT)));
            tfs.setSurahNumber(cursor.getInt(cursor.getColumnIndex(COL_SURAH_NUMBERR)));
            tfs.setLanguage(cursor.getString(cursor.getColumnIndex(COL_Language)));
            tfs.setAyeNumber(cursor.getInt(cursor.getColumnIndex(COL_AYE_NUMBER)));
            // Reads the translator id from column "people" and falls back to "people_id" if that
            // throws. getColumnIndex gives -1 for a missing column, and getInt(-1) throws, so
            // either column name works.
            try {
                tfs.setTranslation_Id(cursor.getInt(cursor.getColumnIndex(COL_Translation_Id)));
            }catch (Exception e){
                tfs.setTranslation_Id(cursor.getInt(cursor.getColumnIndex(COL_Translation_Id2)));


            }

            temp.add(tfs);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return temp;
    }

    public ArrayList<TransalteQuranObject> getAllDatafinishQuran(int first, int last) {
        ArrayList<TransalteQuranObject> temp = new ArrayList<>();

        open();
        // BETWEEN includes both ends, so first 1 and last 7 return ids 1 through 7.
        Cursor cursor = database.rawQuery("select * from '" + TABLE + "' where id BETWEEN " + first + " and " + last, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TransalteQuranObject tfs = new TransalteQuranObject();
            tfs.setId(cursor.getInt(cursor.getColumnIndex(COL_ID)));
            tfs.setContent(cursor.getString(cursor.getColumnIndex(COL_CONTENT)));
            tfs.setSurahNumber(cursor.getInt(cursor.getColumnIndex(COL_SURAH_NUMBERR)));
            tfs.setLanguage(cursor.getString(cursor.getColumnIndex(COL_Language)));
            tfs.setAyeNumber(cursor.getInt(cursor.getColumnIndex(COL_AYE_NUMBER)));
            try {
                tfs.setTranslation_Id(cursor.getInt(cursor.getColumnIndex(COL_Translation_Id)));
            }catch (Exception e){
                tfs.setTranslation_Id(cursor.getInt(cursor.getColumnIndex(COL_Translation_Id2)));
            }
            temp.add(tfs);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return temp;
    }


    /**
     * Keeps the handle after closing it, so open() can see that isOpen() is false and reopen.
     */
    private synchronized void close() {
        if (database != null)
            database.close();
    }

    /**
     * Opens only when there is no handle or it is closed, and opens read-write, unlike the
     * constructor.
     */
    public void open() {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }


}
