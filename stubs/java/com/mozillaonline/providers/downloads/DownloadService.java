/*
 * Part of the Mozilla Online DownloadProvider stand-in written for this project (see
 * com.mozillaonline.providers.DownloadManager).
 */
package com.mozillaonline.providers.downloads;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

import com.mozillaonline.providers.DownloadManager;

/**
 * The service the app starts before using the downloads. Downloads enqueued in this process
 * start by themselves; on each start this service starts again the ones that were pending or
 * running when an earlier process ended.
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Cursor cursor = getContentResolver().query(DownloadProvider.CONTENT_URI,
                new String[]{DownloadManager.COLUMN_ID},
                DownloadManager.COLUMN_STATUS + " IN (?, ?)",
                new String[]{Integer.toString(DownloadManager.STATUS_PENDING), Integer.toString(DownloadManager.STATUS_RUNNING)},
                null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DownloadThread.start(this, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        }
        return START_NOT_STICKY;
    }
}
