package com.obbetra.ganjine.database;

import android.content.Context;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ext.DatabaseFileLockedException;
import com.db4o.query.Query;
import com.obbetra.ganjine.webServices.Reciter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call opens and closes reciter_b.db on its own; the id check works on a list read before
 * writing.
 */
public class RecitersDB {
    private Context context;
    private ObjectContainer db;
    private String dbPath;
    private ArrayList<Reciter> result;

    public RecitersDB(Context context){
        this.context = context;
        dbPath = db4oDBFullPath();
    }

    /**
     * A locked file is logged here, not rethrown to the caller, and leaves db null.
     */
    private void openDB() {
        try{
            db = Db4oEmbedded.openFile(Db4oEmbedded.newConfiguration(),dbPath);
        }catch (DatabaseFileLockedException e){
            db = null;
            Log.e("error", e.getMessage().toString());
        }
    }

    /**
     * The existing reciters are read first, with their own open and close, before the file is
     * opened for writing. Only that snapshot is checked, so two entries with the same id in one
     * batch are both stored. Each store is committed at once, so entries stored before a failure
     * are kept.
     */
    public void addReciters(ArrayList<Reciter> reciters){
        result = getReciters();
        try {
            openDB();
            for(Reciter reciter : reciters) {
                if (!isIdExist(reciter.getId())) {
                    db.store(reciter);
                    db.commit();
                    Log.e("reciter name" ,reciter.getEnglishName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }
    }

    /**
     * Returns an empty list, never null, when the query fails.
     */
    public ArrayList<Reciter> getReciters(){
        ArrayList<Reciter> finalResult = new ArrayList<Reciter>();
        List<Reciter> result;
        try {
            openDB();
            Query query = db.query();
            query.constrain(Reciter.class);
            result = query.execute();
            for(Reciter item : result)
                finalResult.add(item);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.print(e.toString());
        } finally {
            closeDB();
        }
        return finalResult;
    }

    /**
     * Checks this.result, which only addReciters fills, so this must not be called before
     * addReciters.
     */
    public boolean isIdExist(String id){
        boolean result = false;
        for(Reciter reciter : this.result){
            if(reciter.getId().equals(id)) {
                result = true;
                break;
            }
        }
        return result;
    }


    private void closeDB() {
        if (db != null) {
            db.close();
        }
    }

    private String db4oDBFullPath() {
        return context.getDir("data", 0) + "/databases/reciter_b.db";
    }
}
