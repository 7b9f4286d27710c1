/*
 * Lets a premium user pick a reciter for the surah number passed in the intent and queue zipped
 * audio downloads for one surah or for surahs 1 to 114 through the bundled DownloadManager.
 * onCreate sends users without the premium flag to ActivityInApp. Otherwise it loads the reciter
 * list with Retrofit into reciterName and the list adapter, then wires the click handlers. Every
 * enqueued request carries a JSON ReciterWithSurahObject as its description. When the
 * DOWNLOAD_COMPLETE broadcast arrives, DownloadProcessor reads that JSON back, unzips the file,
 * records the sound name and refreshes the adapter. The click handlers, the downloads and the
 * completion task share reciterName, choosedPosition, downloadProcessorDb and the default
 * SharedPreferences.
 */
package com.obbetra.ganjine.Quran.quranActivities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mozillaonline.providers.DownloadManager;
import com.mozillaonline.providers.downloads.DownloadInfo;
import com.mozillaonline.providers.downloads.DownloadService;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.database.DownloadProcessorDb;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.SdCardSizeControler;
import com.obbetra.ganjine.AllBooksMethod.webServices.DownloadmangerDelegate;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.WebServices.InterFacess.Interface;
import com.obbetra.ganjine.Quran.WebServices.Response.ReciterResponse;
import com.obbetra.ganjine.Quran.adapters.ListAdapterReciterQuran;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;
import com.obbetra.ganjine.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityReciterQuran extends ActivityMultiLanguage {
    int counter = -1;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    private BroadcastReceiver mReceiver;
    private ImageView refresh;
    /**
     * Surah number from the "sureNumber" intent extra, defaulting to 0; startDownload enqueues
     * nothing for surah 0.
     */
    private int sureNumber = 0;
    /**
     * Read by beginDownload and beginDownloadAll, which queue nothing while it is true.
     */
    private boolean deleteMode = false;
    /**
     * Row position saved under the "selectedReciter" preference, or -1 when none is stored; the
     * click handler compares it with the clicked row to decide whether to write the preference
     * again.
     */
    private int selectedReciter = -1;
    private ArrayList<Reciter> temp = null;
    private DownloadProcessorDb downloadProcessorDb;
    private ListAdapterReciterQuran adapterReciterQuran;
    /**
     * Reciters from the server, null until the Retrofit callback fills it or when the response
     * carries no list.
     */
    private ArrayList<Reciter> reciterName;
    private ListView listViewReciterQuran;
    private String[] allSurahName;
    private Gson gson;
    private Context context;
    private TextView txtTitle;
    private DownloadManager downloadManager;
    /**
     * Shared by every DownloadProcessor run, and each run overwrites its id filter before
     * querying.
     */
    private DownloadManager.Query baseQuery;
    private View showDownload;
    private CheckBox chbAllDownload;
    /**
     * Index into reciterName of the last clicked row; it stays 0 until a click, so getRecitersList
     * highlights the first reciter.
     */
    private int choosedPosition;
    boolean isExist;
    private ProgressDialog barProgressDialog;
    private DownloadmangerDelegate listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The premium flag comes from the default preferences; without it the activity starts
        // ActivityInApp and finishes, and nothing below is set up.
        boolean mIsPremium = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("isPremium", false);

        if (!mIsPremium) {
            startActivity(new Intent(this, ActivityInApp.class));
            finish();
        } else {

            View view = LayoutInflater.from(this).inflate(R.layout.activity_reciter_quran, null, false);
            AppSetting.overrideFonts(view);
            setContentView(view);

            gson = new Gson();
            context = this;



            // Starts the download library's service before any request is enqueued in this
            // activity.
            Intent intent = new Intent(this, DownloadService.class);
            startService(intent);

            downloadProcessorDb = new DownloadProcessorDb(context);
            allSurahName = getResources().getStringArray(R.array.surahNames);

            gson = new Gson();
            downloadManager = new DownloadManager(context.getContentResolver(),
                    context.getPackageName());
            downloadManager.setAccessAllDownloads(true);

            // Limited to downloads shown in the downloads UI; DownloadProcessor narrows it to one
            // id per run.
            baseQuery = new DownloadManager.Query()
                    .setOnlyIncludeVisibleInDownloadsUi(true);


            listViewReciterQuran = (ListView) findViewById(R.id.listviewReciterQuran);
            chbAllDownload = findViewById(R.id.switchallsurah);
            showDownload = findViewById(R.id.layoutShowDownload);
            txtTitle = (TextView) findViewById(R.id.txtTitleReciterQuran);

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            editor = sharedPreferences.edit();
            sureNumber = getIntent().getIntExtra("sureNumber", 0);

            refresh = findViewById(R.id.refresh);

            // Restored here and again in onResume, so a click on the already chosen row skips the
            // preference write and the processor row.
            selectedReciter = sharedPreferences.getInt("selectedReciter", -1);

            // The request is asynchronous, so reciterName is still null when the listeners below
            // are attached.
            getRecitersList();

            // Each completed download id is handed to a new DownloadProcessor; onDestroy
            // unregisters both receivers.
            registerReceiver(downloadsCompleteReciver, new IntentFilter(
                    "android.intent.action.DOWNLOAD_COMPLETE"));


            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    showDownloadList();

                }
            };
            registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED"));

            // The checkbox state is stored under "CheckAllSurahDownload" and put back in onResume.
            chbAllDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


                    editor.putBoolean("CheckAllSurahDownload", b);
                    editor.commit();
                }
            });

            showDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the download list screen only when the query returns at least one
                    // visible download.
                    DownloadManager.Query query;
                    query = new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor.getCount() > 0) {
                        showDownloadList();
                    }
                }
            });


            listViewReciterQuran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    choosedPosition = position;

                    // With the checkbox set, every surah is queued for this reciter in the
                    // background; otherwise only sureNumber is handled.
                    boolean isAll = chbAllDownload.isChecked();
                    if (isAll) {
                        Log.e("is Allll", "ok");
                        // The database is opened here because DownloadAll uses it from its
                        // background thread.
                        downloadProcessorDb.open();

                        new DownloadAll(position).execute();
                    }

                    else {


                        // addDownloadProceesor reads choosedPosition, so choosedPosition must be
                        // assigned first, as it is at the top of this handler.
                        if (selectedReciter != position) {
                            editor.putInt("selectedReciter", position);
                            editor.commit();
                            addDownloadProceesor(sureNumber);
                        }

                        // This is evaluated before beginDownload adds its status row, so the
                        // adapter only switches to this reciter when a status row already existed
                        // before the click.
                        boolean isExist = downloadProcessorDb.isReciterStatus("" + sureNumber, reciterName.get(position).getId());


                        beginDownload();

                        downloadProcessorDb.close();
                        if (isExist) {
                            adapterReciterQuran.setSurahNumber(reciterName.get(position).getId(), sureNumber);
                            adapterReciterQuran.notifyDataSetChanged();
                        }
                    }
                }
            });

            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    getRecitersList();
                }
            });
        }

    }

    private void showDownloadList() {
        Intent intent = new Intent(this, ActivityDownloadManager.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the checkbox and the chosen reciter written by the listeners, so both survive
        // leaving and returning to the screen.
        chbAllDownload.setChecked(sharedPreferences.getBoolean("CheckAllSurahDownload", false));
        selectedReciter = sharedPreferences.getInt("selectedReciter", -1);

    }

    /**
     * For each running, visible download, parses its JSON description and, at the first reciter
     * whose id matches ignoring case, rebuilds the adapter on the UI thread and stops scanning
     * that download.
     */
    private void checkDownloads(Collection<DownloadInfo> infos) {

        for (DownloadInfo info : infos) {
            if (!isActiveAndVisible(info)) {
                continue;
            }


            long bytesSoFar = info.mCurrentBytes;
            long totalBytes = info.mTotalBytes;
            long downloadId = info.mId;
            int status = info.mStatus;
            String title = info.mTitle;
            String description = info.mDescription;
            if (reciterName != null) {
                for (int i = 0; i < reciterName.size(); i++) {
                    Reciter tmp = reciterName.get(i);

                    ReciterWithSurahObject downloadInfo = gson.fromJson(description, ReciterWithSurahObject.class);
                    if (tmp.getId().equalsIgnoreCase(downloadInfo.getReciter().getId())) {
                        reciterName.set(i, tmp);

                        if (adapterReciterQuran != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapterReciterQuran = new ListAdapterReciterQuran(context, reciterName);
                                    listViewReciterQuran.setAdapter(adapterReciterQuran);
                                }
                            });
                        }
                        break;
                    }
                }
            }
        }
    }

    // running statuses lie in 100..199; visibility 2 means hidden
    private boolean isActiveAndVisible(DownloadInfo info) {
        return 100 <= info.mStatus &&
                info.mStatus < 200 &&
                info.mVisibility != 2;
    }

    /**
     * Returns true as soon as a running service's class name equals the given class name, and
     * false after checking every running service.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Neither calls super nor writes to outState, so nothing is saved through this method.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        // Exceptions are swallowed so that unregistering receivers that were never registered, as
        // on the non-premium path, does not crash the teardown.
        try {
            super.onDestroy();
            unregisterReceiver(downloadsCompleteReciver);
            unregisterReceiver(mReceiver);
            if (barProgressDialog != null) {
                barProgressDialog.dismiss();
                barProgressDialog = null;
            }
        } catch (Exception ex) {
        }
    }

   /**
    * Pairs the reciter with the current sureNumber, serializes the pair to JSON and hands it to
    * QuranSetting.saveChooseReciter; DownloadProcessor calls it after a completed download.
    */
   private void saveReciter(Reciter rec) {
        ReciterWithSurahObject recSurah = new ReciterWithSurahObject();
       recSurah.setReciter(rec);
       recSurah.setSurahNumber(sureNumber);
       String _rec = gson.toJson(recSurah);
       QuranSetting.saveChooseReciter(context, _rec);
    }

  /**
   * Returns the DownloadManager id, or -1 when the surah is "0" or the external free size divided
   * by one million is below 110. For example, a value of 80 shows the dialog and enqueues nothing.
   */
  private long startDownload(Reciter rec, String surah) {

        Log.e("startDownload", surah+"ok");
        Long avilableIn=SdCardSizeControler.getAvailableInternalMemorySize()/1000000L;
        Double avilableEx=SdCardSizeControler.getAvailableExternalMemorySize()/1E06;
        boolean isLow;
      if (avilableEx<110) {
          isLow=true;
      }
        else
          isLow=false;


        // The dialog is posted with runOnUiThread because startDownload also runs on DownloadAll's
        // background thread.
        if (isLow) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            Dialog dialog = new AlertDialog.Builder(ActivityReciterQuran.this)
                    .setTitle(getResources().getString(R.string.lowMemory))
                    .setMessage(getResources().getString(R.string.lowMemoryMessage))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })

                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create();

            dialog.setCancelable(false);
            dialog.show();
                }
            });
        }

        // Callers build the string from an int, so parsing always succeeds.
        Integer surahNumber = Integer.parseInt(surah);
        long reference = -1;

        if (surahNumber != 0 && !isLow) {

            // The destination is the Quran audio path with the surah number appended, created if
            // it does not exist.
            String destinationPath = QuranSetting.getAudioQuranPath(context) + surahNumber;

            String urlReciter = "http://qurancdn.ir/audio/"+rec.getId()+"/"+surahNumber+".zip";

            File folderDesc = new File(destinationPath);
            if (!folderDesc.exists()) {
                folderDesc.mkdirs();
            }

            ReciterWithSurahObject obj = createResSurahByReciter(surahNumber, rec);

            String description = gson.toJson(obj);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlReciter));

            // The surah name index is the surah number minus one, so surah 1 reads
            // allSurahName[0].
            request.setTitle(rec.getName() + " " + getResources().getString(R.string.surah) + " " + allSurahName[surahNumber - 1]);

            request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(folderDesc), "/"));
            // The JSON description is the only link back to the reciter and surah. For surah 2 and
            // reciter id "abc" it holds the reciter fields, surahNumber 2 and the type, and
            // DownloadProcessor and checkDownloads parse it.
            request.setDescription(description);

            reference = downloadManager.enqueue(request);
        }

        return reference;

    }
    /**
     * Uses the reciter at choosedPosition and adds a processor row only when isReciterStatus
     * reports none for this surah and reciter, so repeated clicks add no second row.
     */
    private void addDownloadProceesor(int surah) {

        Reciter rec = reciterName.get(choosedPosition);

        String url = "http://qurancdn.ir/audio/"+rec.getId()+"/"+surah+".zip";

        boolean isExit = downloadProcessorDb.isReciterStatus("" + surah, rec.getId());

       if (!isExit) {
            downloadProcessorDb.addProcessor("" + surah, rec.getId(), url, DownloadType.Quran_Audio.toString(),rec.getPersianName(), rec.getArabicName(),rec.getEnglishName(),rec.isHasBesmellah());
        }

    }
    /**
     * Called once per surah by DownloadAll off the UI thread. It registers a processor row for the
     * given row's reciter, then enqueues the surah unless it is already tracked or already has a
     * sound name.
     */
    private void beginDownloadAll(int position,int surah)
    {

        Reciter rec = reciterName.get(position);

        String url = "http://qurancdn.ir/audio/"+rec.getId()+"/"+surah+".zip";

        // Captured before addProcessor runs, so it reflects whether the surah was tracked before
        // this call.
        boolean isExit = downloadProcessorDb.isReciterStatus("" + surah, rec.getId());

       if (!isExit) {
            downloadProcessorDb.addProcessor("" + surah, rec.getId(), url, DownloadType.Quran_Audio.toString(),rec.getPersianName(), rec.getArabicName(),rec.getEnglishName(),rec.isHasBesmellah());
        }

        String resid = rec.getId();
        String surahNum = "" + surah;

        File folder = new File(QuranSetting.getAudioPath(context) + surahNum + "/" + resid);
        int state = -1;

        // A download counts as finished only when a status row existed, the folder exists and it
        // holds exactly one file.
        if (isExit && folder.exists() && folder.listFiles().length == 1) {
            state = DownloadManager.STATUS_SUCCESSFUL;
        }

        boolean isExist = QuranSetting.isSoundNameExist(surahNum, resid);
        // Enqueues only when there was no earlier status row, no recorded sound name and
        // deleteMode is off; addStatus then marks the surah so a later pass skips it.
        if (!deleteMode && state != DownloadManager.STATUS_SUCCESSFUL && !isExist && state == -1 && !isExit) {
            // The copy carries only the id, the three names and the besmellah flag, and this is
            // what goes into the download's JSON description.
            Reciter reciter = new Reciter();
            reciter.setId(resid);
            reciter.setArabicName(rec.getArabicName());
            reciter.setEnglishName(rec.getEnglishName());
            reciter.setPersianName(rec.getPersianName());
            reciter.setHasBesmellah(rec.isHasBesmellah());

            startDownload(reciter, surahNum);
            downloadProcessorDb.addStatus(surahNum, resid);
            Log.e("beginDownload", "ok");




        }


    }
   /**
    * Handles a single surah for the reciter at choosedPosition, using the same finished-folder
    * test as beginDownloadAll.
    */
   private void beginDownload() {

        Log.e("beginDownload", "ok");
        Reciter rec = reciterName.get(choosedPosition);

        String resid = rec.getId();
        String surahNum = "" + sureNumber;

        File folder = new File(QuranSetting.getAudioPath(context) + surahNum + "/" + resid);
        int state = -1;

        if (downloadProcessorDb.isReciterStatus("" + surahNum, resid) && folder.exists() && folder.listFiles().length == 1) {
            state = DownloadManager.STATUS_SUCCESSFUL;
        }

        boolean isExist = QuranSetting.isSoundNameExist(surahNum, resid);
        // It opens the download list screen, then enqueues only if no status row exists yet.
        // Because addStatus comes after that check, a second click finds the row and does not
        // enqueue again.
        if (!deleteMode && state != DownloadManager.STATUS_SUCCESSFUL && !isExist && state == -1) {
            showDownloadList();

            if (!downloadProcessorDb.isReciterStatus("" + surahNum, resid)) {
                Reciter reciter = new Reciter();
                reciter.setId(resid);
                reciter.setArabicName(rec.getArabicName());
                reciter.setEnglishName(rec.getEnglishName());
                reciter.setPersianName(rec.getPersianName());
                reciter.setHasBesmellah(rec.isHasBesmellah());

                startDownload(reciter, surahNum);
            }

           downloadProcessorDb.addStatus(surahNum, resid);


        }

    }

    private ReciterWithSurahObject createResSurahByReciter(int surahNumber, Reciter reciter) {
        ReciterWithSurahObject obj = new ReciterWithSurahObject();
        obj.setSurahNumber(surahNumber);
        obj.setReciter(reciter);
        return obj;
    }

    /**
     * The constructor runs on the clicking thread. It dismisses any dialog still showing and
     * creates a new one that cannot be cancelled, and onPreExecute shows it.
     */
    class DownloadAll extends AsyncTask<Void, Void, Void> {

        private int position;

        public DownloadAll(int position) {
            this.position = position;

            if (barProgressDialog != null && barProgressDialog.isShowing()) {
                barProgressDialog.dismiss();
            }
            barProgressDialog = new ProgressDialog(context);
            barProgressDialog.setTitle(getString(R.string.please_wait));
            barProgressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            barProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            int surah = 1;
            // j runs 0 to 113 while surah runs 1 to 114, so beginDownloadAll receives surah
            // numbers 1 through 114 in order.
            for (int j = 0; j < 114; j++, surah++) {
                beginDownloadAll(position, surah);
                Log.e("number", "" + surah);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            barProgressDialog.dismiss();
            showDownloadList();
        }
    }

   private class DownloadProcessor extends AsyncTask<Long, Integer, ReciterWithSurahObject> {
        /**
         * Set in doInBackground and read again in onPostExecute.
         */
        private ReciterWithSurahObject recObject;

        @Override
        protected ReciterWithSurahObject doInBackground(Long... longs) {

            ReciterWithSurahObject reciterWithSurahObject = null;

            long downloadId = longs[0];
            int id = (int) downloadId;
            // Filters the shared baseQuery down to this download id before querying.
            Cursor cursor = downloadManager.query(baseQuery.setFilterById(downloadId));

            // A missing row or a status other than successful returns null, and onPostExecute then
            // does nothing.
            if (cursor.getCount() == 0) {
                return null;
            }

            cursor.moveToFirst();
            int idStatus = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (idStatus != DownloadManager.STATUS_SUCCESSFUL) {
                return null;
            }
            String path = null;
            String description = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
            // Without a description, recObject and path stay null and the whole unzip step is
            // skipped.
            if (description != null) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                recObject = gson.fromJson(description, ReciterWithSurahObject.class);

            }
            if (path!=null)
            {

                Log.d("path bara service ",path);
                // map the stored location onto the current external storage root
                String newPath=path.replace(path.split("ganjineh/")[0], Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"  );

                File file=new File(newPath);
                // Only an existing file whose name ends in ".zip" has its parent folder unzipped.
                if (file.exists() && file.getName().endsWith(".zip")){

                    if (file.getParentFile().exists())
                        AppSetting.autoUnZipFiles(file.getParentFile());

                }

                // The sound name is recorded once per surah and reciter pair.
                boolean isExistSound = QuranSetting.isSoundNameExist("" + recObject.getSurahNumber(), recObject.getReciter().getId());
                if (!isExistSound) {
                    QuranSetting.setSoundName("" + recObject.getSurahNumber(), recObject.getReciter());
                }

                reciterWithSurahObject = recObject;}



            return reciterWithSurahObject;
        }

        @Override
        protected void onPostExecute(ReciterWithSurahObject reciterWithSurahObject) {
            super.onPostExecute(reciterWithSurahObject);
            if (reciterWithSurahObject != null) {
                // Renames a folder named after the surah number to the reciter id inside that
                // surah's folder; for surah 2 and reciter "abc", ".../2/2" becomes ".../2/abc".
                // The rename result is ignored.
                File oldId=new File(QuranSetting.getAudioQuranPath(context)+"/"+recObject.getSurahNumber()+"/"+recObject.getSurahNumber());
                File newId=new File(QuranSetting.getAudioQuranPath(context)+"/"+recObject.getSurahNumber()+"/"+recObject.getReciter().getId());
                oldId.renameTo(newId);
                if (reciterName==null)
                    reciterName=new ArrayList<>();
                // Moves choosedPosition to the finished reciter's row; if no id matches, the
                // previous position is kept.
                for (Reciter rec : reciterName) {
                    if (rec.getId().equals(reciterWithSurahObject.getReciter().getId())) {
                        choosedPosition = reciterName.indexOf(rec);
                        break;
                    }
                }

                if (choosedPosition == -1){
                    choosedPosition = 0;
                }
                // The size checks keep the highlight and saveReciter within the list. The
                // highlight uses the activity's sureNumber, not the completed download's surah.
                if (reciterName.size() > choosedPosition) {
                    adapterReciterQuran.setSurahNumber(reciterName.get(choosedPosition).getId(), sureNumber);
                    adapterReciterQuran.notifyDataSetChanged();
                }
                if (reciterName.size() > choosedPosition)
                    saveReciter(reciterName.get(choosedPosition));
            }
        }
    }


    /**
     * Last id delivered by the completion broadcast, -1 until one arrives.
     */
    private long downloadId=-1;
    private BroadcastReceiver downloadsCompleteReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
             downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // A broadcast without the id extra yields -1 and starts no processing.
            if (downloadId != -1) {
                new DownloadProcessor().execute(downloadId);
            }
        }
    };

    /**
     * Payload serialized with Gson into each download's description and into the saved choice. The
     * type field has no accessors, but Gson still writes it because it serializes fields.
     */
    public static class ReciterWithSurahObject {
        private Reciter reciter;
        private int surahNumber;
        private String type = DownloadType.Quran_Audio.toString();

        public Reciter getReciter() {
            return reciter;
        }

        public void setReciter(Reciter reciter) {
            this.reciter = reciter;
        }

        public int getSurahNumber() {
            return surahNumber;
        }

        public void setSurahNumber(int surahNumber) {
            this.surahNumber = surahNumber;
        }
    }

    private int getProgressValue(long totalBytes, long bytesSoFar) {
        // Integer percentage: 25 of 200 bytes gives 2500 / 200 = 12, and a total of zero or less
        // gives 0.
        return totalBytes <= 0 ? 0 : (int) ((bytesSoFar * 100) / totalBytes);
    }
    /**
     * Shows a wait dialog and enqueues the Retrofit call. It returns reciterName as it stands at
     * that moment, while the new list arrives later in onResponse.
     */
    public  ArrayList<Reciter> getRecitersList() {
        final ProgressDialog pdialog = new ProgressDialog(this);
        pdialog.setMessage(getString(R.string.please_wait));
        pdialog.setCancelable(false);
        pdialog.show();
        Retrofit retrofit = Init.init();

        Interface reciterInterface = retrofit.create(Interface.class);
        Call<ReciterResponse> reciterResponseCall = reciterInterface.sendReciter();
        reciterResponseCall.enqueue(new Callback<ReciterResponse>() {
            @Override
            public void onResponse(Call<ReciterResponse> call, Response<ReciterResponse> response) {
                pdialog.dismiss();

                ReciterResponse body = response.body();
                // A null body or null list leaves reciterName null and falls through to the
                // failure branch.
                reciterName = body != null && body.getReciter() != null ? new ArrayList<>(body.getReciter()) : null;
                if (reciterName != null && !reciterName.isEmpty()) {
                    adapterReciterQuran = new ListAdapterReciterQuran(ActivityReciterQuran.this, ActivityReciterQuran.this.reciterName);
                    listViewReciterQuran.setAdapter(adapterReciterQuran);
                    // Highlights the reciter at choosedPosition, 0 before any click, for the
                    // current sureNumber.
                    adapterReciterQuran.setSurahNumber(reciterName.get(choosedPosition).getId(), sureNumber);


                }
                else {
                    // An empty or missing list shows the refresh button, a toast and then goes
                    // back.
                    refresh.setVisibility(View.VISIBLE);

                    Toast.makeText(getApplicationContext(), getString(R.string.reciter_failed), Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
            }

            @Override
            public void onFailure(Call<ReciterResponse> call, Throwable t) {
                // A failed request only shows the refresh button, whose listener calls this method
                // again.
                refresh.setVisibility(View.VISIBLE);
                pdialog.dismiss();

            }


        });
        return reciterName;

    }

}
