/*
 * Reads and updates Mafatih text lines stored as Mafatih objects in an embedded db4o file under
 * the app's private data directory, and hands them to callers as MafatihFaraz view objects. Each
 * public method opens the container and runs one SODA query. The query filters on some of section
 * number (the MafatihType ordinal plus one), part number, text, bookmark, note or id. The
 * container is then closed in a finally block, so none stays open between calls. Query results
 * pass through farazCreator, which picks the text to show and maps the stored section number back
 * to a MafatihType, while write methods find a record by id, change it, store it and commit.
 * Failures are logged and turned into a null or empty result, or a plain return, rather than
 * thrown.
 */
package com.obbetra.ganjine.Mafatih.mafatihDatabase;

import android.content.Context;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.query.Query;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihFaraz;
import com.obbetra.ganjine.Quran.quranObjects.Doa;

import java.util.ArrayList;
import java.util.List;

public class MafatihDB {

    /**
     * Open container between openDB and closeDB; those two methods are the only code that set it,
     * and each public method ends by resetting it to null.
     */
    private ObjectContainer db = null;
    private String dbPath = "";
    private Context context;



    public MafatihDB(Context context) {
        this.context = context;
        dbPath = db4oDBFullPath();
    }

    /**
     * Opens the file only when no container is held. If the file is locked, the exception is only
     * logged and db stays null, so the caller's db.query() throws a NullPointerException that its
     * own catch turns into a null or empty result.
     */
    private void openDB() {
        if (db == null) {
            try {
                db = Db4oEmbedded.openFile(db4oDBFullPath());
            } catch (DatabaseFileLockedException e) {
                Log.e ("error---->",e.getMessage().toString());
            };
        }
    }

    private void closeDB() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Returns every line of one part, in query order, with full Arabic text. Example: for the
     * first MafatihType (ordinal 0) and part 3, the query matches sarfasl_number 1 and
     * subject_number 3. An empty match gives an empty list; any exception gives null.
     */
    public ArrayList<MafatihFaraz> getAllFarazOfPart(MafatihType mafatihType, int partNumber, Translation translation) {

        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();

        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().
                    and(query.descend("subject_number").constrain(partNumber).equal());


            List<Mafatih> resault = query.execute();
            for (Mafatih mafatih : resault) {
                finalResult.add(farazCreator(mafatih, ArabicText.arabic, translation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error", e.toString());
            return null;
        } finally {
            this.closeDB();
        }
        return finalResult;
    }

    /**
     * Uses the first match's second_subject as the part title; when no line matches, get(0) throws
     * and the method returns an empty string.
     */
    public String getPartTitle(MafatihType mafatihType, int partNumber) {
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().
                    and(query.descend("subject_number").constrain(partNumber).equal());


            List<Mafatih> resault = query.execute();

            Mafatih mafatih = resault.get(0);

            return mafatih.getSecondSubject();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e ("error",e.toString());
            return "";
        } finally {
            this.closeDB();
        }

    }

    /**
     * Narrows the part's lines with a db4o like constraint on the simple-text field chosen by
     * translation: the Persian field for Translation.persian, otherwise the simple Arabic field.
     * Results carry simple Arabic text.
     */
    public ArrayList<MafatihFaraz> searchAllFarazOfPart(final MafatihType mafatihType, final int partNumber, String searchItem, Translation translation) {

        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
        String dbFildName;

        if (translation.equals(Translation.persian))
            dbFildName = "persian_simple_text";
        else
            dbFildName = "arabian_simple_text";

        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().
                    and(query.descend("subject_number").constrain(partNumber).equal()).
                    and(query.descend(dbFildName).constrain(searchItem).like());

            List<Mafatih> resault = query.execute();

            for (Mafatih mafatih : resault) {
                finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic, translation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e ("error",e.toString());
            return null;
        } finally {
            this.closeDB();
        }

        return finalResult;
    }

    /**
     * Same section and part filter as getAllFarazOfPart, narrowed to lines whose bookMark field is
     * true.
     */
    public ArrayList<MafatihFaraz> getBookMarksOfPart(final MafatihType mafatihType, final int partNumber, Translation translation) {
        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();

        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().
                    and(query.descend("subject_number").constrain(partNumber).equal()).
                    and(query.descend("bookMark").constrain(true));

            List<Mafatih> result = query.execute();
            for (Mafatih mafatih : result) {
                finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic, translation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        } finally {
            this.closeDB();
        }
        return finalResult;
    }

    public ArrayList<MafatihFaraz> getNoteOfPart(final MafatihType mafatihType, final int partNumber, Translation translation) {

        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();

        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            // constrain(null).not() keeps only lines whose note is non-null, so an empty-string
            // note still counts as a note.
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().
                    and(query.descend("subject_number").constrain(partNumber).equal()).
                    and(query.descend("note").constrain(null).not());
            List<Mafatih> result = query.execute();

            for (Mafatih mafatih : result) {
                finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic, translation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        } finally {
            this.closeDB();
        }
        return finalResult;
    }

    /**
     * Returns the note of the line with this id, an empty string when it has none, or null when no
     * line has the id (get(0) throws) or the query fails.
     */
    public String getNotOfFaraz(int farazId) {

        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("id").constrain(farazId);

            List<Mafatih> result = query.execute();
            return result.get(0).getNote() == null ? "" : result.get(0).getNote();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        } finally {
            this.closeDB();
        }
    }

