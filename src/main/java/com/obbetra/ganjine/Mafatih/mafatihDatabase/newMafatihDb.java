/*
 * Reads and updates a bundled SQLite database of text rows grouped into parts and sections, and
 * hands them out as Mafatih or MafatihFaraz objects. Each public query method calls openDB, runs
 * one raw query on the shared db field, copies each cursor row into a new Mafatih, and calls
 * closeDB in a finally block. If the database cannot be opened, openDB asks CopyDB to extract it
 * and then tries again. A MafatihType maps to a sarfasl_number as its ordinal plus one, and
 * farazCreator turns that number back into a constant when it builds the display-ready
 * MafatihFaraz. The write methods toggle bookmarks and set or clear notes by content id.
 */
package com.obbetra.ganjine.Mafatih.mafatihDatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihFaraz;
import com.obbetra.ganjine.Quran.quranObjects.Doa;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps one SQLiteDatabase handle and one Cursor in fields that each method overwrites. Each
 * method opens and closes the handle itself, so calls must not overlap. Where one method calls
 * another, as setBookMark calls checkBookMark, the inner call has to finish before the outer one
 * opens its own handle.
 */
public class newMafatihDb {
    /**
     * Used both to find the app-private database directory and to let CopyDB extract the bundled
     * archive.
     */
    private Context context;
    /**
     * Stays null until openDB succeeds, and is set back to null when an open attempt throws.
     * closeDB closes the handle but leaves the reference in place.
     */
    private SQLiteDatabase db = null;
    /**
     * Read as the content id in every row mapping. The joined queries select only the content
     * table's id, so the name is not ambiguous.
     */
    private String COL_OBJECT_ID = "id";
    private String TABLE = "content";
    private String COL_NOTE = "note";
    /**
     * Reassigned by each query method, which reads from it and then closes the database in its
     * finally block.
     */
    private Cursor cursor;
    private String dbPath = "";

    /**
     * Only stores the context. Nothing is opened until a query or write method calls openDB.
     */
    public newMafatihDb(Context c) {
        context = c;
    }

