/*
 * Lists Mafatih audio reciters passed in by the launching intent and either returns the tapped
 * reciter to the caller or downloads that reciter's audio. Non-premium users are sent to the
 * purchase screen instead. A tap in download mode records the download in DownloadProcessorDb,
 * enqueues a request with the bundled DownloadManager and opens the download list. When the
 * download finishes, a broadcast starts DownloadProcessor, which unzips the archive, stores the
 * reciter in MafatihReciterDB and saves it as the chosen reciter. The reciter travels through the
 * download as Gson JSON in the request description, so the completion step can rebuild it without
 * other state.
 */
package com.obbetra.ganjine.Mafatih.mafatihActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mozillaonline.providers.DownloadManager;
import com.mozillaonline.providers.downloads.DownloadService;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.database.DownloadProcessorDb;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.SdCardSizeControler;
import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatih;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterReciterMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.R;

import java.io.File;
import java.util.ArrayList;

public class ActivityReciterMafatih extends ActivityMultiLanguage {

    private Context context;
    private ArrayList<ReciterMafatih> reciterNames;
    private ListAdapterReciterMafatih adapterReciterMafatih;
    private ListView list;
    private BroadcastReceiver mReceiver;
    private MafatihReciterDB reciterDb;
    private DownloadManager downloadManager;
    private DownloadManager.Query baseQuery;
    /**
     * Index into reciterNames of the highlighted reciter; -1 means none was passed in.
     */
    private int chooseReciter;
    private DownloadProcessorDb downloadProcessorDb;
    private String[] allMain;
    /**
     * When true, a tap returns the reciter as the activity result and the adapter shows delete
     * mode; when false, a tap starts a download.
     */
    private boolean fromShowContent;
    private MafatihType mafatihType;

    private ProgressDialog pd;
    private Gson gson;

    private int test;