    /**
     * Returns the noted lines of one section, across all its parts, whose note contains
     * searchCase.
     */
    public ArrayList<MafatihFaraz> getAllNoteFaraz(final MafatihType mafatihType, String searchCase, Translation translation) {
        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();

        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().and(query.descend("note").constrain(null).not());
            List<Mafatih> result = query.execute();

            for (Mafatih mafatih : result) {
                Log.e ("note result",mafatih.getNote() + " " + mafatih.getPersianText());
                // The substring test runs in Java after the query, so an empty searchCase keeps
                // every noted line, and a null one makes contains throw and the method return
                // null.
                if (mafatih.getNote().contains(searchCase))
                    finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic, translation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        } finally {
            this.closeDB();
        }
        return finalResult;
    }

    /**
     * Returns every bookmarked line of one section across all its parts, with simple Arabic text.
     */
    public ArrayList<MafatihFaraz> getAllBookMarkFaraz(MafatihType mafatihType, ArabicText arabicText, Translation translation) {
        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().and(query.descend("bookMark").constrain(true));

            List<Mafatih> result = query.execute();

            for (Mafatih mafatih : result) {
                finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic, translation));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        } finally {
            this.closeDB();
        }
        return finalResult;

    }

    /**
     * Toggles rather than sets the bookmark: a marked line becomes unmarked and the reverse.
     * Storing the object fetched in the same session updates that record instead of adding one,
     * and commit makes it durable before closeDB. An unknown id makes get(0) throw and nothing is
     * written.
     */
    public void setBookMark(int farazId) {
        try {
            try {
                this.openDB();
                Query query = db.query();
                query.constrain(Mafatih.class);
                query.descend("id").constrain(farazId);
                List<Mafatih> result = query.execute();

                Mafatih mafatih = result.get(0);
                mafatih.setBookMark(!mafatih.isBookMark() ? true : false);

                db.store(mafatih);
                db.commit();

                Log.e ("aye numbers",mafatih.isBookMark()+"");

            } catch (Exception e) {
                e.printStackTrace();
                System.out.print(e.toString());
                return;
            }
        } finally {
            this.closeDB();
        }
    }

    /**
     * Replaces the note of the line with this id using the same lookup, store and commit steps as
     * setBookMark; passing null clears it the way deleteNote does.
     */
    public void setNote(int farazId,String noteText) {
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("id").constrain(farazId);
            List<Mafatih> result = query.execute();

            Mafatih mafatih = result.get(0);
            mafatih.setNote(noteText);
            db.store(mafatih);
            db.commit();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return;
        } finally {
            this.closeDB();
        }
    }

    /**
     * Storing a null note drops the line from every note query that uses constrain(null).not().
     */
    public void deleteNote(int farazId) {
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("id").constrain(farazId);
            List<Mafatih> result = query.execute();

            Mafatih mafatih = result.get(0);
            mafatih.setNote(null);
            db.store(mafatih);
            db.commit();

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return;
        } finally {
            this.closeDB();
        }
    }

    /**
     * Matches titles in all sections with like on second_subject, then keeps only lines numbered
     * 1, so a matching part is reported through its first line rather than through every line that
     * shares its title.
     */
    public ArrayList<MafatihFaraz> searchInAllTitels(String searchItem){
        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("second_subject").constrain(searchItem).like();

            List<Mafatih> result = query.execute();

            for (Mafatih mafatih : result){
                if (mafatih.getLineNumber() == 1)
                    finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic, Translation.persian));
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        } finally {
            this.closeDB();
        }
        return finalResult;
    }

    /**
     * Searches the Persian simple text of one section across all its parts.
     */
    public ArrayList<MafatihFaraz> searchInAllTranslation(MafatihType mafatihType, String searchItem) {
        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().
                    and(query.descend("persian_simple_text").constrain(searchItem).like());

            List<Mafatih> result = query.execute();

            for (Mafatih mafatih : result)
                finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic, Translation.persian));

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        } finally {
            this.closeDB();
        }
        return finalResult;
    }

    /**
     * Searches the simple Arabic text of one section across all its parts; results still carry the
     * Persian translation.
     */
    public ArrayList<MafatihFaraz> searchInAllArabicFaraz(MafatihType mafatihType, String searchItem) {

        ArrayList<MafatihFaraz> finalResult = new ArrayList<MafatihFaraz>();
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("sarfasl_number").constrain((mafatihType.ordinal() + 1)).equal().
                    and(query.descend("arabian_simple_text").constrain(searchItem).like());

            List<Mafatih> result = query.execute();

            for (Mafatih mafatih : result)
                finalResult.add(farazCreator(mafatih, ArabicText.simpleArabic, Translation.persian));

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
            return null;
        } finally {
            this.closeDB();
        }
        return finalResult;
    }

    /**
     * Builds the view object for one stored line. Example: a stored sarfasl_number of 2 maps back
     * to MafatihType.values()[1]; a value of 0 or above the enum count throws, and the calling
     * query method returns null.
     */
    private MafatihFaraz farazCreator(Mafatih mafatih, ArabicText arabicText, Translation translation) {

        MafatihFaraz mafatihFaraz = new MafatihFaraz();

        // isExplain is true only when the type field is the Persian label; such lines put their
        // Persian text in the Arabic text slot, others get simple or full Arabic as arabicText
        // asks. A null type throws here.
        mafatihFaraz.setExplain(!mafatih.getType().equals("عربی") && mafatih.getType().equals("فارسی"));
        mafatihFaraz.setArabicText(mafatihFaraz.isExplain() ? mafatih.getPersianText() : arabicText == ArabicText.simpleArabic ? mafatih.getArabicSimpleText() : mafatih.getArabicText());
        // Any translation other than Persian leaves the translate text empty.
        mafatihFaraz.setTranslateText(translation == Translation.persian ? mafatih.getPersianText() : "");
        mafatihFaraz.setId(mafatih.getId());
        mafatihFaraz.setBookMark(mafatih.isBookMark());
        mafatihFaraz.setNote(mafatih.getNote());
        mafatihFaraz.setPartNumber(mafatih.getSubjectNumber());
        mafatihFaraz.setPartName(mafatih.getSecondSubject());
        mafatihFaraz.setFarazNumber(mafatih.getLineNumber());
        mafatihFaraz.setMafatihType(MafatihType.values()[mafatih.getSarfaslNumber() - 1]);

        return mafatihFaraz;
    }

    /**
     * getDir returns the app-private "data" directory and creates it when needed; nothing here
     * creates the databases subdirectory below it.
     */
    private String db4oDBFullPath() {
        return context.getDir("data", 0) + "/databases/mafatih_b.db";
    }

    /**
     * Applies notes carried over as Doa objects to the lines with the same ids. Each setNote call
     * opens and closes the container on its own, so an id with no line only skips that entry.
     */
    public void setNewNotFromOldVersion(ArrayList<Doa> storedNotes) {
        for (int i=0;i<storedNotes.size();i++){
            setNote(storedNotes.get(i).getId(),storedNotes.get(i).getNote());
        }
    }
    /**
     * Copies the noted lines of every section into an ArrayList before closeDB runs in finally,
     * then returns it; returns null on failure.
     */
    public ArrayList<Mafatih> getAllNoteMafatih() {
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("note").constrain(null).not();

            List<Mafatih> result = query.execute();

            return new ArrayList<Mafatih>(result);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            this.closeDB();
        }
        return null;
    }

    /**
     * Calls setBookMark for each carried-over id, which toggles: a line already marked here
     * becomes unmarked, and an id listed twice ends where it started.
     */
    public void setNewBookMarkFromOldVersion(ArrayList<Doa> storedBookMarks) {
        for (int i=0;i<storedBookMarks.size();i++){
            setBookMark(storedBookMarks.get(i).getId());
        }
    }

    /**
     * Returns bookmarked lines of every section as stored objects, copied before the container
     * closes; null on failure.
     */
    public ArrayList<Mafatih> getAllBookmarkMafatih() {
        try {
            this.openDB();
            Query query = db.query();
            query.constrain(Mafatih.class);
            query.descend("bookMark").constrain(true);

            List<Mafatih> result = query.execute();

            return new ArrayList<Mafatih>(result);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            this.closeDB();
        }
        return null;
    }
}
