/*
 * Part of the Mozilla Online DownloadProvider stand-in written for this project (see
 * com.mozillaonline.providers.DownloadManager): the worker that fetches one download.
 */
package com.mozillaonline.providers.downloads;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.mozillaonline.providers.DownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Fetches one row's URL with HttpURLConnection on its own thread, writing the file and the row's
 * status, sizes and local_uri ("file://" + absolute path) as it goes. A destination folder gets
 * the last segment of the URL as file name. A row paused or removed stops its worker, which then
 * writes no status. A download that had bytes goes on with a Range request and starts over when
 * the server answers 200. When it ends (successful or failed) the row's package gets
 * ACTION_DOWNLOAD_COMPLETE with EXTRA_DOWNLOAD_ID.
 */
final class DownloadThread implements Runnable {

    private static final int BUFFER_SIZE = 16 * 1024;
    private static final long PROGRESS_INTERVAL_MS = 500;

    /** The latest worker of each download id; a stopped one stays until it has ended. */
    private static final Map<Long, DownloadThread> WORKERS = new HashMap<Long, DownloadThread>();

    private final Context mContext;
    private final long mId;
    private final DownloadThread mPrevious;
    private final CountDownLatch mDone = new CountDownLatch(1);
    private volatile boolean mStopped;

    private DownloadThread(Context context, long id, DownloadThread previous) {
        mContext = context;
        mId = id;
        mPrevious = previous;
    }

    /** Starts the download unless a worker is already fetching it. */
    static void start(Context context, long id) {
        synchronized (WORKERS) {
            DownloadThread current = WORKERS.get(id);
            if (current != null && !current.mStopped) {
                return;
            }
            DownloadThread worker = new DownloadThread(context.getApplicationContext(), id, current);
            WORKERS.put(id, worker);
            Thread thread = new Thread(worker, "download-" + id);
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Asks the download's worker, if any, to stop. */
    static void stop(long id) {
        synchronized (WORKERS) {
            DownloadThread current = WORKERS.get(id);
            if (current != null) {
                current.mStopped = true;
            }
        }
    }

    @Override
    public void run() {
        try {
            if (mPrevious != null) {
                mPrevious.mDone.await();
            }
            download();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            mDone.countDown();
            synchronized (WORKERS) {
                if (WORKERS.get(mId) == this) {
                    WORKERS.remove(mId);
                }
            }
        }
    }

    private void download() {
        String url;
        String destination;
        String packageName;
        long bytesSoFar;
        Cursor row = resolver().query(DownloadProvider.CONTENT_URI,
                new String[]{DownloadManager.COLUMN_URI, DownloadProvider.COLUMN_DESTINATION,
                        DownloadProvider.COLUMN_PACKAGE, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR},
                DownloadManager.COLUMN_ID + " = ?", new String[]{Long.toString(mId)}, null);
        try {
            if (mStopped || !row.moveToFirst()) {
                return;
            }
            url = row.getString(0);
            destination = row.getString(1);
            packageName = row.getString(2);
            bytesSoFar = row.getLong(3);
        } finally {
            row.close();
        }

        File target = targetFile(url, destination);
        ContentValues running = new ContentValues();
        running.put(DownloadManager.COLUMN_STATUS, DownloadManager.STATUS_RUNNING);
        running.put(DownloadManager.COLUMN_REASON, 0);
        running.put(DownloadManager.COLUMN_LOCAL_URI, "file://" + target.getAbsolutePath());
        if (!write(running)) {
            return;
        }

        // Any failure here ends the download as failed at once; the public DownloadProvider
        // instead retries transfer errors a set number of times, waiting for the network in
        // between, before it marks a row failed.
        int status = DownloadManager.STATUS_FAILED;
        int reason = android.app.DownloadManager.ERROR_UNKNOWN;
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new FileError("cannot make " + parent);
            }
            long existing = bytesSoFar > 0 && target.isFile() ? target.length() : 0;
            // The stub opens the connection without checking connectivity or the allowed network
            // types; the public provider holds a download as pending until a permitted network is
            // up.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(30000);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int code = connection.getResponseCode();
            boolean append = code == HttpURLConnection.HTTP_PARTIAL && existing > 0;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                reason = code >= 400 && code < 600 ? code : android.app.DownloadManager.ERROR_UNHANDLED_HTTP_CODE;
                throw new IOException("HTTP " + code + " for " + url);
            }
            long current = append ? existing : 0;
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : current + length;
            ContentValues progress = new ContentValues();
            progress.put(DownloadManager.COLUMN_MEDIA_TYPE, connection.getContentType());
            progress.put(DownloadManager.COLUMN_TOTAL_SIZE_BYTES, total);
            progress.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, current);
            write(progress);

