/*
 * Reads and updates an SQLite Quran database: it returns verses as Aye objects, searches the
 * Arabic text or the simplified Persian translation, and stores a per-verse bookmark flag and note
 * in the quran table. The query and update methods each call openDB, which brings in the packaged
 * database through CopyDB when opening fails, then run raw SQL that joins quran with
 * persian_translate and often surah_info, and call closeDB in a finally block. The db, cursor and
 * ayeDataObject fields are shared by every method and replaced on each call, so a method that
 * calls another opening method loses its handle when the callee closes it. Most failures are
 * printed and turned into a null return rather than thrown. The choice between plain and
 * simplified Arabic, and between translation columns, goes through getArabicText and
 * getTranslationText.
 */
package com.obbetra.ganjine.Quran.quranDatabase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.objects.StoredBookMarks;
import com.obbetra.ganjine.AllBooksMethod.objects.StoredNotes;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.AyeDataObject;
import com.obbetra.ganjine.Quran.quranObjects.Doa;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuranDB {
    /**
     * Table and key column from which checkBookMark builds its SQL; the other queries name [quran]
     * and id literally, so renaming these values changes only the string-built checks.
     */
    private String TABLE = "quran";
    private String COL_Type = "category";
    private String typeBookmark = "bookmark";
    private String typeNote = "Note";
    private String COL_OBJECT_ID = "id";
    private String COL_NOTE = "Note";


    /**
     * Single shared handle, reassigned by every openDB and closed by every closeDB. Because the
     * opening methods close it in their finally blocks, any method that calls another of them must
     * reopen afterwards, as setBookMark does.
     */
    private SQLiteDatabase db;
    private Context context;
    /**
     * Shared result cursor; each query method overwrites it with its own rawQuery result, so its
     * contents belong only to the call that set it.
     */
    private Cursor cursor;

    /**
     * Scratch holder that the list methods rebuild for each row: the four text columns are loaded
     * into it, and the Arabic and translation strings are then picked out of it.
     */
    private AyeDataObject ayeDataObject;


    public QuranDB(Context context) {
        this.context = context;
    }

    /**
     * Tries to open the database file for reading and writing. If that fails, it calls CopyDB with
     * the two asset names and then calls itself again to retry the open.
     */
    private void openDB() {
        try {
            // Read-write mode is needed because setBookMark, setNote and deleteNote run their
            // UPDATE statements on this same handle. An exception thrown while opening, for
            // example when the file is not there yet, is caught and leaves db null so that the
            // copy branch runs.
            db = SQLiteDatabase.openDatabase(sqliteDb(), null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            db = null;
        }
        if (db == null) {
            try {
                CopyDB copyQuranDb = new CopyDB();
                // Gets the context and the two asset names; once it returns normally, the
                // recursive openDB below tries the same path again.
                copyQuranDb.executeDB(context, "qurandb.zip", "qurandb.mp3");
                openDB();
            } catch (IOException e) {
                // On an IOException the trace is printed and db stays null, so the caller's next
                // db access fails inside its own try block.
                e.printStackTrace();
            }
        }

    }

    /**
     * Closes whatever handle the last openDB stored; it assumes openDB has already run and set db.
     */
    public void closeDB() {
        db.close();
    }

    private String sqliteDb() {
        // getDir with mode 0 (private mode) returns the app's private "data" directory and creates
        // it if needed; its File is turned into a string by the concatenation, so the path ends in
        // databases/quran.db under that directory.
        String fullPath = context.getDir("data", 0) + "/databases/quran.db";
        return fullPath;
    }

    private String db4oDBFullPath() {
        String fullPath = context.getDir("data", 0) + "/databases/quran_b.db";
        return fullPath;
    }

    /**
     * Reports only whether the database file exists at the sqliteDb path; it does not open the
     * file or check its contents.
     */
    public boolean isExistFile() {
        boolean isExist = false;
        File file = new File(sqliteDb());
        isExist = file.exists();
        return isExist;
    }

    /**
     * Maps a Translation to a column name. Only spanish uses a name without the _text suffix, and
     * any value not listed, such as non, falls back to persian_text.
     */
    private String getDbFildName(Translation translation) {
        String result = "";
        switch (translation) {
            case persian:
                result = "persian_text";
                break;
            case simple_Persian_text:
                result = "simple_persian_text";
                break;
            case english:
                result = "english_text";
                break;
            case spanish:
                result = "spanish";
                break;
            default:
                result = "persian_text";
                break;
        }
        return result;
    }

    /**
     * Returns every verse of one surah with its Persian translation, taking the Persian surah name
     * from surah_info.farsiName. The arabicText and translation arguments decide which of the
     * plain or simplified strings land in each Aye.
     */
    public ArrayList<Aye> getAllAyeOfSure(int sureNumber, ArabicText arabicText, Translation translation) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            openDB();
            // The surah number is an int concatenated into the SQL, so it needs no quoting. The
            // three-table join keeps only verses that have both a persian_translate row with the
            // same id and a surah_info row for their surah.
            cursor = db.rawQuery("select [quran].id,[quran].[arabic_text],[quran].[simple_arabic_text],\n" +
                    "[quran].[surah_number],[quran].[aye_number],[quran].[hezb],[quran].[joz],\n" +
                    "[quran].[page],[quran].[sojdeh],[quran].[bookMark],[quran].[Note],\n" +
                    "[persian_translate].[persian_text],[persian_translate].[simple_persian_text] ,[surah_info].[farsiName]\n" +
                    " FROM [quran] , [persian_translate],[surah_info] where [quran].[id] = [persian_translate].id and " +
                    " [surah_info].[surahNumber] = [quran].[surah_number] and [quran].[surah_number] = " + sureNumber, null);
            // On an empty result moveToFirst fails and isAfterLast is true, so the loop is skipped
            // and an empty list is returned, not null.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                // A fresh holder for each row keeps one verse's texts from leaking into the next
                // before getTranslationText and getArabicText choose between them.
                ayeDataObject = new AyeDataObject();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ayeDataObject.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                ayeDataObject.setPesrianText(cursor.getString(cursor.getColumnIndex("persian_text")));
                ayeDataObject.setSimpleArabicText(cursor.getString(cursor.getColumnIndex("simple_arabic_text")));
                ayeDataObject.setSimplePesrianText(cursor.getString(cursor.getColumnIndex("simple_persian_text")));
                aye.setTranslateText(getTranslationText(ayeDataObject, translation));
                aye.setArabicText(getArabicText(ayeDataObject, arabicText));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                // This method names the surah with farsiName; the other list methods that read a
                // surah name use arabicName.
                aye.setSureName(cursor.getString(cursor.getColumnIndex("farsiName")));
                // A bookMark value of "0" means not bookmarked and anything else means bookmarked.
                // A NULL value makes getString return null, so equals throws and the catch returns
                // null for the whole list.
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            // Any failure discards the rows gathered so far and returns null, so callers must tell
            // null (error) apart from an empty list (no matches).
            return null;
        } finally {
            // The finally block runs on both the normal return and the null return, so the handle
            // is closed either way.
            closeDB();
        }
        return finalResult;
    }


    /**
     * Returns the verses whose global id lies in the inclusive range from ayeStartId to ayeEndId,
     * with their Persian text and the surah's arabicName.
     */
    public ArrayList<Aye> getAllAyeOfStage(int ayeStartId, int ayeEndId, ArabicText arabicText, Translation translation) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        // The SQL below uses strict comparisons, so the bounds are widened by one: a range of 10
        // to 12 becomes id>9 and id<13, which selects ids 10, 11 and 12.
        int startDb = ayeStartId - 1;
        int endDb = ayeEndId + 1;
        try {
            openDB();
            cursor = db.rawQuery("select [quran].id,[quran].[arabic_text],[quran].[simple_arabic_text],\n" +
                    "[quran].[surah_number],[quran].[aye_number],[quran].[hezb],[quran].[joz],\n" +
                    "[quran].[page],[quran].[sojdeh],[quran].[bookMark],[quran].[Note],\n" +
                    "[persian_translate].[persian_text],[persian_translate].[simple_persian_text],[surah_info].[arabicName] \n" +
                    " FROM quran , [persian_translate],[surah_info] where [quran].[id] = [persian_translate].id and " +
                    "[surah_info].[surahNumber] = [quran].[surah_number] and " +
                    " quran.id>" + startDb + " and quran.id<" + endDb, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                ayeDataObject = new AyeDataObject();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ayeDataObject.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                ayeDataObject.setPesrianText(cursor.getString(cursor.getColumnIndex("persian_text")));
                ayeDataObject.setSimpleArabicText(cursor.getString(cursor.getColumnIndex("simple_arabic_text")));
                ayeDataObject.setSimplePesrianText(cursor.getString(cursor.getColumnIndex("simple_persian_text")));
                aye.setTranslateText(getTranslationText(ayeDataObject, translation));
                aye.setArabicText(getArabicText(ayeDataObject, arabicText));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                // The surah name here comes from arabicName, unlike getAllAyeOfSure, which uses
                // farsiName.
                aye.setSureName(cursor.getString(cursor.getColumnIndex("arabicName")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Searches the simplified Arabic column for verses in an id range. It reads only the quran
     * table, so the returned Aye objects get the plain arabic_text but no translation and no surah
     * name.
     */
    public ArrayList<Aye> searchAllAyeOfStage(int ayeStartId, int ayeEndId, ArabicText arabicText, Translation translation, String query) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            int dbStartAye = ayeStartId;
            int dbEndAye = ayeEndId;
            openDB();
            // BETWEEN includes both ends, so this range needs no widening, unlike
            // getAllAyeOfStage. The search text is bound as a parameter and wrapped in %, so it
            // matches anywhere in the column; any % or _ inside it also acts as a LIKE wildcard,
            // and an empty query matches every verse in the range.
            cursor = db.rawQuery("select * from quran where [quran].[id] BETWEEN " + dbStartAye + " and " + dbEndAye + " and [quran].[simple_arabic_text] LIKE ?",
                    new String[]{"%" + query + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                aye.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Searches the simplified Persian translation for verses in an inclusive id range and returns
     * each match with its full Persian and plain Arabic text.
     */
    public ArrayList<Aye> searchAllTranslationAyeOfStage(int ayeStartId, int ayeEndId, ArabicText arabicText, Translation translation, String query) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        getDbFildName(translation);
        try {
            int dbStartAye = ayeStartId;
            int dbEndAye = ayeEndId;
            openDB();
            // The match is made on simple_persian_text, while the text returned is persian_text.
            // BETWEEN includes both bounds, and the query is bound, not concatenated.
            cursor = db.rawQuery("select [quran].[id],[quran].[arabic_text],[quran].[simple_arabic_text],[quran].[surah_number],[quran].[aye_number]," +
                    "[quran].[hezb],[quran].[joz],[quran].[page],[quran].[sojdeh],[quran].[bookMark]," +
                    "[quran].[Note] ,[persian_translate].[persian_text],[persian_translate].[simple_persian_text]," +
                    "[surah_info].[arabicName],[surah_info].[farsiName],[surah_info].[otherNames]," +
                    "[surah_info].[location],[surah_info].[numberOfVerse] " +
                    "from [quran] , [persian_translate],[surah_info] where [quran].[id] = [persian_translate].[id] " +
                    "and [surah_info].[surahNumber] = [quran].[surah_number]  and [quran].[id] BETWEEN " + dbStartAye +
                    " and " + dbEndAye + " and  persian_translate.[simple_persian_text] like ?",
                    new String[]{"%" + query + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                ayeDataObject = new AyeDataObject();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ayeDataObject.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                ayeDataObject.setPesrianText(cursor.getString(cursor.getColumnIndex("persian_text")));
                // The Aye strings are taken straight from the arabic_text and persian_text
                // columns, not through getTranslationText or getArabicText.
                aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
                aye.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Fetches the verses whose ids are listed, one query per id, and appends them in list order. A
     * duplicated id gives a duplicated Aye, an id with no row adds nothing, and an empty list
     * returns an empty result.
     */
    public ArrayList<Aye> getAllStepAye(ArrayList<Integer> ayeIds) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            openDB();
            // One handle serves every per-id query; it is opened once before the loop and closed
            // only in the finally block.
            for (int id : ayeIds) {
                cursor = db.rawQuery("select [quran].id,[quran].[arabic_text],[quran].[simple_arabic_text],\n" +
                        "[quran].[surah_number],[quran].[aye_number],[quran].[hezb],[quran].[joz],\n" +
                        "[quran].[page],[quran].[sojdeh],[quran].[bookMark],[quran].[Note],\n" +
                        "[persian_translate].[persian_text],[persian_translate].[simple_persian_text],[surah_info].[arabicName] \n" +
                        " FROM quran , [persian_translate],[surah_info] where [quran].[id] = [persian_translate].id and " +
                        "[surah_info].[surahNumber] = [quran].[surah_number]and [quran].[id] = " + id, null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Aye aye = new Aye();
                    aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
                    aye.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                    aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                    aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                    aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                    aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                    aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                    aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                    aye.setSureName(cursor.getString(cursor.getColumnIndex("arabicName")));
                    if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                        aye.setBookMark(false);
                    } else {
                        aye.setBookMark(true);
                    }
                    aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                    finalResult.add(aye);
                    cursor.moveToNext();
                }
                // Each cursor is closed before the next iteration's rawQuery replaces the shared
                // field, so no per-id cursor stays open.
                cursor.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Returns the single verse with the given id, joined to its Persian text, or null when no row
     * matches or any read fails.
     */
    public Aye getAyeById(int ayeId) {
        Aye aye = null;
        try {
            openDB();
            cursor = db.rawQuery("select [quran].id,[quran].[arabic_text],[quran].[simple_arabic_text],\n" +
                    "[quran].[surah_number],[quran].[aye_number],[quran].[hezb],[quran].[joz],\n" +
                    "[quran].[page],[quran].[sojdeh],[quran].[bookMark],[quran].[Note],\n" +
                    "[persian_translate].[persian_text],[persian_translate].[simple_persian_text] \n" +
                    " FROM quran , [persian_translate] where [quran].[id] = [persian_translate].id and [quran].[id] = " + ayeId, null);
            cursor.moveToFirst();
            // Every row overwrites aye, so if several rows matched, the last one would be
            // returned; with no rows the loop never runs and aye stays null.
            while (!cursor.isAfterLast()) {
                aye = new Aye();
                ayeDataObject = new AyeDataObject();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ayeDataObject.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                ayeDataObject.setPesrianText(cursor.getString(cursor.getColumnIndex("persian_text")));
                aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
                aye.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return aye;
    }

    /**
     * Searches the simplified Arabic text within one surah and returns the plain Arabic and full
     * Persian text of each match.
     */
    public ArrayList<Aye> searchAllArabicAyeOfSure(int sureNumber, String query, ArabicText arabicText) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            openDB();
            // select * over both tables yields two id columns; the join makes them equal, so
            // whichever one getColumnIndex("id") picks gives the same value.
            cursor = db.rawQuery("select * from [quran],[persian_translate] where [quran].[id]=[persian_translate].[id] " +
                    "and quran.[surah_number] = " + sureNumber + " and [simple_arabic_text] like ?",
                    new String[]{"%" + query + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
                aye.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Searches the simplified Persian translation within one surah; matches carry the plain Arabic
     * and full Persian text.
     */
    public ArrayList<Aye> searchAllTranslateAyeOfSure(int sureNumber, String query, Translation translation) {
        getDbFildName(translation);
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            openDB();
            // The surah number is concatenated as an int while the search text is bound and
            // wrapped in % for a substring match.
            cursor = db.rawQuery("select * from [quran],[persian_translate] where [quran].[id]=[persian_translate].[id] " +
                    "and quran.[surah_number] = " + sureNumber + " and [persian_translate].[simple_persian_text] " +
                    "like ?", new String[]{"%" + query + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
                aye.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                // This method never reads the bookMark column, so the returned Aye objects carry
                // no bookmark value set here.
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Searches the simplified Arabic text across the whole Quran, joining surah_info to attach
     * each match's arabicName.
     */
    public ArrayList<Aye> searchInAllArabicAye(String queri) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            openDB();
            cursor = db.rawQuery("select * FROM [quran] , [persian_translate] ,[surah_info] where [quran]" +
                    ".[id] = [persian_translate].id and [surah_info].[surahNumber] = [quran].[surah_number] and [quran].[simple_arabic_text] " +
                    "like ?", new String[]{"%" + queri + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
                // The Arabic shown is simple_arabic_text, the same column the LIKE matched, not
                // arabic_text as in the per-surah search.
                aye.setArabicText(cursor.getString(cursor.getColumnIndex("simple_arabic_text")));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                aye.setSureName(cursor.getString(cursor.getColumnIndex("arabicName")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Searches the simplified Persian translation across the whole Quran and returns matches with
     * full Persian text, simplified Arabic text and the surah's arabicName.
     */
    public ArrayList<Aye> searchInAllTranslation(String query, Translation translation) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            openDB();
            cursor = db.rawQuery("select * FROM [quran] , [persian_translate] ,[surah_info] where [quran]" +
                    ".[id] = [persian_translate].id and [surah_info].[surahNumber] = [quran].[surah_number] and " +
                    "[persian_translate].[simple_persian_text] like ?", new String[]{"%" + query + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
                aye.setArabicText(cursor.getString(cursor.getColumnIndex("simple_arabic_text")));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                aye.setSureName(cursor.getString(cursor.getColumnIndex("arabicName")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    public String getSureNameById(int sureId) {
        String result = null;
        try {
            openDB();
            cursor = db.rawQuery("select * from [surah_info] where [surah_info].[id] =1", null);
            result = cursor.getString(cursor.getColumnIndex("id"));
            cursor.moveToFirst();
        } catch (Exception error) {
            error.printStackTrace();
            System.out.print(error.toString());
            return null;
        } finally {
            closeDB();
        }
        return result;
    }

    /**
     * Returns one verse whose joz equals jozeNumber, with its Persian text. When no verse has that
     * joz, moveToFirst fails, the first getInt throws and the catch returns null.
     */
    public Aye getJozStartAye(int jozeNumber, ArabicText arabicText, Translation translation) {
        Aye aye;
        try {
            openDB();
            cursor = db.rawQuery("select quran.id,quran.[arabic_text],quran.[surah_number],quran.[aye_number],\n" +
                    "quran.[hezb],quran.[joz],quran.[page],quran.[sojdeh],quran.[bookMark],\n" +
                    "quran.[Note] ,[persian_translate].[persian_text] from [quran] , [persian_translate] \n" +
                    "where [quran].[id] = [persian_translate].[id] and [quran].[joz]=" + jozeNumber, null);
            // Only the row the cursor yields first is read; the remaining rows of the joz are
            // ignored.
            cursor.moveToFirst();
            aye = new Aye();
            aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
            aye.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
            aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
            aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
            aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
            aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
            aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
            aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
            aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
            aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));

        } catch (Exception error) {
            error.printStackTrace();
            System.out.print(error.toString());
            return null;
        } finally {
            closeDB();
        }
        return aye;
    }

    /**
     * Works like getJozStartAye but filters on the hezb column: it reads the first row returned,
     * or returns null when no verse has that hezb number.
     */
    public Aye getHezbStartAye(int hezbNumber, ArabicText arabicText, Translation translation) {
        Aye aye;
        try {
            openDB();
            cursor = db.rawQuery("select quran.id,quran.[arabic_text],quran.[surah_number],quran.[aye_number],\n" +
                    "quran.[hezb],quran.[joz],quran.[page],quran.[sojdeh],quran.[bookMark],\n" +
                    "quran.[Note] ,[persian_translate].[persian_text] from [quran] , [persian_translate] \n" +
                    "where [quran].[id] = [persian_translate].[id] and [quran].[hezb]=" + hezbNumber, null);
            cursor.moveToFirst();
            aye = new Aye();
            aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
            aye.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
            aye.setTranslateText(cursor.getString(cursor.getColumnIndex("persian_text")));
            aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
            aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
            aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
            aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
            aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
            aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
            aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
        } catch (Exception error) {
            error.printStackTrace();
            System.out.print(error.toString());
            return null;
        } finally {
            closeDB();
        }
        return aye;
    }

    /**
     * Flips the bookmark flag of one verse: a verse whose flag is '1' is set to 0, and any other
     * value is set to 1.
     */
    public void setBookMark(int ayeId) {
        int bookMark;
        try {
            // The check runs before openDB because checkBookMark opens and closes the shared
            // handle itself; calling it after openDB would leave the UPDATE below running on a
            // closed database.
            if (checkBookMark(ayeId)) {
                bookMark = 0;
            } else {
                bookMark = 1;
            }
            openDB();
            // Both values are ints, so concatenating them into the statement needs no quoting.
            db.execSQL("UPDATE [quran] set [bookMark] =" + bookMark + " where id=" + ayeId);
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return;
        } finally {
            closeDB();
        }
    }

    private boolean deleteBookMark(int ayeId) {
        openDB();
        String key = COL_OBJECT_ID + " = " + ayeId;
        boolean res = db.delete(TABLE, key, null) > 0;
        closeDB();
        return res;
    }

    /**
     * Reports whether the verse's bookMark equals '1'. A flag holding any other non-zero value
     * counts as not bookmarked here, though getAllBookMarkAye lists it.
     */
    private boolean checkBookMark(int ayeId) {
        boolean result;
        openDB();
        Cursor queryCursor;
        // rawQuery sits outside the try, so if it throws, the finally block does not run and the
        // handle opened above stays open.
        queryCursor = db.rawQuery("select * from " + TABLE + " where  " + COL_OBJECT_ID + " = " + ayeId + " and [bookMark] =='1'", null);
        try {
            queryCursor.moveToFirst();
            result = queryCursor.getCount() > 0;
        } finally {
            queryCursor.close();
            closeDB();
        }
        return result;
    }

    /**
     * Stores a note for one verse. The note is bound as a parameter, so quotes or SQL characters
     * in it are stored as typed; an empty string is saved as text rather than NULL, so
     * getAllNoteAye still lists that verse.
     */
    public void setNote(int ayeId, String ayeNote) {
        try {
            openDB();
            db.execSQL("UPDATE [quran] set Note = ? WHERE  id =" + ayeId, new Object[]{ayeNote});
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return;
        } finally {
            closeDB();
        }
    }

    /**
     * Clears a verse's note by setting it to NULL. It returns true whenever the statement runs,
     * even if the verse had no note or the id matched nothing, and false only when an exception is
     * caught.
     */
    public boolean deleteNote(int ayeId) {
        try {
            boolean del;
            try {
                openDB();
                // The NOT NULL condition leaves rows that have no note untouched; a NULL note is
                // exactly what getAllNoteAye filters out.
                db.execSQL("UPDATE [quran] set Note = NULL WHERE id =" + ayeId + " AND Note NOT NULL");
                del = true;
            } catch (Exception exception) {
                exception.printStackTrace();
                System.out.print(exception.toString());
                return false;
            }
            return del;
        } finally {
            // The outer finally closes the handle on both the true return and the false return
            // from the inner catch.
            closeDB();
        }
    }

    private boolean checknote(int ayeId) {
        openDB();
        Cursor queryCursor;
        queryCursor = db.rawQuery("select * from " + TABLE + " where  " + COL_OBJECT_ID + " = " + ayeId + " and  [Note] NOT NULL ", null);
        try {
            queryCursor.moveToFirst();
            return (queryCursor.getCount() > 0);
        } finally {
            queryCursor.close();
            closeDB();
        }
    }

    /**
     * Returns every verse that has a note, keeping only those whose note contains searchCase, with
     * the chosen Arabic and translation strings.
     */
    public ArrayList<Aye> getAllNoteAye(String searchCase, ArabicText arabicText, Translation translation) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            openDB();
            // The SQL keeps only rows whose Note is not NULL, so the getNote passed to ARtoFA
            // below is always a value read from a non-NULL column.
            cursor = db.rawQuery("select [quran].id,[quran].[arabic_text],[quran].[simple_arabic_text],[quran].[surah_number],[quran].[aye_number],[quran].[hezb],[quran].[joz],[quran].[page],[quran].[sojdeh],[quran].[bookMark],[quran].[Note],[persian_translate].[persian_text],[persian_translate].[simple_persian_text],[surah_info].[arabicName] FROM quran , [persian_translate] ,surah_info where [quran].[id] = [persian_translate].id and [surah_info].[surahNumber] =[quran].[surah_number] and quran.[Note] NOT NULL", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                ayeDataObject = new AyeDataObject();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ayeDataObject.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                ayeDataObject.setPesrianText(cursor.getString(cursor.getColumnIndex("persian_text")));
                ayeDataObject.setSimpleArabicText(cursor.getString(cursor.getColumnIndex("simple_arabic_text")));
                ayeDataObject.setSimplePesrianText(cursor.getString(cursor.getColumnIndex("simple_persian_text")));
                aye.setTranslateText(getTranslationText(ayeDataObject, translation));
                aye.setArabicText(getArabicText(ayeDataObject, arabicText));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                aye.setSureName(cursor.getString(cursor.getColumnIndex("arabicName")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                // The note is compared in its ARtoFA form, as the query is; contains is
                // case-sensitive, and an empty searchCase matches every note.
                if (CharHelper.ARtoFA(aye.getNote()).contains(searchCase)) {
                    finalResult.add(aye);
                }
                cursor.moveToNext();
            }
        } catch (Exception error) {
            error.printStackTrace();
            System.out.print(error.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Returns every bookmarked verse with its chosen Arabic and translation text and the surah's
     * arabicName.
     */
    public ArrayList<Aye> getAllBookMarkAye(ArabicText arabicText, Translation translation) {
        ArrayList<Aye> finalResult = new ArrayList<Aye>();
        try {
            openDB();

            // != 0 treats any non-zero flag as a bookmark, which matches the Java check below
            // where everything except "0" maps to true.
            cursor = db.rawQuery("select [quran].id,[quran].[arabic_text],[quran].[simple_arabic_text],[quran].[surah_number],[quran].[aye_number],[quran].[hezb],[quran].[joz],[quran].[page],[quran].[sojdeh],[quran].[bookMark],[quran].[Note],[persian_translate].[persian_text],[persian_translate].[simple_persian_text],[surah_info].[arabicName] FROM quran , [persian_translate] ,surah_info where [quran].[id] = [persian_translate].id and [surah_info].[surahNumber] =[quran].[surah_number] and quran.[bookMark] !=0", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Aye aye = new Aye();
                ayeDataObject = new AyeDataObject();
                aye.setId(cursor.getInt(cursor.getColumnIndex("id")));
                ayeDataObject.setArabicText(cursor.getString(cursor.getColumnIndex("arabic_text")));
                ayeDataObject.setPesrianText(cursor.getString(cursor.getColumnIndex("persian_text")));
                ayeDataObject.setSimpleArabicText(cursor.getString(cursor.getColumnIndex("simple_arabic_text")));
                ayeDataObject.setSimplePesrianText(cursor.getString(cursor.getColumnIndex("simple_persian_text")));
                aye.setTranslateText(getTranslationText(ayeDataObject, translation));
                aye.setArabicText(getArabicText(ayeDataObject, arabicText));
                aye.setSureNumber(cursor.getInt(cursor.getColumnIndex("surah_number")));
                aye.setAyeNumber(cursor.getInt(cursor.getColumnIndex("aye_number")));
                aye.setHezbNumber(cursor.getInt(cursor.getColumnIndex("hezb")));
                aye.setJoze(cursor.getInt(cursor.getColumnIndex("joz")));
                aye.setPage(cursor.getInt(cursor.getColumnIndex("page")));
                aye.setSejdeMode(cursor.getInt(cursor.getColumnIndex("sojdeh")));
                aye.setSureName(cursor.getString(cursor.getColumnIndex("arabicName")));
                if (cursor.getString(cursor.getColumnIndex("bookMark")).equals("0")) {
                    aye.setBookMark(false);
                } else {
                    aye.setBookMark(true);
                }
                aye.setNote(cursor.getString(cursor.getColumnIndex("Note")));
                finalResult.add(aye);
                cursor.moveToNext();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.print(exception.toString());
            return null;
        } finally {
            closeDB();
        }
        return finalResult;
    }

    public ArrayList<AyeDataObject> getAllNoteQuran() {
        return null;
    }

    /**
     * Returns one surah's details as four strings: [0] arabicName, [1] surah number, [2]
     * numberOfVerse and [3] location. For surah 2, index 1 would hold "2".
     */
    public String[] getSureInfo(int sureNumber) {
        AyeDataObject ayeDataObject = null;
        String[] sureInfo = new String[4];
        try {
            openDB();
            cursor = db.rawQuery("select * from [surah_info] where [surahNumber] = " + sureNumber, null);
            cursor.moveToFirst();
            // If several rows matched, each would replace the holder, so the last one decides the
            // result.
            while (!cursor.isAfterLast()) {
                ayeDataObject = new AyeDataObject();
                ayeDataObject.setSureName(cursor.getString(cursor.getColumnIndex("arabicName")));
                ayeDataObject.setSureNumber(cursor.getInt(cursor.getColumnIndex("surahNumber")));
                ayeDataObject.setSurahSize(cursor.getInt(cursor.getColumnIndex("numberOfVerse")));
                ayeDataObject.setNozoolPlace(cursor.getString(cursor.getColumnIndex("location")));
                cursor.moveToNext();
            }
        } catch (Exception error) {
            error.printStackTrace();
            System.out.print(error.toString());
            return null;
        } finally {
            closeDB();
        }
        // These reads sit after the try, so when no row matches, ayeDataObject is still null and
        // the NullPointerException reaches the caller instead of turning into a null return.
        sureInfo[0] = ayeDataObject.getSureName();
        sureInfo[1] = ayeDataObject.getSureNumber() + "";
        sureInfo[2] = ayeDataObject.getSurahSize() + "";
        sureInfo[3] = ayeDataObject.getNozoolPlace();
        return sureInfo;
    }

    public ArrayList<StoredNotes> getStoredNote() {
        ArrayList<StoredNotes> finalResult = new ArrayList<StoredNotes>();

        if (db != null) {
            closeDB();
        }
        return finalResult;
    }

    public ArrayList<StoredBookMarks> getStoredBookMark() {
        return null;
    }

    public void setRetrievalBookMarks(List<StoredBookMarks> storedBookMarks) {
    }

    public void setRetrievalNotes(List<StoredNotes> storedNotes) {
    }


    private Aye ayeCreator(AyeDataObject ayeDataObject, ArabicText originalLanguage, Translation translation) {
        Aye aye = new Aye();
        aye.setArabicText(getArabicText(ayeDataObject, originalLanguage));
        aye.setTranslateText(getTranslationText(ayeDataObject, translation));
        aye.setId(ayeDataObject.getId());
        aye.setSejdeMode(ayeDataObject.getSejdeh());
        aye.setHezbNumber(ayeDataObject.getHezb());
        aye.setNote(ayeDataObject.getNote());
        aye.setAyeNumber(ayeDataObject.getAyeNumber());
        aye.setSureNumber(ayeDataObject.getSureNumber());
        aye.setSureName(ayeDataObject.getSureName());
        return aye;
    }

    /**
     * Picks the plain or simplified Arabic string from the holder; values not listed fall back to
     * the plain arabic_text.
     */
    private String getArabicText(AyeDataObject ayeDataObject, ArabicText originalLanguage) {
        String arabicText;
        switch (originalLanguage) {
            case arabic:
                arabicText = ayeDataObject.getArabicText();
                break;
            case simpleArabic:
                arabicText = ayeDataObject.getSimpleArabicText();
                break;
            default:
                arabicText = ayeDataObject.getArabicText();
                break;
        }
        return arabicText;
    }

    /**
     * Picks the translation string named by the enum from the holder. Only the four text fields
     * loaded by the queries in this class are set on it, so the english and spanish branches read
     * fields this class does not fill.
     */
    private String getTranslationText(AyeDataObject ayeDataObject, Translation translation) {
        String translationText;
        switch (translation) {
            case persian:
                translationText = ayeDataObject.getPesrianText();
                break;
            case simple_Persian_text:
                translationText = ayeDataObject.getSimplePesrianText();
                break;
            case english:
                translationText = ayeDataObject.getEnglishText();
                break;
            case spanish:
                translationText = ayeDataObject.getSpanishText();
                break;
            // The non value still yields the full Persian text, so choosing no translation does
            // not produce an empty string.
            case non:
                translationText = ayeDataObject.getPesrianText();
                break;
            default:
                // Any enum value not listed above returns the Arabic text in place of a
                // translation.
                translationText = ayeDataObject.getArabicText();
                break;
        }
        return translationText;
    }

    private void printResult(List<?> result) {
        for (Object list : result) {
            System.out.println(list);
        }
    }

    public ArrayList<AyeDataObject> getAllBookmarkQuran() {
        return null;
    }


    /**
     * Stores each Doa's note on the verse with the same id through setNote; each call opens and
     * closes the database separately, and a later Doa with the same id overwrites an earlier one.
     */
    public void setNewNotFromOldVersion(ArrayList<Doa> storedNotes) {
        for (int i = 0; i < storedNotes.size(); i++) {
            setNote(storedNotes.get(i).getId(), storedNotes.get(i).getNote());
        }
    }

    /**
     * Each id goes through setBookMark, which flips the flag, so a verse that is already
     * bookmarked ends up cleared, and an id listed twice ends up as it started.
     */
    public void setNewBookMarkFromOldVersion(ArrayList<Doa> storedBookMarks) {
        for (int i = 0; i < storedBookMarks.size(); i++) {
            setBookMark(storedBookMarks.get(i).getId());
        }
    }
}
