/*
 * Reads and updates an SQLite database of a prayer book. The sahifa_content table holds one row
 * per faraz, with Arabic and Persian text, a bookMark flag and an optional note. The sahifa_title
 * table holds each doa's titles, keyed by shomare_doa. Every public method calls openDB, reads or
 * writes through the shared db and cursor fields, and closes the database in a finally block; most
 * list methods map each row to a Doa and then to a SahifeFaraz through farazCreator. Read methods
 * return null when anything throws, while the note and bookmark writers only print the error, so
 * calls on one instance must not overlap.
 */
package com.obbetra.ganjine.Sahife.sahifeDatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.Quran.quranObjects.Doa;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class newSahifaDb {


    /**
     * Handle reopened by openDB at the start of each public method and closed by closeDB in its
     * finally block; it is null after a failed open.
     */
    private SQLiteDatabase db = null;
    /**
     * Cursor shared by the query methods; each query replaces it, and closeDB closes only the
     * database, not this cursor.
     */
    private Cursor cursor;
    private String COL_OBJECT_ID = "id";
    private String TABLE = "sahifa_content";
    /**
     * Note column name, used where the note is read by name in getAllFarazOfDoa and getAllNoteDoa.
     */
    private String COL_NOTE = "note";
    private String dbPath = "";

    private Context context;

    /**
     * Keeps the context, which sqliteDb and db4oDBFullPath need for Context.getDir, and stores the
     * sahife_b.db path in dbPath.
     */
    public newSahifaDb(Context context) {

        this.context = context;
        this.dbPath = db4oDBFullPath();

    }

    /*----------------------SQLite DB------------------------*/
    private void openDB() {
        // Opening read-write is required because setNote, deleteNote and setBookMark update rows
        // in this same file.
        try {
            this.db = SQLiteDatabase.openDatabase(sqliteDb(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            // Any open failure, such as a missing file, is treated like a null handle so that the
            // copy step below runs.
            this.db = null;
        }
        if (this.db == null) {
            // Calls CopyDB.executeDB with the two asset names and then recurses. The recursion
            // repeats until the open succeeds or executeDB throws. If executeDB throws an
            // IOException, the stack trace is printed and db stays null, so the caller's next db
            // call throws inside its own try and lands in its catch.
            try {
                new CopyDB();
                CopyDB.executeDB(context, "sahifa.zip", "sahifa.mp3" );
                openDB();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeDB() {
        this.db.close();
    }

    /**
     * Builds the path as the directory returned by Context.getDir("data", 0), which Android
     * creates if needed, plus databases/sahifa.db.
     */
    private String sqliteDb() {
        String db_address = context.getDir("data", 0) + "/databases/" + "sahifa.db";
        return db_address;
    }

    /**
     * Tests only that the file is present, without opening it, so a caller can tell whether openDB
     * would need the copy step.
     */
    public boolean isExistFile() {

        File file = new File(sqliteDb());
        return file.exists();
    }

    /**
     * Returns one title per doa, in the language chosen, sorted by shomare_doa ascending. The list
     * index therefore follows doa number order: index 0 holds the lowest-numbered doa. Any
     * exception gives null rather than an empty list.
     */
    public ArrayList<String> getAllTitle(Language language) {


        final ArrayList<String> finalResult = new ArrayList<>();
        try {
            openDB();


            String SahifaTitle = "";
            // Only Language.Persian selects persian_title; every other language value reads
            // arabic_title.
            if (language == Language.Persian)
                SahifaTitle = "select persian_title from [sahifa_title] ORDER BY [shomare_doa] ASC";
            else
                SahifaTitle = "select arabic_title from [sahifa_title] ORDER BY [shomare_doa] ASC";

            this.cursor = this.db.rawQuery(SahifaTitle, null);
            // moveToFirst on an empty result leaves isAfterLast true, so the loop does not run and
            // an empty list is returned.
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                String title = this.cursor.getString(0);
                finalResult.add(title);
                this.cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            closeDB();
        }


        return finalResult;
    }

    /**
     * Returns every faraz of one doa, with its note and bookmark flag. The query has no ORDER BY,
     * so the rows come in the order SQLite returns them. The text shown depends on farazCreator:
     * the full Arabic text, plus the Persian text only when translation is Translation.persian.
     */
    public ArrayList<SahifeFaraz> getAllFarazOfDoa(int doaNumber, Translation translation) {

        final ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {

            openDB();
            this.cursor = this.db.rawQuery("select * from sahifa_content where [shomare_doa] = " + doaNumber, null);
            this.cursor.moveToFirst();
            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setArabic_simple_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_simple_text")));
                doa.setPersianSimpleText(this.cursor.getString(this.cursor.getColumnIndex("persian_simple_text")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex(COL_NOTE)));
                // The flag is read as a string. A stored 0 reads as "0" and gives false; any other
                // value, such as 1, gives true.
                String bookMarkValue = this.cursor.getString(this.cursor.getColumnIndex("bookMark"));
                if (bookMarkValue.equals("0")) {
                    doa.setBookMark(false);
                } else
                    doa.setBookMark(true);

                finalResult.add(farazCreator(doa, ArabicText.arabic, translation));

                this.cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Joins content rows with the title row of the same doa and returns the Persian title for
     * Translation.persian, otherwise the Arabic title.
     */
    public String getDoaTitle(int doaNumber, Translation translation) {

        String finalResult = null;
        try {
            Doa doa = new Doa();
            ArrayList<Doa> result = new ArrayList<>();
            openDB();
            this.cursor = this.db.rawQuery("select [sahifa_content].[id],[sahifa_content].[shomare_doa],[sahifa_content].[shomare_faraz],[sahifa_content].[arabic_text],[sahifa_content].[persian_text],[sahifa_title].[id],[sahifa_title].[shomare_doa],[sahifa_title].[arabic_title],[sahifa_title].[persian_title]  from [sahifa_content],[sahifa_title] where [sahifa_content].[shomare_doa]=[sahifa_title].[shomare_doa] and [sahifa_content].[shomare_doa]=" + doaNumber, null);
            this.cursor.moveToFirst();
            // Every row of the join overwrites the same Doa. All matched rows share one
            // shomare_doa and therefore one title row, so the title taken after the loop is that
            // doa's title.
            while (!this.cursor.isAfterLast()) {

                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setPersianTitle(this.cursor.getString(this.cursor.getColumnIndex("persian_title")));
                doa.setArabicTitle(this.cursor.getString(this.cursor.getColumnIndex("arabic_title")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));
                this.cursor.moveToNext();
            }

            if (translation == Translation.persian)
                finalResult = doa.getPersianTitle();
            else
                finalResult = doa.getArabicTitle();


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Finds the faraz of one doa whose simplified text contains searchItem. Translation.persian
     * searches persian_simple_text; any other value searches arabic_simple_text.
     */
    public ArrayList<SahifeFaraz> searchAllFarazOfDoa(int doaNumber, String searchItem, Translation translation) {

        final ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        String dbFildName;

        //-► if search in arabic, this order must change NOTE ← -
        if (translation.equals(Translation.persian))
            dbFildName = "persian_simple_text";
        else
            dbFildName = "arabic_simple_text";

        try {

            openDB();
            // Only the column name, taken from the two fixed names above, and the int doa number
            // are concatenated. The search text is bound as a parameter wrapped in % on both
            // sides, so an empty searchItem matches every row with a non-null value. SQLite LIKE
            // ignores case only for ASCII letters.
            this.cursor = this.db.rawQuery("select * from [sahifa_content] where [shomare_doa] = " + doaNumber + " and [" +
                    dbFildName + "] LIKE ?", new String[]{"%" + searchItem + "%"});
            this.cursor.moveToFirst();
            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex("note")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));

                finalResult.add(farazCreator(doa, ArabicText.arabic, translation));

                this.cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Searches arabic_simple_text across all doas and builds each SahifeFaraz directly, without
     * farazCreator. Each result holds the simplified Arabic and Persian texts and uses the Arabic
     * title as the doa name.
     */
    public ArrayList<SahifeFaraz> searchInAllArabicFaraz(String searchItem) {

        final ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {

            openDB();
            this.cursor = this.db.rawQuery("select [sahifa_content].*,[sahifa_title].[arabic_title],[sahifa_title].[persian_title] from [sahifa_content],[sahifa_title] where [sahifa_content].[shomare_doa] =  [sahifa_title].[shomare_doa] and [sahifa_content].[arabic_simple_text] LIKE ?", new String[]{"%" + searchItem + "%"});

            this.cursor.moveToFirst();
            while (!this.cursor.isAfterLast()) {

                // The inner loop advances the cursor to the end on its own. The outer loop's
                // condition is therefore false once the inner loop finishes.
                while (!this.cursor.isAfterLast()) {
                    SahifeFaraz doa = new SahifeFaraz();
                    doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                    doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                    doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));
                    doa.setDoaName(this.cursor.getString(this.cursor.getColumnIndex("arabic_title")));
                    doa.setArabicText(this.cursor.getString(this.cursor.getColumnIndex("arabic_simple_text")));
                    doa.setTranslateText(this.cursor.getString(this.cursor.getColumnIndex("persian_simple_text")));
                    this.cursor.moveToNext();
                    finalResult.add(doa);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Mirrors searchInAllArabicFaraz but matches persian_simple_text and names each result with
     * the Persian title. The simplified texts are still used for both fields.
     */
    public ArrayList<SahifeFaraz> searchInAllTranslation(String searchItem) {

        final ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {

            openDB();
            this.cursor = this.db.rawQuery("select [sahifa_content].*,[sahifa_title].[arabic_title],[sahifa_title].[persian_title] from [sahifa_content],[sahifa_title] where [sahifa_content].[shomare_doa] =  [sahifa_title].[shomare_doa] and [sahifa_content].[persian_simple_text] LIKE ?", new String[]{"%" + searchItem + "%"});

            this.cursor.moveToFirst();
            while (!this.cursor.isAfterLast()) {
                SahifeFaraz doa = new SahifeFaraz();
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));
                doa.setDoaName(this.cursor.getString(this.cursor.getColumnIndex("persian_title")));
                doa.setArabicText(this.cursor.getString(this.cursor.getColumnIndex("arabic_simple_text")));
                doa.setTranslateText(this.cursor.getString(this.cursor.getColumnIndex("persian_simple_text")));
                this.cursor.moveToNext();
                finalResult.add(doa);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /*----------------------SQLite DB------------------------*/

    public void setBookMark(int farazId) {


        // Toggles the flag of one faraz. checkBookMark runs first because it opens and closes the
        // database itself; the openDB that follows then gives the UPDATE an open handle. For
        // example, a row with bookMark 1 reads as marked and is set to 0, while a row with 0 is
        // set to 1.
        try {
            int bookMark;
            //-► farzId is id of faraz NOTE ← -

            if (checkBookMark(farazId))
                bookMark = 0;
            else
                bookMark = 1;

            openDB();
            this.db.execSQL("UPDATE [sahifa_content] set [bookMark] =" + bookMark +" where id=" + farazId);


        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }
    }

    /**
     * Reports whether the row with this id has bookMark equal to '1'. The cursor and database are
     * both closed before returning, so the caller must open the database again before using db.
     */
    private boolean checkBookMark(int farazId) {

        openDB();
        boolean check;
        Cursor cursor = this.db.rawQuery("select * from [sahifa_content] where  id = " + farazId+" and [bookMark] =='1'", null);
        try {
            cursor.moveToFirst();
            int count = cursor.getCount();
            if (count > 0)
                check = true;
            else
                check = false;

            return check;
        } finally {
            cursor.close();
            closeDB();
        }
    }

    /**
     * Binds the note text as a parameter, so quotes in the text are stored as written. If no row
     * has this id, nothing is changed and no error is reported.
     */
    public void setNote(int farazId, String noteText) {

        try {
            openDB();
            this.db.execSQL("update [sahifa_content] set note = ?  WHERE  id =" + farazId, new Object[]{noteText});
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }
    }

    /**
     * Clears the note of one faraz. The result is true whenever the statement runs without
     * throwing, even if the row had no note or no row has this id, so true does not mean that a
     * note was removed.
     */
    public boolean deleteNote(int farazId) {

        boolean del = false;
        try {

            openDB();
            this.db.execSQL("UPDATE [sahifa_content] set note = NULL WHERE id =" + farazId + " AND note NOT NULL");
            del = true;

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }
        return del;
    }

    /*----------------------SQLite DB------------------------*/
    public ArrayList<SahifeFaraz> getBookMarksOfDoa(int doaNumber, Translation translation) {

        final ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {
            openDB();
            this.cursor = this.db.rawQuery("select * from [sahifa_content] where [shomare_doa] = ? and [bookMark] !=0", new String[]{String.valueOf(doaNumber)});
            this.cursor.moveToFirst();
            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex("note")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));

                finalResult.add(farazCreator(doa, ArabicText.arabic, translation));

                this.cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;

        } finally {
            closeDB();
        }
        return finalResult;
    }

    /*----------------------SQLite DB------------------------*/
    public ArrayList<SahifeFaraz> getNoteOfDoa(int doaNumber, Translation translation) {

        final ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {

            openDB();
            this.cursor = this.db.rawQuery("select * from [sahifa_content] where [shomare_doa] = ? and [note] NOT NULL", new String[]{String.valueOf(doaNumber)});
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex("note")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));

                finalResult.add(farazCreator(doa, ArabicText.arabic, translation));

                this.cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;

        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Returns the note of the faraz with this id, with a NULL note returned as "". If no row has
     * that id, result.get(0) throws; the exception is caught and null is returned.
     */
    public String getNotOfFaraz(int farazId) {

        final List<Doa> result = new ArrayList<>();
        try {

            openDB();
            this.cursor = this.db.rawQuery("select * from [sahifa_content] where id="+farazId, null);
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex("note")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));

                result.add(doa);
                this.cursor.moveToNext();
            }
            return (result.get(0).getNote() == null ? "": result.get(0).getNote());

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;

        } finally {
            closeDB();
        }
    }

    /**
     * Loads every noted faraz joined with its doa titles, then keeps only those whose note, after
     * CharHelper.ARtoFA, contains searchCase. An empty searchCase keeps every noted row, since
     * String.contains("") is true.
     */
    public ArrayList<SahifeFaraz> getAllNoteDoa(String searchCase, Translation translation) {

        final ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {

            openDB();
            // The title table's id is aliased as title_id, so getColumnIndex("id") below reads the
            // content row's id.
            this.cursor = this.db.rawQuery("select [sahifa_content].[id],[sahifa_content].[shomare_doa],[sahifa_content].[shomare_faraz],[sahifa_content].[arabic_text],[sahifa_content].[persian_text],[sahifa_content].[note],[sahifa_title].[id] AS [title_id],[sahifa_title].[shomare_doa],[sahifa_title].[arabic_title],[sahifa_title].[persian_title]  from [sahifa_content],[sahifa_title] where [sahifa_content].[shomare_doa]=[sahifa_title].[shomare_doa] and note not null", null);
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setPersianTitle(this.cursor.getString(this.cursor.getColumnIndex("persian_title")));
                doa.setArabicTitle(this.cursor.getString(this.cursor.getColumnIndex("arabic_title")));
                // The doa name is always the Persian title, whatever translation is passed.
                doa.setDoaName(this.cursor.getString(this.cursor.getColumnIndex("persian_title")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex(COL_NOTE)));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));

                if (CharHelper.ARtoFA(doa.getNote()).contains(searchCase))
                    finalResult.add(farazCreator(doa, ArabicText.arabic, translation));


                this.cursor.moveToNext();

            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;

        } finally {

            closeDB();
        }
        return finalResult;
    }

    public ArrayList<Doa> getAllNoteDoaf() {

        final ArrayList<Doa> finalResult = new ArrayList<Doa>();
        try {

            openDB();

            // Same note filter as getNoteOfDoa but over all doas, returned as plain Doa objects without the translation
            // choice that farazCreator makes.
            this.cursor = this.db.rawQuery("select * from [sahifa_content] where [note] NOT NULL", null);
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex("note")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));

                finalResult.add(doa);
                this.cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;

        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Like getAllNoteDoaf but filtered on bookMark not equal to 0, returning plain Doa objects
     * without titles.
     */
    public ArrayList<Doa> getAllBookmarkDoaf() {

        final ArrayList<Doa> finalResult = new ArrayList<Doa>();
        try {

            openDB();

            this.cursor = this.db.rawQuery("select * from [sahifa_content] where [bookMark] !=0", null);
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex("note")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));

                finalResult.add(doa);
                this.cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;

        } finally {
            closeDB();
        }
        return finalResult;
    }
    /*----------------------SQLite DB------------------------*/

    public ArrayList<SahifeFaraz> getAllBookMarkFaraz(ArabicText arabicText, Translation translation) {


        final ArrayList<SahifeFaraz> finalResult = new ArrayList<>();

        try {

            openDB();
            this.cursor = this.db.rawQuery("select [sahifa_content].[id],[sahifa_content].[shomare_doa],[sahifa_content].[shomare_faraz],[sahifa_content].[arabic_text],[sahifa_content].[persian_text],[sahifa_content].[bookMark],[sahifa_content].[note],[sahifa_title].[id] AS [title_id],[sahifa_title].[shomare_doa],[sahifa_title].[arabic_title],[sahifa_title].[persian_title]  from [sahifa_content],[sahifa_title] where [sahifa_content].[shomare_doa]=[sahifa_title].[shomare_doa] and [sahifa_content].[bookMark] !=0", null);

            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                Doa doa = new Doa();
                doa.setArabic_text(this.cursor.getString(this.cursor.getColumnIndex("arabic_text")));
                doa.setPersian_text(this.cursor.getString(this.cursor.getColumnIndex("persian_text")));
                doa.setPersianTitle(this.cursor.getString(this.cursor.getColumnIndex("persian_title")));
                doa.setArabicTitle(this.cursor.getString(this.cursor.getColumnIndex("arabic_title")));
                doa.setId(this.cursor.getInt(this.cursor.getColumnIndex("id")));
                doa.setNote(this.cursor.getString(this.cursor.getColumnIndex("note")));
                doa.setDoaNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_doa")));
                doa.setFarazNumber(this.cursor.getInt(this.cursor.getColumnIndex("shomare_faraz")));
                doa.setDoaName(this.cursor.getString(this.cursor.getColumnIndex("persian_title")));

                String bookMarkValue = this.cursor.getString(this.cursor.getColumnIndex("bookMark"));

                if (bookMarkValue.equals("0")) {
                    doa.setBookMark(false);
                } else
                    doa.setBookMark(true);
                //-► check selected translation for each part and add it to faraz NOTE ← -
                finalResult.add(farazCreator(doa, ArabicText.arabic, translation));
                this.cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;

        } finally {
            closeDB();
        }

        return finalResult;
    }

    /**
     * Copies one Doa into a SahifeFaraz. ArabicText.simpleArabic picks the simplified Arabic text;
     * any other value picks the full text. Translation.persian fills the translation with the full
     * Persian text; any other value leaves it as "". Callers in this class pass ArabicText.arabic.
     */
    private SahifeFaraz farazCreator(Doa doa, ArabicText arabicText, Translation translation) {

        SahifeFaraz sahifeFaraz = new SahifeFaraz();

        sahifeFaraz.setArabicText(arabicText == ArabicText.simpleArabic ? doa.getArabicSimpleText() : doa.getArabicText());
        sahifeFaraz.setTranslateText(translation == Translation.persian ? doa.getPersian_text() : "");
        sahifeFaraz.setId(doa.getId());
        sahifeFaraz.setBookMark(doa.isBookMark());
        sahifeFaraz.setNote(doa.getNote());
        sahifeFaraz.setDoaNumber(doa.getDoaNumber());
        sahifeFaraz.setDoaName(doa.getDoaName());
        sahifeFaraz.setFarazNumber(doa.getFarazNumber());

        return sahifeFaraz;
    }

    /**
     * Builds the path of sahife_b.db in the same databases folder as sahifa.db. Only the
     * constructor uses it, to set dbPath.
     */
    private String db4oDBFullPath() {

        String db_address = context.getDir("data", 0) + "/databases/" + "sahife_b.db";
        return db_address;
    }

    /**
     * Writes each stored note by id through setNote, which opens and closes the database once per
     * entry. Ids with no matching row are skipped without error.
     */
    public void setNewNotFromOldVersion(ArrayList<Doa> storedNotes) {
        //--------------that is from old version--------------
        for (int i = 0; i < storedNotes.size(); i++) {
            this.setNote(storedNotes.get(i).getId(), storedNotes.get(i).getNote());
        }
    }

    /**
     * Calls setBookMark for each stored id, and setBookMark toggles the flag. An unmarked row
     * therefore becomes marked, a row that is already marked becomes unmarked, and an id listed
     * twice ends where it started.
     */
    public void setNewBookMarkFromOldVersion(ArrayList<Doa> storedBookMarks) {
        //--------------that is from old version--------------
        for (int i = 0; i < storedBookMarks.size(); i++) {
            this.setBookMark(storedBookMarks.get(i).getId());
        }
    }


}
