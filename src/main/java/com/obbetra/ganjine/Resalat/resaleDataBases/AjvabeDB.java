/*
 * Reads a bundled SQLite database of religious questions, answers and their category tree. The
 * database is opened with openDB, and if the file cannot be opened it is extracted first. Query
 * methods pick their table and columns from a peopleId: "0" selects the ajvabe_agha tables, and
 * any other value selects the generic category/content tables. Results are turned into AjvabeCat,
 * AjvabeContent or ObjectReligiousCategory lists. Most public methods open and close the database
 * themselves. getAllCatContentData, getAllDataCat and getAllParentData instead expect the caller
 * to have called openDB first.
 */
package com.obbetra.ganjine.Resalat.resaleDataBases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityListOfContentReligious.ObjectReligiousCategory;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeCat;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AjvabeDB {
    /**
     * Handle shared by every query. It is null when openDB fails and no copy could be opened.
     */
    public SQLiteDatabase Sqlitedb;
    private Context context;
    private Cursor cursor;
    private ArrayList<AjvabeCat> ajvabeCats;
    /**
     * File path of the database, given by the two-argument constructor. It is also copied into
     * each ObjectReligiousCategory built here.
     */
    private String getPath = "";

    public AjvabeDB(Context context) {
        this.context = context;
    }

    public AjvabeDB(Context context, String path) {
        this.getPath = path;
        this.context = context;
    }

    /**
     * Opens getPath read-write and swallows any exception, so failure shows up only as a null
     * Sqlitedb.
     */
    public void openDB() {
        try {
            Sqlitedb = SQLiteDatabase.openDatabase(getPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            Sqlitedb = null;
        }

        if (Sqlitedb == null) {
            // the bundled ajvabe database is missing: extract it and retry
            if (getPath.contains("ajvabe.db")) {
                try {
                    new CopyDB();
                    CopyDB.executeDB(context, "ajvabe.zip", "ajvabe.mp3");
                    openDB();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("path", getPath);
    }

    public boolean isExistFile() {
        File file = new File(getPath);
        return file.exists();
    }

    /**
     * Closes only a handle that exists and is still open, so it is harmless to call after a failed
     * openDB.
     */
    public synchronized void closeDB() {
        if (Sqlitedb != null && Sqlitedb.isOpen())
            Sqlitedb.close();
    }

    /**
     * Builds one AjvabeCat per row and closes the cursor it was given, so callers must not reuse
     * it. parent_id is read from the third column by position, not by name.
     */
    public ArrayList<AjvabeCat> convertCusrorToCatArray(Cursor cursor) {
        ArrayList<AjvabeCat> array = new ArrayList<AjvabeCat>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AjvabeCat ajvabeCat = new AjvabeCat();
            ajvabeCat.setId(cursor.getInt(cursor.getColumnIndex("id")));
            ajvabeCat.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            ajvabeCat.setParent_id(cursor.getInt(2));
            array.add(ajvabeCat);
            cursor.moveToNext();
        }
        cursor.close();
        return array;
    }

    public Cursor getAllDataCat(String tableName) {
        // Top-level categories are the rows whose parent_id is 0.
        return Sqlitedb.rawQuery("select * from [" + tableName + "] where [parent_id] = 0", null);
    }

    public Cursor getAllParentData(int parent_id, String table) {
        // Rows come back sorted by the [order] column, so siblings keep their stored sequence.
        return Sqlitedb.rawQuery("select * from [" + table + "] where [parent_id] = " + parent_id + " ORDER BY [order]", null);
    }

    /**
     * Answers whether a category is a leaf. It looks in ajvabe_cat_agha for peopleId "0" and in
     * category otherwise, and returns true when no row names parent_id as its parent.
     */
    public boolean isLastChild(int parent_id, String peopleId) {
        String tableCat;
        if (peopleId.equals("0"))
            tableCat = "ajvabe_cat_agha";
        else
            tableCat = "category";


        Cursor cursor = Sqlitedb.rawQuery("select * from [" + tableCat + "] where [parent_id] = " + parent_id, null);
        return cursor.getCount() == 0;

    }

    /**
     * Full-text search over the answer or content column. For example, text "namaz" becomes the
     * LIKE pattern "%namaz%", which matches any row containing it. An empty text matches every
     * non-null value.
     */
    public ArrayList<AjvabeContent> searchContentContent(String text, String peopleId) {

        String[] cols = colsContentByPeopleId(peopleId);
        String table = cols[0];
        String colContent = cols[1];

        openDB();
        Cursor cursor = Sqlitedb.rawQuery("select * from " + table + " where " + colContent + " like ?",
                new String[]{"%" + text + "%"});

        ArrayList<AjvabeContent> array = convertCursorToContentArray(cursor, peopleId);
        cursor.close();
        closeDB();
        return array;
    }

    /**
     * Searches category titles only among the direct children of parentId, not the whole tree.
     * Both parent and cat receive the row's own id, and child receives its parent_id.
     */
    public ArrayList<ObjectReligiousCategory> searchContentCat(String text, String peopleId, int parentId) {
        ArrayList<ObjectReligiousCategory> arrayCategory = new ArrayList<ObjectReligiousCategory>();

        String[] cols = colsContentByPeopleId(peopleId);
        String table = cols[0];
        String colContent = cols[1];
        String tableCat;
        if (peopleId.equals("0"))
            tableCat = "ajvabe_cat_agha";
        else
            tableCat = "category";

        openDB();
        String querySearch = "SELECT * FROM " + tableCat + " WHERE [title] LIKE ? and parent_id=" + parentId;
        cursor = Sqlitedb.rawQuery(querySearch, new String[]{"%" + text + "%"});
        Log.e("count size ", "" + cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ObjectReligiousCategory obj = new ObjectReligiousCategory();
            obj.path = getPath;
            obj.pepopleId = peopleId;
            obj.parent = cursor.getInt(cursor.getColumnIndex("id"));
            obj.child= cursor.getInt(cursor.getColumnIndex("parent_id"));
            obj.name = cursor.getString(cursor.getColumnIndex("title"));
            obj.cat = cursor.getInt(cursor.getColumnIndex("id"));

            Log.e("objectsResale", obj.pepopleId + " " + obj.path + " " + obj.name+" "+obj.cat);

            arrayCategory.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        closeDB();
        return arrayCategory;
    }

    // Walks the category tree below parentId, adding every category with its full path title to rows
    public void getAllCatContentData(String pathData, String peopleId, int parentId, ArrayList<ObjectReligiousCategory> rows) {

        String[] cols = colsContentByPeopleId(peopleId);
        String table = cols[0];
        String colContent = cols[1];
        String tableCat;
        if (peopleId.equals("0"))
            tableCat = "ajvabe_cat_agha";
        else
            tableCat = "category";

        // Does not call openDB, so the caller must open the database before the first call and
        // close it after the outermost call returns.
        Cursor cursor = Sqlitedb.rawQuery("select * from " + tableCat + " WHERE parent_id = " + parentId, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            String pathstring = "";
            String title = cursor.getString(cursor.getColumnIndex("title"));
            // The breadcrumb grows by one title per level. A top-level "A" with a child "B" yields
            // "A" and then "A » B". Each row is added before its subtree, so rows ends up in
            // depth-first pre-order.
            if (!TextUtils.isEmpty(pathData))
                pathstring = pathData + " \u00bb " +
                        title;
            else
                pathstring = title;
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            ObjectReligiousCategory category = new ObjectReligiousCategory();
            category.name = pathstring;
            category.child = cursor.getInt(cursor.getColumnIndex("parent_id"));
            category.parent = id;
            category.cat = id;
            category.pepopleId = peopleId;
            category.path = getPath;
            rows.add(category);

            // This second query is only used to learn whether the current category has children.
            // The list it fills is discarded, and only its size decides whether to recurse.
            Cursor cursor1 = Sqlitedb.rawQuery("SELECT * FROM " + tableCat + " WHERE parent_id  = " + id, null);
            ArrayList<ObjectReligiousCategory> array = new ArrayList<ObjectReligiousCategory>();
            cursor1.moveToFirst();
            while (!cursor1.isAfterLast()) {
                ObjectReligiousCategory cat = new ObjectReligiousCategory();
                cat.name = cursor1.getString(cursor.getColumnIndex("title"));
                cat.child = cursor.getInt(cursor.getColumnIndex("parent_id"));
                cat.parent = cursor.getInt(cursor.getColumnIndex("id"));
                cat.cat = cursor.getInt(cursor.getColumnIndex("id"));
                cat.pepopleId = peopleId;
                cat.path = getPath;

                array.add(cat);
                cursor1.moveToNext();
            }
            cursor1.close();

            if (array.size() > 0) {
                getAllCatContentData(pathstring, peopleId, id, rows);
            }

            cursor.moveToNext();
        }
        cursor.close();
    }

    /**
     * Replaces the ajvabeCats field with a new list of parent_id's children, sorted by [order].
     * The database is opened and closed around the query.
     */
    public ArrayList<AjvabeCat> setAjvabeCatsChilds(int category, int parent_id, String table) {
        ajvabeCats = new ArrayList<AjvabeCat>();
        openDB();
        cursor = Sqlitedb.rawQuery("select * from [" + table + "] where [parent_id] =" + parent_id +
                " ORDER BY [order]", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AjvabeCat ajvabeCat = new AjvabeCat();
            ajvabeCat.setId(cursor.getInt(cursor.getColumnIndex("id")));
            ajvabeCat.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            ajvabeCat.setParent_id(cursor.getInt(cursor.getColumnIndex("parent_id")));
            cursor.moveToNext();
            ajvabeCats.add(ajvabeCat);

        }

        cursor.close();
        closeDB();
        return ajvabeCats;

    }

    /**
     * Opens the database and returns a live cursor, so the caller owns both the cursor and the
     * open handle and must close them.
     */
    public Cursor SelectAjvabeCatAghaChilds(int parent_id) {
        openDB();
        return Sqlitedb.rawQuery("select * from [ajvabe_cat_agha] where [parent_id] =" + parent_id, null);
    }

    public Cursor SelectAjvabeCatSafiChilds(int parent_id) {
        openDB();
        return Sqlitedb.rawQuery("select * from [ajvabe_cat_safi] where [parent_id] =" + parent_id, null);
    }

    /**
     * True when at least one ajvabe_agha row belongs to category parent_id. checkContentSafi does
     * the same against ajvabe_safi.cat_id.
     */
    public Boolean checkHasContentAgha(int parent_id) {
        openDB();
        cursor = Sqlitedb.rawQuery("select * from [ajvabe_agha] where [ajvabe_agha].[ajvabe_cat_id] =" + parent_id, null);
        Boolean hasContent = cursor.getCount() > 0 ? true : false;
        cursor.close();
        closeDB();
        return hasContent;
    }

    public Boolean checkContentSafi(int parent_id) {
        openDB();
        cursor = Sqlitedb.rawQuery("select * from [ajvabe_safi] where [ajvabe_safi].[cat_id] =" + parent_id, null);
        Boolean hasContent = cursor.getCount() > 0 ? true : false;
        cursor.close();
        closeDB();
        return hasContent;
    }

    /**
     * Opens the database and returns a live cursor over one category's ajvabe_agha rows. The
     * caller must close it.
     */
    private Cursor AjvabeContentAgha(int id) {
        openDB();
        return Sqlitedb.rawQuery("select * from [ajvabe_agha] where [ajvabe_agha].[ajvabe_cat_id] = " + id, null);
    }

    /**
     * Returns {table, content column, category-id column, issue column}, and callers index into it
     * by position. peopleId "0" maps to ajvabe_agha/answer/ajvabe_cat_id/question, and every other
     * value maps to content/content/cat_id/issue.
     */
    private String[] colsContentByPeopleId(String peopelId) {
        String colContent;
        String colId;
        String colIssue;
        String table;
        if (peopelId.equals("0")) {
            colContent = "answer";
            colId = "ajvabe_cat_id";
            colIssue = "question";
            table = "ajvabe_agha";
        } else {
            colContent = "content";
            colId = "cat_id";
            colIssue = "issue";
            table = "content";
        }
        return new String[]{table, colContent, colId, colIssue};
    }

    /**
     * Opens the database, loads every content row of cat_id from the table chosen by peopleId,
     * then closes the database.
     */
    public ArrayList<AjvabeContent> setAjvabeContent(int cat_id, String peopleId) {
        String[] cols = colsContentByPeopleId(peopleId);
        String table = cols[0];
        String colContent = cols[1];
        String colId = cols[2];
        String colIssue = cols[3];
        openDB();
        cursor = AjvabeContent(cat_id, table, colId);
        ArrayList<AjvabeContent> ajvabeContents = convertCursorToContentArray(cursor, peopleId);
        closeDB();
        return ajvabeContents;
    }

    /**
     * Leaves the cursor open for the caller to close. The question and issue fields are filled
     * only when those columns exist (getColumnIndex returns -1 otherwise). position records the
     * 0-based row index within this result.
     */
    private ArrayList<AjvabeContent> convertCursorToContentArray(Cursor cursor, String peopleId) {
        String[] cols = colsContentByPeopleId(peopleId);
        String table = cols[0];
        String colContent = cols[1];
        String colId = cols[2];
        String colIssue = cols[3];
        ArrayList<AjvabeContent> ajvabeContents = new ArrayList<AjvabeContent>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AjvabeContent ajvabeCat = new AjvabeContent();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            ajvabeCat.setId(id);
            ajvabeCat.setContent_Id(id + "");
            ajvabeCat.setContent(cursor.getString(cursor.getColumnIndex(colContent)));
            int question = cursor.getColumnIndex("question");
            int issue = cursor.getColumnIndex(colIssue);
            if (question != -1)
                ajvabeCat.setQuestion(cursor.getString(question));
            if (issue != -1)
                ajvabeCat.setIssue(cursor.getInt(issue));
            ajvabeCat.setPosition(cursor.getPosition());
            ajvabeCat.setCatId(cursor.getInt(cursor.getColumnIndex(colId)));
            ajvabeCat.setPeopleId(peopleId);
            cursor.moveToNext();
            ajvabeContents.add(ajvabeCat);
        }
        return ajvabeContents;
    }

    /**
     * Requires an open Sqlitedb, because it does not call openDB itself.
     */
    private Cursor AjvabeContent(int id, String table, String colId) {
        return Sqlitedb.rawQuery("select * from [" + table + "] where [" + colId + "]=" + id, null);
    }
}
