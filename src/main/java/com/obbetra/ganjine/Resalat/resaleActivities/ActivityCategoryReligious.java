/*
 * Lists religious treatise collections and either opens a collection's content list or downloads
 * its database file. The list holds a built-in first entry plus the ones recorded in
 * ResaleDbDownload. On resume a Retrofit call fetches the catalogue and inserts unseen entries
 * into that table, then registerData and setAdapter rebuild the list and the per-row downloaded
 * flags. Tapping a registered row whose file is missing records it in DownloadProcessorDb and
 * enqueues a download. On a completion broadcast, DownloadProcessor rebuilds the record from the
 * download, unzips archives and opens that collection. Both receivers registered in onCreate are
 * unregistered in onDestroy.
 */
package com.obbetra.ganjine.Resalat.resaleActivities;

import android.app.AlertDialog;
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mozillaonline.providers.DownloadManager;
import com.mozillaonline.providers.downloads.DownloadService;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.database.DownloadProcessorDb;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.ConnectionManager;
import com.obbetra.ganjine.AllBooksMethod.utils.SdCardSizeControler;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.RequestAllWebSevices;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.WebSevices.Interfaces.ResaleInterface;
import com.obbetra.ganjine.Resalat.WebSevices.Response.ResaleResponse;
import com.obbetra.ganjine.Resalat.adapters.ListAdapterReligious;
import com.obbetra.ganjine.Resalat.resaleDataBases.ResaleDbDownload;
import com.obbetra.ganjine.Resalat.resaleSetting.ResaleSetting;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ActivityCategoryReligious extends ActivityMultiLanguage {
    //widgets
    private ListView listviewCategoryReligious;
    /**
     * Row 0 is the built-in entry added by registerData; rows from 1 onward come from the
     * ResaleDbDownload table, and list positions index straight into this list.
     */
    private ArrayList<ResaleDbDownload.ObjectResale> Religious;
    private ListAdapterReligious listAdapterReligious;
    private ImageView img_icon_download;
    private ImageView img_icon_refresh;
    private ProgressDialog pDialog;
    private Call<ResaleResponse> ResponseCall;
    //Variables
    private Context context;
    public static final String KeyTableName = "tableResaleCategory";
    public static final String category = "category";
    private Intent intent;
    /**
     * One flag per row of Religious, rebuilt by setAdapter; index 0 is always true because the
     * built-in database needs no download.
     */
    private Boolean[] arrayIsDownloads;
    private ResaleDbDownload resaleDbDownload;
    private DownloadProcessorDb downloadProcessorDb;
    /**
     * Row index of the last tapped entry, read by addDownloadProcessor and beginDownload and
     * reassigned by DownloadProcessor after a completed download.
     */
    private int choosedPosition;
    /**
     * Shared filter for every lookup; DownloadProcessor sets the download id on it before each
     * query.
     */
    private DownloadManager.Query baseQuery;
    private DownloadManager downloadManager;
    private Gson gson;
    private String[] allSurahName;

    private String[] arrayPrimaryData;
    private void showDownloadList() {
        //run download list activity
        Intent intent = new Intent();
        intent.setClass(ActivityCategoryReligious.this, ActivityDownloadManager.class);
        startActivity(intent);

    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        //run show list download activity
        @Override
        public void onReceive(Context context, Intent intent) {
            showDownloadList();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listof_religious_activity);
        context = this;
        arrayPrimaryData = getResources().getStringArray(R.array.List_religious);

        //open resaleData base for add and view all resale info
        resaleDbDownload = new ResaleDbDownload(context);
        startService(new Intent(this, DownloadService.class));
        downloadProcessorDb = new DownloadProcessorDb(context);
        //get surah name
        allSurahName = getResources().getStringArray(R.array.surahNames);

        gson = new Gson();

        downloadManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());
        downloadManager.setAccessAllDownloads(true);

        baseQuery = new DownloadManager.Query()
                .setOnlyIncludeVisibleInDownloadsUi(true);

        // A tap on a download notification opens the download list, and a finished download
        // triggers DownloadProcessor; both receivers stay registered until onDestroy.
        registerReceiver(
                mReceiver,
                new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));

        registerReceiver(downloadsCompleteReciver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        registerWigets();
        registerData();
        setAdapter();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //unregister reciver
       unregisterReceiver(downloadsCompleteReciver);
        unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver downloadsCompleteReciver = new BroadcastReceiver() {
        //reciver for run processor download
        private long id;

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the broadcast carries no download id, so such broadcasts are
            // ignored.
            id = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != -1) {
                //run processor in Download data
                new DownloadProcessor().execute(id);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // A null call means DataLoad has not run yet, for example when the device was offline at
        // resume.
        if (ResponseCall != null) {
            ResponseCall.cancel();
        }
    }

    private long startDownload(ResaleDbDownload.ObjectResale rec) {

        DownloadManager.Request request;

        //Run for download
        Long tsDownLong = SdCardSizeControler.getAvailableInternalMemorySize() / (1000 * 1000);
        Double tsLong = SdCardSizeControler.getAvailableExternalMemorySize() / (1000d * 1000d);
        boolean status = tsLong < 110;
        if (status) {
            AlertDialog myQuittingDialogBox = new AlertDialog.Builder(ActivityCategoryReligious.this)
                    .setTitle(getResources().getString(R.string.lowMemory))
                    .setMessage(getResources().getString(R.string.lowMemoryMessage))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create();
            myQuittingDialogBox.setCancelable(false);
            myQuittingDialogBox.show();
        }


        // The catalogue stores a relative URL that is appended to the fixed CDN base.
        String REQUEST_PATH = "http://cdn.example/" + rec.getCOL_URL();
        request = new DownloadManager.Request(Uri.parse(REQUEST_PATH));

        // The file is saved into the parent folder of the record's target path, created first if
        // absent; a path root/12/12.sqlite downloads into root/12.
        String parentFle = new File(rec.getCOL_PATH()).getParent();
        File file = new File(parentFle);
        if (!file.exists())
            file.mkdirs();


        // The whole record is stored as JSON in the download's description so DownloadProcessor
        // can rebuild it from the download manager row once the file arrives.
        String strJobj = gson.toJson(rec);
        request.setTitle(rec.getCOL_NAME_FA());
        request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(file), "/"));
        request.setDescription(strJobj);

        long id = downloadManager.enqueue(request);

        // Opens the download list right after enqueuing so the user sees progress.
        showDownloadList();

        return id;
    }

    private void addDownloadProcessor(String surah) {
        // Relies on choosedPosition having been set by the click listener just before this call.
        ResaleDbDownload.ObjectResale rec = Religious.get(choosedPosition);
        //add to data base
        String REQUEST_PATH = "http://cdn.example/" + rec.getCOL_URL();
        // Keyed by people id and COL_ID, so repeated taps on the same entry add no duplicate
        // processor row.
        boolean ex = downloadProcessorDb.isReciterStatus(surah, "" + rec.getCOL_ID());
        if (!ex) {
            downloadProcessorDb.addProcessor("" + surah, "" + rec.getCOL_ID(), REQUEST_PATH, DownloadType.RESALE_DATA.toString(), rec.getCOL_NAME_FA(), rec.getCOL_NAME_AR(), rec.getCOL_NAME_EN());
        }
        downloadProcessorDb.close();
    }

    private void beginDownload() {
        ResaleDbDownload.ObjectResale rec = Religious.get(choosedPosition);

        int q = rec.getCOL_ID();
        String surah = rec.getCOL_PEOPLE_ID();

        File destDir = new File(rec.getCOL_PATH());
        // -1 means not downloaded; it becomes successful only when a processor row exists and the
        // target path is on disk.
        int status = -1;

        //check for reciter is exist in db or not
        boolean isExist = downloadProcessorDb.isReciterStatus("" + surah, "" + q);
        if (isExist) {
            if (destDir.exists()) status = DownloadManager.STATUS_SUCCESSFUL;

        }
        downloadProcessorDb.close();

        //open resale db
        resaleDbDownload.open();

        // When the entry is not complete, its pending status is written to DownloadProcessorDb and
        // a copy of the record is handed to startDownload.
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            //set status in db that reciter will download
            if (status == DownloadManager.STATUS_FAILED) {
                status = -1;
            } else if (status == -1) {
                downloadProcessorDb.addStatus(surah, "" + q);
            }

        }

        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            //check for status download


            if (status == -1) {

                ResaleDbDownload.ObjectResale rec1 = new ResaleDbDownload.ObjectResale();
                rec1.setCOL_ID(q);
                rec1.setCOL_NAME_AR(rec.getCOL_NAME_AR());
                rec1.setCOL_NAME_EN(rec.getCOL_NAME_EN());
                rec1.setCOL_NAME_FA(rec.getCOL_NAME_FA());
                rec1.setCOL_URL(rec.getCOL_URL());
                rec1.setCOL_PEOPLE_ID(rec.getCOL_PEOPLE_ID());
                rec1.setCOL_PATH(rec.getCOL_PATH());

                startDownload(rec1);
            }
        }

        resaleDbDownload.close();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //check for internet connection
        if (new ConnectionManager(context).isConnectingToInternet()) {
            //download data from web services
            DataLoad();
        } else {
            //if not connect to internet show refresh icon
            img_icon_refresh.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.internet_connection_failed), Toast.LENGTH_SHORT).show();
        }
    }

    private void registerWigets() {
        listviewCategoryReligious = findViewById(R.id.listviewCategoryReligious);
        img_icon_download = findViewById(R.id.img_icon_download);
        img_icon_refresh = findViewById(R.id.img_icon_refresh);
    }

    /**
     * Rebuilds Religious from scratch, so calling it again after each catalogue load adds no
     * duplicate rows; the first row points at the app-private ajvabe.db with people id 0.
     */
    private void registerData() {
        Religious = new ArrayList<>();
        ResaleDbDownload.ObjectResale tempResale = new ResaleDbDownload.ObjectResale();
        tempResale.setCOL_NAME_FA(arrayPrimaryData[0]);
        tempResale.setCOL_PATH(getDir("data", MODE_PRIVATE) + "/databases/ajvabe.db");
        tempResale.setCOL_PEOPLE_ID("0");
        Religious.add(tempResale);
        Cursor cFa = null;
        try {
            resaleDbDownload.open();
            cFa = resaleDbDownload.getAllData();
            Religious.addAll(resaleDbDownload.convertCursorToArray(resaleDbDownload.getAllData()));
        } finally {
            if (cFa != null)
                cFa.close();

            resaleDbDownload.close();
        }
    }

    private void setAdapter() {

        arrayIsDownloads = new Boolean[Religious.size()];
        arrayIsDownloads[0] = true;
        listAdapterReligious = new ListAdapterReligious(this, Religious);
        listviewCategoryReligious.setAdapter(listAdapterReligious);
        // Rows from 1 count as downloaded only when the table still holds their people id and the
        // database file exists at their path.
        resaleDbDownload.open();
        //check for reciter is download or not
        for (int q = 1; q < Religious.size(); q++) {

            ResaleDbDownload.ObjectResale resale = Religious.get(q);
            boolean isDownload = resaleDbDownload.isExistResale(resale.getCOL_PEOPLE_ID()) && new File(resale.getCOL_PATH()).exists();
            arrayIsDownloads[q] = isDownload;
        }
        resaleDbDownload.close();

        //set boolean that reciterd download to adapter
        listAdapterReligious.setIsDownloads(arrayIsDownloads);
    }

    private void setListeners() {
        listviewCategoryReligious.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Row 0 always opens its content; other rows open when their file exists, or start a
            // download when registered but missing. Rows whose people id is not in the table do
            // nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saved for addDownloadProcessor and beginDownload, which read the tapped row
                // through this field.
                choosedPosition = position;
                ResaleDbDownload.ObjectResale resale = Religious.get(position);
                String peopleId = resale.getCOL_PEOPLE_ID();
                //open data base
                resaleDbDownload.open();
                // check wher position is 0 or not
                if (position == 0) {
                    //go to list activity
                    goToListOfContent(position);
                } else if (resaleDbDownload.isExistResale(peopleId)) {
                    //if resale exist in db check state
                    if (new File(resale.getCOL_PATH()).exists()) {
                        //go to list activity
                        goToListOfContent(position);
                    } else {
                        //add to download processor
                        addDownloadProcessor(resale.getCOL_PEOPLE_ID());
                        //check for download status
                        beginDownload();
                    }

                }
                //close data base
                resaleDbDownload.close();
            }
        });
        //for refresh and download data from web service
        img_icon_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataLoad();
            }
        });
    }

    /**
     * Returns the index of the first row with the given people id, or -1 when none matches.
     */
    private int findById(String id) {
        int res = -1;
        for (ResaleDbDownload.ObjectResale rec : Religious) {
            if (rec.getCOL_PEOPLE_ID().equals(id)) {
                res = Religious.indexOf(rec);
                break;
            }

        }
        return res;
    }

    private void goToListOfContent(int position) {
        String TableName;
        // The built-in row uses a fixed table of ajvabe.db; downloaded collections pass the value
        // of category as the table name instead.
        if (position == 0) {
            TableName = "ajvabe_cat_agha";
        } else {
            TableName = category;
        }
        intent = new Intent(this, ActivityListOfContentReligious.class);
        // If a content-list screen is already in the task, the screens above it are closed and it
        // receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KeyTableName, TableName);
        intent.putExtra(category, Religious.get(position));
        startActivity(intent);
    }

    private void DataLoad() {
        // Each call shows a non-cancelable dialog that only onResponse or onFailure dismisses.
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.please_wait));
        pDialog.show();
        RequestAllWebSevices resaleRequest = new RequestAllWebSevices();
        resaleRequest.setType("resaleh_type");
        Retrofit retrofit = Init.init();
        ResaleInterface resaleInterface = retrofit.create(ResaleInterface.class);
        ResponseCall = resaleInterface.sendcat(resaleRequest);
        ResponseCall.enqueue(new Callback<ResaleResponse>() {
            @Override
            public void onResponse(Call<ResaleResponse> call, Response<ResaleResponse> response) {

                // The list is rebuilt from the table after the loop even when reading the body
                // throws, so rows inserted before the exception still appear.
                if (response != null) {

                    try {

                        resaleDbDownload.open();
                        for (int i = 0; i < response.body().getResult().size(); i++) {
                            String id = response.body().getResult().get(i).getPeopleId();
                            String REQUEST_PATH = response.body().getResult().get(i).getUrl();
                            String fa = response.body().getResult().get(i).getName();
                            String ar = response.body().getResult().get(i).getNameEn();
                            String en = response.body().getResult().get(i).getNameEn();


                            // Only ids not yet in the table are inserted, with the local path set
                            // to the resale root plus an id folder and id.sqlite; for id 12 that
                            // is root + 12/12.sqlite.
                            if (!resaleDbDownload.isExistResale(id)) {
                                resaleDbDownload.addResale(REQUEST_PATH, fa, ar, en, id, ResaleSetting.getRootResalePath(context) + id + "/" + id + ".sqlite");
                            }
                        }
                    } catch (Exception ex) {
                        ex.getMessage();

                    }
                    resaleDbDownload.close();
                }
                registerData();
                setAdapter();

                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResaleResponse> call, Throwable t) {
                Toast.makeText(ActivityCategoryReligious.this, getString(R.string.reciter_failed), Toast.LENGTH_SHORT).show();
                // Showing the refresh icon lets the user retry DataLoad by hand.
                img_icon_refresh.setVisibility(View.VISIBLE);
                pDialog.dismiss();

            }

        });


        //for go to download manager activity
        img_icon_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is attached inside DataLoad, so the download icon responds only
                // after DataLoad has run at least once.
                Intent intent = new Intent(getApplicationContext(), ActivityDownloadManager.class);
                startActivity(intent);


            }
        });

    }

    /**
     * Handles each completion broadcast: checks the download manager row for that id and returns
     * the record stored in its description, or null when the download did not succeed.
     */
    private class DownloadProcessor extends AsyncTask<Long, Integer, ResaleDbDownload.ObjectResale> {
        private ResaleDbDownload.ObjectResale recObject;

        @Override
        protected ResaleDbDownload.ObjectResale doInBackground(Long... params) {
            long id = params[0];
            String uriQuranReciter = null;
            int iid = (int) id;

            // setFilterById changes the shared baseQuery, so each run queries only its own
            // download id.
            Cursor c = downloadManager.query(baseQuery.setFilterById(id));
            recObject = null;

            // An empty cursor means the download manager has no row for this id, and null is
            // returned.
            if (c.getCount() == 0) {
                //no such download

            } else {

                c.moveToFirst();
                int status = c.getInt(c.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_STATUS));


                if (status == DownloadManager.STATUS_SUCCESSFUL) {


                    String strJsonObject = c.getString(c
                            .getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
                    if (strJsonObject != null) {
                        // show downloaded file path
                        uriQuranReciter = c
                                .getString(c
                                        .getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                        recObject = gson.fromJson(strJsonObject, ResaleDbDownload.ObjectResale.class);
                    }
                    if (uriQuranReciter == null)
                        return null;
                    Log.d("path bara service ", uriQuranReciter);
                    String path = uriQuranReciter.replace(uriQuranReciter.split("ganjineh/")[0], Environment.getExternalStorageDirectory().getAbsolutePath() + "/");

                    File addresFile = new File(path);

                    // Only zip files trigger unpacking, and the whole parent folder is passed to
                    // autoUnZipFiles.
                    if (addresFile.exists())
                        if (addresFile.getName().endsWith(".zip")) {
                            File parent = addresFile.getParentFile();
                            if (parent.exists()) {
                                AppSetting.autoUnZipFiles(parent);
                            }

                        }


                }

            }

            return recObject;
        }

        @Override
        protected void onPostExecute(ResaleDbDownload.ObjectResale obj) {
            super.onPostExecute(obj);

            if (obj == null) return;

            // Finds the row whose COL_ID matches the returned record; if none matches,
            // choosedPosition keeps its earlier value.
            for (ResaleDbDownload.ObjectResale rec : Religious) {

                if (rec.getCOL_ID() == obj.getCOL_ID()) {
                    choosedPosition = Religious.indexOf(rec);
                    break;
                }

            }
            if (choosedPosition == -1)
                choosedPosition = 0;

            // The content screen opens only if a row with the record's people id is in the list;
            // otherwise nothing is shown.
            int position = findById(recObject.getCOL_PEOPLE_ID());
            if (position != -1) {
                goToListOfContent(position);
            }


        }
    }

}
