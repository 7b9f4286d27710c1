/*
 * Keeps the user's annotations (notes and a ChubAlef marker) in a local SQLite table named
 * annotate, where each row is addressed by category, farazId, objectId and type. The constructor
 * resolves the file path through NahjSetting, creates or opens the file, makes sure the table
 * exists and leaves the connection closed. All methods share the single database field: some open
 * and close it themselves, while others expect a caller to have opened it first. Cursors returned
 * by the get methods are closed by the caller. convertCursorToObject and convertCursorToArray turn
 * result rows into NahjMoreInfo objects.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.enums.NahjTypeAnnote;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;
import com.obbetra.ganjine.NahjolBalaghe.nahjSetting.NahjSetting;

import java.io.File;
import java.util.ArrayList;

public class NahjAnnotateDB
{
    private static final String TAG = "DatabaseHelper";

    /**
     * Static and reassigned by every constructor call, so all instances use the path set by the
     * most recent construction.
     */
    public static String DATABASE_FILE_PATH ;
    public static final String DATABASE_NAME = "NahjAnnotateDb";
    public static final String TABLE = "annotate";
    public static final String COL_ID = "_id";
    public static final String COL_FARAZ_ID = "faraz_id";
    public static final String COL_OBJECT_ID = "objectId";
    public static final String COL_Category = "category";
    public static final String COL_TYPE = "type";
    public static final String COL_TEXT = "text";
    public static final String COL_SUB_TEXT = "subText";
    /**
     * Builds the schema with _id, objectId, faraz_id, category, type and text; COL_SUB_TEXT is not
     * among the columns created here.
     */
    private static final String CREATE_TABLE ="create table " + TABLE
            + " ( _id integer primary key autoincrement " + " , "
            + COL_OBJECT_ID + " integer " + " , "
            + COL_FARAZ_ID + " integer " + " , "
            + COL_Category + " integer " + " , "
            + COL_TYPE + " integer " + " , "
            + COL_TEXT + " text "
            + " );";
    private SQLiteDatabase database;
    private Context context;


    public NahjAnnotateDB(Context context)
    {
        this.context =  context;
        DATABASE_FILE_PATH = NahjSetting.getRootPathDataNahj(context);
        try
        {
            // A missing file is created with openOrCreateDatabase; an existing file goes through
            // open(), whose flags value 0 is SQLiteDatabase.OPEN_READWRITE.
            if (!isExistFile())
            {
                this.database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null);
                Log.d("creat Db", DATABASE_FILE_PATH + File.separator + DATABASE_NAME);

            }
            else
            {
                open();
                Log.d("creat Db", "open");
            }
            // createTable reuses the handle just opened and closes it itself before returning.
            createTable();

        }
        catch (SQLiteException ex)
        {
            // If opening failed, createTable still runs; when database is still null it calls
            // open() again, and a second SQLiteException from there leaves the constructor.
            Log.e(NahjAnnotateDB.TAG, "error -- " + ex.getMessage(), ex);

            createTable();
        }
        finally
        {
            // Runs after createTable has already closed, so every constructed instance ends with
            // the connection closed.
            close();
        }

    }
    private boolean isExistFile()
    {
        File f = new File(DATABASE_FILE_PATH + File.separator + DATABASE_NAME);
        return f.exists();
    }
    private boolean existTable(String tbl)
    {
        // sqlite_master lists schema objects, so exactly one row named tbl means the table already
        // exists; a count of zero leads createTable to create it.
        Cursor c= database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='"+tbl+"'", null);
        c.moveToFirst();
        boolean has;
        has = c.getCount() == 1;
        c.close();
        return has;

    }

    /**
     * Opens only when no handle has ever been assigned, because close() does not reset the field
     * to null.
     */
    private void createTable()
    {
        if (this.database == null)
            open();

        if (!existTable(TABLE))
        {

            String sql = CREATE_TABLE;
            database.execSQL(sql);

        }
        close();
    }

    /**
     * Closes the handle but keeps the reference, so later calls go through open() to get a usable
     * connection.
     */
    public synchronized void close()
    {
        if (database != null)
        {
            database.close();
        }
    }
    public void open()
    {
        this.database = SQLiteDatabase.openDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null, 0);
    }

    /////////////////////////////////////// Methodes ///////////////////////////////////////
    public boolean updateAnnote(int category,int farazId, int objectId, String newText,int type)
    {
        // Type is used both in the WHERE clause and as a new value, so only the text actually
        // changes; returns true when at least one row matched. It works on the current handle
        // without opening it.
        ContentValues map = new ContentValues();
        map.put( COL_TEXT, newText );
        map.put( COL_TYPE, type );
        return database.update(TABLE, map, COL_Category + " = " + category +
                " and " + COL_FARAZ_ID + " = " + farazId +
                " and " + COL_OBJECT_ID + " = " + objectId +
                " and " + COL_TYPE + " = " + type
                , null) > 0;
    }

    /**
     * This overload opens and closes the connection around the insert, so it can be called while
     * the database is closed.
     */
    public void addAnnote(int category,int farazId, int objectId, String text,int type)
    {
        open();
        ContentValues map = new ContentValues();
        map.put( COL_Category,category );
        map.put( COL_OBJECT_ID, objectId );
        map.put( COL_FARAZ_ID,farazId );
        map.put( COL_TEXT, text );
        map.put( COL_TYPE, type );
        database.insert(TABLE, null, map);
        Log.d("add reciter", category + " " + objectId + " " + text);
        close();
    }

    /**
     * Leaves faraz_id unset, so the stored row has NULL there, and it neither opens nor closes the
     * connection.
     */
    public void addAnnote(int category, int objectId, String text,int type)
    {
        ContentValues map = new ContentValues();
        map.put( COL_Category,category );
        map.put( COL_OBJECT_ID, objectId );
        map.put( COL_TEXT, text );
        map.put( COL_TYPE, type );
        database.insert(TABLE, null, map);
        Log.d("add reciter", category + " " + objectId + " " + text);
    }

    /**
     * Acts as an upsert for NOTE rows: for example, category 2, farazId 5, id 10 updates the
     * existing note text if any row matches those four values, otherwise it inserts a new row.
     */
    public void autoInsertNote(int category, int farazId, int id, String note)
    {
        Cursor cRegister =  getAnnotateByData(category,farazId, id, NahjTypeAnnote.NOTE.ordinal());
        if (cRegister.getCount()>0)
            updateAnnote(category,farazId, id, note,NahjTypeAnnote.NOTE.ordinal());
        else
            addAnnote(category,farazId, id, note,NahjTypeAnnote.NOTE.ordinal());
        cRegister.close();
    }

    /**
     * deleteByType removes ChubAlef rows in every category before the insert, so this method
     * leaves exactly one ChubAlef row.
     */
    public void setChubAlef(int category,int farazId, int id)
    {
        int type = NahjTypeAnnote.ChubAlef.ordinal();
        deleteByType(type);
        addAnnote(category,farazId, id, "",type);
    }


    public NahjMoreInfo getChubALef()
    {
        open();
        // Selects by type only, so any ChubAlef row counts, whatever its category or ids.
        Cursor cAref = database.rawQuery("select * from "+ TABLE+" where " + COL_TYPE + " = " + NahjTypeAnnote.ChubAlef.ordinal(), null);
        NahjMoreInfo nmi;
        if (cAref.getCount() == 0)
        {
            // no entry yet: store a default one and read it back
            addAnnote(0,1, 1, "", NahjTypeAnnote.ChubAlef.ordinal());
            // When no row exists, a default is stored (category 0, farazId 1, objectId 1, empty
            // text). addAnnote closes the connection, and the recursive call reopens it and then
            // finds that row.
            nmi = getChubALef();
        }
        else
        {
            cAref.moveToFirst();
            close();
            nmi =  convertCursorToObject(cAref);
        }
        return nmi;
    }

    /**
     * Matches all four key columns; the returned cursor stays open for the caller to close.
     */
    public Cursor getAnnotateByData(int category,int farazId, int objectId,int type)
    {
        return database.rawQuery("select * from "+ TABLE+" where " + COL_Category + " = " + category +
                " and " +COL_FARAZ_ID + " = " +farazId+
                " and " + COL_OBJECT_ID + " = " + objectId +
                " and " + COL_TYPE + " = " + type,
                null);
    }
    /**
     * Omits faraz_id, so rows match whatever farazId they hold, including the NULL written by the
     * four-argument addAnnote.
     */
    public Cursor getAnnotateByData(int category,int objectId,int type)
    {
        return database.rawQuery("select * from "+ TABLE+" where " + COL_Category + " = " + category +
                " and " + COL_OBJECT_ID + " = " + objectId +
                " and " + COL_TYPE + " = " + type,
                null);
    }

    public boolean isExistAnnote(int category,int farazId, int objectId,int type)
    {
        Cursor cursor = getAnnotateByData(category, farazId,objectId,type);
        try
        {
            // The finally block closes the cursor after the count has been read, on both the true
            // and false paths.
            return cursor.getCount() > 0 ;
        }
        finally {
            cursor.close();
        }

    }
    public boolean isExistAnnote(int category, int objectId, int type)
    {
        Cursor cursor = getAnnotateByData(category,objectId,type);
        try
        {
            return cursor.getCount() > 0 ;
        }
        finally {
            cursor.close();
        }

    }
    /**
     * Returns the text of the first matching row, or an empty string when none matches, opening
     * and closing the connection itself.
     */
    public String getNote(int category,int farazId, int objectId,int type)
    {
        String find;
        open();
        Cursor cRegister =  getAnnotateByData(category,farazId, objectId, type);
        if (cRegister.getCount() > 0)
        {
            cRegister.moveToFirst();
            find = cRegister.getString(cRegister.getColumnIndex(COL_TEXT));
        }
        else
            find = "";
        cRegister.close();
        close();
        return find;

    }
    public boolean deleteByData( int category,int farazId, int objectId,int type)
    {
        // Returns true when at least one row with all four key values was removed.
        return database.delete( TABLE, COL_Category + " = " + category + " and "
                + COL_OBJECT_ID + " = " + objectId + " and "
                + COL_FARAZ_ID + " = " + farazId + " and "
                + COL_TYPE + " = " + type
                , null) > 0;

    }

    public boolean deleteByType(int type)
    {
        open();
        // Removes rows of this type across every category and id.
        boolean b = database.delete( TABLE, COL_TYPE + " = " + type, null) > 0;
        close();
        return b;
    }

    /**
     * Reads the row the cursor is currently on, so the caller must position it first; the object's
     * id comes from objectId, not from _id.
     */
    public NahjMoreInfo convertCursorToObject(Cursor cursor)
    {

        NahjMoreInfo nmi = new NahjMoreInfo();
        nmi.setId( cursor.getInt( cursor.getColumnIndex( COL_OBJECT_ID ) ) );
        nmi.setType( cursor.getInt( cursor.getColumnIndex( COL_TYPE ) ) );
        nmi.setText( cursor.getString( cursor.getColumnIndex( COL_TEXT ) ) );
        nmi.setCategory(cursor.getInt(cursor.getColumnIndex(COL_Category)));
        nmi.setFarazId(cursor.getInt(cursor.getColumnIndex(COL_FARAZ_ID)));

        return nmi;
    }

    public ArrayList<NahjMoreInfo> convertCursorToArray(Cursor cursor)
    {
        ArrayList<NahjMoreInfo> nmis = new ArrayList<NahjMoreInfo>();
        // Starts from the first row, so an empty cursor yields an empty list; the cursor is closed
        // before returning.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            NahjMoreInfo nmi = convertCursorToObject( cursor );
            nmis.add( nmi );
            cursor.moveToNext();
        }
        cursor.close();
        return  nmis;
    }

    ///////////////////////// get Cursurs  /////////////////////////

    public Cursor getAllNoteByText(int category, String text)
    {
        String tbl= TABLE;
        // Only NOTE rows are searched. The text is bound as a LIKE parameter wrapped in %, so it
        // matches anywhere in the note, and % or _ inside text also act as wildcards.
        return database.rawQuery("select * from " + tbl + " where "
                + COL_Category + " = " + category + " and "
                + COL_TYPE + " = " + NahjTypeAnnote.NOTE.ordinal() + " and "
                + COL_TEXT + " like ?", new String[]{"%" + text + "%"});

    }

    public Cursor getAllAnnotateByData(int category,int farazId, int id,int type)
    {
        String tbl = TABLE;
        return database.rawQuery("select * from " + tbl + " where "
                        + COL_Category + " = " + category +
                        " and " + COL_FARAZ_ID + " = " + farazId +
                        " and " + COL_OBJECT_ID + " = " + id +
                        " and " + COL_TYPE + " = " + type,
                null);
    }
    public Cursor getAllAnnotateByData(int category,int farazId,int type)
    {
        String tbl = TABLE;
        // Unlike the other overloads, this one opens the connection itself before querying.
        open();
        return database.rawQuery("select * from " + tbl + " where "
                        + COL_Category + " = " + category +
                        " and " + COL_FARAZ_ID + " = " + farazId +
                        " and " + COL_TYPE + " = " + type,
                null);
    }

    public Cursor getAllAnnotateByData(int category,int type)
    {
        String tbl= TABLE;

        return database.rawQuery("select * from " + tbl + " where "
                        + COL_Category + " = " + category +
                        " and " + COL_TYPE + " = " + type,
                null);
    }

    public Cursor getAllGroupByCategory(int category, int type)
    {
        String tbl= TABLE;
        // category is fixed by the WHERE clause, so grouping by it returns at most one row.
        return database.rawQuery("select * from " + tbl + " where "
                + COL_Category + " = " + category +
                " and " + COL_TYPE + " = " + type + " group by " + COL_Category
                , null);
    }

}
