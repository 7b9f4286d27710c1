/*
 * Reads and updates prayer passages. Each passage is a Doa object held in an embedded db4o file in
 * the app's private data directory, and each match is turned into a SahifeFaraz. Every public
 * method opens the container through openDB and runs a db4o query constrained to Doa, usually
 * narrowed by the shomare_doa, id, bookMark, note or simple-text fields. It then closes the
 * container in a finally block, so no container outlives a call. Read methods map results through
 * farazCreator. Write methods toggle a bookmark or set or clear a note, then store and commit. On
 * any exception the readers return null rather than an empty list.
 */
package com.obbetra.ganjine.database;

import android.content.Context;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.query.Query;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.Quran.quranObjects.Doa;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;

import java.util.ArrayList;
import java.util.List;

public class SahifeDB {

    /**
     * The open container, or null when closed. openDB and closeDB use null as their only
     * open/closed flag, so each public call reopens the file.
     */
    private ObjectContainer db = null;
    /**
     * Holds the same path that db4oDBFullPath returns, computed once in the constructor.
     */
    private String dbPath = "";
    private Context context;

    public SahifeDB(Context context) {
        this.context = context;
        dbPath = db4oDBFullPath();
    }

    /**
     * Opens the file only when no container is held. If another container has locked the file, the
     * error is only logged and db stays null. The calling method's catch block then handles the
     * failure of its first db.query().
     */
    private void openDB() {
        if (db == null) {
            try {
                db = Db4oEmbedded.openFile(db4oDBFullPath());
            } catch (DatabaseFileLockedException ex) {
                Log.e("error", ex.getMessage().toString());
            }
        }
    }

