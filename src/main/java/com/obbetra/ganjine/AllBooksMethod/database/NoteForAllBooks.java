/*
 * Stores notes for several books in one SQLite Note table, with each row keyed by a category
 * string and an object id. subCategory and num1 to num5 hold the extra fields some note kinds
 * need. The constructor creates the file and table, and each read and write method then opens its
 * own connection and closes it before returning. The add methods are upserts: they ask ChekNote
 * about category and id, then update the matching rows or insert a new one. The migration helpers
 * copy note lists in and out under the fixed categories 'sahife', 'mafatih' and 'quran'.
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

public class NoteForAllBooks {

    private static final String TAG = "DatabaseHelper";
    public static final String TABLE = "Note";
    public static final String DATABASE_NAME ="Notes";

    public static final String COL_ID = "_id";
    public static final String COL_OBJECT_ID  = "objectId";
    public static final String COL_Type  = "category";
    public static final String COL_SubType  = "subCategory";
    public static final String Col_Text = "text";

    /**
     * Generic text slots whose meaning depends on the writer: addNoteNahj puts the row id in num1,
     * while addNoteReligiouse fills all five.
     */
    public static final String NUM1  = "num1";
    public static final String NUM2  = "num2";
    public static final String NUM3  = "num3";
    public static final String NUM4  = "num4";
    public static final String NUM5  = "num5";



    private static final String CREATE_TABLE = "create table " +
            TABLE + " ( " +
            COL_ID +" integer primary key autoincrement , " +
            COL_OBJECT_ID  +" integer , " +

            COL_Type +" text , " +
            COL_SubType +" text , " +

            Col_Text +" text , " +
            NUM1 +" text , " +
            NUM2 +" text , " +
            NUM3 +" text , " +
            NUM4 +" text , " +
            NUM5 +" text " +
            ");";

    /**
     * Static and reset by each constructor from AppSetting, so all instances use the latest root
     * path.
     */
    public static String DATABASE_FILE_PATH;
    /**
     * Per instance, and reopened by each read or write method, so it is open only during a call.
     */
    private SQLiteDatabase database;
    private Context context;

    public NoteForAllBooks(Context c) {
        context = c;
        DATABASE_FILE_PATH = AppSetting.getRootNoteAllBooks();
        try {
            if (!isExistFile()) {
                // Creates the missing file before createTable adds the Note table to it.
                database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null);
                Log.d("creat Db", DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
            } else {
                this.open();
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

    private boolean isExistFile(){

        File file = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        return file.exists();
    }

    /**
     * Needs the connection already open; exactly one sqlite_master row with this name and type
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

    /**
     * Opens only when no connection object exists, which happens when the constructor's open threw
     * before assigning one.
     */
    private void createTable() {

        if (database == null) {
            this.open();
        }
        if (!existTable(TABLE)) {
            database.execSQL(CREATE_TABLE);
        }
        this.close();
    }

    //---closes the database---
    public synchronized void close()
    {

        if (database != null)
            database.close();
    }

    public void open() {
        // Read-write without the create flag, so the file must already exist; the constructor
        // creates it first.
        database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null, 0);

    }

    /**
     * Each of ChekNote and the chosen write opens and closes the database on its own. Plain notes
     * always get an empty subCategory.
     */
    public void addNote(String type, String id ,String text)
    {
        if(ChekNote( type,  id))
            upDate( type,  id ,text);
        else
            addNotebook( type,  id ,text);


    }

    /**
     * The existence check uses only type and id. When a row with that pair exists, its
     * subCategory, num1 and text are overwritten, even if it was written for a different RowId;
     * deleteNoteNahj, by contrast, matches on all four keys.
     */
    public void addNoteNahj(String type,String subType, String id , String RowId ,String text)
    {
        if(ChekNote( type,  id))
            upDateNahj( type,  subType,  id ,RowId,text);
        else
            addNotebookNahj( type, subType,  id ,RowId, text);


    }

    /**
     * Keyed on type and IdContent. The extra fields go into fixed columns: peopleId to
     * subCategory, IdCat to num1, question to num2, categoryTypeNote to num3, catName to num4 and
     * COL_IDrefrenceName to num5.
     */
    public void addNoteReligiouse(String type,String note,String peopleId,String IdContent,String IdCat,String question, String categoryTypeNote, String catName, String COL_IDrefrenceName)
    {
        if(ChekNote( type,  IdContent))
            upDateReligiouse( type,  note , peopleId,IdContent,IdCat,question,categoryTypeNote,catName,COL_IDrefrenceName);
        else
            addbookReligiouse( type, note,  peopleId ,IdContent,IdCat,question,categoryTypeNote,catName,COL_IDrefrenceName);


    }
    private void upDateReligiouse(String type,String note,String peopleId,String IdContent,String IdCat,String question, String categoryTypeNote, String catName, String COL_IDrefrenceName) {


        this.open();
        ContentValues values = new ContentValues();

        values.put(COL_Type ,type);
        values.put(Col_Text,note);
        values.put(COL_OBJECT_ID,IdContent);
        values.put(COL_SubType,peopleId);
        values.put(NUM1,IdCat);
        values.put(NUM2,question);
        values.put(NUM3,categoryTypeNote);
        values.put(NUM4,catName);
        values.put(NUM5,COL_IDrefrenceName);

        // Updates every row with this object id and category, so duplicate rows all receive the
        // new values.
        database.update(TABLE, values, COL_OBJECT_ID +"=? and "+COL_Type+"=?", new String[]{String.valueOf(IdContent), String.valueOf(type)});
        this.close();

    }
    private void addbookReligiouse(String type,String note,String peopleId,String IdContent,String IdCat,String question, String categoryTypeNote, String catName, String COL_IDrefrenceName) {

        this.open();
        ContentValues values = new ContentValues();
        values.put(COL_Type ,type);
        values.put(Col_Text,note);
        values.put(COL_OBJECT_ID,IdContent);
        values.put(COL_SubType,peopleId);
        values.put(NUM1,IdCat);
        values.put(NUM2,question);
        values.put(NUM3,categoryTypeNote);
        values.put(NUM4,catName);
        values.put(NUM5,COL_IDrefrenceName);


        database.insert(TABLE, null, values);

        this.close();


    }

    private void upDateNahj(String type,String subType, String id , String RowId ,String text) {

        this.open();
        ContentValues values = new ContentValues();
        values.put(COL_Type ,type);
        values.put(COL_SubType ,subType);

        values.put(COL_OBJECT_ID,id);
        values.put(NUM1,RowId);
        values.put(Col_Text,text);

        database.update(TABLE, values, COL_OBJECT_ID +"=? and "+COL_Type+"=?", new String[]{String.valueOf(id), String.valueOf(type)});
        this.close();

    }

    private void addNotebookNahj(String type,String subType, String id , String RowId ,String text) {
        this.open();
        ContentValues values = new ContentValues();
        values.put(COL_Type ,type);
        values.put(COL_SubType ,subType);
        values.put(COL_OBJECT_ID,id);
        values.put(NUM1,RowId);
        values.put(Col_Text,text);


        database.insert(TABLE, null, values);

        this.close();
    }

    private void addNotebook(String type, String id ,String text) {
        this.open();
        ContentValues values = new ContentValues();
        values.put(COL_Type ,type);
        values.put(COL_OBJECT_ID,id);
        values.put(COL_SubType,"");
        values.put(Col_Text,text);

        database.insert(TABLE, null, values);

        this.close();
    }

    private void upDate(String type, String id ,String text) {


        this.open();
        ContentValues values = new ContentValues();
        values.put(COL_Type ,type);
        values.put(COL_OBJECT_ID,id);
        values.put(COL_SubType,"");
        values.put(Col_Text,text);

        // Also resets subCategory to an empty string on the matched rows, including rows that
        // addNoteNahj wrote with a subCategory.
        database.update(TABLE, values, COL_OBJECT_ID +"=? and "+COL_Type+"=?", new String[]{String.valueOf(id), String.valueOf(type)});
        this.close();
    }

    /**
     * True when any row has this id and category. The count is read before the finally block
     * closes the cursor and the connection. String.valueOf turns a null id into the text "null"
     * instead of failing.
     */
    public boolean ChekNote(String type, String id)
    {
        this.open();
        Cursor cu = database.rawQuery( "select * from "+TABLE + " where ["+COL_OBJECT_ID+"] =? and ["+COL_Type+"] =?", new String[]{String.valueOf(id), String.valueOf(type)});

        try{
            cu.moveToFirst();
            return cu.getCount()>0;

        }
        finally{
            cu.close();
            this.close();
        }
    }

     /**
      * Returns the text of the first matching row. With no match the cursor has no current row and
      * getString throws, so check ChekNote first.
      */
     public String getNote(String type, String id)
    {
        this.open();
        Cursor cu = database.rawQuery( "select * from "+ TABLE + " where "+COL_Type+" = ? and ["+COL_OBJECT_ID +"] = ?", new String[]{String.valueOf(type), String.valueOf(id)});
        try{
            cu.moveToFirst();
            return cu.getString(cu.getColumnIndex(Col_Text));

        }
        finally{
            cu.close();
            this.close();
        }


    }

    /**
     * Despite the name, this returns only the first row's text for the category, and it throws
     * when the category has no rows.
     */
    public String getAllNote(String type)
    {
        this.open();
        Cursor cu = database.rawQuery("select * from "+ TABLE + " where "+COL_Type+" = ?", new String[]{String.valueOf(type)});
        try{
            cu.moveToFirst();
            return cu.getString(cu.getColumnIndex(Col_Text));

        }
        finally{
            cu.close();
            this.close();
        }


    }

    /**
     * Matches type and id only, so every row with that pair is removed, including Nahj notes under
     * any subCategory or row id.
     */
    public boolean deleteNote(String type, String id)
    {
        this.open();
        boolean delete= (database.delete(TABLE, COL_Type +" = ? and "+COL_OBJECT_ID+" = ?", new String[]{String.valueOf(type), String.valueOf(id)}) > 0);

        this.close();

        return delete;
    }

    /**
     * Deletes the Nahj note of this one row, keyed as addNoteNahj writes it.
     */
    public boolean deleteNoteNahj(String type, String subType, String id, String RowId)
    {
        this.open();
        // The four values are bound as given, without String.valueOf, so a null argument is not
        // turned into the text "null".
        boolean delete= (database.delete(TABLE, COL_Type +" = ? and "+COL_SubType+" = ? and "+COL_OBJECT_ID+" = ? and "+NUM1+" = ?", new String[]{type, subType, id, RowId}) > 0);
        this.close();
        return delete;
    }

    /**
     * Calls addNote once per item under the category 'sahife', so running it twice updates the
     * same rows rather than duplicating them. Each item opens and closes the database twice.
     */
    public void setNewVersionNotesFromOldVersionSahife(ArrayList<Doa> doaArrayList){

        for (int i=0;i<doaArrayList.size();i++)
        {
            this.addNote("sahife",doaArrayList.get(i).getId()+"",doaArrayList.get(i).getNote());
        }

    }
    /**
     * Reads every 'sahife' row into a Doa, with bookName set to the category. An empty result
     * gives an empty list, because isAfterLast is true on a cursor with no rows.
     */
    public ArrayList<Doa> getNewVersionNotesFromOldVersionSahife()
    {
        this.open();
        Cursor cu = database.rawQuery("select * from "+ TABLE + " where "+COL_Type+" = 'sahife'" ,null);
        ArrayList<Doa> storedNotes = new ArrayList<Doa>();
        try{
            cu.moveToFirst();
            while (!cu.isAfterLast()) {
                Doa storedNot = new Doa();
                storedNot.setId(cu.getInt(cu.getColumnIndex(COL_OBJECT_ID)));
                storedNot.setBookName(cu.getString(cu.getColumnIndex(COL_Type)));
                storedNot.setNote(cu.getString(cu.getColumnIndex(Col_Text)));
                cu.moveToNext();
                storedNotes.add(storedNot);
            }
            return storedNotes;

        }
        finally{
            cu.close();
            this.close();
        }

    }


    /**
     * Same copy as the Sahife one, under the category 'mafatih', keyed by each item's getId.
     */
    public void setNewVersionNotesFromOldVersionMafatih(ArrayList<Mafatih> doaArrayList){

        for (int i=0;i<doaArrayList.size();i++)
        {
            this.addNote("mafatih",doaArrayList.get(i).getId()+"",doaArrayList.get(i).getNote());
        }

    }
    /**
     * Same copy under the category 'quran', keyed by each item's getId.
     */
    public void setNewVersionNotesFromOldVersionQuran(ArrayList<AyeDataObject> doaArrayList){

        for (int i=0;i<doaArrayList.size();i++)
        {
            this.addNote("quran",doaArrayList.get(i).getId()+"",doaArrayList.get(i).getNote());
        }

    }
    /**
     * Mafatih notes also come back as Doa objects; only id, bookName 'mafatih' and the note text
     * are filled.
     */
    public ArrayList<Doa> getNewVersionNotesFromOldVersionMafatih()
    {
        this.open();
        Cursor cu = database.rawQuery("select * from "+ TABLE + " where "+COL_Type+" = 'mafatih'" ,null);
        ArrayList<Doa> storedNotes = new ArrayList<Doa>();
        try{
            cu.moveToFirst();
            while (!cu.isAfterLast()) {
                Doa storedNot = new Doa();
                storedNot.setId(cu.getInt(cu.getColumnIndex(COL_OBJECT_ID)));
                storedNot.setBookName(cu.getString(cu.getColumnIndex(COL_Type)));
                storedNot.setNote(cu.getString(cu.getColumnIndex(Col_Text)));
                cu.moveToNext();
                storedNotes.add(storedNot);
            }
            return storedNotes;

        }
        finally{
            cu.close();
            this.close();
        }

    }
    /**
     * Same reader for 'quran' rows, also returned as Doa objects with only id, bookName and note
     * set.
     */
    public ArrayList<Doa> getNewVersionNotesFromOldVersionQuran()
    {
        this.open();
        Cursor cu = database.rawQuery("select * from "+ TABLE + " where "+COL_Type+" = 'quran'" ,null);
        ArrayList<Doa> storedNotes = new ArrayList<Doa>();
        try{
            cu.moveToFirst();
            while (!cu.isAfterLast()) {
                Doa storedNot = new Doa();
                storedNot.setId(cu.getInt(cu.getColumnIndex(COL_OBJECT_ID)));
                storedNot.setBookName(cu.getString(cu.getColumnIndex(COL_Type)));
                storedNot.setNote(cu.getString(cu.getColumnIndex(Col_Text)));
                cu.moveToNext();
                storedNotes.add(storedNot);
            }
            return storedNotes;

        }
        finally{
            cu.close();
            this.close();
        }

    }


}
