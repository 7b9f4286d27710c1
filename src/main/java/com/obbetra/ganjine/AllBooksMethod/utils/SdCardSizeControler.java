package com.obbetra.ganjine.AllBooksMethod.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Free space, in bytes, of the internal data folder and of the external storage.
 */
public class SdCardSizeControler {

    public static long getAvailableInternalMemorySize() {
        return availableBytes(Environment.getDataDirectory());
    }

    /**
     * Returns 0 when no external storage is mounted.
     */
    public static double getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return (double) availableBytes(Environment.getExternalStorageDirectory());
    }

    private static long availableBytes(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }
}
