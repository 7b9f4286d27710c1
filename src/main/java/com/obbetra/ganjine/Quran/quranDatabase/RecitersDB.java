/*
 * Stores Reciter objects in a db4o object file under the app's "data" directory, opening and
 * closing the container around each operation. addReciters first loads every stored reciter into
 * result through getReciters, then reopens the file and stores each incoming reciter whose id is
 * not in that snapshot. isIdExist reads only that snapshot, so two reciters with the same id in
 * one input list are both stored.
 */
package com.obbetra.ganjine.Quran.quranDatabase;

import android.content.Context;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.query.Query;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;

import java.util.ArrayList;
import java.util.List;

public class RecitersDB {

    private Context context;
    private String dbPath;
    private ObjectContainer db;
    /**
     * Filled only by addReciters; isIdExist iterates it, so it must be set before isIdExist is
     * called.
     */
    private ArrayList<Reciter> result;


    public RecitersDB(Context context) {

        this.context = context;
        dbPath = db4oDBFullPath();
    }

    private void openDB() {
        try {
            // When the file is locked, db stays null and the later query or store throws, which
            // the callers' catch blocks absorb.
            db = Db4oEmbedded.openFile(Db4oEmbedded.newConfiguration(), dbPath);
        } catch (DatabaseFileLockedException e) {
            // If the file is locked, the error is logged and db is left null.
            db = null;
            Log.e("error" ,e.getMessage().toString());
        }
    }

    public void addReciters(ArrayList<Reciter> recitersArrayList) {
        // Runs before openDB because getReciters opens and closes the container itself.
        result = getReciters();
        try {
            openDB();
            for (Reciter reciters : recitersArrayList) {

                if(isIdExist(reciters.getId())){
                    continue;
                }

                else
                {
                    db.store(reciters);
                    // Commits after each stored object, so reciters stored before a failure are
                    // kept.
                    db.commit();
                    Log.e("reciter name" , reciters.getEnglishName());

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        }
        finally {
            closeDB();
        }
    }
    public ArrayList<Reciter> getReciters(){
        ArrayList<Reciter> finalResult = new ArrayList<>();

        try {
            openDB();
            Query query = db.query();
            query.constrain(Reciter.class);
            List<Reciter> _reciters = query.execute();
            for(Reciter reciters :_reciters){
                finalResult.add(reciters);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        }
        finally {
            closeDB();
        }

        return finalResult;
    }
    public boolean isIdExist(String id){
        boolean isExist ;
        for(Reciter reciters :result){
            if(reciters.getId().equals(id)){
                isExist = true;
                return isExist;
            }

        }
        isExist = false;
        return isExist;
    }


    private void closeDB() {
        if (db != null) {
            db.close();
        }
    }



    private String db4oDBFullPath() {
        // Builds the file path: the app's "data" directory plus /databases/reciter_b.db.
        return context.getDir("data", 0) + "/databases/reciter_b.db";
    }
}
