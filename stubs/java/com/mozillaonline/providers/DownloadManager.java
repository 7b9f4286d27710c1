/*
 * Stand-in for the Mozilla Online DownloadProvider library (com.mozillaonline.providers, a port
 * of Android's download manager), written for this project: no registry serves it. Only the
 * members the app calls. The downloads are real: rows live in downloads.DownloadProvider's
 * SQLite table and downloads.DownloadThread fetches each over HTTP into its destination.
 */
package com.mozillaonline.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.mozillaonline.providers.downloads.DownloadProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-side handle on the downloads, used the way android.app.DownloadManager is: enqueue a
 * Request, read the rows with a Query (columns and status values are android.app.DownloadManager's),
 * pause, resume or remove them. When a download ends, successfully or not, the app's package gets
 * the broadcast ACTION_DOWNLOAD_COMPLETE with EXTRA_DOWNLOAD_ID.
 */
public class DownloadManager {

    public static final String COLUMN_ID = android.app.DownloadManager.COLUMN_ID;
    public static final String COLUMN_TITLE = android.app.DownloadManager.COLUMN_TITLE;
    public static final String COLUMN_DESCRIPTION = android.app.DownloadManager.COLUMN_DESCRIPTION;
    public static final String COLUMN_URI = android.app.DownloadManager.COLUMN_URI;
    public static final String COLUMN_MEDIA_TYPE = android.app.DownloadManager.COLUMN_MEDIA_TYPE;
    public static final String COLUMN_TOTAL_SIZE_BYTES = android.app.DownloadManager.COLUMN_TOTAL_SIZE_BYTES;
    public static final String COLUMN_LOCAL_URI = android.app.DownloadManager.COLUMN_LOCAL_URI;
    public static final String COLUMN_STATUS = android.app.DownloadManager.COLUMN_STATUS;
    public static final String COLUMN_REASON = android.app.DownloadManager.COLUMN_REASON;
    public static final String COLUMN_BYTES_DOWNLOADED_SO_FAR = android.app.DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR;
    public static final String COLUMN_LAST_MODIFIED_TIMESTAMP = android.app.DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP;

    public static final int STATUS_PENDING = android.app.DownloadManager.STATUS_PENDING;
    public static final int STATUS_RUNNING = android.app.DownloadManager.STATUS_RUNNING;
    public static final int STATUS_PAUSED = android.app.DownloadManager.STATUS_PAUSED;
    public static final int STATUS_SUCCESSFUL = android.app.DownloadManager.STATUS_SUCCESSFUL;
    public static final int STATUS_FAILED = android.app.DownloadManager.STATUS_FAILED;

    public static final String ACTION_DOWNLOAD_COMPLETE = android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE;
    public static final String ACTION_NOTIFICATION_CLICKED = android.app.DownloadManager.ACTION_NOTIFICATION_CLICKED;
    public static final String EXTRA_DOWNLOAD_ID = android.app.DownloadManager.EXTRA_DOWNLOAD_ID;

    /** The columns a query returns. */
    private static final String[] COLUMNS = new String[]{
            COLUMN_ID, COLUMN_TITLE, COLUMN_DESCRIPTION, COLUMN_URI, COLUMN_MEDIA_TYPE,
            COLUMN_TOTAL_SIZE_BYTES, COLUMN_LOCAL_URI, COLUMN_STATUS, COLUMN_REASON,
            COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_LAST_MODIFIED_TIMESTAMP};

    private final ContentResolver mResolver;
    private final String mPackageName;
    private boolean mAccessAllDownloads;

    public DownloadManager(ContentResolver resolver, String packageName) {
        mResolver = resolver;
        mPackageName = packageName;
    }

    /**
     * False (the default): this manager sees only the downloads enqueued for its own package.
     */
    public void setAccessAllDownloads(boolean accessAllDownloads) {
        mAccessAllDownloads = accessAllDownloads;
    }

    /**
     * Stores the request as a pending row and starts fetching it; returns the download id.
     */
    public long enqueue(Request request) {
        ContentValues values = request.toContentValues(mPackageName);
        Uri row = mResolver.insert(DownloadProvider.CONTENT_URI, values);
        return ContentUris.parseId(row);
    }

    /**
     * Deletes the rows, stops their transfers and deletes their files. Returns how many rows
     * were deleted.
     */
    public int remove(long... ids) {
        return mResolver.delete(DownloadProvider.CONTENT_URI, idSelection(ids), idArgs(ids));
    }

    /**
     * Stops running or pending downloads; they keep what they fetched and show STATUS_PAUSED.
     */
    public void pauseDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put(DownloadProvider.COLUMN_CONTROL, DownloadProvider.CONTROL_PAUSED);
        mResolver.update(DownloadProvider.CONTENT_URI, values, idSelection(ids), idArgs(ids));
    }

    /**
     * Starts paused or failed downloads again, going on from the bytes already fetched when the
     * server allows it.
     */
    public void resumeDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put(DownloadProvider.COLUMN_CONTROL, DownloadProvider.CONTROL_RUN);
        mResolver.update(DownloadProvider.CONTENT_URI, values, idSelection(ids), idArgs(ids));
    }

    /**
     * The rows matching the query, newest change first, with the COLUMN_* columns.
     */
    public Cursor query(Query query) {
        List<String> selection = new ArrayList<String>();
        List<String> args = new ArrayList<String>();
        if (!mAccessAllDownloads) {
            selection.add(DownloadProvider.COLUMN_PACKAGE + " = ?");
            args.add(mPackageName);
        }
        query.addSelection(selection, args);
        String where = selection.isEmpty() ? null : join(selection, " AND ");
        return mResolver.query(DownloadProvider.CONTENT_URI, COLUMNS, where,
                args.toArray(new String[args.size()]), COLUMN_LAST_MODIFIED_TIMESTAMP + " DESC");
    }

    private static String idSelection(long[] ids) {
        StringBuilder where = new StringBuilder(COLUMN_ID + " IN (");
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
        }
        return where.append(")").toString();
    }

    private static String[] idArgs(long[] ids) {
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = Long.toString(ids[i]);
        }
        return args;
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append('(').append(part).append(')');
        }
        return joined.toString();
    }

    /**
     * One file to fetch: its URL, where to put it, and the title and description the rows keep.
     * A destination ending in "/" (or naming a folder) gets the last segment of the URL as file
     * name.
     */
    public static class Request {

        private final Uri mUri;
        private Uri mDestinationUri;
        private CharSequence mTitle;
        private CharSequence mDescription;

        public Request(Uri uri) {
            if (uri == null) {
                throw new NullPointerException();
            }
            String scheme = uri.getScheme();
            if (scheme == null || !(scheme.equals("http") || scheme.equals("https"))) {
                throw new IllegalArgumentException("Can only download HTTP URIs: " + uri);
            }
            mUri = uri;
        }

        public Request setDestinationUri(Uri uri) {
            mDestinationUri = uri;
            return this;
        }

        public Request setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Request setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }

        ContentValues toContentValues(String packageName) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_URI, mUri.toString());
            values.put(DownloadProvider.COLUMN_DESTINATION, mDestinationUri == null ? null : mDestinationUri.toString());
            values.put(COLUMN_TITLE, mTitle == null ? "" : mTitle.toString());
            values.put(COLUMN_DESCRIPTION, mDescription == null ? "" : mDescription.toString());
            values.put(DownloadProvider.COLUMN_PACKAGE, packageName);
            return values;
        }
    }

    /**
     * Which rows query() returns; the filters set here must all hold.
     */
    public static class Query {

        private long[] mIds;
        private String mDescription;
        private Integer mStatusFlags;
        private boolean mOnlyIncludeVisibleInDownloadsUi;

        public Query setFilterById(long... ids) {
            mIds = ids;
            return this;
        }

        /**
         * Rows whose description equals this text exactly.
         */
        public Query setFilterByDescription(String description) {
            mDescription = description;
            return this;
        }

        /**
         * Rows whose status is one of the STATUS_* flags or-ed together here.
         */
        public Query setFilterByStatus(int flags) {
            mStatusFlags = flags;
            return this;
        }

        public Query setOnlyIncludeVisibleInDownloadsUi(boolean value) {
            mOnlyIncludeVisibleInDownloadsUi = value;
            return this;
        }

        void addSelection(List<String> selection, List<String> args) {
            if (mIds != null) {
                selection.add(idSelection(mIds));
                for (String arg : idArgs(mIds)) {
                    args.add(arg);
                }
            }
            if (mDescription != null) {
                selection.add(COLUMN_DESCRIPTION + " = ?");
                args.add(mDescription);
            }
            if (mStatusFlags != null) {
                selection.add("(" + COLUMN_STATUS + " & ?) != 0");
                args.add(Integer.toString(mStatusFlags));
            }
            if (mOnlyIncludeVisibleInDownloadsUi) {
                selection.add(DownloadProvider.COLUMN_VISIBLE + " != 0");
            }
        }
    }
}
