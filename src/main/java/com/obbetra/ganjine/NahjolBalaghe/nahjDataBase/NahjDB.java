/*
 * Reads the book's text from a local SQLite file and turns rows of its khotbe, name_main,
 * hekmat_main and footer tables and their title tables into Khotbe, Naame, Hekmat,
 * SokhananeDoshvar and NahjFooter objects. openDB opens the file and, when that fails, has CopyDB
 * rebuild it before trying again. Most public readers call openDB, query, and close again before
 * returning; the Select*, serach*, setSermons, setNaame, setHekmat, setSokhananeDoshvar and
 * getCursorAnnote helpers use the shared Sqlitedb handle as they find it, so a caller must open it
 * first. Bookmarks and notes are read from a separate NahjAnnotateDB, and their ids then pick the
 * matching rows here. The hekmat tables are split by id at 481 between the HEKMAT and WISDOM
 * categories.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjDataBase;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjTypeAnnote;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjFooter;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class NahjDB {
    /**
     * The one handle every query goes through. Each openDB replaces it, and each self-opening
     * method closes it before returning. A helper that does not open the database therefore needs
     * an openDB before it and no self-opening call in between, or it meets a closed handle.
     */
    public SQLiteDatabase Sqlitedb;
    public static int count;

    private Context context;
    /**
     * sermons, letters and wisdoms hold the last list built by the matching set*, select* methods.
     * The field and the returned list are the same object, so anything done to the field later
     * also shows in the caller's list.
     */
    private ArrayList<Khotbe> sermons;
    private ArrayList<Naame> letters;
    private ArrayList<Hekmat> wisdoms;
    /**
     * Shared by the set*, select*Search and getIDFor* methods, which each overwrite it with their
     * own query's cursor. Two of these calls must not be interleaved on one instance.
     */
    private Cursor cursor;
    /**
     * Separate store for bookmarks and notes. It is opened and closed around each use, always
     * before the main database is opened.
     */
    private NahjAnnotateDB annotateDB;

    /**
     * Only builds the annotate helper; neither database is opened here.
     */
    public NahjDB(Context context) {
        this.context = context;
        annotateDB = new NahjAnnotateDB(context);
    }

    /**
     * Deletes nahj_b.db from the same directory that holds Lightnahj_b.db. The boolean from delete
     * is not checked, so an absent file makes no difference.
     */
    public void deleteOrmlite() {
        File file = new File(db4oDBFullPath());
        file.delete();

    }

    public void openDB() {
        try {
            // A flags value of 0 is SQLiteDatabase.OPEN_READWRITE with no cursor factory. Any
            // failure, such as a missing or unreadable file, is caught and turns into a null
            // handle, which the next step checks.
            Sqlitedb = SQLiteDatabase.openDatabase(sqliteDb(), null, 0);
        } catch (Exception e) {
            Sqlitedb = null;
        }
        // if the database could not be opened, copy it from the assets and try again
        if (Sqlitedb == null)
            try {
                // After CopyDB writes the file again, the recursive openDB repeats the whole
                // attempt. If executeDB throws IOException, only the stack trace is printed and
                // Sqlitedb stays null for the caller.
                CopyDB.executeDB(context, "Lightnahj_b.zip", "Lightnahj_b.mp3");
                openDB();
            } catch (IOException e) {
                e.printStackTrace();
            }
        else
            return;
    }

    /**
     * Closes the shared handle without setting it to null, so a later query needs a fresh openDB.
     */
    public void closeDB() {
        Sqlitedb.close();
    }

    private String db4oDBFullPath() {
        // getDir gives the app-private directory, creating it if needed, and its path is joined
        // with the relative database path. sqliteDb below builds the same kind of path for
        // Lightnahj_b.db.
        return this.context.getDir("data", Context.MODE_PRIVATE) + "/databases/nahj_b.db";
    }

    private String sqliteDb() {
        return this.context.getDir("data", Context.MODE_PRIVATE) + "/databases/Lightnahj_b.db";
    }

    /**
     * Checks only that the file exists, not that openDB can open it.
     */
    public boolean isExistFile() {
        File file = new File(sqliteDb());
        return file.exists();
    }

    /**
     * Looks up titles containing param in one of four title tables, chosen by type, and returns
     * them keyed by row id. Only types 0 to 3 have a query. The method opens and closes the
     * database itself.
     */
    public HashMap<Integer, String> getSearchTitle(String param, int type) {
        Intent intent = new Intent();
        openDB();
        HashMap<Integer, String> data = new HashMap<>();
        Cursor cur = null;
        // The term is bound as a parameter and wrapped in % on both sides, so "ab" becomes "%ab%"
        // and matches any title containing ab. A % or _ inside param also acts as a LIKE wildcard.
        String[] args = new String[]{"%" + param + "%"};
        switch (type) {
            case 0:
                cur = Sqlitedb.rawQuery("SELECT * FROM khotbe_title where persian like ?", args);
                break;
            case 1:
                cur = Sqlitedb.rawQuery("SELECT * FROM name_title where name_title_persian like ?", args);
                break;
            case 2:
                // Types 2 and 3 read the same hekmat_title table, split at id 482: type 2 takes
                // ids 1 to 481 and type 3 takes 482 and above. This is the same boundary the
                // HEKMAT and WISDOM queries use.
                cur = Sqlitedb.rawQuery("SELECT * FROM hekmat_title where id < 482 and hekmat_title like ?", args);
                break;
            case 3:
                cur = Sqlitedb.rawQuery("SELECT * FROM hekmat_title where id >= 482 and hekmat_title like ?", args);
                break;


        }
        cur.moveToFirst();
        // Indexed by type, so each type reads the title column of its own table. Types 2 and 3
        // share hekmat_title.
        String[] columns = {"persian", "name_title_persian", "hekmat_title", "hekmat_title"};

        data.clear();

        // A HashMap keeps no row order. Because the ids come from a single table's id column, no
        // entry overwrites another.
        while (!cur.isAfterLast()) {
            int _id = cur.getInt(cur.getColumnIndex("id"));
            String title = cur.getString(cur.getColumnIndex(columns[type]));
            Log.d("find Text", _id + "  " + title);
            data.put(_id, title);
            cur.moveToNext();
        }
        closeDB();
        cur.close();
        return data;

    }


    /**
     * Returns the bookmarked rows of one category as objects of the type that category builds
     * (Khotbe for SERMON and so on). T must match it, because the list is cast without a check.
     */
    public <T> ArrayList<T> getAllBookMark(NahjType category) {


        annotateDB.open();

        // Both the category and the annotation kind are passed as enum ordinals, so reordering
        // either enum changes which stored rows match.
        ArrayList<NahjMoreInfo> infos = annotateDB.convertCursorToArray(annotateDB.getAllAnnotateByData(category.ordinal(), NahjTypeAnnote.BOOKMARK.ordinal()));
        // The annotate store is closed before the main database is opened, so the two are never
        // open together here.
        annotateDB.close();
        openDB();
        ArrayList<T> objects = getDatasByNahjInfo(infos, category);
        closeDB();
        return objects;

    }

    /**
     * Linear search for the first info whose id and category ordinal both match. Returns its
     * index, or -1 when none matches, which leaves the row without a note.
     */
    private int findById(ArrayList<NahjMoreInfo> infos, int id, NahjType category) {
        int i = -1;
        for (int k = 0; k < infos.size(); k++) {
            NahjMoreInfo nahj = infos.get(k);
            if (nahj.getId() == id && nahj.getCategory() == category.ordinal()) {
                i = k;
                break;
            }

        }
        return i;
    }

    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> getDatasByNahjInfo(ArrayList<NahjMoreInfo> infos, NahjType category) {

        ArrayList<T> objects = null;
        Cursor cursor = getCursorAnnote(infos, category);

        if (cursor == null) objects = new ArrayList<>();

        else {
            ArrayList<Khotbe> kha = new ArrayList<>();
            ArrayList<Naame> naama = new ArrayList<>();
            ArrayList<Hekmat> heka = new ArrayList<>();
            ArrayList<SokhananeDoshvar> solha = new ArrayList<>();

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Column 0 is the first joined table's id (khotbe, name_main or hekmat_main),
                // which is the id the infos refer to. The later tables in the select * also have
                // an id column, so looking it up by name could pick another table's id.
                int id = cursor.getInt(0);
                int index = findById(infos, id, category);
                String note = null;
                // Rows with no matching info still get an object, with a null note.
                if (index != -1) {
                    NahjMoreInfo info = infos.get(index);
                    note = info.getText();
                }
                Khotbe khotbe = null;
                Hekmat hekmat = null;
                Naame naam = null;
                SokhananeDoshvar solh = null;

                // Only the branch for the requested category runs, so only one of the four lists
                // ever gets filled.
                switch (category) {
                    case SERMON:

                        khotbe = new Khotbe();
                        khotbe.setId(id);
                        khotbe.setKhotbe_title_id(cursor.getInt(cursor.getColumnIndex("khotbe_title_id")));
                        khotbe.setKhotbe_title_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                        khotbe.setKhotbe_title_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                        khotbe.setKhotbe_title_persian(cursor.getString(cursor.getColumnIndex("persian")));
                        khotbe.setKhotbe_persian(cursor.getString(cursor.getColumnIndex("khotbe_persian")));
                        khotbe.setKhotbe_persian_simple(cursor.getString(cursor.getColumnIndex("khotbe_arabic_simple")));
                        khotbe.setKhotbe_faraz(cursor.getInt(cursor.getColumnIndex("khotbe_faraz_id")));
                        khotbe.setKhotbe_title_faraz(cursor.getString(cursor.getColumnIndex("title")));
                        khotbe.setKhotbe_arabic(cursor.getString(cursor.getColumnIndex("khotbe_arabic")));
                        khotbe.setKhotbe_arabic_simple(cursor.getString(cursor.getColumnIndex("khotbe_arabic_simple")));

                        khotbe.setNote(note);

                        kha.add(khotbe);
                        break;
                    case LETTER:


                        naam = new Naame();
                        naam.setId(id);
                        naam.setName_shomare(cursor.getInt(cursor.getColumnIndex("name_shomare")));
                        naam.setName_faraz_shomare(cursor.getInt(cursor.getColumnIndex("name_faraz_shomare")));
                        naam.setName_faraz_title(cursor.getString(cursor.getColumnIndex("name_faraz_title")));
                        naam.setName_arabic(cursor.getString(cursor.getColumnIndex("name_arabic")));
                        naam.setName_arabic_simple(cursor.getString(cursor.getColumnIndex("name_arabic_simple")));
                        naam.setName_persian(cursor.getString(cursor.getColumnIndex("name_persian")));
                        naam.setName_faraz_id(cursor.getInt(cursor.getColumnIndex("name_faraz_id")));
                        naam.setName_title_arabic(cursor.getString(cursor.getColumnIndex("name_title_arabic")));
                        naam.setName_title_arabic_simple(cursor.getString(cursor.getColumnIndex("name_title_arabic_simple")));
                        naam.setName_title_persian(cursor.getString(cursor.getColumnIndex("name_title_persian")));

                        naam.setNote(note);

                        naama.add(naam);
                        break;
                    case HEKMAT:


                        hekmat = new Hekmat();
                        hekmat.setId(id);
                        hekmat.setHekmat_title_id(cursor.getInt(cursor.getColumnIndex("hekmat_title_id")));
                        hekmat.setHekmat_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                        hekmat.setHekmat_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                        hekmat.setHekmat_persian(cursor.getString(cursor.getColumnIndex("persian")));
                        hekmat.setHekmat_shomare(cursor.getInt(cursor.getColumnIndex("faraz_shomare")));
                        hekmat.setHekmat_title(cursor.getString(cursor.getColumnIndex("hekmat_title")));
                        hekmat.setNote(note);
                        heka.add(hekmat);
                        break;
                    case WISDOM:


                        solh = new SokhananeDoshvar();
                        solh.setId(id);
                        solh.setHekmat_title_id(cursor.getInt(cursor.getColumnIndex("hekmat_title_id")));
                        solh.setHekmat_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                        solh.setHekmat_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                        solh.setHekmat_persian(cursor.getString(cursor.getColumnIndex("persian")));
                        solh.setHekmat_shomare(cursor.getInt(cursor.getColumnIndex("faraz_shomare")));
                        solh.setHekmat_title(cursor.getString(cursor.getColumnIndex("hekmat_title")));
                        solh.setNote(note);
                        solha.add(solh);
                        break;
                }
                cursor.moveToNext();
            }
            // Hands back the list that was filled, cast to T. Asking for a T other than the
            // category's type fails only later, when an element is read.
            switch (category) {
                case SERMON:
                    objects = (ArrayList<T>) kha;
                    break;
                case LETTER:
                    objects = (ArrayList<T>) naama;
                    break;
                case HEKMAT:
                    objects = (ArrayList<T>) heka;
                    break;
                case WISDOM:
                    objects = (ArrayList<T>) solha;
                    break;

            }
        }
        return objects;
    }

    /**
     * Builds one query selecting the rows whose main-table id is in infos, joined with their title
     * tables. It returns null for an empty infos, because an empty IN list is never built.
     * Sqlitedb must be open.
     */
    public Cursor getCursorAnnote(ArrayList<NahjMoreInfo> infos, NahjType category) {
        Cursor cursor = null;
        String id = "";
        if (infos.isEmpty()) return cursor;
        for (int i = 0; i < infos.size(); i++) {
            NahjMoreInfo info = infos.get(i);
            // The ids are joined with commas and no comma after the last one. For ids 3, 7 and 12
            // this gives "3,7,12", and the query ends with in (3,7,12).
            id += info.getId() + (i < infos.size() - 1 ? "," : "");
        }

        String query = "";
        switch (category) {
            case SERMON:

                query = "select * from khotbe ,khotbe_title,khotbe_faraz where khotbe.khotbe_title_id=khotbe_title.id and khotbe.khotbe_faraz_id = khotbe_faraz.id and khotbe.id in (" + id + ")";

                break;
            case LETTER:

                query = "select * from  name_main ,name_title,name_faraz  where name_main.name_shomare=name_title.id and name_main.name_faraz_id = name_faraz.id and name_main.id in (" + id + ")";

                break;
            case HEKMAT:


                // HEKMAT and WISDOM read the same tables. HEKMAT keeps ids up to 481 and WISDOM
                // ids above 481, so an info id outside the category's range returns no row.
                query = "select * from hekmat_main ,hekmat_title  where  hekmat_main.hekmat_title_id=hekmat_title.id and hekmat_main.id <= 481 and hekmat_main.id in (" + id + ")";
                break;
            case WISDOM:

                query = "select * from hekmat_main ,hekmat_title  where  hekmat_main.hekmat_title_id=hekmat_title .id and hekmat_main.id > 481 and hekmat_main.id in (" + id + ")";
                break;
            default:


                // Any other category falls back to a khotbe join without khotbe_faraz.
                query = "select * from  khotbe ,khotbe_title  where  khotbe .khotbe_title_id=khotbe_title.id and khotbe.id in (" + id + ")";

                break;
        }
        cursor = Sqlitedb.rawQuery(query, null);

        return cursor;
    }

    /**
     * Finds khotbe rows under one khotbe_title_id whose text contains keySearch. Sqlitedb must
     * already be open. The Persian text is searched when the language is persian; any other
     * language searches khotbe_arabic_simple.
     */
    public ArrayList<NahjMoreInfo> serachKhotbe(int farazId, String keySearch, Translation language) {

        ArrayList<NahjMoreInfo> infos = new ArrayList<>();
        // farazId is concatenated into the SQL while keySearch is bound as a parameter with % on
        // both sides.
        Cursor cursor = Sqlitedb.rawQuery("select * from khotbe where khotbe_title_id = " + farazId + " and " + (language == Translation.persian ? "khotbe_persian " : "khotbe_arabic_simple ") + " like ?", new String[]{"%" + keySearch + "%"});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            NahjMoreInfo info = new NahjMoreInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("id")));
            int farazId_ = cursor.getInt(cursor.getColumnIndex("khotbe_title_id"));
            info.setFarazId(farazId_);
            // For a language other than Persian, the stored text comes from khotbe_arabic, not
            // from the khotbe_arabic_simple column that was searched.
            String Find_Text = cursor.getString(cursor.getColumnIndex((language == Translation.persian ? "khotbe_persian" : "khotbe_arabic")));
            info.setText(Find_Text);
            // Each result carries category 0, as do the results of the letter and hekmat searches
            // below.
            info.setCategory(0);
            int faraz_shomare = cursor.getInt(cursor.getColumnIndex("khotbe_faraz_id"));
            infos.add(info);
            cursor.moveToNext();
        }
        cursor.close();
        return infos;
    }

    /**
     * Same pattern as serachKhotbe, on name_main filtered by name_shomare. It searches
     * name_persian or name_arabic_simple and stores name_persian or name_arabic as the text.
     */
    public ArrayList<NahjMoreInfo> serachNamme(int farazId, String keySearch, Translation language) {

        ArrayList<NahjMoreInfo> infos = new ArrayList<>();
        Cursor cursor = Sqlitedb.rawQuery("select * from name_main where name_shomare = " + farazId + " and " + (language == Translation.persian ? " name_persian " : " name_arabic_simple ") + " like ?", new String[]{"%" + keySearch + "%"});


        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            NahjMoreInfo info = new NahjMoreInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("id")));
            int farazId_ = cursor.getInt(cursor.getColumnIndex("name_shomare"));
            info.setFarazId(farazId_);
            String Find_Text = cursor.getString(cursor.getColumnIndex((language == Translation.persian ? "name_persian" : "name_arabic")));
            info.setText(Find_Text);
            info.setCategory(0);
            int faraz_shomare = cursor.getInt(cursor.getColumnIndex("name_faraz_id"));
            infos.add(info);
            cursor.moveToNext();
        }
        cursor.close();
        return infos;
    }

    /**
     * Same pattern on hekmat_main filtered by hekmat_title_id. It searches persian or
     * arabic_simple and stores persian or arabic as the text. No id range applies, so HEKMAT and
     * WISDOM rows are both found.
     */
    public ArrayList<NahjMoreInfo> serachHekmat(int farazId, String keySearch, Translation language) {

        ArrayList<NahjMoreInfo> infos = new ArrayList<>();
        Cursor cursor = Sqlitedb.rawQuery("select * from hekmat_main where hekmat_title_id = " + farazId + " and " + (language == Translation.persian ? " persian " : " arabic_simple ") + " like ?", new String[]{"%" + keySearch + "%"});


        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NahjMoreInfo info = new NahjMoreInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("id")));
            int farazId_ = cursor.getInt(cursor.getColumnIndex("hekmat_title_id"));
            info.setFarazId(farazId_);
            String Find_Text = cursor.getString(cursor.getColumnIndex((language == Translation.persian ? "persian" : "arabic")));
            info.setText(Find_Text);
            info.setCategory(0);
            int faraz_shomare = cursor.getInt(cursor.getColumnIndex("faraz_shomare"));
            infos.add(info);
            cursor.moveToNext();
        }
        cursor.close();
        return infos;
    }


    /**
     * Builds one Khotbe per khotbe_title row. The title table's arabic, arabic_simple and persian
     * columns go into the khotbe text setters. Sqlitedb must be open, and the list also replaces
     * the sermons field.
     */
    public ArrayList<Khotbe> setSermons() {
        sermons = new ArrayList<Khotbe>();
        cursor = SelectSermons();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Khotbe sermon = new Khotbe();
            sermon.setId(cursor.getInt(cursor.getColumnIndex("id")));
            sermon.setKhotbe_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
            sermon.setKhotbe_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
            sermon.setKhotbe_persian(cursor.getString(cursor.getColumnIndex("persian")));

            // The object is already filled, so stepping the cursor before adding it changes
            // nothing; the same order appears in the other loops.
            cursor.moveToNext();
            sermons.add(sermon);
        }

        cursor.close();
        return sermons;
    }

    public Cursor SelectSermons() {
        return Sqlitedb.rawQuery("select * from khotbe_title", null);
    }

    /**
     * Returns every khotbe row whose khotbe_title_id equals sermonId, each with its khotbe_faraz
     * title. The method opens and closes the database itself. On any exception the stack trace is
     * printed and the rows read so far are returned.
     */
    public ArrayList<Khotbe> setSermonsContent(int sermonId) {
        openDB();
        try {
            sermons = new ArrayList<Khotbe>();
            cursor = SelectContentSermons(sermonId);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Khotbe sermon = new Khotbe();
                sermon.setId(cursor.getInt(cursor.getColumnIndex("id")));
                sermon.setKhotbe_arabic(cursor.getString(cursor.getColumnIndex("khotbe_arabic")));
                sermon.setKhotbe_arabic_simple(cursor.getString(cursor.getColumnIndex("khotbe_arabic_simple")));
                sermon.setKhotbe_persian(cursor.getString(cursor.getColumnIndex("khotbe_persian")));
                sermon.setKhotbe_faraz(cursor.getInt(cursor.getColumnIndex("khotbe_faraz_id")));
                sermon.setKhotbe_title_persian_simple(cursor.getString(cursor.getColumnIndex("title")));

                cursor.moveToNext();
                sermons.add(sermon);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return sermons;
    }

    public Cursor SelectContentSermons(int sermonId) {
        // Joins each khotbe row to its khotbe_faraz row. sermonId is concatenated into the SQL and
        // filters on khotbe_title_id.
        String query = "select * from Khotbe,khotbe_faraz where [khotbe_faraz_id]=Khotbe_faraz.[id] and khotbe.[khotbe_title_id]=" + sermonId;
        return Sqlitedb.rawQuery(query, null);
    }

    /**
     * Like setSermonsContent, but filters on khotbe_faraz_id. It reads the Persian text only when
     * asked for.
     */
    public ArrayList<Khotbe> setSermonstitle(int sermonId, Translation language) {
        openDB();
        sermons = new ArrayList<Khotbe>();
        try {
            cursor = SelecttitleSermons(sermonId);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Khotbe sermon = new Khotbe();
                sermon.setId(cursor.getInt(0));
                sermon.setKhotbe_arabic(cursor.getString(cursor.getColumnIndex("khotbe_arabic")));
                sermon.setKhotbe_arabic_simple(cursor.getString(cursor.getColumnIndex("khotbe_arabic_simple")));

                // non gives an empty Persian text and persian reads khotbe_persian. Any other
                // value leaves the field as the Khotbe constructor set it.
                if (language == Translation.non) sermon.setKhotbe_persian("");
                else if (language == Translation.persian)
                    sermon.setKhotbe_persian(cursor.getString(cursor.getColumnIndex("khotbe_persian")));

                sermon.setKhotbe_faraz(cursor.getInt(cursor.getColumnIndex("khotbe_faraz_id")));
                sermon.setKhotbe_title_persian_simple(cursor.getString(cursor.getColumnIndex("title")));

                cursor.moveToNext();
                sermons.add(sermon);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return sermons;
    }

    public Cursor SelecttitleSermons(int sermonId) {
        // The only difference from SelectContentSermons is the filter column: khotbe_faraz_id
        // instead of khotbe_title_id.
        String query = "select * from Khotbe,khotbe_faraz where [khotbe_faraz_id]=Khotbe_faraz.[id] and khotbe.[khotbe_faraz_id]=" + sermonId;
        return Sqlitedb.rawQuery(query, null);
    }

    /**
     * Builds one Naame per name_title row with its id, number and Persian title. Sqlitedb must be
     * open, and the list also replaces the letters field.
     */
    public ArrayList<Naame> setNaame() {
        letters = new ArrayList<Naame>();
        cursor = SelectLetters();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Naame letter = new Naame();
            letter.setId(cursor.getInt(cursor.getColumnIndex("id")));
            letter.setName_shomare(cursor.getInt(cursor.getColumnIndex("name_shomare")));
            letter.setName_title_persian(cursor.getString(cursor.getColumnIndex("name_title_persian")));

            cursor.moveToNext();
            letters.add(letter);
        }

        cursor.close();
        return letters;
    }

    public Cursor SelectLetters() {
        return Sqlitedb.rawQuery("select * from name_title", null);
    }

    /**
     * Returns the name_main rows with name_shomare equal to letterId, each with its name_faraz
     * title. The method opens and closes the database itself.
     */
    public ArrayList<Naame> setNaameContent(int letterId) {
        openDB();

        try {
            letters = new ArrayList<Naame>();
            cursor = SelectContentNaame(letterId);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Naame letter = new Naame();
                // Column 0 is name_main.id, the first column in the select list of
                // SelectContentNaame.
                letter.setId(cursor.getInt(0));
                letter.setName_arabic(cursor.getString(cursor.getColumnIndex("name_arabic")));
                letter.setName_arabic_simple(cursor.getString(cursor.getColumnIndex("name_arabic_simple")));
                letter.setName_faraz_id(cursor.getInt(cursor.getColumnIndex("name_faraz_id")));
                letter.setName_faraz_shomare(cursor.getInt(cursor.getColumnIndex("name_faraz_shomare")));
                letter.setName_persian(cursor.getString(cursor.getColumnIndex("name_persian")));
                letter.setName_shomare(cursor.getInt(cursor.getColumnIndex("name_shomare")));
                letter.setName_faraz_title(cursor.getString(cursor.getColumnIndex("name_faraz_title")));

                cursor.moveToNext();
                letters.add(letter);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return letters;
    }

    public Cursor SelectContentNaame(int letterId) {
        // name_faraz.id is renamed farazId, so "id" in the result names only name_main.id, and the
        // join condition below can refer to farazId.
        String itim = "name_main.id," + "name_main.name_shomare," + "name_main.name_faraz_shomare," + "name_main.name_arabic," + "name_main.name_arabic_simple," + "name_main.name_persian," + "name_main.name_faraz_id ," + " name_faraz.[id] as farazId ," + " name_faraz.name_faraz_title";
        String query = "select " + itim + " from name_main,name_faraz where name_main.[name_faraz_id]=farazId and name_main.[name_shomare]=" + letterId;
        return Sqlitedb.rawQuery(query, null);
    }


    /**
     * Like setNaameContent, but the rows are chosen by name_faraz id. The Persian text is read
     * only for Translation.persian, and non gives an empty string.
     */
    public ArrayList<Naame> setNaameTitlet(int letterId, Translation language) {
        openDB();

        try {
            letters = new ArrayList<Naame>();
            cursor = selectNaameTitle(letterId);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Naame letter = new Naame();
                letter.setId(cursor.getInt(cursor.getColumnIndex("id")));
                letter.setName_arabic(cursor.getString(cursor.getColumnIndex("name_arabic")));
                letter.setName_arabic_simple(cursor.getString(cursor.getColumnIndex("name_arabic_simple")));
                letter.setName_faraz_id(cursor.getInt(cursor.getColumnIndex("name_faraz_id")));
                letter.setName_faraz_shomare(cursor.getInt(cursor.getColumnIndex("name_faraz_shomare")));
                if (language == Translation.non) letter.setName_persian("");
                else if (language == Translation.persian)
                    letter.setName_persian(cursor.getString(cursor.getColumnIndex("name_persian")));
                letter.setName_shomare(cursor.getInt(cursor.getColumnIndex("name_shomare")));
                letter.setName_faraz_title(cursor.getString(cursor.getColumnIndex("name_faraz_title")));


                cursor.moveToNext();
                letters.add(letter);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return letters;
    }

    public Cursor selectNaameTitle(int letterId) {
        String itim = "name_main.id," + "name_main.name_shomare," + "name_main.name_faraz_shomare," + "name_main.name_arabic," + "name_main.name_arabic_simple," + "name_main.name_persian," + "name_main.name_faraz_id ," + " name_faraz.[id] as farazId ," + " name_faraz.name_faraz_title";
        // Uses the same column list as SelectContentNaame, but joins on name_faraz.id and filters
        // by it rather than by name_shomare.
        String query = "select " + itim + " from  name_main,name_faraz where [name_main].[name_faraz_id]=name_faraz.[id] and name_faraz.[id]=" + letterId;
        return Sqlitedb.rawQuery(query, null);
    }

    /**
     * Builds one Hekmat per hekmat_title row with id up to 481. Sqlitedb must be open, and the
     * list also replaces the wisdoms field.
     */
    public ArrayList<Hekmat> setHekmat() {
        wisdoms = new ArrayList<Hekmat>();
        cursor = SelectHekmat();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            Hekmat wisdom = new Hekmat();
            wisdom.setId(cursor.getInt(cursor.getColumnIndex("id")));
            wisdom.setHekmat_title(cursor.getString(cursor.getColumnIndex("hekmat_title")));
            cursor.moveToNext();
            wisdoms.add(wisdom);
        }

        cursor.close();
        return wisdoms;
    }

    public Cursor SelectHekmat() {
        return Sqlitedb.rawQuery("select * from hekmat_title where id<=481", null);
    }

    /**
     * Returns the hekmat_main rows of one hekmat_title id, with that title. The method opens and
     * closes the database itself, and the Persian text follows the same non/persian rule as the
     * other title readers.
     */
    public ArrayList<Hekmat> setTitleHekmat(int wisdomId, Translation language) {
        openDB();
        try {
            wisdoms = new ArrayList<Hekmat>();
            cursor = SelectContentHekmat(wisdomId);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Hekmat wisdom = new Hekmat();
                wisdom.setId(cursor.getInt(0));
                wisdom.setHekmat_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                wisdom.setHekmat_title_id(cursor.getInt(cursor.getColumnIndex("hekmat_title_id")));
                wisdom.setHekmat_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                if (language == Translation.non) wisdom.setHekmat_persian("");
                else if (language == Translation.persian)
                    wisdom.setHekmat_persian(cursor.getString(cursor.getColumnIndex("persian")));
                wisdom.setHekmat_title(cursor.getString(cursor.getColumnIndex("hekmat_title")));

                cursor.moveToNext();
                wisdoms.add(wisdom);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return wisdoms;
    }

    public Cursor SelectContentHekmat(int wisdomId) {
        // hekmat_title.id is renamed titleId, so "id" and column 0 both refer to hekmat_main.id.
        String str = "hekmat_main.id," + "hekmat_main.hekmat_title_id," + "hekmat_main.faraz_shomare," + "hekmat_main.arabic," + "hekmat_main.arabic_simple," + "hekmat_main.persian," + "hekmat_title.id as titleId," + "hekmat_title.hekmat_title";
        String query = "select " + str + " from hekmat_main,hekmat_title where hekmat_main.hekmat_title_id=hekmat_title.[id] and hekmat_title.[id]=" + wisdomId;
        // Writes the final SQL to the debug log on every call.
        Log.d("query", query);
        return Sqlitedb.rawQuery(query, null);
    }

    /**
     * Builds one SokhananeDoshvar per hekmat_title row with id above 481, the other side of the
     * split used by setHekmat. Sqlitedb must be open.
     */
    public ArrayList<SokhananeDoshvar> setSokhananeDoshvar() {
        ArrayList<SokhananeDoshvar> sokhananeDoshvars = new ArrayList<SokhananeDoshvar>();
        cursor = SelectSokhananeDoshvar();
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            SokhananeDoshvar sokhananeDoshvar = new SokhananeDoshvar();
            sokhananeDoshvar.setId(cursor.getInt(cursor.getColumnIndex("id")));
            sokhananeDoshvar.setHekmat_title(cursor.getString(cursor.getColumnIndex("hekmat_title")));
            cursor.moveToNext();
            sokhananeDoshvars.add(sokhananeDoshvar);
        }

        cursor.close();
        return sokhananeDoshvars;
    }

    public Cursor SelectSokhananeDoshvar() {
        return Sqlitedb.rawQuery("select * from hekmat_title where id>481", null);
    }

    /**
     * Returns the hekmat_main rows of one hekmat_title id as SokhananeDoshvar objects. The method
     * opens and closes the database itself, and the Persian text follows the non/persian rule. The
     * list is local, so no field is replaced.
     */
    public ArrayList<SokhananeDoshvar> setSokhananeDoshvarContent(int sokhananeDoshvarId, Translation language) {
        openDB();
        ArrayList<SokhananeDoshvar> sokhananeDoshvars = new ArrayList<SokhananeDoshvar>();
        try {
            cursor = SelectSokhananeDoshvarContent(sokhananeDoshvarId);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SokhananeDoshvar sokhananeDoshvar = new SokhananeDoshvar();
                sokhananeDoshvar.setId(cursor.getInt(0));
                sokhananeDoshvar.setHekmat_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                sokhananeDoshvar.setHekmat_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                if (language == Translation.non) sokhananeDoshvar.setHekmat_persian("");
                else if (language == Translation.persian)
                    sokhananeDoshvar.setHekmat_persian(cursor.getString(cursor.getColumnIndex("persian")));

                sokhananeDoshvar.setHekmat_title_id(cursor.getInt(cursor.getColumnIndex("hekmat_title_id")));
                sokhananeDoshvar.setHekmat_title(cursor.getString(cursor.getColumnIndex("hekmat_title")));

                cursor.moveToNext();
                sokhananeDoshvars.add(sokhananeDoshvar);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return sokhananeDoshvars;
    }

    public Cursor SelectSokhananeDoshvarContent(int sokhananeDoshvarId) {
        // The title's id is selected as title_id, so the only "id" column and column 0 both come
        // from hekmat_main.
        return Sqlitedb.rawQuery("select hekmat_main.[id]," +
                "hekmat_main.[arabic]," +
                "hekmat_main.[arabic_simple]," +
                "hekmat_main.[persian]," +
                "hekmat_main.[faraz_shomare]," +
                "hekmat_main.[hekmat_title_id]," +
                "hekmat_title.[hekmat_title] ," +
                "hekmat_title.[id] as 'title_id' " +
                "from hekmat_main,hekmat_title where hekmat_main.hekmat_title_id=hekmat_title.[id] and hekmat_title_id=" + sokhananeDoshvarId, null);
    }

    /**
     * Searches every khotbe's Persian text for param, with no title filter, and returns each hit
     * with its khotbe_faraz title. The method opens and closes the database itself.
     */
    public ArrayList<Khotbe> selectAllKhotbesPersianSearch(String param) {
        openDB();
        sermons = new ArrayList<Khotbe>();
        try {
            cursor = SelectAllKhotbesPersian(param);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Khotbe sermon = new Khotbe();

                // select * over the join returns khotbe's columns first, so column 0 is khotbe.id.
                // khotbe_faraz also has an id column, so the name alone would be ambiguous.
                sermon.setId(cursor.getInt(0));
                sermon.setKhotbe_arabic(cursor.getString(cursor.getColumnIndex("khotbe_arabic")));
                sermon.setKhotbe_arabic_simple(cursor.getString(cursor.getColumnIndex("khotbe_arabic_simple")));
                sermon.setKhotbe_title_id(cursor.getInt(cursor.getColumnIndex("khotbe_title_id")));
                sermon.setKhotbe_persian(cursor.getString(cursor.getColumnIndex("khotbe_persian")));
                sermon.setKhotbe_faraz(cursor.getInt(cursor.getColumnIndex("khotbe_faraz_id")));
                sermon.setKhotbe_title_persian_simple(cursor.getString(cursor.getColumnIndex("title")));

                cursor.moveToNext();
                sermons.add(sermon);
            }


            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return sermons;
    }

    public Cursor SelectAllKhotbesPersian(String param) {
        // Only khotbe_persian is searched. The term is bound and wrapped in %.
        String query = "select * from khotbe,khotbe_faraz where khotbe.[khotbe_faraz_id] = khotbe_faraz.[id] and khotbe.[khotbe_persian] like ?";
        return Sqlitedb.rawQuery(query, new String[]{"%" + param + "%"});
    }

    /**
     * Same as the Persian search, but matches on khotbe_arabic_simple. The full row, Persian text
     * included, is still returned.
     */
    public ArrayList<Khotbe> selectAllKhotbesArabicSearch(String param) {
        openDB();

        sermons = new ArrayList<Khotbe>();
        try {
            cursor = SelectAllKhotbesArabic(param);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Khotbe sermon = new Khotbe();
                sermon.setId(cursor.getInt(0));
                sermon.setKhotbe_arabic(cursor.getString(cursor.getColumnIndex("khotbe_arabic")));
                sermon.setKhotbe_arabic_simple(cursor.getString(cursor.getColumnIndex("khotbe_arabic_simple")));

                sermon.setKhotbe_persian(cursor.getString(cursor.getColumnIndex("khotbe_persian")));
                sermon.setKhotbe_faraz(cursor.getInt(cursor.getColumnIndex("khotbe_faraz_id")));
                sermon.setKhotbe_title_id(cursor.getInt(cursor.getColumnIndex("khotbe_title_id")));
                sermon.setKhotbe_title_persian_simple(cursor.getString(cursor.getColumnIndex("title")));
                sermons.add(sermon);

                cursor.moveToNext();
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return sermons;
    }

    public Cursor SelectAllKhotbesArabic(String param) {
        String query = "select * from khotbe,khotbe_faraz where khotbe.[khotbe_faraz_id] = khotbe_faraz.[id] and khotbe.[khotbe_arabic_simple] like ?";
        return Sqlitedb.rawQuery(query, new String[]{"%" + param + "%"});
    }

    /**
     * Searches name_arabic_simple across all letters. The method opens and closes the database
     * itself, and column 0 is name_main.id because name_main comes first in the join.
     */
    public ArrayList<Naame> selectAllNaameArabicSearch(String param) {
        openDB();

        try {
            letters = new ArrayList<Naame>();
            cursor = SelectAllNaameArabic(param);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Naame letter = new Naame();
                letter.setId(cursor.getInt(0));
                letter.setName_arabic(cursor.getString(cursor.getColumnIndex("name_arabic")));
                letter.setName_arabic_simple(cursor.getString(cursor.getColumnIndex("name_arabic_simple")));
                letter.setName_faraz_id(cursor.getInt(cursor.getColumnIndex("name_faraz_id")));
                letter.setName_faraz_shomare(cursor.getInt(cursor.getColumnIndex("name_faraz_shomare")));
                letter.setName_persian(cursor.getString(cursor.getColumnIndex("name_persian")));
                letter.setName_shomare(cursor.getInt(cursor.getColumnIndex("name_shomare")));
                letter.setName_faraz_title(cursor.getString(cursor.getColumnIndex("name_faraz_title")));


                cursor.moveToNext();
                letters.add(letter);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return letters;
    }

    public Cursor SelectAllNaameArabic(String param) {
        String query = "select * from name_main,name_faraz where name_main.[name_faraz_id]=name_faraz.[id] and name_main.[name_arabic_simple] like ?";
        return Sqlitedb.rawQuery(query, new String[]{"%" + param + "%"});
    }

    /**
     * Same as the Arabic letter search, but matches on name_persian.
     */
    public ArrayList<Naame> selectAllNaamePersianSearch(String param) {
        openDB();

        try {
            letters = new ArrayList<Naame>();
            cursor = SelectAllNaamePersian(param);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Naame letter = new Naame();
                letter.setId(cursor.getInt(0));
                letter.setName_arabic(cursor.getString(cursor.getColumnIndex("name_arabic")));
                letter.setName_arabic_simple(cursor.getString(cursor.getColumnIndex("name_arabic_simple")));
                letter.setName_faraz_id(cursor.getInt(cursor.getColumnIndex("name_faraz_id")));
                letter.setName_faraz_shomare(cursor.getInt(cursor.getColumnIndex("name_faraz_shomare")));
                letter.setName_persian(cursor.getString(cursor.getColumnIndex("name_persian")));
                letter.setName_shomare(cursor.getInt(cursor.getColumnIndex("name_shomare")));
                letter.setName_faraz_title(cursor.getString(cursor.getColumnIndex("name_faraz_title")));


                cursor.moveToNext();
                letters.add(letter);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return letters;
    }

    public Cursor SelectAllNaamePersian(String param) {
        String query = "select * from name_main,name_faraz where name_main.[name_faraz_id]=name_faraz.[id] and name_main.[name_persian] like ?";
        return Sqlitedb.rawQuery(query, new String[]{"%" + param + "%"});
    }

    /**
     * Searches arabic_simple across all hekmat_main rows with no 481 id split, so both hekmat
     * groups can appear. The method opens and closes the database itself.
     */
    public ArrayList<Hekmat> selectAllHekmatArabicSearch(String param) {
        openDB();

        try {
            wisdoms = new ArrayList<Hekmat>();
            cursor = SelectAllHekmatArabic(param);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Hekmat wisdom = new Hekmat();
                wisdom.setId(cursor.getInt(0));
                wisdom.setHekmat_title(cursor.getString(cursor.getColumnIndex("hekmat_title")));
                wisdom.setHekmat_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                wisdom.setHekmat_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                wisdom.setHekmat_persian(cursor.getString(cursor.getColumnIndex("persian")));
                wisdom.setHekmat_shomare(cursor.getInt(cursor.getColumnIndex("faraz_shomare")));
                wisdom.setHekmat_title_id(cursor.getInt(cursor.getColumnIndex("hekmat_title_id")));

                cursor.moveToNext();
                wisdoms.add(wisdom);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return wisdoms;
    }

    public Cursor SelectAllHekmatArabic(String param) {
        String query = "select * from hekmat_main,hekmat_title where hekmat_main.[hekmat_title_id]=hekmat_title.[id] and hekmat_main.[arabic_simple] like ?";
        return Sqlitedb.rawQuery(query, new String[]{"%" + param + "%"});
    }

    /**
     * Same as the Arabic hekmat search, but matches on persian. The result likewise spans both
     * sides of the 481 split.
     */
    public ArrayList<Hekmat> selectAllHekmatPersianSearch(String param) {
        openDB();

        try {
            wisdoms = new ArrayList<Hekmat>();
            cursor = SelectAllHekmatPersian(param);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                Hekmat wisdom = new Hekmat();
                wisdom.setId(cursor.getInt(0));
                wisdom.setHekmat_title(cursor.getString(cursor.getColumnIndex("hekmat_title")));
                wisdom.setHekmat_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                wisdom.setHekmat_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                wisdom.setHekmat_persian(cursor.getString(cursor.getColumnIndex("persian")));
                wisdom.setHekmat_shomare(cursor.getInt(cursor.getColumnIndex("faraz_shomare")));
                wisdom.setHekmat_title_id(cursor.getInt(cursor.getColumnIndex("hekmat_title_id")));

                cursor.moveToNext();
                wisdoms.add(wisdom);
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return wisdoms;
    }

    public Cursor SelectAllHekmatPersian(String param) {
        String query = "select * from hekmat_main,hekmat_title where hekmat_main.[hekmat_title_id]=hekmat_title.[id] and hekmat_main.[persian] like ?";
        return Sqlitedb.rawQuery(query, new String[]{"%" + param + "%"});
    }

    /**
     * Returns the khotbe row picked by getIDForChoobeAlefQuery, or null when none is found. If
     * several rows came back, the loop keeps the last one.
     */
    public Khotbe getIDForChoobeAlef(int listViewPosition, int itemId) {
        Khotbe sermon = null;
        openDB();
        try {
            cursor = getIDForChoobeAlefQuery(listViewPosition, itemId);
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                sermon = new Khotbe();
                sermon.setId(cursor.getInt(cursor.getColumnIndex("id")));
                sermon.setKhotbe_title_id(cursor.getInt(cursor.getColumnIndex("khotbe_title_id")));
                sermon.setKhotbe_arabic(cursor.getString(cursor.getColumnIndex("khotbe_arabic")));
                sermon.setKhotbe_persian(cursor.getString(cursor.getColumnIndex("khotbe_persian")));
                sermon.setKhotbe_arabic_simple(cursor.getString(cursor.getColumnIndex("khotbe_arabic_simple")));
                sermon.setKhotbe_faraz(cursor.getInt(cursor.getColumnIndex("khotbe_faraz_id")));
                cursor.moveToNext();

            }
            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return sermon;
    }

    public Cursor getIDForChoobeAlefQuery(int listViewPosition, int itemId) {

        // The inner query takes up to itemId ids under title listViewPosition and keeps the
        // largest. For listViewPosition 5 and itemId 3, with ids 10, 11 and 12 coming back first,
        // it selects id 12. An itemId of 0 gives LIMIT 0, a NULL maximum and no row, so the caller
        // gets null.
        String query = "select * from [khotbe] where " + " [khotbe_title_id]=" + listViewPosition + " and " + "id = (select MAX(id) from (select id from khotbe where " + "[khotbe_title_id]=" + listViewPosition + " " + " limit " + itemId + "))";
        return Sqlitedb.rawQuery(query, null);
    }

    /**
     * Returns the name_main row whose name_faraz_shomare is listViewPosition and whose
     * name_shomare is itemId, or null when none matches. If several rows match, the last one read
     * is kept.
     */
    public Naame getIDForChoobeAlefNaame(int listViewPosition, int itemId) {

        Naame letter = null;
        openDB();
        try {
            cursor = getIDForChoobeAlefNaameQuery(listViewPosition, itemId);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                letter = new Naame();
                letter.setId(cursor.getInt(cursor.getColumnIndex("id")));
                letter.setName_shomare(cursor.getInt(cursor.getColumnIndex("name_shomare")));
                letter.setName_faraz_shomare(cursor.getInt(cursor.getColumnIndex("name_faraz_shomare")));
                letter.setName_arabic(cursor.getString(cursor.getColumnIndex("name_arabic")));
                letter.setName_arabic_simple(cursor.getString(cursor.getColumnIndex("name_arabic_simple")));
                letter.setName_persian(cursor.getString(cursor.getColumnIndex("name_persian")));
                letter.setName_faraz_id(cursor.getInt(cursor.getColumnIndex("name_faraz_id")));
                cursor.moveToNext();
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return letter;
    }

    public Cursor getIDForChoobeAlefNaameQuery(int listViewPosition, int itemId) {
        String query = "select * from [name_main] where [name_main].[name_faraz_shomare] =" + listViewPosition + " and name_shomare=" + itemId;
        return Sqlitedb.rawQuery(query, null);
    }

    /**
     * Returns the hekmat_main row whose hekmat_title_id is listViewPosition and whose
     * faraz_shomare is itemId, or null when none matches.
     */
    public Hekmat getIDForChoobeAlefHekmat(int listViewPosition, int itemId) {
        Hekmat wisdom = null;
        openDB();
        try {
            cursor = getIDForChoobeAlefHekmatQuery(listViewPosition, itemId);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                wisdom = new Hekmat();
                wisdom.setId(cursor.getInt(cursor.getColumnIndex("id")));
                wisdom.setHekmat_title_id(cursor.getInt(cursor.getColumnIndex("hekmat_title_id")));
                wisdom.setHekmat_shomare(cursor.getInt(cursor.getColumnIndex("faraz_shomare")));
                wisdom.setHekmat_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                wisdom.setHekmat_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                wisdom.setHekmat_persian(cursor.getString(cursor.getColumnIndex("persian")));
                cursor.moveToNext();
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return wisdom;
    }

    public Cursor getIDForChoobeAlefHekmatQuery(int listViewPosition, int itemId) {
        String query = "select * from [hekmat_main] where " +
                "[hekmat_title_id]=" +
                listViewPosition + " " +
                "and [faraz_shomare]=" +
                itemId;
        return Sqlitedb.rawQuery(query, null);
    }

    public SokhananeDoshvar getIDForChoobeAlefSokhananeDoshvar(int listViewPosition, int itemId) {
        SokhananeDoshvar solh = null;
        openDB();
        try {
            // Reuses the hekmat query, because SokhananeDoshvar rows live in the same hekmat_main
            // table and differ only in their title ids.
            cursor = getIDForChoobeAlefHekmatQuery(listViewPosition, itemId);

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                solh = new SokhananeDoshvar();
                solh.setId(cursor.getInt(cursor.getColumnIndex("id")));
                solh.setHekmat_title_id(cursor.getInt(cursor.getColumnIndex("hekmat_title_id")));
                solh.setHekmat_shomare(cursor.getInt(cursor.getColumnIndex("faraz_shomare")));
                solh.setHekmat_arabic(cursor.getString(cursor.getColumnIndex("arabic")));
                solh.setHekmat_arabic_simple(cursor.getString(cursor.getColumnIndex("arabic_simple")));
                solh.setHekmat_persian(cursor.getString(cursor.getColumnIndex("persian")));
                cursor.moveToNext();
            }

            cursor.close();
            closeDB();
        } catch (Exception c) {
            c.printStackTrace();
        } finally {
            closeDB();
        }
        return solh;
    }


    /**
     * Clears the cached lists in place before dropping them. Since the set* and select* methods
     * returned those same list objects, any caller still holding one sees it emptied.
     */
    private void cleaner() {
        if (wisdoms != null) {
            wisdoms.clear();
            wisdoms = null;
        }
        if (letters != null) {
            letters.clear();
            letters = null;
        }
        if (sermons != null) {
            sermons.clear();
            sermons = null;
        }

    }

    public <T> ArrayList<T> getArrayByNahjMoreInfo(NahjType type, NahjMoreInfo moreInfo) {
        ArrayList<T> objects = new ArrayList<>();
        String[] names = new String[]{"khotbe_title", "name_title", "hekmat_title"};

        Cursor cursor = null;
        String query = "field" + "=?";
        switch (type) {
            case SERMON:

                query = "select * from khotbe where khotbe_title_id" + " =" + moreInfo.getId();
                cursor = Sqlitedb.rawQuery(query, null);

                break;
            case LETTER:

                query = "select * from name_main where name_faraz_shomare" + " =" + moreInfo.getId();
                cursor = Sqlitedb.rawQuery(query, null);

                break;
            case WISDOM:

                query = "select * from hekmat_main where hekmat_title_id" + " =" + moreInfo.getId();
                cursor = Sqlitedb.rawQuery(query, null);

                break;
        }

        return objects;
    }

    public <T> ArrayList<T> getAllTitleBookMark(NahjType category, ArrayList<NahjMoreInfo> infos) {
        ArrayList<T> finalResult = new ArrayList<>();
        openDB();


        for (NahjMoreInfo moreInfo : infos) {
        }
        closeDB();

        return finalResult;
    }

    /**
     * Returns the category's annotated rows whose note text contains query_, built by
     * getDatasByNahjInfo. As with bookmarks, T must match the category's type.
     */
    public <T> ArrayList<T> getAllNote(NahjType category, String query_) {


        annotateDB.open();

        // Every note of the category is read, and each is compared in its ARtoFA form, as the query is.
        ArrayList<NahjMoreInfo> infos = new ArrayList<>();
        // The store is asked with an empty text, and the filtering is done here in Java instead.
        for (NahjMoreInfo info : annotateDB.convertCursorToArray(annotateDB.getAllNoteByText(category.ordinal(), "")))
            if (CharHelper.ARtoFA(info.getText()).contains(query_)) infos.add(info);
        annotateDB.close();

        // The main database is opened only after the annotate store is closed, as in
        // getAllBookMark.
        openDB();

        ArrayList<T> objects = getDatasByNahjInfo(infos, category);


        closeDB();

        return objects;
    }


    /**
     * Reads every footer row into a NahjFooter with its id, content, name and u_id. The method
     * opens and closes the database itself.
     */
    public ArrayList<NahjFooter> getAllFooters() {
        openDB();

        ArrayList<NahjFooter> finalResult = new ArrayList<>();

        Cursor cursor = AjvabeContent();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            NahjFooter footer = new NahjFooter();
            footer.setId(cursor.getInt(cursor.getColumnIndex("id")));
            footer.setContent(cursor.getString(cursor.getColumnIndex("content")));
            footer.setName(cursor.getString(cursor.getColumnIndex("name")));
            footer.setU_id(cursor.getInt(cursor.getColumnIndex("u_id")));

            finalResult.add(footer);
            cursor.moveToNext();
        }

        cursor.close();
        closeDB();
        return finalResult;
    }

    private Cursor AjvabeContent() {
        String query = "select * from [footer]";
        return Sqlitedb.rawQuery(query, null);
    }

    /**
     * Returns the content of the footer with this u_id and name. When several rows match, the last
     * one read wins, and an empty string is returned when none do.
     */
    public String getFooter(String id, String cat) {
        String result = "";
        openDB();
        Cursor cursor = getFooterText(id, cat);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            result = cursor.getString(cursor.getColumnIndex("content"));
            cursor.moveToNext();

        }
        cursor.close();
        closeDB();
        return result;
    }

    private Cursor getFooterText(String id, String cat) {
        // id is concatenated into the SQL, so it must be a numeric string, while the name is bound
        // as a parameter.
        String query = "select * from [footer] where [u_id]=" + id + " and [name] = ?";
        return Sqlitedb.rawQuery(query, new String[]{String.valueOf(cat)});
    }

    /**
     * Reports whether any footer row has this u_id and name. The cursor and the database are
     * closed in the finally block, even when getCount throws.
     */
    public Boolean HaveAFooter(int id, String name) {

        openDB();
        Boolean b;
        String query = "select * from [footer] where [u_id] = " + id + " and [name] = ?";
        Cursor cursor = null;
        cursor = Sqlitedb.rawQuery(query, new String[]{String.valueOf(name)});

        try  // Try really hard to close the cursor when finished with it
        {
            b = (cursor.getCount() > 0);
        } finally {
            cursor.close();

            closeDB();

        }


        return b;
    }


    /**
     * Reports whether the given table has any row whose given column equals id. The method opens
     * and closes the database itself.
     */
    public Boolean isRazi(int id, String table, String field) {

        openDB();
        Boolean b;

        Cursor cursor = null;
        cursor = getIsRAzi(id, table, field);

        try  // Try really hard to close the cursor when finished with it
        {
            b = (cursor.getCount() > 0);
        } finally {
            cursor.close();

            closeDB();

        }


        return b;
    }

    private Cursor getIsRAzi(int id, String table, String field) {
        // The table and column names are concatenated into the SQL as given, since they cannot be
        // bound as parameters.
        String query = "select * from " + table + " where " + field + "=" + id;
        return Sqlitedb.rawQuery(query, null);
    }


}