    /**
     * Treats any exception from the open call as a missing file. On failure it calls
     * CopyDB.executeDB with the archive and entry names and then calls itself to retry the open.
     * If executeDB throws IOException, the trace is printed and db stays null, so the caller's
     * next use of db throws inside that caller's own try block.
     */
    public void openDB() {

        try {

            // The handle is opened read-write because setBookMark, setNote and deleteNote write
            // through this same handle.
            db = SQLiteDatabase.openDatabase(sqliteDb(), null, SQLiteDatabase.OPEN_READWRITE);

        } catch (Exception e) {
            db = null;
        }
        if (db == null) {
            // database missing or unreadable: extract it from the bundled archive and retry
            try {
                CopyDB.executeDB(context, "new_mafatih.zip", "new_mafatih.mp3");
                openDB();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Closes the handle from the most recent openDB. Every public method calls this from a finally
     * block, so it also runs when the query throws.
     */
    public void closeDB() {
        db.close();
    }

    /**
     * Builds the absolute path from the directory that getDir("data") returns, followed by
     * /databases/new_mafatih.db.
     */
    private String sqliteDb() {
        return context.getDir("data", context.MODE_PRIVATE) + "/databases/new_mafatih.db";
    }

    /**
     * Only checks that a file exists at the sqliteDb path. It neither opens nor validates the
     * file, and unlike openDB it never starts an extraction.
     */
    public boolean isExistFile() {
        File file = new File(sqliteDb());
        boolean exists = file.exists();
        return exists;
    }


    /**
     * Returns every content row of one part (content.subject_number equal to
     * second_subject_number) joined with its second_subject row. The query has no ORDER BY, so
     * rows come back in whatever order SQLite yields them. On any exception it logs and returns
     * null instead of an empty list, so callers must handle null.
     */
    public ArrayList<Mafatih> getAllFarazOfPart(MafatihType mafatihType, int second_subject_number, Translation translationCheck) {

        ArrayList<Mafatih> finalResult = new ArrayList<Mafatih>();
        try {
            openDB();

            cursor = db.rawQuery("select [content].[id],[content].[subject_number],[content].[satr_number],[content].[type]," +
                    "[content].[arabian_text],[content].[persian_text],[content].[persian_simple_text]," +
                    "[content].[arabian_simple_text],[content].[bookmark],[content].[note]," +
                    "second_subject.[sarfasl_number],second_subject.[first_subject] " +
                    "from second_subject,content " +
                    "where [second_subject].[id] =[content].[subject_number] and content.[subject_number] = " + second_subject_number, null);

            // On an empty result, moveToFirst leaves the cursor past the end, so the loop body
            // never runs and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                // For any Translation other than persian, persian_text is never set and keeps
                // whatever a new Mafatih holds.
                if (translationCheck == Translation.persian)
                    mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                // The second subject is filled from the numeric subject_number column read as
                // text. For example, part 12 gives "12", not a title.
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("subject_number")));

                // isExplain is true only when type equals the second literal. The first literal or
                // any other value gives false. A null type throws here, which sends the method to
                // its catch and a null return.
                mafatih.setExplain((mafatih.getType().equals("عربی") ? false : (mafatih.getType().equals("فارسی") ? true : false)));

                // bookmark is read as text. Exactly "0" means not bookmarked, and any other value,
                // such as "1" or "2", means bookmarked. A null bookmark throws, and the method
                // then returns null.
                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                finalResult.add(mafatih);
                cursor.moveToNext();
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
     * Finds the title of one part by its subject_number and its section number,
     * mafatihType.ordinal() + 1; for example, the first constant selects sarfasl_number 1. If
     * several rows match, only the first row's title is returned.
     */
    public String getPartTitle(MafatihType mafatihType, int second_subject_number) {
        try {
            openDB();
            cursor = db.rawQuery("select [second_subject].[id],[second_subject].[second_subject] from [second_subject] where " +
                    "[subject_number] = " + second_subject_number + " and [sarfasl_number]=" + (mafatihType.ordinal() + 1), null);

            // With no matching row, moveToFirst fails and getString on the unpositioned cursor
            // throws, so the catch returns an empty string rather than null.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("second_subject"));

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("error", e.toString());
            return "";

        } finally {
            closeDB();
        }
    }


    /**
     * Searches one part for rows whose simplified text contains the query and joins each row to
     * its part and section titles. Each result carries first_subject, second_subject and sarfasl.
     * Returns null on any exception.
     */
    public ArrayList<Mafatih> searchAllFarazOfPart(MafatihType mafatihType, int second_subject_number, String query, Translation translation) {


        String searchItemArabic = query;
        // The Persian radio searches the Persian text and the Arabic one the Arabic text.
        String searchColumn = translation.equals(Translation.persian) ? "persian_simple_text" : "arabian_simple_text";

        ArrayList<Mafatih> finalResult = new ArrayList<Mafatih>();
        try {
            openDB();

            // The search text is wrapped in % and bound as a LIKE argument, so it matches anywhere
            // in the chosen column. A % or _ inside it acts as a wildcard, and an empty string
            // matches every row with a non-null value.
            cursor = db.rawQuery("select [second_subject].[first_subject],\n" +
                    "[second_subject].[second_subject],[second_subject].[subject_number],\n" +
                    "[second_subject].[sarfasl_number],[content].[id] ,[content].[note],\n" +
                    "[content].[bookmark],[sarfasl].[sarfasl],content.[type],\n" +
                    "content.[satr_number],content.[persian_text],[content].[persian_simple_text],[content].[arabian_text],[content].[arabian_simple_text]\n" +
                    "from sarfasl,second_subject,content \n" +
                    "where [sarfasl].[id] = [second_subject] .[sarfasl_number]  \n" +
                    "and [second_subject].[subject_number] = " + second_subject_number + " and [content].[subject_number] = [second_subject].[subject_number] and [content].[" + searchColumn + "] LIKE ?",
                    new String[]{"%" + searchItemArabic + "%"});

            // An empty match set leaves the cursor past the end, which yields an empty list rather
            // than null.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setFirst_subject(cursor.getString(cursor.getColumnIndex("first_subject")));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));


                // Same bookmark reading as elsewhere: only the text "0" is false, and a null value
                // throws, which leads to a null return.
                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                finalResult.add(mafatih);
                cursor.moveToNext();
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
     * Returns the bookmarked rows of one part within the section mafatihType.ordinal() + 1, each
     * converted through farazCreator. Returns null on any exception.
     */
    public ArrayList<MafatihFaraz> getBookMarksOfPart(MafatihType mafatihType, int second_subject_number, Translation translationCheck) {
        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
        try {
            openDB();

            // The filter bookmark != 0 counts every non-zero value as bookmarked, which matches
            // the Java check further down where anything other than "0" is true.
            cursor = db.rawQuery("select [second_subject].[first_subject],\n" +
                    "[second_subject].[second_subject],[second_subject].[subject_number],\n" +
                    "[second_subject].[sarfasl_number],[content].[id] ,[content].[note],\n" +
                    "[content].[bookmark],[sarfasl].[sarfasl],content.[type],\n" +
                    "content.[satr_number],content.[persian_text],[content].[persian_simple_text],[content].[arabian_text],[content].[arabian_simple_text]\n" +
                    "from sarfasl,second_subject,content \n" +
                    "where [sarfasl].[id] = [second_subject] .[sarfasl_number] and [second_subject].[sarfasl_number] =" + (mafatihType.ordinal() + 1) + " \n" +
                    "and [second_subject].[subject_number] = " + second_subject_number +
                    " and [content].[subject_number] = [second_subject].[subject_number] and content.[bookmark] !=0", null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setFirst_subject(cursor.getString(cursor.getColumnIndex("first_subject")));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));


                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                // Passing ArabicText.arabic makes farazCreator use arabian_text for non-explain
                // rows. The translation slot is filled only when translationCheck is
                // Translation.persian.
                finalResult.add(farazCreator(mafatih, ArabicText.arabic, translationCheck));
                cursor.moveToNext();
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
     * Works like getBookMarksOfPart, but keeps rows whose note is not NULL instead of bookmarked
     * rows. An empty-string note still passes, because only NULL is excluded.
     */
    public ArrayList<MafatihFaraz> getNoteOfPart(MafatihType mafatihType, int second_subject_number, Translation translationCheck) {


        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
        try {
            openDB();

            // The condition "note not NULL" relies on SQLite accepting NOT NULL as a postfix test,
            // equivalent to IS NOT NULL.
            cursor = db.rawQuery("select [second_subject].[first_subject],\n" +
                    "[second_subject].[second_subject],[second_subject].[subject_number],\n" +
                    "[second_subject].[sarfasl_number],[content].[id] ,[content].[note],\n" +
                    "[content].[bookmark],[sarfasl].[sarfasl],content.[type],\n" +
                    "content.[satr_number],content.[persian_text],[content].[persian_simple_text],[content].[arabian_text],[content].[arabian_simple_text]\n" +
                    "from sarfasl,second_subject,content \n" +
                    "where [sarfasl].[id] = [second_subject] .[sarfasl_number] and [second_subject].[sarfasl_number] =" + (mafatihType.ordinal() + 1) + " \n" +
                    "and [second_subject].[subject_number] = " + second_subject_number +
                    " and [content].[subject_number] = [second_subject].[subject_number] and content.[note] not NULL", null);


            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setFirst_subject(cursor.getString(cursor.getColumnIndex("first_subject")));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));


                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                finalResult.add(farazCreator(mafatih, ArabicText.arabic, translationCheck));
                cursor.moveToNext();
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
     * Fetches one content row by id. The left joins keep that row even when no second_subject or
     * sarfasl row matches, in which case those joined columns are null. Returns the first row's
     * note, or "" when that note is null. Returns null when no row has the id, because
     * result.get(0) throws into the catch, and also on any other exception.
     */
    public String getNotOfFaraz(int farazId) {

        ArrayList<Mafatih> result = new ArrayList<Mafatih>();
        try {
            openDB();

            cursor = db.rawQuery("select [content].*,[second_subject].[first_subject],[second_subject].[second_subject],[second_subject].[sarfasl_number],[sarfasl].[sarfasl] from [content] " +
                    "left join [second_subject] on [content].[subject_number] = [second_subject].[subject_number] " +
                    "left join [sarfasl] on [sarfasl].[id] = [second_subject].[sarfasl_number] " +
                    "where [content].[id] = " + farazId, null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setFirst_subject(cursor.getString(cursor.getColumnIndex("first_subject")));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));


                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                result.add(mafatih);
                cursor.moveToNext();
            }

            // A return from inside try still runs the finally block, so the database is closed
            // before the note reaches the caller.
            return result.get(0).getNote() == null ? "" : result.get(0).getNote();


        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Lists every noted row of one section and then filters in Java, not SQL. A row is kept only
     * when CharHelper.ARtoFA applied to its note contains query. An empty query keeps every noted
     * row, and a null query makes contains throw, so the method returns null.
     */
    public ArrayList<Mafatih> getAllNoteFaraz(MafatihType mafatihType, String query, Translation translation) {

        ArrayList<Mafatih> finalResult = new ArrayList<Mafatih>();
        try {
            openDB();

            cursor = db.rawQuery("select [content].[id],[content].[subject_number],[content].[satr_number],[content].[type],[content].[arabian_text],[content].[persian_text],[content].[persian_simple_text],[content].[arabian_simple_text],[content].[bookmark],[content].[note],[second_subject].[first_subject],[second_subject].[sarfasl_number],[second_subject].[second_subject] from [content],[second_subject] where \n" +
                    "[content].[subject_number] = [second_subject].[subject_number] and\n" +
                    "[second_subject].[sarfasl_number] =" + (mafatihType.ordinal() + 1) + " and [content].[note] NOT NULL", null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("subject_number")));
                mafatih.setExplain((mafatih.getType().equals("عربی") ? false : (mafatih.getType().equals("فارسی") ? true : false)));
                // sarfasl_number and the part title are set here so that farazCreator can later
                // rebuild the MafatihType and show the part name from this object.
                mafatih.setSarfasl_number(cursor.getInt(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setPartName(cursor.getString(cursor.getColumnIndex("second_subject")));

                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                if (CharHelper.ARtoFA(mafatih.getNote()).contains(query))
                    finalResult.add(mafatih);
                cursor.moveToNext();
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
     * Lists every bookmarked row (bookmark not 0) across all parts of the section
     * mafatihType.ordinal() + 1. The list is not filtered by any text. Returns null on any
     * exception.
     */
    public ArrayList<Mafatih> getAllBookMarkFaraz(MafatihType mafatihType, ArabicText arabian_text, Translation translation) {

        ArrayList<Mafatih> finalResult = new ArrayList<Mafatih>();
        try {
            openDB();

            cursor = db.rawQuery("select [content].[id],[content].[subject_number],[content].[satr_number],[content].[type],[content].[arabian_text],[content].[persian_text],[content].[persian_simple_text],[content].[arabian_simple_text],[content].[bookmark],[content].[note],[second_subject].[first_subject],[second_subject].[sarfasl_number],[second_subject].[second_subject] from [content],[second_subject] where \n" +
                    "[content].[subject_number] = [second_subject].[subject_number] and\n" +
                    "[second_subject].[sarfasl_number] =" + (mafatihType.ordinal() + 1) + " and [content].[bookmark] !=0", null);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("subject_number")));
                mafatih.setExplain((mafatih.getType().equals("عربی") ? false : (mafatih.getType().equals("فارسی") ? true : false)));
                mafatih.setSarfasl_number(cursor.getInt(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setPartName(cursor.getString(cursor.getColumnIndex("second_subject")));

                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                finalResult.add(mafatih);
                cursor.moveToNext();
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
     * checkBookMark runs before openDB because it opens and closes the shared db itself. Calling
     * it after openDB would close the handle before the UPDATE runs. An id with no row still
     * produces an UPDATE, which simply changes nothing.
     */
    public void setBookMark(int id) {

        try {
            int bookMarkIntValue;
            // toggle: clear an existing bookmark, otherwise set it
            if (checkBookMark(id))
                bookMarkIntValue = 0;
            else
                bookMarkIntValue = 1;
            openDB();
            db.execSQL("UPDATE [content] set [bookmark] =" + bookMarkIntValue + " where id=" + id);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }
    }


    /**
     * Reports true when some row with this id has bookmark equal to 1. Only the value 1 counts
     * here, while the list queries treat any non-zero value as bookmarked. So a row holding 2
     * reads as unmarked, and setBookMark writes 1 over it.
     */
    private boolean checkBookMark(int id) {
        boolean flag = false;
        openDB();
        // This local cursor is separate from the cursor field, so closing it in the finally block
        // leaves the field alone.
        Cursor cursor = db.rawQuery("select * from content where  id = " + id + " and [bookMark] =='" + 1 + "'", null);
        try {

            cursor.moveToFirst();
            // The row count alone decides the result. Zero rows, including the case of an id that
            // does not exist, gives false.
            if (cursor.getCount() > 0)
                flag = true;
        } finally {
            cursor.close();
            closeDB();
        }
        return flag;
    }

    /**
     * The note text goes in as a bound argument, so quotes in it are stored literally; only the
     * int id is concatenated. Exceptions are printed and swallowed, so the caller gets no sign of
     * failure.
     */
    public void setNote(int id, String note) {

        try {

            openDB();
            db.execSQL("UPDATE [content] set Note = ? WHERE  id =" + id, new Object[]{note});
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }

    }

    /**
     * Clears the note of one row. It returns true whenever the UPDATE runs without throwing,
     * including when the id does not exist or the note was already NULL, since the NOT NULL
     * condition then just matches no row. It returns false only when an exception reaches the
     * catch.
     */
    public boolean deleteNote(int id) {
        boolean del = false;
        try {
            openDB();
            db.execSQL("UPDATE [content] set Note = NULL WHERE id =" + id + " AND Note NOT NULL");
            del = true;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }
        return del;
    }

    /**
     * Searches part titles across all sections and returns one MafatihFaraz per matching part,
     * built from the part's row with satr_number 1. The bookmark column is not read, so isBookMark
     * keeps whatever a new Mafatih holds. Returns null on any exception.
     */
    public ArrayList<MafatihFaraz> searchInAllTitels(String query) {


        String searchItem = query;
        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
        try {
            openDB();

            // Titles are searched by substring in second_subject, with the text bound as a LIKE
            // argument wrapped in %. Only the first row (satr 1) of each matching part is kept.
            cursor = db.rawQuery("select [content].*,[second_subject].[first_subject],[second_subject].[second_subject],[second_subject].[sarfasl_number],[sarfasl].[sarfasl] " +
                    "from [sarfasl],[second_subject],[content] where [sarfasl].[id] = [second_subject].[sarfasl_number] and [content].[subject_number] = [second_subject].[subject_number] " +
                    "and [content].[satr_number] = 1 and [second_subject].[second_subject] LIKE ? ",
                    new String[]{"%" + searchItem + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setFirst_subject(cursor.getString(cursor.getColumnIndex("first_subject")));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                // The simple Arabic text is set to an empty string and farazCreator is called with
                // simpleArabic. As a result, non-explain rows get "" as their Arabic text, while
                // explain rows get persian_text in that slot.
                mafatih.setArabian_simple_text("");
                mafatih.setArabian_simple_text("");
                mafatih.setSarfasl_number(cursor.getInt(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setPartName(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));

                // Translation.persian is fixed here, so every title result carries persian_text as
                // its translation.
                MafatihFaraz mafatihFaraz = farazCreator(mafatih, ArabicText.simpleArabic, Translation.persian);

                finalResult.add(mafatihFaraz);
                cursor.moveToNext();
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
     * Searches arabian_simple_text across all parts of the section mafatihType.ordinal() + 1. The
     * query is bound inside % wildcards, so it matches anywhere in the text, and an empty query
     * matches every row with non-null simple text. Returns unconverted Mafatih objects, or null on
     * any exception.
     */
    public ArrayList<Mafatih> searchInAllArabicFaraz(MafatihType mafatihType, String query) {

        ArrayList<Mafatih> finalResult = new ArrayList<Mafatih>();
        try {
            openDB();

            cursor = db.rawQuery("select [content].[id],[content].[subject_number],[content].[satr_number],[content].[type],[content].[arabian_text],[content].[persian_text],[content].[persian_simple_text],[content].[arabian_simple_text],[content].[bookmark],content.[note],[second_subject].[first_subject],[second_subject].[sarfasl_number],[second_subject].[second_subject] from [second_subject],[content] where " +
                    " [second_subject].[subject_number] = [content].[subject_number] and [second_subject].[sarfasl_number] = " + (mafatihType.ordinal() + 1)
                    + " and [content].[arabian_simple_text] LIKE ?", new String[]{"%" + query + "%"});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setFirst_subject(cursor.getString(cursor.getColumnIndex("first_subject")));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("second_subject")));
                // sarfasl receives the section number as text here, not the section title that the
                // part-level queries read from the sarfasl table.
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setPartName(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));

                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                finalResult.add(mafatih);
                cursor.moveToNext();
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
     * Same as searchInAllArabicFaraz except that persian_simple_text is matched, so rows are found
     * by their translation text within one section.
     */
    public ArrayList<Mafatih> searchInAllTranslation(MafatihType mafatihType, String query) {


        ArrayList<Mafatih> finalResult = new ArrayList<Mafatih>();
        try {
            openDB();

            cursor = db.rawQuery("select [content].[id],[content].[subject_number],[content].[satr_number],[content].[type],[content].[arabian_text],[content].[persian_text],[content].[persian_simple_text],[content].[arabian_simple_text],[content].[bookmark],content.[note],[second_subject].[first_subject],[second_subject].[sarfasl_number],[second_subject].[second_subject] from [second_subject],[content] where " +
                    " [second_subject].[subject_number] = [content].[subject_number] and [second_subject].[sarfasl_number] = " + (mafatihType.ordinal() + 1)
                    + " and [content].[persian_simple_text] LIKE ?", new String[]{"%" + query + "%"});

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Mafatih mafatih = new Mafatih();
                mafatih.setId(cursor.getInt(cursor.getColumnIndex(COL_OBJECT_ID)));
                mafatih.setFirst_subject(cursor.getString(cursor.getColumnIndex("first_subject")));
                mafatih.setSecond_subject(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSarfasl(cursor.getString(cursor.getColumnIndex("sarfasl_number")));
                mafatih.setSubject_number(cursor.getInt(cursor.getColumnIndex("subject_number")));
                mafatih.setPersian_text(cursor.getString(cursor.getColumnIndex("persian_text")));
                mafatih.setPersian_simple_text(cursor.getString(cursor.getColumnIndex("persian_simple_text")));
                mafatih.setType(cursor.getString(cursor.getColumnIndex("type")));
                mafatih.setNote(cursor.getString(cursor.getColumnIndex(COL_NOTE)));
                mafatih.setArabian_text(cursor.getString(cursor.getColumnIndex("arabian_text")));
                mafatih.setArabian_simple_text(cursor.getString(cursor.getColumnIndex("arabian_simple_text")));
                mafatih.setPartName(cursor.getString(cursor.getColumnIndex("second_subject")));
                mafatih.setSatr_number(cursor.getInt(cursor.getColumnIndex("satr_number")));

                // Only the text "0" reads as unmarked. A null bookmark throws, and the method
                // returns null.
                if (cursor.getString(cursor.getColumnIndex("bookmark")).equals("0"))
                    mafatih.setBookMark(false);
                else
                    mafatih.setBookMark(true);

                finalResult.add(mafatih);
                cursor.moveToNext();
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
     * Builds a MafatihFaraz for display from a Mafatih, copying id, bookmark, note, part number,
     * part name and line number. isExplain uses the same literal comparison as the query methods.
     * For an explain row the Arabic slot gets persian_text. Otherwise it gets simple or full
     * Arabic text depending on arabicText. translateText is persian_text only for
     * Translation.persian, and "" for any other value.
     */
    private MafatihFaraz farazCreator(Mafatih mafatih, ArabicText arabicText, Translation translation) {
        MafatihFaraz mafatihFaraz = new MafatihFaraz();

        mafatihFaraz.setExplain((mafatih.getType().equals("عربی") ? false : (mafatih.getType().equals("فارسی") ? true : false)));
        mafatihFaraz.setArabicText(mafatihFaraz.isExplain() ? mafatih.getPersianText() : (arabicText == ArabicText.simpleArabic ? mafatih.getArabicSimpleText() : mafatih.getArabicText()));
        mafatihFaraz.setTranslateText(translation == Translation.persian ? mafatih.getPersianText() : "");
        mafatihFaraz.setId(mafatih.getId());
        mafatihFaraz.setBookMark(mafatih.isBookMark());
        mafatihFaraz.setNote(mafatih.getNote());
        mafatihFaraz.setPartNumber(mafatih.getSubjectNumber());
        mafatihFaraz.setPartName(mafatih.getPartName());
        mafatihFaraz.setFarazNumber(mafatih.getLineNumber());
        // The section number maps back to an enum constant as values()[n - 1], the reverse of the
        // ordinal() + 1 used in the queries; for example, sarfasl number 1 gives the first
        // constant. A number of 0, or one above the constant count, throws
        // ArrayIndexOutOfBoundsException, which the calling method's catch turns into a null
        // result.
        mafatihFaraz.setMafatihType(MafatihType.values()[mafatih.getSarfaslNumber() - 1]);
        return mafatihFaraz;
    }

    /**
     * Writes each Doa's note onto the content row with the same id through setNote, which opens
     * and closes the database once per entry. setNote swallows its own errors, so one failing
     * entry does not stop the loop.
     */
    public void setNewNotFromOldVersion(ArrayList<Doa> notes) {
        for (int i = 0; i < notes.size(); i++) {
            setNote(notes.get(i).getId(), notes.get(i).getNote());
        }
    }

    /**
     * Calls setBookMark for each Doa id. setBookMark toggles, so an id that is already bookmarked
     * becomes unmarked. An id listed twice ends where it started: an unmarked id goes from 0 to 1
     * and back to 0.
     */
    public void setNewBookMarkFromOldVersion(ArrayList<Doa> bookMarkArrayList) {
        for (int i = 0; i < bookMarkArrayList.size(); i++) {
            setBookMark(bookMarkArrayList.get(i).getId());
        }
    }
}
