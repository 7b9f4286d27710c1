/*
 * Part of the Mozilla Online DownloadProvider stand-in written for this project (see
 * com.mozillaonline.providers.DownloadManager): the content provider that keeps the download
 * rows. The manifest declares it with android:authorities="com.mozillaonline.downloads".
 */
package com.mozillaonline.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.mozillaonline.providers.DownloadManager;

import java.io.File;

/**
 * Rows are chosen by the selection on CONTENT_URI (DownloadManager passes "_id IN (?,…)").
 * One SQLite table whose public columns are android.app.DownloadManager's, plus the request's
 * destination, the package to tell, the visibility flag and the pause control. Every change
 * notifies CONTENT_URI, so cursors over it refresh. Inserting a row starts its download;
 * setting the control pauses or resumes rows; deleting rows stops them and deletes their files.
 */
public class DownloadProvider extends ContentProvider {

    public static final String AUTHORITY = "com.mozillaonline.downloads";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

    public static final String COLUMN_DESTINATION = "destination";
    public static final String COLUMN_PACKAGE = "notificationpackage";
    public static final String COLUMN_VISIBLE = "is_visible_in_downloads_ui";
    public static final String COLUMN_CONTROL = "control";

    public static final int CONTROL_RUN = 0;
    public static final int CONTROL_PAUSED = 1;

    static final String TABLE = "downloads";

    private SQLiteOpenHelper mOpenHelper;

    private static final class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + DownloadManager.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DownloadManager.COLUMN_URI + " TEXT, "
                    + COLUMN_DESTINATION + " TEXT, "
                    + DownloadManager.COLUMN_TITLE + " TEXT, "
                    + DownloadManager.COLUMN_DESCRIPTION + " TEXT, "
                    + COLUMN_PACKAGE + " TEXT, "
                    + COLUMN_VISIBLE + " INTEGER NOT NULL DEFAULT 1, "
                    + COLUMN_CONTROL + " INTEGER NOT NULL DEFAULT " + CONTROL_RUN + ", "
                    + DownloadManager.COLUMN_STATUS + " INTEGER NOT NULL DEFAULT " + DownloadManager.STATUS_PENDING + ", "
                    + DownloadManager.COLUMN_REASON + " INTEGER NOT NULL DEFAULT 0, "
                    + DownloadManager.COLUMN_LOCAL_URI + " TEXT, "
                    + DownloadManager.COLUMN_MEDIA_TYPE + " TEXT, "
                    + DownloadManager.COLUMN_TOTAL_SIZE_BYTES + " INTEGER NOT NULL DEFAULT -1, "
                    + DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR + " INTEGER NOT NULL DEFAULT 0, "
                    + DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI. The library's provider, a port of Android's
        // DownloadProvider, answers with a download MIME type for its list and single-download
        // URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_PENDING);
        row.put(COLUMN_CONTROL, CONTROL_RUN);
        row.put(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
        long id = mOpenHelper.getWritableDatabase().insert(TABLE, null, row);
        if (id == -1) {
            return null;
        }
        notifyChange();
        DownloadThread.start(getContext(), id);
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri argument is ignored here, and rows are picked only by the selection. The
        // library's provider, like Android's, also reads a row id from an item URI ending in "/"
        // and an id and adds it to the selection, so the same call there can narrow to one row.
        Cursor cursor = mOpenHelper.getReadableDatabase().query(TABLE, projection,
                selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    /**
     * A change of COLUMN_CONTROL pauses (running and pending rows) or resumes (paused and failed
     * rows) the matching downloads; other values are written as given (the worker's progress).
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String where = selection;
        int count;
        if (values.containsKey(COLUMN_CONTROL)) {
            boolean pause = values.getAsInteger(COLUMN_CONTROL) == CONTROL_PAUSED;
            long[] ids = ids(db, where, selectionArgs, pause
                    ? new int[]{DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING}
                    : new int[]{DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_FAILED});
            ContentValues row = new ContentValues();
            row.put(COLUMN_CONTROL, pause ? CONTROL_PAUSED : CONTROL_RUN);
            row.put(DownloadManager.COLUMN_STATUS, pause ? DownloadManager.STATUS_PAUSED : DownloadManager.STATUS_PENDING);
            row.put(DownloadManager.COLUMN_REASON, pause ? android.app.DownloadManager.PAUSED_UNKNOWN : 0);
            row.put(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
            count = 0;
            for (long id : ids) {
                count += db.update(TABLE, row, DownloadManager.COLUMN_ID + " = ?", new String[]{Long.toString(id)});
                if (pause) {
                    DownloadThread.stop(id);
                } else {
                    DownloadThread.start(getContext(), id);
                }
            }
        } else {
            count = db.update(TABLE, values, where, selectionArgs);
        }
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String where = selection;
        Cursor cursor = db.query(TABLE, new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_LOCAL_URI},
                where, selectionArgs, null, null, null);
        try {
            while (cursor.moveToNext()) {
                DownloadThread.stop(cursor.getLong(0));
                String localUri = cursor.getString(1);
                if (localUri != null) {
                    new File(Uri.parse(localUri).getPath()).delete();
                }
            }
        } finally {
            cursor.close();
        }
        int count = db.delete(TABLE, where, selectionArgs);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private long[] ids(SQLiteDatabase db, String where, String[] args, int[] statuses) {
        Cursor cursor = db.query(TABLE, new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS},
                where, args, null, null, null);
        try {
            long[] found = new long[cursor.getCount()];
            int n = 0;
            while (cursor.moveToNext()) {
                int status = cursor.getInt(1);
                for (int wanted : statuses) {
                    if (status == wanted) {
                        found[n++] = cursor.getLong(0);
                        break;
                    }
                }
            }
            long[] result = new long[n];
            System.arraycopy(found, 0, result, 0, n);
            return result;
        } finally {
            cursor.close();
        }
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
    }
}