    /**
     * Listens for finished downloads and hands each valid download id to a background
     * DownloadProcessor, so unzipping and database work stay off the main thread.
     */
    private BroadcastReceiver downloadsCompleteReciver = new BroadcastReceiver() {
        private long id;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing id extra yields -1, which is skipped.
            id = intent.getLongExtra("extra_download_id", -1);

            if (id != -1)
            {
                new DownloadProcessor().execute(id);
            }

        }
    };

    public ActivityReciterMafatih() {

        // Built in the constructor, so it already exists when onCreate registers it; any
        // notification click opens the download manager screen.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showDownloadList();
            }
        };

    }

    private void showDownloadList() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDownloadManager.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // For a non-premium user neither receiver was registered, so unregistering throws; the
        // empty catch lets destruction finish anyway.
        try {

            super.onDestroy();
            unregisterReceiver(downloadsCompleteReciver);
            unregisterReceiver(mReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Only the stored premium flag opens this screen. Otherwise the purchase activity starts
        // and finish() runs before any view, adapter or receiver is set up.
        boolean mIsPremium = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isPremium", false);
        if (!mIsPremium) {
            startActivity(new Intent(this, ActivityInApp.class));
            finish();
        } else {


            setContentView(R.layout.activity_reciter_mafatih);
            context = this;
            // Starts the download service before the DownloadManager is built, so enqueued
            // requests have a service to run them.
            startService(new Intent(this, DownloadService.class));
            downloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
            downloadManager.setAccessAllDownloads(true);

            // Shared query that DownloadProcessor narrows to a single id with setFilterById.
            baseQuery = new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true);
            gson = new Gson();
            registerReceiver(downloadsCompleteReciver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

            registerReceiver(mReceiver, new IntentFilter("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED"));


            downloadProcessorDb = new DownloadProcessorDb(context);

            // Order matters: registerWidgets needs reciterNames and context from registerData, and
            // registerListener needs the list from registerWidgets.
            registerData();
            registerWidgets();
            registerListener();
        }
    }

    /**
     * Deletes the row keyed by the reciter's allMainId and reciterId at the given list position;
     * the in-memory list is left unchanged.
     */
    public void removeReciter(int position) {

        reciterDb.removeReciter(reciterNames.get(position).getAllMainId(), reciterNames.get(position).getReciterId());
    }

    private void registerData() {

        context = this;
        fromShowContent = getIntent().getBooleanExtra("fromShowContent", false);

        reciterDb = new MafatihReciterDB(context);
        // The caller must supply the "reciters" extra as a serializable ArrayList, because the
        // adapter and every click handler index into it.
        reciterNames = (ArrayList<ReciterMafatih>) getIntent().getSerializableExtra("reciters");
        chooseReciter = getIntent().getIntExtra("chooseReciter", -1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        adapterReciterMafatih.setChooseReciter(chooseReciter);
        adapterReciterMafatih.setDeleteMode(fromShowContent);
        adapterReciterMafatih.notifyDataSetChanged();
        // Scrolls to the chosen reciter, or to the top when none was chosen (-1 maps to 0).
        list.setSelection((chooseReciter == -1) ? 0 : chooseReciter);

    }

    private void registerWidgets() {
        list = (ListView) findViewById(R.id.listviewReciterMafatih);
        adapterReciterMafatih = new ListAdapterReciterMafatih(context, reciterNames);
        list.setAdapter(adapterReciterMafatih);


        // downloading
        pd = new ProgressDialog(context);
        pd.setTitle(getString(R.string.sound_downloading));
        pd.setMessage(getString(R.string.sound_downloading_in_progress));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgress(0);
        pd.setMax(100);
        pd.setCancelable(false);
    }

    /**
     * Adds one processor row per (allMainId, reciterId) pair. The isReciterStatus check keeps a
     * second tap on the same reciter from adding a duplicate row.
     */
    private void addDownloadProceesor(String allMainId, int choosedPosition) {

        ReciterMafatih rec = reciterNames.get(choosedPosition);

        String url = "http://media-host.example/audio/" + rec.getAllMainId() + "/" + allMainId + ".zip";

        boolean isExit = downloadProcessorDb.isReciterStatus(allMainId + "", rec.getReciterId());
        if (!isExit) {
            downloadProcessorDb.addProcessor(allMainId + "", rec.getReciterId(), url, DownloadType.Mafatih_Audio.toString(), rec.getName(), rec.getName(), rec.getNameEn() );
        }
    }

    private void registerListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fromShowContent) {
                    Intent showMafati = new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("allMainId", reciterNames.get(position).getAllMainId());
                    bundle.putString("reciterId", reciterNames.get(position).getReciterId());
                    bundle.putString("nameFa", reciterNames.get(position).getName());
                    bundle.putString("nameEn", reciterNames.get(position).getNameEn());
                    showMafati.putExtras(bundle);
                    setResult(Activity.RESULT_OK,showMafati);
                    finish();
                } else {
                    // A folder named by reciterId under the Mafatih audio root counts as already
                    // downloaded, so the screen closes without downloading.
                    boolean isExistFile = new File(MafatihSetting.getRootPathAudioMafatih(context) + reciterNames.get(position).getAllMainId() + "/" + reciterNames.get(position).getReciterId()).exists();

                    if (isExistFile) {
                        Toast.makeText(getApplicationContext(), "Exsit File", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // The processor database is opened only around addDownloadProceesor; the
                        // calls that follow use it after close.
                        downloadProcessorDb.open();
                        addDownloadProceesor(reciterNames.get(position).getAllMainId(), position);
                        downloadProcessorDb.close();
                        // Read before beginDownload so the download list opens only for a reciter
                        // not yet stored in MafatihReciterDB.
                        boolean isExist = reciterDb.isExistReciter(reciterNames.get(position).getAllMainId(), reciterNames.get(position).getReciterId());
                        beginDownload(position);
                        if (!isExist) {
                            showDownloadList();
                        }
                    }
                }


            }
        });

    }

    /**
     * Enqueues a download only when no completed copy is detected.
     */
    private void beginDownload(int choosedPosition) {

        ReciterMafatih rec = reciterNames.get(choosedPosition);
        String resid = rec.getReciterId();
        String allMainId = rec.getAllMainId();

        // The copy counts as complete only when a status row exists and the folder holds exactly
        // one entry. For example, a status row plus a folder with 3 files leaves state at -1.
        File folder = new File(QuranSetting.getAudioPath(context) + allMainId + "/" + resid);
        int state = -1;
        if (downloadProcessorDb.isReciterStatus(allMainId, resid)) {
            if (folder.exists() && folder.listFiles().length == 1) {
                state = DownloadManager.STATUS_SUCCESSFUL;
            }

        }
        boolean isExist = QuranSetting.isSoundNameExist(allMainId, resid);
        // With state still -1 and no sound name on record, a download starts only if no status row
        // exists. A status row is then added, so a later tap for the same reciter does not enqueue
        // again.
        if (state != DownloadManager.STATUS_SUCCESSFUL && !isExist && state == -1) {
            if (!downloadProcessorDb.isReciterStatus(allMainId, resid)) {
                ReciterMafatih reciter = new ReciterMafatih();

                reciter.setReciterId(resid);
                reciter.setName(rec.getName());
                reciter.setNameEn(rec.getNameEn());
                reciter.setAllMainId(rec.getAllMainId());
                startDownload(rec, rec.getAllMainId());
            }
            downloadProcessorDb.addStatus(allMainId, resid);
        }
    }

    /**
     * Returns the DownloadManager id of the enqueued request, or -1 when low storage blocked the
     * download.
     */
    private long startDownload(ReciterMafatih rec, String allMainId) {
        long downloadRefrence = -1;
        String path;
        String desc;

        boolean lowMemory = false;
        Long mb = SdCardSizeControler.getAvailableInternalMemorySize() / (1000 * 1000);
        // External free bytes are converted to decimal megabytes. Anything under 110 counts as
        // low, so 109.5 MB shows the warning and 110.0 MB proceeds.
        Double d = SdCardSizeControler.getAvailableExternalMemorySize() / (1000d * 1000d);
        if (d < 100 + 10) {
            lowMemory = true;
        }

        if (lowMemory) {

            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.lowMemory))
                    .setMessage(getResources().getString(R.string.lowMemoryMessage))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create();

            dialog.setCancelable(false);
            dialog.show();
        }
        if (!lowMemory) {
            String url = "http://www.media-host.example/" + rec.getUrl();
            Log.d("myUrl", url);

            path = MafatihSetting.getRootPathAudioMafatih(context) + rec.getAllMainId();
            File folderDesc = new File(path);
            if (!folderDesc.exists())
                folderDesc.mkdirs();

            // The reciter is serialized into the request description. DownloadProcessor reads it
            // back from COLUMN_DESCRIPTION to learn which reciter the finished file belongs to.
            desc = gson.toJson(rec, ReciterMafatih.class);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(rec.getName() + " " + getResources().getString(R.string.surah) + " " + allMainId);
            // The destination is the folder named by the reciter's allMainId under the Mafatih
            // audio root, created just above if it did not exist.
            request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(folderDesc), "/"));
            request.setDescription(desc);

            downloadRefrence = downloadManager.enqueue(request);
        }

        return downloadRefrence;
    }


    /**
     * Runs after a completed download. It unzips the file and records the reciter off the main
     * thread, then updates the selection and saved reciter on the main thread.
     */
    private class DownloadProcessor extends AsyncTask<Long, Integer, ReciterMafatih> {

        /**
         * Set in doInBackground and returned from it, so onPostExecute receives the same object.
         */
        private ReciterMafatih recObject;


        @Override
        protected ReciterMafatih doInBackground(Long... ids) {

            ReciterMafatih retObject = null;
            String path;
            long downloadId = ids[0];

            Cursor cursor;

            // Reuses baseQuery with this id; only downloads visible in the downloads UI are
            // returned.
            cursor = downloadManager.query(baseQuery.setFilterById(downloadId));

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));

                if (status == DownloadManager.STATUS_SUCCESSFUL) {

                    String desc = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
                    String uriMaftihReciter = null;
                    if (desc != null) {
                        // The local URI is read only when a description exists. A download without
                        // JSON therefore returns null and nothing is recorded.
                        uriMaftihReciter = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                        recObject = gson.fromJson(desc, ReciterMafatih.class);
                    }
                    if (uriMaftihReciter != null) {


                        Log.d("path bara service ", uriMaftihReciter);

                        // map the local uri onto external storage, keeping the part from "ganjineh/" on
                        path = uriMaftihReciter.replace(uriMaftihReciter.split("ganjineh/")[0], Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
                        File file = new File(path);
                        if (file.exists() && file.getName().endsWith(".zip")) {

                            if (file.getParentFile().exists()) {
                                // Unzips every archive in the download's folder, not only this
                                // file.
                                AppSetting.autoUnZipFiles(file.getParentFile());
                            }


                        }


                        // Adds the reciter to MafatihReciterDB only if MafatihSetting does not
                        // already report it, so a repeated completion does not duplicate it.
                        boolean isExistSound = MafatihSetting.isExistReciter(context, recObject.getAllMainId(), recObject.getReciterId());
                        if (!isExistSound)
                            reciterDb.addReciter(recObject.getName(), recObject.getNameEn(), recObject.getAllMainId(), recObject.getReciterId());


                        retObject = recObject;
                    }
                }
            }
            return retObject;
        }

        @Override
        protected void onPostExecute(ReciterMafatih obj) {
            super.onPostExecute(obj);

            if (obj != null) {
                // Finds the finished reciter in the displayed list by reciterId. With no match,
                // chooseReciter keeps its earlier value, and only -1 falls back to the first
                // entry.
                for(ReciterMafatih rec:reciterNames) {
                    if (rec.getReciterId().equals(obj.getReciterId())) {
                        chooseReciter = reciterNames.indexOf(rec);
                        break;
                    }
                }
                if (chooseReciter == -1)
                    chooseReciter = 0;

                adapterReciterMafatih.setChooseReciter(chooseReciter);
                // Persists the selected list entry as JSON through MafatihSetting. That entry can
                // differ from the downloaded reciter when no id matched.
                saveReciter(reciterNames.get(chooseReciter));
            }
        }

        private void saveReciter( ReciterMafatih rec) {

            String _rec = gson.toJson(rec);
            MafatihSetting.saveChooseReciter(context, _rec);
        }
    }


}
