/*
 * Downloads a zip archive on a background thread with AsyncTask, shows its progress in a
 * ProgressDialog and unpacks it into the Quran or Mafatih audio folder. The caller builds the
 * task, sets the URL with setUrl, then executes it with the reciter name and surah number.
 * onPreExecute takes a partial wake lock, which onPostExecute or onCancelled releases.
 * doInBackground returns the string true on success or an error text, and onPostExecute unzips,
 * renames and reports the outcome to DownloadmangerDelegate.
 */
package com.obbetra.ganjine.webServices;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.database.CopyDB;
import com.obbetra.ganjine.enums.DownloadType;
import com.obbetra.ganjine.setting.MafatihSetting;
import com.obbetra.ganjine.setting.QuranSetting;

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
	private ProgressDialog mProgressDialog;
	private DownloadmangerDelegate delegate;
	private String urlDownload = "";
	private String rootPath = "";
	private File outputFile;
	private String reciterName;
	private String surahNumber;
	private DownloadType downloadType;

	public DownloadManager(Context pContext, ProgressDialog pProgressDialog, DownloadmangerDelegate pdelegate,
			DownloadType pDownloadType) {
		context = pContext;
		mProgressDialog = pProgressDialog;
		delegate = pdelegate;
		// The dialog's button cancels the task with interruption. The read loop then stops and
		// onCancelled deletes the partial file.
		pProgressDialog.setButton(ProgressDialog.BUTTON_POSITIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancel(true);
				dialog.dismiss();

			}
		});
		downloadType = pDownloadType;

	}

	/**
	 * Also picks the root folder from the download type, with Quran audio as the default; returns
	 * this so the call can be chained before execute.
	 */
	public DownloadManager setUrl(String pUrlDownload) {
		urlDownload = pUrlDownload;

		switch (downloadType) {
		case Quran_Audio:
			rootPath = QuranSetting.getAudioQuranPath(context);
			break;
		case Mafatih_Audio:
			rootPath = MafatihSetting.getRootPathAudioMafatih(context);
			break;

		default:
			rootPath = QuranSetting.getAudioQuranPath(context);
			break;
		}

		return this;
	}

	/**
	 * Fallback used when no URL was set: a fixed base, to which doInBackground appends
	 * reciter/surah.zip.
	 */
	private void setUrl() {
		urlDownload = "http://downloads.example/q/";
		rootPath = QuranSetting.getAudioQuranPath(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
		mWakeLock.acquire();
		mProgressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setMax(100);
		mProgressDialog.setProgress(progress[0]);

	}

	@Override
	protected String doInBackground(String... sUrl) {
		Log.e("download start", "yes");
		// The parameters are positional: index 0 is the reciter name and index 1 the surah number.
		reciterName = sUrl[0];
		surahNumber = sUrl[1];
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;

		if (urlDownload == null || TextUtils.isEmpty(urlDownload)) {
			setUrl();
			urlDownload = urlDownload + sUrl[0] + "/" + sUrl[1] + ".zip";
		}

		Log.d("noPerFect", urlDownload);
		try {

			URL url = new URL(urlDownload);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// expect HTTP 200 OK, so we don't mistakenly save error report
			// instead of the file
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
			}

			// this will be useful to display download percentage
			// might be -1: server did not report the length
			int fileLength = connection.getContentLength();

			// download the file
			Log.d("chemidunam", rootPath + sUrl[1] + "/" + sUrl[0] + ".zip");
			// The zip is saved as <root><surah>/<reciter>.zip, and the surah folder is created
			// first.
			outputFile = new File(rootPath + sUrl[1] + "/" + sUrl[0] + ".zip");
			outputFile.getParentFile().mkdirs();
			outputFile.createNewFile();
			input = connection.getInputStream();
			output = new FileOutputStream(outputFile);

			byte data[] = new byte[2048];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				// stop if the task was cancelled
				if (isCancelled()) {
					input.close();
					return null;
				}
				total += count;
				// publishing the progress....
				if (fileLength > 0) {// only if total length is known
					// Percentage of the known length, e.g. 1024 of 4096 bytes gives 25.
					publishProgress((int) (total * 100 / fileLength));
				}
				output.write(data, 0, count);
			}
		} catch (Exception e) {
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

	/**
	 * AsyncTask calls this instead of onPostExecute when the task is cancelled, so the wake lock
	 * and the partial zip are cleaned up here.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (mWakeLock != null && mWakeLock.isHeld())
			mWakeLock.release();
		if (outputFile != null)
			outputFile.delete();
	}

	@Override
	protected void onPostExecute(String result) {

		mWakeLock.release();
		mProgressDialog.dismiss();
		if (result.equals("true")) {
			// The archive is unpacked beside itself. A folder named after the surah number is then
			// renamed to the reciter name, and the zip is removed.
			CopyDB.unzip(outputFile.getAbsolutePath(), outputFile.getParent());

			File tempFile = new File(outputFile.getParent() + "/" + surahNumber);

			tempFile.renameTo(new File(outputFile.getParent() + "/" + reciterName));

			outputFile.delete();

			if (downloadType == DownloadType.Mafatih_Audio) {
				String filePath = outputFile.getParent() + "/" + reciterName + "/";
				Log.d("tag", filePath);

				// File.delete removes a directory only when it is empty.
				File file = new File(filePath);

				file.delete();
			}
			delegate.downloadtaskIsfinished(true, reciterName, surahNumber);
		} else {
			// On failure a toast is shown, and the delegate still receives the same reciter and
			// surah values.
			Toast.makeText(context, context.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
			delegate.downloadtaskIsfinished(false, reciterName, surahNumber);

		}

	}
}