            long lastReport = System.currentTimeMillis();
            byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream in = connection.getInputStream();
                 OutputStream out = openTarget(target, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw new FileError(e.getMessage());
                    }
                    current += n;
                    if (mStopped) {
                        break;
                    }
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        progress = new ContentValues();
                        progress.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, current);
                        write(progress);
                    }
                }
            }
            if (mStopped) {
                // paused or removed: keep the bytes for a resume, leave the status to the provider
                ContentValues kept = new ContentValues();
                kept.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, current);
                resolver().update(DownloadProvider.CONTENT_URI, kept,
                        DownloadManager.COLUMN_ID + " = ?", new String[]{Long.toString(mId)});
                return;
            }
            if (total >= 0 && current != total) {
                reason = android.app.DownloadManager.ERROR_HTTP_DATA_ERROR;
                throw new IOException("got " + current + " of " + total + " bytes from " + url);
            }
            bytesSoFar = current;
            status = DownloadManager.STATUS_SUCCESSFUL;
            reason = 0;
        } catch (FileError e) {
            reason = android.app.DownloadManager.ERROR_FILE_ERROR;
        } catch (IOException e) {
            if (reason == android.app.DownloadManager.ERROR_UNKNOWN) {
                reason = android.app.DownloadManager.ERROR_HTTP_DATA_ERROR;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        ContentValues end = new ContentValues();
        end.put(DownloadManager.COLUMN_STATUS, status);
        end.put(DownloadManager.COLUMN_REASON, reason);
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            end.put(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, bytesSoFar);
            end.put(DownloadManager.COLUMN_TOTAL_SIZE_BYTES, bytesSoFar);
        }
        if (write(end)) {
            Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            complete.setPackage(packageName);
            complete.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, mId);
            mContext.sendBroadcast(complete);
        }
    }

    /**
     * Writes values (with a new last-modified time) to the row, unless this worker was stopped.
     * False when nothing was written.
     */
    private boolean write(ContentValues values) {
        if (mStopped) {
            return false;
        }
        values.put(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP, System.currentTimeMillis());
        return resolver().update(DownloadProvider.CONTENT_URI, values,
                DownloadManager.COLUMN_ID + " = ?", new String[]{Long.toString(mId)}) > 0;
    }

    private File targetFile(String url, String destination) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "download-" + mId;
        }
        if (destination == null) {
            File folder = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            return new File(folder != null ? folder : mContext.getFilesDir(), name);
        }
        String path = Uri.parse(destination).getPath();
        if (path.endsWith("/") || new File(path).isDirectory()) {
            return new File(path, name);
        }
        return new File(path);
    }

    private static OutputStream openTarget(File target, boolean append) throws FileError {
        try {
            return new FileOutputStream(target, append);
        } catch (IOException e) {
            throw new FileError(e.getMessage());
        }
    }

    private ContentResolver resolver() {
        return mContext.getContentResolver();
    }

    /** A failure writing the destination file (as opposed to one of the transfer). */
    private static final class FileError extends IOException {
        FileError(String message) {
            super(message);
        }
    }
}
