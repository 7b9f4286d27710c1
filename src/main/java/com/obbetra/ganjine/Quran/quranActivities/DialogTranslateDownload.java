/*
 * Shows a full-screen dialog listing Quran translations and lets the user pick one or start
 * downloading it. loadData fills the list either from the web service and then the local
 * translation database, or, when offline, from the database alone. Both paths end in
 * LoadDataByDataBase, which rebuilds array behind the adapter. A click stores the choice and
 * either applies it at once through updateData or records a processor row and enqueues a download.
 * Two broadcast receivers, registered only while the dialog is shown, react to a finished download
 * or a notification click. The state they share is array, arrayWs, tdo (the last clicked item) and
 * getTransalteId.
 */
package com.obbetra.ganjine.Quran.quranActivities;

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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mozillaonline.providers.DownloadManager;
import com.mozillaonline.providers.downloads.DownloadService;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.database.DownloadProcessorDb;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.ConnectionManager;
import com.obbetra.ganjine.AllBooksMethod.utils.SdCardSizeControler;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.RequestAllWebSevices;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.WebServices.InterFacess.Interface;
import com.obbetra.ganjine.Quran.WebServices.Response.TranslateResponse;
import com.obbetra.ganjine.Quran.adapters.ListAdapterTranslateDownloadQuran;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDownloadDb;
import com.obbetra.ganjine.Quran.quranObjects.TransalteDownloadObject;
import com.obbetra.ganjine.R;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DialogTranslateDownload {
    /**
     * Prefix joined with each translation's relative url, both for the enqueued download and for
     * the url stored in the download processor row.
     */
    private String rootUrl = "http://files.example/";
    private Context context;
    /**
     * Rows bound to the adapter, so an index here is a ListView position; positions 0 and 1 always
     * hold the two fixed entries added in LoadDataByDataBase.
     */
    private ArrayList<TransalteDownloadObject> array;
    /**
     * Translations from the latest web-service response; cleared on each response and merged after
     * the database rows, so it stays empty while offline on a first load.
     */
    private ArrayList<TransalteDownloadObject> arrayWs;

    private ProgressDialog progressDialog;
    private Dialog dialog;
    /**
     * Changed only by showTranslateDialog and closeTranslateDialog, not by the dialog actually
     * showing or dismissing; loadData does not set it.
     */
    private boolean isShow;

    private Translation translation;
    /**
     * Selected translation id; starts at the "no translation" id and is replaced on each click and
     * after a completed download.
     */
    private String getTransalteId = "0";
    private ListAdapterTranslateDownloadQuran adapter;
    private TranslateDownloadDb transalteDownloadDb;
    /**
     * Last clicked row; null until the first click, and updateData falls back to the default names
     * in that case.
     */
    private TransalteDownloadObject tdo;
    private RefreshTranslateListener listener;
    private ListView list;
    private DownloadManager downloadManager;
    private DownloadManager.Query baseQuery;
    private Gson gson;
    private DownloadProcessorDb downloadProcessorDb;
    /**
     * Prefix for the key used in the download processor database, so translation id "12" becomes
     * "trans12".
     */
    private final String keyTrans = "trans";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Call<TranslateResponse> translateResponseCall;

    public DialogTranslateDownload(final Context context, Translation translation) {
        this.context = context;
        array = new ArrayList<>();
        arrayWs = new ArrayList<>();

        // Starts the download library's service before anything is enqueued through the
        // DownloadManager created below.
        context.startService(new Intent(context, DownloadService.class));
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("please wait ...");
        progressDialog.setCancelable(true);
        dialog = new Dialog(context, R.style.FullScreenDialogTheme);
        // Window features must be requested before setContentView, otherwise Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_transalte_quran);
        list = (ListView) dialog.findViewById(R.id.listTransalteQuran);
        // listeners() attaches to list, so it must run after findViewById has assigned it.
        listeners();
        transalteDownloadDb = new TranslateDownloadDb(context);
        downloadManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());
        downloadManager.setAccessAllDownloads(true);
        // Shared query object; DownloadProcessor calls setFilterById on this same instance for
        // every finished download.
        baseQuery = new DownloadManager.Query()
                .setOnlyIncludeVisibleInDownloadsUi(true);
        gson = new Gson();
        downloadProcessorDb = new DownloadProcessorDb(context);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        // The receivers live only while the dialog is visible; each show registers both and each
        // dismiss unregisters both, so the two must alternate.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                context.registerReceiver(
                        downloadsCompleteReciver,
                        new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                context.registerReceiver(
                        mReceiver,
                        new IntentFilter(
                                "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED"));
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                context.unregisterReceiver(downloadsCompleteReciver);
                context.unregisterReceiver(mReceiver);
            }
        });
    }

    /**
     * Cancels the list request started by DataFromWS, if any; Retrofit then reports the cancel to
     * onFailure, which still loads the database list.
     */
    public void setCancelWebSevices() {
        if (translateResponseCall != null) {
            translateResponseCall.cancel();
        }
    }

    private void showDownloadList() {

        Intent intent = new Intent();
        intent.setClass(context, ActivityDownloadManager.class);
        context.startActivity(intent);
    }


    /**
     * Shows the dialog first, then picks the source by connectivity; the offline path skips the
     * web service and keeps whatever arrayWs already holds.
     */
    public void loadData() {
        dialog.show();
        boolean con = new ConnectionManager(
                context).isConnectingToInternet();
        if (con) {
            DataFromWS();
        } else {
            new LoadDataByDataBase().execute("");
        }
    }

    public String getSelectedTransalte() {
        return getTransalteId;
    }

    /**
     * Shows the dialog without reloading, so the list keeps the rows from the last load.
     */
    public void showTranslateDialog() {
        isShow = true;
        dialog.show();
    }

    public boolean isShowTransDialog() {
        return isShow;
    }

    /**
     * Only clears the flag; the dialog itself is not dismissed here.
     */
    public void closeTranslateDialog() {
        isShow = false;
    }

    public interface RefreshTranslateListener {
        void onRefreshTranslateListener();
    }

    /**
     * Reads the stored translations off the main thread, then rebuilds array and a fresh adapter
     * on the main thread.
     */
    private class LoadDataByDataBase extends
            AsyncTask<String, String, ArrayList<TransalteDownloadObject>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();

        }

        @Override
        protected ArrayList<TransalteDownloadObject> doInBackground(
                String... params) {
            // This local list shadows the ListView field only inside doInBackground.
            ArrayList<TransalteDownloadObject> list = transalteDownloadDb
                    .getAllDownloads();
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<TransalteDownloadObject> dbList) {
            super.onPostExecute(dbList);

            progressDialog.dismiss();
            // Cleared before rebuilding, so positions restart at the two fixed rows on every load.
            array.clear();
            // the first two entries are always "no translation" and the built-in translation
            TransalteDownloadObject tdoDef1 = new TransalteDownloadObject();
            // Ids "0" and "0.1" are what gets stored as the selected translation when these rows
            // are clicked.
            tdoDef1.setTranslation_Id("0");
            tdoDef1.setName(context.getResources().getString(
                    R.string.NonTransalte));
            tdoDef1.setUrl("");
            tdoDef1.setId(-1);
            tdoDef1.setLanguage("Non");
            tdoDef1.setName_en("Non translate");
            tdoDef1.setIsDownload(true);
            array.add(tdoDef1);
            TransalteDownloadObject tdoDef = new TransalteDownloadObject();
            tdoDef.setTranslation_Id("0.1");
            tdoDef.setName(context.getResources().getString(
                    R.string.defaultTranslate));
            tdoDef.setUrl("");
            tdoDef.setId(0);
            tdoDef.setLanguage("multi");
            tdoDef.setName_en("default translate");
            tdoDef.setIsDownload(true);
            array.add(tdoDef);
            // Web entries that equal a stored entry (by TransalteDownloadObject's equals) are
            // dropped and the rest appended after the stored rows. With stored [A, B] and web [B,
            // C] the list becomes [none, default, A, B, C]. arrayWs itself keeps the removal.
            if (dbList != null && !dbList.isEmpty()) {
                arrayWs.removeAll(dbList);
                dbList.addAll(arrayWs);
                array.addAll(dbList);
            } else {
                array.addAll(arrayWs);
            }

            // Download flags must be set before the adapter is built from array.
            isDownloadedData();
            // Closes the database that isDownloadedData opened with forceOpenDb.
            transalteDownloadDb.close();
            // A new adapter on every load; updateData refreshes whichever one is current.
            adapter = new ListAdapterTranslateDownloadQuran(context,
                    array, false);
            list.setAdapter(adapter);
        }
    }

    /**
     * Returns the id the DownloadManager assigned, or -1 when space is low or the translation id
     * is not a single path component.
     */
    private long startDownload(TransalteDownloadObject obj) {
        long downloadId = -1;

        // Bytes are turned into decimal megabytes, e.g. 250,000,000 free bytes gives 250.0.
        Long getAvailableInternalMemorySize = SdCardSizeControler
                .getAvailableInternalMemorySize() / (1000 * 1000);

        Double getAvailbleExternalSize = SdCardSizeControler
                .getAvailableExternalMemorySize()
                / (double) (1000 * 1000);
        // Under 110 MB of external space the translation dialog closes and only the low-memory
        // alert is shown; nothing is enqueued.
        boolean asb = getAvailbleExternalSize < 110;
        asb = asb ? true : false;
        Dialog dialogLowMemory = new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.lowMemory))
                .setMessage(
                        context.getResources()
                                .getString(R.string.lowMemoryMessage))
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setIcon(android.R.drawable.ic_dialog_alert).create();
        dialogLowMemory.setCancelable(false);
        if (asb) {
            dialog.dismiss();
            dialogLowMemory.show();

        } else {

            // The id becomes a folder name under the translation path, so "12" passes while "../x"
            // or "a/b" returns -1 before any folder is made.
            if (!isSingleNameComponent(obj.getTranslation_Id())) {
                return downloadId;
            }
            String url = rootUrl + obj.getUrl();
            Log.d("myUrl", url);
            String path = QuranSetting.getTransaltePath(context)
                    + obj.getTranslation_Id();
            // The folder is created before enqueueing so the destination Uri points at an existing
            // directory.
            File folderDesc = new File(path);
            if (!folderDesc.exists()) {
                folderDesc.mkdirs();
            }

            // The whole object travels as JSON in the request description; DownloadProcessor
            // parses it back, and it is the only link from a finished download to its translation.
            String desc = gson.toJson(obj, TransalteDownloadObject.class);
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(url));
            request.setTitle(obj.getName());
            request.setDestinationUri(Uri.withAppendedPath(
                    Uri.fromFile(folderDesc), "/"));
            request.setDescription(desc);
            downloadId = downloadManager.enqueue(request);
        }
        return downloadId;
    }

    /**
     * Accepts only one plain name: not null, not empty, not "." or "..", and with no '/', no
     * platform separator and no NUL character.
     */
    private static boolean isSingleNameComponent(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf(File.separatorChar) < 0
                && name.indexOf('\0') < 0;
    }

    /**
     * when click on specific item, begin download selected item
     */
    private void beginDownload(int choosePosition) {
        TransalteDownloadObject ob = array.get(choosePosition);
        // Same "trans" + id key that addDownloadProceesor stores, so both look up the same row.
        String resid = keyTrans + ob.getTranslation_Id();
        String idResid = ob.getTranslation_Id();

        String tid = array.get(choosePosition).getTranslation_Id();
        String path = QuranSetting.getTransaltePath(
                context) + tid;
        File folderDesc = new File(path);

        // -1 means start the download; 8 means the translation is already present, and the switch
        // has no case for it, so nothing happens.
        int sosfiql = -1;
        boolean isExit = downloadProcessorDb.isReciterStatus(idResid, resid);
        // 8 marks a translation that is already downloaded
        if (isExit && folderDesc.exists() && folderDesc.listFiles().length == 1) {
            sosfiql = 8;
        }

        switch (sosfiql) {
            // if status not in downloadManger we do this
            case -1:
                // Records a status row for this id and key before the download is enqueued.
                downloadProcessorDb.addStatus(idResid, resid);
                TransalteDownloadObject rec = array.get(choosePosition);
                // A copy with isDownload set to true, so the JSON description sent with the
                // request carries that flag.
                TransalteDownloadObject transalteDownload = new TransalteDownloadObject();
                transalteDownload.setId(array.get(choosePosition).getId());
                transalteDownload.setLanguage(rec.getLanguage());
                transalteDownload.setName(rec.getName());
                transalteDownload.setName_en(rec.getNAME_EN());
                transalteDownload.setUrl(rec.getUrl());
                transalteDownload.setTranslation_Id(rec.getTranslation_Id());
                transalteDownload.setIsDownload(true);

                startDownload(transalteDownload);
                break;
        }

    }

    /**
     * Adds a processor row with the id, key, full url, a type tag and the names, only when no row
     * exists for this id and key; the caller opens and closes downloadProcessorDb around it.
     */
    private void addDownloadProceesor(int choosedPosition) {

        TransalteDownloadObject trObj = array.get(choosedPosition);
        String tid = trObj.getTranslation_Id();

        final String resid = keyTrans + trObj.getTranslation_Id();

        TransalteDownloadObject rec = array.get(choosedPosition);
        final String url = rootUrl + array.get(choosedPosition).getUrl();
        boolean isExit = downloadProcessorDb.isReciterStatus(tid, resid);

        if (!isExit) {
            downloadProcessorDb.addProcessor(tid, resid, url,
                    DownloadType.Mafatih_Audio.toString(), rec.getName(), rec.getName(), rec.getNAME_EN());
        }
    }

    /**
     * A click on the download notification opens the download manager screen.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            showDownloadList();
        }
    };
    /**
     * Reads the download id from the broadcast; -1 means the extra was absent and the broadcast is
     * ignored, any other id starts a DownloadProcessor.
     */
    private BroadcastReceiver downloadsCompleteReciver = new BroadcastReceiver() {
        private long id;

        @Override
        public void onReceive(Context context, Intent intent) {
            id = intent.getLongExtra("extra_download_id", -1);
            if (id != -1) {
                new DownloadProcessor().execute(id);
            }
        }
    };

    /**
     * For one finished download it checks success, rebuilds the translation from the description,
     * rebases and unzips the file, stores a database row, then selects the translation.
     */
    private class DownloadProcessor extends
            AsyncTask<Long, Integer, TransalteDownloadObject> {
        private TransalteDownloadObject recObject;

        @Override
        protected TransalteDownloadObject doInBackground(Long... params) {
            long id = params[0];
            int postion = (int) id;

            // No row (unknown id or not visible in the downloads UI) yields null, so nothing is
            // recorded.
            Cursor cursor = downloadManager.query(baseQuery
                    .setFilterById(id));
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            // Any other status, such as pending, running or failed, returns null below.
            int status = cursor.getInt(cursor
                    .getColumnIndexOrThrow("status"));

            // 8 is the successful download status
            if (status != 8) {
                return null;
            }

            String desc = cursor.getString(cursor
                    .getColumnIndexOrThrow("description"));
            String uriaddrees = null;
            // local_uri is read only when a description exists; without one uriaddrees stays null
            // and the method returns null.
            if (null != desc) {

                uriaddrees = cursor.getString(cursor
                        .getColumnIndexOrThrow("local_uri"));

                recObject = gson
                        .fromJson(desc, TransalteDownloadObject.class);

            }


            if (uriaddrees == null) {
                return null;
            } else {
                Log.d("path bara service ", uriaddrees);

                // rebase the downloaded file's path onto the external storage root
                uriaddrees = uriaddrees.replace(uriaddrees.split("ganjineh/")[0], Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
                File f = new File(uriaddrees);
                // Only an existing .zip whose parent folder exists has that parent passed to
                // AppSetting.autoUnZipFiles; other files are left as they are.
                if (f.exists() && f.getName().endsWith(".zip") && f.getParentFile().exists()) {
                    AppSetting.autoUnZipFiles(f.getParentFile());
                }

            }
            // Opened and closed around the check and insert; the inserted row takes every field
            // from the parsed description.
            transalteDownloadDb.open();
            boolean isExist = transalteDownloadDb.isExistTranslate(getTransalteId);
            if (!isExist) {
                transalteDownloadDb.insetData(recObject.getName(), recObject.getNAME_EN(), recObject.getUrl(), recObject.getTranslation_Id(), recObject.getLanguage());
            }
            transalteDownloadDb.close();
            return recObject;
        }

        @Override
        protected void onPostExecute(TransalteDownloadObject result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success the selection is taken from tdo, the last clicked row, and applied
                // through updateData.
                getTransalteId = tdo.getTranslation_Id();
                updateData(getTransalteId);
            }
        }
    }

    /**
     * Registers the row-click handler; it needs list and array, both set up by the constructor and
     * loading.
     */
    private void listeners() {

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The choice is saved under "chooseTranslate" before branching, so a row that only
                // starts a download is also stored.
                tdo = array.get(position);
                editor.putString("chooseTranslate", tdo.getTranslation_Id());
                editor.commit();
                getTransalteId = tdo.getTranslation_Id();

                // The two fixed rows need no files and are applied at once, setting translation to
                // non or persian.
                if (position == 0) {
                    translation = Translation.non;
                    updateData(getTransalteId);
                } else if (position == 1) {
                    translation = Translation.persian;
                    updateData(getTransalteId);
                } else {


                    // For other rows an existing folder counts as downloaded and is applied; a
                    // missing folder needs a connection, and offline only a toast is shown.
                    File file = new File(QuranSetting.getTransaltePath(context) + tdo.getTranslation_Id());
                    if (!file.exists()) {
                        ConnectionManager conectMAnager = new ConnectionManager(context);
                        if (!conectMAnager.isConnectingToInternet()) {
                            Toast.makeText(context, R.string.internet_connection_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            // The processor row is written first, then the download is enqueued
                            // and the download screen opened.
                            downloadProcessorDb.open();
                            addDownloadProceesor(position);
                            downloadProcessorDb.close();
                            beginDownload(position);
                            showDownloadList();
                        }

                    } else {
                        getTransalteId = tdo.getTranslation_Id();
                        updateData(getTransalteId);
                    }

                }
                // Clears the shown flag while the dialog stays on screen.
                transalteDownloadDb.close();
                closeTranslateDialog();
            }
        });

    }

    /**
     * Saves the id and names to QuranSetting, re-marks downloaded rows, refreshes the adapter and
     * notifies the listener last. With no click yet, tdo is null and the default name fills all
     * three name slots.
     */
    private void updateData(String getTransalteId) {
        QuranSetting.setChooseTransalte(context, getTransalteId);
        String nameDef = context.getResources().getString(R.string.defaultTranslate);
        if (tdo == null) {
            QuranSetting.setChooseNameTranslate(context,
                    nameDef, nameDef, nameDef);
        } else {
            // The English name fills both of the last two name slots.
            QuranSetting.setChooseNameTranslate(context,
                    tdo.getName(), tdo.getNAME_EN(), tdo.getNAME_EN());
        }

        isDownloadedData();
        adapter.notifyDataSetChanged();
        transalteDownloadDb.close();
        if (listener != null) {
            listener.onRefreshTranslateListener();
        }

    }

    public void setOnRefreshTranslateListener(
            RefreshTranslateListener listener) {

        this.listener = listener;
    }

    /**
     * Starts at index 1, skipping the "no translation" row, and sets the flag only when the
     * database has the id and the folder exists with non-zero length. It never clears a flag, so
     * rows already marked stay marked.
     */
    private ArrayList<TransalteDownloadObject> isDownloadedData() {

        transalteDownloadDb.forceOpenDb();
        for (int trans = 1; trans < array.size(); trans++) {

            boolean isExistInDb = transalteDownloadDb
                    .isExistTranslate(array.get(trans).getTranslation_Id());
            File file = new File(QuranSetting.getTransaltePath(context) + array.get(trans).getTranslation_Id());

            if (isExistInDb && file.exists() && file.length() > 0)
                array.get(trans).setIsDownload(true);
        }
        return array;
    }

    /**
     * Sends the list request asynchronously; Retrofit delivers the callback on the main thread,
     * and both outcomes run LoadDataByDataBase, which dismisses the progress dialog shown here.
     */
    public void DataFromWS() {

        progressDialog.show();

        RequestAllWebSevices requestAllWebSevices = new RequestAllWebSevices();
        requestAllWebSevices.setType("ganjineh_translation_type");
        Retrofit retrofit = Init.init();
        Interface quranInterface = retrofit.create(Interface.class);
        translateResponseCall = quranInterface.sendTranslate(requestAllWebSevices);

        translateResponseCall.enqueue(new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                // Cleared on every response, so a null body leaves only the stored rows and the
                // two fixed entries.
                arrayWs.clear();
                if (response.body() != null) {
                    // Each result becomes a row with isDownload left unset; isDownloadedData sets
                    // it later from the database and the folder.
                    for (int item = 0; item < response.body().getResult().size(); item++) {
                        String name = response.body().getResult().get(item).getName();
                        String NAME_EN = response.body().getResult().get(item).getNameEn();
                        String Language = response.body().getResult().get(item).getLanguage();
                        String TranslationId = response.body().getResult().get(item).getTranslationId();
                        String url = response.body().getResult().get(item).getUrl();
                        TransalteDownloadObject tObjects = new TransalteDownloadObject();
                        tObjects.setTranslation_Id(TranslationId);
                        tObjects.setName(name);
                        tObjects.setName_en(NAME_EN);
                        tObjects.setLanguage(Language);
                        tObjects.setUrl(url);
                        arrayWs.add(tObjects);
                    }
                }

                new LoadDataByDataBase().execute("");


            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.reciter_failed), Toast.LENGTH_SHORT).show();
                new LoadDataByDataBase().execute("");
            }
        });


    }


}
