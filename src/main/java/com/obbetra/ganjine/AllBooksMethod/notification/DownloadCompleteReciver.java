/*
 * Finishes a download from the bundled DownloadManager. onReceive sets up the helpers and passes
 * the download id to an AsyncTask. The background step reads the download row, parses the JSON
 * description by its "type" key into one of five record fields, may unzip the file, and records
 * the result in the matching settings or database. onPostExecute then reads the same fields and
 * the isLoaded flag on the main thread. It clears the queue entry, broadcasts "refresh_list",
 * opens a finished commentary and, after a translation, may enqueue a queued Quran audio download.
 */
package com.obbetra.ganjine.AllBooksMethod.notification;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.mozillaonline.providers.DownloadManager;
import com.obbetra.ganjine.AllBooksMethod.database.DownloadProcessorDb;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatih;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.WebServices.Response.TafsirQuranDownload;
import com.obbetra.ganjine.Quran.quranActivities.ActivityInterpration;
import com.obbetra.ganjine.Quran.quranActivities.ActivityReciterQuran;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.TafsirDownloadDb;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDownloadDb;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;
import com.obbetra.ganjine.Quran.quranObjects.TransalteDownloadObject;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleDataBases.ResaleDbDownload;

import java.io.File;

import org.json.JSONObject;

public class DownloadCompleteReciver extends BroadcastReceiver {

	private DownloadProcessorDb downloadProcessorDb;

	/**
	 * doInBackground sets at most one of the five rec fields per download, and the non-null one
	 * picks the branch in both AsyncTask steps.
	 */
	private TafsirQuranDownload recTafsir;

	private ResaleDbDownload.ObjectResale recResale;

	private ReciterMafatih recMafatihObject;
	private TafsirDownloadDb tafsirDownloadDb;
	private TransalteDownloadObject recTranslateObject;
	private ActivityReciterQuran.ReciterWithSurahObject recQuranObject;
	private DownloadManager mDownloadManager;
	DownloadManager.Query baseQuery;
	private ProgressDialog pdialog;

	private String desc;
	/**
	 * Set true only after the description parsed and had a type; false or unset means
	 * onPostExecute does no bookkeeping.
	 */
	private boolean isLoaded;