    /**
     * Closing clears the reference so the next openDB opens a fresh container. Calling it when
     * nothing is open does nothing.
     */
    private void closeDB() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Collects distinct titles across all Doa records in query order. Titles are Persian for
     * Language.Persian and Arabic for any other value. Every passage carries its prayer's title,
     * so a prayer with 12 passages adds its title once; the contains check scans the list for each
     * record.
     */
    public ArrayList<String> getAllTitle(Language language) {

        ArrayList<String> finalResult = new ArrayList<>();
        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            List<Doa> resault = query.execute();

            for (Doa doa : resault) {
                String title;
                if (language == Language.Persian)
                    title = doa.getPersianTitle();
                else
                    title = doa.getArabicTitle();

                if (!finalResult.contains(title))
                    finalResult.add(title);
            }
            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("error", ex.toString());
        } finally {
            closeDB();
        }
        // Reached only when the try block threw, so callers get null instead of a list.
        return null;
    }

    /**
     * Returns every passage whose shomare_doa equals doaNumber, built with the full rather than
     * the simplified Arabic text.
     */
    public ArrayList<SahifeFaraz> getAllFarazOfDoa(int doaNumber, Translation translation) {

        ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("shomare_doa").constrain(doaNumber).equal();
            List<Doa> resault = query.execute();

            for (Doa doa : resault) {
                finalResult.add(farazCreator(doa, ArabicText.arabic, translation));
            }
            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("error", ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Reads the title from the first record of the prayer. An unknown doaNumber makes get(0)
     * throw, which is caught, so null is returned. Any translation other than persian yields the
     * Arabic title.
     */
    public String getDoaTitle(int doaNumber, Translation translation) {

        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("shomare_doa").constrain(doaNumber).equal();
            List<Doa> resault = query.execute();
            Doa doa = resault.get(0);

            if (translation == Translation.persian)
                return doa.getPersianTitle();
            return doa.getArabicTitle();

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("error", ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Picks the searched field from the translation: persian_simple_text for Translation.persian
     * and arabic_simple_text otherwise. Non-Persian searches therefore run against the simplified
     * Arabic.
     */
    public ArrayList<SahifeFaraz> searchAllFarazOfDoa(int doaNumber, String searchItem, Translation translation) {

        ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        String dbFildName;

        if (translation.equals(Translation.persian))
            dbFildName = "persian_simple_text";
        else
            dbFildName = "arabic_simple_text";

        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            // The two constraints are joined with and. A passage must belong to doaNumber and its
            // chosen field must match searchItem through db4o's like comparison.
            query.descend("shomare_doa").constrain(doaNumber).and(query.descend(dbFildName).constrain(searchItem).like());
            List<Doa> resault = query.execute();

            for (Doa doa : resault) {
                // Results carry the simplified Arabic, the same form that was searched.
                finalResult.add(farazCreator(doa, ArabicText.simpleArabic, translation));
            }
            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("error", ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Searches the simplified Arabic of every prayer. Results always carry the Persian
     * translation.
     */
    public ArrayList<SahifeFaraz> searchInAllArabicFaraz(String searchItem) {

        ArrayList<SahifeFaraz> finalResult = new ArrayList<>();

        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("arabic_simple_text").constrain(searchItem).like();
            List<Doa> result = query.execute();

            for (Doa doa : result) {
                finalResult.add(farazCreator(doa, ArabicText.simpleArabic, Translation.persian));
            }
            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Same as searchInAllArabicFaraz, but matches against the simplified Persian text of every
     * prayer.
     */
    public ArrayList<SahifeFaraz> searchInAllTranslation(String searchItem) {

        ArrayList<SahifeFaraz> finalResult = new ArrayList<>();

        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("persian_simple_text").constrain(searchItem).like();
            List<Doa> result = query.execute();

            for (Doa doa : result) {
                finalResult.add(farazCreator(doa, ArabicText.simpleArabic, Translation.persian));
            }
            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Toggles rather than sets, so two calls with the same id restore the original state. If no
     * passage matches, get(0) throws before anything is stored.
     */
    public void setBookMark(int farazId) {
        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("id").constrain(farazId);

            Doa doa = (Doa) query.execute().get(0);
            doa.setBookMark(!doa.isBookMark());

            // The object came from this same container, so store updates it in place. The commit
            // persists the change before closeDB runs.
            db.store(doa);
            db.commit();
            Log.e("aye numbers", doa.isBookMark() + "");
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
    }

    /**
     * Overwrites any existing note. A missing id leaves the file unchanged, because get(0) throws
     * before store.
     */
    public void setNote(int farazId, String noteText) {
        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("id").constrain(farazId);

            Doa doa = (Doa) query.execute().get(0);
            doa.setNote(noteText);

            db.store(doa);
            db.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
    }

    public void deleteNote(int farazId) {
        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("id").constrain(farazId);

            Doa doa = (Doa) query.execute().get(0);
            // Null marks a passage with no note. getNoteOfDoa and getAllNoteDoa filter on note not
            // being null, so an empty string would still count as a note.
            doa.setNote(null);

            db.store(doa);
            db.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
    }

    /**
     * Returns the passages of one prayer whose bookMark field is true, using the simplified
     * Arabic.
     */
    public ArrayList<SahifeFaraz> getBookMarksOfDoa(int doaNumber, Translation translation) {
        ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("shomare_doa").constrain(doaNumber).and(query.descend("bookMark").constrain(true));
            List<Doa> result = query.execute();

            for (Doa doa : result) {
                finalResult.add(farazCreator(doa, ArabicText.simpleArabic, translation));
            }
            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    public ArrayList<SahifeFaraz> getNoteOfDoa(int doaNumber, Translation translation) {
        ArrayList<SahifeFaraz> finalResult = new ArrayList<>();
        try {
            openDB();
            Query query = db.query();
            query.constrain(Doa.class);
            // constrain(null).not() keeps only passages whose note field is set.
            query.descend("shomare_doa").constrain(doaNumber).and(query.descend("note").constrain(null).not());
            List<Doa> result = query.execute();

            for (Doa doa : result) {
                finalResult.add(farazCreator(doa, ArabicText.simpleArabic, translation));
            }
            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Turns an absent note into an empty string for the caller. Null is returned only when the
     * lookup itself failed, for example when no passage has this id.
     */
    public String getNotOfFaraz(int farazId) {

        try {
            openDB();

            Query query = db.query();
            query.constrain(Doa.class);
            query.descend("id").constrain(farazId);

            List<Doa> result = query.execute();
            return (result.get(0).getNote() == null) ? "" : result.get(0).getNote();

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    public ArrayList<SahifeFaraz> getAllNoteDoa(String searchCase, Translation translation) {
        ArrayList<SahifeFaraz> finalResult = new ArrayList<>();

        try {
            openDB();
            Query query = db.query();

            query.constrain(Doa.class);
            query.descend("note").constrain(null).not();

            List<Doa> result = query.execute();

            for (Doa doa : result) {
                // The search text is filtered in memory with String.contains, which is
                // case-sensitive, after the query has kept notes that are not null. An empty
                // searchCase matches every note, because contains("") is always true.
                if (doa.getNote().contains(searchCase))
                    finalResult.add(farazCreator(doa, ArabicText.simpleArabic, translation));
            }

            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Unlike the other readers, the caller chooses the Arabic variant here.
     */
    public ArrayList<SahifeFaraz> getAllBookMarkFaraz(ArabicText arabicText, Translation translation) {
        ArrayList<SahifeFaraz> finalResult = new ArrayList<>();

        try {
            openDB();
            Query query = db.query();

            query.constrain(Doa.class);
            query.descend("bookMark").constrain(true);

            List<Doa> result = query.execute();

            for (Doa doa : result) {
                finalResult.add(farazCreator(doa, arabicText, translation));
            }

            return finalResult;
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print(ex.toString());
        } finally {
            closeDB();
        }
        return null;
    }

    /**
     * Copies one Doa into a SahifeFaraz. simpleArabic selects the simplified text and any other
     * ArabicText the full text. The translation is the Persian text only for Translation.persian
     * and an empty string otherwise. The prayer name is Arabic only for Translation.non and
     * Persian for every other value. This differs from getDoaTitle, where only persian selects the
     * Persian title.
     */
    private SahifeFaraz farazCreator(Doa doa, ArabicText arabicText, Translation translation) {

        SahifeFaraz sahifeFaraz = new SahifeFaraz();

        sahifeFaraz.setArabicText((arabicText == ArabicText.simpleArabic) ? doa.getArabicSimpleText() : doa.getArabicText());
        sahifeFaraz.setTranslateText(translation == Translation.persian ? doa.getPersian_text() : "");
        sahifeFaraz.setId(doa.getId());
        sahifeFaraz.setBookMark(doa.isBookMark());
        sahifeFaraz.setNote(doa.getNote());
        sahifeFaraz.setDoaNumber(doa.getDoaNumber());
        sahifeFaraz.setDoaName(translation == Translation.non ? doa.getArabicTitle() : doa.getPersianTitle());
        sahifeFaraz.setFarazNumber(doa.getFarazNumber());

        return sahifeFaraz;
    }

    private String db4oDBFullPath() {
        // getDir with mode 0 (Context.MODE_PRIVATE) returns the app-private directory, creating it
        // if needed. The file sits in its databases subfolder.
        return context.getDir("data", 0) + "/databases/sahife_b.db";
    }
}
