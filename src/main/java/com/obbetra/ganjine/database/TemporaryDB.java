/*
 * Moves user bookmarks and notes between QuranDB and a separate db4o file so they can be set aside
 * and restored later. StoreAllUserData copies what QuranDB reports into the file.
 * RetrievalAllUserData hands everything in the file back to QuranDB and then deletes it, so each
 * retrieval consumes the stored copy. Each method opens and closes its own container.
 */
package com.obbetra.ganjine.database;

import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;

import android.content.Context;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.query.Query;
import com.obbetra.ganjine.AllBooksMethod.objects.StoredBookMarks;
import com.obbetra.ganjine.AllBooksMethod.objects.StoredNotes;

import java.util.ArrayList;
import java.util.List;

public class TemporaryDB {

    private ObjectContainer db;
    private Context context;
    private QuranDB quranDB;

    public TemporaryDB(Context context) {
        this.context = context;
        quranDB = new QuranDB(context);
    }

    /**
     * Unlike SahifeDB.openDB, a locked file is logged and then rethrown. StoreAllUserData passes
     * it on to its caller, while RetrievalAllUserData logs it in its own catch.
     */
    private void openDB() {
        if (db == null) {
            try {
                db = Db4oEmbedded.openFile(db4oDBFullPath());
            } catch (DatabaseFileLockedException ex) {
                Log.e("error", String.valueOf(ex.getMessage()));
                throw ex;
            }
        }
    }

    private void closeDB() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Reads both lists from QuranDB before opening the file, then stores and commits each object
     * one at a time. If a later store fails, objects already committed stay in the file.
     */
    public void StoreAllUserData() {

        ArrayList<StoredBookMarks> storedBookMarkses = new ArrayList<>();
        ArrayList<StoredNotes> storedNote = new ArrayList<>();

        storedBookMarkses.addAll(quranDB.getStoredBookMark());
        storedNote.addAll(quranDB.getStoredNote());

        openDB();

        for (StoredBookMarks storedBookMarks : storedBookMarkses) {
            db.store(storedBookMarks);
            db.commit();
        }

        for (StoredNotes storedNotes : storedNote) {
            db.store(storedNotes);
            db.commit();
        }
        closeDB();
    }

    /**
     * Both lists go to QuranDB while the container is still open, and only afterwards are the
     * stored objects deleted. Deleting empties the file, so a second call without a new
     * StoreAllUserData restores nothing.
     */
    public void RetrievalAllUserData() {

        try {
            openDB();
            Query BookmarkQuery = db.query();
            Query noteQuery = db.query();

            BookmarkQuery.constrain(StoredBookMarks.class);
            List<StoredBookMarks> storedBookMarkses = BookmarkQuery.execute();
            quranDB.setRetrievalBookMarks(storedBookMarkses);

            noteQuery.constrain(StoredNotes.class);
            List<StoredNotes> storedNoteses = noteQuery.execute();
            quranDB.setRetrievalNotes(storedNoteses);

            for (StoredBookMarks storedBookMarks : storedBookMarkses) {
                db.delete(storedBookMarks);
                db.commit();
            }

            for (StoredNotes storedNotes : storedNoteses) {
                db.delete(storedNotes);
                db.commit();
            }
            closeDB();
        } catch (Exception e) {
            Log.e("Retrieval", e.toString());
        }
    }

    private String db4oDBFullPath() {
        // A separate file from SahifeDB's, in the same private databases folder.
        return context.getDir("data", 0) + "/databases/temperary.db";
    }
}
