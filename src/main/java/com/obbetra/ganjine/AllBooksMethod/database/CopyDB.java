package com.obbetra.ganjine.AllBooksMethod.database;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the bundled book databases. Each one ships as a zip stored under an ".mp3" asset name
 * (so it is kept uncompressed in the package); executeDB copies it into the app-private
 * "app_data/databases" folder, unzips it there and removes the zip.
 */
public class CopyDB {

    public CopyDB() {
    }

    /**
     * Copies the asset assetName to databases/zipName, extracts it into the databases folder and
     * deletes the zip. Throws IOException when the asset cannot be read, so the callers' retry
     * loops stop instead of copying again.
     */
    public static void executeDB(Context context, String zipName, String assetName) throws IOException {
        if (assetName == null || assetName.length() == 0 || zipName == null || zipName.length() == 0) {
            throw new IOException("no asset to copy");
        }
        File folder = new File(context.getDir("data", Context.MODE_PRIVATE) + "/databases/");
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File zip = new File(folder, zipName);
        InputStream in = context.getAssets().open(assetName);
        OutputStream out = new FileOutputStream(zip);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        try {
            extract(zip.getAbsolutePath(), folder.getAbsolutePath());
        } finally {
            zip.delete();
        }
    }

    /**
     * Extracts every entry of the zip at zipPath into destDir, keeping the folders inside the zip.
     * Errors are only logged.
     */
    public static void unzip(String zipPath, String destDir) {
        try {
            extract(zipPath, destDir);
        } catch (IOException e) {
            Log.e("CopyDB", "unzip " + zipPath, e);
        }
    }

    private static void extract(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        String destCanonical = dest.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                // An entry may not leave the destination folder.
                if (!file.getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int count;
                    while ((count = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
                zin.closeEntry();
            }
        } finally {
            zin.close();
        }
    }
}
