/*
 * Builds external-storage folder paths for resale content and for the download database, each
 * ending in a slash.
 */
package com.obbetra.ganjine.Resalat.resaleSetting;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ResaleSetting {

    /**
     * One character padded by a space on each side, for joining display text.
     */
    public static final String charSPlitter = " \u00bb ";


    public static String getRootResalePath(Context context){
        // Returns the path without creating the folder; the context is unused.
        String resaleFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ganjineh/resale/";

        return resaleFolder ;
    }



    public static String getDataPath(Context context){
        // Creates the whole folder chain when it is missing, so the database file can be opened
        // inside it.
        String dbFolder = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ganjineh/data/resale/";
        File file = new File(dbFolder);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return dbFolder;
    }
}
