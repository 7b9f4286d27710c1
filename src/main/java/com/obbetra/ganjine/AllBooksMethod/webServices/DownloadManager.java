/*
 * Downloads a zip over HTTP in the background into a folder chosen by DownloadType, shows a
 * waiting dialog and a cancellable progress bar, and holds a partial wake lock while it runs.
 * Callers construct it, optionally call setUrl(url), then execute(first, second). Without a URL,
 * the address is built from the Quran audio base and both arguments. On success onPostExecute
 * unzips the archive, renames the extracted folder and reports to the delegate. On failure it
 * shows a toast and reports false.
 */
package com.obbetra.ganjine.AllBooksMethod.webServices;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obbetra.ganjine.AllBooksMethod.database.CopyDB;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleSetting.ResaleSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager extends AsyncTask<String, Integer, String> {

    private Context context;
    private PowerManager.WakeLock mWakeLock;
    private ProgressDialog pdialog;
    private DownloadmangerDelegate delegate;
    private String reciterName;
    private File outputFile;
    private String surahNumber;
    private String urlDownload = "";
    private String rootPath = "";
    /**
     * The determinate bar with a cancel button; pdialog is a separate indeterminate waiting
     * dialog, and onPreExecute shows both.
     */
    private ProgressDialog mProgressDialog;
    private DownloadType downloadType;

    public DownloadManager(Context context, DownloadmangerDelegate delegate, DownloadType downloadType) {
        this.context = context;

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        this.delegate = delegate;
        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel(true) interrupts the work, and onCancelled then runs instead of
                // onPostExecute; the click itself closes this bar.
                cancel(true);
                dialog.dismiss();
            }
        });
        this.downloadType = downloadType;
    }

    /**
     * Returns this for chaining. Types without their own case fall to the Mafatih audio path, and
     * the position of the default label doesn't stop QURAN_TRANSALTE from matching its own case.
     */
    public DownloadManager setUrl(String url) {
        urlDownload = url;
        switch (downloadType) {
            case Mafatih_Audio:
                rootPath = MafatihSetting.getRootPathAudioMafatih(context);
                break;
            case Quran_Audio:
                rootPath = QuranSetting.getAudioQuranPath(context);
                break;
            case RESALE_DATA:
                rootPath = ResaleSetting.getRootResalePath(context);
                break;
            case Quran_Tafsir:
                rootPath = QuranSetting.getTafsirQuranPath(context);
                break;
            default:
                rootPath = MafatihSetting.getRootPathAudioMafatih(context);
                break;
            case QURAN_TRANSALTE:
                rootPath = QuranSetting.getTransaltePath(context);

        }
        return this;
    }

    /**
     * Used only when no URL was given; it always targets the Quran audio folder, whatever
     * downloadType is.
     */
    private void setUrl() {
        urlDownload = "http://qurancdn.ir/audio/";
        rootPath = QuranSetting.getAudioQuranPath(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pdialog = new ProgressDialog(context);
        pdialog.setCancelable(false);
        pdialog.setMessage(this.context.getResources().getString(R.string.please_wait));
        pdialog.show();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Keeps the CPU running during the download; onPostExecute or onCancelled releases it.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
        mProgressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // if we get here, length is known, now set indeterminate to false
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(progress[0]);
    }

    @Override
    protected String doInBackground(String... sUrl) {
        Log.e("download start", "yes");
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        reciterName = sUrl[0];
        surahNumber = sUrl[1];
        // Example: execute("reciterA", "5") with no URL fetches base + "reciterA/5.zip" and saves
        // it as rootPath + "5/reciterA.zip".
        if (urlDownload == null || TextUtils.isEmpty(urlDownload)) {
            setUrl();
            urlDownload += sUrl[0] + "/" + sUrl[1] + ".zip";
        }
        Log.d("noPerFect", urlDownload);

        try {
            URL url = new URL(urlDownload);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            Log.d("chemidunam", rootPath + sUrl[1] + "/" + sUrl[0] + ".zip");
            outputFile = new File(rootPath + sUrl[1] + "/" + sUrl[0] + ".zip");
            // Creates the rootPath + second-argument folder that the unzip step later extracts
            // into.
            outputFile.getParentFile().mkdirs();
            outputFile.createNewFile();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(outputFile);

            byte data[] = new byte[2048];
            long total = 0;
            int count;
            // Reads in 2048-byte chunks. Progress is computed in long so total*100 can't overflow
            // on large files: 512000 of 1024000 bytes gives 50.
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    input.close();
                    // Returning null is fine here because onPostExecute is skipped after cancel.
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // Any failure becomes its message string; onPostExecute treats anything other than
            // "true" as failure.
            return e.toString();
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return "true";
    }

    @Override
    protected void onPostExecute(String result) {
        mWakeLock.release();
        mProgressDialog.dismiss();
        if (result.equals("true")) {
            // Extracts next to the zip. The folder named after the second argument is then renamed
            // to the first: root/5/5 becomes root/5/reciterA. Then the zip is deleted.
            CopyDB.unzip(outputFile.getAbsolutePath(), outputFile.getParent());

            File file = new File(outputFile.getParent() + "/" + surahNumber);
            File file2 = new File(outputFile.getParent() + "/" + reciterName);
            file.renameTo(file2);
            outputFile.delete();
            if (downloadType == DownloadType.Mafatih_Audio) {
                String mainPathFile = outputFile.getParent() + "/" + reciterName + "/";
                Log.d("tag", mainPathFile);
                File fileDeleteMainpath = new File(mainPathFile);
                // File.delete removes a directory only when it is empty, so this clears the
                // renamed folder only if it holds nothing.
                fileDeleteMainpath.delete();
            }
            delegate.downloadtaskIsfinished(true, reciterName, surahNumber);
        } else {
            Toast.makeText(context, context.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
            delegate.downloadtaskIsfinished(false, reciterName, surahNumber);
        }
        // The waiting dialog closes only after the delegate has been told the result.
        pdialog.dismiss();

    }

    // onPostExecute is skipped after cancel, so release the lock and close the waiting dialog here
    @Override
    protected void onCancelled() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (pdialog != null) {
            pdialog.dismiss();
        }
    }
}