	private Gson gson;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		downloadProcessorDb = new DownloadProcessorDb(context);
		QuranSetting.loadSetting(context);
		mDownloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
		mDownloadManager.setAccessAllDownloads(true);
		baseQuery = new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true);
		gson = new Gson();
		// A broadcast without the extra yields -1 and is ignored.
		id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		if (id != -1) {
			new DownloadProcessor().execute(id);
		}
	}

	private class DownloadProcessor extends AsyncTask<Long, Integer, String> {
		/**
		 * Created with the task so doInBackground can fill its extras and onPostExecute can launch
		 * it for a commentary.
		 */
		Intent intentInterpration = new Intent(context, ActivityInterpration.class);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Long... params) {

			long id = params[0];
			int ID = (int) id;
			// The filter by id gives zero or one row; with zero the task ends early and isLoaded
			// stays unset.
			Cursor cursor = mDownloadManager.query(baseQuery.setFilterById(id));
			String urlReciter = null;
			if (cursor.getCount() == 0) {
				return "";
			} else {
				cursor.moveToFirst();
				int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
				// called if download successful
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					Intent intentFilter = new Intent(context, ActivityShowContentQuran.class);
					intentFilter.putExtra("Completein Download", DownloadManager.STATUS_SUCCESSFUL);
					// For Quran audio this is the JSON that startQuranDownload put in the request
					// description.
					desc = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
					String key = "resObject";
					if (desc != null) {
						Log.e(key, desc);
						try {
							isLoaded = true;
							urlReciter = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
							JSONObject jsonObject = new JSONObject(desc);
							// A description without "type" cannot be routed, so onPostExecute only
							// cancels the unzip notification.
							if (!jsonObject.has("type")) {
								isLoaded = false;
								return null;
							}
							// valueOf throws on an unknown name, and that or a Gson failure falls
							// into the catch and clears isLoaded. A valid type matching none of
							// the five branches leaves every rec field null.
							DownloadType downloadType = DownloadType.valueOf(jsonObject.getString("type"));
							if (downloadType == DownloadType.Quran_Audio) {
								recQuranObject = gson.fromJson(desc, ActivityReciterQuran.ReciterWithSurahObject.class);
							} else if (downloadType == DownloadType.Mafatih_Audio) {
								recMafatihObject = gson.fromJson(desc, ReciterMafatih.class);
							} else if (downloadType == DownloadType.QURAN_TRANSALTE) {
								recTranslateObject = gson.fromJson(desc, TransalteDownloadObject.class);
							} else if (downloadType == DownloadType.RESALE_DATA) {
								recResale = gson.fromJson(desc, ResaleDbDownload.ObjectResale.class);
							} else if (downloadType == DownloadType.Quran_Tafsir) {
								recTafsir = gson.fromJson(desc, TafsirQuranDownload.class);
							}

						} catch (Exception err) {
							isLoaded = false;
						}
					}
					if (!isLoaded)
						return null;
					if (urlReciter == null) {
						return null;
					}
					String pathName = urlReciter.split("ganjineh/")[0];
					String remainingPart = urlReciter.replace(pathName, Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
					File destinationPath = new File(remainingPart);
					Log.e("path des", destinationPath.getAbsolutePath());
					// The whole parent folder is handed to the unzip, and the notification shown
					// here is cleared in onPostExecute.
					if (destinationPath.exists() && destinationPath.getName().endsWith(".zip") && destinationPath.getParentFile().exists()) {
						GanjineNotificationManager.show(context, context.getString(R.string.unzip));
						AppSetting.autoUnZipFiles(destinationPath.getParentFile());
					}

					// This branch stands apart from the chain below. It marks the commentary
					// "Success", saves it as current in preferences and QuranSetting, and loads
					// the reader's current surah and verse into intentInterpration.
					if (recTafsir != null) {
						tafsirDownloadDb = new TafsirDownloadDb(context);
						// remainingPart is reused as the database path; commentator id 7 gives
						// <tafsir root>7/7.sqlite.
						remainingPart = QuranSetting.getTafsirQuranPath(context) + recTafsir.getCommentator_id() + "/" + recTafsir.getCommentator_id() + ".sqlite";
						tafsirDownloadDb.updateDate(recTafsir.getCommentator_id(), "Success");
						sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
						editor = sharedPreferences.edit();
						editor.putString("nameFA", recTafsir.getName());
						editor.putString("interpreterId", recTafsir.getCommentator_id());
						editor.putBoolean("isDbExist", true);
						editor.commit();
						QuranSetting.path = remainingPart;
						QuranSetting.DbName = recTafsir.getCommentator_id();
						intentInterpration.putExtra("sureNumber", QuranSetting.getSurahNumber());
						intentInterpration.putExtra("ayeStartNumber", QuranSetting.getAyeNumber());
						intentInterpration.putExtra("nameFA", recTafsir.getName());
						GanjineNotificationManager.show(context, context.getString(R.string.unzip));
					}
					if (recQuranObject != null) {
						// The sound name is saved only once per surah and reciter, so a repeat
						// download adds no duplicate.
						if (!QuranSetting.isSoundNameExist(recQuranObject.getSurahNumber() + "", recQuranObject.getReciter().getId())) {
							QuranSetting.setSoundName(recQuranObject.getSurahNumber() + "", recQuranObject.getReciter());
						}
						// Removes the in-progress marker that beginQuranDownload set with
						// addStatus for the same pair.
						downloadProcessorDb.deleteStatus(recQuranObject.getSurahNumber() + "", recQuranObject.getReciter().getId());
					} else if (recMafatihObject != null) {
						if (!MafatihSetting.isExistReciter(context, recMafatihObject.getAllMainId(), recMafatihObject.getReciterId())) {
							String _rec = gson.toJson(recMafatihObject, ReciterMafatih.class);
							MafatihSetting.saveChooseReciter(context, _rec);
						}
						downloadProcessorDb.deleteStatus(recMafatihObject.getAllMainId(), recMafatihObject.getReciterId());
					} else if (recTranslateObject != null) {
						// The row is inserted only for a new translation id, and the database is
						// closed before the settings are written.
						TranslateDownloadDb translateDownloadDb = new TranslateDownloadDb(context);
						translateDownloadDb.forceOpenDb();
						if (!translateDownloadDb.isExistTranslate(recTranslateObject.getTranslation_Id())) {
							translateDownloadDb.insetData(recTranslateObject.getName(), recTranslateObject.getName(), recTranslateObject.getUrl(), recTranslateObject.getTranslation_Id(), recTranslateObject.getLanguage());
						}
						translateDownloadDb.close();
						// The finished translation becomes the chosen one, with its English name
						// filling the last two name slots.
						QuranSetting.setChooseTransalte(context, recTranslateObject.getTranslation_Id());
						String nameDef = context.getResources().getString(R.string.defaultTranslate);
						if (recTranslateObject == null)
							QuranSetting.setChooseNameTranslate(context, nameDef, nameDef, nameDef);
						else
							QuranSetting.setChooseNameTranslate(context, recTranslateObject.getName(), recTranslateObject.getNAME_EN(), recTranslateObject.getNAME_EN());
					} else if (recResale != null) {
						ResaleDbDownload resaleDbDownload = new ResaleDbDownload(context);
						resaleDbDownload.open();
						if (!resaleDbDownload.isExistResale(recResale.COL_PEOPLE_ID)) {
							resaleDbDownload.addResale(recResale.getCOL_URL(), recResale.COL_NAME_FA, recResale.COL_NAME_AR, recResale.COL_NAME_EN, recResale.getCOL_PEOPLE_ID(), recResale.getCOL_PATH());
						}
						resaleDbDownload.close();
					}
				} else {
					// Any status other than successful ends the task with isLoaded unset.
					return "";
				}
			}
			return null;
		}


		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Runs for every result, so the unzip notification is cleared even after an early
			// return.
			GanjineNotificationManager.cancelNotificationUnzipping(context);
			String key = "";
			String value = "";
			// key and value select the queue row to delete. Quran audio uses surah and reciter id,
			// Mafatih uses main id and reciter id, translation id 5 gives "5" and "trans5", and
			// resale uses people id and row id.
			DownloadType downloadType = DownloadType.Quran_Audio;
			if (recQuranObject != null) {
				key = recQuranObject.getSurahNumber() + "";
				value = recQuranObject.getReciter().getId();
				downloadType = DownloadType.Quran_Audio;
				// Renames the unpacked folder after the reciter: for surah 2 and reciter "ab",
				// <audio>/2/2 becomes <audio>/2/ab. renameTo returns false if the source is
				// absent.
				new File(QuranSetting.getAudioQuranPath(context) + "/" + key + "/" + key).renameTo(new File(QuranSetting.getAudioQuranPath(context) + "/" + key + "/" + value));
			} else if (recMafatihObject != null) {
				downloadType = DownloadType.Mafatih_Audio;
				key = recMafatihObject.getAllMainId();
				value = recMafatihObject.getReciterId();
			} else if (recTranslateObject != null) {
				downloadType = DownloadType.QURAN_TRANSALTE;
				key = recTranslateObject.getTranslation_Id();
				value = "trans" + recTranslateObject.getTranslation_Id();
			} else if (recResale != null) {
				downloadType = DownloadType.RESALE_DATA;
				key = recResale.getCOL_PEOPLE_ID();
				value = recResale.getCOL_ID() + "";
			}
			if (isLoaded) {
				downloadProcessorDb.deleteProcessor(key, value);
				// beginQuranDownload uses downloadProcessorDb, so it must run before close().
				if (downloadType == DownloadType.QURAN_TRANSALTE) {
					beginQuranDownload();
				}
				downloadProcessorDb.close();
				context.sendBroadcast(new Intent("refresh_list"));
				// A finished commentary opens at the verse it was asked for.
				if (recTafsir != null) {
					intentInterpration.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentInterpration);
				}
			}
		}
	}

	/**
	 * Asks downloadProcessorDb for a Quran audio entry, and a null result starts nothing. The
	 * entry is treated as done when a status row exists and its folder holds exactly one file, or
	 * when QuranSetting already has its sound name. Otherwise it is marked and enqueued.
	 */
	private void beginQuranDownload() {
		DownloadProcessorDb.IdmObject resObject = downloadProcessorDb.reciterProcessor(DownloadType.Quran_Audio.toString());
		if (resObject != null) {
			String id = resObject.id;
			String surahNumber = resObject.surahNum;
			File soundExists = new File(QuranSetting.getAudioPath(context) + surahNumber + "/" + id);
			int soundStatus = -1;
			if (downloadProcessorDb.isReciterStatus(surahNumber + "", id) && soundExists.exists() && soundExists.listFiles().length == 1) {
				soundStatus = DownloadManager.STATUS_SUCCESSFUL;
			}
			boolean isExistReciter = QuranSetting.isSoundNameExist(surahNumber, id);
			if (soundStatus == DownloadManager.STATUS_SUCCESSFUL || isExistReciter || soundStatus != -1)
				return;
			// Marked in progress before enqueuing; doInBackground removes the marker with
			// deleteStatus on completion.
			downloadProcessorDb.addStatus(resObject.surahNum, resObject.id);
			startQuranDownload(resObject);
		}
	}

	private ActivityReciterQuran.ReciterWithSurahObject createResSurahByReciter(int surahNumber, Reciter reciter) {
		ActivityReciterQuran.ReciterWithSurahObject reciterWithSurahObject = new ActivityReciterQuran.ReciterWithSurahObject();
		reciterWithSurahObject.setSurahNumber(surahNumber);
		reciterWithSurahObject.setReciter(reciter);
		return reciterWithSurahObject;
	}

	long id;

	/**
	 * The request description carries the Gson JSON of reciter and surah, which doInBackground
	 * reads back from COLUMN_DESCRIPTION when the download completes. The surah folder is created
	 * first as the target.
	 */
	private long startQuranDownload(DownloadProcessorDb.IdmObject resObject) {
		// Reciter id, then surah number plus .zip: id ab with surah 2 gives .../audio/ab/2.zip.
		String urlPath = "http://qurancdn.ir/audio/" + resObject.id + "/" + resObject.surahNum + ".zip";
		String realLocalPath = QuranSetting.getAudioQuranPath(context) + resObject.surahNum;
		File realDes = new File(realLocalPath);
		if (!realDes.exists()) {
			realDes.mkdirs();
		}
		String destinationPath = "/";
		Reciter reciter = new Reciter();
		reciter.setEnglishName(resObject.nameEn);
		reciter.setArabicName(resObject.nameAr);
		reciter.setPersianName(resObject.nameFa);
		reciter.setHasBesmellah(resObject.hasBesm);
		reciter.setId(resObject.id);
		ActivityReciterQuran.ReciterWithSurahObject resObjectDesc = createResSurahByReciter(Integer.parseInt(resObject.surahNum), reciter);
		String desc = gson.toJson(resObjectDesc, ActivityReciterQuran.ReciterWithSurahObject.class);
		String reciterName = reciter.getName();
		// surahNum must parse as an integer and picks index surahNum-1, so surah 1 reads index 0.
		// A non-numeric or out-of-range value throws.
		String suraName = context.getResources().getStringArray(R.array.allSurah)[Integer.parseInt(resObject.surahNum) - 1];
		String title = reciterName + " " + context.getResources().getString(R.string.surah) + " " + suraName;
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlPath));
		request.setTitle(title);
		request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(realDes), destinationPath));
		request.setDescription(desc);
		long idDownload = mDownloadManager.enqueue(request);
		return idDownload;
	}

}
